/*
 * Builds ImapInterfaceService work intents that delete, restore or update flags on one voicemail
 * message, always using the first MessageEntity in the list passed in. Each start method packs the
 * mailbox, caller action, service-selection ordinal, message id, number and the uid as a String,
 * then enqueues the work. startFlagsUpdate also registers a receiver for "flag_update" broadcasts;
 * that receiver dismisses the shared progressDialog and unregisters itself. Failures such as a
 * wrong list type or an empty list are logged, not thrown.
 */
package com.sydera.myids.vvm.domainlayer.util

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.android.email.mail.MailFlag
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.vvm.datalayer.provider.MessageEntity
import com.sydera.myids.vvm.domainlayer.imap.ImapInterfaceService

/**
 * Handler class to start the ImapInterfaceService for message delete, restore and flag update actions
 *
 */
class ServiceHandler(private val mContext: Context) {

    /**
     * True from registerFlagUpdateReceiver until the receiver handles its broadcast. It decides
     * whether a later registration must unregister first.
     */
    private var receiverRegistered = false

    /**
     * A non-ArrayList, an empty list or a first element that is not a MessageEntity throws inside
     * the try. The error is logged and nothing is enqueued.
     */
    fun startDeletingMessages(
        mailbox: String?,
        mailBoxObjectList: Any,
        Action: String?,
        msgDeleteOrRestore: Int,
    ) {
        try {
            val messageEntity =
                (mailBoxObjectList as ArrayList<*>)[0] as MessageEntity
            val uid = messageEntity.uid
            val messageId = messageEntity.messageId
            val intent = Intent(mContext, ImapInterfaceService::class.java)
            intent.putExtra(EXTRA_MAILBOX_NAME, mailbox)
            intent.putExtra(
                "com.sydera.SERVICE_SELECTION",
                VoiceMailUtils.ServiceSelection.SERVICE_SELECTION_DELETE_FLAG.ordinal
            )
            intent.putExtra(EXTRA_CALLER_ACTIVITY, Action)
            // msgDeleteOrRestore goes out as an Int under the lowercase key "type".
            intent.putExtra("type", msgDeleteOrRestore)
            intent.putExtra("messageId", messageId)
            // The number comes from the user cache, unlike restore, which takes it as a parameter.
            intent.putExtra("slsNumber", UserCache.user.number)

            val bundle = Bundle()
            // The uid is turned into a String so the Serializable extra is always a String.
            val uidString = "" + uid
            bundle.putSerializable(EXTRA_ITEM_OBJECT, uidString)

            intent.putExtras(bundle)
            MLog.i(LOG_TAG, "startDeletingMessagesInBackground: startAction ")
            ImapInterfaceService.enqueueWork(mContext,intent)
        } catch (e: Exception) {
            MLog.e(
                LOG_TAG,
                "startDeletingMessagesInBackground Exception : " + e.message,
            )
        }
    }

    /**
     * Unlike delete and restore, a null or empty list is skipped without an error.
     */
    fun startFlagsUpdate(
        mailbox: String?,
        mailBoxObjectList: Any?,
        flag: MailFlag?, flagValue: Boolean,
        Action: String?,
        msgDeleteOrRestore: Int
    ) {

        try {
            MLog.i(LOG_TAG, "startFlagsUpdateServiceInNewVoiceMailPlayer")
            val list = mailBoxObjectList as ArrayList<*>?
            if (list != null && list.size > 0) {
                val messageEntity = list[0] as MessageEntity
                val uid = messageEntity.uid
                val messageId = messageEntity.messageId
                // Registered before the work is enqueued, so a broadcast the service sends back
                // cannot arrive before the receiver listens.
                registerFlagUpdateReceiver()
                val intent = Intent(
                    MyIDsApplication.app.appContext,
                    ImapInterfaceService::class.java
                )
                intent.putExtra(EXTRA_CALLER_ACTIVITY, Action)
                intent.putExtra(
                    "com.sydera.SERVICE_SELECTION",
                    VoiceMailUtils.ServiceSelection.SERVICE_SELECTION_UPDATE_FLAG.ordinal
                )
                intent.putExtra(EXTRA_MAILBOX_NAME, mailbox)
                // Here the value is a String under the capitalised key "Type", not an Int under
                // "type".
                intent.putExtra("Type", "" + msgDeleteOrRestore)
                intent.putExtra("messageId", messageId)
                intent.putExtra("slsNumber", UserCache.user.number)
                val bundle = Bundle()
                bundle.putSerializable(EXTRA_FLAG, flag)
                val uidString = "" + uid
                bundle.putSerializable(EXTRA_ITEM_OBJECT, uidString)
                bundle.putBoolean(EXTRA_FLAG_VALUE, flagValue)
                intent.putExtras(bundle)
                ImapInterfaceService.enqueueWork(mContext,intent)
            }
        } catch (e: Exception) {
            MLog.e(
                LOG_TAG,
                "startFlagsUpdateService Exception : " + e.message,
            )
        }
    }

    /**
     * Fires once per registration because it unregisters itself. The dismiss and the unregister
     * each have their own try, so a dismiss failure does not stop unregistering.
     */
    private val flagUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            MLog.i(LOG_TAG, "flagUpdateBroadcastReceiver")

            try {
                if (progressDialog != null) {
                    if (progressDialog!!.isShowing) {
                        MLog.i(LOG_TAG, "flagUpdateBroadcastReceiver: Dismissing spinner")
                        progressDialog!!.dismiss()
                    }
                }
            } catch (e: Exception) {
                MLog.e(LOG_TAG, "Exception flagUpdateBroadcastReceiver: ", e)
            }

            try {
                // Cleared before unregistering, so the flag reads false even if unregisterReceiver
                // throws.
                receiverRegistered = false
                mContext.unregisterReceiver(this)
            } catch (e: Exception) {
                MLog.e(LOG_TAG, "Exception flagUpdateBroadcastReceiver: ", e)
            }
        }
    }

    /**
     * Listens only for the "flag_update" action. RECEIVER_NOT_EXPORTED keeps broadcasts from other
     * apps from reaching it.
     */
    private fun registerFlagUpdateReceiver() {
        MLog.i(LOG_TAG, "flagUpdateBroadcastReceiver started")
        try {
            val filter = IntentFilter()
            filter.addAction("flag_update")

            // Dropping the earlier registration first means overlapping flag updates share a
            // single live receiver instead of stacking registrations.
            if (receiverRegistered) {
                mContext.unregisterReceiver(
                    flagUpdateReceiver
                )
                receiverRegistered = false
            }

            receiverRegistered = true
            ContextCompat.registerReceiver(
                mContext, flagUpdateReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )

        } catch (e: Exception) {
            MLog.e(
                LOG_TAG, "Exception " + "Register for update" + e.message,
            )
        }
    }

    /**
     * Matches startDeletingMessages except for the RESTORE_FLAG selection and a number supplied by
     * the caller instead of the user cache.
     */
    fun startRestoringMessages(
        mailbox: String?,
        mailBoxObjectList: Any,
        Action: String?,
        msgDeleteOrRestore: Int,
        slsNumber: String?
    ) {
        try {
            val messageEntity =
                (mailBoxObjectList as ArrayList<*>)[0] as MessageEntity
            val uid = messageEntity.uid
            val messageId = messageEntity.messageId
            val intent = Intent(mContext, ImapInterfaceService::class.java)
            intent.putExtra(EXTRA_MAILBOX_NAME, mailbox)
            intent.putExtra(
                "com.sydera.SERVICE_SELECTION",
                VoiceMailUtils.ServiceSelection.SERVICE_SELECTION_RESTORE_FLAG.ordinal
            )
            intent.putExtra(EXTRA_CALLER_ACTIVITY, Action)
            intent.putExtra("type", msgDeleteOrRestore)
            intent.putExtra("messageId", messageId)
            intent.putExtra("slsNumber", slsNumber)

            val bundle = Bundle()
            val uidString = "" + uid
            bundle.putSerializable(EXTRA_ITEM_OBJECT, uidString)

            intent.putExtras(bundle)
            MLog.i(LOG_TAG, "startReStoringMessagesInBackground started")
            ImapInterfaceService.enqueueWork(mContext,intent)
        } catch (e: Exception) {
            MLog.e(
                LOG_TAG,
                "startReStoringMessagesInBackground Exception : " + e.message,
            )
        }
    }

    companion object {
        /**
         * The tag used to log to adb console.
         */
        private const val LOG_TAG = "ServiceHandler"

        /**
         * Extra keys the start methods use to fill intents for ImapInterfaceService; the values
         * are keys, not content.
         */
        const val EXTRA_INBOX: String = "com.norrizo.ATTACHED_INBOX"
        const val EXTRA_MAILBOX_NAME: String = "com.norrizo.ATTACHED_SELECTED_MAILBOX_NAME"
        const val EXTRA_TYPE: String = "com.norrizo.ATTACHED_TYPE"
        const val EXTRA_ITEM_OBJECT: String = "com.norrizo.ATTACHED_ITEM_OBJECT"
        const val EXTRA_FLAG_VALUE: String = "com.norrizo.ATTACHED_FLAG_VALUE"
        const val EXTRA_FLAG: String = "com.norrizo.ATTACHED_FLAG"
        const val EXTRA_CALLER_ACTIVITY: String = "UPDATE_CALLER_ACTIVITY_NAME"
        /**
         * Static, so every ServiceHandler's receiver sees the same dialog. It is only dismissed
         * when it is non-null and showing.
         */
        var progressDialog: ProgressDialog? = null
    }
}
