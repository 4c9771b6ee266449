/*
 * Declares the one-off events the my-contents screen emits: navigation requests, opening or
 * closing a delete confirmation popup for an item id, and snackbars whose title and description
 * are string resource ids.
 */
package com.example.my_contents.sideeffect

import androidx.annotation.StringRes

sealed interface SideEffect {
    data object NavigateMakeScreen : SideEffect

    data class NavigateToEdit(
        val templateId: String,
        val templateName: String,
        val categoryName: String,
        val imagePath: String,
        val myItemId: Int,
    ) : SideEffect

    data object CloseDeleteConfirmPopup : SideEffect

    data class ShowDeleteConfirmPopup(
        val id: Int,
    ) : SideEffect

    data class ShowSnackbar(
        @StringRes val title: Int,
        @StringRes val description: Int,
    ) : SideEffect
}
