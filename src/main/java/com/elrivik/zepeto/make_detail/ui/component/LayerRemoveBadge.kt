/*
 * Draws the small remove badge that LayerItemSlots hands out as one shared lambda.
 */
package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.elrivik.zepeto.core.designsystem.config.KnyColor

/**
 * The remove badge is a 24dp red circle holding a 16dp white close icon. Screen readers announce
 * it as "Remove".
 */
internal object LayerRemoveBadge {
    @Composable
    operator fun invoke() {
        // The square 24dp box is filled as a circle, and the centred 16dp icon leaves a 4dp red
        // ring on each side.
        Box(modifier = Modifier.size(size = 24.dp).background(color = KnyColor.red60, shape = CircleShape), contentAlignment = Alignment.Center,) {
            // The badge has no click handler of its own, so taps must be handled by whatever wraps
            // it.
            Icon(imageVector = Icons.Default.Close, contentDescription = "Remove", modifier = Modifier.size(size = 16.dp), tint = Color.White,)
        }
    }
}
