package com.elrivik.zepeto.data

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elrivik.zepeto.compose.ComposeMainActivity
import com.elrivik.zepeto.data.db.di.DatabaseModule
import com.elrivik.zepeto.openTemplate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The data jobs through the real Application, its Hilt graph and Room; the database is read through a second handle. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class DataLayerTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val db by lazy { DatabaseModule.provideAppDatabase(ApplicationProvider.getApplicationContext()) }

    private fun launch() = ActivityScenario.launch(ComposeMainActivity::class.java)
    private fun waitFor(text: String) =
        rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    private fun tap(text: String) { waitFor(text); rule.onNodeWithText(text).performClick() }
    private fun templateCards() = rule.onAllNodes(hasScrollToIndexAction())[1].onChildren()
    /** Taps a category; the two templates each of Top and Bottom, not all six, must come. */
    private fun showTemplatesOf(category: String) {
        tap(category)
        rule.waitUntil(5_000) { templateCards().fetchSemanticsNodes().size == 2 }
    }

    @Test
    fun categoriesComeFromTheAssetIntoRoomOnce() {
        launch().use { waitFor("Bottom") }
        assertEquals(9, runBlocking { db.categoryDao().getAllCategories().first() }.size)
        db.openHelper.writableDatabase.delete("categories", "id = ?", arrayOf("CATEGORY02"))
        // the next start reads Room, not the asset: the category gone from Room stays away
        launch().use {
            waitFor("Bottom")
            rule.onAllNodesWithText("Top").assertCountEquals(0)
        }
    }

    @Test
    fun aCategoryShowsItsTemplatesAndATemplateItsParts() {
        launch().use {
            waitFor("Bottom")
            // with no templates in Room, the asset is read again and still filtered by the category
            db.openHelper.writableDatabase.delete("templates", null, null)
            showTemplatesOf("Bottom")
            templateCards()[0].performClick()
            tap("컬러")
            waitFor("Waist belt")
            rule.onNodeWithText("Left side").assertExists()
            rule.onNodeWithText("Right side").assertExists()
            rule.onAllNodesWithText("Front").assertCountEquals(0)
        }
    }

    private fun saveFirstTemplateOf(category: String) {
        rule.openTemplate(category)
        tap("Save")
        tap("Later")
    }

    @Test
    fun myItemsAreSavedListedByCategoryAndDeleted() {
        launch().use {
            saveFirstTemplateOf("Bottom")
            tap("Make")
            saveFirstTemplateOf("Top")
            waitFor("Check shirt")
            // the category chips are the distinct categories of the saved items
            rule.onNodeWithText("Top").assertExists()
            tap("Bottom")
            rule.waitUntil(5_000) { rule.onAllNodesWithText("Check shirt").fetchSemanticsNodes().isEmpty() }
            waitFor("Daily shorts")
            rule.onNode(hasClickAction() and hasAnyAncestor(hasAnyChild(hasText("Daily shorts")))).performClick()
            tap("삭제")
            tap("Delete")
            rule.waitUntil(5_000) { rule.onAllNodesWithText("Daily shorts").fetchSemanticsNodes().isEmpty() }
            rule.onAllNodesWithText("Bottom").assertCountEquals(0)
        }
        assertEquals(listOf("CATEGORY_TOP"), runBlocking { db.myItemHistoryDao().observeDistinctCategories().first() })
    }
}
