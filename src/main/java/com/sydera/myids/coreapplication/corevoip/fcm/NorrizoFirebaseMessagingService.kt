/*
 * Receives Firebase Cloud Messaging pushes and token refreshes, and passes each one to the app's
 * call, SIP, SMS, voicemail or E911 handlers. A data push must carry a non-empty "message" entry.
 * An optional "type" entry is checked first for end-call and call-log pushes; otherwise the prefix
 * of the message text picks the handler. End-call and call-log pushes are parsed as JSON call
 * feedback, matched against local call rows or inserted through a lazily built repository, and may
 * schedule a delayed notification on the main thread. A changed token is stored and sent to the
 * server, and when voicemail is enabled it starts one registration for each qualifying identity.
 */
package com.sydera.myids.coreapplication.corevoip.fcm

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.coreapplication.corevoip.sip.SipService
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.messaging.messagestab.datalayer.ActivationResponseHandler
import com.sydera.myids.model.Identity
import com.sydera.myids.network.callFeedback.CallFeedbackLog
import com.sydera.myids.network.e911LastCalled.GetE911LastCalledWorker
import com.sydera.myids.network.onboardingclient.updateUserDevice.UpdateUserDeviceClient
import com.sydera.myids.networkframework.service.events.SmsReadStatusImpl as SmsReadStatusHandler
import com.sydera.myids.networkframework.service.receivers.TdmCallReceiver
import com.sydera.myids.onboarding.datalayer.CallLogSyncDBHelper
import com.sydera.myids.onboarding.datalayer.repo.RegisterVvmRepo
import com.sydera.myids.onboarding.domainlayer.RegisterVvmUseCase
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FirebaseUtil
import com.sydera.myids.util.NotificationHelper
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.StringUtils
import com.sydera.myids.vvm.domainlayer.sms.SmsMessageBody
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.permissions.PermissionsUtil
import pushtest.PushTestSettings

/**
 * Firebase Messaging Service class
 */

class NorrizoFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Built on first use and then shared by the call-matching and push-insert paths, so both write
     * through one helper instance.
     */
    private val callLogRepository: CallLogSyncDBHelper by lazy {
        CallLogSyncDBHelper()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        MLog.logInfo(TAG, "FCM onMessageReceived")
        // Exceptions thrown while parsing or routing are logged here rather than thrown back to
        // the messaging service.
        try {
            // Check if message contains a data payload.
            if (remoteMessage.data != null && remoteMessage.data.isNotEmpty()) {
                MLog.logInfoIfAllowed(
                    TAG,
                    "Message data payload: " + remoteMessage.data
                )
                MLog.logInfoIfAllowed(
                    TAG,
                    "Message data whole payload: $remoteMessage"
                )
                val message = remoteMessage.data["message"]
                // Defaults to an empty string when the payload has no "type" key, so every
                // type-based check in handleDataMessage is skipped and routing falls back to the
                // message prefix.
                var type: String? = ""
                if (remoteMessage.data.containsKey("type")) {
                    type = remoteMessage.data["type"]
                    MLog.logInfo(TAG, "Message TYPE found")
                } else {
                    MLog.logInfo(TAG, "Message TYPE not found")
                }
                // A push whose "message" entry is missing or empty is dropped after logging, even
                // if "type" is present.
                if (!TextUtils.isEmpty(message)) {
                    handleDataMessage(message, type, remoteMessage)
                }
            }
        } catch (e: Exception) {
            MLog.logError(TAG, "onMessageReceived exception: " + e.message)
        }
    }

    override fun onNewToken(token: String) {
        MLog.logInfoIfAllowed(TAG, "Refreshed token: $token")
        handleTokenRefresh(token)
    }

    /**
     * Does nothing more when the token equals the one already held in global settings. Otherwise
     * it stores the token and, only once the app is configured, sends it to the server and
     * re-registers visual voicemail.
     */
    private fun handleTokenRefresh(token: String) {
        MLog.logInfoIfAllowed(TAG, "" + token)
        // Created before the try so the finally block closes it on every exit, including the early
        // return for an unchanged token.
        val user: Identity = Identity()
        try {
            val existing = MyIDsApplication.remoteConfig?.globalSettings?.myidToken
            MLog.logInfo(TAG, "afterStart FCM: " + Date().time)
            if (TextUtils.equals(existing, token)) {
                //Nothing to do , this is not a new token.
                return
            }

            MyIDsApplication.remoteConfig?.globalSettings?.setMyidToken2(token)
            if (MyIDsApplication.remoteConfig?.globalSettings?.isConfigured == true) {
                UpdateUserDeviceClient().callUpdateToken()
                if (MyIDsApplication.remoteConfig?.globalSettings?.isEnableVvm == true) {
                    AppPreferences.refreshUserPreferences()
                    // The boolean from get gates the loop, and the do-while tests the current
                    // identity before each next() call. Each identity with both vvmEnabled and
                    // voicemailAllowed launches its own registration, so two such identities start
                    // two separate coroutines.
                    val exists = user.get(null, null, null)
                    if (exists) {
                        do {
                            if (user.vvmEnabled && user.voicemailAllowed) {
                                registerVVMCall()
                            } else {
                                MLog.logInfo(TAG, "Identity doesn't allow VVM")
                            }
                        } while (user.next())
                    }
                }
            }
        } catch (e: Exception) {
            MLog.logInfo(
                TAG,
                "Failed to complete token refresh: " + e.localizedMessage
            )
        } finally {
            user.close()
        }
    }

    /**
     * Runs on SipAppCreator.scope rather than a scope tied to this service, so the registration
     * continues after the callback returns. A fresh repository, response handler and use case are
     * built for each launch.
     */
    private fun registerVVMCall() {
        SipAppCreator.scope.launch() {
            val repo = RegisterVvmRepo()
            val handler = ActivationResponseHandler()
            val useCase = RegisterVvmUseCase(repo, handler)
            MLog.logInfo(TAG, "registerVVMCall  API started: ")
            useCase.registerVvmApi()
        }
    }

    /**
     * Routing order matters: type ENDCALL first, then type CALLLOG, then message prefixes. A push
     * whose type starts with ENDCALL is treated as an end call even if its message starts with
     * WAKEUP. Matching uses startsWith, so a type such as "ENDCALL_X" also qualifies.
     */
    private fun handleDataMessage(
        message: String?,
        type: String?,
        remoteMessage: RemoteMessage
    ) {
        try {
            val user = UserCache.getIdentity()
            if (message != null) {
                if (!TextUtils.isEmpty(type)) {
                    // End-call pushes are processed on the calling thread and return before any
                    // prefix routing.
                    if (type!!.startsWith(ENDCALL)) {
                        MLog.logInfo(TAG, "end call push notification received")
                        endCallPushProcessing(user!!, message, type)
                        return
                    }
                }

                if (!TextUtils.isEmpty(type)) {
                    if (type!!.startsWith(CALLLOG)) {
                        MLog.logInfo(
                            TAG,
                            "end call push notification received so startActionLogCall LogCallService"
                        )
                        // Launched so this method returns at once. An exception inside the
                        // coroutine would not reach the outer try, hence the inner catch. Parsing
                        // and database work run on IO, and addCallLog runs back on Main only after
                        // that work completes.
                        CoroutineScope(Dispatchers.Main).launch() {
                            try {
                                withContext(Dispatchers.IO) {
                                    endCallPushProcessing(user!!, message, type)
                                }
                                addCallLog(remoteMessage)
                            } catch (e: Exception) {
                                MLog.logError(TAG, "##FCM call log exception: $e")
                            }
                        }
                        // Returning keeps a call-log push from also falling into the
                        // message-prefix routing below.
                        return
                    }
                }
                // A push-test message only enables the push-test settings; no other handler runs
                // for it.
                if (message.startsWith(PUSHTEST)) {
                    MLog.logInfo(TAG, "##FCM Message inside FCM_PUSHTEST loop")
                    PushTestSettings.setEnabled(true)
                } else {
                    // A WAKEUP message whose type starts with WAKEUP_CALL goes to the preferences
                    // wake-up handler and returns. Any other WAKEUP message falls through to the
                    // SIP wake-up below, which uses the RegisterIfRequired strategy.
                    if (message.startsWith(WAKEUP) && !TextUtils.isEmpty(type)) {
                        if (type!!.startsWith(WAKEUP_CALL)) {
                            MLog.logInfo(TAG, "##FCM Message inside FCMWAKE_call loop")
                            AppPreferences.instance.handleWakeUpCall(TAG)
                            return
                        }
                    }
                    if (message.startsWith(WAKEUP)) {
                        MLog.logInfo(TAG, "##FCM Message inside FCMWAKE loop")
                        SipService.getInstance().wakeUpSipOnFcmPush(SipService.WakeUpStrategy.RegisterIfRequired)
                    } else if (message.startsWith(SMS_READSTATUS_PREFIX)) {
                        MLog.logInfo(TAG, "##FCM Message inside FCM_SMS_READSTATUS loop")
                        SmsReadStatusHandler.enqueueStatusUpdate(this, message)
                    } else if (message.startsWith(TDMCALL)) {
                        MLog.logInfo(TAG, "##FCM Message inside FCM TDM_CALL_PUSH loop")
                        TdmCallReceiver.parseTdmPush(message)
                    } else if (message.startsWith(E911)) {
                        MLog.logInfo(TAG, "##FCM Message inside FCM E911 24hrs loop")
                        // The work is scheduled only when the cached identity's e91124HrsEnabled
                        // flag is false.
                        if (!user?.e91124HrsEnabled!!) {
                            scheduleE911LastCalledWork()
                        }
                    } else if (message.startsWith("SMS:DELETED:") && AppPreferences.instance.getPreferences().getDeleteMessageFlag()) {
                        MLog.logInfo(TAG, "##FCM Message inside DELETED_SMS")
                        FirebaseUtil.parseDeletedMessages(message)
                    } else {
                        // Any message matching none of the known prefixes is handled as a text
                        // message.
                        MLog.logInfo(TAG, "##FCM Message inside handleTextMessage")
                        SmsMessageBody.handleTextMessage(message, this)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            MLog.logError(TAG, "##FCM Message exception: $e")
        }
    }

    /**
     * Parses the message as a CallFeedbackLog and reports its id to TdmCallReceiver. For an
     * end-call push it then links the call to a local row; for a call-log push it decides whether
     * a notification is warranted. In both cases a notification is posted only when prefGFlag is
     * true.
     */
    private fun endCallPushProcessing(user: Identity, message: String, type: String?) {
        try {
            MLog.logInfo(TAG, "inside endCallPushProcessing")
            val gson = Gson()
            var callLog: CallFeedbackLog? = null
            var isEndCallNotificationPush = false
            isEndCallNotificationPush = type!!.startsWith(ENDCALL)
            if (!TextUtils.isEmpty(message)) {
                callLog = gson.fromJson(message, CallFeedbackLog::class.java)
                TdmCallReceiver.handleCallFeedback(callLog.id)
                var showCallLogNotification = false
                if (isEndCallNotificationPush) {
                    updateLatestMintsCallSessionId(callLog, user)
                } else {
                    //isCallLogPushNotification
                    if (!StringUtils.isNullOrEmpty(callLog.s)) {
                        showCallLogNotification =
                            callLog.s!!.contains(
                                PhoneUtil.keepDigits(user.number)!!
                            )
                    }
                    // True only for an "ANSWER" status with a non-empty call mode, and then only
                    // if the mode is "TDM" or the chosen device type is "android". The chosen
                    // field is cgdevtype when the first pass matched, otherwise ansdevtype.
                    // Example: st "ANSWER", callMode "SIP", s holding the user's digits and
                    // cgdevtype "android" gives true whatever ansdevtype holds; the same push with
                    // cgdevtype "ios" gives false.
                    showCallLogNotification =
                        if (!StringUtils.isNullOrEmpty(callLog.st) && callLog.st == "ANSWER" &&
                            !StringUtils.isNullOrEmpty(callLog.callMode) &&
                            (callLog.callMode == "TDM" || if (showCallLogNotification) !StringUtils.isNullOrEmpty(callLog.cgdevtype) && callLog.cgdevtype == "android" else !StringUtils.isNullOrEmpty(
                                callLog.ansdevtype
                            ) && callLog.ansdevtype == "android")
                        ) {
                            true
                        } else {
                            false
                        }
                }
                val showLogNotification =
                    MyIDsApplication.remoteConfig?.globalSettings?.prefGFlag
                MLog.logInfo(
                    TAG,
                    "isCallLogPushNotification show  :$showCallLogNotification  notification enable :$showLogNotification"
                )
                // End-call pushes skip the device-type test and depend only on prefGFlag.
                if ((isEndCallNotificationPush || showCallLogNotification) &&
                    MyIDsApplication.remoteConfig?.globalSettings?.prefGFlag == true
                ) {
                    // The notification is posted on the main looper 3000 ms later. The runnable
                    // calls the companion function, which uses the application context and holds
                    // no reference to this service.
                    val handler = Handler(Looper.getMainLooper())
                    val runnable = Runnable() {
                        showCallLogNotification(message)
                    }
                    handler.postDelayed(runnable, 3000) //3 sec
                } else {
                    MLog.logInfo(
                        TAG,
                        "ELK Address is empty and notification show: false "
                    )
                }
            }
        } catch (e: Exception) {
            MLog.logInfo(TAG, "endCallPushProcessing : " + e.message)
        }
    }

    /**
     * Chooses the number to match. It uses s by default, but switches to the first entry of d when
     * s, reduced by keepDigits, contains the user's number reduced the same way.
     */
    private fun updateLatestMintsCallSessionId(callLog: CallFeedbackLog?, user: Identity) {
        try {
            var number: String? = callLog!!.s;
            if (!TextUtils.isEmpty(callLog.s)) {
                if (PhoneUtil.keepDigits(callLog.s)!!.contains(
                        PhoneUtil.keepDigits(
                            user.number
                        )!!
                    )
                ) {
                    number = callLog.d?.get(0)
                }
            }

            if (!TextUtils.isEmpty(number)) {
                val calls = Calls()
                // A result above -1 is used as the calls._id of the local row to update.
                val latestMintsCallSessionID = calls.getLastMintsCalls(number!!)
                val checkSessionIdExist = calls.checkSessionIdExist(callLog.id!!)
                // Example: a result of 42 with a session id not yet stored updates row 42 with
                // callLog.id. A result of -1, or a session id that is already stored, sends the
                // push to insertPushCallLog instead.
                if (!checkSessionIdExist && latestMintsCallSessionID > -1L) {
                    MLog.logInfo(
                        TAG,
                        " latestMintsCallSessionID Local call ID found"
                    )
                    calls.callSessionId = callLog.id
                    if (!TextUtils.isEmpty(calls.callSessionId)) {
                        MLog.logInfoIfAllowed(
                            TAG,
                            " latestMintsCallSessionID Local call ID is :  " + latestMintsCallSessionID + " and updated " + calls.update(
                                "calls._id=?",
                                arrayOf(latestMintsCallSessionID.toString())
                            )
                        )

                    } else {
                        MLog.logInfoIfAllowed(
                            TAG,
                            " Call Sesssion id is empty while checking from latestMintsCallSessionID function"
                        )
                    }
                } else {
                    MLog.logInfo(
                        TAG,
                        " latestMintsCallSessionID Local call ID did not found and result : $checkSessionIdExist"
                    )
                    callLogRepository.insertPushCallLog(callLog, "MessagingService latestMintsCallSessionID")
                }
            }
        } catch (e: Exception) {
            MLog.logError(
                TAG,
                "updateLatestMintsCallSessionID " + e.message
            )
        }
    }

    /**
     * Inserts a call-log push only when its session id is not already stored and the first entry
     * of d is non-empty. Otherwise the push is logged and dropped.
     */
    private fun insertCallLogFromPush(
        callLog: CallFeedbackLog,
        isOutgoingCall: Boolean,
        user: Identity?,
    ) {
        val calls = Calls()
        val checkSessionIdExist = calls.checkSessionIdExist(callLog.id.toString())
        if (!checkSessionIdExist) {
            if (!callLog.d.isNullOrEmpty()) {
                val destinationNumber =
                    if (callLog.d != null) callLog.d!!.firstOrNull() else null
                if (!StringUtils.isNullOrEmpty(destinationNumber)) {
                    MLog.logInfo(
                        TAG,
                        "latestMintsCallSessionID outGoingCall : $isOutgoingCall"
                    )
                    callLogRepository.insertPushCallLog(callLog, "MessagingService addCallLogs")
                } else {
                    MLog.logInfo(
                        TAG,
                        "processCallLog destinationNumber is EMPTY, So ignoring the PUSH"
                    )
                }
            } else {
                MLog.logInfo(
                    TAG,
                    "Destination number is empty so we are not inserting into call from push"
                )
            }
        } else {
            MLog.logInfo(
                TAG,
                "LogCallService Let us not continue to insert as call is already exist"
            )
        }
    }

    /**
     * Reads and parses the "message" entry from the push again rather than reusing the earlier
     * parse. The outgoing flag is true when s contains the digits of the cached user's number.
     */
    private fun addCallLog(remoteMessage: RemoteMessage) {

        MLog.logInfo(TAG, "add Call log function called")
        val gson = Gson()
        val callFeedbackLogString = remoteMessage.data["message"]
        val callLog = gson.fromJson(callFeedbackLogString, CallFeedbackLog::class.java)
        val user = UserCache.getIdentity()!!
        var isOutgoingCall = false
        if (!StringUtils.isNullOrEmpty(callLog.s)) {
            isOutgoingCall =
                callLog.s!!.contains(PhoneUtil.keepDigits(user.number)!!)
        }

        insertCallLogFromPush(callLog, isOutgoingCall, user)

    }

    private fun scheduleE911LastCalledWork() {
        GetE911LastCalledWorker.addTask()
    }

    /**
     * Each prefix is matched with startsWith against either the type or the message text, as
     * handleDataMessage chooses.
     */
    companion object {
        private const val TAG = "MessagingService"
        private const val WAKEUP = "WAKEUP"
        private const val WAKEUP_CALL = "WAKEUP_CALL"
        private const val PUSHTEST = "PUSHTEST"
        private const val TDMCALL = "TDMCALL"
        private const val ENDCALL = "ENDCALL"
        /**
         * Not private, so code outside this class can reach it through the companion object.
         */
        const val SMS_READSTATUS_PREFIX = "SMS:READSTATUS:"
        private const val E911 = "E911"
        private const val CALLLOG = "CALLLOG"

        /**
         * Show notification for the new call-log.
         * If enabled.
         *
         * @param message
         */

        private fun showCallLogNotification(message: String) {
            // When the permission check is required, the notification is posted only if
            // POST_NOTIFICATIONS is granted. In either branch a null application context means
            // nothing is posted and no error is raised.
            if (PermissionsUtil.isPermissionCheckRequired()) {
                val context = MyIDsApplication.appContext
                if (context != null && ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val notificationManager = NotificationHelper.getInstance()
                    notificationManager!!.pushCallFeedbackNotification(context, message)
                }
            } else {
                val context = MyIDsApplication.appContext
                if (context != null) {
                    val notificationManager = NotificationHelper.getInstance()
                    notificationManager!!.pushCallFeedbackNotification(context, message)
                }
            }
        }
    }
}
