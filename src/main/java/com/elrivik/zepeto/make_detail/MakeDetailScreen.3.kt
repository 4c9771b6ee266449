package com.elrivik.zepeto.make_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.PagingData
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.make_detail.state.MakeDetailUiState
import com.elrivik.zepeto.resource.R
import com.elrivik.zepeto.ui.KnyIconButton
import kotlinx.coroutines.flow.flowOf

@Composable
private fun TextConfirmationBar(
    title: String,
    onClose: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Background comes before the inset padding, so the gray fill runs under the navigation bar.
    // Height comes after it, so the 56dp applies to the content alone: with a 48dp inset the bar
    // is 104dp tall.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(KnyColor.gray100)
            .windowInsetsPadding(WindowInsets.navigationBars)
            .height(56.dp)
            .padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both buttons are 48dp wide (24dp icon plus 12dp padding on each side), so SpaceBetween
        // keeps the title centred. Changing one button's size or padding shifts the title
        // off-centre.
        KnyIconButton(
            padding = PaddingValues(12.dp),
            icon = R.drawable.ic_close,
            dpSize = DpSize(24.dp, 24.dp),
            tintColor = KnyColor.gray60,
            onClicked = onClose
        )
        KnyText(
            text = title,
            color = KnyColor.white,
            fontSizeSp = 16.sp,
            typeface = KnyTypeface.BOLD
        )
        KnyIconButton(
            padding = PaddingValues(12.dp),
            icon = R.drawable.ic_check,
            dpSize = DpSize(24.dp, 24.dp),
            tintColor = KnyColor.gray60,
            onClicked = onConfirm
        )
    }
}

// Preview with an empty paging flow and a no-op event handler.
@Preview
@Composable
fun MakeDetailScreenPreview() {
    MakeDetailScreen(
        MakeDetailUiState(isLoading = true),
        flowOf(PagingData.empty()),
        {}
    )
}
