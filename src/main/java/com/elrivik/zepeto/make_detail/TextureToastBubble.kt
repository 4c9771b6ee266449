/*
 * Draws a toast as a dark rounded bubble with bold white 14sp text. Its bottom gap comes from
 * shouldLiftTextureToast: the given lifted padding when true, otherwise a fixed 60dp.
 */
package com.elrivik.zepeto.make_detail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface

internal class TextureToastBubble(
    private val shouldLiftTextureToast: Boolean,
    private val liftedTextureToastBottomPadding: Dp,
    private val lastToastText: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The outer bottom padding comes before background, so it spaces the bubble off the
        // bottom; the 24dp by 12dp padding after background lies inside the bubble around the
        // text.
        Box(
            modifier = Modifier.padding(bottom = if (shouldLiftTextureToast) liftedTextureToastBottomPadding else 60.dp)
                // 80% opaque black bubble
                .background(Color(0xCC000000), RoundedCornerShape(8.dp))
                .padding(horizontal = 24.dp, vertical = 12.dp)
        ) {
            // Reads lastToastText.value during composition, so writing a new string to that state
            // redraws the bubble with it.
            KnyText(
                lastToastText.value,
                Color.White,
                14.sp,
                typeface = KnyTypeface.BOLD
            )
        }
    }
}
