package com.elrivik.zepeto.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.resource.R

// Title and message of the item delete confirmation popup.
private val deleteConfirmContent: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.Absolute.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Resolved during composition, so both texts follow the current locale; this lambda must
        // run inside a composable.
        val title = stringResource(R.string.MYITEM_DELETE_CONFIRM_TITLE)
        KnyText(
            text = title,
            color = KnyColor.gray100,
            fontSize = 18.sp
        )
        // Placed 10dp below the title by the column spacing, in a smaller, lighter style.
        val message = stringResource(R.string.MYITEM_DELETE_CONFIRM_MESSAGE)
        KnyText(
            text = message,
            color = KnyColor.gray80,
            fontSize = 13.sp
        )
    }
}
