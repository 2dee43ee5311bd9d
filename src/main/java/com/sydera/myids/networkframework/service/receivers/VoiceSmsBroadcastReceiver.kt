package com.sydera.myids.networkframework.service.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.vvm.domainlayer.imap.ImapInterfaceServiceForBackground
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils

/**
 * Receives the local "pending-event-VVMSync" broadcast (a voicemail sync left pending) while a
 * home screen is shown and starts the background mailbox update, as a MAILBOX_UPDATE sync message
 * does, when a network is up.
 */
class VoiceSmsBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        MLog.i(TAG, "pending voicemail sync")
        if (!NetworkChangeCallback.isWifiConnected(context) && !NetworkChangeCallback.isMobileConnected(context)) {
            return
        }
        val syncIntent = Intent()
        syncIntent.putExtra("slsNumber", intent.getStringExtra("slsNumber"))
        syncIntent.putExtra(
            "com.sydera.BACKGROUND_SERVICE_SELECTION",
            VoiceMailUtils.ServiceSelection.BACKGROUND_SERVICE_SELECTION_MAILBOX_UPDATE.ordinal
        )
        ImapInterfaceServiceForBackground.startBackgroundService(syncIntent)
    }

    companion object {
        private const val TAG = "VoiceSmsBroadcastReceiver"
    }
}
