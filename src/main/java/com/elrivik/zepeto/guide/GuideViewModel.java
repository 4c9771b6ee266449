package com.elrivik.zepeto.guide;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import com.elrivik.zepeto.guide.model.GuideModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import kotlinx.collections.immutable.ExtensionsKt;
import kotlinx.collections.immutable.ImmutableList;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
@HiltViewModel
public final class GuideViewModel extends ViewModel {
    public static final int $stable = 0;
    /**
     * This list is built once per view model and is immutable. The app-usage guide always comes
     * before the item-selling guide, and callers cannot reorder or modify it.
     */
    @NotNull
    public final ImmutableList<GuideModel> guides = ExtensionsKt.persistentListOf(new GuideModel.HowToUseApp(0, 0, 0, 0, null, 31, null), new GuideModel.HowToSellItems(0, 0, 0, 0, null, 31, null));

    @Inject
    public GuideViewModel() {
    }

    @NotNull
    public final ImmutableList<GuideModel> getGuides() {
        return this.guides;
    }
}
