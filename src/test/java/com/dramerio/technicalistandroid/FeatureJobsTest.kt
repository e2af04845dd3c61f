/*
 * Checks four features that are reached from home's sidebar: news, top coins with their detail
 * screen, price alerts and notes. Each test skips onboarding through openFromSidebar, which
 * creates the account on the stub backend, writes the session and consent locally, launches the
 * app and taps the sidebar entry. The small wait helpers poll the semantics tree, because screen
 * changes leave old nodes around for a while. Results are checked both on screen and through the
 * app's container stores and repositories, so each test confirms that UI actions reached real
 * state.
 */
package com.dramerio.technicalistandroid

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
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
import com.dramerio.technicalistandroid.localization.AppLanguage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J22–J25: news, top 50 and coin detail, price alerts, notes; each opened from home's sidebar. */
@RunWith(RobolectricTestRunner::class)
class FeatureJobsTest {
    /**
     * Shared by all the tests and helpers. The rule comes from appComposeRule.
     */
    @get:Rule val compose = appComposeRule()

    /**
     * Reading TestBackend.server before any test means its initialisation is done before the first
     * launch.
     */
    companion object {
        @BeforeClass @JvmStatic fun startBackend() { TestBackend.server }
    }

    /**
     * Read on each use from the application context, so it is the container of the application the
     * current test is running.
     */
    private val container get() = ApplicationProvider.getApplicationContext<TechnicalistApplication>().container

    /** Signs [email] up on the backend and in the session store, launches the app and opens [label] from home's sidebar. */
    private fun openFromSidebar(email: String, label: String): ActivityScenario<MainActivity> {
        // The account has to exist on the backend and in the local session before launch, so the
        // app opens straight onto home and not the welcome screen.
        runBlocking {
            container.authRepository.saveUserData("Tester", email, "9120000000", "+98", "secret1")
            container.sessionStore.login(email, "Tester")
        }
        // Marking consent given and the tone prompt dismissed stops those dialogs from covering
        // home, so the Menu button can be reached.
        container.aiConsentStore.setConsentGiven()
        container.toneManager.dismissTonePrompt()
        val launched = TestBackend.launchApp()
        // The "ai_online" text is looked up through the same localization manager, so this wait
        // works in whichever language the test has set.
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

    private fun waitOn(condition: () -> Boolean) = compose.waitFor("the condition did not hold", condition = condition)

    /** The [index]th of the screen's [count] text fields, once the previous screen's fields are gone. */
    private fun field(index: Int, count: Int = 1): SemanticsNodeInteraction {
        // Waits for exactly [count] fields, so a field left over from the screen before is never
        // picked. The note editor has two, for example, and search has one.
        waitOn { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == count }
        return compose.onAllNodes(hasSetTextAction())[index]
    }

    private fun hasNode(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()

    /**
     * A screen counts as loaded once no indeterminate progress indicator is left anywhere on it.
     */
    private fun waitUntilLoaded() = waitOn { !hasNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)) }

    @Test fun newsInTheChosenLanguageMarksTheNewestSeen() {
        val email = "news@example.com"
        // The language has to be set before launch, which is why the sidebar label is given in
        // Russian.
        container.localizationManager.setLanguage(AppLanguage.RUSSIAN)
        val scenario = openFromSidebar(email, "Новости")
        compose.waitForText("Крупные монеты снова движутся вместе")
        compose.onAllNodesWithText("Простыми словами").onFirst().assertExists()
        compose.onAllNodesWithText("Источник").onFirst().performClick()
        // Tapping the source link starts an activity. Robolectric records that activity, and its
        // data URI is checked against the article's link.
        scenario.onActivity { assertEquals("https://example.com/news/ru-1", shadowOf(it).nextStartedActivity.dataString) }
        // Home's unread dot compares the newest publishedAt with this stored value.
        val newest = runBlocking { container.authRepository.getNews(email, "ru") }.maxOf { it.publishedAt!! }
        waitOn { container.newsSeenStore.lastSeen(email) == newest }
    }

    /**
     * The formatted price must match what the repository returns for bitcoin. With Locale.US,
     * 64321.5 shows as "$64,321.50".
     */
    @Test fun topCoinOpensDetailWithPriceChartAndPeriods() {
        openFromSidebar("coins@example.com", "Top 50 Coins")
        waitOn { hasNode(hasText("Bitcoin")) }
        compose.onNodeWithText("Bitcoin").performClick()
        compose.waitForText("30D")
        val price = runBlocking { container.cryptoRepository.getCoinPrice(listOf("bitcoin")) }.getValue("bitcoin").usd
        compose.waitForText(String.format(Locale.US, "$%,.2f", price))
        waitUntilLoaded()
        compose.onNodeWithText("30D").performClick()
        // Clicking 30D should select that chip. The check after that expects no "Failed to load"
        // text once the new period's data has arrived.
        waitOn { hasNode(hasText("30D") and isSelected()) }
        waitUntilLoaded()
        assertTrue(compose.onAllNodesWithText("Failed to load", substring = true).fetchSemanticsNodes().isEmpty())
    }

    @Test fun alertAddedBySearchThenLimitOfThreeThenDeleted() {
        val email = "alerts@example.com"
        runBlocking {
            container.authRepository.saveUserData("Tester", email, "9120000001", "+98", "secret1")
            // Two alerts are made up front, at 3000.0 and 3001.0, so one more added through the UI
            // reaches the limit of three.
            repeat(2) { container.authRepository.setPriceAlert(email, "ethereum", "ETH", "below", 3000.0 + it) }
        }
        openFromSidebar(email, "Price Alerts")
        compose.waitForText("ETH")
        compose.waitForText("Add Alert")
        compose.onNodeWithText("Add Alert").performClick()
        compose.waitForText("Select Coin")
        compose.onNodeWithText("Select Coin").performClick()
        // The Russian name resolves through the repository's aliases; its results replace the popular coins.
        compose.waitForText("Popular Coins")
        field(0).performTextInput("биткоин")
        compose.waitForText("Bitcoin Cash")
        compose.onNodeWithText("Bitcoin").performClick()
        compose.waitForText("Save Alert")
        field(0).performTextInput("100000")
        compose.onNodeWithText("Save Alert").performClick()
        // The new alert is shown with its direction and a US-formatted target: 100000 is shown as
        // "Above $100,000.00".
        compose.waitForText("Above $100,000.00")
        // Three active alerts: adding a fourth is refused.
        compose.waitForText("Maximum 3 alerts reached")
        compose.onNodeWithText("Add Alert").assertIsNotEnabled()
        // The deleted alert is the first one listed, whichever that is. Only the total is checked
        // afterwards.
        compose.onAllNodesWithContentDescription("Delete").onFirst().performClick()
        compose.waitForText("Delete this alert?")
        compose.onNodeWithText("Delete").performClick()
        waitOn { hasNode(hasText("Add Alert") and isEnabled()) }
        // The count works out as 2 made up front, plus 1 added, minus 1 deleted, which leaves 2.
        assertEquals(2, runBlocking { container.authRepository.listPriceAlerts(email) }.size)
    }

    @Test fun serverLimitReachedWhileAddingShowsTheLimitMessage() {
        val email = "limit@example.com"
        runBlocking { container.authRepository.saveUserData("Tester", email, "9120000002", "+98", "secret1") }
        openFromSidebar(email, "Price Alerts")
        compose.waitForText("Add Alert")
        compose.onNodeWithText("Add Alert").performClick()
        compose.waitForText("Select Coin")
        compose.onNodeWithText("Select Coin").performClick()
        compose.waitForText("Ethereum")
        compose.onNodeWithText("Ethereum").performClick()
        compose.waitForText("ETH")
        field(0).performTextInput("5000")
        // Meanwhile the account reaches the limit elsewhere.
        runBlocking { repeat(3) { container.authRepository.setPriceAlert(email, "bitcoin", "BTC", "above", 1.0 + it) } }
        compose.onNodeWithText("Save Alert").performClick()
        compose.waitForText("Maximum 3 alerts reached")
        // On refusal the form stays open, with its Save button, instead of going back to the list.
        compose.onNodeWithText("Save Alert").assertExists()
    }

    @Test fun noteWithPhotoCreatedEditedAndDeleted() {
        val scenario = openFromSidebar("notes@example.com", "My Notes")
        compose.waitForText("No notes yet")
        compose.onNodeWithContentDescription("New Note").performClick()
        compose.waitForText("Start writing")
        // The editor has two fields, title then body, so count is 2 for both.
        field(0, 2).performTextInput("Levels")
        field(1, 2).performTextInput("BTC support at 90k")
        compose.onNodeWithContentDescription("Add Photo").performClick()
        compose.waitForText("Choose from Gallery")
        compose.onNodeWithText("Choose from Gallery").performClick()
        // A PNG of 8×8 pixels is registered under a content URI. The picker launch the app started
        // is then answered with that URI, as a gallery would answer it.
        scenario.onActivity { activity ->
            val uri = Uri.parse("content://test/chart.png")
            val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(png.toByteArray()))
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        // The photo's Delete button shows that the image was attached to the note.
        waitOn { hasNode(hasContentDescription("Delete")) }
        back(scenario)
        compose.waitForText("Levels")
        // Going back saves the note with exactly one stored image file.
        assertEquals(1, container.noteStore.load().single().imageFileNames.size)

        compose.onNodeWithText("Levels").performClick()
        field(0, 2).performTextReplacement("Levels weekly")
        // New Note only appears on the list, so waiting for it to go confirms the editor is
        // showing before the photo's Delete is pressed.
        waitOn { !hasNode(hasContentDescription("New Note")) }
        compose.onNodeWithContentDescription("Delete").performClick()
        waitOn { !hasNode(hasContentDescription("Delete")) }
        back(scenario)
        compose.waitForText("Levels weekly")
        // Removing the photo in the editor also clears it from the saved note.
        assertTrue(container.noteStore.load().single().imageFileNames.isEmpty())

        // On the list, Delete belongs to the note row and asks for confirmation first.
        compose.onNodeWithContentDescription("Delete").performClick()
        compose.waitForText("Delete note?")
        compose.onNodeWithText("Delete").performClick()
        compose.waitForText("No notes yet")
        assertTrue(container.noteStore.load().isEmpty())
    }
}
