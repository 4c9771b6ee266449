/*
 * Implements MyItemHistoryDao as Room data access over the single table my_item_history_table,
 * turning MyItemEntity objects into rows and rows back into entities. Writes go through an insert
 * adapter built in the constructor or through a plain delete statement, and both run through
 * performSuspending in a write transaction. The single-row and paged reads run read-only without a
 * transaction. Item lists come as a PagingSource that loads pages with LIMIT/OFFSET, and category
 * lists come as Flows that re-query whenever Room reports the table as changed. One shared
 * Converters instance turns the template bitmap into a blob when writing and back into a bitmap
 * when reading.
 */
package com.elrivik.zepeto.data.db.daos

import android.graphics.Bitmap
import androidx.paging.PagingSource
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.elrivik.zepeto.data.db.Converters
import com.elrivik.zepeto.data.my.model.MyItemEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Every query in this class names the table my_item_history_table. A change to the table or column
 * names must be made in each SQL string, in the name lookups in the readers, and in the table
 * names given to createFlow and the paging source; otherwise invalidation or column lookup breaks.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class MyItemHistoryDao_Impl(
    __db: RoomDatabase,
) : MyItemHistoryDao {
    /**
     * The database handle that performSuspending, createFlow and the paging source all run
     * against. It is assigned in init from the constructor parameter of the same name.
     */
    private val __db: RoomDatabase

    /**
     * The same Converters object serves both directions: toByteArray when binding an insert, and
     * toBitmap when reading rows in getMyItems and getMyItem.
     */
    private val __converters: Converters = Converters()

    /**
     * Built once in init and reused for every insert, so the SQL and binding logic are not rebuilt
     * per call.
     */
    private val __insertAdapterOfMyItemEntity: EntityInsertAdapter<MyItemEntity>
    init {
        this.__db = __db
        this.__insertAdapterOfMyItemEntity = object : EntityInsertAdapter<MyItemEntity>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `my_item_history_table` (`uid`,`imageFileName`,`imageFilePath`,`templateCategory`,`templatePartName`,`filaSaveDataYYYYmmDDhhMM`,`templateBitmap`,`projectData`,`templateId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

            // Placeholders are bound by position, 1 through 9, in the column order of the INSERT.
            // Each nullable field becomes SQL NULL rather than text, so a null read back from a
            // column means the field was null when written.
            protected override fun bind(statement: SQLiteStatement, entity: MyItemEntity) {
                // Because the SQL wraps this placeholder in nullif(?, 0), a uid of 0 is stored as
                // NULL, so 0 means no explicit key. For example, uid 0 becomes NULL while uid 7
                // stays 7, and OR REPLACE then overwrites any existing row whose key is 7.
                statement.bindLong(1, entity.uid.toLong())
                val _tmpImageFileName: String? = entity.imageFileName
                if (_tmpImageFileName == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpImageFileName)
                }
                val _tmpImageFilePath: String? = entity.imageFilePath
                if (_tmpImageFilePath == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpImageFilePath)
                }
                // The entity property categoryPartName is written to the templateCategory column.
                // The readers map that column back into the same constructor position, so the
                // pairing must stay in step on both paths.
                val _tmpCategoryPartName: String? = entity.categoryPartName
                if (_tmpCategoryPartName == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpCategoryPartName)
                }
                val _tmpTemplatePartName: String? = entity.templatePartName
                if (_tmpTemplatePartName == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpTemplatePartName)
                }
                val _tmpFilaSavedData: String? = entity.filaSavedData
                if (_tmpFilaSavedData == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpFilaSavedData)
                }
                // The bitmap is converted only when present. A null bitmap skips Converters
                // entirely and is bound as NULL, and a null result from toByteArray is bound as
                // NULL as well.
                val _tmp: Bitmap? = entity.templateBitmap
                val _tmp_1: ByteArray? = if (_tmp == null) {
                    null
                } else {
                    __converters.toByteArray(_tmp)
                }
                if (_tmp_1 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindBlob(7, _tmp_1)
                }
                val _tmpProjectData: String? = entity.projectData
                if (_tmpProjectData == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, _tmpProjectData)
                }
                val _tmpTemplateId: String? = entity.templateId
                if (_tmpTemplateId == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpTemplateId)
                }
            }
        }
    }

    /**
     * Runs as a write inside a transaction. Because the adapter's SQL uses INSERT OR REPLACE, a
     * duplicate key replaces the stored row instead of failing.
     */
    public override suspend fun insertMyItemHistory(entity: MyItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfMyItemEntity.insert(_connection, entity)
    }

    public override fun getMyItems(categoryName: String): PagingSource<Int, MyItemEntity> {
        // The category is bound twice because the SQL has two placeholders. When categoryName is
        // empty, the first test is true and every row matches, including rows whose category is
        // NULL. Otherwise only equal categories match; for example 'hat' keeps rows with
        // templateCategory 'hat' and drops NULL-category rows, since NULL = 'hat' is not true.
        // Rows come back highest uid first.
        val _sql: String = "SELECT * FROM my_item_history_table WHERE (? = '' OR templateCategory = ?) ORDER BY uid DESC"
        val _statement: RoomRawQuery = RoomRawQuery(_sql) { stmt ->
            stmt.bindText(1, categoryName)
            stmt.bindText(2, categoryName)
        }
        // LimitOffsetPagingSource adds LIMIT/OFFSET to the base query for each page. Passing the
        // table name makes the source invalidate itself when that table changes, so the pager
        // reloads after inserts or deletes.
        return object : LimitOffsetPagingSource<MyItemEntity>(_statement, __db, "my_item_history_table") {
            /**
             * The query passed in already carries the page's LIMIT/OFFSET. Its binding function is
             * replayed on the freshly prepared statement so that both category placeholders are
             * filled again.
             */
            protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<MyItemEntity> = performSuspending(__db, true, false) { _connection ->
                    val _sql: String = limitOffsetQuery.sql
                    val _stmt: SQLiteStatement = _connection.prepare(_sql)
                    limitOffsetQuery.getBindingFunction().invoke(_stmt)
                    try {
                        // Columns are found by name, not position, because SELECT * column order
                        // follows the table definition. A missing column throws here, before any
                        // rows are read.
                        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
                        val _columnIndexOfImageFileName: Int = getColumnIndexOrThrow(_stmt, "imageFileName")
                        val _columnIndexOfImageFilePath: Int = getColumnIndexOrThrow(_stmt, "imageFilePath")
                        val _columnIndexOfCategoryPartName: Int = getColumnIndexOrThrow(_stmt, "templateCategory")
                        val _columnIndexOfTemplatePartName: Int = getColumnIndexOrThrow(_stmt, "templatePartName")
                        val _columnIndexOfFilaSavedData: Int = getColumnIndexOrThrow(_stmt, "filaSaveDataYYYYmmDDhhMM")
                        val _columnIndexOfTemplateBitmap: Int = getColumnIndexOrThrow(_stmt, "templateBitmap")
                        val _columnIndexOfProjectData: Int = getColumnIndexOrThrow(_stmt, "projectData")
                        val _columnIndexOfTemplateId: Int = getColumnIndexOrThrow(_stmt, "templateId")
                        val _result: MutableList<MyItemEntity> = mutableListOf()
                        while (_stmt.step()) {
                            val _item: MyItemEntity
                            val _tmpUid: Int
                            // uid is read as a Long and narrowed to Int. Long.toInt keeps only the
                            // low 32 bits, so a stored value outside the Int range would come back
                            // changed.
                            _tmpUid = _stmt.getLong(_columnIndexOfUid).toInt()
                            val _tmpImageFileName: String?
                            if (_stmt.isNull(_columnIndexOfImageFileName)) {
                                _tmpImageFileName = null
                            } else {
                                _tmpImageFileName = _stmt.getText(_columnIndexOfImageFileName)
                            }
                            val _tmpImageFilePath: String?
                            if (_stmt.isNull(_columnIndexOfImageFilePath)) {
                                _tmpImageFilePath = null
                            } else {
                                _tmpImageFilePath = _stmt.getText(_columnIndexOfImageFilePath)
                            }
                            val _tmpCategoryPartName: String?
                            if (_stmt.isNull(_columnIndexOfCategoryPartName)) {
                                _tmpCategoryPartName = null
                            } else {
                                _tmpCategoryPartName = _stmt.getText(_columnIndexOfCategoryPartName)
                            }
                            val _tmpTemplatePartName: String?
                            if (_stmt.isNull(_columnIndexOfTemplatePartName)) {
                                _tmpTemplatePartName = null
                            } else {
                                _tmpTemplatePartName = _stmt.getText(_columnIndexOfTemplatePartName)
                            }
                            val _tmpFilaSavedData: String?
                            if (_stmt.isNull(_columnIndexOfFilaSavedData)) {
                                _tmpFilaSavedData = null
                            } else {
                                _tmpFilaSavedData = _stmt.getText(_columnIndexOfFilaSavedData)
                            }
                            val _tmpTemplateBitmap: Bitmap?
                            val _tmp: ByteArray?
                            if (_stmt.isNull(_columnIndexOfTemplateBitmap)) {
                                _tmp = null
                            } else {
                                _tmp = _stmt.getBlob(_columnIndexOfTemplateBitmap)
                            }
                            val _tmp_1: Bitmap?
                            if (_tmp == null) {
                                _tmp_1 = null
                            } else {
                                _tmp_1 = __converters.toBitmap(_tmp)
                            }
                            _tmpTemplateBitmap = _tmp_1
                            val _tmpProjectData: String?
                            if (_stmt.isNull(_columnIndexOfProjectData)) {
                                _tmpProjectData = null
                            } else {
                                _tmpProjectData = _stmt.getText(_columnIndexOfProjectData)
                            }
                            val _tmpTemplateId: String?
                            if (_stmt.isNull(_columnIndexOfTemplateId)) {
                                _tmpTemplateId = null
                            } else {
                                _tmpTemplateId = _stmt.getText(_columnIndexOfTemplateId)
                            }
                            // The positional arguments follow the MyItemEntity constructor order,
                            // with the templateCategory value passed in the categoryPartName slot.
                            _item = MyItemEntity(_tmpUid,_tmpImageFileName,_tmpImageFilePath,_tmpCategoryPartName,_tmpTemplatePartName,_tmpFilaSavedData,_tmpTemplateBitmap,_tmpProjectData,_tmpTemplateId)
                            _result.add(_item)
                        }
                        _result
                    } finally {
                        // The statement is closed in finally so that a failed column lookup or a
                        // failed conversion does not leak the prepared statement.
                        _stmt.close()
                    }
                }
            }
        }

    public override suspend fun getMyItem(itemId: Int): MyItemEntity? {
        val _sql: String = "SELECT * FROM my_item_history_table WHERE uid = ?"
        // Runs read-only without a transaction. uid is compared for equality, so at most the first
        // matching row is read.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, itemId.toLong())
                val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
                val _columnIndexOfImageFileName: Int = getColumnIndexOrThrow(_stmt, "imageFileName")
                val _columnIndexOfImageFilePath: Int = getColumnIndexOrThrow(_stmt, "imageFilePath")
                val _columnIndexOfCategoryPartName: Int = getColumnIndexOrThrow(_stmt, "templateCategory")
                val _columnIndexOfTemplatePartName: Int = getColumnIndexOrThrow(_stmt, "templatePartName")
                val _columnIndexOfFilaSavedData: Int = getColumnIndexOrThrow(_stmt, "filaSaveDataYYYYmmDDhhMM")
                val _columnIndexOfTemplateBitmap: Int = getColumnIndexOrThrow(_stmt, "templateBitmap")
                val _columnIndexOfProjectData: Int = getColumnIndexOrThrow(_stmt, "projectData")
                val _columnIndexOfTemplateId: Int = getColumnIndexOrThrow(_stmt, "templateId")
                val _result: MyItemEntity?
                if (_stmt.step()) {
                    val _tmpUid: Int
                    _tmpUid = _stmt.getLong(_columnIndexOfUid).toInt()
                    val _tmpImageFileName: String?
                    if (_stmt.isNull(_columnIndexOfImageFileName)) {
                        _tmpImageFileName = null
                    } else {
                        _tmpImageFileName = _stmt.getText(_columnIndexOfImageFileName)
                    }
                    val _tmpImageFilePath: String?
                    if (_stmt.isNull(_columnIndexOfImageFilePath)) {
                        _tmpImageFilePath = null
                    } else {
                        _tmpImageFilePath = _stmt.getText(_columnIndexOfImageFilePath)
                    }
                    val _tmpCategoryPartName: String?
                    if (_stmt.isNull(_columnIndexOfCategoryPartName)) {
                        _tmpCategoryPartName = null
                    } else {
                        _tmpCategoryPartName = _stmt.getText(_columnIndexOfCategoryPartName)
                    }
                    val _tmpTemplatePartName: String?
                    if (_stmt.isNull(_columnIndexOfTemplatePartName)) {
                        _tmpTemplatePartName = null
                    } else {
                        _tmpTemplatePartName = _stmt.getText(_columnIndexOfTemplatePartName)
                    }
                    val _tmpFilaSavedData: String?
                    if (_stmt.isNull(_columnIndexOfFilaSavedData)) {
                        _tmpFilaSavedData = null
                    } else {
                        _tmpFilaSavedData = _stmt.getText(_columnIndexOfFilaSavedData)
                    }
                    val _tmpTemplateBitmap: Bitmap?
                    val _tmp: ByteArray?
                    if (_stmt.isNull(_columnIndexOfTemplateBitmap)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getBlob(_columnIndexOfTemplateBitmap)
                    }
                    val _tmp_1: Bitmap?
                    if (_tmp == null) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = __converters.toBitmap(_tmp)
                    }
                    _tmpTemplateBitmap = _tmp_1
                    val _tmpProjectData: String?
                    if (_stmt.isNull(_columnIndexOfProjectData)) {
                        _tmpProjectData = null
                    } else {
                        _tmpProjectData = _stmt.getText(_columnIndexOfProjectData)
                    }
                    val _tmpTemplateId: String?
                    if (_stmt.isNull(_columnIndexOfTemplateId)) {
                        _tmpTemplateId = null
                    } else {
                        _tmpTemplateId = _stmt.getText(_columnIndexOfTemplateId)
                    }
                    _result = MyItemEntity(_tmpUid,_tmpImageFileName,_tmpImageFilePath,_tmpCategoryPartName,_tmpTemplatePartName,_tmpFilaSavedData,_tmpTemplateBitmap,_tmpProjectData,_tmpTemplateId)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun observeDistinctCategories(): Flow<List<String>> {
        // Excludes NULL categories, which allows each value to be read with non-null getText.
        // DISTINCT removes duplicates, but with no ORDER BY the list order is whatever SQLite
        // returns.
        val _sql: String = "SELECT DISTINCT templateCategory FROM my_item_history_table WHERE templateCategory IS NOT NULL"
        // createFlow re-runs this query and emits a new list each time Room invalidates
        // my_item_history_table, for example after insertMyItemHistory or deleteByUid.
        return createFlow(__db, false, arrayOf("my_item_history_table")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: MutableList<String> = mutableListOf()
                while (_stmt.step()) {
                    val _item: String
                    _item = _stmt.getText(0)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * A uid that matches no row deletes nothing and raises no error.
     */
    public override suspend fun deleteByUid(uid: Int) {
        val _sql: String = "DELETE FROM my_item_history_table WHERE uid = ?"
        // The single step executes the DELETE inside a write transaction. That write invalidates
        // the table, which refreshes the category Flows and the paging source.
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, uid.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun getDistinctCategories(): Flow<List<String?>> {
        // Unlike observeDistinctCategories, NULL categories are kept. SQL DISTINCT groups all
        // NULLs together, so the list holds at most one null entry, alongside each distinct
        // non-null category.
        val _sql: String = "SELECT DISTINCT templateCategory FROM my_item_history_table"
        return createFlow(__db, false, arrayOf("my_item_history_table")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: MutableList<String?> = mutableListOf()
                while (_stmt.step()) {
                    val _item: String?
                    if (_stmt.isNull(0)) {
                        _item = null
                    } else {
                        _item = _stmt.getText(0)
                    }
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Returns an empty list because the class builds its own Converters in a field
         * initializer, so no converter instance needs to be supplied from outside.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
