/*
 * Draws a centered horizontal strip with one clickable icon-and-label item for each
 * StickerEditorTab entry. The caller owns the selection: StickerEditorTabs compares each entry
 * with selectedTab to choose its tint, and a tap only reports the tapped tab through
 * onTabSelected. The highlight therefore moves only after the caller passes a new selectedTab back
 * in.
 */
package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.make_detail.model.enums.StickerEditorTab

@Composable
fun StickerEditorTabs(
    selectedTab: StickerEditorTab,
    onTabSelected: (StickerEditorTab) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Items follow the enum's declaration order, so adding an entry adds a tab here with no
        // other change.
        StickerEditorTab.entries.forEach { tab ->
            val (containerColor, contentColor) = if (tab == selectedTab) {
                Pair(Color.Transparent, KnyColor.white)
            } else {
                Pair(Color.Transparent, KnyColor.gray60)
            }

            StickerEditorTabItem(
                tab = tab,
                containerColor = containerColor,
                contentColor = contentColor,
                onClick = { onTabSelected(tab) }
            )
        }
    }
}

@Composable
private fun StickerEditorTabItem(
    tab: StickerEditorTab,
    containerColor: Color,
    contentColor: Color,
    onClick: () -> Unit
) {
    // Because clickable comes before padding, the touch area also covers the 12dp horizontal and
    // 8dp vertical padding around the icon and label.
    Box(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(tab.iconResId),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = contentColor,
            )
            // Puts a 4dp gap between the 24dp icon and the 11sp label.
            Spacer(modifier = Modifier.height(4.dp))
            KnyText(
                text = stringResource(tab.labelResId),
                color = contentColor,
                fontSize = 11.sp,
                typeface = KnyTypeface.NORMAL
            )
        }
    }
}
