package com.elrivik.zepeto.domain.my.usecase

import com.elrivik.zepeto.domain.my.repository.MyRepository
import javax.inject.Inject

/**
 * 저장된 아이템 삭제 유스케이스
 */
class DeleteMyItemUseCase @Inject constructor(
    private val myRepository: MyRepository
) {
    /**
     * 지정된 ID의 아이템을 삭제합니다.
     * 
     * @param id 삭제할 아이템 ID
     */
    suspend operator fun invoke(id: Int) {
        // The ID is handed to the repository as is, with no check here.
        myRepository.deleteMyItem(id)
    }
}
