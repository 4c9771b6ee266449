package com.elrivik.zepeto.domain.my.model

import android.graphics.Bitmap

/**
 * Because id lives outside the constructor, copy() returns an item whose id is back to 0.
 */
data class MyItem(
    val imageFileName: String,        // 이미지 파일명
    val imageFilePath: String,        // 이미지 파일 경로
    val categoryPartName: String,     // 카테고리명
    val templatePartName: String,     // 템플릿명
    val filaSavedDate: String,        // 저장 날짜
    val templateBitmap: Bitmap?,      // 템플릿 이미지
    val projectData: String? = null,  // 프로젝트 저장 데이터
    val templateId: String? = null    // 템플릿 ID (있는 경우)
) {
    // equals/hashCode/copy 대상이 아닌 식별자
    var id: Int = 0
}
