/*
 * Draws a pill-shaped button whose colors come from buttonStyle and whose padding and text size
 * come from buttonSize. An inner Box paints the background, pads the content and handles clicks,
 * while a Row inside it centers a bold label with an optional icon on either side. The outer Box
 * lets a translucent white overlay of the same shape be stacked on top when the button is
 * disabled.
 */
package com.elrivik.zepeto.core.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.core.designsystem.ext.clickable

@Composable
fun KnyBoxButton(
    modifier: Modifier = Modifier,
    label: String,
    icon: Int? = null,
    buttonStyle: KnyBoxButtonStyle,
    buttonSize: KnyBoxButtonSize,
    enabled: Boolean = true,
    fillMaxWidth: Boolean = false,
    iconFirst: Boolean = true,
    onClick: () -> Unit
) {
    // The outer Box takes the caller's modifier and sizes itself to the inner button, so the
    // overlay's matchParentSize matches the button exactly.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The background is set before the padding, so the color also fills the padded area. A
        // 100.dp corner radius keeps the ends fully round for any button up to 200.dp tall.
        Box(
            modifier = Modifier
                .then(if (fillMaxWidth) Modifier.fillMaxWidth() else Modifier)
                .background(
                    color = buttonStyle.backgroundColor,
                    shape = RoundedCornerShape(100.dp)
                )
                .padding(buttonSize.padding)
                .clickable(enabled = enabled, onClick = { onClick() }),
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With iconFirst true the icon goes left of the label, and its 6.dp gap sits on
                // its end side; with a null icon only the label is drawn.
                if (icon != null && iconFirst) {
                    KnyImage(
                        icon,
                        buttonStyle.textColor,
                        modifier = Modifier
                            .padding(end = 6.dp)
                            .size(20.dp)
                    )
                }
                // Text and icon share buttonStyle.textColor, so the icon tint always matches the
                // label.
                KnyText(
                    text = label,
                    color = buttonStyle.textColor,
                    fontSize = buttonSize.textSize,
                    typeface = KnyTypeface.BOLD
                )
                // This mirrors the leading icon on the trailing side, with the 6.dp gap moved to
                // the start.
                if (icon != null && !iconFirst) {
                    KnyImage(icon, buttonStyle.textColor, Modifier.padding(start = 6.dp).size(20.dp))
                }
            }
        }

        // The overlay is declared after the button, so it draws on top and dims it; input is still
        // disabled through the enabled flag passed to clickable.
        if (!enabled) {
            // disable 조건 오버레이
            Spacer(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        KnyColor.white_a70,
                        shape = RoundedCornerShape(100.dp)
                    )
            )
        }
    }
}

@Preview
@Composable
private fun KnyBoxButtonPreview() {
    // The preview renders the disabled state, so the overlay is visible.
    KnyBoxButton(
        label = "Preview",
        buttonStyle = KnyBoxButtonStyle.Primary,
        buttonSize = KnyBoxButtonSize.Medium,
        enabled = false,
        onClick = {}
    )
}
