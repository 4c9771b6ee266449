/*
 * Supplies CategoryDao to the dependency graph. get() takes an AppDatabase from the provider and
 * hands it to DaosModule.providesCategoryDao. create wraps a provider in a new factory, and the
 * static providesCategoryDao does the same step for callers that already hold a database.
 */
package com.elrivik.zepeto.data.db.di;

import com.elrivik.zepeto.data.db.AppDatabase;
import com.elrivik.zepeto.data.db.daos.CategoryDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Carries no scope, so each get() asks DaosModule for a DAO again instead of reusing an earlier
 * one.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DaosModule_ProvidesCategoryDaoFactory implements Factory<CategoryDao> {
  public final Provider<AppDatabase> databaseProvider;

  public DaosModule_ProvidesCategoryDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CategoryDao get() {
    // databaseProvider.get() runs on every call; whether it hands back the same database depends
    // on that provider's own scope.
    return providesCategoryDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesCategoryDaoFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new DaosModule_ProvidesCategoryDaoFactory(databaseProvider);
  }

  public static CategoryDao providesCategoryDao(AppDatabase database) {
    // checkNotNullFromProvides throws if the module returns null, so null is never handed out as a
    // DAO.
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesCategoryDao(database));
  }
}
