/*
 * UI item for one font choice: optional preview and font resource IDs, plus download and selection
 * flags.
 */
package com.elrivik.zepeto.make_detail.model

import androidx.annotation.DrawableRes
import androidx.annotation.FontRes

data class FontUiModel(
    val id: String,
    val name: String,
    @DrawableRes val previewResId: Int? = null,
    val isDownloaded: Boolean = false,
    val isSelected: Boolean = false,
    @FontRes val fontResId: Int? = null
)
