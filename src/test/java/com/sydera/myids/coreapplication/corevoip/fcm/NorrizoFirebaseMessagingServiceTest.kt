/*
 * Hands pushes to the app's Firebase messaging service as RemoteMessages, each with a message
 * string and, for some, a type. The tests then check the effects in the content providers, in
 * Robolectric's alarm, notification and toast shadows, or at the test server reached through
 * TestLine.adk. Most tests first activate a line with TestLine, and the small helpers read one
 * column by key from a provider. The QueuedWork shadow is set for the class, so a test can run the
 * app's queued work on demand before checking that nothing was written.
 */
package com.sydera.myids.coreapplication.corevoip.fcm

import android.app.AlarmManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import app.vvm.prefs.ResponseSharedPref
import com.sydera.myids.R
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.home.presentation.ui.activity.StartActivity
import com.sydera.myids.messaging.manage.presentation.ui.MessageDetailsActivityNew
import com.sydera.myids.testing.VoicemailBox
import org.junit.Assert.assertTrue
import com.sydera.myids.util.NotificationHelper
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.datacalls.calldeatils.datalayer.provider.CallsContentProvider
import com.sydera.myids.localdb.provider.IdentitiesContentProvider
import com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider
import com.sydera.myids.network.e911LastCalled.GetE911LastCalledWorker
import com.sydera.myids.testing.AppWork
import com.sydera.myids.testing.QueuedWork
import com.sydera.myids.testing.waitFor
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.registrationLapses
import com.sydera.myids.testing.networkComesBack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager

/** Pushes delivered to the messaging service as Firebase delivers them, on an activated line. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueuedWork::class])
class NorrizoFirebaseMessagingServiceTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * A fresh service is built and created for every push, so onCreate runs each time; the type
     * data is added only when given, and the wake-up tests send both forms.
     */
    private fun push(message: String, type: String? = null) {
        val service = Robolectric.buildService(NorrizoFirebaseMessagingService::class.java).create().get()
        val builder = RemoteMessage.Builder("myids@fcm.googleapis.com").addData("message", message)
        type?.let { builder.addData("type", it) }
        service.onMessageReceived(builder.build())
    }

    @Test
    fun aCallLogPushLandsInTheCallLogOnceAndOnlyWithADestination() {
        val line = TestLine.adk.identitiesOf(TestLine.activate()).first()
        // This log has an empty destination list; the final check expects no row for its session,
        // so such a push is not stored.
        push("""{"ID":"push-call-3","S":"+12025550179","D":[],"ST":"ANSWER","CALLMODE":"VoIP","EPOCH":1765880050}""", "CALLLOG")
        val log = """{"ID":"push-call-1","S":"+12025550177","D":["$line"],"ST":"ANSWER","CALLMODE":"VoIP","DUR":"42","EPOCH":1765880000}"""
        push(log, "CALLLOG")
        val call = waitFor("call row") {
            app.contentResolver.query(
                CallsContentProvider.CallsUris.CALLS_URI, arrayOf("duration", "incoming", "completed"),
                "call_session_id=?", arrayOf("push-call-1"), null
            )?.use { if (it.moveToFirst()) listOf(it.getLong(0), it.getLong(1), it.getLong(2)) else null }
        }
        // The pushed DUR of "42" is kept in milliseconds (42_000), and the call is stored as
        // incoming and completed.
        assertEquals(listOf(42_000L, 1L, 1L), call)
        // The same log is pushed a second time; the count of one row for its session checked below
        // shows that a repeat adds nothing.
        push(log, "CALLLOG")
        // Each push is handled on a coroutine of its own (through Dispatchers.IO), so a later push may land first: the
        // marker is the app's log line of each push handled (three), after which an insert it queued has run too.
        val handled = { ShadowLog.getLogsForTag("MessagingService").count { it.msg == "add Call log function called" } }
        assertEquals(listOf(1, 0), waitFor("the three pushes handled") {
            if (handled() == 3) listOf(calls("push-call-1"), calls("push-call-3")) else null
        })
    }

    @Test
    fun anEndCallPushLogsTheLinesOwnCallUnderItsSession() {
        val line = TestLine.adk.identitiesOf(TestLine.activate()).first()
        push("""{"ID":"push-end-1","S":"$line","D":["+12025550191"],"ST":"ANSWER","CALLMODE":"TDM","DUR":"60","EPOCH":1765880200}""", "ENDCALL")
        val call = waitFor("call row") {
            app.contentResolver.query(
                CallsContentProvider.CallsUris.CALLS_URI, arrayOf("phone_number", "incoming", "duration"),
                "call_session_id=?", arrayOf("push-end-1"), null
            )?.use { if (it.moveToFirst()) listOf(it.getString(0), it.getString(1), it.getString(2)) else null }
        }
        // Here S is the line itself, so the call is stored as outgoing ("0") with the destination
        // as its number, and DUR "60" becomes "60000" milliseconds.
        assertEquals(listOf("+12025550191", "0", "60000"), call)
    }

    /**
     * Counts the call rows of a session; a null cursor counts as 0.
     */
    private fun calls(session: String): Int =
        app.contentResolver.query(CallsContentProvider.CallsUris.CALLS_URI, null, "call_session_id=?", arrayOf(session), null)
            ?.use { it.count } ?: 0

    /**
     * Reads a column of the current identity's row, or null while the row is missing.
     */
    private fun lineColumn(column: String): String? =
        app.contentResolver.query(IdentitiesContentProvider.IdentitiesContract.baseUri, arrayOf(column), "_id=?",
            arrayOf(com.sydera.myids.coreapplication.MyIDsApplication.getCurrentIdentityId().toString()), null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }

    @Test
    fun anE911PushOpensThe24HourWindowAfterAnEmergencyCallAndItsAlarmClosesIt() {
        // The exact-alarm permission is allowed so the app can schedule the alarm that closes the
        // window; the worker that the push queues is run by hand below.
        AppWork.install()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val line = TestLine.adk.identitiesOf(TestLine.activate()).first()
        // The server records an emergency call on the line, which is what the worker is expected
        // to find before it opens the window.
        TestLine.adk.recordCall(line, "911", 30)
        push("E911:24HRS")
        AppWork.run(GetE911LastCalledWorker::class.java)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = waitFor("the 24-hour alarm") { alarms.peekNextScheduledAlarm() }
        assertEquals("1", lineColumn("e911_24hrs_enable"))
        // Sending the alarm's PendingIntent runs what the alarm would do at its time, without
        // waiting 24 hours.
        alarm.operation!!.send()
        waitFor("the window closed") { lineColumn("e911_24hrs_enable")?.takeIf { it == "0" } }
    }

    @Test
    fun aVoicemailStatusPushStoresTheMailboxOfTheLine() {
        TestLine.activate()
        // The fields checked below show where each value goes: u is stored as the IMAP user, ipt
        // as the port, and pw as the password.
        push("//VVM:STATUS:st=P;rc=0;srv=127.0.0.1;ipt=3143;u=vm-user/1;pw=vm-secret;")
        assertEquals("vm-user/1", waitFor("the IMAP user") { lineColumn("imap_user_name") })
        assertEquals(listOf("3143", "vm-secret"), listOf("imap_port", "imap_password").map(::lineColumn))
    }

    @Test
    fun aNewVoicemailFromAnotherLineOfTheOrganisationHasItsNumberLookedUpAndMarkedMultiLine() {
        // The lookup server is stopped in finally, so a failed assertion does not leave it running
        // for later tests.
        val lookup = server.lookup.LookupServer(TestLine.adk, 0).start()
        try {
            val colleague = TestLine.adk.activatedLineOf("+12025550171")
            TestLine.activate("+12025550172")
            VoicemailBox().use { it.synced("+$colleague", "Call me back") }
            // The new-message push asks the lookup host about its sender, whose answer is kept with the number.
            val marked = waitFor("the sender's number looked up") {
                app.contentResolver.query(com.sydera.myids.localdb.provider.MultilineIdentifierProvider.TableContract.getContentUri(),
                    arrayOf("is_multiline_number"), "phone_number like ?", arrayOf("%${colleague.takeLast(10)}"), null)
                    ?.use { if (it.moveToFirst()) it.getInt(0) else null }?.takeIf { it != com.sydera.myids.util.TextLineMode.INITIAL_VALUE.value }
            }
            assertEquals(com.sydera.myids.util.TextLineMode.MULTILINE.value, marked)
        } finally {
            lookup.stop()
        }
    }

    @Test
    fun aNewTokenIsSentToTheServer() {
        val line = TestLine.activate()
        // The new token is handed straight to onNewToken; the check then polls the server until it
        // holds that token.
        Robolectric.buildService(NorrizoFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-2")
        waitFor("the new token at the server") { TestLine.adk.pushTokenOf(line)?.takeIf { it == "fcm-token-2" } }
    }

    @Test
    fun aWakeUpPushRegistersALineWhoseRegistrationLapsed() {
        TestLine.activate()
        TestLine.registrationLapses()
        push("WAKEUP")
        waitFor("the registration again") { SipAppCreator.isRegistered().takeIf { it } }
    }

    /** A column of the stored message [body] (its thread's row for a threads column), or null while there is none. */
    private fun messageColumn(body: String, column: String): String? =
        app.contentResolver.query(MessagesContentProvider.ContentUris2.messagesUri, arrayOf(column), "msg_body=?", arrayOf(body), null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }

    /**
     * Reads a column of the thread row with this local id, or null once the thread is gone.
     */
    private fun threadColumn(threadId: String, column: String): String? =
        app.contentResolver.query(MessagesContentProvider.ContentUris2.threadsUri, arrayOf(column), "_id=?", arrayOf(threadId), null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }

    /** A line activated with messages from [senders] waiting on the server; returns once the sync that the activation asks for stored them. */
    private fun lineWithSyncedMessages(device: String, vararg senders: Pair<String, String>) {
        senders.forEach { (from, body) -> TestLine.adk.deliverMessage(from, TestLine.adk.firstLineOf(device), body) }
        TestLine.activate(device)
        TestLine.networkComesBack()
        // The wait is for msg_server_id rather than the body alone, because the delete pushes
        // address messages and threads by their server ids.
        senders.forEach { (_, body) -> waitFor<String>("the synced message $body") { messageColumn(body, "msg_server_id") } }
    }

    @Test
    fun aDeletedMessagesPushRemovesTheMessageOrTheWholeThread() {
        lineWithSyncedMessages("+12025550146", "+12025550183" to "First note", "+12025550183" to "Second note")
        // Each backslash-quote in the source puts a backslash before a quote in the payload, so
        // the ids arrive as escaped JSON; the thread push below uses plain quotes, and both forms
        // have to be accepted.
        push("SMS:DELETED:{\\\"message\\\":[\\\"${messageColumn("First note", "msg_server_id")}\\\"]}")
        waitFor("the message gone") { if (messageColumn("First note", "_id") == null) true else null }
        assertEquals("Second note", messageColumn("Second note", "msg_body"))
        val thread = messageColumn("Second note", "thread_id")!!
        push("SMS:DELETED:{\"thread\":[\"${threadColumn(thread, "server_thread_id")}\"]}")
        waitFor("the thread gone") { if (threadColumn(thread, "_id") == null) true else null }
        // Deleting the thread also removes the message that was left in it.
        assertEquals(null, messageColumn("Second note", "_id"))
    }

    @Test
    fun aReadStatusPushMarksTheThreadReadAtItsTime() {
        lineWithSyncedMessages("+12025550147", "+12025550185" to "Seen elsewhere")
        val thread = messageColumn("Seen elsewhere", "thread_id")!!
        // The ts field carries no zone, and the expected value reads it as UTC: "2026-12-16
        // 12:00:00" becomes the epoch milliseconds of that instant.
        push("SMS:READSTATUS:t=1;s=${TestLine.adk.firstLineOf("+12025550147")};d=12025550185;sq=1;ts=2026-12-16 12:00:00.000000")
        val read = waitFor("the read mark") { threadColumn(thread, "last_read_on")?.takeIf { it.toLong() > 0 } }
        assertEquals(java.time.Instant.parse("2026-12-16T12:00:00Z").toEpochMilli(), read.toLong())
    }

    @Test
    fun aReadStatusPushMarksTheThreadsMessagesReadSoItsNoLongerUnread() {
        lineWithSyncedMessages("+12025550158", "+12025550184" to "Read on the desk phone")
        assertEquals("0", messageColumn("Read on the desk phone", "is_read"))
        // Read on another device a minute after it arrived.
        val readAt = java.util.Date(messageColumn("Read on the desk phone", "created_on")!!.toLong() + 60_000)
        // The read time is formatted in UTC with the same pattern as the push above, one minute
        // after the stored creation time.
        val ts = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS").apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(readAt)
        push("SMS:READSTATUS:t=1;s=${TestLine.adk.firstLineOf("+12025550158")};d=12025550184;sq=1;ts=$ts")
        waitFor("the message read") { messageColumn("Read on the desk phone", "is_read")?.takeIf { it == "1" } }
    }

    @Test
    fun aTdmCallPushStoresItsGuestAsARecipientOfTheLine() {
        val device = TestLine.activate()
        val line = TestLine.adk.identitiesOf(device).first()
        val guest = "+12025550196"
        // The switch tells the app which guest calls the line natively, on which relationship number.
        val relation = TestLine.adk.relationFor(line, guest)
        // Fields are colon-separated in this order: the relationship number and the device, both
        // without "+", then the guest and the line.
        push("TDMCALL:${relation.removePrefix("+")}:${device.removePrefix("+")}:$guest:$line")
        val identity = waitFor("the guest's recipient row") {
            app.contentResolver.query(
                com.sydera.myids.messaging.manage.datalayer.provider.RecipientContentProvider.RecipientTable.listUri(),
                arrayOf("e164_phone_number", "identity_id"), null, null, null
            )?.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) to c.getLong(1) else null }.toList() }
                ?.firstOrNull { it.first.orEmpty().filter(Char::isDigit) == "12025550196" }?.second
        }
        assertEquals(com.sydera.myids.coreapplication.MyIDsApplication.getCurrentIdentityId(), identity)
    }

    @Test
    fun onMobileDataAWifiOnlyLineRegistersAgainForACallsWakeUpPushOnly() {
        // The line is made Wi-Fi-only on the server before it is activated, so the app learns this
        // setting during activation.
        TestLine.adk.setWifiOnly("+12025550194", true)
        TestLine.activate("+12025550194", newCode = true)
        TestLine.registrationLapses()
        push("WAKEUP")
        // The push is handled on this thread: a registration it asked for would show in the SIP stack's account at once.
        assertEquals(false, com.sydera.myids.coreapplication.corevoip.sip.SipHelper.getAccount()!!.info.regIsActive)
        assertEquals(false, SipAppCreator.isRegistered())
        // The same push with the WAKEUP_CALL type is expected to register even on mobile data.
        push("WAKEUP", "WAKEUP_CALL")
        waitFor("the registration for the call") { SipAppCreator.isRegistered().takeIf { it } }
    }

    @Test
    fun aCallsEndPushPostsTheFeedbackNotificationThatOpensTheHomeScreenButNotForACallOnAnotherDevice() {
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val line = TestLine.adk.identitiesOf(TestLine.activate()).first()
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        // The line's answered data call placed from its desk phone: no feedback asked on this phone.
        push("""{"ID":"push-fb-1","S":"$line","D":["+12025550192"],"ST":"ANSWER","CALLMODE":"VoIP","cgdevtype":"desk","EPOCH":1765880400}""", "CALLLOG")
        waitFor("the call logged") { calls("push-fb-1").takeIf { it == 1 } }
        // The looper is idled for four seconds so that a feedback notification posted with a delay
        // would be visible before its absence is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
        assertEquals(null, notifications.getNotification(NotificationHelper.CALL_FEEDBACK_NOTIFICATION_ID))
        push("""{"ID":"push-fb-2","S":"$line","D":["+12025550192"],"ST":"ANSWER","CALLMODE":"TDM","DUR":"30","EPOCH":1765880500}""", "ENDCALL")
        val feedback = waitFor("the feedback notification") {
            // The looper is idled inside the poll so that delayed main-thread work moves forward
            // on every try.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            notifications.getNotification(NotificationHelper.CALL_FEEDBACK_NOTIFICATION_ID)
        }
        assertEquals(app.getString(R.string.postCallNotificationTitle), feedback.extras.getString(android.app.Notification.EXTRA_TITLE))
        feedback.contentIntent.send()
        // Tapping the notification starts the home screen.
        assertEquals(HomeActivityNew::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun anUnknownSubscriberStatusWarnsTheUserUntilAReadyStatusActivatesTheMailboxAgain() {
        TestLine.activate()
        // A lambda, so each call reads the stored app state as it is at that moment.
        val state = { ResponseSharedPref().getAppState() }
        push("//VVM:STATUS:st=U;rc=0;srv=127.0.0.1;ipt=3143;u=vm-user;pw=vm-secret;")
        // The toast and the state are checked right after the push, without waiting, so this push
        // is expected to be handled before push returns.
        assertEquals(app.getString(R.string.emailAndPasswordIncorrect), ShadowToast.getTextOfLatestToast())
        assertEquals("SUBSCRIBER_UNKNOWN", state())
        push("//VVM:STATUS:st=R;rc=0;srv=127.0.0.1;ipt=3143;u=vm-user;pw=vm-secret;")
        assertEquals(app.getString(R.string.appActivationMsg), ShadowToast.getTextOfLatestToast())
        assertEquals("ACTIVATED", state())
    }

    @Test
    fun aNewVoicemailPushBringsTheUnreadMessagesNotificationWhoseInlineReplyIsSentIntoItsThread() {
        val note = unreadMessageNotification("+12025550155", "+12025550186" to "Lunch at noon?") {}
        // The title is the SMS string followed by the sender's formatted number.
        assertEquals(app.getString(R.string.sms) + " +1 202-555-0186", note.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString())
        // A tap opens the message's thread.
        note.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MessageDetailsActivityNew::class.java.name, opened.component!!.className)
        assertEquals(messageColumn("Lunch at noon?", "thread_id"), opened.getLongExtra("ThreadID", 0).toString())
        // The reply is sent only once SIP registration is up, so that it goes over SIP rather than
        // being kept offline.
        TestLine.until("the SIP registration") { SipAppCreator.isRegistered() }
        reply(note, "Yes, see you")
        waitFor("the reply sent") { messageColumn("Yes, see you", "msg_status")?.takeIf { it == "1" } }
        // The reply is outgoing (direction 2), sent over SIP (status 1: the server answered; not kept offline) in the
        // message's thread, and the notification is gone.
        assertEquals(listOf("2", "1"), listOf("msg_direction", "msg_status").map { messageColumn("Yes, see you", it) })
        assertEquals(messageColumn("Lunch at noon?", "thread_id"), messageColumn("Yes, see you", "thread_id"))
        // No notification shows the answered message's text any more.
        assertTrue(notifications().allNotifications.none { it.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)?.toString() == "Lunch at noon?" })
    }

    @Test
    fun onASuspendedLineAnInlineReplyIsNotSentButOpensTheApp() {
        try {
            // The line is suspended after its messages are synced but before the voicemail push,
            // so the notification is posted on a suspended line. The cleared activity queue then
            // holds only what the reply starts.
            val note = unreadMessageNotification("+12025550156", "+12025550188" to "Still open?") {
                TestLine.adk.setSuspended("+12025550156", true)
                TestLine.home()
                TestLine.until("the suspension") { !com.sydera.myids.util.AppPreferences.getAccountState().isActive() }
                shadowOf(app).clearNextStartedActivities()
            }
            reply(note, "Not sent")
            assertEquals(StartActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            // Queued work is run so that a write the reply had queued would have happened before
            // checking that no row exists.
            QueuedWork.run()
            assertEquals(null, messageColumn("Not sent", "_id"))
        } finally {
            // The suspension is lifted in finally, so the server does not keep the line suspended
            // for other tests.
            TestLine.adk.setSuspended("+12025550156", false)
        }
    }

    private fun notifications() = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))

    /**
     * A line [device] activated with [message] (sender to body) synced from the server; after [then], the push of a
     * new voicemail, whose sync refreshes the app's notifications of what is unread: returns the message's one.
     */
    private fun unreadMessageNotification(device: String, message: Pair<String, String>, then: () -> Unit): android.app.Notification {
        // The notification permission is granted so that the app can post the unread-message
        // notification being waited for.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        lineWithSyncedMessages(device, message)
        then()
        VoicemailBox().use { it.synced("+12025550187", "Call me") }
        // The wait returns the notification whose text is the message body, once the voicemail
        // sync has posted it.
        return waitFor("the message's notification") {
            notifications().allNotifications.firstOrNull { it.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)?.toString() == message.second }
        }
    }

    /** The user types [text] into [note]'s reply action, which the system hands on with the typed text. */
    private fun reply(note: android.app.Notification, text: String) {
        // single() fails unless the notification has exactly one action, the reply.
        val action = note.actions.single()
        val typed = android.content.Intent()
        // The typed text is put under the remote input's result key, the way the system does,
        // before the action's PendingIntent is sent with it.
        android.app.RemoteInput.addResultsToIntent(action.remoteInputs, typed,
            android.os.Bundle().apply { putCharSequence(action.remoteInputs.single().resultKey, text) })
        action.actionIntent.send(app, 0, typed)
        // The main looper is idled so that the work the reply posted has run when this returns.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
