/*
 * Converts stored template parts into domain Part objects, mapping each nested coordinate entity
 * the same way.
 */
@file:JvmName("TemplatePartsEntityKt")

package com.elrivik.zepeto.data.template.model

import com.elrivik.zepeto.domain.template.model.Part

fun TemplatePartsEntity.PartEntity.CoordinateEntity.toCoordinate(): Part.Coordinate{
    return Part.Coordinate(this.id, this.partsId, this.xCoordinate, this.yCoordinate, this.width, this.height, this.partsImageName ?: "")
}

/**
 * Coordinates keep their stored order, because map preserves list order.
 */
fun TemplatePartsEntity.PartEntity.toPart() : Part{
    return Part(this.id, this.templateId, this.name, this.coordinates.map {it.toCoordinate() })
}
