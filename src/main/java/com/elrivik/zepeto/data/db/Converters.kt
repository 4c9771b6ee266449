/*
 * Converts values Room cannot store directly: part and coordinate lists go to and from JSON text
 * through one shared Gson instance, and bitmaps go to and from PNG bytes.
 */
package com.elrivik.zepeto.data.db

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elrivik.zepeto.data.template.model.TemplatePartsEntity

import java.io.ByteArrayOutputStream

internal class Converters {
    private val gson: Gson = Gson()

    @TypeConverter
    fun fromPartEntityList(parts: List<TemplatePartsEntity.PartEntity?>?): String? {
        // Gson writes a null list as the text null.
        return gson.toJson(parts)
    }
    @TypeConverter
    fun fromCoordinateEntityList(coordinates : List<TemplatePartsEntity.PartEntity.CoordinateEntity?>?): String? {
        return gson.toJson(coordinates)
    }
    @TypeConverter
    fun toBitmap(bytes: ByteArray): Bitmap {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    @TypeConverter
    fun toByteArray(bitmap: Bitmap): ByteArray {
        val outputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 is ignored and the pixels survive the round
        // trip.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        return outputStream.toByteArray()
    }

    @TypeConverter
    fun toCoordinateEntityList(json: String?): List<TemplatePartsEntity.PartEntity.CoordinateEntity?>? {
        // A NULL column value becomes an empty list rather than null.
        if (json == null) {
            return emptyList()
        }

        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds CoordinateEntity objects rather than generic maps.
        val listType = object : TypeToken<List<TemplatePartsEntity.PartEntity.CoordinateEntity?>?>() {}.type
        return gson.fromJson<List<TemplatePartsEntity.PartEntity.CoordinateEntity?>?>(json, listType)
    }
    @TypeConverter
    fun toPartEntityList(json: String?): List<TemplatePartsEntity.PartEntity>? {
        if (json == null) {
            return emptyList()
        }

        val listType = object : TypeToken<List<TemplatePartsEntity.PartEntity?>?>() {}.type
        return gson.fromJson<List<TemplatePartsEntity.PartEntity>?>(json, listType)
    }

}
