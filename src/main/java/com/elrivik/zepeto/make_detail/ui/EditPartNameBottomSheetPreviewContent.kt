/*
 * Preview fixtures for the part-name edit sheet. previewSheetContent renders
 * EditPartNameBottomSheetContent with four sample parts and plugs in previewColorContent, which
 * draws EditColorContent over an eight-entry palette. Every callback is a no-op, so taps change
 * nothing.
 */
package com.elrivik.zepeto.make_detail.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.elrivik.zepeto.make_detail.model.PartNameUiModel
import com.elrivik.zepeto.make_detail.model.enums.ColorPalette
import com.elrivik.zepeto.make_detail.model.enums.EditMode
import com.elrivik.zepeto.make_detail.ui.component.EditColorContent
import kotlinx.collections.immutable.persistentListOf

/**
 * The lambda is typed as a ColumnScope extension taking a Boolean so it can fill the content slot
 * of EditPartNameBottomSheetContent. The Boolean argument is ignored here.
 */
internal val previewColorContent: @Composable ColumnScope.(Boolean) -> Unit = {
    val colorPalette = persistentListOf(ColorPalette.NONE, ColorPalette.RAINBOW, ColorPalette.RED,
        ColorPalette.ORANGE,
        ColorPalette.YELLOW,
        ColorPalette.GREEN,
        ColorPalette.BLUE,
        ColorPalette.PURPLE,
    )
    EditColorContent(
        colors = colorPalette,
        onClick = { },
    )
}

/**
 * Of the four sample parts only FRONT has isSelected set, and the mode is fixed to
 * EditMode.ColorMode.
 */
internal val previewSheetContent: @Composable () -> Unit = {
    val editMode: EditMode = EditMode.ColorMode
    val partNames = persistentListOf(
        PartNameUiModel(id = "1", partName = "FRONT", isSelected = true),
        PartNameUiModel(id = "2", partName = "BACK", isSelected = false),
        PartNameUiModel(id = "3", partName = "SLEEVE_L", isSelected = false),
        PartNameUiModel(id = "4", partName = "SLEEVE_R", isSelected = false)
    )
    EditPartNameBottomSheetContent(
        mode = editMode,
        list = partNames,
        onClickPartName = { },
        onDismiss = { },
        content = previewColorContent,
    )
}
