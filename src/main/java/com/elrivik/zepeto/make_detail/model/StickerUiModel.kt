package com.elrivik.zepeto.make_detail.model

import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import com.elrivik.zepeto.make_detail.model.enums.StickerCategory

// 스티커 그리드에 표시되는 스티커 UI 모델.
@StabilityInferred(parameters = 1)
data class StickerUiModel(
    val id: String,
    val category: StickerCategory,
    @param:DrawableRes val thumbnailResId: Int,
    @param:DrawableRes val fullResId: Int,
    // 이미지 URI. 리소스 기반 스티커는 null.
    val imageUri: String? = null
)
