/*
 * Converts a stored template row to the domain Template, keeping the id, name, image and category
 * fields and dropping thumbnail, modeling and templateId.
 */
@file:JvmName("TemplateEntityKt")

package com.elrivik.zepeto.data.template.model

import com.elrivik.zepeto.domain.template.model.Template

fun TemplateEntity.toTemplate(): Template {
    return Template(
        id = this.id,
        name = this.name,
        image = this.image,
        categoryId = this.categoryId,
        categoryName = this.categoryName
    )
}
