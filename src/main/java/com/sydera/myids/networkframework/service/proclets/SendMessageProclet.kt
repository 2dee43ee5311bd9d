/*
 * Queues an outgoing message as an intent for the background processor service and, when the
 * service hands the bundle back, routes it to either the SIP sender or the SMS sender.
 * enqueueSendMessage packs the send parameters as extras and registers this proclet on first use.
 * handleIntent unpacks them into dispatchMessage, which loads the sender's Identity and picks a
 * path from its resolved outgoing call mechanism. sendSipMessage works out offline state and the
 * promotional and unsubscribe flags, creates the thread message model, and transmits only when
 * online; sendSmsMessage sends to the first recipient and records the message in the thread. Both
 * sending paths open an Identity and close it in a finally block.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.messaging.manage.datalayer.model.MMLThread
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.util.MexicoPhoneNormalizer
import com.sydera.myids.util.PhoneUtil

/**
 * Handler for ACTION_SEND_MESSAGE; senders are taken from the inherited providers map under key 0L
 * for SMS and key 1L for SIP.
 */
class SendMessageProclet : BaseProclet() {
    
    /**
     * Chooses the transport. Mechanism 0 goes to sendSmsMessage if TDM SMS is enabled in remote
     * config; mechanism 0 with it disabled, mechanism 1, or any other value such as 2 goes to
     * sendSipMessage. Nothing is sent when the Identity lookup for id is false.
     */
    private fun dispatchMessage(
        id: Long?,
        threadType: Int?,
        threadId: Long?,
        list: ArrayList<RecipientContact>?,
        text: String?,
        threadUpdate: Boolean?,
        a2pUnsubscribe: Boolean = false,
        isPromotional: Boolean = false,
        fromNotification: Boolean = false,
    ) {
        // Runs before any routing, including the emergency path, so the offline-send check for the
        // thread happens whichever transport is chosen; a threadId of 0 or below skips it.
        if (threadUpdate == true) {
            if (threadId!! > 0) {
                MessagingHelper.getInstance()!!
                    .ensureOfflineSend(threadId, MyIDsApplication.userId, 0)
            }
        }

        //do not process emergency number SMS from SIP process
        if (list != null && list.size == 1 && PhoneUtil.isEmergencyNumber(list[0].phone_number!!)) {
            // Emergency numbers ignore the Identity's call mechanism and force TDM SMS. This call
            // sits outside the try below, so its exceptions are not caught by this method.
            sendSmsMessage(id, threadId, list, text, true)
            return
        }

        // when list is null, get recipientList from threadId
        val list = if ((list == null) && (threadId!! > 0)) MessagingHelper.getRecipientListForThread(threadId) else list

        // By this point list has been filled from the thread's stored recipients if the caller
        // passed none and threadId is positive; otherwise it stays as given, possibly null.
        val settings = Identity()
        try {
            // Only a true result from the Identity lookup leads to sending; on false the method
            // ends with nothing logged.
            if (settings[id!!]) {
                val callMechVal = settings.resolvedCallMechanismOut

                MLog.i(TAG, "callMechVal..initially to send message through $callMechVal, a2pUnsubscribe: $a2pUnsubscribe")

                if (callMechVal == 1L) {
                    sendSipMessage(threadType, settings, threadId, list, text, a2pUnsubscribe, isPromotional, fromNotification)
                } else {
                    // TDM SMS is used only for mechanism 0 with the remote global setting on;
                    // remoteConfig and globalSettings must be non-null here.
                    if (callMechVal == 0L) {
                        val remoteConfig = MyIDsApplication.remoteConfig!!
                        val globalSettings = remoteConfig.globalSettings!!
                        if (globalSettings.isTdmSmsEnabled()) {
                            sendSmsMessage(id, threadId, list, text, false)
                        } else {
                            sendSipMessage(threadType, settings, threadId, list, text, a2pUnsubscribe, isPromotional, fromNotification)
                        }
                    } else {
                        // Any mechanism other than 0 or 1 also falls back to SIP.
                        sendSipMessage(threadType, settings, threadId, list, text, a2pUnsubscribe, isPromotional, fromNotification)
                    }
                }
            }
        } catch (ex: Exception) {
            // Exceptions from either sending path, including failed non-null assertions, are
            // logged and swallowed, so the caller of handleIntent gets no failure signal.
            MLog.e(TAG, "SendMessageexception : " + ex.message)
        }finally {
            settings.close()
        }
    }

    /**
     * Sends through the provider under key 1L even when the Identity's mechanism is 0, as happens
     * when TDM SMS is off; the mechanism only has to be present as a key in providers, otherwise
     * nothing is sent and a message is logged.
     */
    private fun sendSipMessage(
        threadType: Int?,
        settings: Identity?,
        threadId: Long?,
        list: java.util.ArrayList<RecipientContact>?,
        text: String?,
        a2pUnsubscribe: Boolean = false,
        isPromotional: Boolean = false,
        fromNotification: Boolean = false,
    ) {
        var isMsgPromotionalLocal = isPromotional
        MLog.i(TAG, "sendSIPMessage: isMsgPromotional: $isPromotional, a2pUnsubscribe: $a2pUnsubscribe")
        val sender = providers[1L]
        // Offline starts true and turns false only with a network connection. For mechanism 1 it
        // is set back to true when the Identity is Wi-Fi-only and the connection is not Wi-Fi, or
        // when SIP registration status is 0.
        var isOffline = true
        if (providers.containsKey(settings!!.resolvedCallMechanismOut)) {
            val context = MyIDsApplication.context
            val hasNetworkConnection = NetworkChangeCallback.isConnected(context)
            if (hasNetworkConnection) isOffline = false
            var a2pUnsubscribeLocal = false

            if (settings.resolvedCallMechanismOut == 1L) {
                val networkType = NetworkChangeCallback.getConnectivityState(MyIDsApplication.context)
                if (settings.isWifiOnly && networkType != NetworkChangeCallback.ConnectivityType.WIFI.code) {
                    isOffline = true
                } else {
                    if (!hasNetworkConnection) {
                        MLog.i(TAG, "Network is not connected")
                        isOffline = true
                    } else if (hasNetworkConnection && SipAppCreator.getRegistrationStatus() == 0) {
                        // Device has Internet connection but the Asterisk servers are down, so treat it as offline.
                        MLog.i(TAG, "Internet connection is available but Astricks are down")
                        isOffline = true
                    }
                }
            }

            val helper = MessagingHelper()

            var messageThreadModel: MessageThreadModel? = null

            // Notification replies recompute both flags from the identity's config. Promotional
            // comes from the thread's A2P spam flag, and unsubscribe from comparing text with the
            // configured unsubscribe string, ignoring letter case. If the unsubscribe model is off
            // or the first recipient's number is not within the config's limit, promotional is
            // cleared and unsubscribe stays false. Other callers keep the flags they passed in.
            if (fromNotification) {
                val identityConfig = MessagingHelper.getInstance()?.loadRepository(settings._id)
                val isEnableUnSubscribeModel = identityConfig?.getEnableUnsubscribeModel()?.enable ?: false
                // Needs a loaded config and a first recipient with a phone number; a null or empty
                // list throws here.
                val isNumberSortCode = MessageUtils.isPhoneNumberWithinLimit(identityConfig!!,list?.get(0)?.phone_number!!)

                if (isEnableUnSubscribeModel && isNumberSortCode) {
                    messageThreadModel = MessageThreadModel()
                    isMsgPromotionalLocal = MessageUtils.hasA2pSpamFlag(messageThreadModel, threadId!!)
                    val unsubscribeString = identityConfig.getEnableUnsubscribeModel()?.unsubscribeString ?: ""
                    a2pUnsubscribeLocal = unsubscribeString.equals(text,true)
                    MLog.i(TAG, "sendSIPMessage: a2pUnsubscribeLocal: $a2pUnsubscribeLocal")
                }else isMsgPromotionalLocal = false

                MLog.i(TAG, "sendSIPMessage: identityConfig?.unSubscribeModel: ${identityConfig.getEnableUnsubscribeModel()}, isMsgPromotionalLocal: $isMsgPromotionalLocal, isNumberSortCode: $isNumberSortCode")
            } else a2pUnsubscribeLocal = a2pUnsubscribe

            MLog.i(TAG, "sendSIPMessage: isMsgPromotionalLocal: $isMsgPromotionalLocal, a2pUnsubscribeLocal: $a2pUnsubscribeLocal")
            // Status given to the model is 2 when offline and 0 when online. Without both
            // threadType and threadId the model is null, and the next line throws into
            // dispatchMessage's catch.
            val messageThreadModel0 =
                    if (threadType != null && threadId != null) helper.createMessageThreadModel(threadType, settings, if (isOffline) 2 else 0, threadId, text, list, isMsgPromotionalLocal) else null

            // The computed flags are written onto the model before threadData is built, so the
            // thread data and the sender both see these values.
            messageThreadModel0!!.isMsgPromotional = isMsgPromotionalLocal
            messageThreadModel0.sms_opt_params_a2p = a2pUnsubscribeLocal
            val threadData = MessagingHelper.buildThreadDataForModel(messageThreadModel0.thread_id, messageThreadModel0)
            MLog.i(TAG, "sendSIPMessage: isMsgPromotional: ${messageThreadModel0.isMsgPromotional}, sms_opt_params_a2p: ${messageThreadModel0.sms_opt_params_a2p}")
            // An unsubscribe message marks the thread with spam flag 2 before any send.
            if (messageThreadModel0.sms_opt_params_a2p) {
                MessagingHelper.getInstance()?.setThreadSpamFlag(messageThreadModel0.thread_id, 2, MMLThread(), "SendMessage")
            }

            // Transmission happens only when online and the model has a positive _id; offline, the
            // model is created with status 2 and nothing is handed to the sender.
            if (!isOffline && messageThreadModel0._id > 0)  {
                sender!!.sendSipMessage(settings, threadData, messageThreadModel0)
            }


        }
        else MLog.i(TAG, "AutoCallMechanismOut not found")
    }

    /**
     * Sends only to the first recipient, after normalizing its number with MexicoPhoneNormalizer.
     * forceTdmSms is true on the emergency path and false when SMS was chosen by mechanism. After
     * a true Identity lookup it sends and, if threadId is non-null, records the message with
     * insertSyncMessages. A null or empty list throws before the lookup.
     */
    private fun sendSmsMessage(
        id: Long?,
        threadId: Long?,
        list: java.util.ArrayList<RecipientContact>?,
        text: String?,
        forceTdmSms: Boolean
    ) {
        val sender = providers[0L]
        val settings = Identity()
        try {
        val phone  = MexicoPhoneNormalizer.normalizeMexicanNumber(list!![0].phone_number)
        if (settings[id!!]) {
            sender!!.sendSmsMessage(
                settings,
                phone,
                text,
                id,
                forceTdmSms
            )

            if (threadId != null) {
                MessagingHelper.getInstance()
                    ?.insertSyncMessages(0, settings, 1, threadId, text, list)

            }
        }
        } finally {
            // Closes the Identity even when the normalizer or the sender throws.
            settings.close()
        }
    }

    /**
     * Reads back the extras written by enqueueSendMessage with the same keys. Missing numeric and
     * boolean extras read as 0 and false. FAR_NUM is null when the caller passed no recipients,
     * and dispatchMessage then falls back to the thread's recipients. A null bundle is ignored.
     */
    override fun handleIntent(intentData: Bundle?) {
        if (intentData != null) {
            val id = intentData.getLong("com.sydera.myids.networkframework.service.extra.ID")
            val list = if (intentData.containsKey("com.sydera.myids.networkframework.service.extra.FAR_NUM")) intentData.getParcelableArrayList<RecipientContact>(
                "com.sydera.myids.networkframework.service.extra.FAR_NUM") else null
            val text = intentData.getString("com.sydera.myids.networkframework.service.extra.TEXT")
            val threadId = intentData.getLong("com.sydera.myids.networkframework.service.extra.THREAD_ID")
            val threadType = intentData.getInt("com.sydera.myids.networkframework.service.extra.THREAD_TYPE")
            val threadUpdate = intentData.getBoolean(EXTRA_THREAD_UPDATE)
            val a2pUnsubscribe = intentData.getBoolean(EXTRA_X_MSG_ACTION)
            val isPromotional = intentData.getBoolean(EXTRA_SEEMS_PROMOTIONAL)
            val fromNotification = intentData.getBoolean(EXTRA_FROM_NOTIFICATION)
            dispatchMessage(id, threadType, threadId, list, text, threadUpdate, a2pUnsubscribe, isPromotional, fromNotification)
        }
    }

    companion object {
        private const val TAG = "SendMessage"

        /**
         * The action under which this proclet is registered and the intent is started. Each extra
         * key below must match character for character between enqueueSendMessage and
         * handleIntent.
         */
        protected const val ACTION_SEND_MESSAGE = "com.sydera.myids.networkframework.service.action.sendMessage"
        protected const val EXTRA_THREAD_UPDATE = "com.sydera.myids.networkframework.service.extra.THREAD_UPDATE"
        protected const val EXTRA_X_MSG_ACTION = "com.sydera.myids.networkframework.service.extra.X-MSG-Action"
        protected const val EXTRA_SEEMS_PROMOTIONAL = " com.sydera.myids.X-MSG-Action_IS_SEEMS_PROMOTIONAL"
        protected const val EXTRA_FROM_NOTIFICATION = " com.sydera.myids.EXTRA_X_MSG_Action_FROM_Notification"

        /**
         * Entry point for callers. It builds an intent to BackProcessorService carrying every send
         * parameter, registers a SendMessageProclet for the action the first time it is needed,
         * then starts the action. Recipients are optional; if none are given, the thread's stored
         * recipients are used.
         */
        fun enqueueSendMessage(
            context: Context?,
            threadType: Int,
            id: Long,
            threadId: Long,
            far_num: ArrayList<RecipientContact>?,
            text: String?,
            threadUpdate: Boolean,
            a2pUnsubscribe: Boolean = false,
            isPromotional : Boolean = false,
            fromNotification: Boolean = false,
        ) {
            val intent = Intent(context, BackProcessorService::class.java)
            intent.action = ACTION_SEND_MESSAGE
            intent.putExtra("com.sydera.myids.networkframework.service.extra.ID", id)
            if (far_num != null) {
                intent.putParcelableArrayListExtra("com.sydera.myids.networkframework.service.extra.FAR_NUM", far_num)
            }
            intent.putExtra("com.sydera.myids.networkframework.service.extra.TEXT", text)
            intent.putExtra("com.sydera.myids.networkframework.service.extra.THREAD_ID", threadId)
            intent.putExtra("com.sydera.myids.networkframework.service.extra.THREAD_TYPE", threadType)
            intent.putExtra(EXTRA_THREAD_UPDATE, threadUpdate)
            intent.putExtra(EXTRA_X_MSG_ACTION, a2pUnsubscribe)
            intent.putExtra(EXTRA_SEEMS_PROMOTIONAL, isPromotional)
            intent.putExtra(EXTRA_FROM_NOTIFICATION, fromNotification)

            // registers for a procletted intent via the background processor service.
            if (!BackProcessorService.hasProclet(ACTION_SEND_MESSAGE)) BackProcessorService.registerProclet(
                ACTION_SEND_MESSAGE,
                SendMessageProclet()
            )
            // Called after the registration check, so a handler for ACTION_SEND_MESSAGE is
            // registered before the action starts.
            BackProcessorService.startAction(context, intent);
        }
    }
}
