package com.elrivik.zepeto.make_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.make_detail.model.PartNameUiModel
import com.elrivik.zepeto.make_detail.model.getDisplayPartName
import kotlinx.collections.immutable.PersistentList

@Composable
private fun TexturePartTabItem(
    background: Color,
    textColor: Color,
    text: String,
    onClick: () -> Unit
) {
    // The background is applied before the padding, so the rounded 20dp pill spans the 12dp/4dp
    // padding as well as the text.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .background(
                color = background,
                shape = RoundedCornerShape(20.dp),
            )
            .padding(
                horizontal = 12.dp,
                vertical = 4.dp
            )
            .clickable(onClick = onClick)
    ) {
        KnyText(
            text = text,
            color = textColor,
            fontSize = 13.sp,
            typeface = KnyTypeface.BOLD
        )
    }
}

@Composable
private fun TexturePartTabs(
    list: PersistentList<PartNameUiModel>,
    onPartSelected: (String) -> Unit
) {
    // The padding comes after horizontalScroll, so the 18dp inset sits inside the scrolled content
    // and moves with the first and last tabs.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An empty list draws an empty 40dp row.
        list.forEach {
            // (background, text color) of the tab, depending on its selection
            val colors = if (it.isSelected) KnyColor.white to KnyColor.gray100
            else KnyColor.gray100 to KnyColor.gray50

            TexturePartTabItem(
                background = colors.first,
                textColor = colors.second,
                text = it.getDisplayPartName(),
                onClick = {
                    onPartSelected(it.applyKey)
                }
            )
        }
    }
}
