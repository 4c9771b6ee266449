/*
 * Composable bottom-sheet header that puts BottomTitle in a full-width, top-aligned row. It passes
 * the caller's title and its confirm and dismiss callbacks straight through, and a preview renders
 * it with no-op callbacks.
 */
package com.elrivik.zepeto.make_detail.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.elrivik.zepeto.make_detail.ui.component.BottomTitle

@Composable
fun EditBasicBottomSheet(
    title: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth is added after the caller's modifier, so the row takes the full width its
    // parent allows.
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        BottomTitle(
            title = title,
            onDismiss = onDismiss,
            onConfirm = onConfirm,
        )
    }
}

@Preview
@Composable
private fun PreviewEditBottomSheet() {
    EditBasicBottomSheet(
        title = "텍스트",
        onConfirm = {},
        onDismiss = {}
    )
}
