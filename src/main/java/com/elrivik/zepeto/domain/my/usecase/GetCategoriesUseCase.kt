package com.elrivik.zepeto.domain.my.usecase

import com.elrivik.zepeto.domain.my.repository.MyRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * 카테고리 목록을 가져오는 UseCase입니다.
 */
class GetCategoriesUseCase @Inject constructor(
    private val repository: MyRepository
) {
    /**
     * 카테고리 목록을 Flow로 반환합니다.
     * 
     * @return 카테고리 목록 Flow
     */
    operator fun invoke(): Flow<List<String>> {
        // Not suspend, since a Flow is returned and read later by collecting it.
        return repository.observeDistinctCategories()
    }
}
