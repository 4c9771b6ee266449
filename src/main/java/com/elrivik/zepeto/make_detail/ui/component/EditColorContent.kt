/*
 * Draws a horizontal, scrollable row of colour palette swatches and outlines the swatch whose
 * resource colour equals a given image colour. EditColorContent walks the list and works out for
 * each item whether it is selected. It then hands the item to ColorItem, which draws an icon
 * button and lays a white rounded border over it when selected. Selection is not stored here; it
 * is derived again from selectImageColor, and a tap only reports the tapped palette to the
 * caller's onClick.
 */
package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.elrivik.zepeto.make_detail.model.enums.ColorPalette
import com.elrivik.zepeto.make_detail.util.toColorResId
import com.elrivik.zepeto.ui.KnyIconButton
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

@Composable
private fun ColorItem(
    palette: ColorPalette,
    isSelected: Boolean,
    onClick: (ColorPalette) -> Unit,
) {
    // NONE gets a 24dp icon with 15dp padding, and every other palette gets a 48dp icon with 3dp
    // padding.
    val (paddingValue, size) = if (palette == ColorPalette.NONE) {
        PaddingValues(15.dp) to DpSize(24.dp, 24.dp)
    } else
        PaddingValues(3.dp) to DpSize(48.dp, 48.dp)

    Box(contentAlignment = Alignment.Center) {
        KnyIconButton(
            padding = paddingValue,
            iconRes = palette.resId,
            size = size,
            onClick = { onClick(palette) }
        )

        if (isSelected) {
            // The overlay fills the parent box and is inset by the same padding as the button, so
            // the border hugs the icon rather than the outer box.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .padding(paddingValue)
                    .border(
                        width = 2.dp,
                        color = Color.White,
                        shape = RoundedCornerShape(9.dp)
                    )
            )
        }
    }
}

@Composable
fun EditColorContent(
    modifier: Modifier = Modifier,
    colors: PersistentList<ColorPalette>,
    selectImageColor: Color? = null,
    onClick: (ColorPalette) -> Unit,
) {
    val context = LocalContext.current
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 21.dp),
        contentPadding = PaddingValues(horizontal = 18.dp),
        horizontalArrangement = Arrangement.Absolute.spacedBy(4.dp)
    ) {
        // Keys come from the enum name, so listing a palette twice would give duplicate keys,
        // which a lazy list does not allow.
        items(
            count = colors.size,
            key = { index -> colors[index].name }
        ) { index ->
            val item = colors[index]
            // The lookup runs again only when the item or selectImageColor changes.
            val isSelected = remember(item, selectImageColor) {
                if (item == ColorPalette.NONE || item == ColorPalette.RAINBOW) {
                    false
                } else {
                    try {
                        val colorResId = item.toColorResId()
                        // A resource id of 0 or a null selectImageColor gives false; otherwise the
                        // ARGB ints must match exactly, e.g. a resource colour of 0xFFFF0000
                        // matches Color.Red.
                        colorResId != 0 && selectImageColor?.let {
                            val targetColor = ContextCompat.getColor(context, colorResId)

                            targetColor == selectImageColor.toArgb()
                        } == true
                    } catch (e: Exception) {
                        false
                    }
                }
            }

            ColorItem(
                palette = item,
                isSelected = isSelected,
                onClick = onClick
            )
        }
    }
}

/**
 * The preview passes no selectImageColor, so no swatch is outlined.
 */
@Preview
@Composable
private fun EditColorContentPreview() {
    EditColorContent(
        colors = persistentListOf(
            ColorPalette.NONE,
            ColorPalette.RAINBOW,
            ColorPalette.RED,
            ColorPalette.ORANGE,
        ),
        onClick = {}
    )
}
