package com.elrivik.zepeto.make_detail.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.elrivik.zepeto.make_detail.model.PartNameUiModel
import com.elrivik.zepeto.make_detail.model.enums.ColorPalette
import com.elrivik.zepeto.make_detail.model.enums.EditMode
import com.elrivik.zepeto.make_detail.ui.component.EditColorContent
import kotlinx.collections.immutable.persistentListOf

/**
 * Color content slot for the sheet. The Boolean argument is ignored and color taps do nothing, so
 * it always shows the same eight palette entries, NONE first.
 */
internal val lambda1: @Composable ColumnScope.(Boolean) -> Unit = {
    val colorPalette = persistentListOf(ColorPalette.NONE, ColorPalette.RAINBOW, ColorPalette.RED,
        ColorPalette.ORANGE,
        ColorPalette.YELLOW,
        ColorPalette.GREEN,
        ColorPalette.BLUE,
        ColorPalette.PURPLE,
    )
    EditColorContent(
        colors = colorPalette,
        onClickColor = { },
    )
}

/**
 * Fixed sample in color mode with four parts, only FRONT selected. Every callback is a no-op, so
 * the selection never changes.
 */
internal val lambda2: @Composable () -> Unit = {
    val editMode: EditMode = EditMode.ColorMode
    val partNames = persistentListOf(
        PartNameUiModel(id = "1", name = "FRONT", selected = true),
        PartNameUiModel(id = "2", name = "BACK", selected = false),
        PartNameUiModel(id = "3", name = "SLEEVE_L", selected = false),
        PartNameUiModel(id = "4", name = "SLEEVE_R", selected = false)
    )
    EditPartNameBottomSheetContent(
        editMode = editMode,
        partNames = partNames,
        onClickPartName = { },
        onDismiss = { },
        content = lambda1,
    )
}
