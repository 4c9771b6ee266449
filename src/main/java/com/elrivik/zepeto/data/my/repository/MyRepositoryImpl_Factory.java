/*
 * Creates MyRepositoryImpl for Dagger from a MyItemHistoryDao taken from daoProvider. The
 * Singleton scope metadata lets the component keep the first result, while the factory itself
 * constructs a new object each time get runs.
 */
package com.elrivik.zepeto.data.my.repository;

import com.elrivik.zepeto.data.db.daos.MyItemHistoryDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MyRepositoryImpl_Factory implements Factory<MyRepositoryImpl> {
  public final Provider<MyItemHistoryDao> daoProvider;

  public MyRepositoryImpl_Factory(Provider<MyItemHistoryDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public MyRepositoryImpl get() {
    // The DAO is resolved at call time, so building the factory does not touch the database.
    return newInstance(daoProvider.get());
  }

  public static MyRepositoryImpl_Factory create(Provider<MyItemHistoryDao> daoProvider) {
    return new MyRepositoryImpl_Factory(daoProvider);
  }

  /**
   * Static entry for callers that already have a DAO and want no provider.
   */
  public static MyRepositoryImpl newInstance(MyItemHistoryDao dao) {
    return new MyRepositoryImpl(dao);
  }
}
