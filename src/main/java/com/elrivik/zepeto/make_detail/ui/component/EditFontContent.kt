/*
 * Shows a horizontally scrolling row of font choices, each drawn as a circle with an "Aa" sample
 * in that font, its name below, and an "Active" tag when selected. EditFontContent lays out the
 * row and hands every FontUiModel to FontItem along with the shared click callback. FontItem only
 * reads the model's fields; it keeps no state and never changes selection or download status. A
 * tap sends just the font's id upward, so the caller must supply an updated list for the highlight
 * or badge to change.
 */
package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.make_detail.model.FontUiModel
import com.elrivik.zepeto.resource.R

import kotlinx.collections.immutable.PersistentList

/**
 * The caller's modifier is applied first, then full width and 21dp of vertical padding are added.
 * Items sit 18dp from each edge and 12dp apart.
 */
@Composable
fun EditFontContent(
    modifier: Modifier = Modifier,
    fonts: PersistentList<FontUiModel>,
    onClick: (fontId: String) -> Unit,
) {
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 21.dp),
        contentPadding = PaddingValues(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Keys come from the font id, so ids must be unique within the list; Compose's lazy
        // layouts reject duplicate keys at runtime.
        items(fonts, key = { it.id }) { item ->
            FontItem(model = item, onClick = onClick)
        }
    }
}

@Composable
private fun FontItem(model: FontUiModel, onClick: (fontId: String) -> Unit) {
    // The whole column, including the label and tag, is the tap target, and it reports only the
    // id.
    Column(
        modifier = Modifier.clickable { onClick(model.id) },
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(contentAlignment = Alignment.Center) {
            // A selected font gets a 2dp green ring, others a 1dp gray ring, so the 60dp circle
            // keeps its size either way.
            Box(
                modifier = Modifier
                    .size(60.dp)
                    .clip(CircleShape)
                    .border(
                        width = if (model.isSelected) 2.dp else 1.dp,
                        color = if (model.isSelected) KnyColor.green30 else KnyColor.gray80,
                        shape = CircleShape
                    )
                    .background(KnyColor.gray100),
                contentAlignment = Alignment.Center
            ) {
                // When fontResId is null, such as for a font not yet on the device, the sample
                // falls back to the default font family instead of failing.
                val fontFamily = model.fontResId?.let { resId ->
                    FontFamily(Font(resId))
                } ?: FontFamily.Default

                Text(
                    text = "Aa",
                    color = KnyColor.white,
                    fontSize = 20.sp,
                    fontFamily = fontFamily,
                    fontWeight = FontWeight.Bold
                )
            }

            // Download badge for fonts not yet on the device
            if (!model.isDownloaded) {
                // The outer Box lets this 12dp badge overlap the circle's bottom-right corner
                // rather than sit beside it.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(12.dp)
                        .background(KnyColor.green30, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_download),
                        contentDescription = null,
                        tint = KnyColor.white,
                        modifier = Modifier.size(8.dp)
                    )
                }
            }
        }

        // The name is always shown, whether or not the font is selected or downloaded.
        KnyText(
            text = model.name,
            typeface = KnyTypeface.BOLD,
            fontSize = 9.sp,
            color = KnyColor.gray50
        )

        // The tag is added below the name only for the selected font, so selected items are taller
        // than the rest.
        if (model.isSelected) {
            Box(
                modifier = Modifier
                    .background(KnyColor.indigo60, RoundedCornerShape(2.dp))
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                contentAlignment = Alignment.TopStart
            ) {
                KnyText(
                    text = "Active",
                    typeface = KnyTypeface.BOLD,
                    fontSize = 9.sp,
                    color = KnyColor.green30
                )
            }
        }
    }
}
