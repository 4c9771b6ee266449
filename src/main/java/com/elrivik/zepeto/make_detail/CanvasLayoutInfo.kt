package com.elrivik.zepeto.make_detail

/**
 * 캔버스 내 Box 사이즈 + 기준 좌표 변환 비율 정보
 */
data class CanvasLayoutInfo(
    val contentWidthPx: Float,
    val contentHeightPx: Float,
    val ratio: Float
)
