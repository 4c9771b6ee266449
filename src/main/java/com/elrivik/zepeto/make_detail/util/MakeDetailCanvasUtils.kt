/*
 * Compose layout modifiers that work in raw pixels, plus Android resource helpers for drawables,
 * texture masking and palette colors. They share no state; each function stands alone.
 */
package com.elrivik.zepeto.make_detail.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.core.content.ContextCompat
import com.elrivik.zepeto.make_detail.model.enums.ColorPalette
import com.elrivik.zepeto.resource.R

/**
 * Measures the child with the incoming constraints, keeps its own size equal to the child's, and
 * shifts only the placement. Fractions are truncated toward zero, so x = 12.9 places at 12 and x =
 * -3.7 at -3. placeRelative mirrors the x offset in right-to-left layouts.
 */
@Composable
fun Modifier.absoluteOffsetPx(x: Float, y: Float): Modifier {
    return this
        .then(
            Modifier.layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                val offsetX = x.toInt()
                val offsetY = y.toInt()
                layout(placeable.width, placeable.height) {
                    placeable.placeRelative(offsetX, offsetY)
                }
            }
        )
}

/**
 * Ignores the parent's constraints and forces an exact pixel size, so w = 100.6 and h = 40.2 give
 * a 100 by 40 box with the child pinned at its top-left.
 */
@Composable
fun Modifier.sizePx(w: Float, h: Float): Modifier {
    return this
        .then(
            Modifier.layout { measurable, _ ->
                val widthPx = w.toInt()
                val heightPx = h.toInt()
                val placeable = measurable.measure(Constraints.fixed(widthPx, heightPx))
                layout(widthPx, heightPx) { placeable.place(0, 0) }
            }
        )
}

/**
 * Looks the drawable up by name at runtime. If the name is not found, getIdentifier returns 0 and
 * the fixed fallback drawable is used instead. That lookup can itself return 0.
 */
fun getDrawableId(context: Context, name: String): Int {
    val resId = context.resources.getIdentifier(name, "drawable", context.packageName)
    if (resId == 0) {
        return context.resources.getIdentifier("tob_6_base", "drawable", context.packageName)
    }
    return resId
}

/**
 * Output size follows the mask's intrinsic size, and the texture is stretched to fit it. MULTIPLY
 * multiplies both alpha and color. The texture therefore survives only where the mask is opaque,
 * and dark mask pixels darken it.
 */
fun createMaskedTextureBitmap(context: Context, textureResId: Int, maskResId: Int): ImageBitmap {
    val textureDrawable = ContextCompat.getDrawable(context, textureResId)!!
    val maskDrawable = ContextCompat.getDrawable(context, maskResId)!!
    val maskBitmap = Bitmap.createBitmap(
        maskDrawable.intrinsicWidth,
        maskDrawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    val maskCanvas = android.graphics.Canvas(maskBitmap)
    maskDrawable.setBounds(0, 0, maskCanvas.width, maskCanvas.height)
    maskDrawable.draw(maskCanvas)
    val textureBitmap = Bitmap.createBitmap(maskBitmap.width, maskBitmap.height, Bitmap.Config.ARGB_8888)
    val textureCanvas = android.graphics.Canvas(textureBitmap)
    textureDrawable.setBounds(0, 0, textureCanvas.width, textureCanvas.height)
    textureDrawable.draw(textureCanvas)
    val resultBitmap = Bitmap.createBitmap(maskBitmap.width, maskBitmap.height, Bitmap.Config.ARGB_8888)
    val resultCanvas = android.graphics.Canvas(resultBitmap)
    val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    resultCanvas.drawBitmap(textureBitmap, 0f, 0f, null)
    resultCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint)
    maskPaint.xfermode = null
    return resultBitmap.asImageBitmap()
}

@ColorRes
fun ColorPalette.toColorResId(): Int = when (this) {
    // RAINBOW has no single color, so it shares NONE's resource.
    ColorPalette.NONE -> R.color.NONE
    ColorPalette.RAINBOW -> R.color.NONE
    ColorPalette.RED -> R.color.RED
    ColorPalette.ORANGE -> R.color.ORANGE
    ColorPalette.YELLOW -> R.color.YELLOW
    ColorPalette.GREEN -> R.color.GREEN
    ColorPalette.LIGHT_BLUE -> R.color.LIGHT_BLUE
    ColorPalette.BLUE -> R.color.BLUE
    ColorPalette.PURPLE -> R.color.PURPLE
    ColorPalette.GRAY -> R.color.GRAY
    ColorPalette.LIGHT_GRAY -> R.color.LIGHT_GRAY
    ColorPalette.DARK_GRAY -> R.color.DARK_GRAY
    ColorPalette.BLACK_GRAY -> R.color.BLACK_GRAY
    ColorPalette.BLACK -> R.color.BLACK
}
