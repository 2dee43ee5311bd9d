/*
 * Robolectric tests that drive the app's SIP line through changes in the network. Each test
 * activates a line through TestLine, then breaks the registration or changes the connectivity
 * shadows, and polls with waitFor or TestLine.until until the app reaches the state it expects.
 * The QueuedWork shadow lets queued background work run inside the test. Results are read from
 * shared singletons such as SipAppCreator, SipHelper and SipCallObserver, not from return values.
 * Order matters: each test drops the registration before the trigger that should restore it, so
 * the final wait cannot pass on the old registration.
 */
package com.sydera.myids.coreapplication.network

import android.app.AlarmManager
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.datacallscreen.presentation.activity.ManageCallScreenActivity
import com.sydera.myids.datacallscreen.presentation.fragment.IncomingCallScreenFragment
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.registrationLapses
import com.sydera.myids.testing.networkComesBack
import com.sydera.myids.testing.waitFor
import com.sydera.myids.networkframework.service.receivers.OnErrorCallAlarm
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.junit.Assert.assertNull
import org.robolectric.Robolectric
import com.google.firebase.messaging.RemoteMessage
import com.sydera.myids.coreapplication.corevoip.fcm.NorrizoFirebaseMessagingService
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.datacalls.calldeatils.datalayer.provider.CallsContentProvider
import com.sydera.myids.localdb.provider.RelationshipsContentProvider
import com.sydera.myids.network.getRelationNumber.GetRelationshipNumberWorker
import com.sydera.myids.network.onboardingclient.evaluateOrgID.GetOrgWorker
import com.sydera.myids.testing.AppWork
import com.sydera.myids.testing.QueuedWork

/** The device's network changes, as the app's network callback hears of them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueuedWork::class])
class NetworkChangeCallbackTest {
    @Test
    fun whenTheNetworkComesBackTheLineRegistersAgain() {
        TestLine.activate()
        TestLine.registrationLapses()
        TestLine.networkComesBack()
        // takeIf turns false into null, so waitFor keeps polling until isRegistered() is true.
        waitFor("the registration on the network") { SipAppCreator.isRegistered().takeIf { it } }
    }

    @Test
    fun aMinuteAfterANetworkChangeTheLineRegistersOnceMore() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        TestLine.activate("+12025550153")
        // The first registration must be in place before the network change, so that the alarm
        // scheduled by that change can be found.
        waitFor("the SIP registration") { SipAppCreator.isRegistered().takeIf { it } }
        TestLine.networkComesBack()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // This searches every scheduled alarm for the one whose PendingIntent targets
        // OnErrorCallAlarm. firstOrNull yields null until that alarm exists, and waitFor then
        // returns it.
        val alarm = waitFor("the registration alarm") {
            alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.component?.className == OnErrorCallAlarm::class.java.name }
        }
        // A registration lost while the network switched.
        TestLine.registrationLapses()
        // Sending the PendingIntent delivers the alarm without moving the clock forward. Because
        // the registration lapsed just before, the registration awaited next has to be gained
        // again after this send.
        alarm.operation!!.send()
        waitFor("the registration by the alarm") { SipAppCreator.isRegistered().takeIf { it } }
    }

    @Test
    fun aWifiOnlyLinesCallEndsWhenThePhoneMovesFromWifiOntoMobileData() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.BLUETOOTH_CONNECT)
        // The line is marked Wi-Fi-only before activation, so the activation picks the flag up.
        TestLine.adk.setWifiOnly("+12025550157", true)
        TestLine.activate("+12025550157", newCode = true)   // the new code (getpwd) brings pl_wifi_only
        val network = app.getSystemService(android.net.ConnectivityManager::class.java)
        // This sets the active network's capabilities to a single transport. It then replays
        // onCapabilitiesChanged to every registered callback, which is how the app's callback
        // hears of the change.
        fun onNetwork(transport: Int) {
            val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(transport) }
            shadowOf(network).setNetworkCapabilities(network.activeNetwork, capabilities)
            shadowOf(network).networkCallbacks.forEach { it.onCapabilitiesChanged(network.activeNetwork!!, capabilities) }
        }
        // The call arrives while the phone is on Wi-Fi; the later switch to cellular is the change
        // the test checks.
        onNetwork(android.net.NetworkCapabilities.TRANSPORT_WIFI)
        SipHelper.getAccount()!!.receiveCall("sip:+12025550158@localhost", "INVITE sip:q0@localhost SIP/2.0\r\n")
        // The user answers it on the call screen.
        var opened: android.content.Intent? = null
        TestLine.until("the call screen") {
            // Each nextStartedActivity call takes one started intent off the queue. Intents for
            // other activities are consumed and skipped, and the call screen's intent is kept in
            // opened.
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ManageCallScreenActivity::class.java.name }?.also { opened = it } != null
        }
        // Robolectric does not launch started activities by itself, so the call screen is built
        // from the captured intent.
        val screen = Robolectric.buildActivity(ManageCallScreenActivity::class.java, opened).setup()
        TestLine.until("the ringing screen") { screen.get().supportFragmentManager.fragments.any { it is IncomingCallScreenFragment && it.view != null } }
        // single() fails if the ringing fragment is missing or doubled. primaryButton is the
        // answer control.
        screen.get().supportFragmentManager.fragments.filterIsInstance<IncomingCallScreenFragment>().single()
            .requireView().findViewById<android.view.View>(com.sydera.myids.R.id.primaryButton).performClick()
        // findCallByNumber is given the digits without the plus sign.
        TestLine.until("the answered call") { SipCallObserver.findCallByNumber("12025550158")?.completed == true }
        onNetwork(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)
        // The SIP call and the observer's entry must both be gone before the call counts as ended.
        TestLine.until("the call ended") { SipHelper.getCall2("12025550158") == null && SipCallObserver.callsMap.isEmpty() }
        screen.pause().stop().destroy()
    }

    @Test
    fun whenTheNetworkComesBackTheGuestOfACalledRelationshipNumberJoinsTheContacts() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // AppWork is installed before activation, so the work that activation queues can later be
        // run with AppWork.run.
        AppWork.install()
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550154")).first()
        val relation = TestLine.adk.relationFor(line, "+12025550189")
        // The line called its guest through the relationship number before the app knew whose it is.
        val log = """{"ID":"guest-call-1","S":"$line","D":["+$relation"],"ST":"ANSWER","CALLMODE":"TDM","DUR":"20","EPOCH":1765880300}"""
        // The service is created through Robolectric and onMessageReceived is called directly, the
        // way a push delivery would call it.
        Robolectric.buildService(NorrizoFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("myids@fcm.googleapis.com").addData("message", log).addData("type", "ENDCALL").build())
        waitFor("the call row") {
            app.contentResolver.query(CallsContentProvider.CallsUris.CALLS_URI, null, "call_session_id=?", arrayOf("guest-call-1"), null)
                ?.use { it.moveToFirst() }?.takeIf { it }
        }
        // The relationship sync that the activation queued (the range worker it queues waits: a line with a stored
        // range has its numbers matched by range, which only algorithm-1 lines use).
        waitFor("the guest in the relationships") {
            // Both workers run again on every poll, so a run that found nothing yet is retried
            // until a relationship row has a guest_num.
            listOf(GetOrgWorker::class.java, GetRelationshipNumberWorker::class.java).forEach(AppWork::run)
            app.contentResolver.query(RelationshipsContentProvider.TableContract.contentUri, null, "guest_num is not null", null, null)
                ?.use { it.moveToFirst() }?.takeIf { it }
        }
        // guestContact returns the contact_id of the first phone row ending in the guest's digits,
        // or null. The leading wildcard ignores any country code or prefix.
        fun guestContact() = app.contentResolver.query(
            ContactsContentProvider.ContactsUris.PHONES_URI, arrayOf("contact_id"), "data1 like ?", arrayOf("%2025550189"), null
        )?.use { if (it.moveToFirst()) it.getLong(0) else null }
        // No contact exists before the network returns, so a contact found afterwards comes from
        // the network-back path.
        assertNull(guestContact())
        TestLine.networkComesBack()
        waitFor("the guest among the contacts") { guestContact() }
    }
}
