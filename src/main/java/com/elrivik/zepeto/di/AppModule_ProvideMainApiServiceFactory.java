/*
 * Dagger factory that builds the Retrofit instance by taking an OkHttpClient from its provider and
 * passing it to AppModule's provideMainApiService. The static create and provideMainApiService let
 * callers build the factory or reach the module method directly.
 */
package com.elrivik.zepeto.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideMainApiServiceFactory implements Factory<Retrofit> {
  public final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideMainApiServiceFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The factory caches nothing; each call asks the provider for a client and builds a new
    // Retrofit.
    return provideMainApiService(okHttpClientProvider.get());
  }

  public static AppModule_ProvideMainApiServiceFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideMainApiServiceFactory(okHttpClientProvider);
  }

  public static Retrofit provideMainApiService(OkHttpClient okHttpClient) {
    // Throws NullPointerException if the module returns null, since this binding may not be null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMainApiService(okHttpClient));
  }
}
