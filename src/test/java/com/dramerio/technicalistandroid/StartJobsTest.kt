/*
 * Covers the first launch of MainActivity with no saved session. It checks routing from the splash
 * to language choice and welcome, a forced update when the remote config's minimum version is too
 * high, and Persian as a right-to-left layout that persists. Each test launches through
 * TestBackend and waits on visible text with the shared helpers. The one test that swaps the
 * remote config file has it restored after each test.
 */
package com.dramerio.technicalistandroid

import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dramerio.technicalistandroid.localization.AppLanguage
import com.dramerio.technicalistandroid.localization.LocalizationManager
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J1 launch routing and J2 language choice, from MainActivity against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    @get:Rule val compose = appComposeRule()

    companion object {
        // Reading server starts the stub lazily and sets the backend URL properties before the
        // Application is created.
        @BeforeClass @JvmStatic fun startBackend() { TestBackend.server }
    }

    private val defaultConfig = TestBackend.server.remoteConfigFile

    @After fun restoreConfig() { TestBackend.server.remoteConfigFile = defaultConfig }

    @Test fun firstRunGoesToLanguageThenWelcome() {
        TestBackend.launchApp()
        compose.waitForText("Select Language")
        compose.onNodeWithText("English").performClick()
        compose.waitForText("Create Account")
        compose.onNodeWithText("Sign In").assertExists()
    }

    @Test fun higherMinimumVersionForcesUpdate() {
        TestBackend.server.remoteConfigFile = File.createTempFile("remote_config", ".json").apply {
            // The test expects a minimum version of 99 to be above the app's, so the splash routes
            // to the update screen.
            writeText("""{"minimum_version": 99, "update_url": ""}""")
        }
        TestBackend.launchApp()
        compose.waitForText("Update Required")
        compose.onNodeWithText("Update Now").assertExists()
    }

    @Test fun persianLaysOutRightToLeftAndPersists() {
        TestBackend.launchApp()
        compose.waitForText("Select Language")
        compose.onNodeWithText("Persian").performClick()
        compose.waitForText("ایجاد حساب کاربری")
        // The back button stands at the start of the screen: on the right in Persian.
        val width = compose.onRoot().getUnclippedBoundsInRoot().right
        // Every text contains "", so !hasText("", substring = true) keeps only nodes without text.
        // The first clickable one of these is taken as the icon-only back button.
        val back = compose.onAllNodes(hasClickAction() and !hasText("", substring = true)).onFirst()
        // A left edge past half the root width puts the button in the right half of the screen.
        assertTrue(back.getUnclippedBoundsInRoot().left > width / 2)
        // The choice is saved: a fresh manager (as at the next launch) loads Persian.
        compose.waitFor("Persian was not saved") {
            // Polled with a fresh manager each time, since the language is saved to DataStore
            // asynchronously.
            val reloaded = LocalizationManager(ApplicationProvider.getApplicationContext())
            runBlocking { reloaded.loadSavedLanguage() }
            reloaded.current.value == AppLanguage.PERSIAN
        }
    }
}
