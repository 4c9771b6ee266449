/*
 * Serves the Gson produced by GsonModule.INSTANCE.providesGson. With no dependencies to hold,
 * create always returns the one factory kept in InstanceHolder.
 */
package com.elrivik.zepeto.data.di;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope tells the component to cache the Gson; this factory calls the module on
 * every get.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GsonModule_ProvidesGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return providesGson();
  }

  public static GsonModule_ProvidesGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson providesGson() {
    return Preconditions.checkNotNullFromProvides(GsonModule.INSTANCE.providesGson());
  }

  /**
   * The holder class is initialised only when INSTANCE is first read, which creates the factory
   * lazily.
   */
  public static final class InstanceHolder {
    public static final GsonModule_ProvidesGsonFactory INSTANCE = new GsonModule_ProvidesGsonFactory();
  }
}
