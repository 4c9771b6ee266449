/*
 * Hilt modules that register MakeDetailViewModel: BindsModule maps its class key to the injected
 * instance in the ViewModel component, and KeyModule adds the same key to the key set in the
 * activity-retained component.
 */
package com.elrivik.zepeto.make_detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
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
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds the injected MakeDetailViewModel into the view model map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MakeDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MakeDetailViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * The key-set entry marks MakeDetailViewModel as having a map binding; the returned true has
     * no further meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MakeDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
