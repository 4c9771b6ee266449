/*
 * Dagger factory that turns the Retrofit from its provider into the ApiService by calling
 * AppModule's provideMainService. It depends on the Retrofit factory, which in turn needs the
 * OkHttpClient, so the three factories form one chain.
 */
package com.elrivik.zepeto.di;

import com.elrivik.zepeto.data.remote.api.ApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideMainServiceFactory implements Factory<ApiService> {
  public final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideMainServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // No caching here: each get fetches a Retrofit and asks the module for a new service.
    return provideMainService(retrofitProvider.get());
  }

  public static AppModule_ProvideMainServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideMainServiceFactory(retrofitProvider);
  }

  public static ApiService provideMainService(Retrofit retrofit) {
    // A null result from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMainService(retrofit));
  }
}
