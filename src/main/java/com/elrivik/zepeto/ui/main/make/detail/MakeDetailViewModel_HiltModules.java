/*
 * Registers MakeDetailViewModel with Hilt's ViewModel maps. KeyModule adds the class as a key in
 * the activity-retained component. BindsModule binds the instance under the same class key in the
 * ViewModel component.
 */
package com.elrivik.zepeto.ui.main.make.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = MakeDetailViewModel.class
)
public final class MakeDetailViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(MakeDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Exposes the injected MakeDetailViewModel as a ViewModel under its class key, so the
     * ViewModel component's map can return it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MakeDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MakeDetailViewModel vm);
  }
}
