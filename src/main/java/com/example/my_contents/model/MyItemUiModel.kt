/*
 * Holds one item's display fields. Defaults let it be built empty, with no bitmap until one is
 * set.
 */
package com.example.my_contents.model

import android.graphics.Bitmap

data class MyItemUiModel(
    val id: Int = 0,
    val imageFileName: String = "",
    val imageFilePath: String = "",
    val categoryPartName: String = "",
    val templatePartName: String = "",
    val filaSavedDate: String = "",
    val templateBitmap: Bitmap? = null
)
