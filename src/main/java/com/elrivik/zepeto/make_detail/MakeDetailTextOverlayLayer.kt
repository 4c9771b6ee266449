/*
 * Renders the user's text overlays on a canvas and lets the selected one be moved, scaled,
 * rotated, deleted or duplicated. TextOverlaysLayer rounds the canvas size from CanvasLayoutInfo
 * to whole pixels. For each overlay it builds a transform from a pending transform if one exists,
 * or else from the overlay's stored ratio, and passes it to either StaticTextOverlay or
 * EditableTextOverlay. EditableTextOverlay keeps its own translation, scale and rotation state. It
 * updates that state from pinch and rotate gestures and from the corner-handle drag, then reports
 * every frame upward through onTransformChange. Both paths draw through OverlayText, and values
 * the caller sends back are adopted only while no gesture is running.
 */
package com.elrivik.zepeto.make_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.make_detail.model.FontUiModel
import com.elrivik.zepeto.make_detail.state.TextOverlay
import com.elrivik.zepeto.make_detail.ui.EditBasicBottomSheet
import com.elrivik.zepeto.make_detail.ui.common.OverlayCornerButton
import com.elrivik.zepeto.make_detail.ui.common.OverlayTransform
import com.elrivik.zepeto.make_detail.ui.common.calculateMaxScale
import com.elrivik.zepeto.make_detail.ui.common.clampTranslation
import com.elrivik.zepeto.make_detail.ui.common.translationFromRatio
import com.elrivik.zepeto.make_detail.ui.common.withCanvasSize
import com.elrivik.zepeto.resource.R
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Lower scale bound for both gesture paths. It also wins over a smaller computed cap, because the
 * upper bound is max(MIN, maxScale).
 */
private const val MIN_TEXT_OVERLAY_SCALE = 0.4f
/**
 * Scale cap used when calculateMaxScale gives null, a non-finite value or a value of zero or less.
 * Smaller valid results take its place.
 */
private const val MAX_TEXT_OVERLAY_SCALE = 6f

/**
 * Draws overlays in list order, so later ones sit on top. The overlay matching selectedId gets the
 * editable version, but only while isEditing. Every other overlay, and the selected one when not
 * editing, is static, and a tap on it either removes it or selects it depending on tapRemoves.
 */
@Composable
fun TextOverlaysLayer(
    layoutInfo: CanvasLayoutInfo,
    overlays: List<TextOverlay>,
    selectedId: String?,
    isEditing: Boolean,
    tapRemoves: Boolean,
    pendingTransforms: Map<String, OverlayTransform>,
    fonts:PersistentList<FontUiModel> = persistentListOf(),
    onTransformChange: (String, OverlayTransform) -> Unit,
    onRemoveOverlay: (String) -> Unit,
    onDuplicateOverlay: (String, Offset) -> Unit,
    onSelectOverlay: (String) -> Unit
) {
    // An empty list emits nothing at all, not even the full-size Box.
    if (overlays.isEmpty()) return

    val density = LocalDensity.current
    // Whole-pixel canvas size, with negatives clamped to 0. For example, 1079.6 x 1920.2 becomes
    // 1080 x 1920. It is recomputed only when either content dimension changes.
    val canvasSize = remember(layoutInfo.contentWidthPx, layoutInfo.contentHeightPx) {
        IntSize(
            layoutInfo.contentWidthPx.roundToInt().coerceAtLeast(0),
            layoutInfo.contentHeightPx.roundToInt().coerceAtLeast(0)
        )
    }
    // The duplicate shift is passed as a fraction of the canvas, not in pixels. At density 3,
    // 10.dp is 30 px, so a 1080 px wide canvas gives 30/1080 ≈ 0.0278. A zero dimension yields 0
    // instead of dividing by zero.
    val duplicateOffset = remember(canvasSize, density) {
        val offsetPx = with(density) { 10.dp.toPx() }
        Offset(
            if (canvasSize.width == 0) 0f else offsetPx / canvasSize.width,
            if (canvasSize.height == 0) 0f else offsetPx / canvasSize.height
        )
    }

    Box(modifier = Modifier.fillMaxSize()) {
        overlays.forEach { overlay ->
            val isSelected = overlay.id == selectedId
            // A pending transform for this id takes precedence over the overlay's own stored
            // position, scale and rotation.
            val pendingTransform = pendingTransforms[overlay.id]
            // The pending transform is adapted to the current canvas via withCanvasSize. Without
            // one, the transform is derived from the overlay's positionRatio.
            val baseTransform = pendingTransform?.withCanvasSize(canvasSize)
                ?: overlay.toOverlayTransform(canvasSize)

            // This condition and the one below are exact complements, so each overlay is composed
            // exactly once.
            if (!isSelected || !isEditing) {
                StaticTextOverlay(
                    overlay = overlay,
                    transform = baseTransform,
                    fonts = fonts,
                    onClick = {
                        if (tapRemoves) {
                            onRemoveOverlay(overlay.id)
                        } else {
                            onSelectOverlay(overlay.id)
                        }
                    }
                )
            }

            // hasPendingTransform lets the editor know whether the caller already holds a
            // transform for this overlay. When it does not, the editor reports its starting
            // transform.
            if (isSelected && isEditing) {
                EditableTextOverlay(
                    overlay = overlay,
                    canvasSize = canvasSize,
                    transform = baseTransform,
                    hasPendingTransform = pendingTransforms.containsKey(overlay.id),
                    fonts = fonts,
                    onTransformChange = { newTransform ->
                        onTransformChange(overlay.id, newTransform)
                    },
                    onDelete = { onRemoveOverlay(overlay.id) },
                    onDuplicate = { onDuplicateOverlay(overlay.id, duplicateOffset) }
                )
            }
        }
    }
}

@Preview
@Composable
private fun TextOverlaysLayerPreview() {
    // Preview on a 1080 x 1920 canvas in which the second overlay is selected and being edited, so
    // its corner controls show.
    val layout = CanvasLayoutInfo(1080f, 1920f, 1f)
    val overlays = listOf(
        TextOverlay(id = "1", text = "Hello Zepeto", positionRatio = androidx.compose.ui.geometry.Offset(0.5f, 0.5f)),
        TextOverlay(id = "2", text = "Active Text", color = KnyColor.purple, positionRatio = androidx.compose.ui.geometry.Offset(0.3f, 0.3f))
    )
    TextOverlaysLayer(
        layoutInfo = layout,
        overlays = overlays,
        selectedId = overlays[1].id,
        isEditing = true,
        tapRemoves = false,
        pendingTransforms = emptyMap(),
        onTransformChange = { _, _ -> },
        onRemoveOverlay = {},
        onDuplicateOverlay = { _, _ -> },
        onSelectOverlay = {}
    )
}

/**
 * Bottom panel aligned to the bottom center of the enclosing Box: the sheet header with title,
 * confirm and dismiss, followed by a hint line. It holds no transform state, and the callbacks go
 * straight to EditBasicBottomSheet.
 */
@Composable
fun BoxScope.TextTransformControls(
    title: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .background(KnyColor.gray100),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EditBasicBottomSheet(
            title,
            onConfirm,
            onDismiss
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            KnyText(
                text = stringResource(R.string.text_transform_touch_hint),
                fontSize = 13.sp,
                typeface = KnyTypeface.NORMAL,
                color = KnyColor.gray40
            )
        }
    }
}

@Preview
@Composable
private fun TextTransformControlsPreview() {
    Box(modifier = Modifier.fillMaxSize()) {
        TextTransformControls(
            title = "Text Controls",
            onConfirm = {},
            onDismiss = {}
        )
    }
}

/**
 * Draws the overlay with the given transform exactly as received, with no clamping. It only reacts
 * to taps when onClick is supplied.
 */
@Composable
fun BoxScope.StaticTextOverlay(
    overlay: TextOverlay,
    transform: OverlayTransform,
    fonts: PersistentList<FontUiModel> = persistentListOf(),
    onClick: (() -> Unit)? = null
) {
    OverlayText(
        overlay = overlay,
        translation = transform.translation,
        scale = transform.scale,
        rotation = transform.rotation,
        modifier = Modifier.align(Alignment.Center),
        fonts = fonts,
        contentModifier = if (onClick != null) {
            val interactionSource = remember { MutableInteractionSource() }
            // indication = null suppresses the ripple, so a tap gives no visual feedback.
            Modifier.clickable(indication = null, interactionSource = interactionSource, onClick = onClick)
        } else {
            Modifier
        }
    )
}

@Preview
@Composable
private fun StaticTextOverlayPreview() {
    val overlay = TextOverlay(
        id = "1",
        text = "Static Text",
        color = KnyColor.purple,
        fontSizeSp = 28f,
    )
    // The preview derives its transform from the overlay's stored ratio on a 1080 x 1920 canvas.
    val transform = overlay.toOverlayTransform(IntSize(1080, 1920))
    Box(modifier = Modifier.fillMaxSize()) {
        StaticTextOverlay(overlay = overlay, transform = transform)
    }
}

/**
 * Interactive editor for one overlay. Local state drives drawing so gestures render immediately.
 * Every pinch, pan, rotate or handle-drag frame is clamped to the canvas and then reported through
 * onTransformChange together with a position ratio.
 */
@Composable
fun BoxScope.EditableTextOverlay(
    overlay: TextOverlay,
    canvasSize: IntSize,
    transform: OverlayTransform,
    hasPendingTransform: Boolean,
    fonts: PersistentList<FontUiModel> = persistentListOf(),
    onTransformChange: (OverlayTransform) -> Unit,
    onDelete: () -> Unit,
    onDuplicate: () -> Unit
) {
    // State is keyed on overlay.id, so it is seeded from transform only when the overlay first
    // appears or its id changes. Later outside changes arrive through the LaunchedEffects below.
    var translation by remember(overlay.id) { mutableStateOf(transform.translation) }
    var scale by remember(overlay.id) { mutableStateOf(transform.scale) }
    var rotation by remember(overlay.id) { mutableStateOf(transform.rotation) }
    // Unscaled layout size of the padded text box, zero until the first layout pass. It feeds
    // calculateMaxScale and clampTranslation.
    var overlaySize by remember(overlay.id) { mutableStateOf(IntSize.Zero) }

    // Reruns only when hasPendingTransform flips. When the caller holds no pending transform, the
    // starting transform is pushed up once.
    LaunchedEffect(hasPendingTransform) {
        if (!hasPendingTransform) {
            onTransformChange(transform)
        }
    }

    // Runs on each multitouch frame. Rotation is computed first because the scale cap depends on
    // it. Pan is then converted using the previous scale and rotation, and clamping uses the new
    // scale and rotation.
    val transformState = rememberTransformableState { zoomChange, panChange, rotationChange ->
        val newRotation = ((rotation + rotationChange) % 360f + 360f) % 360f
        val maxScale = calculateMaxScale(canvasSize, overlaySize, newRotation)
            ?.takeIf { it.isFinite() && it > 0f }
            ?.coerceAtMost(MAX_TEXT_OVERLAY_SCALE)
            ?: MAX_TEXT_OVERLAY_SCALE
        // Zoom is multiplicative. Scale 1.0 with zoomChange 1.5 and a cap of 1.2 yields 1.2. If
        // the cap falls below 0.4, the range collapses to exactly 0.4.
        val newScale = (scale * zoomChange).coerceIn(
            MIN_TEXT_OVERLAY_SCALE,
            max(MIN_TEXT_OVERLAY_SCALE, maxScale)
        )
        // Falls back to 1 so a zero or non-finite scale cannot zero out or corrupt the pan.
        val previousScaleSafe = scale.takeIf { it != 0f && it.isFinite() } ?: 1f
        // The transformable sits inside the scaled and rotated graphicsLayer, so pan arrives in
        // local units. Rotating by the layer rotation and multiplying by the scale before this
        // step converts it back. At scale 2, a reported 5px pan becomes 10px.
        val rotationRad = Math.toRadians(rotation.toDouble())
        val cosRotation = cos(rotationRad).toFloat()
        val sinRotation = sin(rotationRad).toFloat()
        // Standard 2D rotation by the current angle. At 90°, a local pan of (5, 0) becomes (0, 5)
        // before scaling.
        val scaledPan = Offset(
            (panChange.x * cosRotation - panChange.y * sinRotation) * previousScaleSafe,
            (panChange.x * sinRotation + panChange.y * cosRotation) * previousScaleSafe
        )
        val translationBeforeClamp = translation + scaledPan
        // clampTranslation returns the translation to use and a second value, unclampedRatio,
        // which is what gets reported as positionRatio.
        val (clampedTranslation, unclampedRatio) = clampTranslation(
            translation = translationBeforeClamp,
            containerSize = canvasSize,
            overlaySize = overlaySize,
            overlayScale = newScale,
            overlayRotation = newRotation
        )
        // Local state is written before reporting, so the next frame builds on these values even
        // before the caller echoes them back.
        translation = clampedTranslation
        scale = newScale
        rotation = newRotation
        onTransformChange(
            OverlayTransform(
                translation = translation,
                scale = scale,
                rotation = rotation,
                positionRatio = unclampedRatio
            )
        )
    }

    // True only between drag start and drag end or cancel on the corner handle. Together with
    // isTransformInProgress, it gates the LaunchedEffects below.
    var isHandleDragging by remember(overlay.id) { mutableStateOf(false) }

    // Outside values are adopted only while no pinch, rotate or handle drag is running. Otherwise
    // the caller's echo of an earlier frame would overwrite the live gesture.
    LaunchedEffect(transform.translation) {
        if (!transformState.isTransformInProgress && !isHandleDragging) {
            translation = transform.translation
        }
    }

    LaunchedEffect(transform.scale) {
        if (!transformState.isTransformInProgress && !isHandleDragging) {
            scale = transform.scale
        }
    }

    LaunchedEffect(transform.rotation) {
        if (!transformState.isTransformInProgress && !isHandleDragging) {
            rotation = transform.rotation
        }
    }

    // Dragging the transform handle: the diagonal component scales, the perpendicular one rotates.
    val dragModifier = Modifier.pointerInput(overlay.id) {
        // The pointerInput key is overlay.id, so the detector restarts for a different overlay.
        // The lambda reads the delegated state directly, so it sees current values on each frame.
        detectDragGestures(
            onDragStart = { isHandleDragging = true },
            onDragEnd = { isHandleDragging = false },
            onDragCancel = { isHandleDragging = false }
        ) { change, dragAmount ->
            change.consume()

            // Rotating the drag by 45° splits it into rx along the down-right diagonal and ry
            // across it. A drag of (10, 10) gives rx ≈ 14.14 and ry = 0, which means growth with
            // no rotation.
            val angle = Math.PI / 4
            val cosAngle = cos(angle).toFloat()
            val sinAngle = sin(angle).toFloat()

            val rx = dragAmount.x * cosAngle + dragAmount.y * sinAngle
            val ry = dragAmount.y * cosAngle - dragAmount.x * sinAngle

            // Per-pixel rates: 100 px along the diagonal adds 0.2 to the scale, and 100 px across
            // it adds 30 degrees of rotation.
            val scaleSpeed = 0.002f
            val rotationSpeed = 0.3f

            val newRotation = ((rotation + ry * rotationSpeed) % 360f + 360f) % 360f

            val maxScale = calculateMaxScale(canvasSize, overlaySize, newRotation)
                ?.takeIf { it.isFinite() && it > 0f }
                ?.coerceAtMost(MAX_TEXT_OVERLAY_SCALE)
                ?: MAX_TEXT_OVERLAY_SCALE

            // Scale change here is additive, unlike the multiplicative pinch path, and it uses the
            // same min and cap rules.
            val newScale = (scale + rx * scaleSpeed)
                .coerceIn(MIN_TEXT_OVERLAY_SCALE, max(MIN_TEXT_OVERLAY_SCALE, maxScale))

            // The handle never moves the text, but translation is re-clamped because a new scale
            // or rotation can push the box past the canvas edges.
            val (clampedTranslation, unclampedRatio) = clampTranslation(
                translation = translation,
                containerSize = canvasSize,
                overlaySize = overlaySize,
                overlayScale = newScale,
                overlayRotation = newRotation
            )

            translation = clampedTranslation
            scale = newScale
            rotation = newRotation

            onTransformChange(
                OverlayTransform(
                    translation = clampedTranslation,
                    scale = newScale,
                    rotation = newRotation,
                    positionRatio = unclampedRatio
                )
            )
        }
    }

    // The transformable is attached to the inner padded box, so pinches start within the text
    // area. The size callback keeps overlaySize current for the caps and clamping.
    OverlayText(
        overlay = overlay,
        translation = translation,
        scale = scale,
        rotation = rotation,
        modifier = Modifier.align(Alignment.Center),
        showControls = true,
        fonts = fonts,
        contentModifier = Modifier.transformable(state = transformState),
        onSizeChanged = { size ->
            overlaySize = size
        },
        onDelete = onDelete,
        onDuplicate = onDuplicate,
        transformHandleModifier = dragModifier
    )
}

@Preview
@Composable
private fun EditableTextOverlayPreview() {
    val canvasSize = IntSize(1080, 1920)
    val overlay = TextOverlay(
        id = "1",
        text = "Editable Text",
        color = KnyColor.purple,
        fontSizeSp = 30f,
    )
    val transform = overlay.toOverlayTransform(canvasSize)
    Box(modifier = Modifier.fillMaxSize()) {
        EditableTextOverlay(
            overlay = overlay,
            canvasSize = canvasSize,
            transform = transform,
            hasPendingTransform = false,
            onTransformChange = {},
            onDelete = {},
            onDuplicate = {}
        )
    }
}

/**
 * Draws one overlay. translation positions it, the outer graphicsLayer scales and rotates it and
 * applies its opacity, and showControls adds the border and corner buttons used by the editor.
 */
@Composable
fun OverlayText(
    overlay: TextOverlay,
    translation: Offset,
    scale: Float,
    rotation: Float,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    showControls: Boolean = false,
    fonts: PersistentList<FontUiModel> = persistentListOf(),
    onDelete: (() -> Unit)? = null,
    onDuplicate: (() -> Unit)? = null,
    transformHandleModifier: Modifier = Modifier,
    onSizeChanged: (IntSize) -> Unit = {},
) {
    // Splits translation into whole and sub-pixel parts. For (12.7, -3.2), offset moves the layout
    // by (13, -3), and the layer adds (-0.3, -0.2), so fractional positions are not lost to
    // rounding.
    val integralOffset = IntOffset(translation.x.roundToInt(), translation.y.roundToInt())
    val fractionalOffset = Offset(
        translation.x - integralOffset.x,
        translation.y - integralOffset.y
    )
    Box(
        modifier = modifier
            .offset {
                integralOffset
            }
            .graphicsLayer {
                translationX = fractionalOffset.x
                translationY = fractionalOffset.y
                rotationZ = rotation
                scaleX = scale
                scaleY = scale
                alpha = overlay.opacity
            },
        contentAlignment = Alignment.Center
    ) {
        // Both branches keep the same 4 dp rounded background and 10 dp padding, so the box
        // measures the same whether editing or not. Editing only adds a 60% white border.
        val backgroundModifier = if (showControls) {
            Modifier
                .border(1.dp, KnyColor.white.copy(alpha = 0.6f), RoundedCornerShape(0.dp))
                .background(
                    color = overlay.backgroundColor,
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(10.dp)
        } else {
            Modifier.background(
                color = overlay.backgroundColor,
                shape = RoundedCornerShape(4.dp)
            ).padding(10.dp)
        }

        // contentModifier comes after the padding, so taps and gestures cover the padded area.
        // onGloballyPositioned reports the layout size, which the graphicsLayer scale does not
        // change.
        Box(
            modifier = backgroundModifier
                .then(contentModifier)
                .onGloballyPositioned { coordinates ->
                    onSizeChanged(coordinates.size)
                },
            contentAlignment = Alignment.Center
        ) {
            // When fontId is null or matches no entry in fonts, the default family is used. A
            // match builds a family from that entry's font resource.
            val generalFontFamily = overlay.fontId?.let { id ->
                fonts.find { it.id == id }?.fontResId
            }?.let { FontFamily(Font(it)) } ?: FontFamily.Default
            Text(
                text = overlay.text,
                color = overlay.color,
                fontSize = overlay.fontSizeSp.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = generalFontFamily,
                letterSpacing = overlay.letterSpacing.em,
                // textAlign is stored as an int code: 0 = left, 2 = right, anything else = center
                textAlign = when (overlay.textAlign) {
                    0 -> TextAlign.Left
                    2 -> TextAlign.Right
                    else -> TextAlign.Center
                }
            )
        }

        if (showControls) {
            // The 15 dp is converted to pixels once per composition and pushes each button outward
            // past its corner.
            val buttonOffsetPx = with(LocalDensity.current) { 15.dp.toPx() }
            // Counter-scales the buttons so they keep their size as the text grows. At scale 2
            // they are drawn at 0.5, and a non-positive scale is treated as 1.
            val inverseScale = 1f / (scale.takeIf { it > 0f } ?: 1f)
            // matchParentSize sizes this box to the padded text box without affecting its
            // measurement, so the buttons align to its corners.
            Box(modifier = Modifier.matchParentSize(), contentAlignment = Alignment.Center) {
                if (onDelete != null) {
                    OverlayCornerButton(
                        imageRes = R.drawable.ic_close,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .graphicsLayer {
                                translationX = -buttonOffsetPx
                                translationY = -buttonOffsetPx
                                scaleX = inverseScale
                                scaleY = inverseScale
                                // Negating the parent rotation keeps the icon upright on screen
                                // while the overlay rotates.
                                rotationZ = -rotation
                            },
                        onClick = onDelete
                    )
                }

                if (onDuplicate != null) {
                    OverlayCornerButton(
                        imageRes = R.drawable.ic_copy,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .graphicsLayer {
                                translationX = -buttonOffsetPx
                                translationY = buttonOffsetPx
                                scaleX = inverseScale
                                scaleY = inverseScale
                                rotationZ = -rotation
                            },
                        onClick = onDuplicate
                    )
                }

                // The transform handle is always shown and has no click action. Its counter-scale
                // and counter-rotation cancel the overlay's, so drag amounts reach
                // transformHandleModifier close to screen axes, and the 45° split matches the
                // on-screen diagonal toward this corner.
                OverlayCornerButton(
                    imageRes = R.drawable.ic_transform,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .graphicsLayer {
                            translationX = buttonOffsetPx
                            translationY = buttonOffsetPx
                            scaleX = inverseScale
                            scaleY = inverseScale
                            rotationZ = -rotation
                        }
                        .then(transformHandleModifier),
                    onClick = null
                )
            }
        }
    }
}

@Preview
@Composable
private fun OverlayTextWithGuidePreview() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The preview shows the edit border and buttons at scale 1.5 without gesture handling or
        // callbacks.
        OverlayText(
            overlay = TextOverlay(
                text = "Text with Guide",
                color = KnyColor.yellow
            ),
            translation = Offset(0f, 0f),
            scale = 1.5f,
            rotation = 0f,
            showControls = true
        )
    }
}

/**
 * The stored ratio is kept as positionRatio, and translation is derived from it for the
 * given canvas size.
 */
fun TextOverlay.toOverlayTransform(canvasSize: IntSize): OverlayTransform {
    // Pixel translation for this canvas size is computed from the stored ratio, while scale and
    // rotation are copied unchanged.
    val translation = translationFromRatio(positionRatio, canvasSize)
    return OverlayTransform(
        translation = translation,
        scale = scale,
        rotation = rotation,
        positionRatio = positionRatio
    )
}
