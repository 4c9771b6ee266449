/*
 * Data class holding a template's name, image, and category id and name.
 */
package com.elrivik.zepeto.domain.template.model

data class Template(
    val id: String,
    val name: String,
    val image: String,
    val categoryId: String,
    val categoryName: String
)
