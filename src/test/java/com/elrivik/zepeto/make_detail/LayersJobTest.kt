package com.elrivik.zepeto.make_detail

import android.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import com.elrivik.zepeto.back
import com.elrivik.zepeto.WAIT
import com.elrivik.zepeto.addSticker
import com.elrivik.zepeto.gone
import com.elrivik.zepeto.pixel
import com.elrivik.zepeto.root
import com.elrivik.zepeto.tapAt
import com.elrivik.zepeto.addText
import com.elrivik.zepeto.compose.ComposeMainActivity
import com.elrivik.zepeto.openTemplate
import com.elrivik.zepeto.tap
import com.elrivik.zepeto.tapBar
import com.elrivik.zepeto.tapNear
import com.elrivik.zepeto.waitForText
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

/** J10 layers, J11 undo/redo/eraser, J13 leaving the editor: from the launcher activity with the real application. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class LayersJobTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComposeMainActivity>()

    // At this screen size: the unlabelled buttons of the row under the canvas, and two points of the "Top" design: the left arm, and
    // the dark left half of a Button sticker placed in the middle.
    private val undo = Offset(34f, 567f)
    private val redo = Offset(84f, 567f)
    private val eraser = Offset(327f, 567f)
    private val layers = Offset(377f, 567f)
    private val arm = Offset(95f, 380f)
    private val disc = Offset(186f, 334f)

    /** A tap on a button, then a pause: the editor's buttons ignore a second tap within 500 ms. */
    private fun press(p: Offset) {
        rule.tapNear(p)
        rule.mainClock.advanceTimeBy(600)
    }
    /** Undo and redo are drawn light when enabled, dark when not. */
    private fun lit(button: Offset) = Color.red(rule.pixel(button)) > 0xc0
    private fun sticker() = Color.red(rule.pixel(disc)) < 0x40
    private fun rows() = rule.onNode(hasScrollToIndexAction()).onChildren().fetchSemanticsNodes()
        .map { it.config[SemanticsProperties.Text].joinToString(" ") }
    private fun colour(swatch: Int) {
        rule.tap("컬러")
        rule.onNode(hasScrollToIndexAction()).onChildren()[swatch].performClick()
        rule.tapBar("Color", confirm = true)
    }

    @Test
    fun j10_layersListInDrawingOrder_dragReorders_rowSelects_removeDeletes() {
        rule.openTemplate("Top")
        rule.addSticker()
        rule.tapBar("Sticker", confirm = true)
        rule.addText("Hi")
        rule.tapBar("Text", confirm = true)
        rule.waitForText("텍스트")
        // Light pixels of the white text over the sticker's dark half: the text is drawn on top.
        val hi = rule.onAllNodesWithText("Hi").onFirst().fetchSemanticsNode().boundsInRoot
        fun textOnTop() = rule.root().captureToImage().asAndroidBitmap().let { b ->
            (hi.left.toInt() until hi.center.x.toInt() - 2).any { x -> (hi.top.toInt() until hi.bottom.toInt()).any { y -> Color.blue(b.getPixel(x, y)) > 0xf0 } }
        }
        assertTrue(textOnTop())

        // The list shows the topmost first; the text's row dragged below the sticker's puts it underneath.
        press(layers)
        assertEquals(listOf("Hi 텍스트 Hi", "스티커"), rows())
        rule.onAllNodesWithContentDescription("Reorder", useUnmergedTree = true)[0]
            .performTouchInput { swipe(center, center + Offset(0f, 80f), 500) }
        assertEquals(listOf("스티커", "Hi 텍스트 Hi"), rows())
        rule.tapBar("Layers", confirm = false)
        rule.waitUntil(WAIT) { !textOnTop() }

        // A row tapped selects its overlay: the text opens for styling.
        press(layers)
        rule.onNode(hasScrollToIndexAction()).onChildren()[1].performClick()
        rule.waitForText("Font")
        rule.tapBar("Text", confirm = true)
        press(layers)
        rule.onAllNodesWithContentDescription("Remove")[0].performClick()
        assertEquals(listOf("Hi 텍스트 Hi"), rows())
        rule.tapBar("Layers", confirm = false)
        rule.waitUntil(WAIT) { textOnTop() && !sticker() }
    }

    @Test
    fun j11_undoRedoStepThroughEdits_eraserRemovesWhatIsTapped() {
        rule.openTemplate("Top")
        rule.waitUntil(WAIT) { rule.pixel(arm) != Color.BLACK }
        val plain = rule.pixel(arm)
        assertFalse(lit(undo) || lit(redo))
        colour(2)
        val red = rule.pixel(arm)
        assertNotEquals(plain, red)
        rule.addSticker()
        rule.tapBar("Sticker", confirm = true)
        fun shows(armColour: Int, withSticker: Boolean, canUndo: Boolean, canRedo: Boolean) {
            rule.waitForIdle()
            assertEquals(listOf(armColour, withSticker, canUndo, canRedo), listOf(rule.pixel(arm), sticker(), lit(undo), lit(redo)))
        }
        shows(red, true, canUndo = true, canRedo = false)
        press(undo)
        shows(red, false, canUndo = true, canRedo = true)
        press(undo)
        shows(plain, false, canUndo = false, canRedo = true)
        press(redo)
        press(redo)
        shows(red, true, canUndo = true, canRedo = false)

        // The eraser: a tap on the sticker, then on the arm, removes each; undo brings the colour back.
        press(eraser)
        rule.tapAt(disc)
        rule.tapAt(arm)
        shows(plain, false, canUndo = true, canRedo = false)
        press(undo)
        shows(red, false, canUndo = true, canRedo = true)
    }

    /** The stack keeps the last 20 steps (the oldest drops), and a new edit clears what could be redone. */
    @Test
    fun undoKeepsTwentyStepsAndANewEditClearsRedo() {
        rule.openTemplate("Top")
        rule.tap("컬러")
        val swatches = rule.onNode(hasScrollToIndexAction()).onChildren()
        // 21 edits: red, orange, red, ... red.
        val seen = List(21) { swatches[2 + it % 2].performClick(); rule.mainClock.advanceTimeBy(600); rule.pixel(arm) }
        rule.tapBar("Color", confirm = true)
        repeat(21) { press(undo) }
        assertEquals(seen[0], rule.pixel(arm))
        assertFalse(lit(undo))
        assertTrue(lit(redo))
        colour(3)
        assertFalse(lit(redo))
        press(redo)
        assertEquals(seen[1], rule.pixel(arm))
    }

    @Test
    fun j13_backLeavesAtOnceWithoutEdits_asksAfterAnEdit() {
        rule.openTemplate("Top")
        rule.tapNear(Offset(24f, 24f))
        rule.gone("Save")
        rule.openTemplate("Top")
        colour(2)
        rule.back()
        rule.tap("Cancel")
        rule.gone("Exit")
        rule.waitForText("Save")
        rule.back()
        rule.tap("Exit")
        rule.gone("Save")
        rule.waitForText("Top")
    }
}
