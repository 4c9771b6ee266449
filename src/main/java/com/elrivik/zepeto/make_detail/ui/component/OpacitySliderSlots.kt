/*
 * Packages the opacity slider's thumb and track as composable lambdas taking SliderState, each
 * forwarding the state to its drawing object.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable

public object OpacitySliderSlots {
    internal val thumb: @Composable (SliderState) -> Unit =
        { OpacitySliderThumb(it) }

    internal val track: @Composable (SliderState) -> Unit =
        { OpacitySliderTrack(it) }
}
