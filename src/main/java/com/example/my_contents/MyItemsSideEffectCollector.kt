/*
 * Collects one-off side effects from a flow and applies each one to the screen. Navigation effects
 * call the injected lambdas, and popup and snackbar effects write into Compose state holders that
 * the UI reads. Showing the delete popup also stores the item id in idDelegate. Closing the popup
 * only hides it and leaves the stored id unchanged.
 */
package com.example.my_contents

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.example.my_contents.sideeffect.SideEffect

import kotlinx.coroutines.flow.FlowCollector

internal class MyItemsSideEffectCollector(
    private val navigateMakeScreen: () -> Unit,
    private val navigateToEdit: (templateId: String, templateName: String, categoryName: String, imagePath: String, myItemId: Int) -> Unit,
    private val context: Context,
    private val showDeletePopupDelegate: MutableState<Boolean>,
    private val idDelegate: MutableIntState,
    private val snackbarTitleDelegate: MutableState<String>,
    private val snackbarDescriptionDelegate: MutableState<String>,
) : FlowCollector<SideEffect> {
    override suspend fun emit(value: SideEffect) {
        when (value) {
            SideEffect.NavigateMakeScreen -> navigateMakeScreen()
            is SideEffect.NavigateToEdit -> {
                navigateToEdit(value.templateId, value.templateName,value.categoryName, value.imagePath, value.myItemId)
            }

            SideEffect.CloseDeleteConfirmPopup -> {
                showDeletePopupDelegate.value = false
            }

            is SideEffect.ShowDeleteConfirmPopup -> {
                showDeletePopupDelegate.value = true
                idDelegate.intValue = value.id
            }

            is SideEffect.ShowSnackbar -> {
                // The title and description arrive as string resource ids, and the Context turns
                // them into text here.
                snackbarTitleDelegate.value = context.getString(value.title)
                snackbarDescriptionDelegate.value = context.getString(value.description)
            }
        }
    }
}
