package com.dramerio.technicalistandroid

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command, not a test: launches MainActivity under Robolectric against the
 * backend that `technicalist.functions.url` names, lets the start-up run, prints the texts on
 * screen and saves a screenshot to target/start-screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val compose = appComposeRule()

    @Test fun start() {
        val scenario = TestBackend.launchApp()
        // The splash holds for 4 s while it fetches the remote config, then routes.
        repeat(80) {
            Thread.sleep(10)
            compose.mainClock.advanceTimeBy(100)
            compose.waitForIdle()
        }
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { root ->
            fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("screen text: $it") }
                node.children.forEach(::walk)
            }
            walk(root)
        }
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/start-screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: target/start-screenshot.png")
        }
    }
}
