/*
 * Stores one template's parts as a Room row in the templateParts table. The row is keyed by id,
 * and the whole part list is held in the single parts column. Each part points back by templateId
 * and holds its own coordinate boxes.
 */
package com.elrivik.zepeto.data.template.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "templateParts")
data class TemplatePartsEntity(
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "parts")
    val parts : List<PartEntity>
){
    @Keep
    data class PartEntity(
        @PrimaryKey @ColumnInfo(name = "id")val id: String,
        @ColumnInfo(name = "templateId")val templateId: String,
        @ColumnInfo(name = "name")val name: String,
        @ColumnInfo(name = "coordinates")val coordinates: List<CoordinateEntity>
    ){
        /**
         * partsImageName may be null, and the mapper turns null into an empty string.
         */
        @Keep
        data class CoordinateEntity(
            @PrimaryKey @ColumnInfo(name = "id")val id: String,
            @ColumnInfo(name = "partsId")val partsId: String,
            @ColumnInfo(name = "xCoordinate")val xCoordinate: Int,
            @ColumnInfo(name = "yCoordinate")val yCoordinate: Int,
            @ColumnInfo(name = "width")val width: Int,
            @ColumnInfo(name = "height")val height: Int,
            @ColumnInfo(name = "partsImageName")val partsImageName: String?,
            )
    }
}
