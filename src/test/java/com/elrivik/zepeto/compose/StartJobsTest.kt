/*
 * Runs the launcher activity under Robolectric with native graphics at a fixed screen size and
 * checks the first jobs of the main screen: loading gives way to the Make tab, each tab opens its
 * screen, back asks before exiting, and the Make tab filters templates by category chip. The
 * before method waits for the Make home title, so every test starts on the main screen. Which tab
 * is current is read from pixels: a tab counts as current when its captured image has any dark
 * pixel, and exactly one tab may have one.
 */
package com.elrivik.zepeto.compose

import android.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.elrivik.zepeto.back
import com.elrivik.zepeto.asset
import com.elrivik.zepeto.label
import com.elrivik.zepeto.resource.R
import com.elrivik.zepeto.showCategory
import com.elrivik.zepeto.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J0-J3, each from the launcher activity with the real application. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartJobsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComposeMainActivity>()

    private fun str(id: Int) = rule.activity.getString(id)
    /**
     * A tab is the node that shows its title and is clickable, which keeps out a screen heading
     * with the same text.
     */
    private fun tab(t: MainTab) = rule.onNode(hasText(str(t.titleRes)) and hasClickAction())
    /**
     * Passing HorizontalScrollAxisRange picks the category chip row, not the vertical template
     * grid.
     */
    private fun lazyList(axis: androidx.compose.ui.semantics.SemanticsPropertyKey<*>) =
        rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(axis))

    /** Dark pixels in a tab: the current tab's title (and icon) is dark, the others light gray. */
    private fun darkPixels(t: MainTab): Int {
        val b = tab(t).captureToImage().asAndroidBitmap()
        // Walks every pixel by one flat index: with width 100, index 250 is (50, 2). Only the red
        // channel is compared, so a dark grey counts as dark.
        return (0 until b.width * b.height).count { Color.red(b.getPixel(it % b.width, it / b.width)) < 0x60 }
    }

    private fun assertCurrentTab(t: MainTab) =
        MainTab.entries.forEach { assertEquals("$it dark", it == t, darkPixels(it) > 0) }

    @Before
    fun waitForMainScreen() = rule.waitForText(str(R.string.making_home_title))

    @Test
    fun j0_loadingGivesWayToMainScreenOnMakeTab() {
        rule.onAllNodesWithText("Loading...").assertCountEquals(0)
        rule.onNodeWithText(str(R.string.making_home_title)).assertIsDisplayed()
        MainTab.entries.forEach { tab(it).assertIsDisplayed() }
        assertCurrentTab(MainTab.Make)
    }

    @Test
    fun j1_eachTabOpensItsScreenAndShowsAsCurrent() {
        // Make is clicked last, after the other three, so its tab is reached from another screen;
        // its expected text is the Make screen heading.
        val titles = mapOf(MainTab.Guide to R.string.menu_guide, MainTab.MyItem to R.string.menu_my_item,
            MainTab.ShowMore to R.string.menu_show_more, MainTab.Make to R.string.making_home_title)
        titles.forEach { (t, title) ->
            tab(t).performClick()
            // Matching only non-clickable nodes keeps the tab's own label from passing the check.
            rule.onNode(hasText(str(title)) and !hasClickAction()).assertIsDisplayed()
            assertCurrentTab(t)
        }
    }

    @Test
    fun j2_backAsksToExit_cancelKeepsApp_exitFinishes() {
        // Kept before back so that isFinishing is read on this same activity after the dialog
        // acts.
        val activity = rule.activity
        rule.back()
        rule.onNodeWithText(str(R.string.app_exit_confirm_title)).assertIsDisplayed()
        rule.onNodeWithText(str(R.string.CANCEL)).performClick()
        rule.onAllNodesWithText(str(R.string.app_exit_confirm_title)).assertCountEquals(0)
        assertFalse(activity.isFinishing)
        rule.back()
        rule.onNodeWithText(str(R.string.app_exit_confirm_action)).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun j3_makeTabListsCategoriesAndTheSelectedCategorysTemplates() {
        val row = lazyList(SemanticsProperties.HorizontalScrollAxisRange)
        // All (selected at start) lists every template, another category only its own; the row holds every category.
        rule.showCategory(label("CATEGORY_ALL"))
        // Bottom has templates of its own, so this checks the narrowing case; showCategory waits
        // until the grid matches the asset mapping.
        rule.showCategory(label("CATEGORY_BOTTOM"))
        // Scrolling fails if any category in the asset has no chip in the row.
        asset("categories.json").forEach { row.performScrollToNode(hasText(label(it.getString("name")))) }
    }
}
