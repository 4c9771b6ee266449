/*
 * Repository that forwards each call unchanged to the item-history DAO: writes and the delete run
 * as suspend functions, while getAll hands back the DAO's LiveData as is.
 */
package com.elrivik.zepeto.data.repository

import androidx.lifecycle.LiveData

import com.elrivik.zepeto.data.local.room.dao.MyItemHistoryDao
import com.elrivik.zepeto.data.local.room.table.MyItemHistory

import javax.inject.Inject

class TemplateRepository @Inject constructor(private val myItemHistoryDao: MyItemHistoryDao) {

    /**
     * Returns the count the DAO reports for the delete.
     */
    suspend fun deleteByUid(uid: Int): Int {
        return myItemHistoryDao.deleteByUid(uid)
    }

    fun getAll(): LiveData<List<MyItemHistory>> {
        return myItemHistoryDao.getAll()
    }

    suspend fun insertMyItemHistory(myItemHistory: MyItemHistory) {
        myItemHistoryDao.insertMyItemHistory(myItemHistory)
    }


    suspend fun updateMyItemHistory(uid: Int, fileName: String, filePath: String) {
        myItemHistoryDao.updateMyItemHistory(uid, fileName, filePath)
    }
}
