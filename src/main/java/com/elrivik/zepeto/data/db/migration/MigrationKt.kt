/*
 * Defines the Room migrations that move the schema from version 1 to version 6. The early steps
 * create tables for categories, templates, template parts, stickers, user stickers and recently
 * used stickers. The later steps add nullable columns to the item history table. Each step runs
 * only its own SQL, and Room applies them in order, so each step assumes the schema left by the
 * one before it.
 */
@file:JvmName("MigrationKt")

package com.elrivik.zepeto.data.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2 = object : Migration(1, 2) {
    // CREATE TABLE IF NOT EXISTS makes each statement a no-op if the table already exists. The
    // columns and keys must still match what Room expects for the entity, or Room's schema check
    // after migration fails.
    override fun migrate(db: SupportSQLiteDatabase) {
        // ADD TABLE categories
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS 'categories' (" +
                    "'id' TEXT NOT NULL," +
                    "'name' TEXT NOT NULL," +
                    "PRIMARY KEY('id')" +
                    ")"
        )

        // ADD TABLE templates
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `templates` (\n" +
                    "    `id` TEXT NOT NULL, \n" +
                    "    `name` TEXT NOT NULL, \n" +
                    "    `image` TEXT NOT NULL, \n" +
                    "    `category_id` TEXT NOT NULL, \n" +
                    "    `category_name` TEXT NOT NULL, \n" +
                    "    `thumbnail` TEXT NOT NULL, \n" +
                    "    `modeling` TEXT NOT NULL, \n" +
                    "    `modeling_root_node` TEXT NOT NULL, \n" +
                    "    `template_id` TEXT NOT NULL, \n" +
                    "    PRIMARY KEY(`id`)\n" +
                    ")"
        )

        // ADD TABLE templateParts
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `templateParts` (\n" +
                    "    `id` TEXT NOT NULL, \n" +
                    "    `parts` TEXT NOT NULL, \n" +
                    "    PRIMARY KEY(`id`)\n" +
                    ")"
        )
    }
}

val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `stickers` (\n" +
                    "    `id` TEXT NOT NULL, \n" +
                    "    `category` TEXT NOT NULL, \n" +
                    "    `resName` TEXT NOT NULL, \n" +
                    "    PRIMARY KEY(`id`)\n" +
                    ")"
        )
    }
}

val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite assigns increasing ids through AUTOINCREMENT. The recent_stickers table, keyed by
        // resName, holds at most one row per sticker resource.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `my_stickers` (\n" +
                    "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
                    "    `uri` TEXT NOT NULL, \n" +
                    "    `createdAt` INTEGER NOT NULL\n" +
                    ")"
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `recent_stickers` (\n" +
                    "    `resName` TEXT NOT NULL, \n" +
                    "    `lastUsedAt` INTEGER NOT NULL, \n" +
                    "    PRIMARY KEY(`resName`)\n" +
                    ")"
        )
    }
}

val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // No migration here creates my_item_history_table, so it must already exist at version 4.
        // Adding the column with DEFAULT NULL leaves every existing row with a null projectData.
        db.execSQL(
            "ALTER TABLE my_item_history_table ADD COLUMN projectData TEXT DEFAULT NULL"
        )
    }
}

val MIGRATION_5_6 = object : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // As in 4_5, existing rows get a null templateId, which matches the entity field's default
        // of null.
        db.execSQL(
            "ALTER TABLE my_item_history_table ADD COLUMN templateId TEXT DEFAULT NULL"
        )
    }
}
