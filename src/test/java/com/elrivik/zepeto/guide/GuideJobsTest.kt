/*
 * Runs the launcher activity under Robolectric and drives the Guide and Show more tabs. The guide
 * test opens each of two guide models, scrolls through their pages to check each page's texts and
 * image, and then leaves by the top bar or by system back. The show-more tests tap settings
 * entries and read the shadow of the WebView: its last loaded URL, its history and its navigation
 * calls. The opensource entry is checked through the activity intent it starts.
 */
package com.elrivik.zepeto.guide

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import com.elrivik.zepeto.WAIT
import com.elrivik.zepeto.back
import com.elrivik.zepeto.compose.ComposeMainActivity
import com.elrivik.zepeto.guide.model.GuideDetailModel
import com.elrivik.zepeto.guide.model.GuideModel
import com.elrivik.zepeto.resource.R
import com.elrivik.zepeto.tap
import com.elrivik.zepeto.waitForText
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J18 (guide pages) and J19 (show more), each from the launcher activity with the real application. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class GuideJobsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComposeMainActivity>()

    private fun str(id: Int) = rule.activity.getString(id)
    /**
     * The click in the also block runs only after waitUntil returns, and waitUntil throws on
     * timeout, so a missing tab fails here.
     */
    private fun openTab(title: Int) = rule.waitUntil(20_000) {
        rule.onAllNodes(hasText(str(title)) and hasClickAction()).fetchSemanticsNodes().isNotEmpty()
    }.also { rule.onNode(hasText(str(title)) and hasClickAction()).performClick() }
    /**
     * Depth-first search: a WebView gives itself, a ViewGroup gives its children's results
     * flattened, and any other view gives an empty list.
     */
    private fun View.webViews(): List<WebView> =
        if (this is WebView) listOf(this) else (this as? ViewGroup)?.children?.flatMap { it.webViews() }?.toList().orEmpty()
    /**
     * waitForIdle lets the page attach its view first; single() throws when the tree holds no
     * WebView or more than one.
     */
    private fun web() = rule.waitForIdle().let { shadowOf(rule.activity.window.decorView.webViews().single()) }

    @Test
    fun j18_guideTabShowsTwoGuides_eachOpensItsPages_backReturns() {
        openTab(R.string.menu_guide)
        val guides = listOf(GuideModel.HowToUseApp(), GuideModel.HowToSellItems())
        // Both titles are checked before each guide, so the second pass also checks that the list
        // came back.
        guides.forEachIndexed { i, guide ->
            guides.forEach { rule.onNodeWithText(str(it.titleRes)).assertIsDisplayed() }
            rule.tap(str(guide.titleRes))
            // The first page's content showing means the detail screen is open.
            rule.waitForText(str(guide.details[0].contentRes))
            guide.details.forEachIndexed { page, d ->
                rule.onNode(hasScrollToIndexAction()).performScrollToIndex(page)
                // listOfNotNull drops absent resources; only HowToSellItemDetail pages carry a
                // warning.
                listOfNotNull(d.actionTitleRes, (d as? GuideDetailModel.HowToSellItemDetail)?.warningRes, d.contentRes,
                    d.tooltipRes).forEach { rule.onNodeWithText(str(it)).assertIsDisplayed() }
                // The drawable is rendered at 4 by 4 and sampled at (2, 2); the wait passes once
                // any pixel on the screen's vertical centre line, taking every 4th row, equals it
                // exactly.
                val colour = rule.activity.getDrawable(d.resId!!)!!.toBitmap(4, 4).getPixel(2, 2)
                // the image loads asynchronously (coil), so the screen is read until it shows
                rule.waitUntil("image of page $page", WAIT) {
                    val shot = rule.onRoot().captureToImage().asAndroidBitmap()
                    (0 until shot.height step 4).any { shot.getPixel(shot.width / 2, it) == colour }
                }
            }
            // The first guide goes back by its top bar (the screen's only clickable), the second by system back.
            if (i == 0) rule.onNode(hasClickAction()).performClick() else rule.back()
            // With i being 0 or 1, guides[1 - i] is the other guide, whose title must be back on
            // the list.
            rule.waitForText(str(guides[1 - i].titleRes))
            // The first page's content is gone, so the detail screen has closed.
            rule.onAllNodesWithText(str(guide.details[0].contentRes)).assertCountEquals(0)
        }
    }

    @Test
    fun j19_showMoreOpensWebPagesAndLicences_showsVersion() {
        openTab(R.string.menu_show_more)
        val version = rule.activity.packageManager.getPackageInfo(rule.activity.packageName, 0).versionName!!
        listOf(str(R.string.setting_version), version).forEach { rule.onNodeWithText(it).assertIsDisplayed() }

        rule.tap(str(R.string.setting_notice))
        assertEquals("https://www.notice-host.example/notice", web().lastLoadedUrl)
        // Two pushed entries give the shadow a history, so both back and forward have somewhere to
        // go.
        web().run { pushEntryToHistory("page-1"); pushEntryToHistory("page-2") }
        // Clickables: the top bar (close), then the bar's back, forward, reload.
        val clickables = rule.onAllNodes(hasClickAction()).assertCountEquals(4)
        (1..3).forEach { clickables[it].performClick() }
        // Clicks 1 to 3 called back, forward and reload once each.
        assertEquals(listOf(1, 1, 1), web().run { listOf(goBackInvocations, goForwardInvocations, reloadInvocations) })
        // The first clickable closes the page and returns to Show more.
        clickables[0].performClick()

        rule.tap(str(R.string.setting_question))
        assertEquals("https://forms.example/question-en", web().lastLoadedUrl)
        // System back closes this page before the next entry is tapped.
        rule.back()
        rule.tap(str(R.string.setting_private_information))
        assertEquals("https://www.company.example/privacypolicy_english", web().lastLoadedUrl)
        rule.onNode(hasText(str(R.string.setting_private_information)) and hasClickAction()).performClick()

        rule.tap(str(R.string.setting_opensource))
        // This entry starts an activity instead of loading a page, and the shadow records it as
        // the next started activity.
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(OssLicensesMenuActivity::class.java.name, intent.component!!.className)
        // Builds the licences activity from that intent and expects the opensource entry's text as
        // its title.
        val licences = Robolectric.buildActivity(OssLicensesMenuActivity::class.java, intent).setup().get()
        assertEquals(str(R.string.setting_opensource), licences.title)
    }

    /**
     * The Korean locale qualifier makes the question and privacy entries load their Korean pages.
     */
    @Test
    @Config(qualifiers = "ko-w411dp-h891dp")
    fun j19_questionAndPrivacyFollowTheLocale() {
        openTab(R.string.menu_show_more)
        rule.tap(str(R.string.setting_question))
        assertEquals("https://forms.example/question-ko", web().lastLoadedUrl)
        rule.back()
        rule.tap(str(R.string.setting_private_information))
        assertEquals("https://www.company.example/privacypolicy_korean", web().lastLoadedUrl)
    }
}
