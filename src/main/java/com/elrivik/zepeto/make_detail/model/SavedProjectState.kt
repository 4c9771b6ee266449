package com.elrivik.zepeto.make_detail.model

/**
 * 프로젝트 전체 상태
 */
data class SavedProjectState(

    val overlays: List<SavedOverlay>,
    val appliedColors: Map<String, Int>,
    val appliedTextures: Map<String, String>
)
