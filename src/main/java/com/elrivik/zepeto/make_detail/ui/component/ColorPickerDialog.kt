/*
 * Shows a modal colour picker and reports the chosen colour through a callback. One picker
 * controller is shared by the hue wheel and the brightness slider, so both edit the same colour,
 * and the confirm button reads the result from that controller.
 */
package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elrivik.zepeto.resource.R
import com.github.skydoves.colorpicker.compose.BrightnessSlider
import com.github.skydoves.colorpicker.compose.HsvColorPicker
import com.github.skydoves.colorpicker.compose.rememberColorPickerController

/** Free colour picker (HSV wheel + brightness); confirm hands back the picked colour. */
@Composable
fun ColorPickerDialog(
    onDismiss: () -> Unit,
    initialColor: Color,
    onColorSelected: (Color) -> Unit,
) {
    // The controller is remembered, so the picked colour survives recomposition while the dialog
    // stays open; confirm reads selectedColor at tap time and does not call onDismiss, so closing
    // after a pick is up to the caller of onColorSelected.
    val controller = rememberColorPickerController()
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onColorSelected(controller.selectedColor.value) }) { Text(stringResource(R.string.CONFIRM)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.CANCEL)) } },
        text = {
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // The wheel and the slider both get initialColor, so they start from the caller's
                // colour together.
                HsvColorPicker(modifier = Modifier.size(240.dp), controller = controller, initialColor = initialColor)
                BrightnessSlider(modifier = Modifier.fillMaxWidth().height(28.dp), controller = controller, initialColor = initialColor)
            }
        },
    )
}
