/*
 * Implements TemplateDao on a Room database, reading and writing two tables: templates, with nine
 * text columns, and templateParts, an id plus a parts list stored as one text column through
 * Converters. Every method runs its SQL inside performSuspending on the shared __db. Writers are
 * opened writable inside a transaction (false, true) and readers read-only without one (true,
 * false). Writes go through two insert adapters built once per instance, each holding its SQL and
 * binding order. Reads prepare a statement, bind the argument, look up column indexes by name, map
 * rows to entities and close the statement in a finally block.
 */
package com.elrivik.zepeto.data.db.daos

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.elrivik.zepeto.data.db.Converters
import com.elrivik.zepeto.data.template.model.TemplateEntity
import com.elrivik.zepeto.data.template.model.TemplatePartsEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class TemplateDao_Impl(
  private val __db: RoomDatabase,
) : TemplateDao {
  /**
   * One Converters instance serves both the parts insert adapter and getTemplatePartsById, so the
   * list-to-text mapping is the same in both directions.
   */
  private val __converters: Converters = Converters()

  private val __insertAdapterOfTemplateEntity: EntityInsertAdapter<TemplateEntity> = object :
      EntityInsertAdapter<TemplateEntity>() {
    // OR REPLACE means a row that clashes on a unique or primary key is replaced rather than
    // rejected, so inserting a template again overwrites the stored one.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `templates` (`id`,`name`,`image`,`category_id`,`category_name`,`thumbnail`,`modeling`,`modeling_root_node`,`template_id`) VALUES (?,?,?,?,?,?,?,?,?)"

    // Bind positions 1 to 9 must follow the column order in createQuery; swapping two of them
    // would store values in the wrong columns without any error.
    protected override fun bind(statement: SQLiteStatement, entity: TemplateEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.name)
      statement.bindText(3, entity.image)
      statement.bindText(4, entity.categoryId)
      statement.bindText(5, entity.categoryName)
      statement.bindText(6, entity.thumbnail)
      statement.bindText(7, entity.modeling)
      statement.bindText(8, entity.modelingRootNode)
      statement.bindText(9, entity.templateId)
    }
  }

  private val __insertAdapterOfTemplatePartsEntity: EntityInsertAdapter<TemplatePartsEntity> =
      object : EntityInsertAdapter<TemplatePartsEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `templateParts` (`id`,`parts`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: TemplatePartsEntity) {
      statement.bindText(1, entity.id)
      // The converter may yield null for the parts list, and that is stored as SQL NULL.
      val _tmp: String? = __converters.fromPartEntityList(entity.parts)
      if (_tmp == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmp)
      }
    }
  }

  /**
   * The whole list is inserted in one call inside the transaction opened by performSuspending.
   */
  public override suspend fun insertAllTemplates(templates: List<TemplateEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTemplateEntity.insert(_connection, templates)
  }

  public override suspend fun insertAllTemplateParts(parts: List<TemplatePartsEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTemplatePartsEntity.insert(_connection, parts)
  }

  /**
   * Deletes every row of templateParts and leaves templates untouched; a single step() runs the
   * DELETE, and the statement is closed even if it throws.
   */
  public override suspend fun clearAllTemplateParts() {
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM templateParts")
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches category_id exactly. A category with no rows gives an empty list, and because there is
   * no ORDER BY, row order is whatever SQLite returns.
   */
  public override suspend fun getTemplates(categoryId: String): List<TemplateEntity> =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM templates WHERE category_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, categoryId)
      // Indexes are looked up by name once, before the row loop, because SELECT * does not fix the
      // column order in this code; a missing column throws here, before any row is read.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
      val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
      val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "category_name")
      val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
      val _columnIndexOfModeling: Int = getColumnIndexOrThrow(_stmt, "modeling")
      val _columnIndexOfModelingRootNode: Int = getColumnIndexOrThrow(_stmt, "modeling_root_node")
      val _columnIndexOfTemplateId: Int = getColumnIndexOrThrow(_stmt, "template_id")
      val _result: MutableList<TemplateEntity> = mutableListOf()
      // Each step() moves to the next row and returns false after the last one, which ends the
      // loop.
      while (_stmt.step()) {
        val _item: TemplateEntity
        val _tmpId: String
        // getText is read into non-null Strings, so every templates column is assumed to hold a
        // value.
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpImage: String
        _tmpImage = _stmt.getText(_columnIndexOfImage)
        val _tmpCategoryId: String
        _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
        val _tmpCategoryName: String
        _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
        val _tmpThumbnail: String
        _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
        val _tmpModeling: String
        _tmpModeling = _stmt.getText(_columnIndexOfModeling)
        val _tmpModelingRootNode: String
        _tmpModelingRootNode = _stmt.getText(_columnIndexOfModelingRootNode)
        val _tmpTemplateId: String
        _tmpTemplateId = _stmt.getText(_columnIndexOfTemplateId)
        _item =
            TemplateEntity(_tmpId,_tmpName,_tmpImage,_tmpCategoryId,_tmpCategoryName,_tmpThumbnail,_tmpModeling,_tmpModelingRootNode,_tmpTemplateId)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns the row whose id matches, or null when none does.
   */
  public override suspend fun getTemplateById(id: String): TemplateEntity? =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM templates WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
      val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
      val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "category_name")
      val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
      val _columnIndexOfModeling: Int = getColumnIndexOrThrow(_stmt, "modeling")
      val _columnIndexOfModelingRootNode: Int = getColumnIndexOrThrow(_stmt, "modeling_root_node")
      val _columnIndexOfTemplateId: Int = getColumnIndexOrThrow(_stmt, "template_id")
      val _result: TemplateEntity?
      if (_stmt.step()) {
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpImage: String
        _tmpImage = _stmt.getText(_columnIndexOfImage)
        val _tmpCategoryId: String
        _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
        val _tmpCategoryName: String
        _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
        val _tmpThumbnail: String
        _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
        val _tmpModeling: String
        _tmpModeling = _stmt.getText(_columnIndexOfModeling)
        val _tmpModelingRootNode: String
        _tmpModelingRootNode = _stmt.getText(_columnIndexOfModelingRootNode)
        val _tmpTemplateId: String
        _tmpTemplateId = _stmt.getText(_columnIndexOfTemplateId)
        _result =
            TemplateEntity(_tmpId,_tmpName,_tmpImage,_tmpCategoryId,_tmpCategoryName,_tmpThumbnail,_tmpModeling,_tmpModelingRootNode,_tmpTemplateId)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getTemplatePartsById(id: String): TemplatePartsEntity? =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM templateParts WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfParts: Int = getColumnIndexOrThrow(_stmt, "parts")
      val _result: TemplatePartsEntity?
      if (_stmt.step()) {
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpParts: List<TemplatePartsEntity.PartEntity>
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfParts)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfParts)
        }
        val _tmp_1: List<TemplatePartsEntity.PartEntity>? = __converters.toPartEntityList(_tmp)
        if (_tmp_1 == null) {
          error("Expected NON-NULL 'kotlin.collections.List<com.elrivik.zepeto.`data`.template.model.TemplatePartsEntity.PartEntity>', but it was NULL.")
        } else {
          _tmpParts = _tmp_1
        }
        _result = TemplatePartsEntity(_tmpId,_tmpParts)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
