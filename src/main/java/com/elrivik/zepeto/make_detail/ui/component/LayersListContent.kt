/*
 * Draws the editor's overlay layers as a drag-to-reorder list, with the topmost layer shown first.
 * LayersListContent copies the incoming overlays into a reversed local list and lets the
 * reorderable library move rows in that list during a drag. When a drag ends, it maps the drop
 * position back into the incoming order and reports the move once through onReorder. Each row is a
 * LayerItem, which picks a thumbnail, title and subtitle for each overlay subtype, looking up
 * fonts and part names in the passed lists. The next overlays value replaces whatever order the
 * drag left locally.
 */
package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.make_detail.model.FontUiModel
import com.elrivik.zepeto.make_detail.model.PartNameUiModel
import com.elrivik.zepeto.make_detail.model.enums.Texture
import com.elrivik.zepeto.make_detail.model.getDisplayPartName
import com.elrivik.zepeto.make_detail.state.ColorOverlay
import com.elrivik.zepeto.make_detail.state.Overlay
import com.elrivik.zepeto.make_detail.state.StickerOverlay
import com.elrivik.zepeto.make_detail.state.TextOverlay
import com.elrivik.zepeto.make_detail.state.TextureOverlay
import com.elrivik.zepeto.make_detail.util.createMaskedTextureBitmap
import com.elrivik.zepeto.make_detail.util.getDrawableId

import kotlinx.collections.immutable.PersistentList

import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * 개별 레이어 아이템 UI
 */
@Composable
private fun LayerItem(
	overlay: Overlay,
	isSelected: Boolean,
	fontList: PersistentList<FontUiModel>,
	partNameUiModels: PersistentList<PartNameUiModel>,
	isDragging: Boolean,
	onRemove: () -> Unit,
	onSelect: () -> Unit,
	modifier: Modifier = Modifier
) {
	// 배경 색상 설정
	val backgroundColor = when {
		// Selected and dragged rows share the same highlight; every other row stays transparent.
		isSelected || isDragging -> Color(0xFF3A3A3A)
		else -> Color.Transparent
	}
	
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.background(backgroundColor, RoundedCornerShape(8.dp))
			.clickable{ onSelect() }
			.padding(horizontal = 4.dp, vertical = 8.dp),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically,
	) {
		// -----------------------------------------------
		// 1. 삭제(-) 버튼
		// -----------------------------------------------
		IconButton(
			onClick = onRemove,
			modifier = Modifier.size(32.dp)
		) {
			LayerItemSlots.removeBadge()
		}
		
		Spacer(modifier = Modifier.width(8.dp))
		
		// -----------------------------------------------
		// 2. 레이어 썸네일
		// -----------------------------------------------
		// 타입별 마스킹 미리보기 처리
		val thumbnailModifier = Modifier
			.size(48.dp)
			.clip(RoundedCornerShape(8.dp))
			.then(
				// 투명도가 있는 레이어(스티커, 텍스트)는 체크무늬 배경 적용
				if (overlay is StickerOverlay || overlay is TextOverlay) {
					Modifier.checkerboardBackground(8.dp, Color(0xFF444444), Color(0xFF555555))
				} else {
					// 불투명 레이어(텍스처, 컬러)는 흰색 배경 적용
					Modifier.background(Color.White)
				}
			)
		
		Box(
			modifier = thumbnailModifier,
			contentAlignment = Alignment.Center
		) {
			when (overlay) {
				is StickerOverlay -> {
					// 스티커 이미지 표시 (리소스 ID, 비트맵 또는 URI 기반)
					val painter = when {
						// Sources are tried in order: a nonzero resource id first, then an
						// in-memory bitmap, then the URI, which Coil loads asynchronously.
						overlay.drawableResId != 0 -> painterResource(id = overlay.drawableResId)
						overlay.imageBitmap != null -> BitmapPainter(overlay.imageBitmap)
						else -> rememberAsyncImagePainter(model = overlay.imageUri)
					}
					
					Image(
						painter = painter,
						contentDescription = null,
						modifier = Modifier
							.padding(4.dp)
							.fillMaxSize()
					)
				}
				is TextOverlay -> {
					// 폰트 정보를 찾아 적용
					val fontUiModel = fontList.find { it.id == overlay.fontId }
					// Falls back to the default family when no font has a matching id or the match
					// has no fontResId.
					val fontFamily = fontUiModel?.fontResId
						?.let { FontFamily(Font(it)) } ?: FontFamily.Default
					
					// 텍스트 표시 (비어있을 경우 기본 문자 표시)
					val displayText = if (overlay.text.isEmpty()) "T" else overlay.text
					// At 10sp and at most two lines, longer text is cut with an ellipsis so it
					// fits the 48dp box.
					Text(
						text = displayText,
						color = overlay.color,
						fontFamily = fontFamily,
						textAlign = TextAlign.Center,
						overflow = TextOverflow.Ellipsis,
						maxLines = 2,
						style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp)
					)
				}
				
				is ColorOverlay  -> {
					// 색상 덮어씌우기를 위한 배경 표시
					Box(
						modifier = Modifier
							.fillMaxSize()
							.background(overlay.color)
					)
				}
				
				is TextureOverlay -> {
					// 텍스처 마스크 적용 비트맵 생성
					val context = LocalContext.current
					// Matches the texture by its id or by its enum name; if neither matches,
					// textureResId becomes 0 and the placeholder is shown.
					val textureEnum = Texture.entries.find { it.id == overlay.textureId || it.name == overlay.textureId }
					// "ALL" has no mask of its own, so the preview borrows the first part whose
					// applyKey isn't "ALL". For example, keys ["ALL", "X"] give "X". If no such
					// part exists, the key stays "ALL" and the placeholder is shown.
					val partKey = if (overlay.partKey == "ALL") {
						partNameUiModels.asSequence()
							.map { it.applyKey }
							.firstOrNull { it != "ALL" } ?: "ALL"
					} else {
						overlay.partKey
					}
					// The mask drawable is looked up by the lowercased key; a result of 0 is
					// treated as no mask.
					val maskResId = if (partKey != "ALL") getDrawableId(context, partKey.lowercase()) else 0
					val textureResId = textureEnum?.baseResId ?: 0
					
					if (maskResId != 0 && textureResId != 0) {
						// Keyed on both ids, so the masked bitmap is rebuilt only when the texture
						// or the mask changes, not on every recomposition.
						val maskedBitmap = remember(textureResId, maskResId) {
							createMaskedTextureBitmap(context, textureResId, maskResId)
						}
						Image(
							painter = BitmapPainter(maskedBitmap),
							contentDescription = null,
							contentScale = ContentScale.Fit,
							modifier = Modifier.fillMaxSize()
						)
					} else {
						// Placeholder for when either the mask id or the texture id resolved to 0.
						Text(
							"Tex",
							style = MaterialTheme.typography.labelSmall,
							color = KnyColor.gray80
						)
					}
				}
			}
		}
		
		// 3. 타이틀 및 설명 텍스트
		Spacer(modifier = Modifier.width(12.dp))
		
		Column(
			modifier = Modifier.weight(1f),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			// This when has no else branch, so adding an Overlay subtype needs a branch here, in
			// subTitle and in the thumbnail when.
			val title = when (overlay) {
				is StickerOverlay -> "스티커"
				is TextOverlay  -> "텍스트"
				is ColorOverlay -> "컬러"
				is TextureOverlay -> "텍스쳐"
			}
			
			// Part names are found by the overlay's own partKey, unlike the thumbnail's substitute
			// for "ALL". When no model matches, the raw key is shown.
			val subTitle = when (overlay) {
				is StickerOverlay -> ""
				is TextOverlay -> overlay.text
				is ColorOverlay -> partNameUiModels.find { it.applyKey == overlay.partKey }
					?.getDisplayPartName() ?: overlay.partKey
				is TextureOverlay -> partNameUiModels.find { it.applyKey == overlay.partKey }
					?.getDisplayPartName() ?: overlay.partKey
			}
			
			Text(
				text = title,
				color = Color.White,
				style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp)
			)
			
			// Stickers and empty texts show only the title.
			if (subTitle.isNotEmpty()) {
				KnyText(subTitle, fontSize = 12.sp, color = Color.Gray, typeface = KnyTypeface.NORMAL)
			}
		}
		
		// 4. 드래그 핸들 아이콘
		// 실제 드래그 제스처는 상위 컨테이너(LazyColumn)의 ReorderableItem에서 처리됨
		Box(
			modifier = modifier.size(40.dp),
			contentAlignment = Alignment.TopStart
		) {
			// The caller's modifier (shadow and draggableHandle) is applied to the enclosing 40dp
			// box, not to the row, so a drag can only start from this handle area.
			Icon(
				imageVector = Icons.Default.Menu,
				contentDescription = "Reorder",
				tint = Color.Gray,
				modifier = Modifier
					.align(Alignment.Center)
			)
		}
	}
}

/**
 * 레이어 리스트 메인 컨테이너
 */
@Composable
fun LayersListContent(
	modifier: Modifier = Modifier,
	overlays: PersistentList<Overlay>,
	activeOverlayId: String?,
	fontList: PersistentList<FontUiModel>,
	partNameUiModels: PersistentList<PartNameUiModel>,
	onReorder: (fromPosition: Int, toPosition: Int) -> Unit,
	onRemove: (String) -> Unit,
	onSelect: (String) -> Unit,

) {
	// Local mirror of overlays in display order (reversed); it survives recomposition. It is empty
	// on the first frame, until the effect below fills it.
	val viewList = remember { mutableStateListOf<Overlay>() }
	
	// 외부 리스트가 변경되면 내부 리스트 동기화
	// 드래그 중에는 로컬 리스트만 변경하고, 드롭 시점에 상위로 변경사항을 보고함
	LaunchedEffect(overlays) {
		// The same state list is cleared and refilled rather than replaced, so the reorder lambda
		// and items() keep using one instance.
		viewList.clear()
		// UI 표시용 역순 변환 (Z-Order를 거꾸로 보여줌)
		viewList.addAll(overlays.reversed())
	}
	
	val haptic = LocalHapticFeedback.current
	
	// 람다 함수 최신 상태 유지를 위해 rememberUpdatedState 사용
	val currentOnReorder by rememberUpdatedState(onReorder)
	
	val lazyListState = rememberLazyListState()
	
	// Called each time the dragged row passes a neighbour, and moves the row only in viewList. For
	// example, from 0 to 2 removes index 0 and inserts it at 2.
	val reorderableLazyColumnState = rememberReorderableLazyListState(lazyListState) { from, to ->
		viewList.apply {
			add(to.index, removeAt(from.index))
		}
		// One haptic tick for each position crossed.
		haptic.performHapticFeedback(HapticFeedbackType.LongPress)
	}
	
	// 개별 아이템 드래그 상태 관리
	var draggedItemKey by remember { mutableStateOf<Any?>(null) }
	
	LazyColumn(
		modifier = modifier
			.fillMaxWidth()
			.padding(horizontal = 16.dp)
			.background(Color(0xFF222222), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
		state = lazyListState,
		contentPadding = PaddingValues(vertical = 16.dp),
		verticalArrangement = Arrangement.spacedBy(0.dp)
	) {
		// Rows are keyed by overlay id, which lets the reorderable state track a row as it moves.
		// Duplicate ids would make LazyColumn throw.
		items(count = viewList.size, key = { viewList[it].id }) { index ->
			val item = viewList[index]
			// This key must equal the items() key above for the library to match the row.
			ReorderableItem(reorderableLazyColumnState, item.id) { isDragging ->
				// 드래그 상태 변화 감지 및 콜백 전송 (LaunchedEffect 사용)
				LaunchedEffect(isDragging) {
					// This effect also runs with false when each row first appears, so only the
					// row recorded in draggedItemKey reports a move on release.
					if (isDragging) {
						// 드래그 시작: 키 저장
						draggedItemKey = item.id
					} else {
						// 드래그 종료: 이전에 드래그하던 아이템이 현재 아이템과 같다면 종료 처리
						if (draggedItemKey == item.id) {
							
							// 1. 로컬 리스트에서의 위치 찾기
							val localIndex = viewList.indexOfFirst { it.id == item.id }
							
							// 2. 원본 리스트 기준 위치 찾기
							val fromIndex = overlays.indexOfFirst { it.id == item.id }
							
							// If the item left either list while it was being dragged (for
							// example, it was removed), nothing is reported.
							if (localIndex != -1 && fromIndex != -1) {
								// 3. 원본 리스트 기준 목적지 인덱스 계산 (리스트 역순 처리 반영)
								val toIndex = (viewList.size - 1) - localIndex
								
								// Mapping example: with 4 overlays, the item at overlays index 1
								// shows at view index 2. If it is dropped at view index 0, then
								// toIndex = 3 - 0 = 3, so onReorder(1, 3) is called. A drop back
								// at its start gives fromIndex == toIndex and no callback.
								if (fromIndex != toIndex) {
									// 콜백 호출 시 currentOnReorder 사용
									currentOnReorder(fromIndex, toIndex)
								}
							}
							
							// Cleared only by the dragging row, so later false emissions from
							// other rows stay ignored.
							draggedItemKey = null
						}
					}
				}
				
				// 현재 아이템이 드래그 중일 때 그림자
				val elevation by animateDpAsState(if (isDragging) 8.dp else 0.dp)
				// Compared by id, so a null activeOverlayId selects no row.
				val isSelected = item.id == activeOverlayId
				
				// Removal and selection are passed up by id; the row never changes viewList
				// itself.
				LayerItem(
					overlay = item,
					isSelected = isSelected,
					isDragging = isDragging,
					fontList = fontList,
					partNameUiModels = partNameUiModels,
					onRemove = { onRemove(item.id) },
					onSelect = { onSelect(item.id) },
					modifier = Modifier
						.shadow(elevation)
						.draggableHandle()
				)
			}
		}
	}
}

/**
 * 체크무늬 배경 (squareSize 크기의 격자로 두 색을 번갈아 그림)
 */
@Composable
private fun Modifier.checkerboardBackground(
	squareSize: Dp,
	lightColor: Color = Color.White,
	darkColor: Color = Color(0xFFE0E0E0),
): Modifier {
	// Converted to pixels once per composition, so the draw lambda works in raw pixels.
	val squarePx = with(LocalDensity.current) { squareSize.toPx() }
	return drawBehind {
		drawRect(color = lightColor)
		// The +1 covers a partial square at the edge. For example, 96px / 16px gives 6, so 7 rows
		// are drawn. An extra square lying past the bounds is cut off by the thumbnail's clip.
		val rows = (size.height / squarePx).toInt() + 1
		val columns = (size.width / squarePx).toInt() + 1
		for (row in 0 until rows) {
			for (column in 0 until columns) {
				// An odd row+column sum is dark, so (0,0) keeps the light base colour and
				// neighbouring squares alternate.
				if ((row + column) % 2 == 1) {
					drawRect(
						color = darkColor,
						topLeft = Offset(column * squarePx, row * squarePx),
						size = Size(squarePx, squarePx)
					)
				}
			}
		}
	}
}
