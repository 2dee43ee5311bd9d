/*
 * Builds voicemail user actions on top of the IMAP services: a delete confirmation dialog,
 * first-time sync and download requests, and unheard and delete flag updates for single messages.
 * Service requests are Intents carrying a ServiceSelection ordinal, handed to the enqueueWork
 * method of ImapInterfaceService or ImapInterfaceServiceForBodyDownload. Flag changes look up one
 * message entity through VvmMessageRepository and pass it to ServiceHandler.startFlagsUpdate, with
 * a mailbox name taken from VoiceMailUtils.helper. Each instance holds the Context it was built
 * with and the subscriber number read from UserCache at creation, while wifiOnly lives in the
 * companion and is shared by all instances.
 */
package com.sydera.myids.vvm.domainlayer.util

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.Toast
import com.android.email.mail.Flag
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.model.Identity
import com.sydera.myids.util.AppConstants
import com.sydera.myids.vvm.datalayer.provider.MessageEntity
import com.sydera.myids.vvm.domainlayer.imap.ImapInterfaceService
import com.sydera.myids.vvm.domainlayer.imap.ImapInterfaceServiceForBodyDownload
import app.vvm.prefs.ResourcePrefs
import java.util.ArrayList

class VvmUtil {
    private var context: Context
    private var dialog: AlertDialog? = null
    /**
     * Read once when the instance is built, so a later change of the cached user is not seen here;
     * it is sent as the "slsNumber" extra by the greetings sync and body download requests.
     */
    private val slsNumber : String? = UserCache.instance.user.getNumber()
    private var number: String = ""
    private var selectedItem: Int = 0

    companion object {
        /**
         * Kept in the companion, so the last constructor that sets it decides its value for every
         * instance.
         */
        private var wifiOnly: Boolean = false
        const val logTag: String = "VVMUtil"

        /**
         * Exact string match against the emergency number list, so the number must already be in
         * the same form as the list entries.
         */
        fun isInWhitelist(number: String): Boolean {
            return AppConstants.emergencyNumbers.contains(number)
        }

        fun setIconByFlag(imageView: ImageView, enabledDrawable: Int, disabledDrawable: Int) {
            // Only a stored primary value of exactly "0" selects the enabled drawable; any other
            // value shows the disabled one.
            if (ResourcePrefs().primaryValue.equals("0"))
                imageView.setImageResource(enabledDrawable)
            else
                imageView.setImageResource(disabledDrawable)
        }

    }


    constructor(context: Context) {
        this.context = context
    }

    /**
     * Overwrites the shared wifiOnly flag as well as setting this instance's fields.
     */
    constructor(context: Context, wifiOnly: Boolean, selectedItem: Int, number: String) : this(context) {
        VvmUtil.wifiOnly = wifiOnly
        this.selectedItem = selectedItem
        this.number = number
    }

    /**
     * Resets the shared wifiOnly flag to false for every instance.
     */
    constructor(context: Context, parentId: Long) : this(
        context
    ) {
        VvmUtil.wifiOnly = false
    }

    fun showDeleteConfirmation(itemId: Int, selectedItem: Int, rowId: Long) {
        // The identity is read when the dialog is built, so its Wi-Fi-only setting is the one in
        // effect at that moment, not when the button is pressed.
        val localIdentity:Identity = UserCache.instance.user
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.vvm)
        builder.setMessage(R.string.delete_confirmation_msg)
        builder.setCancelable(false)

        builder.setPositiveButton(R.string.actionbar_delete) { _, _ ->
            if (localIdentity.isWifiOnly) {
                // With the Wi-Fi-only setting on and no Wi-Fi, nothing is deleted and only a toast
                // is shown; in every other case the flag update is started.
                if (!NetworkChangeCallback.isWifiConnected(context)) {
                    MLog.i(logTag, "Wifi is not connected")
                    Toast.makeText(
                        MyIDsApplication.appContext(),
                        R.string.wifi_connection_check,
                        Toast.LENGTH_SHORT
                    ).show()
                    // dialog is assigned before show() is called, so it is non-null by the time
                    // either button can be pressed.
                    dialog!!.dismiss()
                } else {
                    MLog.i(logTag, "Wifi/cellular data is connected")
                    deleteMessageFromServer(context, itemId, selectedItem, rowId)
                }
            } else {
                MLog.i(logTag, "Wifi/cellular data is connected")
                deleteMessageFromServer(context, itemId, selectedItem, rowId)
            }
        }
        builder.setNegativeButton(R.string.cancel) { _, _ -> dialog!!.dismiss() }
        dialog = builder.create()
        dialog?.show()
    }

    fun getSlsNumber(): String? {
        return this.slsNumber
    }
  fun startFirstTimeInboxBodyDownload2() {
            MLog.i(
            logTag,
             "startFirstTimeInboxBodyDownload()  called"
      )

     // Body downloads go to their own service and carry the inbox mailbox name, unlike the sync
     // requests below.
     val startImapInterfaceService = Intent(context, ImapInterfaceServiceForBodyDownload::class.java)
          startImapInterfaceService.putExtra("slsNumber",slsNumber)
          startImapInterfaceService.putExtra(
                  "com.norrizo.ATTACHED_SELECTED_MAILBOX_NAME",
                  VoiceMailUtils.helper.getInboxMailbox()
          )
     // The selection travels as an ordinal, so reordering ServiceSelection changes the number
     // sent; fromOrdinal maps a number back and yields NONE when it is out of range.
     startImapInterfaceService.putExtra(
                "com.sydera.BACKGROUND_DOWNLOAD_SERVICE_SELECTION",
                VoiceMailUtils.ServiceSelection.SERVICE_SELECTION_DOWNLOAD_ALL_ATTACHMENTS.ordinal
        )
     ImapInterfaceServiceForBodyDownload.enqueueWork(context, startImapInterfaceService)
    }


     fun startFirstTimeSyncForGreetings2() {
    MLog.i(
            logTag,
            "startFirstTimeSyncForGreetings()  called"
    )

    val startImapInterfaceService: Intent =
            Intent(context, ImapInterfaceService::class.java)
        startImapInterfaceService.putExtra("slsNumber",slsNumber)
        startImapInterfaceService.putExtra(
            "com.sydera.SERVICE_SELECTION",
            VoiceMailUtils.ServiceSelection.SERVICE_SELECTION_GREETINGS_FIRST_TIME_SYNC.ordinal
    )

        ImapInterfaceService.enqueueWork(context, startImapInterfaceService)

   }

    fun startFirstTimeSyncForInbox2() {
        MLog.i(
            logTag,
            "startFirstTimeSyncForInbox()  called"
        )
        val startImapInterfaceService: Intent =
            Intent(context, ImapInterfaceService::class.java)
        // Unlike the greetings request, no "slsNumber" extra is added here.
        startImapInterfaceService.putExtra(
            "com.sydera.SERVICE_SELECTION",
            VoiceMailUtils.ServiceSelection.SERVICE_SELECTION_INBOX_FIRST_TIME_SYNC.ordinal
        )
        ImapInterfaceService.enqueueWork(context, startImapInterfaceService)

    }

    fun markMessageAsRead(itemId: Int) {
        MLog.i(
            logTag,
            "updateReadStatusIntoServer started"
        )
        val messageRepository = VvmMessageRepository(context)
        // The flag update for the sent message targets the mailbox name the helper returns for
        // trash.
        val mailboxName = VoiceMailUtils.helper.getTrashMailbox() // variable for mailbox names
        val mailSenderServiceHandler =
            ServiceHandler(context)// service handler object is used to communicate with foreground service
        val sentItemsMessages: ArrayList<MessageEntity?> =
            ArrayList<MessageEntity?>()
            MLog.d(logTag, "getCheckedItemIds - $itemId")
            // The current user's row id scopes both the lookup and the local status update to that
            // user.
            val rowId = UserCache.instance.user.get_id()
            val sentMessageEntity = messageRepository.getSentMessage(
                itemId.toString(),
                rowId
            ) // fetching the sentmessage entity object on the basis of the checked item uid.
            if (sentMessageEntity != null) { // it should not be null if ok then
                sentItemsMessages.add(sentMessageEntity) // adding sentmessageentity to array list.
            }

            // The local read status is set even when no sent message was found, in which case the
            // server request below gets an empty list.
            messageRepository.updateSentReadStatus(
                itemId.toString(),
                true,
                rowId
            ) // update sent message read status.
        // Sends at most one entity, with UNHEARD and the value true.
        mailSenderServiceHandler.startFlagsUpdate(
            mailboxName,
            sentItemsMessages,
            Flag.UNHEARD,
            true, logTag, 2
        ) // update is readflag on server
    }

    fun markMessageAsUnheard(itemId: Int, rowId: Long) {
        MLog.i(
            logTag,
            "updateReadStatusIntoServer()  called"
        )
        val messageRepository = VvmMessageRepository(context)
        val mailboxName: String? = VoiceMailUtils.helper.getInboxMailbox() // variable for mailbox names
        val mailSenderServiceHandler =
            ServiceHandler(context) // service handler object is used to communicate with foreground service
        val userIdInInbox: ArrayList<MessageEntity?> = ArrayList<
                MessageEntity?>()
            MLog.g("-->", "getCheckedItemIds - $itemId")
            // Unlike markMessageAsRead, the row id comes from the caller rather than from
            // UserCache.
            val inboxMessageEntity: MessageEntity? = messageRepository.getInboxById(
                itemId.toString(), rowId
            )
            // A missing message leaves the list empty; startFlagsUpdate is still called with it.
            if (inboxMessageEntity != null) {
                userIdInInbox.add(inboxMessageEntity)
            }
        mailSenderServiceHandler.startFlagsUpdate(
            mailboxName,
            userIdInInbox,
            Flag.UNHEARD,
            true, logTag, 0
        ) // start flag update in the background service.
    }

    /**
     * Called from the delete dialog's positive button, after the Wi-Fi check has passed.
     */
    private fun deleteMessageFromServer(
        context: Context,
        itemId: Int,
        selectedItem: Int, rowId: Long
    ) {
        MLog.i(
            logTag,
            "deleteMessagefromServer()  called"
        )
        val messageRepository = VvmMessageRepository(context)
        val mailboxName: String? = VoiceMailUtils.helper.getInboxMailbox() // variable for mailbox names
        val mailSenderServiceHandler =
            ServiceHandler(context) // service handler object is used to communicate with foreground service
        val userIdInInbox: ArrayList<MessageEntity?> = ArrayList<
                MessageEntity?>()

        // prepare inbox update request
        MLog.g(logTag, "getCheckedItemIds - $itemId")

        val inboxMessageEntity: MessageEntity? = messageRepository.getInboxById(
            itemId.toString(), rowId)
        if (inboxMessageEntity != null) {
            userIdInInbox.add(inboxMessageEntity)
        }

        // Same request shape as markMessageAsUnheard, but with the DELETED flag and the caller's
        // selectedItem as the last argument.
        mailSenderServiceHandler.startFlagsUpdate(
            mailboxName,
            userIdInInbox,
            Flag.DELETED,
            true, logTag, selectedItem
        ) // start flag update in the background service.
    }
}
