/*
 * Draws a horizontally scrolling row of rounded tabs, one for each StickerCategory entry in
 * declaration order. The caller owns the selection: it passes the current category in and gets
 * taps back through onCategorySelected. The highlight moves only when the caller recomposes with a
 * new value. A private item composable draws each tab from colors and a label that the row has
 * already worked out.
 */
package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.core.designsystem.ext.clickable
import com.elrivik.zepeto.make_detail.model.enums.StickerCategory

@Composable
private fun CategoryTabItem(
    backgroundColor: androidx.compose.ui.graphics.Color,
    textColor: androidx.compose.ui.graphics.Color,
    label: String,
    onClick: () -> Unit
) {
    // Clip comes before background, so the fill takes the rounded 20dp shape. Padding comes last,
    // so it sits inside the fill and insets the label within the pill.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(backgroundColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        KnyText(
            text = label,
            color = textColor,
            fontSize = 13.sp,
            typeface = KnyTypeface.BOLD
        )
    }
}

@Composable
fun StickerCategoryTabs(
    selectedCategory: StickerCategory,
    onCategorySelected: (StickerCategory) -> Unit,
    modifier: Modifier = Modifier
) {
    // Vertical padding sits outside the scroll container. Horizontal padding is inside it, so it
    // scrolls with the tabs and shows as space at each end of the row.
    Row(
        modifier = modifier
            .padding(vertical = 8.dp)
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Enum equality means exactly one tab is drawn as selected.
        StickerCategory.entries.forEach { category ->
            val isSelected = category == selectedCategory
            // Selected tab: white background with dark text; others: dark background with lighter text
            val (backgroundColor, textColor) = if (isSelected) {
                KnyColor.white to KnyColor.gray100
            } else {
                KnyColor.gray100 to KnyColor.gray50
            }

            // Each lambda captures its own category. Tapping the tab that is already selected
            // still calls onCategorySelected.
            CategoryTabItem(
                backgroundColor = backgroundColor,
                textColor = textColor,
                label = stringResource(category.displayNameResId),
                onClick = { onCategorySelected(category) }
            )
        }
    }
}
