/*
 * Dagger factory for the OkHttpClient, which needs no inputs, so every create call returns the
 * same factory object held in InstanceHolder.
 */
package com.elrivik.zepeto.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public static AppModule_ProvideOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttpClient());
  }

  /**
   * The holder class is initialized only when create first reads INSTANCE, and JVM class
   * initialization makes that creation happen once.
   */
  public static final class InstanceHolder {
    public static final AppModule_ProvideOkHttpClientFactory INSTANCE = new AppModule_ProvideOkHttpClientFactory();
  }
}
