/*
 * Screen state is either Idle, with no data, or Success holding a flow of paged items to collect.
 */
package com.example.my_contents.model

import androidx.paging.PagingData
import com.elrivik.zepeto.domain.my.model.MyItem
import kotlinx.coroutines.flow.Flow

sealed interface MyItemsUiState {

    data object Idle : MyItemsUiState

    data class Success(
        val myItems: Flow<PagingData<MyItem>>,
    ) : MyItemsUiState

}
