/*
 * A ViewModel that adds nothing beyond BaseViewModel and is marked for Compose stability
 * inference.
 */
package com.elrivik.zepeto.ui.main;

import androidx.compose.runtime.internal.StabilityInferred;

import com.elrivik.zepeto.ui.base.BaseViewModel;

@StabilityInferred(
        parameters = 1
)
public final class MainViewModel extends BaseViewModel {
    public static final int $stable = 0;
}
