/*
 * Draws the layer of stickers over a canvas and lets the user move, scale, rotate, flip, copy and
 * delete the selected sticker. StickerOverlaysLayer picks an editable or a static wrapper for each
 * sticker, and both render through OverlaySticker. OverlaySticker places the image by a pixel
 * translation, then applies a graphics-layer scale and rotation. The editable wrapper keeps its
 * own translation, scale and rotation state, seeded from the stored StickerOverlay by
 * toOverlayTransform and updated again when the stored values change. Each gesture clamps the new
 * values and reports them upward through onTransform, and the image reports its laid-out size back
 * so clamping can use it.
 */
package com.elrivik.zepeto.make_detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.make_detail.state.StickerOverlay
import com.elrivik.zepeto.make_detail.ui.common.OverlayCornerButton
import com.elrivik.zepeto.make_detail.ui.common.OverlayTransform
import com.elrivik.zepeto.make_detail.ui.common.clampTranslation
import com.elrivik.zepeto.make_detail.ui.common.translationFromRatio
import com.elrivik.zepeto.resource.R
import kotlinx.collections.immutable.PersistentList
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Scale bounds used by both the pinch gesture and the corner-button drag in
 * EditableStickerOverlay.
 */
private const val MIN_STICKER_SCALE = 0.3f
private const val MAX_STICKER_SCALE = 3.0f

/**
 * Wrapper for the selected sticker: gestures write the local state first, so the sticker follows
 * the finger without waiting for the caller, then pass the clamped values on through onTransform.
 * The state is keyed on overlay.id, so it starts over from the stored transform when a different
 * sticker takes this slot.
 */
@Composable
fun BoxScope.EditableStickerOverlay(
    overlay: StickerOverlay,
    canvasSize: IntSize,
    onTransform: (Offset, Float, Float) -> Unit,
    onSelect: () -> Unit,
    onDelete: () -> Unit,
    onFlip: () -> Unit,
    onCopy: () -> Unit
) {
    // Pixel transform derived from the stored ratio, recomputed on a canvas resize because the
    // same ratio maps to different pixels.
    val initialTransform = remember(overlay.id, canvasSize) { overlay.toOverlayTransform(canvasSize) }
    var translation by remember(overlay.id) { mutableStateOf(initialTransform.translation) }
    var scale by remember(overlay.id) { mutableStateOf(initialTransform.scale) }
    var rotation by remember(overlay.id) { mutableStateOf(initialTransform.rotation) }
    // Filled in by OverlaySticker's onSizeChanged after layout; until then clampTranslation
    // receives IntSize.Zero.
    var contentSize by remember(overlay.id) { mutableStateOf(IntSize.Zero) }

    // Copies stored values into local state when the model's position, scale or rotation, or the
    // canvas size, changes, including changes made outside these gestures. Each field is written
    // only if it differs.
    LaunchedEffect(overlay.positionRatio, overlay.scale, overlay.rotation, canvasSize) {
        val source = overlay.toOverlayTransform(canvasSize)
        if (translation != source.translation) translation = source.translation
        if (scale != source.scale) scale = source.scale
        if (rotation != source.rotation) rotation = source.rotation
    }

    // Handles pinch, pan and twist on the sticker image. Pan arrives in the image's own
    // coordinates because the transformable modifier sits inside the sticker's scaled and rotated
    // graphics layer, hence the conversion below.
    val transformState = rememberTransformableState { zoomChange, panChange, rotationChange ->
        val newScale = scale * zoomChange
        // Keep rotation within [0, 360)
        val newRotation = (rotation + rotationChange).let { ((it % 360f) + 360f) % 360f }
        // For example, scale 2.8 with zoomChange 1.2 gives 3.36, which is stored as 3.0, while a
        // further pinch-in at 0.3 stays at 0.3.
        val clampedScale = newScale.coerceIn(MIN_STICKER_SCALE, MAX_STICKER_SCALE)

        val currentScale = scale
        // Falls back to 1 so that a zero or non-finite stored scale neither wipes out the pan nor
        // turns it into NaN.
        val safeCurrentScale = if (currentScale == 0f || !currentScale.isFinite()) 1f else currentScale
        // Turning by the rotation and multiplying by the scale before this update turns the pan
        // back into canvas pixels. At scale 2, a local pan of 10 moves the sticker 20 px.
        val panAngle = rotation * PI / 180.0
        val panCos = cos(panAngle).toFloat()
        val panSin = sin(panAngle).toFloat()
        val panScaledChange = Offset(
            (panChange.x * panCos - panChange.y * panSin) * safeCurrentScale,
            (panChange.x * panSin + panChange.y * panCos) * safeCurrentScale
        )
        val newTranslationRaw = translation + panScaledChange
        // Clamped with the new scale and rotation, since both change how far the sticker reaches.
        // The pair's first value becomes local state and the second is what onTransform reports.
        val clampedTranslation = clampTranslation(
            translation = newTranslationRaw,
            containerSize = canvasSize,
            overlaySize = contentSize,
            overlayScale = clampedScale,
            overlayRotation = newRotation
        )
        translation = clampedTranslation.first
        scale = clampedScale
        rotation = newRotation
        onTransform(clampedTranslation.second, clampedScale, newRotation)
    }

    // 45 degrees in radians: the button drag projects onto axes turned by this angle.
    val sensitivityAngle = PI / 4f
    // Scale change per pixel along the scale axis: 500 px adds 1.0.
    val dragSensitivity = 0.002f
    // Degrees per pixel along the rotation axis: 100 px turns the sticker 30 degrees.
    val rotationSensitivity = 0.3f

    // Drag handler for the transform corner button, keyed on overlay.id so the gesture restarts
    // for a new sticker. It reads scale and rotation through the state delegates, so each event
    // sees the latest values.
    val buttonDragModifier = Modifier.pointerInput(overlay.id) {
        detectDragGestures { change, dragAmount ->
            change.consume()
            // Project the drag onto axes turned by 45 degrees: one drives scale, the other rotation
            val rotatedX = dragAmount.x * cos(sensitivityAngle).toFloat() + dragAmount.y * sin(sensitivityAngle).toFloat()
            // A drag of (10, 10) gives rotatedX ≈ 14.14 and rotatedY = 0, so the scale grows by
            // about 0.028 with no turn. A drag of (10, -10) gives rotatedX = 0 and rotatedY ≈
            // -14.14, a turn of about -4.2 degrees, which from 0 normalizes to about 355.8.
            val rotatedY = dragAmount.x * -sin(sensitivityAngle).toFloat() + dragAmount.y * cos(sensitivityAngle).toFloat()

            val newScale = scale + rotatedX * dragSensitivity
            val newRotation = (rotation + rotatedY * rotationSensitivity)
                .let { ((it % 360f) + 360f) % 360f }
            val clampedScale = newScale.coerceIn(MIN_STICKER_SCALE, MAX_STICKER_SCALE)

            // This drag does not move the translation, but it is clamped again because a larger or
            // turned sticker may now reach past the canvas edge.
            val clampedTranslation = clampTranslation(
                translation = translation,
                containerSize = canvasSize,
                overlaySize = contentSize,
                overlayScale = clampedScale,
                overlayRotation = newRotation
            )
            translation = clampedTranslation.first
            scale = clampedScale
            rotation = newRotation
            onTransform(clampedTranslation.second, clampedScale, newRotation)
        }
    }

    // Unscaled side of the sticker image. At density 3, 100 dp is 300 px, shown as 600 px at scale
    // 2.
    val sizePx = with(LocalDensity.current) { 100.dp.toPx() }
    OverlaySticker(
        overlay = overlay,
        translation = translation,
        scale = scale,
        rotation = rotation,
        sizePx = sizePx,
        modifier = Modifier.align(Alignment.Center),
        contentModifier = Modifier.transformable(state = transformState),
        showBorder = true,
        buttonModifier = buttonDragModifier,
        onDelete = onDelete,
        onFlip = onFlip,
        onCopy = onCopy,
        onSizeChanged = { contentSize = it }
    )
}

/**
 * Shared renderer. Without showBorder it draws only the image. With it, it adds a border and
 * corner buttons: the transform button is always present, and each of the others appears only when
 * its callback is non-null.
 */
@Composable
fun OverlaySticker(
    overlay: StickerOverlay,
    translation: Offset,
    scale: Float,
    rotation: Float,
    sizePx: Float,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    showBorder: Boolean = false,
    buttonModifier: Modifier = Modifier,
    onDelete: (() -> Unit)? = null,
    onFlip: (() -> Unit)? = null,
    onCopy: (() -> Unit)? = null,
    onSizeChanged: (IntSize) -> Unit = {}
) {
    val density = LocalDensity.current
    // Rounded to whole pixels, so (12.6, -3.4) becomes (13, -3).
    val translationPx = IntOffset(translation.x.roundToInt(), translation.y.roundToInt())

    // The offset comes before the graphics layer, so the translation itself is not scaled or
    // rotated. Scale and rotation pivot on the layer's default centre origin.
    val baseModifier = modifier
        .offset { translationPx }
        .graphicsLayer {
            rotationZ = rotation
            scaleX = scale
            scaleY = scale
        }

    // Both branches keep the 10 dp padding, so the layout size is the same with or without the
    // border, which is drawn around the padded area.
    val overlayBorderModifier = if (showBorder) {
        Modifier.border(width = 1.dp, color = KnyColor.white.copy(alpha = 0.6f), shape = RoundedCornerShape(0.dp))
            .padding(10.dp)
    } else {
        Modifier.padding(10.dp)
    }

    Box(modifier = baseModifier, contentAlignment = Alignment.Center) {
        // The painter source is the bitmap first, then the drawable resource (0 means none), then
        // the URI loaded by Coil. With none of these, the function returns and nothing is drawn,
        // neither border nor buttons.
        val painter: Painter = when {
            overlay.imageBitmap != null -> BitmapPainter(overlay.imageBitmap!!)
            overlay.drawableResId != 0 -> painterResource(id = overlay.drawableResId)
            overlay.imageUri != null -> rememberAsyncImagePainter(model = overlay.imageUri)
            else -> return
        }

        // The gesture or click modifier covers the 100 dp area inside the padding.
        // onGloballyPositioned reports the laid-out size, which ignores the outer layer's scale
        // and rotation, which is why clamping receives those separately.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = overlayBorderModifier
                .size(with(density) { sizePx.toDp() })
                .then(contentModifier)
                .onGloballyPositioned { coordinates -> onSizeChanged(coordinates.size) }
                .graphicsLayer {
                    // Mirroring sits in a layer after contentModifier, so gesture input is not
                    // mirrored. Offscreen compositing renders the image into its own buffer, so
                    // blendMode and alpha apply to it as a whole.
                    scaleX = if (overlay.isFlipped) -1f else 1f
                    alpha = overlay.opacity
                    blendMode = overlay.effect.blendMode
                    compositingStrategy = CompositingStrategy.Offscreen
                },
            alpha = 1f
        )

        if (showBorder) {
            val overlayGap = with(density) { 15.dp.toPx() }
            // Counter the sticker's scale so the corner buttons keep their size
            val inverseScale = 1f / (scale.takeIf { it > 0f } ?: 1f)
            Box(
                modifier = Modifier.matchParentSize(),
                contentAlignment = Alignment.Center
            ) {
                // The transform button has no click action. buttonModifier follows the layer that
                // undoes the sticker's scale and rotation, so its drag amounts arrive roughly in
                // screen directions.
                OverlayCornerButton(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .graphicsLayer {
                            translationX = overlayGap
                            translationY = overlayGap
                            scaleX = inverseScale
                            scaleY = inverseScale
                            rotationZ = -rotation
                        }
                        .then(buttonModifier),
                    imageRes = R.drawable.ic_transform,
                    onClick = null
                )
                if (onDelete != null) {
                    OverlayCornerButton(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .graphicsLayer {
                                translationX = -overlayGap
                                translationY = -overlayGap
                                scaleX = inverseScale
                                scaleY = inverseScale
                                rotationZ = -rotation
                            },
                        imageRes = R.drawable.ic_close,
                        onClick = onDelete
                    )
                }
                if (onCopy != null) {
                    OverlayCornerButton(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .graphicsLayer {
                                translationX = -overlayGap
                                translationY = overlayGap
                                scaleX = inverseScale
                                scaleY = inverseScale
                                rotationZ = -rotation
                            },
                        imageRes = R.drawable.ic_copy,
                        onClick = onCopy
                    )
                }
                if (onFlip != null) {
                    OverlayCornerButton(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .graphicsLayer {
                                translationX = overlayGap
                                translationY = -overlayGap
                                scaleX = inverseScale
                                scaleY = inverseScale
                                rotationZ = -rotation
                            },
                        imageRes = R.drawable.ic_flip,
                        onClick = onFlip
                    )
                }
            }
        }
    }
}

@Composable
fun BoxScope.StaticStickerOverlay(
    overlay: StickerOverlay,
    canvasSize: IntSize,
    onSelect: () -> Unit
) {
    // Keyed on the whole overlay, so any stored change recomputes the placement. There is no local
    // state, so the sticker only follows the model.
    val transform = remember(overlay, canvasSize) { overlay.toOverlayTransform(canvasSize) }
    val sizePx = with(LocalDensity.current) { 100.dp.toPx() }
    val overlayInteractionSource = remember { MutableInteractionSource() }
    // Tapping the image calls onSelect with no ripple, and no border or buttons are drawn.
    OverlaySticker(
        overlay = overlay,
        translation = transform.translation,
        scale = transform.scale,
        rotation = transform.rotation,
        sizePx = sizePx,
        modifier = Modifier.align(Alignment.Center),
        contentModifier = Modifier.clickable(
            interactionSource = overlayInteractionSource,
            indication = null,
            onClick = onSelect
        )
    )
}

/**
 * Only the sticker whose id equals selectedId is editable; all others are static. List order is
 * drawing order, so later stickers are drawn above earlier ones.
 */
@Composable
fun StickerOverlaysLayer(
    stickerOverlays: PersistentList<StickerOverlay>,
    selectedId: String?,
    deleteMode: Boolean,
    canvasSize: IntSize,
    onStickerTransform: (String, Offset, Float, Float) -> Unit,
    onStickerSelect: (String) -> Unit,
    onStickerDeselect: () -> Unit,
    onRemoveStickerOverlay: (String) -> Unit,
    onFlipStickerOverlay: (String) -> Unit,
    onCopyStickerOverlay: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val backgroundInteractionSource = remember { MutableInteractionSource() }

    // Tapping empty canvas deselects. Each sticker aligns itself to the centre, so translations
    // are measured from the box centre, not from TopStart.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable(
                interactionSource = backgroundInteractionSource,
                indication = null,
                onClick = { onStickerDeselect() }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The loop has no key(), so sticker composables are matched by position. The overlay.id
        // keys in the editable wrapper reset its state when a slot gets a different sticker.
        stickerOverlays.forEach { overlay ->
            if (overlay.id == selectedId) {
                EditableStickerOverlay(
                    overlay = overlay,
                    canvasSize = canvasSize,
                    onTransform = { translation, scale, rotation ->
                        onStickerTransform(overlay.id, translation, scale, rotation)
                    },
                    onSelect = { onStickerSelect(overlay.id) },
                    onDelete = { onRemoveStickerOverlay(overlay.id) },
                    onFlip = { onFlipStickerOverlay(overlay.id) },
                    onCopy = { onCopyStickerOverlay(overlay.id) }
                )
            } else {
                // In deleteMode, tapping an unselected sticker removes it instead of selecting it.
                StaticStickerOverlay(
                    overlay = overlay,
                    canvasSize = canvasSize,
                    onSelect = {
                        if (deleteMode) {
                            onRemoveStickerOverlay(overlay.id)
                        } else {
                            onStickerSelect(overlay.id)
                        }
                    }
                )
            }
        }
    }
}

/**
 * Converts the stored positionRatio into a pixel translation for this canvas size using
 * translationFromRatio. Scale, rotation and the ratio itself pass through unchanged.
 */
fun StickerOverlay.toOverlayTransform(canvasSize: IntSize): OverlayTransform {
    val translation = translationFromRatio(positionRatio, canvasSize)
    return OverlayTransform(
        translation = translation,
        scale = scale,
        rotation = rotation,
        positionRatio = positionRatio
    )
}
