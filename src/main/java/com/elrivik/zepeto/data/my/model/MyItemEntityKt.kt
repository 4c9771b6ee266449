/*
 * Converts between the Room row and the domain MyItem in both directions. Reading replaces null
 * text columns with empty strings and keeps the bitmap, project data and template id nullable.
 * Because of this, a row read with nulls is written back with empty strings.
 */
@file:JvmName("MyItemEntityKt")

package com.elrivik.zepeto.data.my.model

import com.elrivik.zepeto.domain.my.model.MyItem

fun MyItemEntity.toMyItem(): MyItem {
    return MyItem(
        imageFileName = imageFileName.orEmpty(),
        imageFilePath = imageFilePath.orEmpty(),
        categoryPartName = categoryPartName.orEmpty(),
        templatePartName = templatePartName.orEmpty(),
        filaSavedDate = filaSavedData.orEmpty(),
        templateBitmap = templateBitmap,
        projectData = projectData,
        templateId = templateId
    ).also {
        // The id is set after construction because MyItem exposes it as a mutable property, not as
        // a constructor argument. Copying uid here keeps later writes pointed at the same row.
        it.id = uid
    }
}

fun MyItem.toMyItemEntity(): MyItemEntity {
    return MyItemEntity(
        uid = id,
        imageFileName = imageFileName,
        imageFilePath = imageFilePath,
        categoryPartName = categoryPartName,
        templatePartName = templatePartName,
        filaSavedData = filaSavedDate,
        templateBitmap = templateBitmap,
        projectData = projectData,
        templateId = templateId
    )
}
