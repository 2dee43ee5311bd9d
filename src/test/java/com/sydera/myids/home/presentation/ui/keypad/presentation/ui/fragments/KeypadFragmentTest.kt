/*
 * Drives the home screen's keypad tab under Robolectric and checks which call, if any, a typed
 * number leads to. It follows that call to the call screen, the SIP call map or a phone-call
 * intent. keypad() grants the call permissions, opens the home activity, selects the keypad tab,
 * keeps the activity in home and clears the queued activity starts. call() then presses the digit
 * keys and the call button and returns the next activity start, or null. Most tests activate a
 * line, set its E911 status to "1" and call readyToCall before dialling. Because the class's tests
 * share one process, endCalls runs after each test to end calls and let the home screen's
 * background work settle.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.ui.screens.FragmentScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydera.myids.R
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.datacallscreen.presentation.activity.ManageCallScreenActivity
import com.sydera.myids.datacallscreen.presentation.fragment.CallScreenManagementFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.endAllCalls
import com.sydera.myids.testing.readyToCall
import com.sydera.myids.testing.savedContact
import com.sydera.myids.testing.laidOut
import com.sydera.myids.testing.texts
import android.os.Looper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetwork
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.provider.IdentitiesContentProvider
import com.sydera.myids.settings.compose.SettingContainerActivity

/** The keypad tab: typed digits and the call button place the call the line's settings choose. */
@RunWith(RobolectricTestRunner::class)
class KeypadFragmentTest {
    /**
     * An empty compose rule launches no activity of its own. It finds nodes in the Compose content
     * of whatever activities the test builds, here the country sheet and the call settings.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Ordered so that a digit's value is its index: call() presses keys[it - '0']. For example '7'
     * - '0' is 7, which gives dial_pad_seven.
     */
    private val keys = listOf(R.id.dial_pad_zero, R.id.dial_pad_one, R.id.dial_pad_two, R.id.dial_pad_three,
        R.id.dial_pad_four, R.id.dial_pad_five, R.id.dial_pad_six, R.id.dial_pad_seven, R.id.dial_pad_eight, R.id.dial_pad_nine)

    /**
     * Set by keypad(). It stays null in a test that never opens the keypad, and then endCalls
     * skips the wait for the home screen's refresh.
     */
    private var home: androidx.fragment.app.FragmentActivity? = null

    private fun keypad(): View {
        // Granted before the home activity is created, so the dial does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CALL_PHONE)
        val home = TestLine.home().also { home = it }
        // The bottom navigation's item ids are the FragmentScreen ordinals. Looking that id up
        // inside the navigation view finds the keypad item's view to click.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation)
            .findViewById<View>(FragmentScreen.KEYPAD_FRAGMENT.ordinal).performClick()
        // Runs the fragment transaction that the tab switch posted. Without it the keypad fragment
        // might not be attached yet.
        shadowOf(Looper.getMainLooper()).idle()
        // Drops the activity starts that opening the home screen queued. Otherwise call() could
        // return one of those instead of the start that the call button caused.
        shadowOf(app).clearNextStartedActivities()
        // single() fails the test if there is no keypad fragment or more than one.
        return home.supportFragmentManager.fragments.filterIsInstance<KeypadFragment>().single().requireView()
    }

    /**
     * With an empty digits string, only the call button is pressed.
     */
    private fun call(keypad: View, digits: String): Intent? {
        digits.forEach { keypad.findViewById<View>(keys[it - '0']).performClick() }
        keypad.findViewById<View>(R.id.dialer_call_button).performClick()
        var started: Intent? = null
        // nextStartedActivity removes the start it returns from the queue, and the lambda keeps it
        // in started. runCatching swallows a wait that fails, such as one that runs out of time. A
        // dial that starts nothing therefore returns null rather than throwing.
        runCatching { com.sydera.myids.testing.waitFor("a call") { shadowOf(app).nextStartedActivity?.also { started = it } } }
        return started
    }

    /** A call that a test leaves up would stand in the next one's way (one app process for the class's tests). */
    @org.junit.After
    fun endCalls() {
        // Ends any call the test left up before the identity-refresh wait below runs.
        TestLine.endAllCalls()
        // The home screen's identity refresh ends here too: run on, it would reach the next test's providers.
        home?.let { home ->
            runCatching { TestLine.until("the home screen's identity refresh") {
                // ViewModelProvider with the same activity as owner returns that activity's
                // HomeActivityViewModel. The wait ends once its identityState holds a value, and
                // runCatching ignores a wait that never does.
                androidx.lifecycle.ViewModelProvider(home)[com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel::class.java].identityState.value != null
            } }
        }
        // So does the settings sync that the refresh starts on the app's scope.
        val end = System.currentTimeMillis() + 5_000
        // The loop ends when the app scope's Job has no active child or when five seconds have
        // passed, whichever comes first. Each turn idles the main looper, so work that those jobs
        // post there can run, and then sleeps 20 ms. The !! fails if the scope's context holds no
        // Job.
        while (com.sydera.myids.util.AppPreferences.appScope.coroutineContext[kotlinx.coroutines.Job]!!.children.any { it.isActive } &&
            System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aNumberTypedOnTheKeypadIsCalledOverTheLineOnTheCallScreen() {
        val device = TestLine.activate("+12025550143")
        TestLine.adk.setE911Status(TestLine.adk.identitiesOf(device)[0], "1")
        val keypad = keypad()
        TestLine.readyToCall()
        // The !! fails the test if the call button started no activity.
        val opened = call(keypad, "2025550188")!!
        assertEquals(ManageCallScreenActivity::class.java.name, opened.component?.className)
        // Robolectric does not launch started activities itself. The test builds the call screen
        // from the keypad's intent, and setup() takes it through create, start and resume.
        val screen = Robolectric.buildActivity(ManageCallScreenActivity::class.java, opened).setup().get()
        // The call is expected under 12025550188, which is the ten typed digits with a 1 in front.
        TestLine.until("the SIP call") { SipCallObserver.callsMap.containsKey("12025550188") }
        val shown = screen.supportFragmentManager.fragments.filterIsInstance<CallScreenManagementFragment>().single()
        assertTrue(shown.requireView().isShown)
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [com.sydera.myids.testing.QueuedWork::class])
    fun aCountryPickedOnTheCountrySheetGivesTheTypedNumberItsDialCode() {
        val device = TestLine.activate("+12025550152")
        TestLine.adk.setE911Status(TestLine.adk.identitiesOf(device)[0], "1")
        val keypad = keypad()
        TestLine.readyToCall()
        // Opens the country sheet. Idling lets its Compose content appear before the search field
        // is looked up.
        keypad.findViewById<View>(R.id.country_name).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The search field is the only node with a set-text action, so onNode finds exactly one.
        compose.onNode(androidx.compose.ui.test.hasSetTextAction()).performTextInput("United Kingdom")
        // The one country row the sheet's search leaves.
        val row = androidx.compose.ui.test.hasClickAction() and !androidx.compose.ui.test.hasSetTextAction() and
            androidx.compose.ui.test.SemanticsMatcher.keyIsDefined(androidx.compose.ui.semantics.SemanticsProperties.Text)
        // Waits until the search has narrowed the sheet to one matching row. onNode(row) would
        // fail if several rows matched.
        compose.waitUntil(5_000) { compose.onAllNodes(row).fetchSemanticsNodes().size == 1 }
        compose.onNode(row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The typed digits are dialled after the pick, so the picked dial code applies to them.
        Robolectric.buildActivity(ManageCallScreenActivity::class.java, call(keypad, "7700900123")!!).setup()
        // Takes the first call in the map. This relies on endCalls having left no earlier call
        // behind.
        val call = com.sydera.myids.testing.waitFor("the SIP call") { SipCallObserver.callsMap.keys.firstOrNull() }
        // Only the key's digits are compared. Dial code 44 followed by the typed 7700900123 gives
        // 447700900123.
        assertEquals("447700900123", call.filter(Char::isDigit))
    }

    @Test
    fun eachNumberTypedOnTheKeypadListsTheSavedContactItMatches() {
        TestLine.activate("+12025550153")
        TestLine.savedContact(compose, "Ada", "2025550188")
        TestLine.savedContact(compose, "Bob", "3035550199")
        val keypad = keypad()
        // Presses each digit and then polls the results list. While the list is hidden, names
        // stays empty, so the wait only ends on a shown list with at least one trimmed text.
        fun listed(digits: String): List<String> {
            digits.forEach { keypad.findViewById<View>(keys[it - '0']).performClick() }
            val list = keypad.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview)
            var names = emptyList<String>()
            TestLine.until("the contacts matching $digits") { names = if (list.isShown) laidOut(list).flatMap { texts(it) }.map { it.trim() } else emptyList(); names.isNotEmpty() }
            return names
        }
        val ada = listed("2025550188")
        assertTrue(ada.toString(), ada.contains("Ada"))
        // Cleared (a long press on backspace), the field takes the next number: its own contact is listed.
        keypad.findViewById<View>(R.id.dial_pad_backspace).performLongClick()
        val bob = listed("3035550199")
        // Bob must be listed and Ada must not, which shows the first number's digits were cleared
        // rather than added to.
        assertTrue(bob.toString(), bob.contains("Bob") && !bob.contains("Ada"))
    }

    @Test
    fun aTypedNumberMatchingNoContactIsOfferedToANewContactUntilTheFieldIsCleared() {
        TestLine.activate("+12025550156")
        val keypad = keypad()
        "3035550199".forEach { keypad.findViewById<View>(keys[it - '0']).performClick() }
        // The new-contact button is looked up once and read again after the field is cleared.
        val create = keypad.findViewById<View>(R.id.create_contact)
        TestLine.until("the new-contact button") { create.isShown }
        create.performClick()
        // follow(home) gives the activity that the button started: the new-contact form.
        val form = TestLine.follow(home!!)
        val number = hasTestTag("phoneNumber0")
        compose.waitUntil(10_000) { compose.onAllNodes(number).fetchSemanticsNodes().isNotEmpty() }
        // The form's first phone field holds +13035550199, which is the typed ten digits stored
        // with +1.
        assertEquals("+13035550199", compose.onNode(number).fetchSemanticsNode().config[SemanticsProperties.EditableText].text)
        // The form is finished before the keypad is used again.
        form.finish()
        // Cleared (a long press on backspace), the field offers no contact buttons.
        keypad.findViewById<View>(R.id.dial_pad_backspace).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Checks the update button too: once the field is empty, neither contact button may show.
        assertFalse(create.isShown || keypad.findViewById<View>(R.id.update_contact).isShown)
    }

    @Test
    fun anEmptyFieldCallsNothing() {
        TestLine.activate("+12025550144")
        // Nothing is started, so call() waits until its wait gives up and then returns null.
        assertNull(call(keypad(), ""))
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [com.sydera.myids.testing.QueuedWork::class])
    fun minutesChosenInCallSettingsDialTheNumberAsAPhoneCall() {
        TestLine.activate("+12025550147")
        val tab = TestLine.settingsTab()
        tab.requireView().findViewById<View>(R.id.footerContainer).performClick()
        // The footer click starts the settings container from the tab's activity. Robolectric
        // builds it from that queued intent.
        Robolectric.buildActivity(SettingContainerActivity::class.java, shadowOf(tab.requireActivity()).nextStartedActivity).setup()
        // The node tag is the minutes string resource's text. useUnmergedTree lets tags set on
        // child nodes be found.
        val minutes = hasTestTag(app.getString(R.string.minutes))
        TestLine.until("the call settings") { compose.onAllNodes(minutes, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // The first "Minutes" is the make-calls choice (the receive-calls one follows it).
        // The call settings reload (rebuilding their rows) on any app event: a click on a row gone did not happen.
        TestLine.until("a click on minutes") { runCatching { compose.onAllNodes(minutes, useUnmergedTree = true)[0].performScrollTo().performClick() }.isSuccess }
        // Reads call_mechanism_out for the current identity. A null cursor or a missing row leaves
        // the condition false, so the wait goes on. The test treats 0 as minutes.
        TestLine.until("minutes stored for the line") {
            app.contentResolver.query(IdentitiesContentProvider.IdentitiesContract.baseUri, arrayOf("call_mechanism_out"), "_id=?",
                arrayOf(MyIDsApplication.getCurrentIdentityId().toString()), null)
                ?.use { it.moveToFirst() && it.getLong(0) == 0L } == true
        }
        // The user has let the app draw over other apps (its screen over the phone's call).
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        // keypad() is opened only after the setting is stored, so the keypad starts with minutes
        // chosen.
        val call = call(keypad(), "2025550188")!!
        assertEquals(Intent.ACTION_CALL, call.action)
        // The number's digits need only end with the typed ten, so a country-code prefix in the
        // phone-call URI still passes.
        assertTrue(call.data.toString(), call.data!!.schemeSpecificPart.filter { it.isDigit() }.endsWith("2025550188"))
    }

    @Test
    fun onASatelliteLinkTheKeypadCallsNothing() {
        TestLine.adk.setSatelliteData("+12025550149", true)
        val device = TestLine.activate("+12025550149")
        TestLine.adk.setE911Status(TestLine.adk.identitiesOf(device)[0], "1")
        // The host tells the app's network callback that the device is on a satellite link.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach {
            // Every network callback registered with the connectivity manager is told of a network
            // whose only transport is satellite.
            it.onCapabilitiesChanged(ShadowNetwork.newInstance(7), NetworkCapabilities.Builder().addTransportType(NetworkCapabilities.TRANSPORT_SATELLITE).build())
        }
        // No activity may be started. The keypad is opened only after the callbacks have run.
        assertNull(call(keypad(), "2025550188"))
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [com.sydera.myids.testing.QueuedWork::class])
    fun holdingKeyOneCallsTheLinesVoicemailBox() {
        val device = TestLine.activate("+12025550151")
        // The line's own identity. The voicemail check below compares with its last ten digits.
        val line = TestLine.adk.identitiesOf(device)[0]
        TestLine.adk.setE911Status(line, "1")
        val keypad = keypad()
        TestLine.readyToCall()
        // performLongClick returns true only if a long-click listener handled the press.
        assertTrue(keypad.findViewById<View>(R.id.dial_pad_one).performLongClick())
        // The ADK stand-in gives the line's own number as its voicemail access number.
        val call = com.sydera.myids.testing.waitFor("the call to the voicemail box") {
            // Digits are compared so that a prefix or scheme in the call's key cannot hide a
            // match. For example, line +12025550151 gives 2025550151 to look for at the end of the
            // key.
            SipCallObserver.callsMap.keys.firstOrNull { it.filter(Char::isDigit).endsWith(line.filter(Char::isDigit).takeLast(10)) }
        }
        // Hung up, so that the class's next call (one app process) finds the line free.
        com.sydera.myids.coreapplication.corevoip.sip.SipHelper.endCall2(call)
        // Waits until the call has left the map, not just until the hang-up was requested.
        TestLine.until("no call") { SipCallObserver.callsMap.isEmpty() }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [com.sydera.myids.testing.QueuedWork::class])
    fun aDataLineWhoseOutboundDataCallsTheOperatorBarsPlacesNoCall() {
        val device = TestLine.activate("+12025550154")
        TestLine.adk.setE911Status(TestLine.adk.identitiesOf(device)[0], "1")
        // The operator's portal bars the line's outbound data calls after activation: the line still makes calls over data.
        TestLine.adk.setOutboundData(device, false)
        val keypad = keypad()
        TestLine.readyToCall()
        // Both the started activity and the SIP call map are checked, so neither the call screen
        // nor a call may appear.
        assertNull(call(keypad, "2025550188"))
        assertTrue(SipCallObserver.callsMap.isEmpty())
    }

    @Test
    fun aServerCertificateTheAppRefusedStopsEveryCall() {
        val device = TestLine.activate("+12025550199")
        TestLine.adk.setE911Status(TestLine.adk.identitiesOf(device)[0], "1")
        val keypad = keypad()
        TestLine.readyToCall()
        // What a failed TLS handshake with the server leaves (NetworkInterceptor): the certificate is flagged.
        val settings = MyIDsApplication.remoteConfig!!.globalSettings!!
        // remoteConfig and its globalSettings are application-wide objects, so the flag stays set
        // for later tests in the process until it is cleared.
        settings.isCertificateNotValid = true
        try {
            assertNull(call(keypad, "2025550188"))
            assertTrue(SipCallObserver.callsMap.isEmpty())
        } finally {
            // Cleared in finally, so a failed assertion still does not leave every later call in
            // the class blocked.
            settings.isCertificateNotValid = false
        }
    }
}

