package com.dramerio.technicalistandroid

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.printToString
import androidx.core.content.FileProvider
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dramerio.technicalistandroid.data.local.appDataStore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertTrue
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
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

    private val launched = mutableListOf<ActivityScenario<MainActivity>>()

    /** Launches MainActivity the way the launcher does; the test's rule closes it afterwards. */
    fun launchApp(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { launched += it }

    internal fun closeApps() {
        launched.forEach { it.close() }
        launched.clear()
    }
}

/**
 * The rule for tests that launch the app. Its effects run on a StandardTestDispatcher, so a
 * LaunchedEffect that resumes from a background thread (DataStore, network) continues on the test's
 * main thread as it does on Android's, instead of inline on that thread. Its clock moves only when
 * a test moves it (waitForText does), as the home ticker animates without end.
 */
@OptIn(ExperimentalTestApi::class)
fun appComposeRule(): ComposeTestRule = AppComposeRule(createEmptyComposeRule(StandardTestDispatcher()))

/**
 * Robolectric makes a new Application and data folder for each test, but the app's DataStore and
 * FileProvider's roots are process-wide: close the test's activities and clear both after each test,
 * so the next one starts as a first run; then run what the closing still posted on the main looper,
 * which Robolectric would drop, leaving compose's main dispatcher waiting for it.
 */
private class AppComposeRule(private val rule: ComposeTestRule) : ComposeTestRule by rule {
    override fun apply(base: Statement, description: Description): Statement = object : Statement() {
        override fun evaluate() {
            try {
                rule.apply(object : Statement() {
                    override fun evaluate() {
                        rule.mainClock.autoAdvance = false
                        try {
                            base.evaluate()
                        } finally {
                            TestBackend.closeApps()
                            runBlocking { ApplicationProvider.getApplicationContext<Context>().appDataStore.edit { it.clear() } }
                        }
                    }
                }, description).evaluate()
            } finally {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
            }
        }
    }
}

/** An account on the stub with a saved session, as sign-up and log-in leave it. */
fun signIn(email: String) = runBlocking {
    val container = ApplicationProvider.getApplicationContext<TechnicalistApplication>().container
    assertTrue(container.authRepository.saveUserData("Ann", email, "9120000001", "+1", "Secret12").success)
    container.sessionStore.login(email, "Ann")
}

/** Launches home with the saved session; on this first visit accepts the AI consent and keeps the current tone. */
fun ComposeTestRule.launchAndAccept() = TestBackend.launchApp().also {
    waitForText("Hi Ann")
    waitForText("I Agree & Continue")
    onAllNodesWithText("I Agree & Continue", substring = true).onFirst().performClick()
    waitForText("How should I talk to you?")
    onAllNodesWithText("OK", substring = true).onFirst().performClick()
}

fun ComposeTestRule.send(text: String) {
    onAllNodes(hasSetTextAction()).onFirst().performTextInput(text)
    onNodeWithContentDescription("Send").performClick()
}

/**
 * Waits until [text] is on screen, moving the app's clocks on meanwhile (compose's delays and the
 * splash timer, the main looper's timers such as a view model's delay) and giving background work
 * (network, DataStore) real time to answer.
 */
fun ComposeTestRule.waitForText(text: String, timeoutMillis: Long = 30_000) =
    waitFor("\"$text\" did not appear", timeoutMillis) {
        onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

fun ComposeTestRule.waitFor(what: String, timeoutMillis: Long = 30_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "$what; on screen:\n" + screen() }
        Thread.sleep(5)
        mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}

private fun ComposeTestRule.screen() = onAllNodes(isRoot()).fetchSemanticsNodes().indices
    .joinToString("\n") { onAllNodes(isRoot())[it].printToString() }
