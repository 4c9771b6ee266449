package com.elrivik.zepeto.make_detail

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.click
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.test.espresso.Espresso.pressBack
import com.elrivik.zepeto.compose.ComposeMainActivity
import com.elrivik.zepeto.make_detail.model.enums.ColorPalette
import com.elrivik.zepeto.make_detail.util.toColorResId
import com.elrivik.zepeto.asset
import com.elrivik.zepeto.label
import com.elrivik.zepeto.openTemplate
import com.elrivik.zepeto.resource.R
import com.elrivik.zepeto.tap
import com.elrivik.zepeto.waitForText
import com.google.android.gms.ads.AdsStandIn
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

/**
 * J4-J6 from the launcher activity on the template with an "All" part (TEMPLATE278): open it, colour its parts,
 * apply textures and unlock them by the rewarded ad. make_detail is instrumented, so the System.currentTimeMillis
 * it reads is Robolectric's clock, which the expiry test moves.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["com.elrivik.zepeto.make_detail"])
class ColourTextureJobsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComposeMainActivity>()

    private val app get() = rule.activity

    @After
    fun adsLoad() { AdsStandIn.loadsFail = false }

    /** TEMPLATE278's parts from the assets, base first; `coordinates` in 512 units across the screen. */
    private val parts by lazy {
        asset("item_template_parts.json").first { it.getString("id") == "TEMPLATE278" }.getJSONArray("parts").let { p -> (0 until p.length()).map { p.getJSONObject(it) } }
    }
    private val partNames get() = parts.drop(1).map { it.getString("name") }
    private fun color(p: ColorPalette) = ContextCompat.getColor(app, p.toColorResId())

    /** Opens TEMPLATE278 from the first category (all templates, shown at start). */
    private fun open() = rule.openTemplate(label("CATEGORY_ALL"), "TEMPLATE278")
    private val ratio get() = app.resources.displayMetrics.widthPixels / 512f
    /** The parts canvas: the base's 512 units across the screen, below the top bar (48 dp) and the gap (80 dp). */
    private fun canvas(): Bitmap = rule.onAllNodes(isRoot())[0].captureToImage().asAndroidBitmap()
        .let { Bitmap.createBitmap(it, 0, (128 * app.resources.displayMetrics.density).toInt(), it.width, (512 * ratio).toInt()) }
    private fun Bitmap.box(test: (Int) -> Boolean) = where { x, y -> test(getPixel(x, y)) }
    private fun Bitmap.where(test: (Int, Int) -> Boolean): Rect? {
        val r = Rect(width, height, -1, -1)
        for (y in 0 until height) for (x in 0 until width) if (test(x, y)) r.set(minOf(r.left, x), minOf(r.top, y), maxOf(r.right, x + 1), maxOf(r.bottom, y + 1))
        return r.takeIf { it.right >= 0 }
    }
    /** Where the canvas changes while [action] runs. */
    private fun changedBy(action: () -> Unit): Rect? {
        val before = canvas()
        action()
        return canvas().let { after -> after.where { x, y -> after.getPixel(x, y) != before.getPixel(x, y) } }
    }
    private fun hsv(c: Int) = FloatArray(3).also { Color.colorToHSV(c, it) }
    /** Pixels of [c]'s hue (a tint over grey or black keeps it). */
    private fun Bitmap.boxOf(c: Int) = box { hsv(it)[1] > 0.3f && abs(hsv(it)[0] - hsv(c)[0]) < 8 }

    /** [box] on the canvas is the extent of the named parts' coordinates. */
    private fun assertExtent(names: List<String>, box: Rect?) {
        val cs = parts.filter { it.getString("name") in names }
            .flatMap { p -> p.getJSONArray("coordinates").let { a -> (0 until a.length()).map { a.getJSONObject(it) } } }
        fun edge(start: String, size: String?, min: Boolean) =
            cs.map { it.getInt(start) + (size?.let(it::getInt) ?: 0) }.let { if (min) it.min() else it.max() } * ratio
        val expected = listOf(edge("xCoordinate", null, true), edge("yCoordinate", null, true),
            edge("xCoordinate", "width", false), edge("yCoordinate", "height", false))
        val actual = box!!.run { listOf(left, top, right, bottom) }
        expected.zip(actual).forEach { (e, a) -> assertEquals("$names: $expected vs $box", e, a.toFloat(), 2.5f) }
    }

    private fun swatch(p: ColorPalette) =
        rule.onNode(hasScrollToIndexAction()).onChildren().filter(hasClickAction())[p.ordinal].performClick()
    private val locked get() = app.getString(R.string.texture_locked_title)
    private fun textures() = rule.onNode(hasScrollToIndexAction()).onChildren().filter(!hasText("", substring = true))
    /** Textures in the last row of the texture list: 15 listed end with a full row of 5, 19 with 4. */
    private fun lastRowSize(): Int {
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(3)
        val tops = textures().fetchSemanticsNodes().map { it.boundsInRoot.top }
        return tops.count { it == tops.max() }
    }

    @Test
    fun j4_templateOpensWithItsBaseDrawnAndItsPartsAsChips() {
        open()
        // the base image (grey, outlined) covers the template's parts; faint anti-aliased edge pixels do not count
        assertExtent(partNames, canvas().box { Color.red(it) > 0x40 })
        rule.tap("컬러")
        val chips = rule.onNodeWithText(label(partNames[0])).onParent().onChildren().fetchSemanticsNodes()
        assertEquals(partNames.map(::label), chips.map { it.config[SemanticsProperties.Text].single().text })
    }

    @Test
    fun j5_paletteColoursThePart_allColoursEveryPart_thenAPartOnlyThat_pickerColourIsApplied() {
        open()
        rule.tap("컬러")
        rule.tap(label("FRONT"))
        swatch(ColorPalette.RED)
        assertExtent(listOf("FRONT"), canvas().boxOf(color(ColorPalette.RED)))
        rule.tap(label("ALL"))
        swatch(ColorPalette.GREEN)
        assertExtent(partNames, canvas().boxOf(color(ColorPalette.GREEN)))
        assertNull(canvas().boxOf(color(ColorPalette.RED)))
        // after All, a part's colour changes that part only
        rule.mainClock.advanceTimeBy(600) // a chip takes one tap in 500 ms
        rule.tap(label("LEFT_ARM"))
        assertExtent(listOf("LEFT_ARM"), changedBy { swatch(ColorPalette.YELLOW) })
        // rainbow: the colour picker; a tap left of the wheel's centre picks a cyan, which colours the part
        swatch(ColorPalette.RAINBOW)
        rule.waitForText("Confirm")
        rule.onAllNodes(isRoot()).onLast().performTouchInput { click(Offset(centerX - 80.dp.toPx(), (24 + 120).dp.toPx())) }
        rule.tap("Confirm")
        rule.onAllNodesWithText("Confirm").assertCountEquals(0)
        assertExtent(listOf("LEFT_ARM"), canvas().boxOf(Color.CYAN))
    }

    @Test
    fun colourStaysAfterTheAppWasInTheBackgroundLongerThan5Seconds() {
        open()
        rule.tap("컬러")
        rule.tap(label("FRONT"))
        swatch(ColorPalette.RED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        rule.waitForIdle()
        assertExtent(listOf("FRONT"), canvas().boxOf(color(ColorPalette.RED)))
    }

    @Test
    fun j6_freeTexturesApplyToThePart_bannerAdUnlocksTheRest() {
        open()
        rule.tap("텍스쳐")
        rule.tap(label("FRONT"))
        assertExtent(listOf("FRONT"), changedBy { textures()[1].performClick() })
        rule.onNodeWithText(locked).assertExists()
        assertEquals(5, lastRowSize()) // 15 listed
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
        // no ad, no unlock; a watched ad unlocks all
        AdsStandIn.loadsFail = true
        rule.tap(app.getString(R.string.texture_locked_action))
        rule.waitForText(app.getString(R.string.texture_unlock_failed))
        rule.onNodeWithText(locked).assertExists()
        AdsStandIn.loadsFail = false
        rule.mainClock.advanceTimeBy(600)
        rule.tap(app.getString(R.string.texture_locked_action))
        rule.waitForText(app.getString(R.string.texture_unlocked))
        rule.onAllNodesWithText(locked).assertCountEquals(0)
        assertEquals(4, lastRowSize()) // all 19
        assertExtent(listOf("FRONT"), changedBy { textures().onLast().performClick() })
    }

    @Test
    fun textureUnlockIsStoredAndEndsAfter24Hours() {
        open()
        rule.tap("텍스쳐")
        rule.tap(app.getString(R.string.texture_locked_action))
        rule.onAllNodesWithText(locked).assertCountEquals(0)
        ShadowSystemClock.advanceBy(Duration.ofHours(24).minusMinutes(1))
        // a new editor reads the stored unlock
        pressBack()
        rule.waitForIdle()
        pressBack()
        open()
        rule.tap("텍스쳐")
        rule.onAllNodesWithText(locked).assertCountEquals(0)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2))
        rule.tap("컬러")
        rule.tap("텍스쳐")
        rule.waitForText(locked)
    }
}
