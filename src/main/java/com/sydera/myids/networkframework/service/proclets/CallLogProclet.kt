/*
 * Logs a finished phone call into the local call store and then notifies the rest of the app. The
 * companion's logCall drops repeated session ids and wraps the call in an intent for the
 * BackProcessorService. handleIntent reads the call back out of that intent and passes it to
 * logCall2. SIP calls are inserted directly, while TDM calls first get their number resolved
 * through a guest-number lookup that ends in logMinutesCall. Every inserted call is followed by
 * updateCalls, which reloads missed-call counts and publishes an event on FlowBus.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.datacalls.calldeatils.datalayer.provider.CallsContentProvider
import com.sydera.myids.datacalls.util.ConferenceDialHelper
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.isSecurityPassSet
import com.sydera.myids.model.Identity
import com.sydera.myids.model.Relationship
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.networkframework.service.events.ExtraConstants
import com.sydera.myids.networkframework.service.receivers.CallCountMonitor
import com.sydera.myids.networkframework.service.receivers.TdmCallReceiver
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.StringUtils
import call.GuestNumberListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CallLogProclet : BaseProclet() {
    /**
     * Parent job of the IO scope used by UpdateCallsRunner; the scope is built lazily from it on
     * first use.
     */
    val job = Job()
    val scope by lazy {
        createScope(this)
    }

    override fun handleIntent(intent: Bundle?) {
        // The key must match the extra written in logCall.
        val call = intent?.getParcelable<Calls>("com.sydera.myids.networkframework.service.extra.CALL")
        logCall2(call)
    }


    /**
     * Rewrites the recipient to the configured conference dial string when that string's primary
     * number contains the recipient, then inserts the call; any exception is logged and the call
     * is left uninserted.
     */
    private fun insertCall(call: Calls?) {
        if (call != null) {
            try {
                val remoteConfig = MyIDsApplication.getRemoteConfig()
                val globalSettings = remoteConfig?.getGlobalSettings()
                val contactEmail = globalSettings?.getContactEmail()
                if (!TextUtils.isEmpty(contactEmail)) {
                    // resolve the actual number of a conference dial string
                    val isconferenceNumber = ConferenceDialHelper.getInstance()?.containsSeparator(contactEmail)
                    if (isconferenceNumber == true) {
                        val actualNumber = ConferenceDialHelper.getInstance()
                            ?.getPrimaryNumber(contactEmail)
                        if (actualNumber != null) {
                            E164NumberRules.formatNumber(actualNumber)
                            if (contactEmail != null && contactEmail.trim().isNotEmpty()) {
                                // A null recipientPhoneNumber throws here and lands in the catch
                                // below, so the call is not inserted.
                                if (actualNumber.contains(call.recipientPhoneNumber!!)) {
                                    MLog.logInfoIfAllowed(
                                        TAG,
                                        "logCall() - dialed .." + contactEmail + "...insertCall..." + call.recipientPhoneNumber
                                    )
                                    // The full dial string replaces the bare number, so the stored
                                    // call keeps the conference separator and its suffix.
                                    call.recipientPhoneNumber = contactEmail
                                    globalSettings?.isPasswordLocked()
                                }
                            }
                        }
                    }
                }
                MLog.logInfoIfAllowed(TAG, "CLI Type : " + call.cliType)
                call.insert()
            } catch (e: Exception) {
                MLog.logError(TAG, "insertCall exception" + e.message)
            }
        }
    }

    /**
     * One call is logged at a time per instance. logCall registers only one instance
     * per action.
     */
    @Synchronized
    private fun logCall2(call: Calls?) {
        try {
            MLog.logInfoIfAllowed(TAG, "logCall(" + call?.recipientPhoneNumber + ")")

            // Old logged calls are pruned on each logging pass, before the new call is inserted.
            CallsContentProvider().deleteOldLoggedCalls(MyIDsApplication.getAppContext()!!)

            if (call !=null && call.sip) {
                MLog.logInfo(TAG, "logCall SIP CALL")
                MLog.logInfoIfAllowed(TAG, "Logging SIP call: " + call.recipientPhoneNumber)

                // An identity below 1 counts as unset and falls back to the app's current
                // identity.
                if (call.identity < 1) {
                    val id = MyIDsApplication.getCurrentIdentityId()
                    MLog.logInfoIfAllowed(
                        TAG,
                        "Call does not have an identity!! Had to set the SIP call Identity to the current identity " + id + "!"
                    )
                    call.identity = id
                }

                // SIP calls skip the excluded-number check and the guest-number lookup, and go
                // straight to insert and refresh.
                insertCall(call)
                updateCalls()
                return
            }

            MLog.logInfo(TAG, "logCall TDM CALL")

            val nationalNr = call?.recipientPhoneNumber

            // excluded numbers are logged as they are, without resolving a guest number
            if (!StringUtils.isNullOrEmpty(nationalNr)) {
                val excludedNumbers = AppPreferences.getUnknownNumbers()
                // A case-insensitive match logs the call with empty guest and caller numbers. The
                // recipient then stays as given unless a security key is configured, because an
                // empty guest number does not overwrite it.
                for (s in excludedNumbers) {
                    if (s.equals(nationalNr, ignoreCase = true)) {
                        logMinutesCall("", call, "")
                        return
                    }
                }
            }
            // The recipient number is replaced by the label of the result before the guest lookup,
            // so later steps see the resolved form.
            val e164Number = Identity.checkRelationshipInIdRange(nationalNr, tag = "LogCallService")
            val number = e164Number.label

            if (call != null) {
                call.recipientPhoneNumber = number
            }

            val actualCallerNumber = number
            val relation = Relationship()
            relation.getGuestNumber2(actualCallerNumber, object : GuestNumberListener {
                override fun onGuestNumberAvailable(guestNumber: String?) {
                    MLog.logInfoIfAllowed(TAG, "onGuestNumberAvailable Calling: $guestNumber")

                    val callSessionId = call?.callSessionId
                    if (callSessionId != null) {
                        // Checks the stored calls for this session id, on top of the in-memory
                        // check in logCall. A call with a null session id is never logged on this
                        // path.
                        if (!Calls().checkSessionIdExist(callSessionId)) {
                            logMinutesCall(guestNumber, call, actualCallerNumber)
                            MLog.logInfo(TAG, "EnableLookUpService " + UserCache.getUser().getEnableUserLookUpService())
                        } else {
                            MLog.logInfo(TAG, "call id is already existed")
                        }
                    }
                }
            })
        } catch (e: Exception) {
            MLog.logError(TAG, "logCall exception " + e.message)
        } finally {
            // The call is closed when logCall2 returns, whichever branch was taken.
            call?.close()
        }
    }

    private fun updateCalls() {
        try {
            MyIDsApplication.getExecutor()
                ?.execute(
                    UpdateCallsRunner()
                )
        } catch (e: Exception) {
            MLog.logError(TAG, "updateCalls exception" + e.message)
        }
    }

    /**
     * Picks the number to store, stamps the current user's identity, inserts the call and
     * refreshes counts. It returns true on every path that does not throw.
     */
    private fun logMinutesCall(
        guestNumber: String?,
        call: Calls?,
        actualCallerNumber: String?
    ): Boolean {
        val dialer = ConferenceDialHelper()

        var guestNumber = guestNumber
        val isValidPhoneNumber = dialer.isValidPhoneNumber(call?.recipientPhoneNumber)

        // When the recipient is a valid number and a security key value is configured, that value
        // takes the place of the guest number from the lookup.
        if (isValidPhoneNumber) {
            val securityPassSet: String? =
                MyIDsApplication.getRemoteConfig()?.getGlobalSettings()?.getSecurityKeyValue()

            if (securityPassSet != null) {
                MyIDsApplication.getRemoteConfig()
                    ?.getGlobalSettings()?.isSecurityPassSet
                guestNumber = securityPassSet
            }
        }

        run {
            val identityfilter = UserCache.getUser()
            val currentIdentity = identityfilter?._id
            // Throws if there is no cached user or its id is null. This is outside insertCall's
            // try, so the exception goes to the caller.
            call?.identity = currentIdentity!!
        }
        if (!TextUtils.isEmpty(guestNumber) && call != null) {
            call.recipientPhoneNumber = guestNumber
        }
        // outgoing calls without a session id are synced later instead
        if (call != null && !call.incoming) {
            // The check only applies to outgoing calls; incoming calls without a session id are
            // still inserted.
            if (StringUtils.isNullOrEmpty(call.callSessionId)) {
                MLog.logInfo(
                    TAG,
                    "logMinutesCall We are not inserting this call bcz we do not have session id, we will sync with API or Push"
                )
                return true
            }
        }
        insertCall(call)

        if (call != null && call.incoming) {
            MLog.logInfo(
                TAG,
                "logCall() - Relationship number for updating contact: " + actualCallerNumber
            )
            // The native contact label is keyed by a "+"-prefixed number, so for example "441234"
            // becomes "+441234", while "+441234" is passed as it is. A null guest number throws
            // here.
            if (!actualCallerNumber!!.contains("+")) {
                ContactsUtil.updateNativeRelationshipLabel("+$actualCallerNumber", guestNumber!!)
            } else {
                ContactsUtil.updateNativeRelationshipLabel(actualCallerNumber, guestNumber!!)
            }
        }

        // The range check starts only once no native call is ongoing.
        if (TdmCallReceiver.ongoingCallCount() == 0L) {
            CheckRelationRangeProclet.start()
        }

        updateCalls()

        return true
    }

    /**
     * Runs on the application executor so the count reload does not block the logging thread. The
     * event itself is published from a coroutine in the instance's IO scope.
     */
    private inner class UpdateCallsRunner : Runnable {
        override fun run() {
            try {
                val event = ExtraConstants()
                CallCountMonitor().loadMissedCallCounts(MyIDsApplication.getAppContext())
                scope.launch {
                    FlowBus.publish(event)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object LogCallCompanion {
        /**
         * Session ids handed to the service so far, shared by every caller of logCall.
         */
        val processedCallIds: HashSet<String> = HashSet()

        /**
         * Hands the call to the BackProcessorService to be logged, unless a call
         * with the same session id was already handed over.
         */
        fun logCall(call: Calls?, tagFrom: String) {
            MLog.logInfo(TAG, "startActionLogCall tagFrom : " + tagFrom)
            MLog.logInfo(TAG, "This call ID-1 : " + call?.callSessionId)
            // A call with a null session id never matches and is never added, so such calls are
            // always passed on.
            if (processedCallIds.contains(call?.callSessionId)) {
                MLog.logInfo(TAG, "This call ID already processed by other place so ignore: "+ call?.callSessionId)
                return
            }
            MLog.logInfo(TAG, "startActionLogCall we will continue to insert")
            call?.callSessionId?.let { processedCallIds.add(it) }
            MLog.logInfoIfAllowed(TAG, "startActionLogCall(CLI : " + call?.cliNumber + ")")
            MLog.logInfoIfAllowed(
                TAG,
                "startActionLogCall(Actual Number: " + call?.recipientPhoneNumber + ")"
            )

            val context = MyIDsApplication.getAppContext()

            val intent = Intent(context, BackProcessorService::class.java)
            intent.putExtra("com.sydera.myids.networkframework.service.extra.CALL", call)
            intent.action = ACTION_LOG_CALL
            // A CallLogProclet is registered only if none exists for the action, so later intents
            // reach the already registered instance and its synchronized logCall2.
            BackProcessorService.ServiceHelper
                .also {helper->
                    if (!helper.hasProclet(ACTION_LOG_CALL)) {
                        helper.registerProclet(ACTION_LOG_CALL, CallLogProclet())
                    }
                    helper.startAction(context, intent)
                }
        }

        /**
         * The scope combines the IO dispatcher with the instance's job, so cancelling that job
         * cancels every FlowBus publish it launched.
         */
        private fun createScope(service: CallLogProclet): CoroutineScope {
            return CoroutineScope(Dispatchers.IO + service.job)
        }

        private val TAG = "LogCallService"
        private val ACTION_LOG_CALL = "com.sydera.myids.networkframework.service.action.logCall"
    }

}
