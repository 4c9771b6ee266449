/*
 * Builds a modal dialog card, 312dp wide, with a content slot above a row of two text buttons,
 * cancel and then confirm. Back presses and taps outside go through one dismiss callback built
 * from the close and cancel handlers. The dialog stays up for as long as the caller keeps KnyPopup
 * in composition, and none of the callbacks removes it on its own. Without a content argument it
 * shows the delete confirmation title and message from string resources.
 */
package com.elrivik.zepeto.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.core.designsystem.ext.clickable
import com.elrivik.zepeto.resource.R

// Title and message of the item delete confirmation popup.
private val deleteConfirmContent: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.Absolute.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        val title = stringResource(R.string.MYITEM_DELETE_CONFIRM_TITLE)
        KnyText(
            text = title,
            color = KnyColor.gray100,
            fontSize = 18.sp
        )
        val message = stringResource(R.string.MYITEM_DELETE_CONFIRM_MESSAGE)
        KnyText(
            text = message,
            color = KnyColor.gray80,
            fontSize = 13.sp
        )
    }
}

/**
 * Modal popup with scrollable-height content above a right-aligned cancel/confirm row. Only
 * onClickConfirm is required; the labels and content default to the item delete confirmation.
 */
@Composable
fun KnyPopup(
    modifier: Modifier = Modifier,
    onClickConfirm: () -> Unit,
    onClickClose: (() -> Unit)? = null,
    onClickCancel: (() -> Unit)? = null,
    confirmLabel: String = stringResource(R.string.MYITEM_DELETE_CONFIRM_ACTION_DELETE),
    cancelLabel: String = stringResource(R.string.CANCEL),
    contentPadding: PaddingValues = PaddingValues(horizontal = 24.dp, vertical = 24.dp),
    content: @Composable () -> Unit = deleteConfirmContent
) {
    // Dismissing prefers the close callback and falls back to cancel
    val onDismiss: () -> Unit = remember(onClickCancel, onClickClose) {
        {
            // When both handlers are null this lambda does nothing, so back presses and outside
            // taps leave the popup on screen. When both are set, dismissing calls only
            // onClickClose, and onClickCancel runs only from its button.
            if (onClickClose != null) {
                onClickClose.invoke()
            } else {
                onClickCancel?.invoke()
            }
        }
    }
    // usePlatformDefaultWidth is turned off so that the fixed 312dp width below is used instead of
    // the platform dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        Column(
            modifier = modifier
                .width(312.dp)
                .background(KnyColor.white, RoundedCornerShape(28.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A weight with fill = false lets the content take only the height it needs, but never
            // more than what is left after the button row. Tall content is squeezed instead of
            // pushing the buttons out of the dialog.
            Box(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .padding(contentPadding),
                contentAlignment = Alignment.TopStart
            ) {
                content()
            }

            Row(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = 24.dp, bottom = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The cancel label is always drawn. With a null onClickCancel it is plain text
                // with no click handling.
                Box(
                    modifier = Modifier.then(
                        if (onClickCancel != null) {
                            // remember keyed on the handler keeps one lambda instance across
                            // recompositions until onClickCancel itself changes.
                            Modifier.clickable(onClick = remember(onClickCancel) { { onClickCancel() } })
                        } else {
                            Modifier
                        }
                    ),
                    contentAlignment = Alignment.TopStart
                ) {
                    KnyText(
                        text = cancelLabel,
                        color = KnyColor.indigo60,
                        fontSize = 16.sp,
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp)
                    )
                }
                // Confirm is always clickable because onClickConfirm is the only required
                // callback. Tapping it does not dismiss the dialog.
                Box(
                    modifier = Modifier.then(
                        Modifier.clickable(onClick = remember(onClickConfirm) { { onClickConfirm() } })
                    ),
                    contentAlignment = Alignment.TopStart
                ) {
                    KnyText(
                        text = confirmLabel,
                        color = KnyColor.red60,
                        fontSize = 16.sp,
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp)
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun PrevKnyPopup() {
    // The empty trailing lambda replaces the default delete content, so the preview shows only the
    // button row with the default labels.
    val onConfirm = remember {{}}
    val onCancel = remember {{}}
    KnyPopup(
        onClickConfirm = onConfirm,
        onClickCancel = onCancel
    ) {

    }
}
