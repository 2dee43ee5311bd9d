package com.sydera.myids.vvm.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.vvm.domainlayer.constants.VvmConstants
import com.sydera.myids.vvm.domainlayer.imap.ImapInterfaceService

/**
 * Receives the broadcasts the IMAP services send when a sync, download or flag update finishes
 * and hands each one on as a VvmImapEvent, which the voicemail screens collect.
 */
class VvmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action ?: return
        MLog.d(TAG, "onReceive: $action")
        // A broadcast without a status extra is published with a null status.
        val status = if (intent.hasExtra(ImapInterfaceService.EXTRA_TRANSACTION_STATUS))
            intent.getBooleanExtra(ImapInterfaceService.EXTRA_TRANSACTION_STATUS, false) else null
        VvmConstants.publishVvmImapEvent(action, status, TAG)
    }

    companion object {
        private const val TAG = "VvmReceiver"
    }
}
