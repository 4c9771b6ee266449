/*
 * Shows a modal bottom sheet for edit screens, made of a custom drag handle, an edge-to-edge
 * dialog window, an optional top row of selectable part chips or custom top content,
 * caller-supplied content and a bottom bar with close, title and optional confirm buttons.
 * EditPartNameBottomSheet wraps ModalBottomSheet and hands its state down to
 * EditPartNameBottomSheetContent, which lays out the column and chooses which top slot and buttons
 * appear. Vertical drags on the handle are summed and turned into onDragUp or onDragDown calls
 * when the gesture ends. The flag passed to the content is true only while the sheet rests fully
 * expanded.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.elrivik.zepeto.make_detail.ui

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat

import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.core.designsystem.ext.clickable
import com.elrivik.zepeto.make_detail.model.PartNameUiModel
import com.elrivik.zepeto.make_detail.model.getDisplayPartName
import com.elrivik.zepeto.make_detail.model.enums.EditMode
import com.elrivik.zepeto.resource.R
import com.elrivik.zepeto.ui.KnyIconButton

import kotlinx.collections.immutable.PersistentList

/**
 * The sheet state defaults to a freshly remembered one, so callers that need to read or drive
 * expansion must pass their own. The Boolean results of onDragUp and onDragDown are never read
 * here.
 */
@Composable
fun EditPartNameBottomSheet(
    editMode: EditMode,
    modifier: Modifier = Modifier,
    partNameUiModels: PersistentList<PartNameUiModel>? = null,
    onDismiss: () -> Unit,
    onConfirm: (() -> Unit)? = null,
    sheetState: SheetState = rememberModalBottomSheetState(),
    onClickPart: ((String) -> Unit)? = null,
    topContent: (@Composable () -> Unit)? = null,
    lockSheet: Boolean = false,
    disableBackgroundDim: Boolean = false,
    onDragUp: (() -> Boolean)? = null,
    onDragDown: (() -> Boolean)? = null,
    content: @Composable ColumnScope.(showConfirmButton: Boolean) -> Unit
) {
    // A transparent scrim, together with setDimAmount(0f) below, leaves the screen behind the
    // sheet undimmed.
    val scrimColor = if (disableBackgroundDim) Color.Transparent else BottomSheetDefaults.ScrimColor
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = KnyColor.gray100,
        scrimColor = scrimColor,
        dragHandle = {
            Box(
                modifier = if (lockSheet) {
                    // When locked, every handle drag is consumed so the sheet's own drag never
                    // sees it. Only an upward gesture is reported, and downward drags do nothing.
                    Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        // 잠금 상태에서는 핸들의 드래그를 모두 소비해 시트가 끌려가지 않게 한다.
                        .pointerInput(Unit) {
                            // The running total lives inside this pointer coroutine and is reset
                            // on end and on cancel, so each gesture starts from zero.
                            var totalDrag = 0f
                            detectDragGestures(
                                onDragEnd = {
                                    if (totalDrag < -12f) {
                                        onDragUp?.invoke()
                                    }
                                    totalDrag = 0f
                                },
                                onDragCancel = { totalDrag = 0f },
                                onDrag = { change, dragAmount ->
                                    totalDrag += dragAmount.y
                                    change.consume()
                                }
                            )
                        }
                } else {
                    // Keyed on both callbacks, so the gesture detector restarts with the new
                    // lambdas when either one changes.
                    Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .pointerInput(onDragUp, onDragDown) {
                            // With no callbacks, no detector is installed and the handle is left
                            // to the sheet's built-in drag behaviour.
                            if (onDragUp == null && onDragDown == null) return@pointerInput
                            var totalDrag = 0f
                            detectDragGestures(
                                onDragEnd = {
                                    when {
                                        // Example: a total of 20 px calls onDragDown, and any
                                        // total from -12 to 12 inclusive calls neither.
                                        totalDrag < -12f -> onDragUp?.invoke()
                                        totalDrag > 12f -> onDragDown?.invoke()
                                    }
                                    totalDrag = 0f
                                },
                                onDragCancel = { totalDrag = 0f },
                                onDrag = { change, dragAmount ->
                                    totalDrag += dragAmount.y
                                    if (dragAmount.y != 0f) {
                                        change.consume()
                                    }
                                }
                            )
                        }
                },
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .padding(top = 6.dp, bottom = 10.dp)
                        .width(44.dp)
                        .height(6.dp)
                        .clip(RoundedCornerShape(100.dp))
                        .background(KnyColor.gray80)
                )
            }
        }
    ) {
        // Inside the sheet content this is the dialog's compose view, and its parent supplies the
        // dialog window when it implements DialogWindowProvider.
        val view = LocalView.current
        // SideEffect runs after every successful recomposition, so these window flags are
        // reapplied each time. If the parent gives no window, nothing is changed.
        SideEffect {
            val dialogWindow = (view.parent as? DialogWindowProvider)?.window ?: return@SideEffect
            // 다이얼로그 윈도우를 edge-to-edge로 설정하고, 필요하면 배경 dim을 제거한다.
            WindowCompat.setDecorFitsSystemWindows(dialogWindow, false)
            // Adds the light status bar flag to the existing visibility flags, which asks for dark
            // status bar icons.
            dialogWindow.decorView.systemUiVisibility =
                dialogWindow.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            if (disableBackgroundDim) {
                dialogWindow.setDimAmount(0f)
            }
        }
        // onPostScroll receives what the content's scrollables left unconsumed. Returning all of
        // it claims the rest, so the sheet does not move. Returning Offset.Zero lets the leftover
        // flow on to the sheet.
        val blockDragConnection = remember {
            object : NestedScrollConnection {
                override fun onPostScroll(
                    consumed: Offset,
                    available: Offset,
                    source: NestedScrollSource
                ): Offset {
                    // 남은 스크롤을 모두 소비해 시트로 전파되지 않게 한다.
                    return if (lockSheet || onDragUp != null || onDragDown != null) {
                        available
                    } else {
                        Offset.Zero
                    }
                }
            }
        }
        // The connection is attached to the content column, so scrollables inside it report
        // leftover scroll here before it reaches the sheet.
        EditPartNameBottomSheetContent(
            modifier = modifier.nestedScroll(blockDragConnection),
            mode = editMode,
            list = partNameUiModels,
            onClickPartName = onClickPart,
            topContent = topContent,
            onDismiss = onDismiss,
            onConfirm = onConfirm,
            showConfirmButton = sheetState.currentValue == SheetValue.Expanded,
            content = content
        )
    }
}

/**
 * topContent takes priority over the part list. The list is shown only when both the list and its
 * click handler are non-null, and if neither applies, the top slot stays empty. The caller's
 * content comes next and the title bar always comes last.
 */
@Composable
internal fun EditPartNameBottomSheetContent(
    modifier: Modifier = Modifier,
    mode: EditMode,
    list: PersistentList<PartNameUiModel>? = null,
    onClickPartName: ((String) -> Unit)? = null,
    topContent: (@Composable () -> Unit)? = null,
    onDismiss: () -> Unit,
    onConfirm: (() -> Unit)? = null,
    showConfirmButton: Boolean = true,
    content: @Composable ColumnScope.(showConfirmButton: Boolean) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (topContent != null) {
            topContent()
        } else if (list != null && onClickPartName != null) {
            PartNameList(list = list, onPartClick = onClickPartName)
        }
        content(showConfirmButton)

        // A missing onConfirm falls back to onDismiss, so the check button then just closes the
        // sheet. The check button is hidden for LayersMode and for the sticker pick and edit
        // modes.
        BottomTitle(
            title = stringResource(id = mode.labelResId),
            onDismiss = onDismiss,
            onConfirm = onConfirm ?: onDismiss,
            showConfirm = mode != EditMode.LayersMode &&
                    mode !is EditMode.StickerMode.PickStickerMode &&
                    mode !is EditMode.StickerMode.EditStickerMode
        )
    }
}

/**
 * Builds a 48dp bar with the close button at the start, the title centred and the confirm button
 * at the end when showConfirm is true.
 */
@Composable
private fun BottomTitle(
    title: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    showConfirm: Boolean = true
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .drawBehind {
                // The divider is drawn at y = 0 across the full width, behind the children, so it
                // takes no layout space.
                drawLine(
                    color = KnyColor.gray80,
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f),
                    strokeWidth = 1.dp.toPx()
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        KnyIconButton(
            padding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
            iconRes = R.drawable.ic_close,
            size = DpSize(24.dp, 24.dp),
            tint = KnyColor.gray40,
            modifier = Modifier.align(Alignment.CenterStart),
            onClick = onDismiss
        )
        KnyText(
            text = title,
            color = KnyColor.gray20,
            typeface = KnyTypeface.BOLD,
            fontSize = 15.sp,
            modifier = Modifier.align(Alignment.Center),
        )
        if (showConfirm) {
            KnyIconButton(
                padding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
                iconRes = R.drawable.ic_check,
                size = DpSize(24.dp, 24.dp),
                tint = KnyColor.gray40,
                modifier = Modifier.align(Alignment.CenterEnd),
                onClick = onConfirm
            )
        }

    }
}

/**
 * Clip comes before background, so the fill follows the rounded pill. Because clickable comes
 * after padding, the click region is the padded inner area around the text.
 */
@Composable
private fun PartNameItem(
    backgroundColor: Color,
    textColor: Color,
    name: String,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(backgroundColor)
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .clickable(onClick = { onClick() }),
        contentAlignment = Alignment.TopStart
    ) {
        KnyText(
            text = name,
            color = textColor,
            typeface = KnyTypeface.BOLD,
            fontSize = 13.sp,
        )
    }
}

@Composable
private fun PartNameList(
    list: PersistentList<PartNameUiModel>,
    onPartClick: (String) -> Unit
) {
    // The vertical padding sits outside the scroll, and the horizontal padding inside it, so the
    // first and last chips start 18dp in but can scroll under the edges.
    Row(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.Absolute.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        list.forEach { model ->
            val (backgroundColor, textColor) = if (model.isSelected) {
                KnyColor.white to KnyColor.gray100
            } else {
                KnyColor.gray100 to KnyColor.gray50
            }
            PartNameItem(
                backgroundColor = backgroundColor,
                textColor = textColor,
                name = model.getDisplayPartName(),
                onClick = { onPartClick(model.applyKey) }
            )
        }
    }
}

/**
 * Renders the sheet body inside a rounded-top gray100 surface without ModalBottomSheet, so the
 * handle and window changes do not appear in the preview.
 */
@Preview
@Composable
private fun EditBottomSheetPreview() {
    Surface(
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        color = KnyColor.gray100
    ) {
        previewSheetContent()
    }
}
