/*
 * Handles an alarm broadcast regardless of the intent's contents. It loads the current identity
 * and, when that lookup succeeds, switches off its 24-hour E911 setting and saves the row by id.
 * The log line is written in every case.
 */
package com.sydera.myids.networkframework.service.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity

class E911SceduleAlaram : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val identity = Identity()
        if (identity[MyIDsApplication.currentIdentityId]) {
            identity.setE91124HrsEnabled(false)
            identity.update(identity._id)
            identity.close()
        }
        MLog.logInfoIfAllowed(TAG, " E911 Alarm ")
    }

    companion object {
        private const val TAG = "E911SceduleAlaram"
    }
}
