package com.dramerio.technicalistandroid

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.core.content.FileProvider
import com.dramerio.technicalistandroid.localization.AppLanguage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J22–J25: news, top 50 and coin detail, price alerts, notes; each opened from home's sidebar. */
@RunWith(RobolectricTestRunner::class)
class FeatureJobsTest {
    @get:Rule val compose = appComposeRule()

    companion object {
        @BeforeClass @JvmStatic fun startBackend() { TestBackend.server }
    }

    // FileProvider caches each authority's roots in a static map, which outlives the per-test data dir.
    @Before fun clearFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private var scenario: ActivityScenario<MainActivity>? = null

    @After fun closeApp() { scenario?.close() }

    private val container get() = ApplicationProvider.getApplicationContext<TechnicalistApplication>().container

    /** Signs [email] up on the backend and in the session store, launches the app and opens [label] from home's sidebar. */
    private fun openFromSidebar(email: String, label: String): ActivityScenario<MainActivity> {
        runBlocking {
            container.authRepository.saveUserData("Tester", email, "9120000000", "+98", "secret1")
            container.sessionStore.login(email, "Tester")
        }
        container.aiConsentStore.setConsentGiven()
        container.toneManager.dismissTonePrompt()
        val launched = TestBackend.launchApp().also { scenario = it }
        compose.waitForText(container.localizationManager.t("ai_online"))
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.waitForText(label)
        compose.onNodeWithText(label).performClick()
        return launched
    }

    /** Back from the note editor, once its fields are gone, so the list is what is on screen. */
    private fun back(scenario: ActivityScenario<MainActivity>) {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitOn { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
    }

    /** Like waitForText, for any [condition]: moves the app's clock on until it holds. */
    private fun waitOn(condition: () -> Boolean) {
        repeat(600) {
            if (condition()) return
            Thread.sleep(5)
            compose.mainClock.advanceTimeBy(100)
        }
        throw AssertionError("condition not met")
    }

    private fun hasNode(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()

    private fun waitUntilLoaded() = waitOn { !hasNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)) }

    @Test fun newsInTheChosenLanguageMarksTheNewestSeen() {
        val email = "news@example.com"
        container.localizationManager.setLanguage(AppLanguage.RUSSIAN)
        openFromSidebar(email, "Новости")
        compose.waitForText("Крупные монеты снова движутся вместе")
        compose.onAllNodesWithText("Простыми словами").onFirst().assertExists()
        // Home's unread dot compares the newest publishedAt with this stored value.
        val newest = runBlocking { container.authRepository.getNews(email, "ru") }.maxOf { it.publishedAt!! }
        waitOn { container.newsSeenStore.lastSeen(email) == newest }
    }

}
