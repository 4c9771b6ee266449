package com.elrivik.zepeto

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elrivik.zepeto.resource.R
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the program (README, "Start"): launches the manifest's launcher activity under Robolectric with the
 * real Application, waits for the main screen, saves target/start-screen.png and prints the texts on screen.
 * Not a test of its own: run it with `mvn -B -ntp test -Dtest=StartProgram`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartProgram {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("application ${app.javaClass.name}, launcher ${launch.component?.className}")
        ActivityScenario.launch<Activity>(launch).use {
            rule.waitUntil(10_000) {
                rule.onAllNodesWithText(app.getString(R.string.making_home_title)).fetchSemanticsNodes().isNotEmpty()
            }
            // Images load off the main thread (Coil): give them a moment before the screenshot.
            repeat(20) { Thread.sleep(100); rule.waitForIdle() }
            val shot = File(System.getProperty("shot.dir", "."), "target/start-screen.png")
            shot.outputStream().use { rule.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot $shot")
            fun texts(node: SemanticsNode): List<String> =
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
            println("texts on screen:")
            texts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println("  $it") }
        }
    }
}
