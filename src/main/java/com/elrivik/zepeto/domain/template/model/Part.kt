/*
 * Data classes for a template part and its sized, positioned coordinate regions.
 */
package com.elrivik.zepeto.domain.template.model

data class Part(
    val id: String,
    val templateId: String,
    val name: String,
    val coordinates: List<Coordinate>
) {
    /**
     * Only partsImageName is var, so it can be reassigned after construction, which changes
     * equality.
     */
    data class Coordinate(
        val id: String,
        val partsId: String,
        val xCoordinate: Int,
        val yCoordinate: Int,
        val width: Int,
        val height: Int,
        var partsImageName: String
    )
}
