/*
 * Defines the Room database implementation for seven tables. It creates and drops them, checks on
 * open that each live table matches its expected columns, keys and nullability, and hands out one
 * lazily built DAO per DAO type. Room calls createOpenDelegate to get a delegate whose hooks run
 * during open, creation, migration and validation. The same seven table names are repeated in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so adding or renaming a table means editing every one of those lists. Each DAO receives this
 * database instance and is built only on first request.
 */
package com.elrivik.zepeto.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

import com.elrivik.zepeto.data.db.daos.CategoryDao
import com.elrivik.zepeto.data.db.daos.CategoryDao_Impl
import com.elrivik.zepeto.data.db.daos.MyItemHistoryDao
import com.elrivik.zepeto.data.db.daos.MyItemHistoryDao_Impl
import com.elrivik.zepeto.data.db.daos.StickerDao
import com.elrivik.zepeto.data.db.daos.StickerDao_Impl
import com.elrivik.zepeto.data.db.daos.TemplateDao
import com.elrivik.zepeto.data.db.daos.TemplateDao_Impl

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls to categoryDao() still yield
   * a single CategoryDao_Impl bound to this database; the other three DAO fields follow the same
   * pattern.
   */
  private val _categoryDao: Lazy<CategoryDao> = lazy {
    CategoryDao_Impl(this)
  }

  private val _templateDao: Lazy<TemplateDao> = lazy {
    TemplateDao_Impl(this)
  }

  private val _myItemHistoryDao: Lazy<MyItemHistoryDao> = lazy {
    MyItemHistoryDao_Impl(this)
  }

  private val _stickerDao: Lazy<StickerDao> = lazy {
    StickerDao_Impl(this)
  }

  /**
   * Builds the delegate that Room drives while opening the database file; it is the single place
   * holding the schema's create, drop and validation logic.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The 6 is the schema version. The first hash is the identity hash that createAllTables also
    // stores in room_master_table, so the two strings must stay identical whenever either is
    // edited.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(6, "c3a3c5903dfce09bc1638076d03b2b36", "8506911628558ff6291d9adbf8803950") {
      // Each CREATE uses IF NOT EXISTS, so rerunning it over an existing table leaves that table
      // and its rows untouched.
      public override fun createAllTables(connection: SQLiteConnection) {
        // Only uid is NOT NULL; every other column, including the templateBitmap BLOB, may hold
        // NULL, and AUTOINCREMENT stops SQLite from reusing the uids of deleted rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `my_item_history_table` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imageFileName` TEXT, `imageFilePath` TEXT, `templateCategory` TEXT, `templatePartName` TEXT, `filaSaveDataYYYYmmDDhhMM` TEXT, `templateBitmap` BLOB, `projectData` TEXT, `templateId` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `templates` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `category_id` TEXT NOT NULL, `category_name` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `modeling` TEXT NOT NULL, `modeling_root_node` TEXT NOT NULL, `template_id` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `templateParts` (`id` TEXT NOT NULL, `parts` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stickers` (`id` TEXT NOT NULL, `category` TEXT NOT NULL, `resName` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `my_stickers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)")
        // recent_stickers is keyed by resName, so at most one row can exist per resName, unlike
        // my_stickers, which gets a fresh integer id per insert.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recent_stickers` (`resName` TEXT NOT NULL, `lastUsedAt` INTEGER NOT NULL, PRIMARY KEY(`resName`))")
        // room_master_table keeps the identity hash; on later opens Room compares it with the
        // delegate's hash to detect a schema that changed without a version bump.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c3a3c5903dfce09bc1638076d03b2b36')")
      }

      // Drops exactly the seven entity tables and leaves room_master_table in place; this list
      // must match createAllTables, or a reset would leave stale tables behind.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `my_item_history_table`")
        connection.execSQL("DROP TABLE IF EXISTS `categories`")
        connection.execSQL("DROP TABLE IF EXISTS `templates`")
        connection.execSQL("DROP TABLE IF EXISTS `templateParts`")
        connection.execSQL("DROP TABLE IF EXISTS `stickers`")
        connection.execSQL("DROP TABLE IF EXISTS `my_stickers`")
        connection.execSQL("DROP TABLE IF EXISTS `recent_stickers`")
      }

      // Empty hook: no seed rows or extra setup run when the database is first created.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs on every open, so change tracking for observed queries is set up before those queries
      // rely on it.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes full-text-search sync triggers before migrations run; none of the seven tables
      // here is declared as an FTS table.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Empty: nothing runs after migrations finish.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Compares each table's expected shape with what is read from the file, in a fixed order,
      // and returns a failure for the first mismatching table, leaving later tables unchecked.
      // Success requires all seven to match.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsMyItemHistoryTable: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Column arguments are name, SQL type, notNull, primary-key position and default value.
        // For example, uid is INTEGER, not null and position 1 in the key, while imageFileName
        // below is nullable with position 0, meaning it is not part of the key.
        _columnsMyItemHistoryTable.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyItemHistoryTable.put("imageFileName", TableInfo.Column("imageFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyItemHistoryTable.put("imageFilePath", TableInfo.Column("imageFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyItemHistoryTable.put("templateCategory", TableInfo.Column("templateCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyItemHistoryTable.put("templatePartName", TableInfo.Column("templatePartName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyItemHistoryTable.put("filaSaveDataYYYYmmDDhhMM", TableInfo.Column("filaSaveDataYYYYmmDDhhMM", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyItemHistoryTable.put("templateBitmap", TableInfo.Column("templateBitmap", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyItemHistoryTable.put("projectData", TableInfo.Column("projectData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyItemHistoryTable.put("templateId", TableInfo.Column("templateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are expected; an index or foreign key added to the real table
        // without updating these sets makes the comparison fail.
        val _foreignKeysMyItemHistoryTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMyItemHistoryTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMyItemHistoryTable: TableInfo = TableInfo("my_item_history_table", _columnsMyItemHistoryTable, _foreignKeysMyItemHistoryTable, _indicesMyItemHistoryTable)
        val _existingMyItemHistoryTable: TableInfo = read(connection, "my_item_history_table")
        // On mismatch the message names the table and its entity class and prints both Expected
        // and Found descriptions, which Room reports when it rejects the schema.
        if (!_infoMyItemHistoryTable.equals(_existingMyItemHistoryTable)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |my_item_history_table(com.elrivik.zepeto.data.my.model.MyItemEntity).
              | Expected:
              |""".trimMargin() + _infoMyItemHistoryTable + """
              |
              | Found:
              |""".trimMargin() + _existingMyItemHistoryTable)
        }
        val _columnsCategories: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCategories.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCategories: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCategories: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCategories: TableInfo = TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories)
        val _existingCategories: TableInfo = read(connection, "categories")
        if (!_infoCategories.equals(_existingCategories)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |categories(com.elrivik.zepeto.data.category.model.CategoryEntity).
              | Expected:
              |""".trimMargin() + _infoCategories + """
              |
              | Found:
              |""".trimMargin() + _existingCategories)
        }
        // Unlike my_item_history_table, all nine columns of templates are declared not null.
        val _columnsTemplates: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTemplates.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTemplates.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTemplates.put("image", TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTemplates.put("category_id", TableInfo.Column("category_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTemplates.put("category_name", TableInfo.Column("category_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTemplates.put("thumbnail", TableInfo.Column("thumbnail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTemplates.put("modeling", TableInfo.Column("modeling", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTemplates.put("modeling_root_node", TableInfo.Column("modeling_root_node", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTemplates.put("template_id", TableInfo.Column("template_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTemplates: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTemplates: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTemplates: TableInfo = TableInfo("templates", _columnsTemplates, _foreignKeysTemplates, _indicesTemplates)
        val _existingTemplates: TableInfo = read(connection, "templates")
        if (!_infoTemplates.equals(_existingTemplates)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |templates(com.elrivik.zepeto.data.template.model.TemplateEntity).
              | Expected:
              |""".trimMargin() + _infoTemplates + """
              |
              | Found:
              |""".trimMargin() + _existingTemplates)
        }
        val _columnsTemplateParts: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTemplateParts.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTemplateParts.put("parts", TableInfo.Column("parts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTemplateParts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTemplateParts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTemplateParts: TableInfo = TableInfo("templateParts", _columnsTemplateParts, _foreignKeysTemplateParts, _indicesTemplateParts)
        val _existingTemplateParts: TableInfo = read(connection, "templateParts")
        if (!_infoTemplateParts.equals(_existingTemplateParts)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |templateParts(com.elrivik.zepeto.data.template.model.TemplatePartsEntity).
              | Expected:
              |""".trimMargin() + _infoTemplateParts + """
              |
              | Found:
              |""".trimMargin() + _existingTemplateParts)
        }
        val _columnsStickers: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsStickers.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickers.put("category", TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickers.put("resName", TableInfo.Column("resName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStickers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStickers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStickers: TableInfo = TableInfo("stickers", _columnsStickers, _foreignKeysStickers, _indicesStickers)
        val _existingStickers: TableInfo = read(connection, "stickers")
        if (!_infoStickers.equals(_existingStickers)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |stickers(com.elrivik.zepeto.data.sticker.model.StickerEntity).
              | Expected:
              |""".trimMargin() + _infoStickers + """
              |
              | Found:
              |""".trimMargin() + _existingStickers)
        }
        // my_stickers pairs an integer key with uri and createdAt, both required; createdAt is
        // compared as INTEGER.
        val _columnsMyStickers: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsMyStickers.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyStickers.put("uri", TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyStickers.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMyStickers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMyStickers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMyStickers: TableInfo = TableInfo("my_stickers", _columnsMyStickers, _foreignKeysMyStickers, _indicesMyStickers)
        val _existingMyStickers: TableInfo = read(connection, "my_stickers")
        if (!_infoMyStickers.equals(_existingMyStickers)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |my_stickers(com.elrivik.zepeto.data.sticker.model.MyStickerEntity).
              | Expected:
              |""".trimMargin() + _infoMyStickers + """
              |
              | Found:
              |""".trimMargin() + _existingMyStickers)
        }
        // resName is key position 1 here, matching the PRIMARY KEY(`resName`) clause in
        // createAllTables.
        val _columnsRecentStickers: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsRecentStickers.put("resName", TableInfo.Column("resName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentStickers.put("lastUsedAt", TableInfo.Column("lastUsedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecentStickers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRecentStickers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRecentStickers: TableInfo = TableInfo("recent_stickers", _columnsRecentStickers, _foreignKeysRecentStickers, _indicesRecentStickers)
        val _existingRecentStickers: TableInfo = read(connection, "recent_stickers")
        if (!_infoRecentStickers.equals(_existingRecentStickers)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |recent_stickers(com.elrivik.zepeto.data.sticker.model.RecentStickerEntity).
              | Expected:
              |""".trimMargin() + _infoRecentStickers + """
              |
              | Found:
              |""".trimMargin() + _existingRecentStickers)
        }
        // Reached only when all seven tables matched, so no message is attached.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Lists the seven tables whose writes notify observers. The shadow-table map is empty because no
   * table has FTS shadow tables, and the view map is empty because the schema declares no views.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "my_item_history_table", "categories", "templates", "templateParts", "stickers", "my_stickers", "recent_stickers")
  }

  /**
   * Deletes all rows from the seven tables while keeping the tables themselves; the false flag
   * matches a schema in which no table declares a foreign key.
   */
  public override fun clearAllTables() {
    super.performClear(false, "my_item_history_table", "categories", "templates", "templateParts", "stickers", "my_stickers", "recent_stickers")
  }

  /**
   * Room reads this map to learn which converter classes each DAO depends on, keyed by the DAO
   * interface.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(CategoryDao::class, CategoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TemplateDao::class, TemplateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MyItemHistoryDao::class, MyItemHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StickerDao::class, StickerDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty set: no auto-migration spec classes are declared for this database.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so this class performs no version upgrade automatically.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns the same instance on every call, created on first use.
   */
  public override fun categoryDao(): CategoryDao = _categoryDao.value

  public override fun templateDao(): TemplateDao = _templateDao.value

  public override fun myItemHistoryDao(): MyItemHistoryDao = _myItemHistoryDao.value

  public override fun stickerDao(): StickerDao = _stickerDao.value
}
