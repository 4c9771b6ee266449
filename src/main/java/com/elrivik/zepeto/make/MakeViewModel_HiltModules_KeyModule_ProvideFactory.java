/*
 * Dagger factory for MakeViewModel's key-set entry; get and provide both return the value of
 * MakeViewModel_HiltModules.KeyModule.provide.
 */
package com.elrivik.zepeto.make;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MakeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Always returns the one shared instance held by InstanceHolder.
   */
  public static MakeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MakeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialised by the JVM on first access, so the factory is built once and only when needed.
   */
  public static final class InstanceHolder {
    public static final MakeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MakeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
