/*
 * Starts a queued Exchange contacts sync for one identity. It picks the identity, loads it, and
 * starts QueueExchangeContactsService with that identity's server URL, user, password and id, but
 * only when the device reports a network connection.
 */
package com.sydera.myids.networkframework.service.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.proclets.QueueExchangeContactsService

class ExchangeQueueReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing "_id" extra yields -1, which falls back to the current identity. For example,
        // an intent with no extras syncs MyIDsApplication.currentIdentityId.
        var identityId = intent.getLongExtra("_id", -1)
        if (identityId == -1.toLong()) {
            identityId = MyIDsApplication.currentIdentityId
        }
        MLog.d(TAG, "onReceive() - identity: $identityId")
        val identity = Identity()
        try {
            if (identity[identityId] && NetworkChangeCallback.isConnected(context)) {
                // toInt keeps only the low 32 bits of the long id.
                QueueExchangeContactsService.start(
                    context,
                    identity.exchangeServerUrl,
                    identity.exchangeUser,
                    identity.exchangePassword,
                    identity._id.toInt(),
                    false
                )
            }
        } catch (exception: Exception) {
            MLog.e(TAG, "ExchangeQueueReceiverexception : " + exception.message)
        } finally {
            identity.close()
        }
    }

    companion object {
        private const val TAG = "ExchangeQueueReceiver"
    }
}
