package com.elrivik.zepeto.domain.category.model

/**
 * Field names are the keys of assets/categories.json, which Gson reads into this class.
 */
data class Category(
    val id: String,
    val name: String
)
