/*
 * Grid cells are either a template or a native ad named by its slot key.
 */
package com.elrivik.zepeto.make

import com.elrivik.zepeto.domain.template.model.Template

sealed interface MakeGridItem {
    data class TemplateItem(val template: Template) : MakeGridItem
    data class NativeAdItem(val slotKey: String) : MakeGridItem
}
