/*
 * Registers MyItemViewModel with Hilt's view-model lookup: BindsModule puts the instance into the
 * ViewModelComponent map under its fully qualified class name, and KeyModule adds that same name
 * to the key set in ActivityRetainedComponent.
 */
package com.elrivik.zepeto.ui.main.myitem;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(topLevelClass = MyItemViewModel.class)
public final class MyItemViewModel_HiltModules {

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {

    @Binds
    @IntoMap
    @StringKey("com.elrivik.zepeto.ui.main.myitem.MyItemViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MyItemViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Identical to the @StringKey on binds, so the key set and the map name the same view model.
      return "com.elrivik.zepeto.ui.main.myitem.MyItemViewModel";
    }
  }
}
