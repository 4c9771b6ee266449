/*
 * Supplies a MyItemHistoryDao to Dagger by taking an AppDatabase from the injected provider and
 * passing it to DaosModule.INSTANCE.providesMyItemHistoryDao. get only fetches the database and
 * delegates to the static providesMyItemHistoryDao, which other code can also call directly with a
 * database it already holds.
 */
package com.elrivik.zepeto.data.db.di;

import com.elrivik.zepeto.data.db.AppDatabase;
import com.elrivik.zepeto.data.db.daos.MyItemHistoryDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DaosModule_ProvidesMyItemHistoryDaoFactory implements Factory<MyItemHistoryDao> {
  public final Provider<AppDatabase> databaseProvider;

  public DaosModule_ProvidesMyItemHistoryDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MyItemHistoryDao get() {
    // The scope metadata is empty, so each get asks the module for the DAO again instead of
    // reusing an earlier result.
    return providesMyItemHistoryDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesMyItemHistoryDaoFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new DaosModule_ProvidesMyItemHistoryDaoFactory(databaseProvider);
  }

  public static MyItemHistoryDao providesMyItemHistoryDao(AppDatabase database) {
    // A null from the module method throws here, so injected code never receives a null DAO.
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesMyItemHistoryDao(database));
  }
}
