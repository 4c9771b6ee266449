/*
 * Selectable part entry whose applyKey defaults to "ALL" when unset.
 */
package com.elrivik.zepeto.make_detail.model

data class PartNameUiModel(
    val id: String = "",
    val partName: String = "",
    val applyKey: String = "ALL",
    val isSelected:Boolean = false,
)
