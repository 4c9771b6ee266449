/*
 * Shows a centered row of three icon toggles that pick a text alignment, encoded as an Int: 0 for
 * left, 1 for center and 2 for right. The row holds no selection state of its own. A tap only
 * reports the chosen code through onTextAlignChange, and the highlight moves only when the caller
 * passes the new value back as align. Each toggle is drawn by the private AlignmentButton, which
 * changes its background and icon tint from the selected flag.
 */
package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.FormatAlignLeft
import androidx.compose.material.icons.automirrored.filled.FormatAlignRight
import androidx.compose.material.icons.filled.FormatAlignCenter
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.elrivik.zepeto.core.designsystem.config.KnyColor

@Composable
fun EditAlignmentContent(
    align: Int,
    onTextAlignChange: (Int) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 24.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each button compares align with its own code. If align is anything other than 0, 1 or 2,
        // such as 3 or -1, no button is highlighted.
        AlignmentButton(
            vector = Icons.AutoMirrored.Filled.FormatAlignLeft,
            selected = align == 0,
            onClick = { onTextAlignChange(0) }
        )
        // The 16dp spacers between the 48dp buttons make the group 176dp wide (3 × 48 + 2 × 16),
        // and Arrangement.Center centers that group in the padded row.
        Spacer(Modifier.width(16.dp))
        AlignmentButton(
            vector = Icons.Default.FormatAlignCenter,
            selected = align == 1,
            onClick = { onTextAlignChange(1) }
        )
        Spacer(Modifier.width(16.dp))
        AlignmentButton(
            vector = Icons.AutoMirrored.Filled.FormatAlignRight,
            selected = align == 2,
            onClick = { onTextAlignChange(2) }
        )
    }
}

/**
 * Renders one 48dp square toggle. When selected it uses a gray10 fill with a gray100 icon;
 * otherwise it uses a transparent fill with a gray40 icon.
 */
@Composable
private fun AlignmentButton(
    vector: ImageVector,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The clip comes before background and clickable. That order makes both the fill and the press
    // ripple follow the 8dp rounded corners instead of the square bounds.
    Box(
        modifier = Modifier
            .size(48.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) KnyColor.gray10 else Color.Transparent)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // contentDescription is null, so the icon supplies no accessibility label of its own.
        Icon(
            imageVector = vector,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (selected) KnyColor.gray100 else KnyColor.gray40
        )
    }
}
