/*
 * Builds the two toolbars of the make-detail editing screen. EditorTools is a centred row of four
 * labelled buttons, and each one sends SelectTool with its own edit mode. UtilityTools is a row
 * with undo and redo on the left and eraser and layers on the right. Neither composable keeps
 * state: enable and active flags arrive as parameters, and every tap goes out through the
 * sendEvent callback, so the caller decides what each event changes.
 */
package com.elrivik.zepeto.make_detail

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.make_detail.model.enums.EditMode
import com.elrivik.zepeto.make_detail.state.MakeDetailEvent
import com.elrivik.zepeto.ui.KnyIconButton
import com.elrivik.zepeto.resource.R

/**
 * One labelled tool button. The same onClick is attached to the whole column and to the icon
 * button inside it, so a tap on either the icon or the label runs the same action.
 */
@Composable
private fun EditorChild(
    @DrawableRes icon: Int,
    label: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(9.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            KnyIconButton(
                PaddingValues(2.dp),
                iconRes = icon,
                size = DpSize(28.dp, 28.dp),
                contentPadding = PaddingValues(start = 14.dp, top = 18.dp, end = 14.dp),
                tint = KnyColor.gray50,
                onClick = onClick
            )
        }
        KnyText(
            text = label,
            color = KnyColor.gray50,
            fontSize = 10.sp,
            modifier = Modifier.padding(bottom = 18.dp),
            typeface = KnyTypeface.BOLD
        )
    }
}

/**
 * Places four EditorChild buttons 6dp apart, centred in a 90dp-high row. Sticker and text open the
 * sub-modes PickStickerMode and InputTextMode rather than a bare mode value.
 */
@Composable
fun EditorTools(sendEvent: (MakeDetailEvent) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(90.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        EditorChild(R.drawable.ic_fill_color, "컬러") {
            sendEvent(MakeDetailEvent.SelectTool(EditMode.ColorMode))
        }
        EditorChild(R.drawable.ic_add_texture, "텍스쳐") {
            sendEvent(MakeDetailEvent.SelectTool(EditMode.TextureMode))
        }
        EditorChild(R.drawable.ic_add_sticker, "스티커") {
            sendEvent(MakeDetailEvent.SelectTool(EditMode.StickerMode.PickStickerMode))
        }
        EditorChild(R.drawable.ic_add_text, "텍스트") {
            sendEvent(MakeDetailEvent.SelectTool(EditMode.TextMode.InputTextMode))
        }
    }
}

/**
 * Unavailable buttons are still drawn, tinted gray80. Each click lambda checks the same flag that
 * picks the tint, so a tap on a grey button sends no event.
 */
@Composable
fun UtilityTools(
    canUndo: Boolean,
    canRedo: Boolean,
    isEraserActive: Boolean,
    hasLayers: Boolean,
    sendEvent: (MakeDetailEvent) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(18.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.Absolute.spacedBy(18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            KnyIconButton(
                PaddingValues(4.dp),
                iconRes = R.drawable.ic_undo,
                size = DpSize(24.dp, 24.dp),
                tint = if (canUndo) KnyColor.gray10 else KnyColor.gray80
            ) {
                // The button is clickable even when canUndo is false, so this check keeps a
                // disabled tap from sending Undo.
                if (canUndo) sendEvent(MakeDetailEvent.Undo)
            }
            KnyIconButton(
                PaddingValues(4.dp),
                iconRes = R.drawable.ic_redo,
                size = DpSize(24.dp, 24.dp),
                tint = if (canRedo) KnyColor.gray10 else KnyColor.gray80
            ) {
                if (canRedo) sendEvent(MakeDetailEvent.Redo)
            }
        }
        // Weight 1f takes up all free width, which pushes the eraser and layers group to the far
        // end of the row.
        Spacer(Modifier.weight(1f))
        Row(
            horizontalArrangement = Arrangement.Absolute.spacedBy(18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Eraser has three tints: gray10 when active, otherwise gray50 when layers exist,
            // otherwise gray80. For example, isEraserActive = false with hasLayers = true gives
            // gray50.
            KnyIconButton(
                PaddingValues(4.dp),
                iconRes = R.drawable.ic_eraser,
                size = DpSize(24.dp, 24.dp),
                tint = if (isEraserActive) KnyColor.gray10 else if (hasLayers) KnyColor.gray50 else KnyColor.gray80
            ) {
                // Eraser is sent when layers exist or the eraser is already active. So with
                // hasLayers = false and isEraserActive = true, a tap still sends the event.
                if (hasLayers || isEraserActive) sendEvent(MakeDetailEvent.Eraser)
            }
            KnyIconButton(
                PaddingValues(4.dp),
                iconRes = R.drawable.ic_layer,
                size = DpSize(24.dp, 24.dp),
                tint = if (hasLayers) KnyColor.gray50 else KnyColor.gray80
            ) {
                if (hasLayers) sendEvent(MakeDetailEvent.Layers)
            }
        }
    }
}
