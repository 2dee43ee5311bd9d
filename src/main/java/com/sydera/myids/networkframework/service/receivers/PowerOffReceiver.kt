/*
 * Reacts to screen off and screen on broadcasts by adjusting call feedback, the SIP stack and sync
 * preferences. On screen off it stops any ringtone and vibration and, for an active current user,
 * sets the lower-Q preference. On screen on it restarts the SIP stack when it is down and no call
 * is in progress. Then, if sync is enabled, it clears that preference and hands the cached user to
 * FlavorUtils.
 */
package com.sydera.myids.networkframework.service.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.coreapplication.corevoip.sip.SipService
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.datacalls.util.AuralFeedback
import com.sydera.myids.model.User
import com.sydera.myids.util.FlavorUtils
import com.sydera.myids.util.MovConfig

@StabilityInferred(parameters = 0)
class PowerOffReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        MLog.i(TAG, " " + intent.action)
        // The non-null assertion means the remote config must exist whenever any broadcast reaches
        // this receiver, not only the two screen actions.
        val remoteConfig: MovConfig =
            MyIDsApplication.getRemoteConfig()!!
        val globalSettings = remoteConfig.globalSettings
        if (intent.action == Intent.ACTION_SCREEN_OFF) {
            MLog.i(TAG, " ACTION_SCREEN_OFF ")
            AuralFeedback.getInstance().stopRingTone2()
            AuralFeedback.getInstance().stopVibrate2()
            if (MyIDsApplication.getAccountManager()
                    .isActive(MyIDsApplication.currentUser())
            ) {
                // Set only for an active current user, while the screen-on branch clears it only
                // when sync is enabled, so the flag can stay set across wake-ups.
                globalSettings!!.updatePrefLowerQ(true)
            }
        } else if (intent.action == Intent.ACTION_SCREEN_ON) {
            MLog.i(TAG, " ACTION_SCREEN_ON ")
            val sipState: Int = SipAppCreator.getSipState()
            MLog.i(TAG, "PowerOffReceiver sipState: $sipState")
            // Restart the SIP stack when it is down and no call is in progress
            if (SipHelper.isSipDown(sipState) && SipCallObserver.getCallCount() == 0L) {
                MLog.i(
                    TAG,
                    "PowerOffReceiver starting sip service bcz sipState: $sipState"
                )
                SipService.getInstance().startSipStack2("PowerOffReceiver", false)
            }
            if (globalSettings!!.isSyncEnabled()) {
                val userSettings: User? = UserCache.getUser()
                // The preference is cleared before the null check, so it resets even when no user
                // is cached.
                globalSettings.updatePrefLowerQ(false)

                if (userSettings != null) {
                    FlavorUtils.getInstance()!!.onModelSaved(context, userSettings)
                    // The user is closed right after FlavorUtils receives it, so it must not be
                    // used after this point.
                    userSettings.close()
                }
            }
        }
    }

    companion object {
        private const val TAG = "PowerOffReceiver"
    }
}
