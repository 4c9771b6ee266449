/*
 * Draws the top bar of the make-detail screen: a full-width row with a back icon button at the
 * start and a save button at the end. The caller supplies both click handlers and decides through
 * one flag whether save can be pressed.
 */
package com.elrivik.zepeto.make_detail.ui.topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.elrivik.zepeto.core.designsystem.KnyBoxButton
import com.elrivik.zepeto.core.designsystem.KnyBoxButtonSize
import com.elrivik.zepeto.core.designsystem.KnyBoxButtonStyle
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.resource.R
import com.elrivik.zepeto.ui.KnyIconButton

/**
 * Only the save button reads enabled, and it defaults to false, so a caller that omits it gets an
 * inactive save button.
 */
@Composable
fun MakeDetailScreenTopbar(
    enabled: Boolean = false,
    onClickBack: () -> Unit,
    onClickSave: () -> Unit,
) {
    // SpaceBetween pushes the back button to the start and the save box to the end, and
    // CenterVertically centres both within the fixed 48dp height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        KnyIconButton(
            onClick = onClickBack,
            iconRes = R.drawable.ic_arrow_left,
            size = DpSize(24.dp, 24.dp),
            tint = KnyColor.gray50,
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        )

        // The Box adds only a 12dp end inset, so the save button does not sit flush against the
        // row's edge.
        Box(
            modifier = Modifier.padding(end = 12.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            KnyBoxButton(
                onClick = onClickSave,
                label = stringResource(R.string.SAVE),
                buttonStyle = KnyBoxButtonStyle.Primary,
                buttonSize = KnyBoxButtonSize.Small,
                enabled = enabled,
            )
        }
    }
}

/**
 * The preview passes enabled = true, since the default would show the save button disabled.
 */
@[Composable Preview]
private fun MakeDetailScreenTopbarPreview() {
    MakeDetailScreenTopbar(
        enabled = true,
        onClickBack = { },
        onClickSave = { },
    )
}
