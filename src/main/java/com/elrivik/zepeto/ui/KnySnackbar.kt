/*
 * Shows a snackbar host that draws each snackbar as a white rounded card with a green check badge
 * beside a title and a description. SnackbarHost uses hostState to decide when a snackbar is on
 * screen, and the content lambda only lays out the card. Its text comes from the title and
 * description parameters, so every snackbar this host shows reads the same. Callers show the card
 * by calling showSnackbar on the same SnackbarHostState they pass here.
 */
package com.elrivik.zepeto.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrivik.zepeto.core.designsystem.KnyImage
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.resource.R
import com.elrivik.zepeto.ui.ext.dropShadow

@Composable
fun KnySnackbarHost(
    modifier: Modifier = Modifier,
    hostState: SnackbarHostState,
    title: String,
    description: String,
) {
    // The lambda receives snackbarData but never reads it, so the message given to showSnackbar
    // only starts the display. The shadow comes from dropShadow with a 24 dp blur and a 12 dp
    // spread, because Surface's own shadowElevation is set to zero.
    SnackbarHost(modifier = modifier, hostState = hostState) { snackbarData ->
        Surface(
            shape = RoundedCornerShape(18.dp),
            color = KnyColor.white,
            shadowElevation = 0.dp,
            tonalElevation = 6.dp,
            modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 19.dp)
                .fillMaxWidth()
                .dropShadow(
                    RoundedCornerShape(18.dp),
                    KnyColor.color5D5D66_a15,
                    blur = 24.dp,
                    offsetY = 0.dp,
                    spread = 12.dp
                )
        ) {
            // The row sits 18 dp inside the card and keeps 12 dp between the badge and the text.
            // Alignment.Top keeps the badge level with the title when the description wraps onto
            // more lines.
            Row(
                horizontalArrangement = Arrangement.Absolute.spacedBy(12.dp),
                modifier = Modifier
                    .padding(18.dp)
                    .background(color = KnyColor.white)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top,
            ) {
                // The size is set before the padding, so the icon draws in a 16 dp area (24 minus
                // 4 on each side) centred on the 24 dp green circle.
                KnyImage(
                    image = R.drawable.ic_check,
                    color = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape)
                        .background(KnyColor.green30)
                        .padding(4.dp),
                )
                // Title and description stack with 4 dp between them and align to the start edge.
                Column(
                    verticalArrangement = Arrangement.Absolute.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    KnyText(
                        title,
                        color = KnyColor.gray100,
                        fontSize = 15.sp,
                    )
                    KnyText(
                        text = description,
                        color = KnyColor.gray50,
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}
