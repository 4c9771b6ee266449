/*
 * Builds the app's Room database and registers the schema upgrade steps so that existing installs
 * keep their data when the schema version rises. The @Singleton provider opens the database once
 * per application component, and every DAO provider shares that instance.
 */
package com.elrivik.zepeto.data.db.di

import android.content.Context

import androidx.room.Room

import com.elrivik.zepeto.data.db.AppDatabase
import com.elrivik.zepeto.data.db.migration.MIGRATION_1_2
import com.elrivik.zepeto.data.db.migration.MIGRATION_2_3
import com.elrivik.zepeto.data.db.migration.MIGRATION_3_4
import com.elrivik.zepeto.data.db.migration.MIGRATION_4_5
import com.elrivik.zepeto.data.db.migration.MIGRATION_5_6

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase {
        // The name string picks the database file on disk, so changing it opens a new empty
        // database instead of migrating the old one. Room chains the listed steps: a version 3
        // install runs 3_4, then 4_5, then 5_6. No destructive fallback is set, so a version with
        // no path to the current schema makes Room throw when it opens.
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "clothing-maker-for-zepeto-database"
        )
            .addMigrations(
                MIGRATION_1_2,
                MIGRATION_2_3,
                MIGRATION_3_4,
                MIGRATION_4_5,
                MIGRATION_5_6,
            )
            .build()
    }
}
