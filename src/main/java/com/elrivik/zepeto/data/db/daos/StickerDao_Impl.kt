/*
 * Implements StickerDao on a RoomDatabase for three tables: stickers, my_stickers and
 * recent_stickers. Writes go through one insert adapter per table, each run by performSuspending
 * as a write inside a transaction. Paged reads hand a RoomRawQuery to LimitOffsetPagingSource,
 * which pages it and calls convertRows to map each page's rows; the table name passed with it is
 * watched, so the source is invalidated when that table changes. getCount and
 * deleteOldRecentStickers each prepare, step and close one statement of their own.
 */
package com.elrivik.zepeto.data.db.daos

import androidx.paging.PagingSource
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.elrivik.zepeto.data.sticker.model.MyStickerEntity
import com.elrivik.zepeto.data.sticker.model.RecentStickerEntity
import com.elrivik.zepeto.data.sticker.model.StickerEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class StickerDao_Impl(
  private val __db: RoomDatabase,
) : StickerDao {
  private val __insertAdapterOfStickerEntity: EntityInsertAdapter<StickerEntity> = object :
      EntityInsertAdapter<StickerEntity>() {
    // Binds id, category and resName in column order; a row whose key exists is replaced.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `stickers` (`id`,`category`,`resName`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: StickerEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.category)
      statement.bindText(3, entity.resName)
    }
  }

  private val __insertAdapterOfMyStickerEntity: EntityInsertAdapter<MyStickerEntity> = object :
      EntityInsertAdapter<MyStickerEntity>() {
    // nullif(?, 0) turns an id of 0 into NULL, leaving SQLite to assign the id; any other id is
    // kept and, with OR REPLACE, overwrites the row holding it. For example, id 0 adds a sticker,
    // while id 7 replaces row 7.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `my_stickers` (`id`,`uri`,`createdAt`) VALUES (nullif(?, 0),?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: MyStickerEntity) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.uri)
      statement.bindLong(3, entity.createdAt)
    }
  }

  private val __insertAdapterOfRecentStickerEntity: EntityInsertAdapter<RecentStickerEntity> =
      object : EntityInsertAdapter<RecentStickerEntity>() {
    // Binds resName, then lastUsedAt; a row whose key exists is replaced.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `recent_stickers` (`resName`,`lastUsedAt`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RecentStickerEntity) {
      statement.bindText(1, entity.resName)
      statement.bindLong(2, entity.lastUsedAt)
    }
  }

  /**
   * The list is written in one transaction, so a failure on any element rolls back the whole list.
   */
  public override suspend fun insertAll(stickers: List<StickerEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfStickerEntity.insert(_connection, stickers)
  }

  public override suspend fun insertMySticker(sticker: MyStickerEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMyStickerEntity.insert(_connection, sticker)
  }

  public override suspend fun insertRecentSticker(sticker: RecentStickerEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecentStickerEntity.insert(_connection, sticker)
  }

  /**
   * Paging reads this query page by page, but its own LIMIT 30 still bounds the total. For
   * example, with pages of 20, the first page holds the 20 most recent and the second only the
   * next 10.
   */
  public override fun getRecentStickers(): PagingSource<Int, RecentStickerEntity> {
    val _sql: String = "SELECT * FROM recent_stickers ORDER BY lastUsedAt DESC LIMIT 30"
    val _statement: RoomRawQuery = RoomRawQuery(_sql)
    return object : LimitOffsetPagingSource<RecentStickerEntity>(_statement, __db, "recent_stickers") {
      // Arguments true, false mean a read-only connection without a transaction. limitOffsetQuery
      // is the paged form of _statement, and its binding function sets the query's arguments on
      // the prepared statement before any row is read.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<RecentStickerEntity> = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          val _columnIndexOfResName: Int = getColumnIndexOrThrow(_stmt, "resName")
          val _columnIndexOfLastUsedAt: Int = getColumnIndexOrThrow(_stmt, "lastUsedAt")
          val _result: MutableList<RecentStickerEntity> = mutableListOf()
          while (_stmt.step()) {
            // Each row maps by column name into resName and lastUsedAt, in constructor order.
            _result.add(RecentStickerEntity(_stmt.getText(_columnIndexOfResName),_stmt.getLong(_columnIndexOfLastUsedAt)))
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }
  }

  public override fun getStickersByCategory(category: String): PagingSource<Int, StickerEntity> {
    val _sql: String = "SELECT * FROM stickers WHERE category = ? ORDER BY id ASC"
    // category is bound as argument 1 whenever the statement is prepared, so every page filters on
    // the same category.
    val _statement: RoomRawQuery = RoomRawQuery(_sql) { stmt ->
      stmt.bindText(1, category)
    }
    // Only changes to the stickers table invalidate this source.
    return object : LimitOffsetPagingSource<StickerEntity>(_statement, __db, "stickers") {
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<StickerEntity> = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
          val _columnIndexOfResName: Int = getColumnIndexOrThrow(_stmt, "resName")
          val _result: MutableList<StickerEntity> = mutableListOf()
          while (_stmt.step()) {
            _result.add(StickerEntity(_stmt.getText(_columnIndexOfId),_stmt.getText(_columnIndexOfCategory),_stmt.getText(_columnIndexOfResName)))
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }
  }

  /**
   * Newest createdAt comes first; SQL gives rows with equal createdAt no fixed order.
   */
  public override fun getMyStickers(): PagingSource<Int, MyStickerEntity> {
    val _sql: String = "SELECT * FROM my_stickers ORDER BY createdAt DESC"
    val _statement: RoomRawQuery = RoomRawQuery(_sql)
    return object : LimitOffsetPagingSource<MyStickerEntity>(_statement, __db, "my_stickers") {
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<MyStickerEntity> = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "uri")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
          val _result: MutableList<MyStickerEntity> = mutableListOf()
          while (_stmt.step()) {
            _result.add(MyStickerEntity(_stmt.getLong(_columnIndexOfId),_stmt.getText(_columnIndexOfUri),_stmt.getLong(_columnIndexOfCreatedAt)))
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }
  }

  /**
   * Runs as a read without a transaction; the count is read as a long and narrowed to Int.
   */
  public override suspend fun getCount(): Int = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT COUNT(*) FROM stickers")
    try {
      // COUNT(*) always yields one row; 0 only guards an empty result.
      if (_stmt.step()) _stmt.getLong(0).toInt() else 0
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteOldRecentStickers() {
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM recent_stickers WHERE resName NOT IN (SELECT resName FROM recent_stickers ORDER BY lastUsedAt DESC LIMIT 30)")
      try {
        // A single step executes the DELETE, which returns no rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empty, so these queries need no type converter classes.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
