package com.elrivik.zepeto

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick

/** Steps the job tests share: the program from its launcher activity, driven as a user does. */
fun ComposeTestRule.waitForText(text: String, timeout: Long = 20_000) =
    waitUntil(timeout) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.tap(text: String) {
    waitForText(text)
    onNodeWithText(text).performClick()
}

/** From the Make tab: picks a category chip, then the template card at [index] of its grid; the editor opens. */
fun ComposeTestRule.openTemplate(category: String, index: Int = 0) {
    tap(category)
    val cards = { onAllNodes(hasScrollToIndexAction())[1].onChildren() }
    waitUntil(10_000) { cards().fetchSemanticsNodes().size > index }
    cards()[index].performClick()
    waitForText("Save")
}
