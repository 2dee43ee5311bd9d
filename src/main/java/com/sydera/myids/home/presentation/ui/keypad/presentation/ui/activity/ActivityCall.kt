/*
 * Handles an incoming call link and then closes. A tel: link dials the normalised number at once.
 * An https link reads a "number" query parameter and dials after waiting for SIP registration.
 * onCreate first checks that the account is active and the network isn't satellite-restricted. The
 * tel: path and both deep-link outcomes end by finishing the task.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import analytics.AnalyticsManager
import androidx.lifecycle.lifecycleScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.datacalls.calldeatils.datalayer.model.CallInfo
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ActivityCall : Hilt_ActivityCall() {

    private var lastCallId: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appPreferences = AppPreferences
        // The inactive-account check runs before the satellite check, so onAccountInactive wins
        // when both hold.
        if (!appPreferences.getAccountState().isActive()) {
            onAccountInactive()
        } else if (SatelliteHelper.isSatelliteRestricted) {
            MLog.i(TAG15, "call are not allow in satellite network ")
            finish()
        } else if (appPreferences.getAccountState().isActive()) {
            if (intent != null && intent.data != null) {
                val data: String = intent!!.data.toString()

                if (!TextUtils.isEmpty(data) && data.startsWith("tel:")) {
                    // Drops the four characters of "tel:", so "tel:123" gives "123" before
                    // normalisation.
                    var accountNumber: String = data.substring(4)
                    accountNumber = CallUtil.normalizePhoneNumber(accountNumber).toString()
                    MLog.i(
                        TAG15,
                        "ActivityCall onCreate() click to dial :: $accountNumber"
                    )
                    if (lastCallId == 0L) {
                        val call = CallInfo(
                            UserCache.user.get_id(),
                            accountNumber
                        )

                        appPreferences.startCall(applicationContext, accountNumber, true)
                    }
                    // Runs after startCall has been issued. finishAndRemoveTask also removes the
                    // task from recents.
                    finishAndRemoveTask()
                } else if (isHttpsDeepLink) {
                    MLog.i(TAG15, "ActivityCall onCreate() click to deepLink")
                    handleDeepLink()
                }
            }
        } else {
            finishAndRemoveTask()
        }
    }

    private val isHttpsDeepLink: Boolean
        get() {
            val data: String = intent?.data.toString()
            return data.startsWith("https://")
        }

    private fun handleDeepLink() {

        val queryData = intent?.data
        // getQueryParameter decodes '+' as a space, so every space is turned back into '+':
        // number=+123 arrives as " 123" and becomes "+123".
        val phoneNumber: String? = queryData?.getQueryParameter("number")?.replace(" ", "+")
        CallInfo(UserCache.user.get_id(), phoneNumber)

        if (phoneNumber != null) {
            MLog.i(TAG15, "deepLink phone number $phoneNumber")

            // Runs in lifecycleScope, so the wait and the call are cancelled if the activity is
            // destroyed first.
            lifecycleScope.launch {

                val isSipRegistered = waitForSipRegistration(3, 2000L)

                MLog.i(TAG15, "SIP registered \u2192 startCall")

                AppPreferences.startCall(applicationContext, phoneNumber, true)
                AnalyticsManager.trackEvent(AnalyticsEventNames.settingsHelpScreen)
                finishAndRemoveTask()
            }
        } else {
            MLog.d(TAG15, "deepLink phone number no parameters")
            Toast.makeText(
                MyIDsApplication.getAppContext()?.applicationContext,
                MyIDsApplication.getAppContext()?.getString(R.string.invalid_number),
                Toast.LENGTH_SHORT
            ).show()
            finishAndRemoveTask()
        }

        // Logged on both branches. On the coroutine branch it runs before the call starts, because
        // launch returns right away.
        MLog.i(TAG15, "Deeplink Phone number: $phoneNumber")

    }

    /**
     * Polls SipAppCreator.isRegistered up to maxAttempts times, sleeping delayMillis between
     * checks but not after the last one. Example: with 3 attempts, 2000 ms and no registration,
     * checks run at about 0, 2 and 4 seconds, and false returns at about 4 seconds. delay suspends
     * the coroutine rather than blocking the main thread.
     */
    private suspend fun waitForSipRegistration(
        maxAttempts: Int = 3,
        delayMillis: Long = 2000L
    ): Boolean {
        var attempt = 0

        while (attempt < maxAttempts) {
            attempt++
            MLog.d(TAG15, "Checking SIP status... attempt $attempt of $maxAttempts")

            if (SipAppCreator.isRegistered()) {
                MLog.i(TAG15, "SIP registered at attempt $attempt")
                return true
            }

            if (attempt < maxAttempts) {
                MLog.d(TAG15, "Not registered yet, waiting $delayMillis ms before retry...")
                delay(delayMillis)
            }
        }

        MLog.i(TAG15, "SIP not registered after $maxAttempts attempts")
        return false
    }

    /** A call link on an inactive account is refused: the user is told, nothing is dialled. */
    private fun onAccountInactive() {
        MLog.i(TAG15, "account inactive, call link refused")
        Toast.makeText(applicationContext, getString(R.string.account_inactive), Toast.LENGTH_SHORT).show()
        finishAndRemoveTask()
    }

    companion object {
        private const val TAG15: String = "ActivityCall"
    }
}
