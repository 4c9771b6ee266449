/*
 * Draws the opacity slider's track as a 3dp rounded gray bar with an indigo fill anchored at the
 * start edge. The fill grows from the left as the value rises.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.elrivik.zepeto.core.designsystem.config.KnyColor

internal object OpacitySliderTrack {
    @Composable
    operator fun invoke(
        sliderState: SliderState,
    ) {
        Box(modifier = Modifier.fillMaxWidth().height(height = 3.dp).clip(shape = RoundedCornerShape(size = 20.dp)).background(color = KnyColor.gray90), contentAlignment = Alignment.CenterStart,) {
            // The raw slider value is the width fraction, so this needs a value range of 0..1. For
            // example, a value of 0.4 fills 40% of the track from the start.
            Box(modifier = Modifier.fillMaxWidth(fraction = sliderState.value).fillMaxHeight().clip(shape = RoundedCornerShape(size = 20.dp)).background(color = KnyColor.indigo60),)
        }
    }
}
