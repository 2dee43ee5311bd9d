/*
 * Sends a multimedia message for an identity. `send` loads the identity by id and routes on its
 * outbound call mechanism to `dispatch`. `dispatch` decides whether the connection counts as
 * usable, reuses the given message or creates a pending one, and queues an upload only when online
 * and the record has a positive id. `resendPending` requeues saved upload data while connected. A
 * single shared instance comes from the companion object.
 */
package com.sydera.myids.messaging.manage.domainlayer

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.datalayer.model.UploadingMMSData
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.model.Identity

class SendMultiMediaMessage {

    private val tag = "SendMultiMediaMessage"

    private fun dispatch(
        identity: Identity?,
        threadId: Long,
        recipients: ArrayList<RecipientContact>?,
        filePath: String?,
        model: MessageThreadModel?,
        threadType: Int,
        serverThreadId: String?
    ) {
        val context = MyIDsApplication.context
        // This starts from general connectivity, and only mechanism 1 can force it to false
        // afterwards.
        var isNetworkConnected = NetworkChangeCallback.isConnected(context)

        // For mechanism 1, a Wi-Fi-only identity on any non-Wi-Fi link counts as offline. A SIP
        // registration state of 0 also counts as offline, even with internet access.
        if (identity != null && identity.resolvedCallMechanismOut == 1L) {
            val connectivity = NetworkChangeCallback.getConnectivityState(MyIDsApplication.context)
            if (identity.wifiOnly && connectivity != NetworkChangeCallback.ConnectivityType.WIFI.code) {
                isNetworkConnected = false
            } else if (!isNetworkConnected) {
                MLog.i(tag, "Network is not connected")
            } else if (SipAppCreator.getRegistrationState() == 0) {
                MLog.i(tag, "Internet connection is available but Astricks are down")
                isNetworkConnected = false
            }
        }

        // For example, a Wi-Fi-only identity on mobile data gets status 2 and no upload task.
        val status = if (!isNetworkConnected) 2 else 0
        // A supplied model is reused as is. Otherwise a pending record is created, which needs
        // both a non-null identity and a helper instance; if either is missing, thread stays null
        // and nothing is queued.
        val thread = model ?: identity?.let {
            MessagingHelper.getInstance()
                ?.createPendingMessageForIdentity(it, status.toInt(), threadId, filePath, recipients)
        }

        if (isNetworkConnected && thread != null && thread._id > 0L) {
            val mmsData = UploadingMMSData().apply {
                this.message = thread
                this.threadId = thread.thread_id
                this.server_threadId = serverThreadId
                this.filePath = filePath
                this.identity = identity
                this.threadType = threadType
                this.recipients = recipients
            }
            // The flag is true here, whereas `resendPending` passes false.
            UpLoadImageJobService.addUploadTask(mmsData, true)
        }
    }

    fun send(
        identityId: Long,
        threadId: Long,
        recipients: ArrayList<RecipientContact>?,
        filePath: String,
        model: MessageThreadModel?,
        threadType: Int,
        serverThreadId: String?
    ) {
        // A threadId of 0 or less skips `ensureOfflineSend` and the recipient lookup, so
        // recipients stay null unless the caller supplies them.
        if (threadId > 0L) {
            MessagingHelper.getInstance()?.ensureOfflineSend(threadId, identityId, 0L)
        }

        val finalRecipients = recipients ?: if (threadId > 0L) {
            MessagingHelper.getRecipientList(threadId)
        } else null

        // The identity is closed in finally on every path, including the early return for TDM SMS.
        val identity = Identity()
        try {
            if (identity.get(identityId)) {
                val callMech = identity.resolvedCallMechanismOut
                MLog.i(tag, "callMechVal..initially to send message through $callMech")

                // Mechanism 0 returns without sending when the remote global settings enable TDM
                // SMS. Mechanism 1 and every other value dispatch the same way.
                when (callMech) {
                    1L -> dispatch(identity, threadId, finalRecipients, filePath, model, threadType, serverThreadId)
                    0L -> {
                        val globalSettings = MyIDsApplication.remoteConfig?.globalSettings
                        if (globalSettings != null && globalSettings.isTdmSmsEnabled()) return
                        dispatch(identity, threadId, finalRecipients, filePath, model, threadType, serverThreadId)
                    }
                    else -> dispatch(identity, threadId, finalRecipients, filePath, model, threadType, serverThreadId)
                }
            }
        } catch (e: Exception) {
            // Exceptions from loading or dispatching are logged and swallowed, so the caller gets
            // no failure signal.
            MLog.e(tag, "$tag" + "exception : " + e.message)
        } finally {
            identity.close()
        }
    }

    fun resendPending(list: ArrayList<UploadingMMSData>?) {
        // A null or empty list returns at once. When disconnected, the items are neither changed
        // nor queued.
        if (list.isNullOrEmpty()) return

        val context = MyIDsApplication.context
        if (NetworkChangeCallback.isConnected(context)) {
            for (item in list) {
                // threadId and filePath are refreshed from the stored message. A null message
                // throws here, and the exception ends the loop for the remaining items.
                item.threadId = item.message?.thread_id!!
                item.filePath = item.message?.msg_local_extras
                UpLoadImageJobService.addUploadTask(item, false)
            }
        }
    }

    companion object {
        private var instance: SendMultiMediaMessage? = null

        /**
         * The instance is created on the first call, and the same one is returned afterwards.
         */
        fun getInstance(): SendMultiMediaMessage? {
            if (instance == null) {
                instance = SendMultiMediaMessage()
            }
            return instance
        }
    }
}
