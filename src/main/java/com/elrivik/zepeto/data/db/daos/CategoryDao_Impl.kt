/*
 * Implements CategoryDao on a RoomDatabase. Inserts use one insert adapter kept for the DAO's
 * life. Reads are a flow that re-runs its query on each change to the categories table and maps
 * each row's id and name into a CategoryEntity.
 */
package com.elrivik.zepeto.data.db.daos

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.elrivik.zepeto.data.category.model.CategoryEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class CategoryDao_Impl(
  private val __db: RoomDatabase,
) : CategoryDao {
  private val __insertAdapterOfCategoryEntity: EntityInsertAdapter<CategoryEntity> = object :
      EntityInsertAdapter<CategoryEntity>() {
    // OR REPLACE swaps out a row whose key already exists for the new one; placeholders bind id,
    // then name.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `categories` (`id`,`name`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.name)
    }
  }

  /**
   * The arguments false, true mean a write inside one transaction, so if any element fails, none
   * of the list is kept.
   */
  public override suspend fun insertAllCategories(categories: List<CategoryEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCategoryEntity.insert(_connection, categories)
  }

  public override fun getAllCategories(): Flow<List<CategoryEntity>> {
    val _sql: String = "SELECT * FROM categories"
    // Watching the categories table makes each change re-run this block and emit a fresh list,
    // which is empty when the table has no rows.
    return createFlow(__db, false, arrayOf("categories")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _result: MutableList<CategoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CategoryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          _item = CategoryEntity(_tmpId,_tmpName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
