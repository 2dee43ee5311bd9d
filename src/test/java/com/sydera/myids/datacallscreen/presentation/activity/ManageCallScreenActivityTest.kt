/*
 * Runs the app's in-call screen end to end under Robolectric. Each test activates a line through
 * TestLine and lets the home screen register with the SIP stack. It then places or receives a call
 * and works the screen's views as a user would. Activity starts are taken from the shadow
 * application's started-activity queue and built with Robolectric, so callScreen must come after
 * the action that opens the screen; screens keeps every built screen so endCalls can take down
 * what a test left up. Results are checked at the pjsua2 call, in SipCallObserver's records and at
 * TestLine's switch, mostly by polling with TestLine.until, since the stack answers
 * asynchronously.
 */
package com.sydera.myids.datacallscreen.presentation.activity

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.media.AudioManager
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ListView
import com.sydera.myids.datacallscreen.presentation.fragment.CallScreenAddNewCallerFragment
import android.telephony.TelephonyManager
import android.content.Intent
import android.net.Uri
import com.sydera.myids.home.presentation.ui.keypad.presentation.ui.activity.ActivityCall
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.ui.screens.FragmentScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydera.myids.R
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.datacallscreen.presentation.fragment.CallScreenManagementFragment
import com.sydera.myids.datacallscreen.presentation.fragment.IncomingCallScreenFragment
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments.KeypadFragment
import com.sydera.myids.networkframework.service.receivers.TdmCallReceiver
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.endAllCalls
import com.sydera.myids.testing.networkComesBack
import com.sydera.myids.testing.readyToCall
import com.sydera.myids.testing.savedContact
import com.sydera.myids.testing.texts
import com.sydera.myids.util.PhoneUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.pjsip.pjsua2.pjsua_call_media_status
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The in-call screen: a call that the SIP server offers rings on it; a placed call is held, resumed and hung up on it. */
@RunWith(RobolectricTestRunner::class)
class ManageCallScreenActivityTest {
    /**
     * The shadow of this context grants permissions, hands out started activities and the latest
     * popup window, and delivers the broadcasts the tests send.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Plays the user on the contact form's Compose screen (a saved contact). */
    @get:Rule
    val compose = androidx.compose.ui.test.junit4.createEmptyComposeRule()

    /** An activated line whose home screen has started the SIP stack and registered; returns the home screen. */
    private fun line(number: String) = run {
        // Granted before the line is activated and the home screen is built, so the home screen
        // and the calls after it find these permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CALL_PHONE)
        val device = TestLine.activate(number)
        // The device's first identity gets an E911 status at the switch before the home screen
        // opens; the wifi-only test repeats this step by hand.
        TestLine.adk.setE911Status(TestLine.adk.identitiesOf(device)[0], "1")
        TestLine.home().also {
            TestLine.readyToCall()
            // Drops the activities started while the line came up, so callScreen only meets starts
            // caused by the test's own actions.
            shadowOf(app).clearNextStartedActivities()
        }
    }

    /** The call screen the app opened last (its lifecycle). */
    private var lastScreen: org.robolectric.android.controller.ActivityController<ManageCallScreenActivity>? = null

    /** The call screen the app opens next, built and set up. */
    private fun callScreen(): ManageCallScreenActivity {
        // nextStartedActivity removes the start it returns, so each poll consumes one start;
        // starts of other activities met on the way are dropped.
        var opened: Intent? = null
        TestLine.until("the call screen") {
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ManageCallScreenActivity::class.java.name }
                ?.also { opened = it } != null
        }
        // setup runs the screen through create, start and resume. The controller is kept as
        // lastScreen for tests that drive the screen's lifecycle themselves, and in screens for
        // endCalls.
        return Robolectric.buildActivity(ManageCallScreenActivity::class.java, opened).setup().also { lastScreen = it; screens += it }.get()
    }

    /** Types [digits] on the home screen's keypad and presses call. */
    private fun dial(home: HomeActivityNew, digits: String) {
        // The bottom bar's item views use the FragmentScreen ordinal as their id. Idling the main
        // looper lets the tab's fragment transaction commit before the keypad's view is read.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation)
            .findViewById<View>(FragmentScreen.KEYPAD_FRAGMENT.ordinal).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single fails unless exactly one keypad fragment is attached.
        val keypad = home.supportFragmentManager.fragments.filterIsInstance<KeypadFragment>().single().requireView()
        val keys = listOf(R.id.dial_pad_zero, R.id.dial_pad_one, R.id.dial_pad_two, R.id.dial_pad_three, R.id.dial_pad_four,
            R.id.dial_pad_five, R.id.dial_pad_six, R.id.dial_pad_seven, R.id.dial_pad_eight, R.id.dial_pad_nine)
        // Keys are indexed by digit, so '5' - '0' = 5 picks dial_pad_five. A '+' or any other
        // non-digit gives an index outside 0..9 and throws, so digits holds only 0-9.
        digits.forEach { keypad.findViewById<View>(keys[it - '0']).performClick() }
        // The call button uses what was typed; this test helper presses it only after the last
        // digit.
        keypad.findViewById<View>(R.id.dialer_call_button).performClick()
    }

    /** Dials [digits] from [home] and waits until the far end answers on the call screen the app opens; returns that screen. */
    private fun answeredCall(home: HomeActivityNew, digits: String): ManageCallScreenActivity {
        // The call is looked up below under "1" + digits: dialling 2025550132 is recorded as
        // 12025550132, with the country code in front.
        dial(home, digits)
        return callScreen().also {
            // The management fragment must have a view before the call's state is polled; a
            // completed record counts as the far end's answer.
            it.shown<CallScreenManagementFragment>()
            TestLine.until("the answered call") { SipCallObserver.findCallByNumber("1$digits")?.completed == true }
        }
    }

    /** The call screen's controls (its management fragment's view). */
    private val ManageCallScreenActivity.controls get() = shown<CallScreenManagementFragment>().requireView()

    /** A call from [caller] offered to the activated line; returns the call screen it rings on. */
    private fun incomingCall(caller: String): ManageCallScreenActivity {
        // getAccount is null until line() has registered, and the !! then throws. The offer
        // carries the caller in a sip URI on localhost and an INVITE request line. The app opens
        // the call screen for it, and callScreen picks that start up.
        SipHelper.getAccount()!!.receiveCall("sip:$caller@localhost", "INVITE sip:q0@localhost SIP/2.0\r\n")
        // A ringing call must bring up the incoming fragment, not the management one.
        return callScreen().also { it.shown<IncomingCallScreenFragment>() }
    }

    /** A call from [caller] ringing on a new line [number] that may post notifications; returns the call's notification. */
    private fun ringingNotification(number: String, caller: String): Notification {
        // Granted before line() so the home screen and the ringing call both find the permission
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        line(number)
        incomingCall(caller)
        // The shadow NotificationManager lets the test read posted notifications by id.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        var ringing: Notification? = null
        // Polls for the notification posted under id 262018; the id must match the one the app
        // posts its ringing call under, or the wait runs out.
        TestLine.until("the incoming call's notification") { notifications.getNotification(262018)?.also { ringing = it } != null }
        return ringing!!
    }

    /** Picks [item] in the popup the app showed last (a list of a menu's items), as the user does. */
    private fun choosePopupItem(item: Int) {
        // The popup's content is either the ListView itself or a group whose first child is the
        // list; any other layout makes the cast throw.
        val options = shadowOf(app).latestPopupWindow.contentView.let { it as? ListView ?: (it as ViewGroup).getChildAt(0) as ListView }
        // Finds the row whose adapter item is the MenuItem with this id and clicks it by position;
        // first throws if the menu has no such item.
        options.performItemClick(null, (0 until options.adapter.count).first { (options.adapter.getItem(it) as MenuItem).itemId == item }, 0)
    }

    /** Picks [number] in the contact picker that the call screen shows (a caller to add, a transfer's target). */
    private fun pick(screen: ManageCallScreenActivity, number: String) {
        // Waits until the picker fragment has a view.
        val picker = screen.shown<CallScreenAddNewCallerFragment>()
        // The search field is the action view of the activity's toolbar, not part of the picker's
        // own layout.
        val search = screen.findViewById<Toolbar>(R.id.toolbar_60c).menu.findItem(R.id.action_search).actionView as SearchView
        assertTrue(search.isShown)
        // With submit false the number is only typed; the pick itself is the click on the picker's
        // clContent view after it.
        search.setQuery(number, false)
        picker.requireView().findViewById<View>(R.id.clContent).performClick()
    }

    /**
     * Waits until a fragment of type T is attached with a view, then returns it. Reified T makes
     * `is T` and filterIsInstance work at run time. single throws if two such fragments are
     * attached.
     */
    private inline fun <reified T> ManageCallScreenActivity.shown(): T {
        TestLine.until("${T::class.simpleName}") { supportFragmentManager.fragments.any { it is T && it.view != null } }
        return supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** Every call screen the test opened. */
    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<ManageCallScreenActivity>>()

    /** A call or call screen that a test leaves up would stand in the next one's way (one app process for the class's tests). */
    @After
    fun endCalls() {
        // Calls end first, then every screen still alive is paused, stopped and destroyed. Screens
        // a test already destroyed, as the off-hook test does, are skipped by the filter.
        TestLine.endAllCalls()
        screens.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
    }

    /**
     * The first call is declined and the second answered on a screen of its own.
     */
    @Test
    fun anIncomingCallRingsOnTheCallScreenWhereItIsDeclinedOrAnswered() {
        line("+12025550146")
        val declined = incomingCall("+12025550178")
        // The incoming fragment's secondary button declines the call.
        declined.shown<IncomingCallScreenFragment>().requireView().findViewById<View>(R.id.secondaryButton).performClick()
        // The decline counts as done once the observer holds no call and the stack has none for
        // the caller; getCall2 takes the number without '+'.
        TestLine.until("the declined call's end") { SipCallObserver.callsMap.isEmpty() && SipHelper.getCall2("12025550178") == null }
        // Declining closes the screen it rang on.
        assertTrue(declined.isFinishing)

        val screen = incomingCall("+12025550177")
        val ringing = screen.shown<IncomingCallScreenFragment>()
        val caller = ringing.requireView().findViewById<TextView>(R.id.nameText).text.toString()
        // keepDigits strips the shown formatting, so a name text of "+1 202-555-0177" compares as
        // 12025550177.
        assertEquals("12025550177", PhoneUtil.keepDigits(caller))
        // The primary button answers.
        ringing.requireView().findViewById<View>(R.id.primaryButton).performClick()
        TestLine.until("the answered call") { SipCallObserver.findCallByNumber("12025550177")?.completed == true }
        assertTrue(screen.controls.isShown)
        showsThePartyAndTheCallsTime(screen, "+1 202-555-0177")   // the declined call leaves the answered one its time
    }

    /** Waits until the connected call's screen shows [party] and a time of the call that goes on. */
    private fun showsThePartyAndTheCallsTime(screen: ManageCallScreenActivity, party: String) {
        // Reads a view's text only while it is shown, and the empty string otherwise, so a hidden
        // view never matches the party or the time.
        val shown = { id: Int -> screen.controls.findViewById<TextView>(id).takeIf { it.isShown }?.text?.toString().orEmpty() }
        TestLine.until("the party $party") { shown(R.id.icsContactNumberAndName) == party }
        // The time shows as two two-digit groups, such as 00:03.
        TestLine.until("the call's time") { shown(R.id.icsCallDuration).matches(Regex("\\d\\d:\\d\\d")) }
        val first = shown(R.id.icsCallDuration)
        // Texts of the same "mm:ss" length sort like the times they show, so "00:04" > "00:03"
        // proves the clock moved on after the first reading.
        TestLine.until("the call's time going on") { shown(R.id.icsCallDuration) > first }
    }

    /**
     * A dialled saved contact is shown by name, not by number.
     */
    @Test
    fun aDialledSavedContactsCallShowsTheContactsNameAndTheCallsTime() {
        line("+12025550131")
        // savedContact saves Ada Lovelace with number 2025550132 through the compose rule and
        // returns the home screen.
        val home = TestLine.savedContact(compose, "Ada", "2025550132", "Lovelace")
        // The contact form's own activity starts are cleared, so callScreen sees only the dialled
        // call's screen.
        shadowOf(app).clearNextStartedActivities()
        // The party shows as the contact's first and last names joined by a space.
        showsThePartyAndTheCallsTime(answeredCall(home, "2025550132"), "Ada Lovelace")
    }

    /**
     * An answered incoming call shows the caller's number formatted as +1 202-555-0134.
     */
    @Test
    fun anAnsweredCallShowsTheCallersNumberAndTheCallsTime() {
        line("+12025550133")
        val screen = incomingCall("+12025550134")
        screen.shown<IncomingCallScreenFragment>().requireView().findViewById<View>(R.id.primaryButton).performClick()
        TestLine.until("the answered call") { SipCallObserver.findCallByNumber("12025550134")?.completed == true }
        showsThePartyAndTheCallsTime(screen, "+1 202-555-0134")
    }

    @Test
    fun aCallFromAHiddenNumberRingsAsAPrivateNumber() {
        line("+12025550148")
        // The caller's sip URI has "anonymous" as its user part; the ringing screen names such a
        // caller with the private_number string.
        val ringing = incomingCall("anonymous").shown<IncomingCallScreenFragment>()
        assertEquals(app.getString(R.string.private_number), ringing.requireView().findViewById<TextView>(R.id.nameText).text.toString())
    }

    @Test
    fun aPlacedCallIsHeldResumedAndHungUpFromTheCallScreen() {
        // line returns the home screen, which answeredCall dials from.
        val screen = answeredCall(line("+12025550147"), "2025550189")
        val controls = screen.controls
        // Reads the status of the first media stream of the pjsua2 call, so hold and resume are
        // checked at the stack, not just on screen.
        val media = { SipHelper.getCall2("12025550189")!!.callInfo!!.media[0].status }

        assertTrue(controls.findViewById<View>(R.id.holdCall).isShown)
        controls.findViewById<View>(R.id.holdCall).performClick()
        // Hold puts the media in local hold.
        TestLine.until("the held call") { media() == pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD }
        assertTrue(SipCallObserver.findCallByNumber("12025550189")!!.onHold)
        // The held look may come from either of two drawables; the background's createdFromResId
        // gives the resource it was built from.
        val held = setOf(R.drawable.ic_icon_resume, R.drawable.call_ic_on_hold_highlight)
        val holdIcon = { shadowOf(controls.findViewById<ImageView>(R.id.holdButton).background).createdFromResId }
        TestLine.until("the held icon") { holdIcon() in held }
        // A second click on the same control resumes the call.
        controls.findViewById<View>(R.id.holdCall).performClick()
        TestLine.until("the resumed call") { media() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE }
        // onHold must be false after the resume; an assertFalse would hide a null where
        // assertEquals does not.
        assertEquals(false, SipCallObserver.findCallByNumber("12025550189")!!.onHold)
        TestLine.until("the hold icon") { holdIcon() !in held }

        // Hang up ends the call on the stack and in the observer, then closes the screen.
        controls.findViewById<View>(R.id.handUpCall).performClick()
        TestLine.until("the call's end") { SipCallObserver.callsMap.isEmpty() && SipHelper.getCall2("12025550189") == null }
        TestLine.until("the closed call screen") { screen.isFinishing }
    }

    @Test
    fun aConnectedCallOffersItsInCallControls() {
        val controls = answeredCall(line("+13125550176"), "3125550177").controls
        // Polled, since the controls can appear after the screen does; all three must be shown at
        // once.
        TestLine.until("the connected call's controls") {
            listOf(R.id.holdCall, R.id.keypadButton, R.id.layoutTransfer).all { controls.findViewById<View>(it).isShown }
        }
    }

    @Test
    fun theInCallKeypadSendsItsDigitsToTheFarEnd() {
        val controls = answeredCall(line("+12025550151"), "2025550181").controls
        assertTrue(controls.findViewById<View>(R.id.keypadButton).isShown)
        // The keypad button opens the in-call keypad inside the controls view.
        controls.findViewById<View>(R.id.keypadButton).performClick()
        listOf(R.id.one, R.id.two, R.id.hash).forEach { controls.findViewById<View>(it).performClick() }
        // The call's dtmfReceived must read "12#", the three keys in the order pressed.
        assertEquals("12#", SipHelper.getCall2("12025550181")!!.dtmfReceived())
    }

    @Test
    fun muteSilencesTheMicrophoneAndSpeakerTurnsTheLoudspeakerOn() {
        val controls = answeredCall(line("+12025550152"), "2025550182").controls
        // The endpoint's capture device; its transmit level is 0 while muted and above 0 once the
        // microphone is back on.
        val microphone = SipAppCreator.getOrCreateInstance().endpoint!!.audDevManager().captureDevMedia
        controls.findViewById<View>(R.id.mute).performClick()
        TestLine.until("the muted microphone") { microphone.txLevel() == 0f }
        controls.findViewById<View>(R.id.mute).performClick()
        TestLine.until("the microphone back on") { microphone.txLevel() > 0f }
        val audio = app.getSystemService(AudioManager::class.java)
        // The loudspeaker is off when the call connects, so the speaker click below is what turns
        // it on.
        assertFalse(audio.isSpeakerphoneOn)
        controls.findViewById<View>(R.id.speaker).performClick()
        TestLine.until("the loudspeaker") { audio.isSpeakerphoneOn }
    }

    @Test
    fun anIncomingCallIsDeclinedFromItsNotification() {
        // A ringing call's notification carries its decline PendingIntent under
        // EXTRA_DECLINE_INTENT; sending it declines the call without the screen.
        ringingNotification("+12025550153", "+12025550176").extras.getParcelable(Notification.EXTRA_DECLINE_INTENT, PendingIntent::class.java)!!.send()
        TestLine.until("the declined call's end") { SipCallObserver.callsMap.isEmpty() && SipHelper.getCall2("12025550176") == null }
    }

    @Test
    fun aPhoneCallGoingOffHookHoldsTheDataCall() {
        answeredCall(line("+12025550154"), "2025550184")
        lastScreen!!.pause().stop().destroy()   // the user leaves the call screen; the data call goes on
        // Sends the platform's phone-state broadcast with a state and the phone call's number.
        val phone = { state: String ->
            app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+12025550185"))
        }
        // Going off hook puts the data call's media in local hold and marks the call held in the
        // observer.
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK)
        TestLine.until("the held data call") {
            SipHelper.getCall2("12025550184")!!.callInfo!!.media[0].status == pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD
        }
        assertTrue(SipCallObserver.findCallByNumber("12025550184")!!.onHold)
        phone(TelephonyManager.EXTRA_STATE_IDLE)   // the phone call ends (the app's next calls are data calls again)
        // After IDLE the test waits until TdmCallReceiver's nativeCallInProgress flag is false.
        TestLine.until("the phone call's end") { !TdmCallReceiver.nativeCallInProgress }
    }

    @Test
    fun aCallIsTransferredToANumberPickedOnTheCallScreen() {
        val screen = answeredCall(line("+12025550155"), "2025550186")
        // The target is typed with spaces and country code; the switch records it as 12025550187.
        transfer(screen, R.id.option_hard_transfer, "+1 202 555 0187")
        // The switch keeps transfers per identity, so the line's first identity is where the
        // transfer is looked up.
        val line = TestLine.adk.identitiesOf("+12025550155")[0]
        TestLine.until("the transfer at the switch") { TestLine.adk.transfersOf(line).isNotEmpty() }
        // Exactly one transfer, to the picked number.
        assertEquals(listOf("12025550187"), TestLine.adk.transfersOf(line))
    }

    @Test
    fun theTransferPickersSearchIsShownOverTheCallScreenAndTheBarHidesAgainWhenThePickerGoes() {
        val screen = answeredCall(line("+12025550141"), "2025550142")
        // The transfer control opens a popup of transfer options.
        screen.controls.findViewById<View>(R.id.layoutTransfer).performClick()
        choosePopupItem(R.id.option_hard_transfer)
        val picker = screen.shown<CallScreenAddNewCallerFragment>().requireView()
        val toolbar = screen.findViewById<Toolbar>(R.id.toolbar_60c)
        val search = toolbar.menu.findItem(R.id.action_search).actionView as SearchView
        assertTrue(search.isShown)
        search.setQuery("2025550120", false)   // typed
        // texts with shownOnly reads only the shown texts under the picker's footerBinding view;
        // the typed number must get a row there.
        TestLine.until("the typed number's row") { "2025550120" in texts(picker.findViewById(R.id.footerBinding), shownOnly = true) }
        // Back removes the picker; idling the main looper lets that finish before the toolbar and
        // the controls are checked.
        screen.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(toolbar.isShown)
        assertTrue(screen.controls.isShown)
    }

    @Test
    fun aCallerAddedFromTheCallScreenIsCalledNextToTheFirstAndTheTwoAreSwappedAndMerged() {
        val home = line("+12025550157")
        // The brand's settings (settings_meta) allow several calls at once.
        com.sydera.myids.coreapplication.MyIDsApplication.remoteConfig!!.globalSettings!!.dispatchCallback("multi_call", "true")
        // multi_call was dispatched above, before the first call is placed; the refusal test below
        // dispatches nothing and is refused.
        val screen = answeredCall(home, "2025550171")
        val controls = screen.controls
        addCaller(screen, "+1 202 555 0172")
        TestLine.until("the second call answered") { SipCallObserver.findCallByNumber("12025550172")?.completed == true }
        val held = pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD
        val active = pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE
        // Statuses in order first caller, second caller.
        val media = { listOf("12025550171", "12025550172").map { SipHelper.getCall2(it)!!.callInfo!!.media[0].status } }
        assertEquals(listOf(held, active), media())   // the first caller waits on hold

        TestLine.until("the two calls' swap and merge") { controls.findViewById<View>(R.id.swapCall).isShown && controls.findViewById<View>(R.id.mergeCalls).isShown }
        controls.findViewById<View>(R.id.swapCall).performClick()
        // Swap flips them: the first caller active, the second held.
        TestLine.until("the swapped calls") { media() == listOf(active, held) }
        assertTrue(controls.findViewById<View>(R.id.mergeCalls).isShown)
        controls.findViewById<View>(R.id.mergeCalls).performClick()
        // Merge leaves both streams active and marks both calls merged in the observer.
        TestLine.until("the merged calls") { media() == listOf(active, active) }
        assertTrue(SipCallObserver.findCallByNumber("12025550171")!!.merged && SipCallObserver.findCallByNumber("12025550172")!!.merged)
    }

    @Test
    fun withOneCallAtATimeACallerAddedFromTheCallScreenIsRefused() {
        // Without multi_call dispatched, adding a caller during a call is refused.
        val screen = answeredCall(line("+12025550158"), "2025550173")
        addCaller(screen, "+1 202 555 0169")
        val refused = app.getString(R.string.call_too_many_calls)
        // The refusal is looked for among the texts of the latest dialog's decor view.
        TestLine.until("the refusal") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.let(::texts)?.contains(refused) == true }
        // The refused number never got a SIP call.
        assertEquals(null, SipHelper.getCall2("12025550169"))
    }

    /** Clicks the call screen's add button and picks [number] in the contact picker it opens. */
    private fun addCaller(screen: ManageCallScreenActivity, number: String) {
        // The add button opens the contact picker that pick works on.
        screen.controls.findViewById<View>(R.id.addCallButton).performClick()
        pick(screen, number)
    }

    @Test
    fun anIncomingCallIsAnsweredFromItsNotification() {
        // Sending the answer intent answers the call from the notification.
        ringingNotification("+12025550195", "+12025550174").extras.getParcelable(Notification.EXTRA_ANSWER_INTENT, PendingIntent::class.java)!!.send()
        // incomingCall already consumed the ringing screen's start, so this waits for the start
        // that answering makes.
        callScreen()
        TestLine.until("the answered call") { SipCallObserver.findCallByNumber("12025550174")?.completed == true }
    }

    @Test
    fun aCallIsTransferredAfterTheTargetAnswersAndTheTransferIsConfirmed() {
        val screen = answeredCall(line("+12025550159"), "2025550163")
        val controls = screen.controls
        // The soft option is the consult transfer: the target is rung before the call is handed
        // over.
        val transfer = transfer(screen, R.id.option_soft_transfer, "+1 202 555 0164")
        val line = TestLine.adk.identitiesOf("+12025550159")[0]
        // The switch rings the target, which answers; until then the user has nothing to confirm.
        TestLine.until("the target's answer") { transfer.isAwaitingConfirm }
        // Before the user confirms, the switch has recorded no transfer.
        assertEquals(emptyList<String>(), TestLine.adk.transfersOf(line))
        // The controls' rejectButton is clicked here, and only after that does the switch record
        // the transfer to the target.
        controls.findViewById<View>(R.id.rejectButton).performClick()
        TestLine.until("the transfer at the switch") { TestLine.adk.transfersOf(line).isNotEmpty() }
        assertEquals(listOf("12025550164"), TestLine.adk.transfersOf(line))
        // Once the transfer manager is idle, the latest toast must be call_ended_notice.
        TestLine.until("the transfer's end") { transfer.isIdle }
        assertEquals(app.getString(R.string.call_ended_notice), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aBluetoothHeadsetConnectingDuringACallTakesTheCallsAudio() {
        // The receiver opens the headset profile only with the media permissions, as the user granted them.
        shadowOf(app).grantPermissions(*com.sydera.myids.permissionutils.permissions.FilePermissions.permissions)
        // The call is answered before any headset exists, so the headset below joins a call
        // already going on.
        val controls = answeredCall(line("+12025550160"), "2025550165").controls
        val audio = app.getSystemService(AudioManager::class.java)
        // SCO is off before the headset connects.
        assertFalse(audio.isBluetoothScoOn)
        val adapter = app.getSystemService(android.bluetooth.BluetoothManager::class.java).adapter
        // The adapter must be enabled and report the headset profile connected before the ACL
        // broadcast, which carries a remote device by address.
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter).setProfileConnectionState(android.bluetooth.BluetoothProfile.HEADSET, android.bluetooth.BluetoothProfile.STATE_CONNECTED)
        app.sendBroadcast(Intent(android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED)
            .putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice("00:11:22:33:44:55")))
        // The call's audio goes to SCO, and the controls show the Bluetooth layout.
        TestLine.until("the call's audio on the headset") { audio.isBluetoothScoOn }
        assertTrue(controls.findViewById<View>(R.id.layoutBluetooth).isShown)
        // The speaker layout turns INVISIBLE, keeping its space, not GONE.
        assertEquals(View.INVISIBLE, controls.findViewById<View>(R.id.layoutSpeaker).visibility)

        // The headset goes away: the call's audio comes back to the phone.
        shadowOf(adapter).setProfileConnectionState(android.bluetooth.BluetoothProfile.HEADSET, android.bluetooth.BluetoothProfile.STATE_DISCONNECTED)
        // The profile reads disconnected before the ACL disconnect broadcast is sent.
        app.sendBroadcast(Intent(android.bluetooth.BluetoothDevice.ACTION_ACL_DISCONNECTED)
            .putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice("00:11:22:33:44:55")))
        TestLine.until("the call's audio back on the phone") { !audio.isBluetoothScoOn }
        // The Bluetooth layout is GONE after disconnect, while the speaker layout shows again.
        assertEquals(View.GONE, controls.findViewById<View>(R.id.layoutBluetooth).visibility)
        assertTrue(controls.findViewById<View>(R.id.layoutSpeaker).isShown)
    }

    @Test
    fun onMobileDataAWifiOnlyLinesCallIsRefusedWithAMessageOnTheCallScreen() {
        // The switch marks the line wifi-only before activation, so the activation sees the flag.
        TestLine.adk.setWifiOnly("+12025550161", true)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CALL_PHONE)
        val device = TestLine.activate("+12025550161", newCode = true)   // the new code (getpwd) brings pl_wifi_only
        TestLine.adk.setE911Status(TestLine.adk.identitiesOf(device)[0], "1")
        val home = TestLine.home()
        // Activities started by the home screen's start-up are dropped before dialling.
        shadowOf(app).clearNextStartedActivities()
        dial(home, "2025550166")   // the device is on mobile data
        // Even a refused call opens the call screen with its management fragment.
        val screen = callScreen().also { it.shown<CallScreenManagementFragment>() }
        val refused = app.getString(R.string.str_outgoing_call_failed)
        TestLine.until("the refusal on the call screen") {
            // Only dialogs whose context chain reaches this screen count. generateSequence follows
            // ContextWrapper base contexts until one is not a wrapper, so a dialog of another
            // activity with the same text is not taken.
            org.robolectric.shadows.ShadowDialog.getShownDialogs().any { dialog ->
                generateSequence(dialog.context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === screen } &&
                    dialog.isShowing && texts(dialog.window!!.decorView).contains(refused)
            }
        }
        // No SIP call was made for the refused number.
        assertEquals(null, SipHelper.getCall2("12025550166"))
    }

    @Test
    fun hangingUpWhileTheTargetIsConsultedAbandonsTheTransferAtTheSwitch() {
        val screen = answeredCall(line("+12025550162"), "2025550167")
        val controls = screen.controls
        val transfer = transfer(screen, R.id.option_soft_transfer, "+1 202 555 0168")
        val line = TestLine.adk.identitiesOf("+12025550162")[0]
        // Hang up is pressed while the consult transfer awaits confirmation.
        TestLine.until("the target's answer") { transfer.isAwaitingConfirm }
        controls.findViewById<View>(R.id.handUpCall).performClick()
        // The switch reports the target's leg as "Down" and the transfer manager goes idle.
        TestLine.until("the abandoned transfer") { TestLine.adk.transferStateOf(line, "12025550168") == "Down" && transfer.isIdle }
        // No transfer was recorded at the switch.
        assertEquals(emptyList<String>(), TestLine.adk.transfersOf(line))
    }

    /** Picks [option] (the hard or the consult transfer) in the call screen's transfer options and [number] as its target; returns the app's transfer. */
    private fun transfer(screen: ManageCallScreenActivity, option: Int, number: String) =
        com.sydera.myids.coreapplication.MyIDsApplication.callTransferManager!!.also {
            // The transfer control may show only after the call connects, so the test waits for it
            // before clicking.
            TestLine.until("the transfer control") { screen.controls.findViewById<View>(R.id.layoutTransfer).isShown }
            screen.controls.findViewById<View>(R.id.layoutTransfer).performClick()
            // The popup offers the transfer options, and the option id picks one of them.
            choosePopupItem(option)
            // The helper returns the transfer manager itself, since also returns its receiver.
            pick(screen, number)
        }

    @Test
    fun holdingThePhoneToTheEarDuringACallTurnsTheScreenOff() {
        // The proximity sensor is added before the call, so the screen finds it when the call
        // starts.
        val sensors = app.getSystemService(android.hardware.SensorManager::class.java)
        val proximity = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_PROXIMITY)
        shadowOf(sensors).addSensor(proximity)   // the device's proximity sensor
        answeredCall(line("+12025550191"), "2025550192")
        // The test takes the latest wake lock created and checks it by its tag
        // ProximityManager:mywakelogtag.
        val screenOff = org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock()
        assertEquals("ProximityManager:mywakelogtag", shadowOf(screenOff).tag)
        // The lock is not held while nothing is near the sensor.
        assertFalse(screenOff.isHeld)
        // A reading of 0f, nothing between phone and sensor, makes the app acquire the lock.
        shadowOf(sensors).sendSensorEventToListeners(
            org.robolectric.shadows.SensorEventBuilder.newBuilder().setSensor(proximity).setValues(floatArrayOf(0f)).build(), proximity)
        assertTrue(screenOff.isHeld)
    }

    @Test
    fun theAudioRouteChosenFromTheCallScreensMenuTakesTheCallsAudio() {
        val controls = answeredCall(line("+12025550196"), "2025550197").controls
        val audio = app.getSystemService(AudioManager::class.java)
        // Each choice opens the audio output menu again and picks one item from its popup.
        fun choose(item: Int) {
            controls.findViewById<View>(R.id.audioOutputButton).performClick()
            choosePopupItem(item)   // the route menu's popup
        }
        choose(R.id.speakerMenuItem)
        TestLine.until("the loudspeaker") { audio.isSpeakerphoneOn }
        // Picking the phone item turns the loudspeaker off again.
        choose(R.id.phoneMenuItem)
        TestLine.until("the call's audio back on the earpiece") { !audio.isSpeakerphoneOn }
    }

    @Test
    fun theMessageButtonOfACallOpensThePartysThread() {
        val home = line("+12025550144")
        // A message from the party reaches the line's first identity at the switch.
        TestLine.adk.deliverMessage("+12025550149", TestLine.adk.identitiesOf("+12025550144")[0], "Call me")
        TestLine.networkComesBack()   // the app syncs its messages
        val threads = com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider.ContentUris2.threadsUri
        // Waits until the synced message has made exactly one thread.
        TestLine.until("the party's thread") { app.contentResolver.query(threads, null, null, null, null)!!.use { it.count } == 1 }
        // readyToCall runs again after the sync, before dialling.
        TestLine.readyToCall()
        val controls = answeredCall(home, "2025550149").controls
        var opened: Intent? = null
        // The message button is clicked again on each poll until an activity start appears.
        TestLine.until("the party's thread opened") {
            controls.findViewById<View>(R.id.messageButton).performClick()
            shadowOf(app).nextStartedActivity?.also { opened = it } != null
        }
        // The started activity is built from its intent, so the thread's views can be read.
        val thread = Robolectric.buildActivity(com.sydera.myids.messaging.manage.presentation.ui.MessageDetailsActivityNew::class.java, opened).setup().get()
        TestLine.until("the party's message") { "Call me" in texts(thread.window.decorView) }
    }

    @Test
    fun aSecondCallLinkAfterACallEndedOnTheCallScreenPlacesItsCall() {
        line("+12025550119")
        // Each link is ActivityCall opened with a VIEW intent on a tel: URI, as a tapped call
        // link.
        fun link(number: String) = Robolectric.buildActivity(ActivityCall::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tel:$number"))).setup()
        link("+19175550181")
        val first = callScreen()
        TestLine.until("the first link's call answered") { SipCallObserver.findCallByNumber("19175550181")?.completed == true }
        val endCall = first.controls.findViewById<View>(R.id.handUpCall)
        assertTrue(endCall.isShown)
        endCall.performClick()
        // The first screen must be finishing and the observer empty before the second link.
        TestLine.until("the closed call screen") { SipCallObserver.callsMap.isEmpty() && first.isFinishing }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))   // the next link comes a moment later
        link("+19175550182")
        // The second link must open a call screen of its own and its call must be answered.
        callScreen()
        TestLine.until("the second link's call answered") { SipCallObserver.findCallByNumber("19175550182")?.completed == true }
    }

    @Test
    fun aCallHungUpOnTheCallScreenLeavesItsRecordAndLogsAtTheFeedbackHost() {
        // AppWork is installed before the call, so the app's scheduled jobs can be run on demand.
        com.sydera.myids.testing.AppWork.install()
        val controls = answeredCall(line("+12025550145"), "2025550150").controls
        controls.findViewById<View>(R.id.handUpCall).performClick()
        // The feedback host's server, whose stored documents are read by index.
        val elk = server.elk.ElkServer.started()
        TestLine.until("the call's record and the app's and SIP logs at the feedback host") {
            // Runs the upload job on every poll until the three indexes hold what is expected.
            com.sydera.myids.testing.AppWork.run(com.sydera.myids.network.callFeedback.UpLoadLogsToELKJobService::class.java)
            // The stat record must name the number and a CallMode of Data.
            elk.documents("stat").any { "12025550150" in it.body() && "\"CallMode\":\"Data\"" in it.body() } &&
                elk.documents("log-app").isNotEmpty() && elk.documents("log-sip").isNotEmpty()
        }
        // single requires exactly one stat record for the number.
        val record = elk.documents("stat").single { "12025550150" in it.body() }.body()
        assertTrue("\"MobileOriginatedTerminated\":\"MobileOriginated\"" in record)
        // Each log's last document carries its level marker with the app's version name.
        assertTrue("APPLevel ${com.sydera.myids.BuildConfig.VERSION_NAME}" in elk.documents("log-app").last().body())
        assertTrue("SIPLevel ${com.sydera.myids.BuildConfig.VERSION_NAME}" in elk.documents("log-sip").last().body())
    }

    @Test
    fun aRingingCallScreenComesBackAfterItsCallerGaveUpWhileASecondCallerRings() {
        line("+12025550122")
        val screen = incomingCall("+12025550123")
        // The controller is kept to pause and resume the first ringing screen.
        val ringing = lastScreen!!
        // A second caller's offer arrives while the first still rings.
        SipHelper.getAccount()!!.receiveCall("sip:+12025550124@localhost", "INVITE sip:q0@localhost SIP/2.0\r\n")
        TestLine.until("the second caller's call") { SipHelper.getCall2("12025550124") != null }
        ringing.pause()   // the user leaves the call screen
        // The first caller gives up: the stack reports the call's end with 487, as for a CANCEL.
        SipHelper.getCall2("12025550123")!!.hangup(org.pjsip.pjsua2.CallOpParam().apply { statusCode = 487 })
        // Only the second call is left: the stack has none for the first, and the observer counts
        // 1.
        TestLine.until("the first caller's call gone") { SipHelper.getCall2("12025550123") == null && SipCallObserver.getCallCount() == 1L }
        // Resuming the screen the user left brings the ringing fragment back, now resumed.
        ringing.resume()
        assertTrue(screen.shown<IncomingCallScreenFragment>().isResumed)
    }
}
