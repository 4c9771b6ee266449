/*
 * Turns the injected Retrofit instance into an ApiService: get() obtains Retrofit from its
 * provider on each call and routes it through the static provideBoardService.
 */
package com.elrivik.zepeto.di;

import com.elrivik.zepeto.data.remote.api.ApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class AppModule_ProvideBoardServiceFactory implements Factory<ApiService> {
  public final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideBoardServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideBoardService(retrofitProvider.get());
  }

  public static AppModule_ProvideBoardServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideBoardServiceFactory(retrofitProvider);
  }

  /**
   * The static method builds the service without needing a provider; a null from
   * AppModule.INSTANCE.provideBoardService ends in a NullPointerException.
   */
  public static ApiService provideBoardService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBoardService(retrofit));
  }
}
