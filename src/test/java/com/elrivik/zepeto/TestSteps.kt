package com.elrivik.zepeto

import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isRoot
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import com.elrivik.zepeto.data.db.di.DatabaseModule
import org.json.JSONArray

/** Steps the job tests share: the program from its launcher activity, driven as a user does. */
/** Bound of every wait: a wait returns as soon as its condition holds, so only a slow machine uses it. */
const val WAIT = 30_000L

fun ComposeTestRule.waitForText(text: String) = waitUntil(WAIT) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
fun ComposeTestRule.gone(text: String) = waitUntil(WAIT) { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

/** The system back, as the activity gets it. */
fun AndroidComposeTestRule<*, out ComponentActivity>.back() = runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }

fun ComposeTestRule.tap(text: String) {
    waitForText(text)
    onNodeWithText(text).performClick()
}

private val app get() = ApplicationProvider.getApplicationContext<Context>()
/** The objects of the asset JSON array [name]. */
fun asset(name: String) = JSONArray(app.assets.open(name).reader().readText()).let { a -> List(a.length()) { a.getJSONObject(it) } }
/** The text of the string named [name] (category and part names in the assets). */
fun label(name: String): String = app.getString(app.resources.getIdentifier(name, "string", app.packageName))
/** The rows of [sql] on the app's database, read through a second handle. */
fun query(sql: String) = DatabaseModule.provideAppDatabase(app).run {
    openHelper.readableDatabase.query(sql).use { c -> List(c.count) { c.moveToPosition(it); List(c.columnCount) { i -> c.getString(i) } } }.also { close() }
}

/** Template ids (assets) to whether the Make tab lists them under the category chip [label] (a category without templates lists all). */
private fun templatesOf(label: String): Map<String, Boolean> {
    val id = asset("categories.json").first { label(it.getString("name")) == label }.getString("id")
    val all = asset("item_template.json").associate { it.getString("id") to it.getString("categoryId") }
    return all.mapValues { (_, cat) -> cat == id || id !in all.values }
}
private fun ComposeTestRule.grid() = onAllNodes(hasScrollToIndexAction())[1]
private fun ComposeTestRule.keyIndex(key: String) = grid().fetchSemanticsNode().config[SemanticsProperties.IndexForKey](key)

/** On the Make tab: picks the category chip [category]; the grid then lists exactly that category's templates. */
fun ComposeTestRule.showCategory(category: String) {
    tap(category)
    val listed = templatesOf(category)
    waitUntil(WAIT) { listed.all { (id, shown) -> (keyIndex("template_$id") >= 0) == shown } }
}

/** From the Make tab: picks a category chip, then its template [id] (default: the first card); the editor opens. */
fun ComposeTestRule.openTemplate(category: String, id: String? = null) {
    showCategory(category)
    grid().onChildren()[id?.let { keyIndex("template_$it") } ?: 0].performClick()
    waitForEditor()
}

/** Waits until the editor is open with its template's parts loaded: its Save button is enabled then. */
fun ComposeTestRule.waitForEditor() =
    waitUntil(WAIT) { onAllNodes(hasText("Save") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.root() = onAllNodes(isRoot())[0]
/** The screen's pixel at [p]. */
fun ComposeTestRule.pixel(p: Offset) = root().captureToImage().asAndroidBitmap().getPixel(p.x.toInt(), p.y.toInt())
/** A tap on the screen at [p]. */
fun ComposeTestRule.tapAt(p: Offset) = root().performTouchInput { click(p) }

/** Taps the clickable nearest [p] (the editor's icon buttons carry no label). */
fun ComposeTestRule.tapNear(p: Offset) {
    val n = onAllNodes(hasClickAction()).fetchSemanticsNodes().minBy { (it.boundsInRoot.center - p).getDistance() }
    onNode(SemanticsMatcher("node ${n.id}") { it.id == n.id }).performClick()
}

/** The close (start) or check (end) button of the editor's bar titled [title]. */
fun ComposeTestRule.tapBar(title: String, confirm: Boolean) = tapNear(Offset(
    if (confirm) root().fetchSemanticsNode().size.width.toFloat() else 0f,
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
    waitUntil(WAIT) { tiles().fetchSemanticsNodes().size == 2 }
    tiles()[0].performClick()
}
