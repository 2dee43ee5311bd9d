/*
 * Runs queued background work by finding a BaseProclet handler for the intent's action in a shared
 * registry and passing it the intent extras. Handlers must be registered through the companion
 * before startAction queues intents for them; an action with no handler is only logged. The
 * companion also holds helpers that save Identity records, set an identity's outbound call
 * mechanism, join call feedback options into one setting and store a token in the remote config. A
 * volatile flag changes only through setServiceRunning.
 */
package com.sydera.myids.networkframework.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.proclets.BaseProclet
import com.sydera.myids.util.AppConstants
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.vvm.services.BaseIntentService

class BackProcessorService : BaseIntentService() {
    /**
     * Not stored: every read calls NetworkChangeCallback.checkNetworkAndAlert again.
     */
    val isDataOnlyEnabled: Boolean
        get() = NetworkChangeCallback.checkNetworkAndAlert()

    override fun onHandleWork(intent: Intent) {
        try
        {
        val action = intent.action
        // An action missing from the registry, or a registry never created because nothing was
        // registered, goes to the log branch.
        if (procletRegistry != null && procletRegistry!!.containsKey(action)) {
            val proclet = procletRegistry!![action]
            val extras = intent.extras
            // Handlers always receive a Bundle; an intent without extras gets an empty one.
            if (extras != null)
                proclet?.handleIntent(extras)
            else proclet?.handleIntent(Bundle())
        } else {
            MLog.logInfoIfAllowed(TAG, "Unknown request: $action")
        }
    }
    catch (e: Exception){
        // Any exception from the lookup or the handler is logged with its message and not
        // rethrown.
        MLog.logInfoJava(TAG,"onHandleWork Exception : " +e.message)
   }
   }
    companion object ServiceHelper {
        private const val TAG = "BackProcessorService"
        /**
         * Created by the first registerProclet call and keyed by intent action; as a companion
         * field it is shared by every service instance.
         */
        private var procletRegistry: HashMap<String?, BaseProclet>? = null
        @Volatile
        private var processing: Boolean = false
        protected const val REQUEST_CODE = 1002
        fun registerProclet(name: String?, proc: BaseProclet) {
            if (procletRegistry == null) procletRegistry = HashMap()
            // The first handler registered under a name wins; later registrations under the same
            // name are ignored.
            if (procletRegistry != null && !procletRegistry!!.containsKey(name)) procletRegistry!![name] =
                proc
        }
        fun hasProclet(name: String?): Boolean {
            return (procletRegistry != null) && (procletRegistry!!.containsKey(name))
        }
        /**
         * A null context does nothing; a null intent makes the !! throw, which is caught and
         * logged.
         */
        fun startAction(context: Context?, intent: Intent?) {
            context?.let {
                try{
                    BaseIntentService.enqueue(context, BackProcessorService::class.java, REQUEST_CODE, intent!!)
                }
                catch (e: Exception){
                    MLog.logInfoJava(TAG,"startAction Exception : " + e.message)
                }
            }
        }
        fun isRunning() : Boolean {
        return processing
        }
        fun setServiceRunning(running: Boolean) {
            processing = running
        }
        fun handleStatus(status: Int) {}
        fun handleResult(status: Int, msg: Int) {}
        fun setInboundSettingEnabled(enabled: Boolean) {}
        /**
         * Looks for a stored row with the same number, using an empty number when identity is
         * null. On a match it takes that row's id, marks myid_token and name with doNotChange, and
         * updates. Otherwise it inserts, and when the contact permission preference is true it
         * updates again with dialerMinutesOn true only if sipPassword is empty. Both objects are
         * closed in finally, even after an error.
         */
        fun saveIdentity(identity: Identity?) {
            val query = arrayOf(identity?.number ?: "")
            val clone = Identity()
            try {
                if (clone.get("number=?", query, null)) {
                    identity?.set_id(clone.get_id())
                    identity?.doNotChange("myid_token")
                    identity?.doNotChange("name")
                    identity?.update(clone.get_id())
                } else if (identity?.insert() == true) {
                    val contactPermissionRequired =
                        AppPreferences.contactPermissionGranted
                    if (contactPermissionRequired) {
                        MLog.logInfoJava(
                            TAG, "Contact permission is granted, " +
                                    "add the identity in database"
                        )
                        identity.dialerMinutesOn =
                            TextUtils.isEmpty(identity.sipPassword)
                        identity.set_id(identity.insertedId())
                        identity.update(identity.get_id())
                    } else {
                        MLog.logInfoJava(
                            TAG, "There is no contact permisison " +
                                    "to access the database"
                        )
                    }
                }
            } catch (e: Exception) {
                MLog.logError(TAG, "saveIdentity: ", e)
            } finally {
                clone.close()
                identity?.close()
            }
        }
        /**
         * Sets 2 when choosing on the dialer is allowed, 1 for the wifi or data labels, and 0 for
         * the minutes label only when user lookup is off; other cases keep the old value, but the
         * identity is updated every time.
         */
        fun applyOutboundCallType(id: Identity, defaultOutbound: String) {
            if (id.ouboundCallsAllowChooseOnDialer) {
                id.callMechanismOut = 2L
            } else if (defaultOutbound == AppConstants.CallType.CALL_TYPE_WIFI.label
                || defaultOutbound == AppConstants.CallType.CALL_TYPE_DATA.label
            ) {
                id.callMechanismOut = 1L
            } else if (defaultOutbound == AppConstants.CallType.CALL_TYPE_MINUTES.label) {
                if (!UserCache.getUser().getEnableUserLookUpService()) {
                    id.callMechanismOut = 0L
                }
            }
            id.update(id.get_id())
        }

        /**
         * Default feedback choices in one string split by |, the same format
         * saveCallFeedbackValues writes.
         */
        const val CALL_FEEDBACK_OPTIONS = "One side couldn\u2019t hear" +
                "|Delayed speech in call" +
                "|Unexpected call drop off" +
                "|Marketing or Spam call"

        /**
         * Joins the list with | between items, so [a, b, c] gives a|b|c; an empty list leaves
         * configuredValues null and prefM unchanged.
         */
        fun saveCallFeedbackValues(globalSettings: GlobalSettings,
                                   callFeedbackValuesList: List<String>){
            var configuredValues: String? = null
            val callFeedbackValueSize = callFeedbackValuesList.size
            for (count in 0 until callFeedbackValueSize) {
                if (configuredValues != null) {
                    configuredValues =
                        configuredValues + "|" + callFeedbackValuesList[count]
                } else {
                    configuredValues = callFeedbackValuesList[count]
                }
            }
            MLog.logInfo(TAG, "configured values:  $configuredValues")
            if (configuredValues != null) {
                globalSettings.prefM = configuredValues
            }
        }

        /**
         * Does nothing when remoteConfig or its globalSettings is null.
         */
        fun updateDeviceToken(token: String?){
            MyIDsApplication.remoteConfig?.globalSettings?.defaultIp = token
        }


    }
}
