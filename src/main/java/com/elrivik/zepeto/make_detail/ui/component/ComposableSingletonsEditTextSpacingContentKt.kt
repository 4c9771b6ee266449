@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable

/**
 * These are single lambda instances for the text-spacing slider's thumb and track.
 */
public object ComposableSingletonsEditTextSpacingContentKt {
    internal val lambda_1: @Composable (SliderState) -> Unit =
        { ComposableSingletonsEditTextSpacingContentKt1(it) }

    internal val lambda_2: @Composable (SliderState) -> Unit =
        { ComposableSingletonsEditTextSpacingContentKt2(it) }
}
