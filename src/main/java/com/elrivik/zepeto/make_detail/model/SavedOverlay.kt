/*
 * Sealed base for persisted overlays; each subclass supplies identity, a type tag and placement
 * values.
 */
package com.elrivik.zepeto.make_detail.model

/**
 * 오버레이 타입별 상태 정의
 */
sealed class SavedOverlay {
    abstract val id: String
    abstract val type: String
    abstract val positionX: Float
    abstract val positionY: Float
    abstract val scale: Float
    abstract val rotation: Float
}
