/*
 * Draws a rounded, fixed-height badge: a centered label with optional leading and trailing tinted
 * icons, inside a colored box that may carry a border and a click ripple. Two overloads share the
 * same layout. One runs inside a parent Row and sizes itself by weight; the other sizes itself and
 * can stretch to full width. The size value supplies height, corner radius, inner padding, icon
 * gap and label size. The type value decides whether a 1dp border is drawn.
 */
package com.elrivik.zepeto.core.designsystem

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.core.designsystem.ext.clickable
import com.elrivik.zepeto.core.designsystem.ext.dpToSp

/**
 * Row-scoped variant: its width comes from the parent Row's weight, and fill decides whether it
 * takes its whole weighted share or only what its content needs.
 */
@Composable
fun RowScope.KnyBoxBadge(
    weight: Float,
    fill: Boolean = false,
    clickable: Boolean = true,
    size: KnyBoxBadgeSize,
    type: KnyBoxBadgeType,
    label: String,
    textColor: Color,
    backgroundColor: Color,
    @DrawableRes leadingIcon: Int? = null,
    leadingTint: Color? = null,
    @DrawableRes trailingIcon: Int? = null,
    trailingTint: Color? = null,
    padding: PaddingValues = PaddingValues(0.dp, 0.dp),
    onClick: () -> Unit = {},
) {
    // Modifier order matters: outer padding comes first, so it stays outside the background.
    // Background and border share the radius, and clip comes before clickable so the black ripple
    // stays inside the rounded corners. The horizontal padding sits last, so it insets only the
    // content.
    Row(
        modifier = Modifier
            .weight(weight = weight, fill = fill)
            // Box External Layer
            .padding(padding)
            // Box Base Layer
            .height(size.height)
            .background(color = backgroundColor, shape = RoundedCornerShape(size.radius))
            .then(when (type) {
                is KnyBoxBadgeType.Line -> Modifier.border(
                    width = 1.dp,
                    color = type.lineColor,
                    shape = RoundedCornerShape(size.radius)
                )

                else -> Modifier
            })
            .clip(shape = RoundedCornerShape(size.radius))
            .then(
                // Box Click Layer
                if (clickable) Modifier.clickable(
                    true,
                    onClick = onClick,
                    rippleColor = KnyColor.black
                ) else Modifier
            )
            // Box Internal Layer
            .padding(horizontal = size.horizontalPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The leading icon and its trailing gap appear only when both the icon and the tint are
        // non-null; an icon passed without a tint is silently skipped. The icon is fixed at 14dp.
        leadingTint?.let { tint ->
            leadingIcon?.let { icon ->
                Image(
                    modifier = Modifier.size(14.dp),
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(tint),
                )
                Spacer(modifier = Modifier.width(size.gap))
            }
        }
        // The label is kept to one line and ellipsized when the weighted width is too narrow. Its
        // line height is the badge height converted to sp, so the text line fills the box
        // vertically.
        KnyText(
            text = label,
            color = textColor,
            fontSize = size.labelSize,
            typeface = KnyTypeface.NORMAL,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            lineHeight = size.height.dpToSp()
        )
        // Like the leading icon, this needs both the icon and the tint. The trailing image has no
        // size modifier, so it takes the drawable's own size rather than 14dp.
        trailingTint?.let { tint ->
            trailingIcon?.let { icon ->
                Spacer(modifier = Modifier.width(size.gap))
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(tint),
                )
            }
        }

        // When clickable is false, a spacer with a 70% white background is added after the content
        // at full badge height, and fillMaxWidth gives it whatever row width is left.
        if (!clickable) Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(size.height)
                .background(color = KnyColor.white_a70)
        )
    }
}

/**
 * Standalone variant with the same layout. fillWidth replaces weight, and a non-clickable badge
 * only loses click handling, with no white spacer added.
 */
@Composable
fun KnyBoxBadge(
    fillWidth: Boolean = false,
    clickable: Boolean = true,
    size: KnyBoxBadgeSize,
    type: KnyBoxBadgeType,
    label: String,
    textColor: Color,
    backgroundColor: Color,
    @DrawableRes leadingIcon: Int? = null,
    leadingTint: Color? = null,
    @DrawableRes trailingIcon: Int? = null,
    trailingTint: Color? = null,
    padding: PaddingValues = PaddingValues(0.dp, 0.dp),
    onClick: () -> Unit = {},
) {
    // fillMaxWidth is applied after the outer padding, so a full-width badge still keeps that
    // padding on each side.
    Row(
        modifier = Modifier
            // Box External Layer
            .padding(padding)
            .then(
                if (fillWidth) Modifier.fillMaxWidth() else Modifier
            )
            // Box Base Layer
            .height(size.height)
            .background(color = backgroundColor, shape = RoundedCornerShape(size.radius))
            .then(
                when (type) {
                    is KnyBoxBadgeType.Line -> Modifier.border(
                        width = 1.dp,
                        color = type.lineColor,
                        shape = RoundedCornerShape(size.radius)
                    )

                    else -> Modifier
                }
            )
            .clip(shape = RoundedCornerShape(size.radius))
            .then(
                // Box Click Layer
                if (clickable) Modifier.clickable(
                    true,
                    onClick = onClick,
                    rippleColor = KnyColor.black
                ) else Modifier
            )
            // Box Internal Layer
            .padding(horizontal = size.horizontalPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        leadingTint?.let { tint ->
            leadingIcon?.let { icon ->
                Image(
                    modifier = Modifier.size(14.dp),
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(tint),
                )
                Spacer(modifier = Modifier.width(size.gap))
            }
        }
        KnyText(
            text = label,
            color = textColor,
            fontSize = size.labelSize,
            typeface = KnyTypeface.NORMAL,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            lineHeight = size.height.dpToSp()
        )
        trailingTint?.let { tint ->
            trailingIcon?.let { icon ->
                Spacer(modifier = Modifier.width(size.gap))
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(tint),
                )
            }
        }
    }
}

/**
 * Preview of the standalone badge: an XSmall solid badge with no icons, marked non-clickable, so
 * it shows no ripple.
 */
@Preview
@Composable
private fun KnyBoxBadgePreview() {
    KnyBoxBadge(
        fillWidth = false,
        clickable = false,
        size = KnyBoxBadgeSize.XSmall,
        type = KnyBoxBadgeType.Solid,
        label = "eirmod",
        textColor = KnyColor.white,
        backgroundColor = KnyColor.indigo60,
        leadingIcon = null,
        leadingTint = null,
        trailingIcon = null,
        trailingTint = null,
        onClick = {}
    )
}
