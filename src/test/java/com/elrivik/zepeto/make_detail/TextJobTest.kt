/*
 * Exercises placing, styling, moving, duplicating, deleting, cancelling and saving text in the
 * editor through the Compose UI under Robolectric. Results are judged by captured canvas bitmaps,
 * node bounds, the input field's text layout and, after saving, the stored project JSON and
 * picture file. The helpers tell canvas text apart from the input field by excluding nodes that
 * have a set-text action. texts() searches the unmerged tree, so each placed text is its own node,
 * while canvas() matches the merged node holding them. Colour predicates count pixels to detect
 * red text and a green background.
 */
package com.elrivik.zepeto.make_detail

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import androidx.compose.ui.test.swipe
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import com.elrivik.zepeto.compose.ComposeMainActivity
import com.elrivik.zepeto.addText
import com.elrivik.zepeto.openTemplate
import com.elrivik.zepeto.query
import com.elrivik.zepeto.tap
import com.elrivik.zepeto.tapBar
import com.elrivik.zepeto.tapNear
import com.elrivik.zepeto.waitForText
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J9: text on the design, from the launcher activity with the real application. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class TextJobTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComposeMainActivity>()
    /**
     * Two lines, so the box is tall enough for the rotation check on its bounds.
     */
    private val hi = "Hi\nWorld"

    private fun texts(t: String) = rule.onAllNodes(hasText(t) and !hasSetTextAction(), useUnmergedTree = true)
    /**
     * Bounds of the first placed text matching t.
     */
    private fun bounds(t: String) = texts(t).onFirst().fetchSemanticsNode().boundsInRoot
    /** The canvas: the merged node that holds the texts on the design. */
    private fun canvas(t: String) = rule.onNode(hasText(t) and !hasSetTextAction())
    private fun shot(t: String) = canvas(t).captureToImage().asAndroidBitmap()
    /**
     * Linear indices y * width + x of the pixels matching p; callers recover x as index % width
     * and y as index / width.
     */
    private fun Bitmap.pixels(p: (Int) -> Boolean) = (0 until width * height).filter { p(getPixel(it % width, it / width)) }
    /**
     * Strong red: red over 150, at least 80 above green, blue under 120. For example (200, 60, 60)
     * passes, but (200, 150, 60) fails since 200 - 150 = 50.
     */
    private fun red(c: Int) = Color.red(c) > 150 && Color.red(c) - Color.green(c) > 80 && Color.blue(c) < 120
    /**
     * Green that exceeds red by over 60 and blue by over 40.
     */
    private fun green(c: Int) = Color.green(c) - Color.red(c) > 60 && Color.green(c) - Color.blue(c) > 40
    private fun input() = rule.onNode(hasSetTextAction())
    /**
     * The i-th swatch in the scrollable row of the open tab.
     */
    private fun swatch(i: Int) = rule.onNode(hasScrollToIndexAction()).onChildren()[i]
    /**
     * Sets the only slider on screen to v.
     */
    private fun slider(v: Float) = rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        .performSemanticsAction(SemanticsActions.SetProgress) { it(v) }

    @Test
    fun j9_textIsPlacedStyledMovedDuplicatedAndDeleted() {
        rule.openTemplate("Top")
        rule.addText(hi)
        texts(hi).onFirst().assertIsDisplayed()
        var before = shot(hi)
        // Each style change must alter the capture; before then moves to the new capture so the
        // next tab is compared against it, and the tab name labels a failed assert.
        fun restyle(tab: String, change: () -> Unit) {
            rule.tap(tab); change()
            shot(hi).let { assertFalse(tab, it.sameAs(before)); before = it }
        }
        restyle("Font") { rule.tap("Alfa Slab One") }
        restyle("Spacing") { slider(0.3f) }
        // The default style draws no red pixels.
        assertTrue(before.pixels(::red).isEmpty())
        restyle("Color") { swatch(2).performClick() }
        // Swatch 2 turns the glyphs red, over 300 pixels of them.
        assertTrue(before.pixels(::red).size > 300)
        restyle("Background") { swatch(5).performClick() }
        // Swatch 5 fills the box behind the text with green, a larger area, hence 3000.
        assertTrue(before.pixels(::green).size > 3000)
        restyle("Opacity") { slider(0.5f) }
        // The align buttons are found by offsets from the tab's bounds, fitted to this screen
        // size.
        val alignTab = rule.onNodeWithText("Alignment").fetchSemanticsNode().boundsInRoot
        // The left-align button (of left, centre, right) above the tabs.
        restyle("Alignment") { rule.tapNear(Offset(alignTab.left - 190, alignTab.top - 95)) }

        // Duplicate, then delete the copy (it is the one being edited) with the box's corner buttons.
        bounds(hi).let { rule.tapNear(Offset(it.left - 10, it.bottom + 10)) }
        // The box's bottom-left corner button made a copy.
        texts(hi).assertCountEquals(2)
        // The top-left corner button deletes the copy, which is the one in edit.
        bounds(hi).let { rule.tapNear(Offset(it.left - 10, it.top - 10)) }
        texts(hi).assertCountEquals(1)

        // Drag, rotate and pinch the text (selected again by a tap).
        texts(hi).onFirst().performClick()
        val start = bounds(hi)
        texts(hi).onFirst().performTouchInput { swipe(center, center + Offset(40f, 60f), 300) }
        val moved = bounds(hi)
        // The text must follow at least half of the (40, 60) drag.
        assertTrue("dragged", moved.center.x > start.center.x + 20 && moved.center.y > start.center.y + 30)
        texts(hi).onFirst().performTouchInput {
            // Two fingers 100 px apart on a horizontal line through the centre.
            down(0, center - Offset(50f, 0f)); down(1, center + Offset(50f, 0f))
            // Ten steps of 4.5 degrees turn both fingers 45 degrees about the centre with their
            // spacing held at 100 px, so only rotation is applied.
            for (k in 1..10) {
                val a = Math.toRadians(4.5 * k)
                val d = Offset(50f * Math.cos(a).toFloat(), 50f * Math.sin(a).toFloat())
                updatePointerTo(0, center - d); updatePointerTo(1, center + d); move()
            }
            up(0); up(1)
        }
        val turned = bounds(hi)
        // Turned 45 degrees, the two-line box's axis-aligned bounds grow taller by over 40.
        assertTrue("rotated", turned.height > moved.height + 40)
        // The fingers spread from 60 to 140 px apart, so the width must grow over 1.3 times.
        texts(hi).onFirst().performTouchInput { pinch(center - Offset(30f, 0f), center - Offset(70f, 0f), center + Offset(30f, 0f), center + Offset(70f, 0f)) }
        assertTrue("pinched", bounds(hi).width > turned.width * 1.3f)

        val placed = bounds(hi)
        rule.tapBar("Text", confirm = true)
        rule.waitForText("텍스트")
        // Confirming leaves the text exactly where the gestures put it.
        assertEquals(placed, bounds(hi))
    }

    @Test
    fun cancelDropsAnUnconfirmedTextAndAnEmptyTextIsNotPlaced() {
        rule.openTemplate("Top")
        rule.tap("텍스트")
        input().performTextInput("Gone")
        // Cancelling the input bar discards the typed text without placing it.
        rule.tapBar("Text input", confirm = false)
        rule.addText("Gone")
        texts("Gone").assertCountEquals(1)
        // Cancelling the text bar removes the text that was never confirmed.
        rule.tapBar("Text", confirm = false)
        rule.waitForText("텍스트")
        texts("Gone").assertCountEquals(0)

        rule.tap("텍스트")
        // Submitting an empty field must not leave a node with empty text in the unmerged tree.
        input().performImeAction()
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Text, listOf(AnnotatedString(""))), true)
            .assertCountEquals(0)
    }

    /** The overlay's own field is laid out (cursor and selection live there), not only a label of the typed text. */
    @Test
    fun theInputOverlayLaysOutItsField() {
        rule.openTemplate("Top")
        rule.tap("텍스트")
        input().performTextInput("Hi")
        val layouts = mutableListOf<TextLayoutResult>()
        // The action fills layouts and reports true only when the field has a layout; that single
        // result must hold the typed text.
        assertTrue(input().fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts))
        assertEquals("Hi", layouts.single().layoutInput.text.text)
    }

    /** A duplicate is offset by 10 dp and has its own id; moved texts are saved where they are drawn (their
     *  pending transforms are committed on save), in the project data and in the saved picture. */
    @Test
    fun aDuplicateIsOffsetWithItsOwnIdAndSaveCommitsPendingTransforms() {
        rule.openTemplate("Top")
        rule.addText("Hello")
        rule.tap("Color")
        // Red text, so the saved picture can be searched for it.
        swatch(2).performClick()
        // Canvas bounds, used to normalise positions the way the project data stores them.
        val area = canvas("Hello").fetchSemanticsNode().boundsInRoot
        fun drawn(i: Int) = texts("Hello")[i].fetchSemanticsNode().boundsInRoot.center
        fun drag(i: Int, by: Offset) = texts("Hello")[i].performTouchInput { swipe(center, center + by, 300) }
        // Moves the original first, so it has a pending transform when it is duplicated.
        drag(0, Offset(60f, 80f))
        bounds("Hello").let { rule.tapNear(Offset(it.left - 10, it.bottom + 10)) }
        texts("Hello").assertCountEquals(2)
        // The copy's centre is 10 px right and down of the original's.
        assertEquals(drawn(0) + Offset(10f, 10f), drawn(1))
        // Moves the copy up and left, so the two end up apart.
        drag(1, Offset(-120f, -160f))
        // Drawn centres relative to the canvas' top-left, divided by its width for both axes; a
        // centre 205.5 px right of the left edge of a 411 px canvas gives x = 0.5.
        val expected = listOf(drawn(0), drawn(1)).map { (it - area.topLeft) / area.width }
        rule.tap("Save")
        rule.waitForText("Later")

        // Saving wrote exactly one history row.
        val (data, path) = query("SELECT projectData, imageFilePath FROM my_item_history_table").single()
        val saved = JSONObject(data).getJSONArray("overlays").let { a -> List(a.length()) { a.getJSONObject(it) } }
        assertNotEquals(saved[0].getString("id"), saved[1].getString("id"))
        val at = saved.map { Offset(it.getDouble("positionX").toFloat(), it.getDouble("positionY").toFloat()) }
        // Each saved position must lie within 0.01 of the drawn one.
        expected.zip(at).forEach { (e, a) -> assertTrue("$e saved as $a", (e - a).getDistance() < 0.01f) }
        // The saved picture shows the red texts there too.
        val png = File(path).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val reds = png.pixels(::red)
        val mid = (at[0] + at[1]) / 2f
        // The average red pixel, normalised by the picture's width and height, must lie within
        // 0.03 of the midpoint between the two saved positions.
        assertEquals(mid.x, reds.map { it % png.width }.average().toFloat() / png.width, 0.03f)
        assertEquals(mid.y, reds.map { it / png.width }.average().toFloat() / png.height, 0.03f)
    }
}
