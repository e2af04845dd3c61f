package com.dramerio.technicalistandroid

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import stubs.backend.StubBackend

/**
 * Starts the stub backend once per test JVM on a free port and points the app's base URLs at it.
 * Touch [server] before the Application is created (a @BeforeClass, or before launching the app).
 */
object TestBackend {
    val server: StubBackend by lazy {
        StubBackend().start(0).also {
            System.setProperty("technicalist.functions.url", it.url)
            System.setProperty("technicalist.coingecko.url", it.url)
        }
    }

    /** Launches MainActivity the way the launcher does. */
    fun launchApp(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)
}

/** Waits (in virtual time) until [text] is on screen. */
fun ComposeTestRule.waitForText(text: String, timeoutMillis: Long = 20_000) =
    waitUntil(timeoutMillis) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
