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
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import kotlin.math.abs

internal object TextSpacingSliderTrack {
    @Composable
    operator fun invoke(
        sliderState: SliderState,
    ) {
        val value = sliderState.value
        val startValue = sliderState.valueRange.start
        val endValue = sliderState.valueRange.endInclusive
        // This maps the slider position to 0..1 across the slider's value range.
        val progress = (value - startValue) / (endValue - startValue)
        Box(modifier = Modifier.fillMaxWidth().height(height = 3.dp).clip(shape = RoundedCornerShape(size = 20.dp)).background(color = KnyColor.gray90), contentAlignment = Alignment.CenterStart,) {
            // The highlighted segment spans between the track's midpoint and the current position.
            var fillStart = progress
            if (fillStart > 0.5f) fillStart = 0.5f
            // The fill width is the distance from the midpoint, so nothing is drawn at exactly the
            // midpoint.
            val fillWidth = abs(progress - 0.5f)
            if (fillWidth > 0) {
                // The bias places the fill's left edge at fillStart, using bias = (2*left + w -
                // 1)/(1 - w). For a value of 0.8, w=0.3 gives bias ≈ 0.43, so the left edge sits
                // at 0.5.
                Box(modifier = Modifier.fillMaxWidth(fraction = fillWidth).fillMaxHeight().clip(shape = RoundedCornerShape(size = 20.dp)).background(color = KnyColor.indigo60).align(BiasAlignment(((2 * (fillStart + (fillWidth / 2)) - 1) / (1 - fillWidth)), 0f,),),)
            }
        }
    }
}
