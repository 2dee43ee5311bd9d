/*
 * Handles outgoing calls for the CallHandler contract, either dialing at once or holding the call
 * for later. makeCall first checks the remote multi-call flag. It then either runs performTDMCall
 * directly, or stores the caller name, number and contact in fields and registers itself as
 * MyIDsApplication.callHandler. makeTDMCall later clears that registration and dials with the
 * stored values. Dialing posts the number to EventBus and the feedback listener, records it in
 * AppPreferences and publishes start and end events through FlowBus.
 */
package com.sydera.myids.datacalls.calldeatils.datalayer.model

import android.provider.Settings
import androidx.core.content.ContextCompat
import call.CallHandler
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.networkframework.service.events.PhoneNumberRecord
import com.sydera.myids.networkframework.service.events.SyncFlag
import com.sydera.myids.networkframework.service.receivers.TdmCallReceiver
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.RemoteConfig as FlagsResponse
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.PhoneUtil
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class TDMCall : CallHandler {
    internal val TAG: String = "TDMCall"
    /**
     * Set only when the multi-call flag is off, and read back through getError; it stays empty
     * otherwise.
     */
    private var error: String = ""
    /**
     * Held call arguments, written only on makeCall's deferred paths and consumed by makeTDMCall.
     */
    private var callerNumber: String? = null
    private var callerName: String? = null
    private var contact: Long = 0
    /**
     * Name and number must both be non-null, because the !! unwraps throw otherwise; once past
     * them the method returns true.
     */
    private fun performTDMCall(callerName: String?, callerNumber: String?, contact: Long): Boolean {
        MLog.logInfo(TAG, "performTDMCall")
        TdmCallReceiver.callFeedbackListener.setNumber(callerNumber)
        val phoneNumberRecord = PhoneNumberRecord(callerNumber!!, callerName!!, contact)
        EventBus.getDefault().post(phoneNumberRecord)
        var dialedNumber :String = callerNumber
        // Emergency numbers are kept as given; all other numbers get a plus prefix from
        // E164NumberRules.
        if (!PhoneUtil.isEmergencyNumber(callerNumber)) {
            var phoneNumber: String = callerNumber
            dialedNumber = E164NumberRules.addPlusPrefix(phoneNumber)
        }
        // A raw # would start a URI fragment in a tel: URL, so each # is escaped, turning a
        // trailing # into %23.
        if (dialedNumber.contains("#")) {
            dialedNumber = dialedNumber.replace("#", "%23").trim { it <= ' ' }
        }
        val url = "tel:$dialedNumber"
        val call_url: String = url
        MLog.logInfoIfAllowed(
            TAG,
            "performTDMCall url : " + call_url
        )
        AppPreferences.getScope().launch {
            MLog.logDebug(
                "SipHelper",
                "postFailedCall FailedCall..."
            )
            FlowBus.publish("TDM_CALL_STARTED", "TdmCallStarted")
        }
        // The recorded number is the prefixed, escaped form, not the caller's raw input.
        AppPreferences.recordCall(
            dialedNumber,
            contact
        )
        val activityEvent = SyncFlag()
        activityEvent.setSynced(true)
        AppPreferences.getScope().launch {
            FlowBus.publish(activityEvent, "EndActivityEvent")
            MLog.logDebug(
                TAG,
                "performTDMCall EndActivityEvent Called..."
            )
        }
        return true
    }

    fun makeTDMCall() {
        // Cleared before dialing so the held handler is not picked up again.
        MyIDsApplication.callHandler = null
        performTDMCall((callerName), (callerNumber), contact)
    }

    override fun makeCall(
        callerName: String?,
        callerNumber: String?,
        timestamp: Long,
        contact: Long
    ): Boolean {
        MLog.logInfo(TAG, "makeCall()")
        val app = MyIDsApplication
        var connected: Boolean
        // The multi-call check runs only once settingsStore has entries; a null remoteConfig,
        // globalSettings or flag throws at the !! unwrap.
        if (app.settingsStore.count > 0) {
            val flagsResponse: FlagsResponse? = app.remoteConfig
            connected = flagsResponse?.globalSettings?.isMultiCall!!

            if (!connected) {
                error = app.context?.getString(R.string.txt_generic_error)!!
                return false
            }
        }
        if (app.isTdmCallRequired) {
            // Without overlay or phone-state permission the call is kept and placed later via makeTDMCall()
            if (Settings.canDrawOverlays(app.context)) {
                val context = app.context
                // A null context skips the permission test and dials at once; -1 is the denied
                // result.
                if (context != null && ContextCompat.checkSelfPermission(
                        context,
                        "android.permission.READ_PHONE_STATE"
                    ) == -1
                ) {
                    this.callerName = callerName
                    this.callerNumber = callerNumber
                    this.contact = contact
                    app.callHandler = this
                } else {
                    return performTDMCall((callerName), (callerNumber), contact)
                }
            } else {
                this.callerName = callerName
                this.callerNumber = callerNumber
                this.contact = contact
                app.callHandler = this
            }
        } else {
            return performTDMCall((callerName), (callerNumber), contact)
        }

        // Both deferred paths return false, since no call has been placed yet.
        return false
    }

    override fun getError(): String {
        return error
    }
}
