/*
 * Produces StickerRepository objects from a StickerDao obtained through stickerDaoProvider. The
 * recorded Singleton scope lets the owning component cache one repository, so this get normally
 * runs once per component.
 */
package com.elrivik.zepeto.data.sticker;

import com.elrivik.zepeto.data.db.daos.StickerDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class StickerRepository_Factory implements Factory<StickerRepository> {
  public final Provider<StickerDao> stickerDaoProvider;

  public StickerRepository_Factory(Provider<StickerDao> stickerDaoProvider) {
    this.stickerDaoProvider = stickerDaoProvider;
  }

  @Override
  public StickerRepository get() {
    // Each call reads the provider again; with an unscoped DAO binding that means a fresh DAO from
    // the module.
    return newInstance(stickerDaoProvider.get());
  }

  public static StickerRepository_Factory create(Provider<StickerDao> stickerDaoProvider) {
    return new StickerRepository_Factory(stickerDaoProvider);
  }

  /**
   * Passes the DAO straight to the constructor, with no null check.
   */
  public static StickerRepository newInstance(StickerDao stickerDao) {
    return new StickerRepository(stickerDao);
  }
}
