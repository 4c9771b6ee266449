/*
 * Exposes each DAO to the Hilt graph by asking the injected AppDatabase for it, so consumers
 * depend on a single DAO instead of the whole database.
 */
package com.elrivik.zepeto.data.db.di

import com.elrivik.zepeto.data.db.AppDatabase
import com.elrivik.zepeto.data.db.daos.CategoryDao
import com.elrivik.zepeto.data.db.daos.MyItemHistoryDao
import com.elrivik.zepeto.data.db.daos.StickerDao
import com.elrivik.zepeto.data.db.daos.TemplateDao

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installing in SingletonComponent lets these providers receive the singleton AppDatabase built in
 * DatabaseModule; the providers themselves are unscoped, so each injection calls the database
 * accessor again.
 */
@Module
@InstallIn(SingletonComponent::class)
object DaosModule {

    @Provides
    fun providesMyItemHistoryDao(database: AppDatabase): MyItemHistoryDao = database.myItemHistoryDao()

    @Provides
    fun providesTemplateDao(database: AppDatabase): TemplateDao = database.templateDao()

    @Provides
    fun providesCategoryDao(database: AppDatabase): CategoryDao = database.categoryDao()

    @Provides
    fun providesStickerDao(database: AppDatabase): StickerDao = database.stickerDao()
}
