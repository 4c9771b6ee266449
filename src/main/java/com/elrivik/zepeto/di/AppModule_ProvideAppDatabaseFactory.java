/*
 * Supplies the AppDatabase from the Application for dependency injection: get() reads the
 * application from its provider and hands it to the static provideAppDatabase, which calls
 * AppModule.INSTANCE.provideAppDatabase.
 */
package com.elrivik.zepeto.di;

import android.app.Application;

import com.elrivik.zepeto.data.local.room.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class AppModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  public final Provider<Application> applicationProvider;

  public AppModule_ProvideAppDatabaseFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(applicationProvider.get());
  }

  public static AppModule_ProvideAppDatabaseFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideAppDatabaseFactory(applicationProvider);
  }

  public static AppDatabase provideAppDatabase(Application application) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null database.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppDatabase(application));
  }
}
