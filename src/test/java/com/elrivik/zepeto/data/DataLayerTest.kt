package com.elrivik.zepeto.data

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elrivik.zepeto.compose.ComposeMainActivity
import com.elrivik.zepeto.data.db.di.DatabaseModule
import com.elrivik.zepeto.showCategory
import com.elrivik.zepeto.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The data rules through the real Application, its Hilt graph and Room; the database is changed through a second handle. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class DataLayerTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val db by lazy { DatabaseModule.provideAppDatabase(ApplicationProvider.getApplicationContext()).openHelper.writableDatabase }

    private fun launch() = ActivityScenario.launch(ComposeMainActivity::class.java)

    @Test
    fun categoriesComeFromTheAssetIntoRoomOnce() {
        launch().use { rule.waitForText("Bottom") }
        db.delete("categories", "id = ?", arrayOf("CATEGORY02"))
        // the next start reads Room, not the asset: the category gone from Room stays away
        launch().use {
            rule.waitForText("Bottom")
            rule.onAllNodesWithText("Top").assertCountEquals(0)
        }
    }

    @Test
    fun withNoTemplatesInRoomTheAssetIsReadAndStillFilteredByCategory() {
        launch().use {
            rule.waitForText("Bottom")
            db.delete("templates", null, null)
            rule.showCategory("Bottom")
        }
    }
}
