/*
 * Dagger factory that builds a TemplateRepository from a provider of MyItemHistoryDao: get() pulls
 * a DAO from the provider and hands it to newInstance, which calls the constructor directly.
 */
package com.elrivik.zepeto.data.repository;

import com.elrivik.zepeto.data.local.room.dao.MyItemHistoryDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TemplateRepository_Factory implements Factory<TemplateRepository> {
  public final Provider<MyItemHistoryDao> myItemHistoryDaoProvider;

  public TemplateRepository_Factory(Provider<MyItemHistoryDao> myItemHistoryDaoProvider) {
    this.myItemHistoryDaoProvider = myItemHistoryDaoProvider;
  }

  @Override
  public TemplateRepository get() {
    // Each call builds a new TemplateRepository; this factory itself keeps no instance.
    return newInstance(myItemHistoryDaoProvider.get());
  }

  public static TemplateRepository_Factory create(
      Provider<MyItemHistoryDao> myItemHistoryDaoProvider) {
    return new TemplateRepository_Factory(myItemHistoryDaoProvider);
  }

  public static TemplateRepository newInstance(MyItemHistoryDao myItemHistoryDao) {
    return new TemplateRepository(myItemHistoryDao);
  }
}
