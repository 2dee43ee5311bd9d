/*
 * Places outgoing SIP calls for one identity, and reports any refusal as a localized message that
 * getError returns. makeCall loads the identity by id and stores the number, the identity number
 * and the contact id. It then checks the network, account flags, Wi-Fi rules, registration and
 * E911 in a fixed order, and dials through SipHelper only when every check passes. performCall
 * later dials again from the stored fields without repeating any check.
 */
package com.sydera.myids.datacalls.calldeatils.datalayer.model

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import call.CallHandler
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.model.Identity

class SIPCall : CallHandler {
    /**
     * Only makeCall writes this and nothing clears it, so after a successful call it may still
     * hold an earlier message.
     */
    private var error: String = ""

    override fun getError(): String = error

    /**
     * makeCall sets these three as soon as the identity loads, and performCall reads them; before
     * that, performCall would dial with null numbers and contact 0.
     */
    private var identityNum: String? = null
    private var numberStatic: String? = null
    private var contactIdStatic: Long = 0

    /**
     * Returns an empty string when there is no context or RECORD_AUDIO is granted; otherwise it
     * returns permission_microphone formatted with the app name.
     */
    private val errorMessage: String
        get() {
            var message = ""

            val con: Context? = MyIDsApplication.getAppContext()
            val permissions: MutableList<String> = ArrayList()
            if (con != null && (ContextCompat.checkSelfPermission(
                    con,
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_DENIED)
            ) permissions.add(Manifest.permission.RECORD_AUDIO)

            if (permissions.size == 2) {
                message = String.format(
                    con!!.resources.getString(R.string.permission_multiple),
                    con.resources
                        .getString(R.string.app_name)
                )
            } else {
                if (con != null && (ContextCompat.checkSelfPermission(
                        con,
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_DENIED)
                ) {
                    message = String.format(
                        con.resources.getString(R.string.permission_microphone),
                        con.resources
                            .getString(R.string.app_name)
                    )
                }
            }

            return message
        }

    /**
     * Make call
     */
    override fun makeCall(
        pstn_number: String?,
        number: String?,
        identity_id: Long,
        contact_id: Long
    ): Boolean {
        // Set before any check, so it changes even when the call is refused.
        SipCallObserver.callBridgeCallType = "MO"
        val mMyIdsApplication = MyIDsApplication.getAppContext()
        var result: Boolean = false
        var identity: Identity? = null
        try {
            identity = Identity()
            // When no identity matches the id, the method returns false and leaves error as it
            // was.
            if (identity[identity_id]) {
                // Stored before the network and account checks, so performCall can still use them
                // after a refusal.
                numberStatic = number
                identityNum = identity.number
                contactIdStatic = contact_id
                if (NetworkChangeCallback.isNetworkAvailable()) {
                    val mGlobalSettings = MyIDsApplication.getRemoteConfig()?.getGlobalSettings()

                    // The inactive, invalid-certificate and suspended account checks run in this
                    // order, and all three report account_inactive.
                    if ((MyIDsApplication.getRemoteConfig()
                            ?.getGlobalSettings() != null && MyIDsApplication.getRemoteConfig()?.getGlobalSettings()!!.isAccountNotActive)
                    ) {
                        error = mMyIdsApplication?.resources?.getString(R.string.account_inactive)!!
                    } else if ((MyIDsApplication.getRemoteConfig()
                            ?.getGlobalSettings() != null && MyIDsApplication.getRemoteConfig()
                            ?.getGlobalSettings()!!.isCertificateNotValid)
                    ) {
                        error = mMyIdsApplication?.resources?.getString(R.string.account_inactive)!!
                    } else if (MyIDsApplication.getRemoteConfig()
                            ?.getGlobalSettings() != null && MyIDsApplication.getRemoteConfig()?.getGlobalSettings()!!.isAccountSuspended
                    ) {
                        error = mMyIdsApplication?.resources?.getString(R.string.account_inactive)!!
                    } else if (((mGlobalSettings != null && mGlobalSettings.isWifiOnly) || (identity.wifiOnly)) &&
                        !NetworkChangeCallback.isWifiConnected()
                    ) {
                        error = mMyIdsApplication?.resources?.getString(R.string.error_wifi_only)!!
                    } else if (SipAppCreator.getRegistrationState() == 3) { // calls are placed only in registration state 3
                        // When global E911 support is on, the identity's e911Status must equal 1
                        // before dialling.
                        if (mGlobalSettings != null && mGlobalSettings.isE911Support
                            && identity.e911Status != 1
                        ) {
                            error = mMyIdsApplication?.resources?.getString(R.string.e911_not_configured)!!
                        } else {
                            SipHelper.makeCall(
                                number,
                                identity.number, contact_id
                            )
                            // True means only that SipHelper.makeCall returned without throwing.
                            result = true
                        }
                    } else if (SipHelper.getAccount()?.lastRegistrationCode == 404) {
                        error =
                            mMyIdsApplication?.resources?.getString(R.string.registration_not_exist)!!
                    } else {
                        error = mMyIdsApplication?.resources?.getString(R.string.register_first)!!
                    }
                } else {
                    // With no network, a Wi-Fi-only identity is told to connect to Wi-Fi, and any
                    // other identity is told to retry.
                    error = if (identity.wifiOnly) {
                        mMyIdsApplication?.resources
                            ?.getString(R.string.connect_wifi)!!
                    } else {
                        mMyIdsApplication?.resources
                            ?.getString(R.string.no_network_retry)!!
                    }
                }

            }
        } catch (e: Exception) {
            // Uses the exception's message, or its toString when the message is null.
            error = e.message ?: e.toString()
        } finally {
            // Runs on every path, including exceptions. Those leave result false and error set
            // from the exception.
            if (identity != null) {
                identity.close()
            }
        }
        return result
    }

    fun performCall() {
        // Clears the application's pending call first, then dials from the values makeCall stored.
        MyIDsApplication.setPendingCall(null)
        SipHelper.makeCall(
            numberStatic, identityNum,
            contactIdStatic
        )
    }
}
