/*
 * Lists the events a screen of saved items can receive. The interface is sealed, so an exhaustive
 * when over these events must handle every case.
 */
package com.example.my_contents.intent

import androidx.paging.PagingData
import com.elrivik.zepeto.domain.my.model.MyItem
import kotlinx.coroutines.flow.Flow

sealed interface MyItemEvent {

    data class Load(val myItems: Flow<PagingData<MyItem>>) : MyItemEvent
    data class ClickEditItem(val id: Int) : MyItemEvent
    data class ClickDeleteItemButton(val id: Int) : MyItemEvent
    /**
     * Carries its own id, apart from the delete-button click.
     */
    data class ConfirmDelete(val id: Int) : MyItemEvent
    data object CancelDelete : MyItemEvent
    data class ClickCategory(val categoryName: String) : MyItemEvent
    data object ClickMakingTemplates : MyItemEvent
    data object SaveItemImage : MyItemEvent

}
