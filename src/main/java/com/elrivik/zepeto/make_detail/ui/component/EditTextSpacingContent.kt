/*
 * Wraps a Material slider for letter spacing, sending every drag value straight to
 * onSpacingChange; the thumb moves only when the caller passes the new value back in as spacing.
 */
package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Letter spacing (em) of the active text, centred on 0: the track fills from the middle. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditTextSpacingContent(
    spacing: Float,
    onSpacingChange: (Float) -> Unit,
) {
    // The custom track reads valueRange from the slider state and fills from the range's midpoint,
    // so changing this range moves the fill's anchor with it.
    Slider(
        value = spacing,
        onValueChange = onSpacingChange,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 24.dp),
        valueRange = -0.5f..0.5f,
        thumb = TextSpacingSliderSlots.thumb,
        track = TextSpacingSliderSlots.track,
    )
}
