/*
 * Drives the signed-in home screen of MainActivity end to end under Robolectric. Each test first
 * saves an account and a session with signIn, then launches the app through TestBackend. It types,
 * clicks and waits on visible text through the compose rule's helpers, and ends by checking the
 * app container's stores or Android shadows. The stub backend starts in the companion, before any
 * Application exists, so its URL reaches the app. Two server settings, the remote config file and
 * the chat delay, are changed by single tests and put back after every test.
 */
package com.dramerio.technicalistandroid

import android.app.AlarmManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dramerio.technicalistandroid.data.session.UserSession
import com.dramerio.technicalistandroid.localization.AppLanguage
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Home jobs J11–J14, J17, J18, J29, J30, J32 from MainActivity against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone tall enough for the whole sidebar, profile row included
class HomeJobsTest {
    /**
     * The rule from appComposeRule keeps compose's clock still unless a helper moves it. After
     * each test it closes every launched activity and clears the app's DataStore, so each test
     * starts as a first run whatever the order.
     */
    @get:Rule val compose = appComposeRule()

    companion object {
        // Only reading server matters here: its lazy start sets the system properties with the
        // stub's URL, and that has to happen before the Application reads them.
        @BeforeClass @JvmStatic fun startBackend() { TestBackend.server }
    }

    /**
     * Captured per test instance so restoreConfig can undo the temporary file that
     * announcementShowsOnceFromRemoteConfig swaps in on the shared server.
     */
    private val defaultConfig = TestBackend.server.remoteConfigFile
    /**
     * A getter rather than a stored value, because Robolectric builds a new Application for each
     * test and the container must come from the current one.
     */
    private val container get() = ApplicationProvider.getApplicationContext<TechnicalistApplication>().container

    /**
     * The server outlives the test, so both settings are reset. Without this, the 10 s chat delay
     * set in chatRepliesAndSurvivesRestart would slow every later chat.
     */
    @After fun restoreConfig() {
        TestBackend.server.remoteConfigFile = defaultConfig
        TestBackend.server.chatDelayMillis = 0
    }

    /**
     * Uses substring matching, so a label counts as present even inside a longer text, such as a
     * reply that quotes it. Checks once, without moving any clock.
     */
    private fun gone(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty()

    /**
     * When several texts contain the string, for example a chat title and a reply quoting it, the
     * first node in semantics order is clicked.
     */
    private fun click(text: String) = compose.onAllNodesWithText(text, substring = true).onFirst().performClick()

    /** Launches the app as the launcher does; the splash routes the saved session to home. */
    private fun launch() = TestBackend.launchApp().also { compose.waitForText("Hi Ann") }

    /**
     * Unlike gone, this polls while moving the clocks, so it suits texts that leave only after an
     * animation or an asynchronous reply.
     */
    private fun waitGone(text: String) = compose.waitFor("\"$text\" stayed") { gone(text) }

    @Test fun chatRepliesAndSurvivesRestart() {
        signIn("chat@example.com")
        // The scenario is kept so the activity can be closed later to check that the chat survives
        // a restart.
        val scenario = compose.launchAndAccept()
        compose.send("What is RSI?")
        // The stub counts words split on whitespace: "What is RSI?" gives 3.
        compose.waitForText("You wrote \"What is RSI?\" (3 words)")
        click("Copy")
        compose.waitForText("Copied")
        compose.send("And MACD?")
        // After one exchange the history sent with the second question holds 2 entries, and the
        // stub echoes that count.
        compose.waitForText("2 earlier messages")
        // Closing and launching again without signing in anew: the reply to "And MACD?" can only
        // come back from the stored conversation.
        scenario.close()
        TestBackend.launchApp()
        compose.waitForText("You wrote \"And MACD?\"")
        // Stop during a slow reply leaves the user's message alone, on screen and in the store.
        TestBackend.server.chatDelayMillis = 10_000
        compose.send("Stop this")
        val stopShown = { compose.onAllNodes(hasContentDescription("Stop")).fetchSemanticsNodes().isNotEmpty() }
        compose.waitFor("no Stop button", condition = stopShown)
        compose.onNodeWithContentDescription("Stop").performClick()
        compose.waitFor("Stop stayed") { !stopShown() }
        // Stopping must not be shown as a network failure.
        assertTrue(gone("Connection failed"))
        compose.waitFor("the stopped message was not stored") {
            runBlocking { container.chatStore.load("chat@example.com") }.first().messages.last().text == "Stop this"
        }
    }

    /**
     * Exercises New Chat from the menu and switching through the Chat History list. Then it
     * deletes one chat through its confirm dialog and finishes with Clear all, which must also
     * empty the stored chats.
     */
    @Test fun historyNewSwitchDeleteClearAll() {
        signIn("history@example.com")
        compose.launchAndAccept()
        compose.send("first chat")
        compose.waitForText("You wrote \"first chat\"")
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.waitForText("New Chat")
        click("New Chat")
        compose.waitForText("How can I help you today?")
        compose.send("second chat")
        compose.waitForText("You wrote \"second chat\"")
        compose.onNodeWithContentDescription("Chat History").performClick()
        compose.waitForText("first chat")
        click("first chat")
        compose.waitForText("You wrote \"first chat\"")
        // Switching replaces the visible conversation, so the other chat's text must be gone.
        assertTrue(gone("second chat"))
        compose.onNodeWithContentDescription("Chat History").performClick()
        compose.waitForText("second chat")
        // onFirst takes the delete icon of the top row, which the test expects to be the newest
        // chat, "second chat".
        compose.onAllNodes(hasContentDescription("Delete this chat")).onFirst().performClick()
        compose.waitForText("Delete")
        // onNodeWithText matches the exact text and fails on more than one node, so the dialog's
        // Delete button must be the only node with exactly that text.
        compose.onNodeWithText("Delete").performClick()
        waitGone("second chat")
        click("Clear all")
        compose.waitForText("Clear all chats?")
        // The dialog's button shares its text with the Clear all entry behind it; onLast takes the
        // later one in the tree, the dialog's.
        compose.onAllNodesWithText("Clear all").onLast().performClick()
        compose.waitForText("How can I help you today?")
        // Polled, since the chat store is read back through a blocking call until it is empty.
        compose.waitFor("stored chats stayed") { runBlocking { container.chatStore.load("history@example.com") }.isEmpty() }
    }

    /**
     * The tone prompt appears after consent. Formal chosen there and Casual chosen later from the
     * header icon must both reach the stub, which names the tone in its reply.
     */
    @Test fun toneFromPromptAndSheetIsSavedAndSent() {
        signIn("tone@example.com")
        launch()
        compose.waitForText("I Agree & Continue")
        click("I Agree & Continue")
        compose.waitForText("How should I talk to you?")
        click("Formal")
        compose.waitForText("Tone updated")
        compose.send("hello")
        compose.waitForText("with the formal tone")
        compose.onNodeWithContentDescription("How should I talk to you?").performClick()
        compose.waitForText("Casual")
        click("Casual")
        compose.send("again")
        compose.waitForText("with the casual tone")
        // Choosing in the prompt marks it as seen, so it is not offered again.
        assertTrue(container.toneManager.hasSeenTonePrompt.value)
    }

    @Test fun consentIsAskedOnceAndRemembered() {
        signIn("consent@example.com")
        // use closes this first activity before the second launch below.
        launch().use {
            compose.waitForText("I Agree & Continue")
            click("I Agree & Continue")
            waitGone("I Agree & Continue")
        }
        launch()
        // One second of compose time gives the consent dialog room to show if it were going to, so
        // its absence then means consent was remembered.
        compose.mainClock.advanceTimeBy(1_000)
        assertTrue(gone("I Agree & Continue"))
        assertTrue(container.aiConsentStore.hasGivenConsent())
    }

    @Test fun supportAnswersAQuestionAndAMessage() {
        signIn("support@example.com")
        compose.launchAndAccept()
        compose.onNodeWithContentDescription("Support").performClick()
        compose.waitForText("Chat with AI")
        click("Chat with AI")
        compose.waitForText("Report a bug")
        click("Report a bug")
        compose.waitForText("Support (Report a bug or technical issue)")
        // onLast takes the field added last, the support chat's, rather than the home chat's
        // field.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("The chart does not load")
        // Sent with the keyboard's action, not a Send button.
        compose.onAllNodes(hasSetTextAction()).onLast().performImeAction()
        compose.waitForText("Your message was submitted successfully")
        // The stub quotes the message and counts 5 words in "The chart does not load".
        compose.waitForText("\"The chart does not load\" (5 words, 2 earlier messages")
    }

    /**
     * newChat is the localized New Chat label, used only to know the menu is open. The name Ann on
     * the profile row then opens settings.
     */
    private fun openSettings(newChat: String = "New Chat") {
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.waitForText(newChat)
        compose.onAllNodesWithText("Ann").onFirst().performClick()
    }

    @Test fun settingsNotificationsLanguageAndLogout() {
        signIn("settings@example.com")
        compose.launchAndAccept()
        openSettings()
        compose.waitForText("Log Out")
        // onNode fails on more than one match, so the notifications switch must be the only
        // toggleable node on this screen.
        compose.onNode(isToggleable()).performClick()
        compose.waitFor("notifications stayed on") { compose.onAllNodes(isToggleable() and isOff()).fetchSemanticsNodes().isNotEmpty() }
        click("Language: English")
        compose.waitForText("Русский")
        click("Русский")
        // Russian text on home shows the language switch applies at once.
        compose.waitForText("Как я могу помочь")
        // With notifications off a reply schedules no follow-up.
        compose.send("BTC")
        compose.waitForText("You wrote \"BTC\"")
        // Robolectric's AlarmManager shadow records scheduled alarms; an empty list means no
        // follow-up was set after the reply.
        assertTrue(shadowOf(container.appContext.getSystemService(AlarmManager::class.java)).scheduledAlarms.isEmpty())
        openSettings("Новый чат")
        compose.waitForText("Выйти")
        click("Выйти")
        compose.waitForText("Выберите язык")
        // Logging out empties the in-memory session email and returns to language choice.
        assertEquals("", UserSession.email)
        // English is set back on the container's manager, since the texts every other test waits
        // for are English.
        container.localizationManager.setLanguage(AppLanguage.ENGLISH)
    }

    @Test fun settingsDeletesTheAccount() {
        signIn("delete@example.com")
        compose.launchAndAccept()
        openSettings()
        compose.waitForText("Delete Account")
        click("Delete Account")
        compose.waitForText("permanently delete your account")
        compose.onNodeWithText("Delete").performClick()
        compose.waitForText("Select Language")
        // Asks the stub directly; its deleteAccount removed the account from memory.
        assertFalse(runBlocking { container.authRepository.checkEmailExists("delete@example.com") })
    }

    @Test fun announcementShowsOnceFromRemoteConfig() {
        // A temp file replaces the stub's remote config for this test only; restoreConfig points
        // the server back at the default.
        TestBackend.server.remoteConfigFile = File.createTempFile("remote_config", ".json").apply {
            writeText("""{"announcement_active": true, "announcement_id": "a1", "announcement_text_en": "Maintenance tonight"}""")
        }
        signIn("announce@example.com")
        // The first launch shows the announcement and is closed by use before the second launch.
        launch().use {
            compose.waitForText("Maintenance tonight")
            compose.onNodeWithText("OK").performClick()
            waitGone("Maintenance tonight")
        }
        launch()
        // After a second of compose time the announcement would have shown if it were going to, so
        // its absence means it was marked as seen.
        compose.mainClock.advanceTimeBy(1_000)
        assertTrue(gone("Maintenance tonight"))
    }

    @Test fun offlineBannerWhenTheNetworkDrops() {
        signIn("offline@example.com")
        compose.launchAndAccept()
        assertTrue(gone("No internet connection"))
        val connectivity = container.appContext.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        // Robolectric keeps the registered network callbacks; calling onLost on each of them
        // stands in for the network dropping.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        compose.waitForText("No internet connection")
    }

    @Test fun deepLinkOpensHomeWithTheSavedSession() {
        signIn("deeplink@example.com")
        // A cold start through the link: nothing in memory, and the splash does not run.
        UserSession.email = ""
        UserSession.name = ""
        // setPackage keeps the intent inside the app, so it resolves to MainActivity.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("technicalist://home")).setPackage(container.appContext.packageName)
        ActivityScenario.launch<MainActivity>(link).use {
            compose.waitForText("Hi Ann")
            // The email comes back from the saved session, which the activity must load itself
            // since the splash did not run.
            assertEquals("deeplink@example.com", UserSession.email)
        }
    }
}
