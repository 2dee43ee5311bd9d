/*
 * Turns visual voicemail SMS bodies into actions: processMessageBody keeps only bodies with a SYNC
 * or STATUS marker, has SmsParser build a VvmMessage, and passes this handler to the message's
 * accept so that visitSync or visitStatus runs. A NEW_MESSAGE sync starts an inbox sync through
 * ImapInterfaceService and may look up the sender's number, and a MAILBOX_UPDATE starts a
 * background mailbox sync. A status message copies the IMAP credentials and server address into
 * the cached subscriber and ResponseSharedPref. Depending on the subscriber status, it then
 * broadcasts a deactivation, shows an error toast, or starts IMAP setup on a new thread. All paths
 * share the subscriber taken from UserCache at construction and a statusPrefs that whichever entry
 * point runs first creates.
 */
package com.sydera.myids.vvm.domainlayer.sms

import android.content.Intent
import android.os.Looper
import android.widget.Toast
import app.vvm.prefs.ResponseSharedPref
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.model.Identity
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.vvm.datalayer.SmsDataLayer.SmsSyncListener
import events.ServiceEvent
import messages.StatusMessage
import messages.SyncMessage
import messages.VvmMessage
import com.sydera.myids.vvm.domainlayer.imap.ImapInterface
import com.sydera.myids.vvm.domainlayer.imap.ImapInterfaceService
import com.sydera.myids.vvm.domainlayer.imap.ImapInterfaceServiceForBackground
import com.sydera.myids.vvm.domainlayer.util.MyIDHelperUtil
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils
import kotlinx.coroutines.launch

/**
 * SmsMessage Visitor local OMTP message.
 *
 * @param smsParser SMS message parser.
 */
class SmsHandlerImpl(private val smsParser: SmsParser ) : VvmMessage.VvmMessageVisitor, SmsSyncListener {
    /**
     * Created lazily by processMessageBody or visitStatus, so it stays null until one of them
     * runs.
     */
    private var statusPrefs: ResponseSharedPref? = null
    /**
     * Holds the body most recently passed to processMessageBody, where it is tested for the SYNC
     * and STATUS markers.
     */
    private var lastMessageBody: String = ""
    /**
     * Read from UserCache once, when the handler is built; changes made here are written back
     * through update with the subscriber's id.
     */
    val subscriber: Identity = UserCache.user

    init {
        // Gives the constructing thread a Looper if it has none, since Toast.makeText in
        // visitStatus throws on a thread without one.
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }
    }

    companion object {
        private val TAG = SmsHandlerImpl::class.java.simpleName
        const val SYNC_BROADCAST_ACTION = "com.sydera.SMS_SYNC_BROADCAST_ACTION"
        const val CONTAINS_DEACTIVATE_ACTION = "com.sydera.SMS_CONTAINS_DEACTIVATE"

        /**
         * Builds an ImapInterface on the application context and calls allocateInit with the given
         * string; any exception, including one from a null appContext, is only logged.
         */
        private fun forwardToImap(vvmAddress: String?) {
            try {
                ImapInterface(MyIDsApplication.appContext!!).allocateInit(vvmAddress)
            } catch (e: Exception) {
                MLog.e(TAG, "Exception :" + e.message)
            }
        }
    }

    /**
     * Both branches start the same inbox sync; the else branch first sets vvmSmsFirstTime and
     * saves it, so later NEW_MESSAGE syncs skip that update.
     */
    private fun handleNewMessageSync(syncMessage: SyncMessage) {
        MLog.i(TAG, "Received SYNC message with NEW_MESSAGE type :")

        // With wifiOnly set, no sync starts unless Wi-Fi is connected; without it, the
        // connectivity check inside startInboxBackgroundSync2 still applies.
        if(!subscriber.wifiOnly || NetworkChangeCallback.isWifiConnected(MyIDsApplication.appContext)) {
            if(subscriber.vvmSmsFirstTime) {
                // A subscriber with a null number gets no inbox sync.
                subscriber.number?.let {
                    startInboxBackgroundSync2(syncMessage.newMessageCount, syncMessage.newMessageDateTime, it)
                }
            } else {
                subscriber.vvmSmsFirstTime = true
                subscriber.update(subscriber.get_id())
                subscriber.number?.let {
                    startInboxBackgroundSync2(syncMessage.newMessageCount, syncMessage.newMessageDateTime, it)
                }
            }
        }

        // The lookup runs whether or not the sync above started, and is keyed on the digits-only
        // sender number.
        if(subscriber.enableUserLookUpService) {
            MLog.i(TAG, "lookup service is enabled")
            val senderNumber = PhoneUtil.keepDigits(syncMessage.senderNumber)
            if (senderNumber != null) {
                // A number that is already in the multi-line map is not looked up again.
                if (!MyIDsApplication.mliDataMap().containsKey(senderNumber)) {
                    MultiLineIdentityUtil.lookUpApi(listOf(senderNumber))
                } else {
                    MLog.i(TAG, "Number is multiline")
                }
            }
        } else {
            MLog.i(TAG, "lookup service is disabled")
        }
    }

    private fun sendDeactivateBroadcast() {
        val deactivateIntent = Intent()
        deactivateIntent.action = CONTAINS_DEACTIVATE_ACTION
        if (MyIDsApplication.appContext != null) {
            MyIDsApplication.appContext!!.sendBroadcast(deactivateIntent)
        }
    }

    private fun sendSyncBroadcast() {
        val syncIntent = Intent()
        syncIntent.action = SYNC_BROADCAST_ACTION
        if (MyIDsApplication.appContext != null) {
            MyIDsApplication.appContext!!.sendBroadcast(syncIntent)
        }
    }

    private fun startAllMailboxBackgroundSync2(syncMessage: SyncMessage) {
        MLog.i(TAG, "startAllMailboxBackgroundSync() fun called ")
        // The id, trimmed of leading and trailing characters at or below a space (spaces and
        // control characters), is sent as slsNumber.
        val getNoVmNoString = syncMessage.id?.trim { it <= ' ' }
        val context = MyIDsApplication.appContext
        // Nothing starts unless Wi-Fi or mobile data is connected.
        if(NetworkChangeCallback.isWifiConnected(context) || NetworkChangeCallback.isMobileConnected(context)) {
            val intent = Intent()
            intent.putExtra("slsNumber", getNoVmNoString)
            // The selection is sent as an ordinal, so its meaning depends on the declaration order
            // of ServiceSelection.
            intent.putExtra(
                "com.sydera.BACKGROUND_SERVICE_SELECTION",
                VoiceMailUtils.ServiceSelection.BACKGROUND_SERVICE_SELECTION_MAILBOX_UPDATE.ordinal
            )
            ImapInterfaceServiceForBackground.startBackgroundService(intent)
        }
    }

    /**
     * Sends the new-message count, timestamp and number to ImapInterfaceService through
     * enqueueWork, but only when Wi-Fi or mobile data is connected.
     */
    private fun startInboxBackgroundSync2(newMessageCount: Int, newMessageDateTime: Long, slsNumber: String) {
        MLog.i(TAG, "startInboxBackgroundSync() fun called")
        val context = MyIDsApplication.appContext
        if (NetworkChangeCallback.isWifiConnected(context) || NetworkChangeCallback.isMobileConnected(context)) {
            val intent = Intent(context, ImapInterfaceService::class.java)
            intent.putExtra("SyncMessage.getNewMessageCount", newMessageCount)
            // The timestamp is sent as a String, not a Long; for example, 1700000000000L becomes
            // "1700000000000".
            intent.putExtra("SyncMessage.getNewMessageDateTime", "" + newMessageDateTime)
            intent.putExtra("slsNumber", slsNumber)
            intent.putExtra(
                "com.sydera.SERVICE_SELECTION",
                VoiceMailUtils.ServiceSelection.BACKGROUND_SERVICE_SELECTION_NM.ordinal
            )
            ImapInterfaceService.enqueueWork(context, intent)
        }
    }

    /**
     * forceSync is ignored, and every request sends the same sync broadcast.
     */
    override fun onSyncRequested(forceSync: Boolean) {
        MLog.d(TAG, "sending sms sync broadcast")
        sendSyncBroadcast()
    }

    override fun visitSync(syncMessage: SyncMessage?) {
        MLog.d(TAG, "Received SYNC message:\n$syncMessage")

        // A null message gives a null syncType and falls to the else branch, and a
        // GREETINGS_UPDATE is only logged.
        when (syncMessage?.syncType) {
            SipServiceApi.SyncType.NEW_MESSAGE -> handleNewMessageSync(syncMessage)
            SipServiceApi.SyncType.MAILBOX_UPDATE -> {
                MLog.d(TAG, "Received SYNC message with MAILBOX_UPDATE type :")
                startAllMailboxBackgroundSync2(syncMessage)
            }
            SipServiceApi.SyncType.GREETINGS_UPDATE -> {
                MLog.d(TAG, "Received SYNC message with GREETINGS_UPDATE type :")
            }
            else -> {
                MLog.d(TAG, "else condition for Received SYNC message with MAILBOX_UPDATE type :")
            }
        }
    }

    override fun visitStatus(statusMessage: StatusMessage?) {
        // The log line runs only on the call that creates statusPrefs.
        if (statusPrefs == null) {
            statusPrefs = ResponseSharedPref()
            MLog.d(TAG, "Received STATUS message:\n")
        }

        statusMessage?.apply {
            // The VVM status is set from resultStatus before anything else, even when imapUser is
            // missing.
            MyIDHelperUtil.setVvmStatus(resultStatus === SipServiceApi.ResultStatus.SUCCESS)
            try {
                // Takes the part before the first '/', so "name/extra" gives "name"; a null
                // imapUser skips saving and the status branches but still reaches the ServiceEvent
                // publish.
                val getImapUserFirst = imapUser?.split("/")?.get(0)
                if (getImapUserFirst != null) {
                    // The address is stored first and then read back, so the subscriber and the
                    // prefs both get the value held by MyIDHelperUtil.
                    MyIDHelperUtil.setVvmAddress(vvmAddress)
                    subscriber.apply {
                        this.imapUserName = statusMessage.imapUser
                        this.imapPassword = statusMessage.imapPassword
                        this.vvmServerAddress = MyIDHelperUtil.getVvmAddress()
                        // A null imapPort leaves the subscriber's stored port unchanged.
                        statusMessage.imapPort?.toInt()?.toLong()?.let { this.imapPort = it }
                        this.update(subscriber.get_id())
                    }
                    // The address saved here is the one just stored through setVvmAddress.
                    statusPrefs?.saveDetails(
                        statusMessage.subscriberStatus,
                        statusMessage.resultStatus,
                        null,
                        statusMessage.subscriptionUrl,
                        MyIDHelperUtil.getVvmAddress(),
                        statusMessage.tuiAccessNumber,
                        statusMessage.greetingReset,
                        statusMessage.imapPort,
                        statusMessage.imapUser,
                        statusMessage.imapPassword,
                        statusMessage.smtpPort,
                        statusMessage.smtpUser,
                        statusMessage.smtpPassword,
                        statusMessage.maxGreetingsLength,
                        statusMessage.maxVoiceSignatureLength,
                        1L
                    )

                    MLog.d(TAG, "SAVED STATUS message:\n")
                    when {
                        statusMessage.subscriberStatus === SipServiceApi.SubscriberStatus.SUBSCRIBER_PROVISIONED -> {
                            MLog.d(TAG, "got provisioning status message. So deactivating")
                            sendDeactivateBroadcast()
                        }
                        // The recorded SUBSCRIBER_UNKNOWN state lets a later status of another
                        // kind detect reactivation and show the activation toast.
                        statusMessage.subscriberStatus === SipServiceApi.SubscriberStatus.SUBSCRIBER_UNKNOWN -> {
                            Toast.makeText(MyIDsApplication.appContext, MyIDsApplication.appContext?.resources?.getString(
                                R.string.emailAndPasswordIncorrect), Toast.LENGTH_LONG).show()
                            statusPrefs?.setAppState("SUBSCRIBER_UNKNOWN")
                        }
                        else -> {
                            MLog.d(TAG, "If app was suspended, then re-activate the app")
                            // Because apply is inline, this return leaves visitStatus itself, so
                            // both the IMAP thread and the ServiceEvent publish are skipped.
                            if (statusPrefs?.getAppState() == null) {
                                MLog.w(TAG, "SmsHandlerImpl.visit: ResponseSharedPrefs or getAppsState() is null, exiting")
                                return
                            }

                            if (statusPrefs?.getAppState().equals("SUBSCRIBER_UNKNOWN")) {
                                statusPrefs?.setAppState("ACTIVATED")
                                Toast.makeText(MyIDsApplication.appContext, MyIDsApplication.appContext?.resources?.getString(
                                    R.string.appActivationMsg), Toast.LENGTH_LONG).show()
                            }
                            // The same Wi-Fi-only gate as for new-message syncs; forwardToImap
                            // gets the first imapUser segment and runs on a new thread.
                            if(!subscriber.wifiOnly || NetworkChangeCallback.isWifiConnected(MyIDsApplication.appContext)) {
                                Thread(Runnable {
                                    forwardToImap(getImapUserFirst)
                                }).start()
                            }
                        }
                    }
                }
                // Published for every non-null status message that gets this far, whether or not
                // it had an imapUser.
                AppPreferences.coroutineScope.launch {
                    FlowBus.publish(ServiceEvent())
                }
            } catch (e: Exception) {
                MLog.e(TAG, "Exception :" + e.message)
            }
        }
    }

    /**
     * Only a ParsingException is caught here; other exceptions from parsing or from the visit
     * methods reach the caller.
     */
    fun processMessageBody(messageBody: String) {
        try {
            if (statusPrefs == null) {
                statusPrefs = ResponseSharedPref()
            }
            lastMessageBody = messageBody
            MLog.d(TAG, "VVM messageBody")
            // A plain substring test, so the marker may appear anywhere in the body; both branches
            // parse the same way, and the parsed message's type decides which visit method runs.
            if (lastMessageBody.contains("//VVM:SYNC:")) {
                smsParser.parse(messageBody).accept(this)
            } else if (lastMessageBody.contains("//VVM:STATUS:")) {
                MLog.d(TAG, "Called Parsing message body")
                smsParser.parse(messageBody).accept(this)
            } else {
                MLog.d(TAG, "processMessageBody: Neither SYNC nor STATUS.")
            }
        } catch (f: ParsingException) {
            MLog.d(TAG, "processMessageBody: Changed to PROVISIONED due to failed to parse userData: $f")
            // On a parse failure, only an app state of STATUS_SMS_SENT moves to PROVISIONED, while
            // the PARSING_ERR broadcast is sent in every case.
            if (statusPrefs?.getAppState() == "STATUS_SMS_SENT") {
                statusPrefs?.setAppState("PROVISIONED")
            }
            val parsingErr = Intent()
            parsingErr.action = "PARSING_ERR"
            parsingErr.putExtra("PARSING_ERR", "Parsing")
            if (MyIDsApplication.appContext != null) {
                MyIDsApplication.appContext?.sendBroadcast(parsingErr)
            }
        }
    }
}
