/*
 * Drives MainActivity through the account and onboarding journeys with Compose UI test finders,
 * against a shared stub backend. Most tests start from first launch: they pick English, reach the
 * welcome screen and go on to sign-up or sign-in. Accounts that a test only needs to exist are
 * created straight through the app's auth repository. Email codes are read back from the stub
 * server instead of being typed in advance. Small helpers wrap clicking by label, picking text
 * fields by their order on screen and waiting for text that marks each screen change.
 */
package com.dramerio.technicalistandroid

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.dramerio.technicalistandroid.data.biometric.BiometricStore
import com.dramerio.technicalistandroid.data.network.model.SimpleResult
import com.dramerio.technicalistandroid.data.session.SessionStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl

/** J3–J10: the account and onboarding screens, from MainActivity against the stub backend. */
// Tall enough for the whole sign-up form without scrolling.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1300dp")
class AuthJobsTest {
    /**
     * The rule comes from appComposeRule, and every test and helper drives the app through it.
     */
    @get:Rule val compose = appComposeRule()

    /**
     * Reading TestBackend.server once per class, before any test, means whatever its
     * initialisation does is done before the first app launch.
     */
    companion object {
        @BeforeClass @JvmStatic fun startBackend() { TestBackend.server }
    }

    /**
     * A getter rather than a stored value, so each use reads the current application context.
     */
    private val app get() = ApplicationProvider.getApplicationContext<TechnicalistApplication>()

    /**
     * Requiring a click action skips plain labels that share the text. A screen's title and its
     * button can both read "Sign In", for example.
     */
    private fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()
    /**
     * Text fields are numbered top to bottom as the semantics tree lists them. Each screen's
     * helpers depend on that order: on the login screen, 0 is email and 1 is password.
     */
    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    /** Waits for [text], then lets the screen change finish so the previous screen's buttons are gone. */
    private fun waitFor(text: String) = compose.waitForText(text).also { compose.mainClock.advanceTimeBy(400) }
    /**
     * Polls the condition through the rule's waitFor. The message is what a timed-out wait
     * reports.
     */
    private fun waitFor(condition: () -> Boolean) = compose.waitFor("the condition did not hold", condition = condition)
    /**
     * Home greets the user by first name, so this is how the tests know that home has been
     * reached.
     */
    private fun waitForHome(name: String) = compose.waitForText("Hi $name")

    /** First run: language → English → welcome. */
    private fun openWelcome() = TestBackend.launchApp().also {
        waitFor("Select Language")
        compose.onNodeWithText("English").performClick()
        waitFor("Create Account")
    }

    /**
     * Returns the scenario from launchApp, which is why j6 can use it later to press Back. The two
     * fields are only filled in; pressing Sign In is left to each test.
     */
    private fun openLogin(email: String, password: String) = openWelcome().also {
        click("Sign In")
        waitFor("Welcome Back")
        field(0).performTextInput(email)
        field(1).performTextInput(password)
    }

    /** An account made the way sign-up makes it, through the app's own repository. */
    private fun account(email: String, password: String = "Abcde1"): SimpleResult = runBlocking {
        app.container.authRepository.saveUserData("Ann", email, "9120000000", "+98", password)
    }

    /** J4 up to the AI welcome; J5 goes on from there. */
    private fun signUp(email: String) {
        openWelcome()
        click("Create Account")
        waitFor("Full Name")
        field(0).performTextInput("Sam")
        field(1).performTextInput(email)
        // Each run gets a fresh phone number: the nanoTime remainder runs from 0 to 999,999,999,
        // so a nanoTime of 123456789012 gives "9456789012".
        field(2).performTextInput("9${System.nanoTime() % 1_000_000_000}")
        // "abc" is typed on purpose so that the password check rejects it first. Only then are
        // both fields replaced with a valid password.
        field(3).performTextInput("abc")
        field(4).performTextInput("abc")
        // The captcha is the first text that contains " = ?". Its "a + b" is parsed and the sum
        // typed: "3 + 4 = ?" gives 7.
        val captcha = compose.onAllNodesWithText(" = ?", substring = true).fetchSemanticsNodes().first()
            .config[androidx.compose.ui.semantics.SemanticsProperties.Text].first().text
        val (a, b) = Regex("(\\d+) \\+ (\\d+)").find(captcha)!!.destructured
        field(5).performTextInput("${a.toInt() + b.toInt()}")
        click("Sign Up")
        // The screen checks the password rules before anything is sent.
        waitFor("at least 6 characters")
        click("OK")
        field(3).performTextReplacement("Abcde1")
        field(4).performTextReplacement("Abcde1")
        click("Sign Up")
        waitFor("Verification")
        // The code reaches the stub server only after the request is sent, so the test polls until
        // a code exists before typing it.
        waitFor { TestBackend.server.latestCode(email) != null }
        field(0).performTextInput(TestBackend.server.latestCode(email)!!)
        waitFor("personal AI assistant")
    }

    /**
     * Only checks the route welcome → sign-up → login. Nothing is filled in.
     */
    @Test fun j3_welcomeLeadsToSignUpAndLogin() {
        openWelcome()
        click("Create Account")
        waitFor("Full Name")
        compose.onNodeWithText("Already have an account? Login").performClick()
        waitFor("Welcome Back")
    }

    @Test fun j4_signUpWithEmailCode() {
        signUp("sam.j4@example.com")
        // The UI run alone proves nothing on the server, so the repository is asked whether the
        // email now exists.
        assertEquals(true, runBlocking { app.container.authRepository.checkEmailExists("sam.j4@example.com") })
    }

    @Test fun j5_questionnaireAnalyzingHome() {
        signUp("sam.j5@example.com")
        waitFor("Let's Start")
        click("Let's Start")
        // The questionnaire numbers its pages "i/30". Each page is handled by its kind: free text
        // gets an answer and Next, a multi-choice page goes straight to Next, and anything else is
        // a single-choice page.
        for (i in 1..30) {
            waitFor("$i/30")
            when {
                compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() -> {
                    field(0).performTextInput("Learn trading")
                    click("Next")
                }
                compose.onAllNodes(hasText("Next") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() -> click("Next")
                // Single choice: the first option advances by itself.
                else -> compose.onAllNodes(hasClickAction() and hasText("", substring = true))[0].performClick()
            }
        }
        waitFor("Your profile is ready!")
        // The session store records the login after the analysis screen. Polling it avoids a race
        // with the navigation to home.
        waitFor { runBlocking { SessionStore(app).isLoggedIn() } }
        // A fresh password login reports hasPersonality, which shows the answers were saved on the
        // server.
        val login = runBlocking { app.container.authRepository.loginWithPassword("sam.j5@example.com", "Abcde1") }
        assertTrue(login.hasPersonality)
        waitForHome("Sam")
    }

    @Test fun j6_logInWithPassword() {
        account("ann.j6@example.com")
        // "wrong1" is a wrong password for this account, so the stub returns an
        // incorrect-credentials error.
        val scenario = openLogin("ann.j6@example.com", "wrong1")
        click("Sign In")
        waitFor("Incorrect email or password.")
        click("OK")
        field(1).performTextReplacement("Abcde1")
        click("Sign In")
        waitFor("Enable Biometric Login?")
        click("Not Now")
        waitForHome("Ann")
        // Sign-in cleared the back stack: Back from home leaves the app instead of showing sign-in.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test fun j7_biometricOfferAfterPasswordLogin() {
        account("ann.j7@example.com")
        openLogin("ann.j7@example.com", "Abcde1")
        click("Sign In")
        waitFor("Enable Biometric Login?")
        click("Enable")
        waitForHome("Ann")
        // Enabling biometrics is expected to store this email in BiometricStore.
        assertEquals("ann.j7@example.com", BiometricStore(app).email())
    }

    @Test fun j8_googleSignInFailsCleanly() {
        // Robolectric's framework credential service never answers; without it the library finds
        // no provider at all, as on a device with no Google account or Play services.
        Shadow.extract<ShadowContextImpl>(app.baseContext).removeSystemService(Context.CREDENTIAL_SERVICE)
        // Empty credentials are enough here because only the Google tile, labelled "G", is used.
        openLogin("", "")
        click("G")
        // The tile comes back and the screen stays.
        waitFor { compose.onAllNodes(hasText("G") and hasClickAction() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Welcome Back").assertExists()
    }

    /**
     * Walks the whole reset path: send code, verify it, set a new password, then log in with it.
     * Success proves the stub now holds the new password.
     */
    @Test fun j9_resetPassword() {
        account("ann.j9@example.com")
        openLogin("ann.j9@example.com", "")
        click("Forgot Password?")
        waitFor("Reset Password")
        field(0).performTextInput("ann.j9@example.com")
        click("Send Code")
        waitFor("Enter the 6-digit code")
        // Unlike signUp, there is no polling here: the Reset screen has already moved on to code
        // entry, which implies the code was issued.
        field(0).performTextInput(TestBackend.server.latestCode("ann.j9@example.com")!!)
        click("Verify & Proceed")
        waitFor("Update & Login")
        field(0).performTextInput("Newpass9")
        field(1).performTextInput("Newpass9")
        click("Update & Login")
        waitFor("Welcome Back")
        field(0).performTextReplacement("ann.j9@example.com")
        field(1).performTextReplacement("Newpass9")
        click("Sign In")
        waitFor("Enable Biometric Login?")
        click("Not Now")
        waitForHome("Ann")
    }

    /**
     * The account made first is what the admin search is expected to find. "admin"/"admin" leads
     * to a code check instead of the biometric offer.
     */
    @Test fun j10_adminPanel() {
        account("ann.j10@example.com")
        openLogin("admin", "admin")
        click("Sign In")
        waitFor("Verification")
        field(0).performTextInput(TestBackend.server.latestCode("admin")!!)
        waitFor("Admin Panel")
        field(0).performTextInput("ann.j10")
        click("Search")
        // Search matches by the partial text "ann.j10" and lists the full email.
        waitFor("ann.j10@example.com")
        click("Broadcast")
        waitFor("Send")
        field(0).performTextInput("Hello all")
        click("Send")
        waitFor("Sent")
        // Logging out of the admin panel goes back to the welcome screen.
        click("Log out")
        waitFor("Create Account")
    }
}
