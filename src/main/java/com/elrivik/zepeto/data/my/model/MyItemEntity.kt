package com.elrivik.zepeto.data.my.model

import android.graphics.Bitmap

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room cannot store a Bitmap directly, so the database needs a type converter for templateBitmap.
 * A uid of 0 tells Room to generate a key on insert.
 */
@Entity(tableName = "my_item_history_table")
data class MyItemEntity(
        @PrimaryKey(autoGenerate = true) val uid: Int = 0,
        @ColumnInfo(name = "imageFileName") val imageFileName: String?,
        @ColumnInfo(name = "imageFilePath") val imageFilePath: String?,
        @ColumnInfo(name = "templateCategory") val categoryPartName: String?,
        @ColumnInfo(name = "templatePartName") val templatePartName: String?,
        @ColumnInfo(name = "filaSaveDataYYYYmmDDhhMM") val filaSavedData: String?,
        @ColumnInfo(name = "templateBitmap") val templateBitmap: Bitmap?,
        @ColumnInfo(name = "projectData") val projectData: String? = null,
        @ColumnInfo(name = "templateId") val templateId: String? = null
)
