/*
 * Exercises the help screen, reached from the settings tab by its extraRow item, against the
 * server state that TestLine.adk sets and reads back. Each test activates its own number, opens
 * home and the help item, and then waits for a result. That result is a Compose node, server state
 * or the HTML loaded into a web view. The FAQ and terms tests first run GetOrgWorker through
 * AppWork until AppPreferences holds the organisation's details. shows and webViews walk the
 * window's view tree to find a web view holding the expected content.
 */
package com.sydera.myids.settings.compose.screen

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.sydera.myids.R
import com.sydera.myids.network.onboardingclient.evaluateOrgID.GetOrgWorker
import com.sydera.myids.testing.AppWork
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.settingsItem
import com.sydera.myids.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Help, from the settings tab: run diagnostics against the server, the GDPR choice kept by the server, the FAQ and the terms. */
@RunWith(RobolectricTestRunner::class)
class HelpScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun diagnosticsRunTheirChecksAgainstTheServerAndFinish() {
        val number = TestLine.activate("+12025550178")
        val home = TestLine.home()
        TestLine.settingsItem(home, R.id.extraRow)
        compose.onNodeWithText(home.getString(R.string.help_run_diagnostics)).performClick()
        // A node tagged testAgainButton is taken as the sign that the diagnostics have finished;
        // the wait allows up to 30 s.
        compose.waitUntil(30_000) { compose.onAllNodesWithTag("testAgainButton").fetchSemanticsNodes().isNotEmpty() }
        // Exactly one push test must reach the server for the activated number.
        assertEquals(1, TestLine.adk.pushTestsOf(number))
    }

    @Test
    fun resumingPersonalDataProcessingIsStoredByTheServer() {
        val number = TestLine.activate("+12025550173")
        // Compliance is set for the organisation as a whole, while suspension is set for this
        // number only.
        TestLine.adk.setGdprCompliant(true)
        TestLine.adk.setGdprSuspended(number, true)
        // setGdprCompliant takes no number, so it is reset in finally whether the test passes or
        // fails.
        try {
            val home = TestLine.home()
            // The help item is opened only after AppPreferences reports GDPR as allowed.
            TestLine.until("the organisation's GDPR compliance") { AppPreferences.getGlobalSettings().isAllowGdpr() }
            TestLine.settingsItem(home, R.id.extraRow)
            compose.onNodeWithText(home.getString(R.string.help_gdpr)).performClick()
            // onNode needs exactly one toggleable node on the GDPR screen; clicking it flips the
            // suspension that OK then sends.
            compose.onNode(isToggleable()).performClick()
            compose.onNodeWithText(home.getString(R.string.ok)).performClick()
            // The server reports suspension as text, so "false" is compared as a string.
            compose.waitUntil(10_000) { TestLine.adk.gdprSuspended(number) == "false" }
        } finally {
            TestLine.adk.setGdprCompliant(false)
        }
    }

    /** The line is activated and the organisation's details (its branding) are fetched, as after a new activation, until [stored]. */
    private fun activatedWithOrgDetails(number: String, stored: () -> String?) {
        // AppWork is installed before activation, so the worker can be run by hand afterwards.
        AppWork.install()
        TestLine.activate(number)
        TestLine.until("the organisation's details") {
            // The worker is rerun on every poll until stored returns a non-empty value: the FAQ
            // list in one test, the organisation id in the terms tests.
            AppWork.run(GetOrgWorker::class.java)
            !stored().isNullOrEmpty()
        }
    }

    @Test
    fun theFaqShowsTheOrganisationsQuestionsAndAQuestionOpensItsAnswer() {
        TestLine.adk.addFaq("en_US", "How do I add a second line?", "Ask your administrator for one.")
        TestLine.adk.addFaq("en_US", "Can I call over Wi-Fi?", "Yes, on any network.")
        activatedWithOrgDetails("+12025550174") { AppPreferences.getGlobalSettings().getFaqs() }
        val home = TestLine.home()
        TestLine.settingsItem(home, R.id.extraRow)
        compose.onNodeWithText(home.getString(R.string.help_faq)).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("How do I add a second line?").fetchSemanticsNodes().isNotEmpty() }
        // No answer node may exist before its question is expanded.
        compose.onAllNodesWithText("Ask your administrator for one.").assertCountEquals(0)
        // Nodes tagged expand/collapse are taken in tree order, so index 0 belongs to the first
        // question shown.
        compose.onAllNodesWithTag("expand/collapse")[0].performClick()
        compose.onNodeWithText("Ask your administrator for one.").assertIsDisplayed()
        // One answer is open at a time.
        compose.onAllNodesWithTag("expand/collapse")[1].performClick()
        compose.onNodeWithText("Yes, on any network.").assertIsDisplayed()
        compose.onAllNodesWithText("Ask your administrator for one.").assertCountEquals(0)
    }

    @Test
    fun termsAndConditionsShowTheOrganisationsTermsAndAgreeReturnsToHelp() {
        TestLine.adk.setTerms("en_US", "<p>Calls to emergency services need a registered address.</p>")
        activatedWithOrgDetails("+12025550175") { AppPreferences.getGlobalSettings().getOrganizationId() }
        val home = TestLine.home()
        val help = TestLine.settingsItem(home, R.id.extraRow)
        compose.onNodeWithText(home.getString(R.string.terms_T_And_Conditons)).performClick()
        // The terms HTML must arrive unchanged as the data passed to loadDataWithBaseURL.
        shows(help, "<p>Calls to emergency services need a registered address.</p>")
        compose.onNodeWithTag("agreeButton").performClick()
        // The FAQ entry being visible shows that agreeing returned to the help list.
        compose.onNodeWithText(home.getString(R.string.help_faq)).assertIsDisplayed()
    }

    @Test
    fun termsTheServerCannotGiveShowTheConnectionError() {
        // Null terms leave the server with nothing to give for en_US.
        TestLine.adk.setTerms("en_US", null)
        activatedWithOrgDetails("+12025550176") { AppPreferences.getGlobalSettings().getOrganizationId() }
        val home = TestLine.home()
        val help = TestLine.settingsItem(home, R.id.extraRow)
        compose.onNodeWithText(home.getString(R.string.terms_T_And_Conditons)).performClick()
        // The connection error string is loaded into a web view just as terms would be.
        shows(help, home.getString(R.string.terms_and_conditions_connection_error))
    }

    /** Waits until a web view of [screen] has [content] loaded; the view model takes the answer on the main looper, which waitForIdle runs (waitUntil does not). */
    private fun shows(screen: android.app.Activity, content: String) {
        // The deadline is wall-clock time, 10 s from the call.
        val end = System.currentTimeMillis() + 10_000
        // Every web view in the window's tree is checked, and one whose last loadDataWithBaseURL
        // data equals content ends the wait.
        while (webViews(screen.window.decorView).none { shadowOf(it).lastLoadDataWithBaseURL?.data == content }) {
            // Once the deadline passes, check throws an IllegalStateException that names the
            // missing content.
            check(System.currentTimeMillis() < end) { "no web view with $content within 10 s" }
            compose.waitForIdle()
            // The short sleep keeps the loop from spinning between idle runs.
            Thread.sleep(20)
        }
    }

    /**
     * WebView is itself a ViewGroup, so its branch must come first; a web view's children are then
     * never searched.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
