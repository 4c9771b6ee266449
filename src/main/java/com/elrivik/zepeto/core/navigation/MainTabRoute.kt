package com.elrivik.zepeto.core.navigation

import kotlinx.serialization.Serializable

/**
 * 하단 탭 네비게이션 경로
 * - 하단 네비게이션 바의 4개 탭
 * - Guide, Make, Item, ShowMore
 */
sealed interface MainTabRoute : Route {
    /**
     * Guide 탭
     */
    @Serializable
    data object Guide : MainTabRoute

    /**
     * Make 탭
     */
    @Serializable
    data object Make : MainTabRoute

    /**
     * Item 탭
     * - 선택적으로 저장된 이미지 URI 전달 가능
     * @param savedImageUri 저장된 이미지 URI (null 가능)
     */
    @Serializable
    data class MyItem(val savedImageUri: String? = null) : MainTabRoute

    /**
     * ShowMore 탭
     */
    @Serializable
    data object ShowMore : MainTabRoute
}
