@file:JvmName("PartNameUiModelKt")

package com.elrivik.zepeto.make_detail.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.elrivik.zepeto.domain.template.model.Part

@Composable
fun PartNameUiModel.getDisplayPartName(): String {
    val context = LocalContext.current

    // 문자열 리소스 ID로 변환 시도
    val resId = context.resources.getIdentifier(partName, "string", context.packageName)

    return if (resId != 0) {
        // 리소스에 존재하면 해당 문자열 반환
        context.getString(resId)
    } else {
        // 존재하지 않으면 원본 값 그대로 반환
        partName
    }
}

// Entity를 UiModel로 변환하는 매핑 함수
fun Part.toPartNameUiModel(): PartNameUiModel {
    return PartNameUiModel(
        id = this.id,
        partName = this.name,
        applyKey = if (this.name == "ALL") "ALL" else coordinates.firstOrNull()?.partsImageName ?: "",
        isSelected = false
    )

}
