package com.dramerio.technicalistandroid

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Home jobs J19, J26, J27 from MainActivity against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeFeaturesTest {
    @get:Rule val compose = appComposeRule()

    companion object {
        @BeforeClass @JvmStatic fun startBackend() { TestBackend.server }
    }

    private val container get() = ApplicationProvider.getApplicationContext<TechnicalistApplication>().container

    @After fun restoreTrial() { TestBackend.server.trialMillis = 3 * 24 * 3_600_000L }

    private fun signIn(email: String) = runBlocking {
        assertTrue(container.authRepository.saveUserData("Ann", email, "9120000001", "+1", "Secret12").success)
        container.sessionStore.login(email, "Ann")
    }

    private fun click(text: String) = compose.onAllNodesWithText(text, substring = true).onFirst().performClick()

    private fun launchAndAccept() {
        TestBackend.launchApp()
        compose.waitForText("I Agree & Continue")
        click("I Agree & Continue")
        compose.waitForText("How should I talk to you?")
        click("OK")
    }

    @Test fun expiredTrialBlocksSendingAndOpensThePaywall() {
        TestBackend.server.trialMillis = 0
        signIn("expired@example.com")
        launchAndAccept()
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("What is RSI?")
        compose.onNodeWithContentDescription("Send").performClick()
        compose.waitForText("Your trial has ended")
    }

    @Test fun tickerPricesFillTheWidgetCache() {
        signIn("ticker@example.com")
        launchAndAccept()
        compose.waitFor("no prices in the widget cache") { container.widgetPriceCache.getBtcLine() != "N/A" }
        assertTrue(container.widgetPriceCache.getBtcLine().startsWith("$"))
        assertNotEquals("N/A", container.widgetPriceCache.getEthLine())
    }
}
