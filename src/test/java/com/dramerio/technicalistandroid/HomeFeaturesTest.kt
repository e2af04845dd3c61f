/*
 * Covers home features beyond sending a chat message: trial expiry, ticker prices feeding the
 * widget cache, voice errors, chart images, premium gating, AI analyses, the home-screen widget,
 * background reminders and the review prompt. Most tests sign a user in and launch through
 * compose.launchAndAccept. openSidebar instead sets the language and skips onboarding before
 * opening the menu. The stub server's trialMillis is shared state: one test sets it to zero, and
 * @After resets it to three days so later tests start with a live trial.
 */
package com.dramerio.technicalistandroid

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.appwidget.compose
import androidx.lifecycle.Lifecycle
import com.dramerio.technicalistandroid.data.aianalyses.AiAnalysesFeedManager
import com.dramerio.technicalistandroid.data.notifications.NOTIF_TITLE_KEY
import com.dramerio.technicalistandroid.data.notifications.NotificationReceiver
import com.dramerio.technicalistandroid.localization.AppLanguage
import com.dramerio.technicalistandroid.ui.widget.TechnicalistWidgetReceiver
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.dramerio.technicalistandroid.data.trial.TrialManager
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
import org.robolectric.shadows.ShadowLog

/** Home jobs J15, J16, J19–J21, J26–J28, J31 from MainActivity against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeFeaturesTest {
    /**
     * The rule comes from appComposeRule, and every test drives the app through it.
     */
    @get:Rule val compose = appComposeRule()

    /**
     * Reading TestBackend.server before the tests means its initialisation is done before the
     * first launch.
     */
    companion object {
        @BeforeClass @JvmStatic fun startBackend() { TestBackend.server }
    }

    private val container get() = ApplicationProvider.getApplicationContext<TechnicalistApplication>().container

    /**
     * Resets the value after every test: 3 × 24 × 3,600,000 = 259,200,000 ms, which is three days.
     */
    @After fun restoreTrial() { TestBackend.server.trialMillis = 3 * 24 * 3_600_000L }

    /**
     * Matches by substring and takes the first hit, so a label that appears inside longer text
     * still resolves.
     */
    private fun click(text: String) = compose.onAllNodesWithText(text, substring = true).onFirst().performClick()

    private val loc get() = container.localizationManager
    private val app get() = ApplicationProvider.getApplicationContext<TechnicalistApplication>()

    private fun hasNode(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()

    /** Home for a returning user (consent given, tone chosen) in [language], with the sidebar open. */
    private fun openSidebar(email: String, language: AppLanguage = AppLanguage.ENGLISH) {
        loc.setLanguage(language)
        signIn(email)
        container.aiConsentStore.setConsentGiven()
        container.toneManager.dismissTonePrompt()
        TestBackend.launchApp()
        compose.waitForText(loc.t("ai_online"))
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.waitForText(loc.t("my_note"))
    }

    @Test fun expiredTrialBlocksSendingAndOpensThePaywall() {
        // Zero trial time should make the server report the trial as over as soon as the app asks.
        TestBackend.server.trialMillis = 0
        signIn("expired@example.com")
        compose.launchAndAccept()
        // Until the server has answered, sending is allowed.
        compose.waitFor("the server did not report the trial expired") { TrialManager.isExpired() }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("What is RSI?")
        compose.onNodeWithContentDescription("Send").performClick()
        compose.waitForText("Your trial has ended")
    }

    @Test fun tickerPricesFillTheWidgetCache() {
        signIn("ticker@example.com")
        compose.launchAndAccept()
        // The cache reports "N/A" until ticker prices arrive. After that the BTC line should start
        // with "$".
        compose.waitFor("no prices in the widget cache") { container.widgetPriceCache.getBtcLine() != "N/A" }
        assertTrue(container.widgetPriceCache.getBtcLine().startsWith("$"))
        assertNotEquals("N/A", container.widgetPriceCache.getEthLine())
    }

    @Test fun voiceRecordingStopsWithTheRecordersError() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        signIn("voice@example.com")
        compose.launchAndAccept()
        compose.onNodeWithContentDescription(loc.t("voice_recording")).performClick()
        // Robolectric's recorder starts but writes no audio, so stopping finds nothing to transcribe.
        compose.waitFor("recording did not start") { hasNode(hasText(loc.t("voice_recording"))) }
        compose.onNodeWithContentDescription(loc.t("voice_recording")).performClick()
        compose.waitForText(loc.t("voice_error"))
    }

    @Test fun chartFromTheGalleryComesBackWithItsExplanationAndSaves() {
        signIn("image@example.com")
        val scenario = compose.launchAndAccept()
        // A 40×20 PNG has a 2:1 ratio, the same ratio passed to generateChartImage below. The same
        // bytes are reused for both attachments.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Opens the photo source, picks the gallery entry and answers the picker with the PNG. It
        // then waits for the thumbnail's remove button, whose description is the cancel text.
        fun attachChart() {
            compose.onNodeWithContentDescription(loc.t("photo_source_title")).performClick()
            compose.waitForText(loc.t("add_photo"))
            click(loc.t("add_photo"))
            scenario.onActivity { activity ->
                val uri = Uri.parse("content://test/chart.png")
                shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(png.toByteArray()))
                shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
            }
            // The pending thumbnail comes with its remove button.
            compose.waitFor("no thumbnail") { hasNode(hasContentDescription(loc.t("cancel"))) }
        }
        attachChart()
        compose.send("Mark the support")
        compose.waitForText("Instructions received: \"Mark the support\"")
        // The generated image is the only kind of node that is clickable but has neither text nor
        // a description. onLast takes the newest one.
        val images = compose.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription) and !hasText("", substring = true))
        images.onLast().performClick()
        compose.waitFor("no viewer") { hasNode(hasContentDescription(loc.t("download_image"))) }
        compose.onNodeWithContentDescription(loc.t("download_image")).performClick()
        compose.waitForText(loc.t("saved_to_gallery"))
        // Past the day's three generations the chart is answered as a text analysis of the sent image.
        val base64 = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
        // Two direct generations, on top of the one through the UI, use up the day's three. The
        // next chart request then hits the limit.
        runBlocking { repeat(2) { container.authRepository.generateChartImage("again", base64, "2:1", "en") } }
        // The same cancel description now closes the image viewer, since the attachment was
        // already sent.
        compose.onNodeWithContentDescription(loc.t("cancel")).performClick()
        compose.waitFor("the viewer stayed") { !hasNode(hasContentDescription(loc.t("download_image"))) }
        attachChart()
        compose.send("Give me a text analysis")
        compose.waitForText(loc.t("gen_limit_title"))
        compose.waitForText("and an attached image of")
    }

    @Test fun persianPremiumLocksFeaturesAndRefusesAGiftCode() {
        openSidebar("fa@example.com", AppLanguage.PERSIAN)
        click(loc.t("news"))
        compose.waitForText(loc.t("premium_redeem_explanation"))
        // The gift-code field is the last text field on the premium screen, so onLast picks it
        // even with other fields present.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("GIFT-1234")
        compose.onNode(hasText(loc.t("premium_redeem_submit")) and hasClickAction()).performClick()
        compose.waitForText(loc.t("premium_redeem_invalid"))
    }

    @Test fun aiAnalysesOpenTheFullTextAndMarkItSeen() {
        openSidebar("analyses@example.com")
        click(loc.t("ai_analyses"))
        compose.waitForText(loc.t("ai_daily_analysis_bitcoin"))
        // The count is read after the feed is shown and before the item is opened, so the
        // difference is caused only by this tap.
        val unread = AiAnalysesFeedManager.unreadCount.value
        click(loc.t("ai_daily_analysis_bitcoin"))
        compose.waitForText("Bitcoin trades in an upward channel")
        assertEquals(unread - 1, AiAnalysesFeedManager.unreadCount.value)
    }

    @Test fun widgetShowsTheCachedPricesAndOpensTheApp() = runBlocking {
        val coins = container.cryptoRepository.fetchPrices()
        container.widgetPriceCache.save(coins)
        @OptIn(ExperimentalGlanceApi::class)
        val views = TechnicalistWidgetReceiver().glanceAppWidget.compose(app).apply(app, FrameLayout(app))
        val texts = mutableListOf<TextView>()
        // Walks the view tree depth first and collects every TextView in the order it is met.
        fun collect(view: View) {
            if (view is TextView) texts += view
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(views)
        // The BTC row is the "₿" symbol, two spaces, then the cached BTC line.
        assertTrue(texts.any { it.text.toString() == "₿  " + container.widgetPriceCache.getBtcLine() })
        assertTrue(container.widgetPriceCache.getBtcLine().startsWith("$"))
        // The last TextView collected is expected to launch MainActivity when clicked. Robolectric
        // records the launch on the application.
        texts.last().performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test fun remindersScheduledInTheBackgroundCancelledOnReturnAndPosted() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        signIn("notify@example.com")
        val scenario = compose.launchAndAccept()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Home is resumed once its entrance animation has ended.
        compose.mainClock.advanceTimeBy(2000)
        scenario.moveToState(Lifecycle.State.STARTED)
        // Three re-engagement reminders, two nudges and the trial's end.
        assertEquals(6, alarms.scheduledAlarms.size)
        val reminder = shadowOf(alarms.scheduledAlarms.first().operation).savedIntent
        // The first alarm's saved intent is delivered to the receiver by hand. single() then
        // requires exactly one notification to be posted, titled from that intent's extra.
        NotificationReceiver().onReceive(app, reminder)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(reminder.getStringExtra(NOTIF_TITLE_KEY), posted.extras.getString(Notification.EXTRA_TITLE))
        // Returning to RESUMED should cancel every pending alarm.
        scenario.moveToState(Lifecycle.State.RESUMED)
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test fun reviewIsRequestedAfterFiveReplies() {
        signIn("review@example.com")
        compose.launchAndAccept()
        // The Play review library logs each request; it finds no Play Store here and ends there.
        val requested = { ShadowLog.getLogs().any { "requestInAppReview" in it.msg } }
        // Checking before each send shows the request comes only after the fifth reply, not
        // earlier.
        repeat(5) { i ->
            assertFalse(requested())
            compose.send("question $i")
            compose.waitForText("You wrote \"question $i\"")
        }
        compose.waitFor("no review was requested", condition = requested)
    }
}
