/*
 * Lays out a template's part images on a canvas scaled from a 512-unit coordinate space to the
 * screen width, then hands the caller its layout info. The width and ratio are derived first, then
 * the height from the part coordinates. Images go into an inner top-start box centred
 * horizontally, and the caller's content is composed last in that same box.
 */
package com.elrivik.zepeto.make_detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.elrivik.zepeto.domain.template.model.Part
import com.elrivik.zepeto.make_detail.util.getDrawableId
import com.elrivik.zepeto.make_detail.util.absoluteOffsetPx
import com.elrivik.zepeto.make_detail.util.sizePx
import kotlin.math.max

@Composable
fun PartsCanvas(parts: List<Part>, appliedColors: Map<String, Color>, overrides: Map<String, String> = emptyMap(), content: @Composable BoxScope.(CanvasLayoutInfo) -> Unit = {}) {
    // An empty list returns before any composition, so neither images nor caller content appear.
    if (parts.isEmpty()) return
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val containerWidthPx = with(density) { configuration.screenWidthDp.dp.toPx() }
    // Screens 1600px or wider get a fixed 1080px canvas, while narrower ones use their full width;
    // a 1080px screen gives a ratio of 1080/512 = 2.109375.
    val baseW = if (containerWidthPx >= 1600) 1080f else containerWidthPx
    val ratio = baseW / 512f
    // Only the first part's coordinates are drawn.
    val coords = parts.first().coordinates
    // Height is the lowest scaled bottom edge, so y 100 and height 50 at ratio 2 give 300px; no
    // coordinates give 0.
    val contentHeightPx = remember(coords, ratio) {
        var maxY = 0f
        coords.forEach { c ->
            val top = c.yCoordinate * ratio
            val bottom = top + c.height * ratio
            maxY = max(maxY, bottom)
        }
        maxY
    }
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
        Box(modifier = Modifier
            .width(with(density) { baseW.toDp() })
            .height(with(density) { contentHeightPx.toDp() }),
            contentAlignment = Alignment.TopStart) {
        coords.forEach { c ->
            val assetName = c.partsImageName.lowercase()
            val resId = getDrawableId(context, assetName)
            val xPx = c.xCoordinate * ratio
            val yPx = c.yCoordinate * ratio
            val wPx = c.width * ratio
            val hPx = c.height * ratio
            // Image names with no drawable (id 0) are skipped without error.
            if (resId != 0) {
                val basePainter = painterResource(resId)
                val imgModifier = Modifier.absoluteOffsetPx(xPx, yPx).sizePx(wPx, hPx)
                Image(painter = basePainter, contentDescription = null, modifier = imgModifier)
            }
        }
        // Composed after the images, so caller content draws above them and can place itself with
        // the same ratio.
        this.content(CanvasLayoutInfo(baseW, contentHeightPx, ratio))
    }
    }
}
