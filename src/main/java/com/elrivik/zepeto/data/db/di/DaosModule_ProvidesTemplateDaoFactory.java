/*
 * Hands out TemplateDao objects by reading AppDatabase from the stored provider and calling
 * DaosModule.INSTANCE.providesTemplateDao with it. The static providesTemplateDao does the real
 * work, and get is a thin wrapper that supplies the database first.
 */
package com.elrivik.zepeto.data.db.di;

import com.elrivik.zepeto.data.db.AppDatabase;
import com.elrivik.zepeto.data.db.daos.TemplateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DaosModule_ProvidesTemplateDaoFactory implements Factory<TemplateDao> {
  /**
   * The provider is read only inside get, so the database is not obtained until a TemplateDao is
   * requested.
   */
  public final Provider<AppDatabase> databaseProvider;

  public DaosModule_ProvidesTemplateDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TemplateDao get() {
    return providesTemplateDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesTemplateDaoFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new DaosModule_ProvidesTemplateDaoFactory(databaseProvider);
  }

  public static TemplateDao providesTemplateDao(AppDatabase database) {
    // A null DAO from the module throws rather than being injected.
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesTemplateDao(database));
  }
}
