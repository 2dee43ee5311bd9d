/*
 * These tests reach call forwarding from the call settings' Compose rows, turn its toggle on, type
 * a number and press save. Success is read from the `carriers_may_charge` toast, from the
 * backend's `forwardingOf`, or by reopening the screen and reading its number. `openForwarding`
 * returns only when a toggle exists and no indeterminate progress indicator is shown. One test
 * removes the network's capabilities before reopening, and another turns do-not-disturb on in My
 * schedule before saving.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import android.content.Context
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.R
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.settingsItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Call forwarding, from the settings tab's call settings (Compose route "CallSettings"). */
@RunWith(RobolectricTestRunner::class)
class CallForwardingScreenTest {
    /**
     * The rule starts nothing; it reads the Compose content of the activities opened by
     * `TestLine`.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * This is also true before anything is shown, so `openForwarding` pairs it with a toggle being
     * present.
     */
    private fun loaded() = compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()

    /** Goes from the call settings to the call forwarding screen and waits for the server's answer. */
    private fun openForwarding() {
        TestLine.until("the call settings") { compose.onAllNodes(androidx.compose.ui.test.hasText(app.getString(R.string.call_forwarding))).fetchSemanticsNodes().isNotEmpty() }
        // The call settings reload (rebuilding their rows) on any app event and when shown again: a click on a row gone did not happen.
        TestLine.until("a click on call forwarding") { runCatching { compose.onNodeWithText(app.getString(R.string.call_forwarding)).performScrollTo().performClick() }.isSuccess }
        // A toggleable node shows that the forwarding screen has replaced the call settings.
        TestLine.until("the forwarding screen") { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() && loaded() }
    }

    /**
     * `fetchSemanticsNode` throws unless exactly one editable node exists; digits only, so `+1 202
     * 555 0177` reads as `12025550177`.
     */
    private fun shownNumber() =
        compose.onNode(hasSetTextAction()).fetchSemanticsNode().config[SemanticsProperties.EditableText].text.filter(Char::isDigit)

    private fun save(number: String) {
        // Replacing rather than appending clears any number shown from an earlier save.
        compose.onNode(hasSetTextAction()).performTextReplacement(number)
        compose.onNodeWithText(app.getString(R.string.save)).performClick()
    }

    @Test
    fun aForwardingNumberSavedOnTheScreenIsShownWhenTheScreenOpensAgain() {
        TestLine.activate("+12025550105")
        val screen = TestLine.settingsRow(R.id.footerContainer)
        openForwarding()
        compose.onNode(isToggleable()).performClick()
        save("+1 202 555 0177")
        // This toast is the only sign read here that the save succeeded.
        TestLine.until("the forwarding saved") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.carriers_may_charge) }

        (screen as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        openForwarding()
        // The reopened screen shows the saved number with its country code.
        assertEquals("12025550177", shownNumber())
    }

    @Test
    fun aForwardingNumberSavedOnTheScreenIsShownWhenTheScreenOpensAgainOffline() {
        TestLine.activate("+12025550358")
        val screen = TestLine.settingsRow(R.id.footerContainer)
        openForwarding()
        compose.onNode(isToggleable()).performClick()
        save("+1 202 555 0176")
        TestLine.until("the forwarding saved") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.carriers_may_charge) }

        (screen as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // The device loses its network.
        val network = app.getSystemService(android.net.ConnectivityManager::class.java)
        // An empty capabilities object leaves the active network with no transport or internet
        // capability.
        org.robolectric.Shadows.shadowOf(network).setNetworkCapabilities(network.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance())
        openForwarding()
        // Without a network, the reopened screen still shows the saved number.
        assertEquals("12025550176", shownNumber())
    }

    @Test
    fun forwardingSwitchedOffIsOffAtTheServerAndTheScreenOpensAgainWithoutANumber() {
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550109")).first()
        val screen = TestLine.settingsRow(R.id.footerContainer)
        openForwarding()
        compose.onNode(isToggleable()).performClick()
        save("+1 202 555 0179")
        TestLine.until("the forwarding saved") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.carriers_may_charge) }
        // The last ten digits are compared so the backend's number format does not matter.
        assertEquals("2025550179", TestLine.adk.forwardingOf(line)!!.filter(Char::isDigit).takeLast(10))

        compose.onNode(isToggleable()).performClick()
        // An empty string at the backend means forwarding is off.
        TestLine.until("forwarding off at the server") { TestLine.adk.forwardingOf(line) == "" }
        // Going back only after the progress indicator is gone lets the screen finish handling the
        // server's answer.
        TestLine.until("the screen's answer") { loaded() }
        (screen as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        openForwarding()
        compose.onNode(isToggleable()).assertIsOff()
        // With forwarding off, the number field is not shown at all.
        compose.onAllNodes(hasSetTextAction()).assertCountEquals(0)
    }

    @Test
    fun anEmptyNumberOrOneWithoutCountryCodeIsRefused() {
        TestLine.activate("+12025550106")
        TestLine.settingsRow(R.id.footerContainer)
        openForwarding()
        compose.onNode(isToggleable()).performClick()
        // An empty number shows `forwarding_number_error`.
        save("")
        compose.onNodeWithText(app.getString(R.string.forwarding_number_error)).assertExists()
        // A number without a leading `+` is refused for its country code.
        save("0202 555 0177")
        compose.onNodeWithText(app.getString(R.string.error_invalid_country_code)).assertExists()
    }

    @Test
    fun withDoNotDisturbOnANumberIsForwardedOnlyAfterTheWarningAndDoNotDisturbGoesOff() {
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550107")).first()
        val home = TestLine.home()
        // Do not disturb turned on in My schedule.
        val schedule = TestLine.settingsItem(home, R.id.sectionFour) as androidx.fragment.app.FragmentActivity
        val week = { (schedule.supportFragmentManager.findFragmentById(R.id.my_schedule_nav_host) as androidx.navigation.fragment.NavHostFragment)
            .childFragmentManager.primaryNavigationFragment?.view }
        // The wait ends once `bottomLayout_603` is visible, and only then is the switch clicked.
        TestLine.until("the week") { week()?.findViewById<android.view.View>(R.id.bottomLayout_603)?.visibility == android.view.View.VISIBLE }
        // `secondSwitch` turns do-not-disturb on.
        week()!!.findViewById<android.view.View>(R.id.secondSwitch).performClick()
        TestLine.until("do not disturb at the server") { TestLine.adk.dndOf(line) == "true" }

        // The call settings are opened again from the same home screen.
        TestLine.settingsItem(home, R.id.footerContainer)
        openForwarding()
        compose.onNode(isToggleable()).performClick()
        save("+1 202 555 0178")
        // With do-not-disturb on, saving first shows the warning, and do-not-disturb stays on
        // until it is accepted.
        compose.onNodeWithText(app.getString(R.string.call_forward_warning_dialog_title)).assertExists()
        assertEquals("true", TestLine.adk.dndOf(line))
        compose.onNodeWithText(app.getString(R.string.ok)).performClick()
        // Accepting the warning turns do-not-disturb off at the backend before the forwarding is
        // saved.
        TestLine.until("do not disturb off at the server") { TestLine.adk.dndOf(line) == "false" }
        TestLine.until("the forwarding saved") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.carriers_may_charge) }
    }
}
