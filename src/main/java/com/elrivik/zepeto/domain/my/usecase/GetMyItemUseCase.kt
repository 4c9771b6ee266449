package com.elrivik.zepeto.domain.my.usecase

import com.elrivik.zepeto.domain.my.model.MyItem
import com.elrivik.zepeto.domain.my.repository.MyRepository
import javax.inject.Inject

/**
 * 단일 아이템을 ID로 가져오는 UseCase입니다.
 */
class GetMyItemUseCase @Inject constructor(
    private val repository: MyRepository
) {
    /**
     * 주어진 ID의 아이템을 반환합니다.
     * 
     * @param id 조회할 아이템 ID
     * @return 조회된 MyItem 또는 null
     */
    suspend operator fun invoke(id: Int): MyItem? {
        // The result is nullable, so callers must handle the case of no item for this ID.
        return repository.getMyItem(id)
    }
}
