package com.elrivik.zepeto.domain.my.usecase

import androidx.paging.PagingData
import com.elrivik.zepeto.domain.my.model.MyItem
import com.elrivik.zepeto.domain.my.repository.MyRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * 저장된 아이템 목록을 가져오는 유스케이스
 */
class GetMyItemsUseCase @Inject constructor(
    private val myRepository: MyRepository
) {
    /**
     * 지정된 카테고리의 모든 아이템을 PagingData 형태로 반환합니다.
     * 
     * @param categoryName 조회할 카테고리 이름
     * @return 페이징된 MyItem 객체의 Flow
     */
    operator fun invoke(categoryName: String): Flow<PagingData<MyItem>> {
        // Changing category needs a new call, since categoryName is fixed for the Flow this
        // returns.
        return myRepository.getMyItems(categoryName)
    }
}
