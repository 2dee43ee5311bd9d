/*
 * Plays the watch's side of the Wear OS data layer against the phone app. watchAsks builds the
 * request JSON and resolves the service the manifest declares for a received message at the
 * phone-data-layer path. It then creates that service through Robolectric and hands it a
 * MessageEvent. The app's replies go through Wearable.getDataClient, which the DataLayer shadow
 * replaces so that the asset bytes of each put item land in DataLayer.replies. answer clears that
 * list, sends a request and parses the first reply. The tests set up lines, messages, contacts and
 * calls through TestLine, then check each request type's reply or effect.
 */
package com.sydera.myids.wear

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataItemAsset
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import com.google.gson.JsonParser
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.datacallscreen.presentation.activity.ManageCallScreenActivity
import com.sydera.myids.localdb.provider.IdentitiesContentProvider
import com.sydera.myids.testing.QueuedWork
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.endAllCalls
import com.sydera.myids.testing.networkComesBack
import com.sydera.myids.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.testing.readyToCall
import com.sydera.myids.testing.savedContact
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Requests of the companion watch app, handed to the app's data layer listener as the Wear OS data layer does
 * (a MESSAGE_RECEIVED at the watch's path); the app's replies go back through the data layer ([DataLayer]).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueuedWork::class, PhoneDataLayerListenerServiceTest.DataLayer::class])
class PhoneDataLayerListenerServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The contacts test hands this empty compose rule to savedContact, which drives the contact
     * screen with it.
     */
    @get:org.junit.Rule
    val compose = androidx.compose.ui.test.junit4.createEmptyComposeRule()

    /** The watch's request ([type] with [data], JSON) as the host hands it on: to the service that the app declares for it. */
    private fun watchAsks(type: String, data: Any = "\"\"") {
        // dataType names the request, and data is spliced in as raw JSON. A string value must
        // therefore arrive already quoted, as the default empty string does.
        val request = """{"dataType":"$type","data":$data,"eventParams":{}}"""
        // The package restricts the service lookup to this app.
        val intent = Intent(com.google.android.gms.wearable.MessageClient.ACTION_MESSAGE_RECEIVED, Uri.parse("wear://watch/phone-data-layer")).setPackage(app.packageName)
        // single() fails unless exactly one service in the app matches this action and URI, which
        // ties the test to the manifest's declaration.
        val service = app.packageManager.queryIntentServices(intent, 0).single().serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        val listener = Robolectric.buildService(Class.forName(service) as Class<WearableListenerService>).create().get()
        // Called directly, as the platform would after binding. Only the data and the path matter
        // to the request; the request id and source node are fixed.
        listener.onMessageReceived(object : MessageEvent {
            override fun getData() = request.toByteArray()
            override fun getPath() = "/phone-data-layer"
            override fun getRequestId() = 1
            override fun getSourceNodeId() = "watch"
        })
    }

    @Test
    fun theWatchsSettingsRequestIsAnsweredWithTheLinesNameAndNumber() {
        // The expected number is the last ten digits of the line's first identity, so a country
        // code or formatting makes no difference.
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550131")).first().filter(Char::isDigit).takeLast(10)
        val reply = answer("GET_SETTINGS_DATA")
        assertEquals("GET_SETTINGS_DATA", reply["dataType"].asString)
        // Only the part after the first line break is checked, reduced to digits, and it must end
        // with the line's number. The full reply text serves as the failure message.
        assertTrue(reply["data"].asString, reply["data"].asString.substringAfter("\n").filter(Char::isDigit).endsWith(line))
    }

    @Test
    fun theWatchsCallRequestCallsTheNumberOverTheLine() {
        callingLine("+12025550132")
        // The home screen brings the line's E911 status from the server; the watch asks once the app runs.
        TestLine.until("the line's E911 status") {
            // Reads e911_status from the current identity's row. A missing cursor or row counts as
            // not yet.
            app.contentResolver.query(IdentitiesContentProvider.IdentitiesContract.baseUri, arrayOf("e911_status"), "_id=?",
                arrayOf(com.sydera.myids.coreapplication.MyIDsApplication.getCurrentIdentityId().toString()), null)
                ?.use { it.moveToFirst() && it.getInt(0) == 1 } == true
        }
        // Clears activities started during setup, so nextStartedActivity below sees only what the
        // watch request starts.
        shadowOf(app).clearNextStartedActivities()
        watchAsks("MAKE_RECENT_CALL", """{"recipientPhoneNumber":"+12025550188"}""")
        var opened: Intent? = null
        // The intent is captured inside the condition, because nextStartedActivity removes it from
        // the queue when it is read.
        TestLine.until("the call screen") { shadowOf(app).nextStartedActivity?.also { opened = it } != null }
        assertEquals(ManageCallScreenActivity::class.java.name, opened!!.component?.className)
        // The call screen is created with the intent it was started with. Only after that is a SIP
        // call whose key ends with the dialled digits expected.
        Robolectric.buildActivity(ManageCallScreenActivity::class.java, opened).setup()
        TestLine.until("the SIP call") { SipCallObserver.callsMap.keys.any { it.endsWith("2025550188") } }
    }

    @Test
    fun theWatchsCallRequestForAThreadCallsItsNumber() {
        // Grants the same permissions as callingLine. This line is set up by hand because a
        // message must reach it before home opens.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CALL_PHONE)
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550139")).first()
        TestLine.adk.deliverMessage("+12025550199", line, "Call me")
        TestLine.adk.setE911Status(line, "1")
        // The network's return starts the sync that brings the delivered message into the app.
        TestLine.networkComesBack()
        TestLine.until("the message synced") { messages().size == 1 }
        TestLine.home()
        TestLine.readyToCall()
        // The thread object from GET_THREADS is sent back unchanged as MAKE_CALL's data.
        val thread = answer("GET_THREADS")["data"].asJsonArray.single()
        shadowOf(app).clearNextStartedActivities()
        watchAsks("MAKE_CALL", thread)
        // waitFor polls until any activity starts, and that first activity must be the call
        // screen.
        val opened = waitFor("the call screen") { shadowOf(app).nextStartedActivity }
        assertEquals(ManageCallScreenActivity::class.java.name, opened.component?.className)
        Robolectric.buildActivity(ManageCallScreenActivity::class.java, opened).setup()
        TestLine.until("the SIP call") { SipCallObserver.callsMap.keys.any { it.endsWith("2025550199") } }
    }

    @Test
    fun theWatchsContactsRequestsAreAnsweredWithTheContactAndItsNumber() {
        TestLine.activate("+12025550130")
        // No contacts yet: the watch still gets its (empty) list.
        assertEquals(0, answer("GET_CONTACTS")["data"].asJsonArray.size())
        // Saves the contact through the app's own screens, driven by the compose rule.
        TestLine.savedContact(compose, "Ada", "2025550188")
        val contacts = answer("GET_CONTACTS")
        assertEquals("GET_CONTACTS", contacts["dataType"].asString)
        val contact = contacts["data"].asJsonArray.single().asJsonObject
        assertEquals("Ada", contact["name"].asString.trim())
        // The watch opens the contact: it asks for its numbers with the contact's id.
        val id = contact["get_id"].asLong
        // The id is sent as a quoted JSON string, even though it was read as a number.
        val data = answer("GET_CONTACT_DATA", "\"$id\"")
        assertEquals("GET_CONTACT_DATA", data["dataType"].asString)
        val number = data["data"].asJsonArray.single().asJsonObject
        assertEquals(id, number["recipientContactId"].asLong)
        // Only the last ten digits are compared, so any prefix on the stored number is ignored.
        assertEquals("2025550188", number["recipientPhoneNumber"].asString.filter(Char::isDigit).takeLast(10))
    }

    @Test
    fun theWatchsRecentsRequestIsAnsweredWithTheLinesCalls() {
        // The call is recorded on the server before activation, so it can reach the app only
        // through the sync.
        TestLine.adk.recordCall(TestLine.adk.firstLineOf("+12025550133"), "+12025550193", 30)
        TestLine.activate("+12025550133")
        // The network's return runs the re-onboarding sync, which brings the switch's call records into recents.
        TestLine.networkComesBack()
        // Waits for exactly one call group row for the current identity.
        TestLine.until("the call in recents") {
            app.contentResolver.query(com.sydera.myids.datacalls.calldeatils.datalayer.provider.CallsContentProvider.CallsUris.CALL_GROUPS_URI,
                null, "call_groups.identity=?", arrayOf(com.sydera.myids.coreapplication.MyIDsApplication.getCurrentIdentityId().toString()), null)?.use { it.count } == 1
        }
        val reply = answer("GET_RECENT_CALLS")
        assertEquals("GET_RECENT_CALLS", reply["dataType"].asString)
        // Numbers are compared as digits only, so the plus sign of the E.164 form drops out.
        assertEquals(listOf("12025550193"), reply["data"].asJsonArray.map { it.asJsonObject["recipientE164PhoneNumber"].asString.filter(Char::isDigit) })
    }

    @Test
    fun theWatchsThreadsAndMessagesRequestsAreAnsweredWithTheLinesThreadAndItsMessages() {
        syncedMessage("+12025550194", "+12025550134", "On my wrist")
        val reply = answer("GET_THREADS")
        assertEquals("GET_THREADS", reply["dataType"].asString)
        val thread = reply["data"].asJsonArray.single().asJsonObject
        assertEquals("On my wrist", thread["msg_body"].asString)
        assertEquals("12025550194", thread["e164_phone_number"].asString.filter(Char::isDigit))
        // The watch opens the thread: it asks for its messages with the thread it got.
        val messages = answer("GET_MESSAGES", thread)
        assertEquals("GET_MESSAGES", messages["dataType"].asString)
        assertEquals(listOf("On my wrist"), messages["data"].asJsonArray.map { it.asJsonObject["msg_body"].asString })
    }

    @Test
    fun aReplyFromTheWatchIsSentIntoItsThread() {
        syncedMessage("+12025550195", "+12025550135", "Still there?")
        val thread = answer("GET_THREADS")["data"].asJsonArray.single().asJsonObject
        // The thread object itself, carrying a new msg_body, becomes the SEND_MESSAGE request.
        thread.addProperty("msg_body", "Yes, on my wrist")
        watchAsks("SEND_MESSAGE", thread)
        // Sent with watchAsks rather than answer, because the effect checked is the stored row,
        // not a data layer reply.
        waitFor("the reply stored") { messages().takeIf { it.size == 2 } }
        // The reply is outgoing (direction 2) in the same thread.
        assertEquals(listOf("Still there?|1", "Yes, on my wrist|2"), messages().map { it.second })
        // Both rows share one thread id, so the reply joined the incoming message's thread.
        assertEquals(1, messages().map { it.first }.distinct().size)
    }

    @Test
    fun aConversationStartedOnTheWatchContinuesTheNumbersThreadOrStartsANewOne() {
        syncedMessage("+12025550196", "+12025550137", "Hello")
        // Sends INITIATE_MESSAGE_THREAD for a number and returns the _id in the
        // UPDATED_THREAD_DATA reply.
        val start = { number: String ->
            val reply = answer("INITIATE_MESSAGE_THREAD", """{"name":"$number","recipientPhoneNumber":"$number","contactPhotoUri":""}""")
            assertEquals("UPDATED_THREAD_DATA", reply["dataType"].asString)
            reply["data"].asJsonObject["_id"].asLong
        }
        // For the number that already has a message, the returned id must equal that message's
        // thread id.
        assertEquals(messages().single().first, start("+12025550196"))
        assertEquals(0L, start("+12025550197"))   // no thread yet: the watch's first message makes it
    }

    @Test
    fun anIncomingCallIsAnsweredFromTheWatch() {
        callingLine("+12025550138")
        TestLine.readyToCall()
        // Injects an incoming INVITE into the SIP account, as if the number were calling.
        SipHelper.getAccount()!!.receiveCall("sip:+12025550198@localhost", "INVITE sip:q0@localhost SIP/2.0\r\n")
        // The ringing call's notification is up (the call the watch then accepts).
        TestLine.until("the ringing call") { com.sydera.myids.util.CallUtil.currentCallInfo?.phoneNumber?.filter(Char::isDigit)?.endsWith("2025550198") == true }
        shadowOf(app).clearNextStartedActivities()
        watchAsks("ACCEPT_CALL")
        // Read at once without waiting, so the accept must start the call screen before watchAsks
        // returns.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ManageCallScreenActivity::class.java.name, opened?.component?.className)
        Robolectric.buildActivity(ManageCallScreenActivity::class.java, opened).setup()
        // The accept counts only once the SIP call for that number reports completed.
        TestLine.until("the answered call") { SipCallObserver.findCallByNumber("12025550198")?.completed == true }
    }

    @Test
    fun aCallRingingOnTheCallScreenIsAnsweredFromTheWatchWithoutEndingThePhonesTelecomCall() {
        callingLine("+12025550129")
        TestLine.readyToCall()
        shadowOf(app).clearNextStartedActivities()
        // Reset so the final assertion sees only what this call and its screen do to the flag.
        com.sydera.myids.util.CallUtil.callInProgress = false
        // Drains started activities up to the call screen. Other started activities are read and
        // dropped, and null means none has started yet.
        val callScreen = { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == ManageCallScreenActivity::class.java.name } }
        SipHelper.getAccount()!!.receiveCall("sip:+12025550199@localhost", "INVITE sip:q0@localhost SIP/2.0\r\n")
        // The call rings on the call screen; the watch's accept then reaches that screen, brought to the front.
        val ringing = waitFor("the call screen the call rings on") { callScreen() }
        // The controller is kept so the watch's accept can be delivered to it as a new intent and
        // the screen torn down afterwards.
        val screen = Robolectric.buildActivity(ManageCallScreenActivity::class.java, ringing).setup()
        TestLine.until("the ringing call") { com.sydera.myids.util.CallUtil.currentCallInfo != null }
        watchAsks("ACCEPT_CALL")
        // The accept starts the call screen again, and passing that intent through newIntent
        // stands for bringing the running screen to the front.
        screen.newIntent(waitFor("the watch's accept") { callScreen() })
        TestLine.until("the answered call") { SipCallObserver.findCallByNumber("12025550199")?.completed == true }
        // Teardown is where the phone's telecom call could be ended, so the flag is checked only
        // after destroy.
        screen.pause().stop().destroy()
        assertFalse("the phone's telecom call was ended", com.sydera.myids.util.CallUtil.callInProgress)
    }

    /** A call that a test leaves up would stand in the next one's way (one app process for the class's tests). */
    @After
    fun endCalls() {
        TestLine.endAllCalls()
    }

    @Test
    fun theOpeningWatchLearnsWhetherTheAppIsSetUp() {
        // Before any activation the reply is false; after a line is activated, the same request
        // returns true.
        assertEquals(false, answer("GET_ONBOARD_DATA")["data"].asBoolean)
        TestLine.activate("+12025550136")
        assertEquals(true, answer("GET_ONBOARD_DATA")["data"].asBoolean)
    }

    @Test
    fun theWatchsBrandingIconRequestIsAnsweredWithTheBrandingImage() {
        // The branding image the organisation's settings name (company_logo_file), stored as the settings deliver it.
        val logo = java.io.File(app.filesDir, "logo.png")
        // A 4 by 3 PNG, so the decoded reply can be recognised by its size.
        logo.outputStream().use { android.graphics.Bitmap.createBitmap(4, 3, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // Fires the preference callback for company_logo_file with the file's path, as a settings
        // update would.
        com.sydera.myids.util.AppPreferences.prefs.dispatchCallback("company_logo_file", logo.path)
        val reply = answer("BRANDING_ICON")
        assertEquals("BRANDING_ICON", reply["dataType"].asString)
        // The reply carries the image as Base64. Decoding it and reading it as a bitmap must give
        // back the 4 by 3 size.
        val icon = android.util.Base64.decode(reply["data"].asString, android.util.Base64.DEFAULT)
            .let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(4 to 3, icon.width to icon.height)
    }

    /** A line [number] that may call, activated with its E911 status set at the server, and its home screen opened. */
    private fun callingLine(number: String) {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CALL_PHONE)
        // Activates the line and sets E911 status 1 on its first identity at the server, then
        // opens home, which reads that status.
        TestLine.adk.setE911Status(TestLine.adk.identitiesOf(TestLine.activate(number)).first(), "1")
        TestLine.home()
    }

    /** A message from [from] that the server holds for a line [number], synced into the app once the line is activated. */
    private fun syncedMessage(from: String, number: String, text: String) {
        // Delivered at the server before activation, so only the sync after networkComesBack can
        // bring it in.
        TestLine.adk.deliverMessage(from, TestLine.adk.firstLineOf(number), text)
        TestLine.activate(number)
        TestLine.networkComesBack()
        // messages() counts every stored message, so this expects the store to be empty before the
        // sync.
        TestLine.until("the message synced") { messages().size == 1 }
    }

    /** The phone's first reply to the watch's request ([watchAsks]). */
    private fun answer(type: String, data: Any = "\"\""): com.google.gson.JsonObject {
        // Cleared first, so the reply read below belongs to this request and not to an earlier
        // one.
        DataLayer.replies.clear()
        watchAsks(type, data)
        // Polls until a reply is put. firstOrNull gives null while the list is still empty.
        return JsonParser.parseString(waitFor("the reply to $type") { DataLayer.replies.firstOrNull() }).asJsonObject
    }

    /** (thread id, body|direction) of each stored message, oldest first. */
    private fun messages(): List<Pair<Long, String>> =
        app.contentResolver.query(com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider.ContentUris2.messagesUri,
            arrayOf("thread_id", "msg_body", "msg_direction"), null, null, "_id")!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(0) to "${c.getString(1)}|${c.getInt(2)}" else null }.toList()
        }

    /** The Wear OS data layer (Google Play services, not on the JVM): keeps the JSON of each data item the app puts. */
    @Implements(Wearable::class)
    class DataLayer {
        companion object {
            /**
             * A thread-safe list, because the test polls it while the app's code adds to it.
             */
            val replies = java.util.concurrent.CopyOnWriteArrayList<String>()

            @JvmStatic @Implementation
            fun getDataClient(context: Context): DataClient = object : DataClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
                override fun putDataItem(request: PutDataRequest): Task<DataItem> {
                    // Each put must carry exactly one asset, and that asset's bytes are the reply
                    // JSON the tests parse.
                    replies.add(String(request.assets.values.single().zza()!!))   // the asset's bytes (its only accessor)
                    // Returns an already completed task whose data item echoes the request's uri
                    // and data, so the app's success path runs.
                    return Tasks.forResult(object : DataItem {
                        override fun getUri() = request.uri
                        override fun getData() = request.data
                        override fun getAssets(): Map<String, DataItemAsset> = emptyMap()
                        override fun setData(data: ByteArray?) = this
                        override fun freeze() = this
                        override fun isDataValid() = true
                    })
                }
                override fun addListener(l: OnDataChangedListener): Task<Void> = TODO()
                override fun addListener(l: OnDataChangedListener, uri: Uri, filter: Int): Task<Void> = TODO()
                override fun deleteDataItems(uri: Uri): Task<Int> = TODO()
                override fun deleteDataItems(uri: Uri, filter: Int): Task<Int> = TODO()
                override fun getDataItem(uri: Uri): Task<DataItem> = TODO()
                override fun getDataItems(): Task<com.google.android.gms.wearable.DataItemBuffer> = TODO()
                override fun getDataItems(uri: Uri): Task<com.google.android.gms.wearable.DataItemBuffer> = TODO()
                override fun getDataItems(uri: Uri, filter: Int): Task<com.google.android.gms.wearable.DataItemBuffer> = TODO()
                override fun getFdForAsset(asset: Asset): Task<GetFdForAssetResponse> = TODO()
                override fun getFdForAsset(asset: DataItemAsset): Task<GetFdForAssetResponse> = TODO()
                override fun removeListener(l: OnDataChangedListener): Task<Boolean> = TODO()
            }
        }
    }
}
