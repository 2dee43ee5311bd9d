package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import android.view.View
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.sydera.myids.R
import com.sydera.myids.settings.compose.SettingContainerActivity
import com.sydera.myids.settings.settingstab.e911.presentation.ui.E911BaseActivity
import com.sydera.myids.network.onboardingclient.setDataChannel.SetDataChannelWorker
import com.sydera.myids.testing.AppWork
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.readyToCall
import org.junit.Assert.assertEquals
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.provider.IdentitiesContentProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The call settings screen (Compose route "CallSettings" of the settings tab): caller id, Wi-Fi only (data channel), ring on multi-line. */
@RunWith(RobolectricTestRunner::class)
class CallSettingsScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val callerId = isToggleable() and hasAnyAncestor(hasTestTag("showMyCallerIdSwitch"))
    private val wifiOnly = isToggleable() and hasAnyAncestor(hasTestTag("wifiOnlySwitch"))
    private val ringOnMultiline = isToggleable() and hasAnyAncestor(hasTestTag("ringOnMultilineSwitch") and hasAnyDescendant(hasTestTag("ringOnMultilineTitle")))

    /** Clicks the settings tab's call settings row and builds the screen it starts; waits for the server's answers. */
    private fun openCallSettings(ready: () -> Unit = {}): ActivityController<SettingContainerActivity> {
        val tab = TestLine.settingsTab()
        ready()
        tab.requireView().findViewById<View>(R.id.footerContainer).performClick()
        val screen = Robolectric.buildActivity(SettingContainerActivity::class.java, shadowOf(tab.requireActivity()).nextStartedActivity).setup()
        TestLine.until("the call settings") {
            compose.onAllNodes(callerId).fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
        }
        return screen
    }

    @Test
    fun hidingTheCallerIdIsKeptWhenCallSettingsOpenAgain() {
        TestLine.activate("+12025550107")
        val first = openCallSettings()
        // Any app event reloads the screen, which rebuilds its rows: an action on a row gone from the tree did not happen.
        TestLine.until("a click on the caller id shown") { runCatching { compose.onNode(callerId).assertIsOn().performScrollTo().performClick() }.isSuccess }
        TestLine.until("caller id hidden") { runCatching { compose.onNode(callerId).assertIsOff() }.isSuccess }
        first.pause().stop().destroy()

        openCallSettings()
        TestLine.until("caller id hidden as the server keeps it") { runCatching { compose.onNode(callerId).assertIsOff() }.isSuccess }
    }

    @Test
    fun wifiOnlyReachesTheServerAsTheLinesDataChannel() {
        AppWork.install()
        val number = TestLine.activate("+12025550109")
        // The portal accepted the line's E911 terms; the home screen's start stores the status the server answers.
        TestLine.adk.setE911Status(TestLine.adk.identitiesOf(number).first(), "1")
        openCallSettings { TestLine.readyToCall() }
        TestLine.until("a click on Wi-Fi only") { runCatching { compose.onNode(wifiOnly).assertIsOff().performClick() }.isSuccess }
        TestLine.until("Wi-Fi only at the server") {
            AppWork.run(SetDataChannelWorker::class.java)
            TestLine.adk.dataChannelOf(number) == "wifi"
        }
    }

    @Test
    fun wifiOnlyOnALineWhoseE911TermsAreNotAcceptedOpensTheE911ScreenInstead() {
        TestLine.activate("+12025550110")
        val screen = openCallSettings()
        TestLine.until("a click on Wi-Fi only") { runCatching { compose.onNode(wifiOnly).assertIsOff().performClick() }.isSuccess }
        assertEquals(E911BaseActivity::class.java.name, shadowOf(screen.get()).nextStartedActivity?.component?.className)
        // Read in one look-up: a reload may have the switch out of the tree for a moment.
        var shown: ToggleableState? = null
        TestLine.until("the Wi-Fi only switch") { shown = compose.onAllNodes(wifiOnly).fetchSemanticsNodes().singleOrNull()?.config?.get(SemanticsProperties.ToggleableState); shown != null }
        assertEquals(ToggleableState.Off, shown)
    }

    @Test
    fun theOtherWayOfReceivingCallsChosenOnTheScreenIsTheLinesDataChannelAtTheServer() {
        AppWork.install()
        val number = TestLine.activate("+12025550112")
        val screen = openCallSettings().get()
        // Each label stands first under "make call using", then under "receive your calls using".
        fun row(label: Int) = compose.onAllNodes(hasClickAction() and hasAnyDescendant(hasTestTag(screen.getString(label))), useUnmergedTree = true)[1]
        fun checked(label: Int) = runCatching { row(label).assert(hasAnyDescendant(hasTestTag("switchChecked"))) }.isSuccess
        val channel = mapOf(R.string.data to "data-channel", R.string.minutes to "default")
        // The rows show the way the line kept when the screen opened (its look-up of the server's channel changes the line, not the rows).
        var shown = 0
        var held = 0
        TestLine.until("the way the line receives calls") {
            AppWork.run(SetDataChannelWorker::class.java)
            val now = channel.keys.singleOrNull { checked(it) } ?: 0
            held = if (now != 0 && now == shown) held + 1 else 0
            shown = now
            held >= 10
        }
        val other = channel.keys.first { it != shown }
        // The screen may still be recomposing its rows: a row gone under the click was not clicked, so try again.
        // Picked, then the opening way again: the look-up may have sent one of them already, not both.
        for ((pick, before) in listOf(other to shown, shown to other)) {
            TestLine.until("a click on ${screen.getString(pick)}") { runCatching { row(pick).performScrollTo().performClick() }.isSuccess }
            TestLine.until("${screen.getString(pick)} at the server and checked") {
                AppWork.run(SetDataChannelWorker::class.java)
                TestLine.adk.dataChannelOf(number) == channel[pick] && checked(pick) && !checked(before)
            }
        }
    }

    @Test
    fun ringOnMultilineTurnedOnOnATeamsCallingLineIsHeldAtTheServer() {
        AppWork.install()
        val number = "+12025550114"
        TestLine.adk.setTeamsCalling(number, true)   // the portal gives the line Teams calling; the app reads it with the line
        TestLine.activate(number)
        val first = openCallSettings()
        TestLine.until("a click on ring on multi-line") { runCatching { compose.onNode(ringOnMultiline).assertIsEnabled().assertIsOff().performScrollTo().performClick() }.isSuccess }
        TestLine.until("a click on the alert's disable button") {
            runCatching { compose.onNode(hasText(first.get().getString(R.string.uc_alert_disable_button_text)) and hasClickAction()).performClick() }.isSuccess
        }
        TestLine.until("ring on multi-line at the server") {
            AppWork.run(SetDataChannelWorker::class.java)
            TestLine.adk.ringOnMultilineOf(number) == "true"
        }
        first.pause().stop().destroy()

        openCallSettings()
        TestLine.until("ring on multi-line on as the server keeps it") { runCatching { compose.onNode(ringOnMultiline).assertIsOn() }.isSuccess }
    }

    @Test
    fun theWayOfMakingCallsChosenOnTheScreenIsKeptWithTheLine() {
        TestLine.activate("+12025550117")
        val first = openCallSettings()
        // Each label stands first under "make call using".
        fun row(label: Int) = compose.onAllNodes(hasClickAction() and hasAnyDescendant(hasTestTag(first.get().getString(label))), useUnmergedTree = true)[0]
        fun checked(label: Int) = runCatching { row(label).assert(hasAnyDescendant(hasTestTag("switchChecked"))) }.isSuccess
        fun stored() = ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver.query(
            IdentitiesContentProvider.IdentitiesContract.baseUri, arrayOf("call_mechanism_out"), "_id=?",
            arrayOf(MyIDsApplication.getCurrentIdentityId().toString()), null
        )?.use { if (it.moveToFirst()) it.getLong(0) else null }
        val mechanism = mapOf(R.string.minutes to 0L, R.string.data to 1L)
        TestLine.until("the way the line makes calls") { mechanism.keys.count { checked(it) } == 1 }
        val other = mechanism.keys.first { !checked(it) }
        TestLine.until("a click on ${first.get().getString(other)}") { runCatching { row(other).performScrollTo().performClick() }.isSuccess }
        TestLine.until("${first.get().getString(other)} kept with the line") { stored() == mechanism[other] && checked(other) }
        first.pause().stop().destroy()

        openCallSettings()
        TestLine.until("${first.get().getString(other)} shown again") { checked(other) && mechanism.keys.count { checked(it) } == 1 }
    }
}
