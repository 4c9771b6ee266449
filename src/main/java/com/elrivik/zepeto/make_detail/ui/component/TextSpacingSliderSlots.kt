/*
 * Packages the text-spacing slider's thumb and track as composable lambdas over SliderState,
 * shaped to fit slider thumb and track slot parameters.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable

public object TextSpacingSliderSlots {
    internal val thumb: @Composable (SliderState) -> Unit =
        { TextSpacingSliderThumb(it) }

    internal val track: @Composable (SliderState) -> Unit =
        { TextSpacingSliderTrack(it) }
}
