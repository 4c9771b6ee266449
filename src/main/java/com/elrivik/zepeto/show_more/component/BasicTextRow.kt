/*
 * Builds one full-width text row for the settings list, wiring up clicks only when a handler is
 * passed in.
 */
package com.elrivik.zepeto.show_more.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.config.KnyColor

/**
 * Settings row: the title at the start, the optional message at the end. Tappable only when onClick is given.
 */
@Composable
fun BasicTextRow(title: String, message: String? = null, onClick: (() -> Unit)? = null) {
    // With onClick null the clickable is disabled, so the row shows no ripple and ignores taps;
    // the ?. call is still needed because the lambda captures the nullable parameter.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        KnyText(text = title, color = KnyColor.gray100, fontSize = 15.sp)
        // SpaceBetween pushes the message to the end edge; when message is null only the title is
        // drawn, at the start.
        message?.let { KnyText(text = it, color = KnyColor.gray60, fontSize = 13.sp) }
    }
}
