/*
 * Covers saved items: saving from the editor, the My items list and its category chips, deleting,
 * re-editing and exporting pictures to the gallery, each through the Compose UI of the launcher
 * activity. Outcomes are checked in the item history table, in the picture files it names, in log
 * lines and in the inserts the Robolectric content resolver records. Before each test, the output
 * stream for the first gallery media URI is redirected into an in-memory buffer. An exported
 * picture can then be decoded and compared with the saved file. Helpers wrap the repeated tap
 * sequences: saving and closing the success sheet, opening a card menu, and building a design.
 */
package com.elrivik.zepeto.myitems

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
import android.provider.MediaStore.MediaColumns.RELATIVE_PATH
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import com.elrivik.zepeto.addSticker
import com.elrivik.zepeto.addText
import com.elrivik.zepeto.compose.ComposeMainActivity
import com.elrivik.zepeto.compose.MainTab
import com.elrivik.zepeto.gone
import com.elrivik.zepeto.openTemplate
import com.elrivik.zepeto.query
import com.elrivik.zepeto.resource.R
import com.elrivik.zepeto.tap
import com.elrivik.zepeto.tapBar
import com.elrivik.zepeto.waitForEditor
import com.elrivik.zepeto.waitForText
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/** J12, J14-J17: my items, each from the launcher activity with the real application, Room and the MediaStore resolver. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class MyItemsJobsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComposeMainActivity>()
    /** The bytes of the first picture the app puts into the gallery (MediaStore hands out .../media/1 first). */
    private val gallery = ByteArrayOutputStream()

    /**
     * Resolves a string resource through the running activity.
     */
    private fun str(id: Int) = rule.activity.getString(id)
    /** uid, category, template id, picture path of each my-item row, in uid order. */
    private fun rows() = query("SELECT uid, templateCategory, templateId, imageFilePath FROM my_item_history_table ORDER BY uid")
    private fun picture(path: String): Bitmap = BitmapFactory.decodeFile(path)
    /** Relative paths of the pictures put into the gallery. */
    @Suppress("DEPRECATION")
    private fun galleryPaths() = shadowOf(rule.activity.contentResolver).insertStatements
        .filter { it.uri == EXTERNAL_CONTENT_URI }.map { it.contentValues.getAsString(RELATIVE_PATH) }

    @Before
    fun start() {
        // Whatever the app writes to media/1 lands in the gallery buffer.
        shadowOf(rule.activity.contentResolver).registerOutputStream(Uri.withAppendedPath(EXTERNAL_CONTENT_URI, "1"), gallery)
        // Every test starts once the Make home title is shown.
        rule.waitForText(str(R.string.making_home_title))
    }

    /** Saves the design in the editor and closes the success sheet with "Later". */
    private fun save() {
        rule.tap("Save")
        rule.tap(str(R.string.myitem_save_success_action_later))
        // Waits until the sheet's title is gone, so the next tap does not land on the sheet.
        rule.gone(str(R.string.myitem_save_success_title))
    }

    /** Opens the first template of [category] and saves it. */
    private fun saveDesign(category: String) {
        rule.openTemplate(category)
        save()
    }

    /** Opens the card menu of the item named [item] and picks [action]. */
    private fun cardMenu(item: String, action: String) {
        // The one clickable node under an ancestor that has a child with the item's text is the
        // card's menu button; onNode fails if more than one matches.
        rule.onNode(hasClickAction() and hasAnyAncestor(hasAnyChild(hasText(item)))).performClick()
        rule.tap(action)
    }

    private fun assertSnackbar(title: Int, description: Int) {
        // Waits for the title, then requires the description alongside it.
        rule.waitForText(str(title))
        rule.onNodeWithText(str(description)).assertExists()
    }

    @Test
    fun j12_saveShowsTheAdWritesPictureAndRow_sheetSavesThePictureToTheGallery() {
        rule.openTemplate("Top")
        rule.tap("Save")
        rule.waitForText(str(R.string.myitem_save_success_title))
        // Log lines of the tag cut down to the word after "Interstitial " and before the next full
        // stop: loaded, showed and dismissed, in that order.
        assertEquals(listOf("loaded", "showed", "dismissed"),
            ShadowLog.getLogsForTag("TextureAdManager").map { it.msg.substringAfter("Interstitial ").substringBefore('.') })
        val (_, category, template, path) = rows().single()
        // The first template of Top is stored with these category and template ids.
        assertEquals(listOf("CATEGORY_TOP", "TEMPLATE413"), listOf(category, template))
        assertEquals(512, picture(path).width)
        // the My items tab, with the new item
        rule.onNodeWithText("Check shirt").assertExists()
        // The empty view is gone now that an item exists.
        rule.onAllNodesWithText(str(R.string.my_item_empty_view_text)).assertCountEquals(0)

        // The sheet's save action exports the picture to the gallery.
        rule.tap(str(R.string.myitem_save_success_action_save))
        rule.gone(str(R.string.myitem_save_success_title))
        assertSnackbar(R.string.save_item_completed, R.string.check_saved_image_where_gallery)
        assertEquals(listOf("Pictures/ClothingMakerZepeto"), galleryPaths())
        // The exported bytes decode to the same bitmap as the saved file.
        assertTrue(picture(path).sameAs(BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size())))
    }

    @Test
    fun j14_emptyViewOpensMake_itemsNewestFirstWithCategoryChips_chipsFilter() {
        rule.tap(str(MainTab.MyItem.titleRes))
        // The empty view's button leads back to the Make home.
        rule.tap(str(R.string.my_item_empty_view_button))
        rule.waitForText(str(R.string.making_home_title))
        saveDesign("Bottom")
        rule.tap(str(MainTab.Make.titleRes))
        saveDesign("Top")
        // Saving alone puts nothing in the gallery.
        assertEquals(emptyList<String>(), galleryPaths())
        // Names on screen, ordered top to bottom; the Top item, saved last, must come first.
        fun names() = listOf("Check shirt", "Daily shorts")
            .filter { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
            .sortedBy { rule.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(listOf("Check shirt", "Daily shorts"), names())
        rule.tap("Top")
        // The Top chip hides the Bottom item.
        rule.gone("Daily shorts")
        rule.waitForText("Check shirt")
        assertEquals(listOf("Check shirt"), names())
        // All shows both items again.
        rule.tap("All")
        rule.waitForText("Daily shorts")
        assertEquals(listOf("Check shirt", "Daily shorts"), names())
    }

    @Test
    fun j15_deleteAfterConfirm_itemLeavesListAndDatabase_snackbarSaysSo_itsCategoryChipGoes() {
        saveDesign("Bottom")
        rule.tap(str(MainTab.Make.titleRes))
        saveDesign("Top")
        // Deleting from the card menu asks for confirmation first.
        cardMenu("Daily shorts", "삭제")
        rule.waitForText(str(R.string.MYITEM_DELETE_CONFIRM_TITLE))
        rule.onNodeWithText(str(R.string.MYITEM_DELETE_CONFIRM_MESSAGE)).assertExists()
        rule.tap(str(R.string.MYITEM_DELETE_CONFIRM_ACTION_DELETE))
        rule.gone("Daily shorts")
        assertSnackbar(R.string.delete_item_completed, R.string.cannot_rollback_this_item)
        // the chips are the distinct categories of the items left
        rule.gone("Bottom")
        rule.onNodeWithText("Top").assertExists()
        // The database keeps only the Top row.
        assertEquals(listOf("CATEGORY_TOP"), rows().map { it[1] })
    }

    /** Colours the front, puts a texture on the left arm, a Button sticker and the text "Hi" on the design. */
    private fun design() {
        // The first scrollable list inside a dialog; the interaction is looked up again on each
        // use, so it serves both the colour and the texture sheet.
        val sheetList = rule.onAllNodes(hasScrollToIndexAction() and hasAnyAncestor(isDialog())).onFirst()
        rule.tap("컬러"); rule.tap("Front")
        // Picks the fourth colour for the front.
        sheetList.onChildren()[3].performClick()
        rule.tapBar("Color", confirm = true)
        rule.tap("텍스쳐"); rule.tap("Left arm")
        // Scrolls the texture list to index 1 and picks its third child for the left arm.
        sheetList.performScrollToIndex(1).onChildren()[2].performClick()
        rule.tapBar("Texture", confirm = true)
        rule.addSticker()
        rule.tapBar("Sticker", confirm = true)
        rule.addText("Hi")
        rule.tapBar("Text", confirm = true)
    }

    @Test
    fun j16_editRestoresTheDesign_savingAgainReplacesTheItem() {
        rule.openTemplate("Top")
        design()
        // The canvas, found through the merged node that holds the "Hi" text.
        fun canvas() = rule.onNode(hasText("Hi") and !hasSetTextAction()).captureToImage().asAndroidBitmap()
        val drawn = canvas()
        save()
        // uid and picture path of the first save.
        val (uid, _, _, first) = rows().single()

        cardMenu("Check shirt", "수정하기")
        rule.waitForEditor()
        rule.waitForText("Hi")
        // The reopened editor draws the same bitmap as before saving.
        assertTrue(drawn.sameAs(canvas()))
        save()
        val (again, category, template, second) = rows().single()
        // Same uid, category and template: saving again replaces the row rather than adding one.
        assertEquals(listOf(uid, "CATEGORY_TOP", "TEMPLATE413"), listOf(again, category, template))
        // Both saves produced the same picture.
        assertTrue(picture(first).sameAs(picture(second)))
        // The list still shows a single card.
        rule.onAllNodesWithText("Check shirt").assertCountEquals(1)
    }

    @Test
    fun j17_cardMenuSavesTheItemsPictureToTheGallery() {
        saveDesign("Bottom")
        // Exporting straight from the card menu, without the editor.
        cardMenu("Daily shorts", "이미지로 저장하기")
        assertSnackbar(R.string.save_item_completed, R.string.check_saved_image_where_gallery)
        assertEquals(listOf("Pictures/ClothingMakerForZEPETO"), galleryPaths())
        // The exported bytes decode to the same bitmap as the item's saved picture.
        assertTrue(picture(rows().single()[3]).sameAs(BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size())))
    }
}
