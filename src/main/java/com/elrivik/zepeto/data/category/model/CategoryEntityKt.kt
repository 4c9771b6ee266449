/*
 * Maps a stored category row to the domain Category, keeping its id and name.
 */
@file:JvmName("CategoryEntityKt")

package com.elrivik.zepeto.data.category.model

import com.elrivik.zepeto.domain.category.model.Category

fun CategoryEntity.toCategory() = Category(id, name)
