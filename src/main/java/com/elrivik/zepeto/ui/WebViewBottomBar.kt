/*
 * Draws a fixed-height bottom toolbar with back and forward arrows grouped on the left and a
 * refresh icon on the right. The caller passes in canGoBack and canGoForward, and these only
 * change the arrow tint. The click lambdas do not check either flag themselves, and a null
 * callback makes the tap do nothing.
 */
package com.elrivik.zepeto.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elrivik.zepeto.core.designsystem.KnyImage
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.core.designsystem.ext.clickable
import com.elrivik.zepeto.resource.R

@Composable
fun WebViewBottomBar(
    modifier: Modifier = Modifier,
    canGoBack: Boolean,
    canGoForward: Boolean,
    onBackClick: (() -> Unit)?,
    onForwardClick: (() -> Unit)?,
    onRefreshClick: (() -> Unit)?,
) {
    // 48dp of height minus 12dp vertical padding on each side leaves 24dp, which matches the icon
    // size.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .border(width = 1.dp, color = KnyColor.gray10)
            .padding(horizontal = 18.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(36.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this arrow group all the leftover width, which pushes the refresh icon
        // to the right end.
        Row(
            modifier = Modifier
                .weight(1f),
            horizontalArrangement = Arrangement.spacedBy(36.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // When canGoBack is false the tint is gray10, the same color as the border, so the
            // arrow looks disabled.
            KnyImage(
                image = R.drawable.ic_arrow_left,
                color = if (canGoBack) KnyColor.gray100 else KnyColor.gray10,
                modifier = Modifier.size(24.dp).clickable(false) { onBackClick?.invoke() },
            )

            KnyImage(
                image = R.drawable.ic_arrow_right,
                color = if (canGoForward) KnyColor.gray100 else KnyColor.gray10,
                modifier = Modifier.size(24.dp).clickable(false) { onForwardClick?.invoke() },
            )
        }

        // Refresh has no enabled state, so its tint stays gray100.
        KnyImage(
            image = R.drawable.ic_refresh,
            color = KnyColor.gray100,
            modifier = Modifier.size(24.dp).clickable(false) { onRefreshClick?.invoke() },
        )
    }
}

@Preview
@Composable
private fun PrevWebViewBottomBar() {
    // Both flags are true here, so the preview draws both arrows in gray100.
    WebViewBottomBar(
        canGoBack = true,
        canGoForward = true,
        onBackClick = {},
        onForwardClick = {},
        onRefreshClick = {},
    )
}
