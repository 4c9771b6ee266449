/*
 * Builds StickerDao instances for Dagger: each get pulls the AppDatabase from databaseProvider and
 * runs it through DaosModule.INSTANCE.providesStickerDao. The static create and providesStickerDao
 * let a component build the factory or get the DAO without holding an instance.
 */
package com.elrivik.zepeto.data.db.di;

import com.elrivik.zepeto.data.db.AppDatabase;
import com.elrivik.zepeto.data.db.daos.StickerDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DaosModule_ProvidesStickerDaoFactory implements Factory<StickerDao> {
  public final Provider<AppDatabase> databaseProvider;

  public DaosModule_ProvidesStickerDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StickerDao get() {
    // With no scope recorded, nothing here caches the DAO between calls.
    return providesStickerDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesStickerDaoFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new DaosModule_ProvidesStickerDaoFactory(databaseProvider);
  }

  public static StickerDao providesStickerDao(AppDatabase database) {
    // The module's return value is null-checked, and a null fails at this point instead of
    // reaching consumers.
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesStickerDao(database));
  }
}
