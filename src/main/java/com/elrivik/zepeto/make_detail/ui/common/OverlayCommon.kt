/*
 * Draws a round corner button for overlays and does the geometry that fits a rotated, scaled
 * overlay inside a container. calculateMaxScale and clampTranslation both use the axis-aligned box
 * around the rotated content. clampTranslation keeps that box inside the container and also
 * returns its center as a 0..1 ratio. translationFromRatio and withCanvasSize turn that ratio back
 * into a center-relative translation when the canvas size changes.
 */
package com.elrivik.zepeto.make_detail.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.elrivik.zepeto.core.designsystem.KnyImage
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

private const val DEGREES_TO_RADIANS = 0.017453292519943295

@Composable
fun OverlayCornerButton(
    modifier: Modifier,
    imageRes: Int,
    onClick: (() -> Unit)?,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(KnyColor.white)
                .padding(6.dp)
                .let { if (onClick != null) it.clickable(onClick = onClick) else it },
            contentAlignment = Alignment.Center,
        ) {
            KnyImage(
                imageRes,
                KnyColor.black,
                Modifier.size(19.dp),
            )
        }
    }
}

/**
 * Returns the largest scale at which the rotated content still fits the box, or null for
 * non-positive sizes or a non-finite result; e.g. 100x50 content at 90 degrees in a 200x200 box is
 * 50x100 rotated, so min(4, 2) = 2.
 */
fun calculateMaxScale(
    boxSize: IntSize,
    contentSize: IntSize,
    rotation: Float,
): Float? {
    if (boxSize.width <= 0 || boxSize.height <= 0 || contentSize.width <= 0 || contentSize.height <= 0) {
        return null
    }

    val radian = rotation * DEGREES_TO_RADIANS
    val cosTheta = abs(cos(radian))
    val sinTheta = abs(sin(radian))
    // These are the extents of the bounding box around the rotated rectangle; abs keeps them
    // positive in every quadrant.
    val rotatedWidth = contentSize.width * cosTheta + contentSize.height * sinTheta
    val rotatedHeight = contentSize.width * sinTheta + contentSize.height * cosTheta
    if (rotatedWidth == 0.0 || rotatedHeight == 0.0) return null

    val scaleX = boxSize.width / rotatedWidth
    val scaleY = boxSize.height / rotatedHeight
    val maxScale = min(scaleX, scaleY)
    if (!maxScale.isFinite() || maxScale <= 0.0) return null
    return maxScale.toFloat()
}

fun clampTranslation(
    translation: Offset,
    containerSize: IntSize,
    overlaySize: IntSize? = null,
    overlayScale: Float = 1f,
    overlayRotation: Float = 0f,
): Pair<Offset, Offset> {
    // With an unmeasured container nothing can move, so the overlay is treated as centered at
    // ratio 0.5.
    if (containerSize.width == 0 || containerSize.height == 0) return Offset.Zero to Offset(0.5f, 0.5f)

    val halfWidth = containerSize.width / 2f
    val halfHeight = containerSize.height / 2f

    // Without a positive overlay size the half-extents are zero and only the center point is
    // clamped.
    val (overlayHalfWidth, overlayHalfHeight) = if (overlaySize != null && overlaySize.width > 0 && overlaySize.height > 0) {
        // 이미지 회전이 반영된 실제 너비/높이 계산
        val radian = overlayRotation * DEGREES_TO_RADIANS
        val cosTheta = abs(cos(radian))
        val sinTheta = abs(sin(radian))
        val rotatedWidth = (overlaySize.width * cosTheta + overlaySize.height * sinTheta) * overlayScale
        val rotatedHeight = (overlaySize.width * sinTheta + overlaySize.height * cosTheta) * overlayScale
        
        (rotatedWidth / 2f).toFloat() to (rotatedHeight / 2f).toFloat()
    } else {
        0f to 0f
    }

    // 이동 가능한 범위
    val minX = overlayHalfWidth.coerceAtMost(halfWidth)
    // Capping at half the container keeps min no larger than max; an overlay bigger than the
    // container collapses both ranges to the container center.
    val minY = overlayHalfHeight.coerceAtMost(halfHeight)
    val maxX = (containerSize.width - minX).coerceAtLeast(minX)
    val maxY = (containerSize.height - minY).coerceAtLeast(minY)
    
    // 오버레이의 중심점 위치
    val candidateScreenX = translation.x + halfWidth
    val candidateScreenY = translation.y + halfHeight

    val screenX = candidateScreenX.coerceIn(minX, maxX)
    val screenY = candidateScreenY.coerceIn(minY, maxY)
    
    // 클램프된 translation 계산
    val adjustedTranslation = Offset(
        x = screenX - halfWidth,
        y = screenY - halfHeight
    )
    
    // 클램프된 위치를 0..1 범위로 정규화
    val normalizedX = if (containerSize.width == 0) 0.5f else screenX / containerSize.width
    // The ratio comes from the clamped center, so it stays within 0..1.
    val normalizedY = if (containerSize.height != 0) screenY / containerSize.height else 0.5f
    return adjustedTranslation to Offset(normalizedX, normalizedY)
}

/**
 * Maps a 0..1 center ratio back to a translation from the canvas center, clamping the ratio first;
 * e.g. (0.75, 0.5) on 400x300 gives (100, 0).
 */
fun translationFromRatio(
    ratio: Offset,
    canvasSize: IntSize,
): Offset {
    if (canvasSize.width == 0 || canvasSize.height == 0) return Offset.Zero
    val halfWidth = canvasSize.width / 2f
    val halfHeight = canvasSize.height / 2f
    val targetX = (ratio.x.coerceIn(0f, 1f) * canvasSize.width) - halfWidth
    val targetY = (ratio.y.coerceIn(0f, 1f) * canvasSize.height) - halfHeight
    return Offset(targetX, targetY)
}

/**
 * Rebuilds the translation from positionRatio so the overlay keeps its relative place after a
 * resize; scale and rotation are unchanged.
 */
fun OverlayTransform.withCanvasSize(
    canvasSize: IntSize,
): OverlayTransform {
    val updatedTranslation = translationFromRatio(positionRatio, canvasSize)
    return copy(translation = updatedTranslation)
}
