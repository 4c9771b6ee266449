/*
 * Supplies a MyItemHistoryDao from an AppDatabase for dependency injection: get() pulls the
 * database from the injected provider and passes it to the static provideAppDao, which delegates
 * to AppModule.INSTANCE and rejects a null result.
 */
package com.elrivik.zepeto.di;

import com.elrivik.zepeto.data.local.room.AppDatabase;
import com.elrivik.zepeto.data.local.room.dao.MyItemHistoryDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class AppModule_ProvideAppDaoFactory implements Factory<MyItemHistoryDao> {
  public final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProvideAppDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public MyItemHistoryDao get() {
    // The database provider is asked again on every call, and this class keeps no instance of its
    // own between calls.
    return provideAppDao(appDatabaseProvider.get());
  }

  public static AppModule_ProvideAppDaoFactory create(Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProvideAppDaoFactory(appDatabaseProvider);
  }

  public static MyItemHistoryDao provideAppDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppDao(appDatabase));
  }
}
