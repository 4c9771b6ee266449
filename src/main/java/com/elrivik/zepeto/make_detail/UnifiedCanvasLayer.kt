/*
 * Draws every overlay kind (text, sticker, color, texture) plus an optional dashed part highlight
 * as one composable layer over a part layout. Each overlay is routed by its type to an editable or
 * static composable, or drawn straight from part drawables. Color, texture and highlight work the
 * same way: they choose target parts by matching the first coordinate's image name, look up a
 * drawable by that name, and place it at template coordinates multiplied by layoutInfo.ratio.
 * Every user action goes back out through the callbacks, and this layer keeps no state except
 * remembered sizes, offsets and bitmaps.
 */
package com.elrivik.zepeto.make_detail

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.elrivik.zepeto.domain.template.model.Part
import com.elrivik.zepeto.make_detail.model.FontUiModel
import com.elrivik.zepeto.make_detail.model.enums.Texture
import com.elrivik.zepeto.make_detail.state.ColorOverlay
import com.elrivik.zepeto.make_detail.state.Overlay
import com.elrivik.zepeto.make_detail.state.StickerOverlay
import com.elrivik.zepeto.make_detail.state.TextOverlay
import com.elrivik.zepeto.make_detail.state.TextureOverlay
import com.elrivik.zepeto.make_detail.ui.common.OverlayTransform
import com.elrivik.zepeto.make_detail.ui.common.withCanvasSize
import com.elrivik.zepeto.make_detail.util.absoluteOffsetPx
import com.elrivik.zepeto.make_detail.util.createMaskedTextureBitmap
import com.elrivik.zepeto.make_detail.util.getDrawableId
import com.elrivik.zepeto.make_detail.util.getVectorPathFromResource
import com.elrivik.zepeto.make_detail.util.sizePx
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlin.math.roundToInt

/**
 * Stateless canvas layer in which the caller owns the overlays, the selection, the delete mode and
 * any pending text transforms. The text and sticker callbacks are wired only to the matching
 * overlay kind, with one exception: a click on a color overlay in delete mode is routed to
 * onRemoveTextOverlay.
 */
@Composable
fun UnifiedCanvasLayer(
    modifier: Modifier = Modifier,
    parts: List<Part>,
    layoutInfo: CanvasLayoutInfo,
    highlightPartKey: String? = null,
    // === 오버레이 상태 ===
    overlays: PersistentList<Overlay>, // 공통 리스트!
    selectedOverlayId: String?,
    isDeleteMode: Boolean,
    onDeselect: () -> Unit,


    // === 텍스트 편집 전용 상태 (텍스트만 해당) ===
    isTextEditing: Boolean,
    pendingTextTransforms: Map<String, OverlayTransform>,
    fonts : PersistentList<FontUiModel> = persistentListOf(),

    // === 텍스트 콜백 ===
    onTextTransformChange: (overlayId: String, transform: OverlayTransform) -> Unit,
    onRemoveTextOverlay: (overlayId: String) -> Unit,
    onDuplicateTextOverlay: (overlayId: String, offset: Offset) -> Unit, // deltaPx 등
    onSelectTextOverlay: (overlayId: String) -> Unit,

    // === 스티커 콜백 ===
    onStickerTransform: (overlayId: String, offset: Offset, scale: Float, rotation: Float) -> Unit,
    onStickerSelect: (overlayId: String) -> Unit,
    onRemoveStickerOverlay : (overlayId: String) -> Unit,
    onFlipStickerOverlay: (String) -> Unit,
    onCopyStickerOverlay: (String) -> Unit

) {
    // With nothing to draw and no highlight, the layer emits nothing at all, not even the deselect
    // surface.
    if (overlays.isEmpty() && highlightPartKey == null) return

    val density = LocalDensity.current


    // 오버레이 내부에서 사용할 실제 컨텐츠 크기
    val contentSize = remember(layoutInfo.contentWidthPx, layoutInfo.contentHeightPx) {
        // Rounded to whole pixels and clamped so a negative content size becomes 0;
        // duplicateOffset below depends on that 0 for its guard.
        IntSize(
            width = layoutInfo.contentWidthPx.roundToInt().coerceAtLeast(0),
            height = layoutInfo.contentHeightPx.roundToInt().coerceAtLeast(0)
        )
    }

    // Turns a fixed 10dp shift into a fraction of the content size. For example, at density 2.0
    // and a content width of 400px, 20px / 400 gives ratioX 0.05. A zero dimension gives a ratio
    // of 0 instead of dividing by zero.
    val duplicateOffset = remember(contentSize, density) {
        val offsetPx = with(density) { 10.dp.toPx() }
        val ratioX = if (contentSize.width == 0) 0f else offsetPx / contentSize.width
        val ratioY = if (contentSize.height == 0) 0f else offsetPx / contentSize.height
        Offset(ratioX, ratioY)
    }

    // 빈 공간 클릭 시 선택 해제
    val emptyInteractionSource = remember { MutableInteractionSource() }
    // The full-size clickable has no ripple. A tap that no child's clickable consumes lands here
    // and calls onDeselect.
    Box(
        modifier = modifier.fillMaxSize()
            .clickable(
                interactionSource = emptyInteractionSource,
                indication = null,
                onClick = onDeselect
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Children are emitted in list order, so later overlays draw above earlier ones.
        overlays.forEach { overlay ->
            val isSelected = overlay.id == selectedOverlayId
            when (overlay) {
                is TextOverlay -> {


                    // A pending transform for this id wins over the overlay's stored transform and
                    // is first adapted to contentSize with withCanvasSize. Without a pending
                    // entry, the overlay converts its own stored transform.
                    val transformToDraw = pendingTextTransforms[overlay.id]
                        ?.withCanvasSize(contentSize)
                        ?: overlay.toOverlayTransform(contentSize)

                    // Text shows editing controls only when it is both selected and in
                    // text-editing mode. Selected text outside edit mode stays static, unlike
                    // stickers.
                    if (isSelected && isTextEditing) {


                        // 편집 컨트롤 표시
                        EditableTextOverlay(
                            overlay = overlay,
                            canvasSize = contentSize,
                            transform = transformToDraw,
                            hasPendingTransform = pendingTextTransforms.containsKey(overlay.id),
                            fonts = fonts,
                            onTransformChange = { transform ->
                                onTextTransformChange(overlay.id, transform)
                            },
                            onDelete = { onRemoveTextOverlay(overlay.id) },
                            onDuplicate = { onDuplicateTextOverlay(overlay.id, duplicateOffset) },

                            )


                    } else {
                        // 편집 비활성 → 정적 표시

                        StaticTextOverlay(
                            overlay = overlay,
                            transform = transformToDraw,
                            fonts = fonts,
                            onClick = {
                                if (isDeleteMode) onRemoveTextOverlay(overlay.id)
                                else onSelectTextOverlay(overlay.id)
                            }
                        )


                    }
                }

                is StickerOverlay -> {
                    // For stickers, selection alone is enough to show the editable controls. When
                    // the sticker is not selected, a tap removes it in delete mode and selects it
                    // otherwise.
                    if (isSelected) {
                        // 스티커 편집 컨트롤 표시
                        EditableStickerOverlay(
                            overlay = overlay,
                            canvasSize = contentSize,
                            onTransform = { offset, scale, rotation ->
                                onStickerTransform(overlay.id, offset, scale, rotation)
                            },

                            onSelect = { onStickerSelect(overlay.id) },
                            onDelete = { onRemoveStickerOverlay(overlay.id) },
                            onFlip = { onFlipStickerOverlay(overlay.id) },
                            onCopy = { onCopyStickerOverlay(overlay.id) }
                        )
                    } else {
                        // 정적 스티커
                        StaticStickerOverlay(
                            overlay = overlay,
                            canvasSize = contentSize,
                            onSelect = {
                                if (isDeleteMode) onRemoveStickerOverlay(overlay.id)
                                else onStickerSelect(overlay.id)
                            }
                        )
                    }
                }

                is ColorOverlay -> {
                    // The context is needed so getDrawableId can resolve part image names to
                    // drawable resource ids.
                    val context = LocalContext.current
                    val ratio = layoutInfo.ratio

                    // ⭐ partKey에 해당하는 파츠(또는 ALL이면 전체)가 색상 적용 대상
                    val targetParts = if (overlay.partKey != "ALL") {
                        // The first entry of parts is never a target. A part matches when its
                        // first coordinate's partsImageName equals partKey, ignoring case. Only
                        // the first match is used, and a part with no coordinates never matches.
                        parts.drop(1).firstOrNull {
                            it.coordinates.firstOrNull()?.partsImageName.equals(overlay.partKey, ignoreCase = true)
                        }?.let { listOf(it) } ?: emptyList()
                    } else {
                        // With "ALL", every part after the first is colored.
                        parts.drop(1)
                    }

                    // Every coordinate of a target part is drawn, not only the first one that was
                    // used for matching.
                    targetParts.forEach { part ->
                        part.coordinates.forEach { coord ->
                            val partName = coord.partsImageName.lowercase()

                            // A result of 0 is treated as no drawable for this name, and the
                            // coordinate is skipped.
                            val pathResId = getDrawableId(context, partName)

                            // PathParts가 있을 때만 색상 적용
                            if (pathResId != 0 ) {
                                // Template coordinates are scaled into layout pixels. For example,
                                // xCoordinate 100 at ratio 1.5 gives px 150.
                                val px = coord.xCoordinate * ratio
                                val py = coord.yCoordinate * ratio
                                val w = coord.width * ratio
                                val h = coord.height * ratio

                                // ⭐ PathParts를 색상으로 틴트하여 그림
                                val pathPainter = painterResource(pathResId)

                                // SrcIn draws the tint color only where the part drawable has
                                // alpha, so the part's shape is filled with a single color.
                                Image(
                                    painter = pathPainter,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .absoluteOffsetPx(px, py)
                                        .sizePx(w, h)
                                        .then(
                                            if (isDeleteMode) {
                                                // The color overlay id is handed to
                                                // onRemoveTextOverlay; outside delete mode this
                                                // image has no click handler.
                                                Modifier.clickable { onRemoveTextOverlay(overlay.id) }
                                            } else Modifier
                                        ),
                                    colorFilter = ColorFilter.tint(
                                        color = overlay.color,
                                        blendMode = BlendMode.SrcIn
                                    )
                                )

                            }
                        }
                    }
                }

                is TextureOverlay -> {
                    // Target selection matches the color branch: skip the first part, match on the
                    // first coordinate's name, or take every remaining part for "ALL".
                    val context = LocalContext.current
                    val ratio = layoutInfo.ratio

                    // ⭐ PathParts가 있는 파츠만 텍스처 적용 대상
                    val targetParts = if (overlay.partKey != "ALL") {
                        parts.drop(1).firstOrNull {
                            it.coordinates.firstOrNull()?.partsImageName.equals(overlay.partKey, ignoreCase = true)
                        }?.let { listOf(it) } ?: emptyList()
                    } else {
                        parts.drop(1)
                    }

                    targetParts.forEach { part ->
                        part.coordinates.forEach { coord ->
                            val partName = coord.partsImageName.lowercase()

                            val pathResId = getDrawableId(context, partName)
                            // The texture is found by matching textureId against each entry's id
                            // or its enum name, ignoring case. When nothing matches, the result is
                            // 0 and nothing is drawn.
                            val baseTextureResId = Texture.entries
                                .find {
                                    it.id.equals(overlay.textureId, ignoreCase = true) ||
                                        it.name.equals(overlay.textureId, ignoreCase = true)
                                }
                                ?.baseResId ?: 0

                            // ⭐ PathParts와 BaseTexture가 모두 있을 때만 텍스처 적용
                            if (pathResId != 0 && baseTextureResId != 0) {
                                val px = coord.xCoordinate * ratio
                                val py = coord.yCoordinate * ratio
                                val w = coord.width * ratio
                                val h = coord.height * ratio

                                // 마스킹된 텍스처 생성 (정적 - 기즈모 없음, 편집 불가)
                                val maskedTexture = remember(baseTextureResId, pathResId) {
                                    createMaskedTextureBitmap(context, baseTextureResId, pathResId)
                                }

                                // ⭐ 마스킹된 텍스처를 이미지 크기에 맞춰 표시 (클릭 없음)
                                Image(
                                    painter = BitmapPainter(maskedTexture),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .absoluteOffsetPx(px, py)
                                        .sizePx(w, h)
                                )
                            }
                        }
                    }
                }

            }
        }

        // ===== 하이라이트 레이어 =====
        if (highlightPartKey != null) {
            // The highlight is emitted after all overlays, so its outline draws on top of them. It
            // has no click handler, so taps fall through to the deselect surface.
            val context = LocalContext.current
            val ratio = layoutInfo.ratio

            // ⭐ PathParts가 있는 파츠만 하이라이트 대상
            val targetParts = if (highlightPartKey != "ALL") {
                // The part selection rule is the same as for overlays, but it is keyed by
                // highlightPartKey, and "ALL" outlines every part after the first.
                parts.drop(1).firstOrNull {
                    it.coordinates.firstOrNull()?.partsImageName.equals(highlightPartKey, ignoreCase = true)
                }?.let { listOf(it) } ?: emptyList()
            } else {
                parts.drop(1)
            }

            targetParts.forEach { part ->
                part.coordinates.forEach { coord ->
                    val partName = coord.partsImageName.lowercase()

                    // Parts without a resolvable drawable get no outline, not even the rectangle
                    // fallback.
                    val pathResId = getDrawableId(context, partName)


                    if (pathResId != 0) {
                        val px = coord.xCoordinate * ratio
                        val py = coord.yCoordinate * ratio
                        val w = coord.width * ratio
                        val h = coord.height * ratio

                        // Parsed once per resource id. A null result selects the rectangle outline
                        // in the Canvas below.
                        val parsedPathData = remember(pathResId) {
                            getVectorPathFromResource(context, pathResId)
                        }

                        // Alternates 3dp dashes with 3dp gaps, starting at the beginning of the
                        // path.
                        val pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(
                                with(density) { 3.dp.toPx() },
                                with(density) { 3.dp.toPx() }
                            ),
                            phase = 0f
                        )

                        // 하이라이트 테두리 (클릭 불가능)
                        val highlightStroke = Stroke(
                            width = with(density) { 1.dp.toPx() },
                            pathEffect = pathEffect
                        )

                        // The canvas is sized to the part's scaled box, so size inside the draw
                        // block equals w by h.
                        Canvas(
                            modifier = Modifier
                                .absoluteOffsetPx(px, py)
                                .sizePx(w, h) // ⭐ 여기서 Path를 부품 크기에 맞게 강제로 맞춥니다!
                        ) {

                            if (parsedPathData != null) {
                                // 벡터플레이너의 원본 뷰포트 비율과 현재 내 컴포넌트의 비율 계산
                                val scaleX = size.width / parsedPathData.viewportWidth
                                val scaleY = size.height / parsedPathData.viewportHeight

                                // 좌표계를 임시로 조정(Scale)해서 점선을 그리고 다시 원상복구 (0, 0 기준)
                                withTransform({
                                    // Scaling around the top-left corner keeps the path aligned
                                    // with the box origin. The stroke width and dash lengths are
                                    // scaled too, so they match their dp values only when the
                                    // scale is 1.
                                    scale(scaleX = scaleX, scaleY = scaleY, pivot = Offset.Zero)
                                }) {
                                    // The path is drawn with the dashed stroke and no fill.
                                    drawPath(
                                        path = parsedPathData.path,
                                        color = Color.Black,
                                        style = highlightStroke
                                    )
                                }

                            } else {
                                // 경로 파싱에 실패하면 영역 테두리를 그림
                                drawRect(
                                    color = Color.Black,
                                    topLeft = Offset.Zero,
                                    size = size,
                                    style = highlightStroke
                                )
                            }
                        }
                    }
                }
            }

        }
    }
}
