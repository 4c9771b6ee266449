/*
 * Renders one tappable icon-and-label column per TextEditorTab and reports taps through
 * onTabClick. Which tab is selected comes only from the caller's selectedTab; the bar keeps no
 * state of its own apart from its scroll position.
 */
package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.make_detail.model.enums.TextEditorTab

/** Tab bar of the text editor panel, in the shape of StickerEditorTabs. */
@Composable
fun TextEditorTabs(
    selectedTab: TextEditorTab,
    onTabClick: (TextEditorTab) -> Unit,
) {
    // The row scrolls sideways when the tabs need more width than it has.
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tabs appear in the enum's declaration order, so a new entry shows up here with no
        // change, as long as it has iconResId and labelResId.
        TextEditorTab.entries.forEach { tab ->
            val color = if (tab == selectedTab) KnyColor.white else KnyColor.gray60
            // clickable comes before padding, so the padded area is part of the tap target;
            // tapping the selected tab still calls onTabClick.
            Column(
                modifier = Modifier.clickable { onTabClick(tab) }.padding(horizontal = 12.dp, vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon has no content description; screen readers get the tab's name from the
                // label text below it.
                Icon(painter = painterResource(tab.iconResId), contentDescription = null, modifier = Modifier.size(24.dp), tint = color)
                Spacer(modifier = Modifier.height(4.dp))
                // Icon and label share one colour: white for the selected tab and gray60 for the
                // others.
                KnyText(text = stringResource(tab.labelResId), color = color, fontSize = 11.sp, typeface = KnyTypeface.NORMAL)
            }
        }
    }
}
