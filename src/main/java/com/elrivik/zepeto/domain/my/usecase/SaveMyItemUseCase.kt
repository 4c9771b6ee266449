package com.elrivik.zepeto.domain.my.usecase

import com.elrivik.zepeto.domain.my.model.MyItem
import com.elrivik.zepeto.domain.my.repository.MyRepository
import javax.inject.Inject

/**
 * 아이템 저장 유스케이스
 */
class SaveMyItemUseCase @Inject constructor(
    private val myRepository: MyRepository
) {
    /**
     * 지정된 아이템을 저장합니다.
     * 
     * @param myItem 저장할 아이템
     */
    suspend operator fun invoke(myItem: MyItem) {
        // The whole object is forwarded, so its body-declared id travels with it.
        myRepository.insertMyItem(myItem)
    }
}
