/*
 * Adapts KeyModule.provide() to Factory<Boolean>. Both get() and the static provide() return the
 * module's constant true, and create() always hands back the one instance held in InstanceHolder.
 */
package com.elrivik.zepeto.ui.main.make.detail;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MakeDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MakeDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MakeDetailViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class is initialized, and its single instance built, only when INSTANCE is first
  // accessed, following the JVM's class initialization rules.
  public static final class InstanceHolder {
    public static final MakeDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MakeDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
