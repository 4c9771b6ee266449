/*
 * Holds state for the my-item screen. It exposes the repository's MyItemHistory list as LiveData
 * and forwards update and delete calls to TemplateRepository. It also wraps save and delete
 * selections from the list adapter in SingleEvent values on two separate LiveData streams.
 */
package com.elrivik.zepeto.ui.main.myitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elrivik.zepeto.data.local.room.table.MyItemHistory
import com.elrivik.zepeto.data.repository.TemplateRepository
import com.elrivik.zepeto.ui.base.BaseViewModel
import com.elrivik.zepeto.utils.NonNullMutableLiveData
import com.elrivik.zepeto.utils.SingleEvent

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class MyItemViewModel @Inject constructor(private val templateRepository: TemplateRepository) : BaseViewModel() {
    val isEnableItem = NonNullMutableLiveData(true)

    /**
     * 내 아이템 - 저장
     */
    private val _myItemHistorySaveEvent = MutableLiveData<SingleEvent<MyItemHistory>>()
    val myItemHistorySave: LiveData<SingleEvent<MyItemHistory>> get() = _myItemHistorySaveEvent

    /**
     * 내 아이템 - 삭제
     */
    private val _myItemHistoryDeleteEvent = MutableLiveData<SingleEvent<MyItemHistory>>()
    val myItemHistoryDelete: LiveData<SingleEvent<MyItemHistory>> get() = _myItemHistoryDeleteEvent

    /**
     * 로컬DB
     */
    val getAll: LiveData<List<MyItemHistory>> = templateRepository.getAll()

    /**
     * These are suspend functions, so callers must run them inside a coroutine; both delegate
     * straight to TemplateRepository.
     */
    suspend fun updateMyItemHistory(uid: Int, fileName: String, filePath: String) {
        templateRepository.updateMyItemHistory(uid, fileName, filePath)
    }

    suspend fun deleteByUid(uid: Int): Int = templateRepository.deleteByUid(uid)

    fun saveSelectedItem(data: MyItemHistory) {
        // setValue has to run on the main thread; the adapter calls this from click handlers,
        // which run there.
        _myItemHistorySaveEvent.setValue(SingleEvent(data))
    }

    fun deleteSelectedItem(data: MyItemHistory) {
        _myItemHistoryDeleteEvent.setValue(SingleEvent(data))
    }
}
