/*
 * Drives the sticker flow of the editor end to end under Robolectric with native graphics. Each UI
 * test opens a template from the launcher activity and taps through the Compose UI by text and
 * semantics. It then checks rendered pixels, the canvas' clickable children and the rows the app
 * writes to its database. The helpers read the canvas as the largest clickable node, and the tests
 * rely on the order of its children: placed stickers first, then the delete, copy and flip buttons
 * of the sticker in edit. The last test skips the UI and checks recent-sticker ordering and
 * trimming through the repository and its paging source.
 */
package com.elrivik.zepeto.make_detail

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.elrivik.zepeto.compose.ComposeMainActivity
import com.elrivik.zepeto.data.db.di.DatabaseModule
import com.elrivik.zepeto.WAIT
import com.elrivik.zepeto.pixel
import com.elrivik.zepeto.query
import com.elrivik.zepeto.root
import com.elrivik.zepeto.tapAt
import com.elrivik.zepeto.tapBar
import com.elrivik.zepeto.data.sticker.StickerRepository
import com.elrivik.zepeto.addSticker
import com.elrivik.zepeto.openTemplate
import com.elrivik.zepeto.resource.R
import com.elrivik.zepeto.tap
import com.elrivik.zepeto.waitForText
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlin.math.abs
import kotlin.math.atan2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J7, J8: stickers on the design, from the launcher activity with the real application. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StickerJobTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComposeMainActivity>()
    /**
     * First column of every row a raw SQL query returns, for single-column selects.
     */
    private fun column(sql: String) = query(sql).map { it[0] }
    /** Centres of the canvas' clickables (the canvas is the largest one): placed stickers, then the delete, copy and
     *  flip buttons of the one being edited. */
    private fun kids() = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().maxBy { it.size.width * it.size.height }
        .children.map { it.boundsInRoot.center }
    /**
     * Children of the first node that supports scroll-to-index, used as the sticker grid of the
     * current tab.
     */
    private fun tiles() = rule.onAllNodes(hasScrollToIndexAction())[0].onChildren()
    /**
     * Blocks until the grid holds exactly n tiles, failing after WAIT.
     */
    private fun waitForTiles(n: Int) = rule.waitUntil(WAIT) { tiles().fetchSemanticsNodes().size == n }
    private fun tapBar(confirm: Boolean) = rule.tapBar("Sticker", confirm)
    private fun placeFirstButtonSticker() {
        rule.addSticker()
        // With one sticker in edit and none placed, the children are exactly its delete, copy and
        // flip buttons, so three means the edit frame is up.
        rule.waitUntil(WAIT) { kids().size >= 3 }
    }

    @Test
    fun j7_categoriesBundledStickerRecentAndAPickedPhoto() {
        rule.openTemplate("Top")
        rule.tap("스티커")
        val tabs = rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)).onChildren()
            .fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].single().text }
        assertEquals(listOf("My", "Recent", "Button", "People", "Animals", "Food", "Art", "Zipper", "Cubic", "Object", "Flag",
            "Halloween"), tabs)
        // Indexed on first use: one row per bundled sticker (a `stk_*` drawable with its `_thumb`).
        val bundled = R.drawable::class.java.fields.map { it.name }.filter { it.startsWith("stk_") && it.endsWith("_thumb") }
        rule.waitUntil(WAIT) { column("SELECT resName FROM stickers").sorted() == bundled.map { it.removeSuffix("_thumb") }.sorted() }

        placeFirstButtonSticker()
        // The first child is the delete button and is skipped; halfway between copy and flip is
        // the point later found as the placed sticker's own centre.
        val mid = kids().let { (_, copy, flip) -> (copy + flip) / 2f }
        tapBar(confirm = true)
        // Confirming records the sticker under its resource name in the recent table.
        rule.waitUntil(WAIT) { column("SELECT resName FROM recent_stickers") == listOf("stk_btn_t01_bk") }
        rule.tap("스티커")
        rule.tap("Recent")
        // Recent now lists exactly the one sticker just confirmed.
        waitForTiles(1)

        // "+" in "My": the photo picker opens; the picture it returns becomes a sticker.
        val picture = ByteArrayOutputStream().also {
            // A 40x20 all-green PNG, so the picked photo is recognisable on the canvas.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val uri = Uri.parse("content://test.photos/picked/1")
        // The shadow resolver hands these bytes to the app when it opens the URI.
        shadowOf(rule.activity.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(picture) }
        rule.tap("My")
        waitForTiles(1)
        // With no photo stickers yet, the only tile in My is the "+".
        tiles()[0].performClick()
        val picker = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.action)
        // Feeds the URI back as the picker's successful result.
        shadowOf(rule.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Four children means the confirmed Button sticker plus the delete, copy and flip of the
        // new photo sticker; green at mid shows the photo drawn where the first sticker sits.
        rule.waitUntil(WAIT) { kids().size == 4 && rule.pixel(mid) == Color.GREEN }
        assertEquals(listOf(uri.toString()), column("SELECT uri FROM my_stickers"))
    }

    @Test
    fun j8_flipOpacityEffectCopyDeleteMoveScaleTurnConfirmCancel() {
        rule.openTemplate("Top")
        placeFirstButtonSticker()
        // One sticker in edit and none placed, so the three children are its buttons in this
        // order.
        val (del, copy, flip) = kids()
        val mid = (copy + flip) / 2f
        // Red channel of the canvas dx pixels right of the sticker's centre.
        fun red(dx: Float) = Color.red(rule.pixel(mid + Offset(dx, 0f)))
        // The sticker is a dark half disc left of its centre on the light part.
        assertTrue(red(-20f) < 0x40 && red(20f) > 0xc0)
        rule.tapAt(flip)
        // Flipping mirrors it: the dark half now lies right of centre.
        assertTrue(red(-20f) > 0xc0 && red(20f) < 0x40)
        val slider = rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        // At half opacity the dark sticker blends with the light background, so red lands between
        // the two extremes.
        slider.performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        assertTrue(red(20f) in 0x60..0xa0)
        // Back to full opacity so the effect checks compare an opaque sticker.
        slider.performSemanticsAction(SemanticsActions.SetProgress) { it(1f) }
        // Screen lightens the dark sticker over the light part, Multiply darkens it (both against Normal).
        val normal = red(20f)
        rule.tap("Effect")
        rule.tap("Screen")
        assertTrue(red(20f) > 0xd0)
        rule.tap("Multiply")
        assertTrue(red(20f) < normal)

        // A copy is a sticker of its own: deleting it (it is the one being edited) leaves the original.
        rule.tapAt(copy)
        // The original becomes a placed child ahead of the copy's three buttons: 1 + 3 = 4.
        assertEquals(4, kids().size)
        rule.tapAt(del)
        // Only the original remains, as a placed sticker centred at mid.
        assertEquals(listOf(mid), kids())

        // Selected again: dragged, then its corner handle scales it (drag outwards) and turns it (drag across).
        rule.tapAt(mid)
        // From delete d, copy c and flip f: the centre as the copy–flip midpoint, the edge d→f
        // whose length and angle follow scale and turn, and the handle f + c - d, the box's fourth
        // corner.
        fun frame() = kids().let { (d, c, f) -> Triple((c + f) / 2f, f - d, f + c - d) }
        // Angle of v in degrees; 0 points right and positive turns clockwise on screen, since y
        // grows downwards.
        fun angle(v: Offset) = Math.toDegrees(atan2(v.y, v.x).toDouble())
        rule.root().performTouchInput { swipe(mid, mid + Offset(40f, 30f), 300) }
        val (moved, edge, handle) = frame()
        // The centre must follow at least half of the (40, 30) drag.
        assertTrue(moved.x > mid.x + 20 && moved.y > mid.y + 15)
        rule.root().performTouchInput { swipe(handle, handle + Offset(60f, 60f), 300) }
        val (_, scaled, handle2) = frame()
        // Dragging the handle outwards lengthens the edge by over 10% while it stays within 1
        // degree of horizontal.
        assertTrue(scaled.getDistance() > edge.getDistance() * 1.1f && abs(angle(scaled)) < 1)
        rule.root().performTouchInput { swipe(handle2, handle2 + Offset(-40f, 40f), 300) }
        val (placed, turned) = frame()
        // The sideways drag turns the edge past 5 degrees while its length stays within 5% of the
        // scaled one, so turning does not rescale.
        assertTrue(angle(turned) > 5 && turned.getDistance() in scaled.getDistance() * 0.95f..scaled.getDistance() * 1.05f)

        tapBar(confirm = true)
        // Waits for the editor's 컬러 label, shown once the sticker bar has closed.
        rule.waitForText("컬러")
        // Only the confirmed sticker is left as a child, at the centre the gestures gave it.
        assertEquals(listOf(placed), kids())
        // A new placement cancelled is gone; the confirmed sticker stays.
        placeFirstButtonSticker()
        tapBar(confirm = false)
        rule.waitForText("컬러")
        // The cancelled placement is gone and the one confirmed sticker stays.
        assertEquals(1, kids().size)
    }

    @Test
    fun recentStickersKeepTheNewestFirstAndDropTheOldestPastThirty() = runBlocking {
        val db = DatabaseModule.provideAppDatabase(ApplicationProvider.getApplicationContext())
        val repository = StickerRepository(db.stickerDao())
        // 31 distinct names, s0 to s30, spaced apart in time so their order is fixed.
        for (i in 0..30) { repository.addRecentSticker("s$i"); Thread.sleep(2) }
        // Adding s1 again must move it to the front rather than add a second row.
        repository.addRecentSticker("s1")
        // Loads one page of up to 100, more than the list ever holds.
        val page = db.stickerDao().getRecentStickers().load(PagingSource.LoadParams.Refresh(null, 100, false))
        // s1, then s30 down to s2: 30 names, with s0, the oldest, dropped.
        val newestFirst = listOf("s1") + (30 downTo 2).map { "s$it" }
        assertEquals(newestFirst, (page as PagingSource.LoadResult.Page).data.map { it.resName })
        // The table holds the same set, so the trimming happens in storage and not only in the
        // paging query.
        assertEquals(newestFirst.sorted(), column("SELECT resName FROM recent_stickers").sorted())
    }
}
