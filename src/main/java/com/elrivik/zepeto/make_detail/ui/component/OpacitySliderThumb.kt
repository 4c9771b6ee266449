/*
 * Draws the opacity slider's thumb as a fixed 24dp image from the shared resource module. The null
 * content description marks it as decorative, so accessibility services do not announce it. Its
 * SliderState parameter matches the slot type that OpacitySliderSlots exposes.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal object OpacitySliderThumb {
    @Composable
    operator fun invoke(
        sliderState: SliderState,
    ) {
        Image(
            painter = painterResource(id = com.elrivik.zepeto.resource.R.drawable.ic_thumb),
            contentDescription = null,
            modifier = Modifier.size(size = 24.dp),
        )
    }
}
