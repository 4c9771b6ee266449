/*
 * Holds a composable lambda that draws LayerRemoveBadge, so it can be passed as a slot.
 */
package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.runtime.Composable

public object LayerItemSlots {
    internal val removeBadge: @Composable () -> Unit =
        { LayerRemoveBadge() }
}
