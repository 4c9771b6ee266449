/*
 * When the list has no items, the empty-state view fills the whole lazy list viewport, and its
 * click becomes a ClickMakingTemplates event for the caller.
 */
package com.example.my_contents

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.example.my_contents.intent.MyItemEvent

internal class MyItemListEmptyContent(
    private val onItemAction: (MyItemEvent) -> Unit,
) {

    @Composable
    fun invoke(lazyItemScope: LazyItemScope) {
        with(lazyItemScope) {
            // fillParentMaxSize needs the LazyItemScope receiver, which is why the with block is
            // there.
            val modifier = Modifier.fillParentMaxSize()

            EmptyView(
                modifier = modifier,
                onClick = {
                    onItemAction(MyItemEvent.ClickMakingTemplates)
                }
            )
        }
    }
}
