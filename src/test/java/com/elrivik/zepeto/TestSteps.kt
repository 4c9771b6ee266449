package com.elrivik.zepeto

import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import org.json.JSONArray

/** Steps the job tests share: the program from its launcher activity, driven as a user does. */
fun ComposeTestRule.waitForText(text: String, timeout: Long = 20_000) =
    waitUntil(timeout) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.tap(text: String) {
    waitForText(text)
    onNodeWithText(text).performClick()
}

/** Template ids (assets) to whether the Make tab lists them under the category chip [label] (a category without templates lists all). */
private fun templatesOf(label: String): Map<String, Boolean> {
    val c = ApplicationProvider.getApplicationContext<Context>()
    fun json(f: String) = JSONArray(c.assets.open(f).reader().readText()).let { a -> List(a.length()) { a.getJSONObject(it) } }
    val id = json("categories.json").first { c.getString(c.resources.getIdentifier(it.getString("name"), "string", c.packageName)) == label }.getString("id")
    val all = json("item_template.json").associate { it.getString("id") to it.getString("categoryId") }
    return all.mapValues { (_, cat) -> cat == id || id !in all.values }
}

/** From the Make tab: picks a category chip, then the template card at [index] of its grid once the grid shows that category; the editor opens. */
fun ComposeTestRule.openTemplate(category: String, index: Int = 0) {
    tap(category)
    val grid = { onAllNodes(hasScrollToIndexAction())[1] }
    val listed = templatesOf(category)
    waitUntil(10_000) {
        val at = grid().fetchSemanticsNode().config[SemanticsProperties.IndexForKey]
        listed.all { (id, shown) -> (at("template_$id") >= 0) == shown }
    }
    grid().onChildren()[index].performClick()
    waitForEditor()
}

/** Waits until the editor is open with its template's parts loaded: its Save button is enabled then. */
fun ComposeTestRule.waitForEditor() =
    waitUntil(10_000) { onAllNodes(hasText("Save") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }

/** Taps the clickable nearest [p] (the editor's icon buttons carry no label). */
fun ComposeTestRule.tapNear(p: Offset) {
    val n = onAllNodes(hasClickAction()).fetchSemanticsNodes().minBy { (it.boundsInRoot.center - p).getDistance() }
    onNode(SemanticsMatcher("node ${n.id}") { it.id == n.id }).performClick()
}

/** The close (start) or check (end) button of the editor's bar titled [title]. */
fun ComposeTestRule.tapBar(title: String, confirm: Boolean) = tapNear(Offset(
    if (confirm) onAllNodes(isRoot())[0].fetchSemanticsNode().size.width.toFloat() else 0f,
    onNodeWithText(title).fetchSemanticsNode().boundsInRoot.center.y))

/** In the editor: the text tool, [t] typed and entered; the text is placed and open for styling. */
fun ComposeTestRule.addText(t: String) {
    tap("텍스트")
    onNode(hasSetTextAction()).performTextInput(t)
    onNode(hasSetTextAction()).performImeAction()
}

/** In the editor: the sticker tool, the first sticker of the Button tab; it is placed and open for editing. */
fun ComposeTestRule.addSticker() {
    tap("스티커")
    tap("Button")
    val tiles = { onAllNodes(hasScrollToIndexAction())[0].onChildren() }
    waitUntil(10_000) { tiles().fetchSemanticsNodes().size == 2 }
    tiles()[0].performClick()
}
