/*
 * Exposes KeyModule.provide as a factory for the view-model key string; the class keeps no state,
 * so create() returns one shared instance held in InstanceHolder.
 */
package com.elrivik.zepeto.ui.main.myitem;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class MyItemViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyItemViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MyItemViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Java class initialization creates INSTANCE once, on the first call to create().
   */
  private static final class InstanceHolder {
    private static final MyItemViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyItemViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
