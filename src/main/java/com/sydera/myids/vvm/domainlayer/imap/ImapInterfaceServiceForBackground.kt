/*
 * Runs voicemail sync work queued through BaseIntentService and picks one of three jobs from a
 * ServiceSelection ordinal carried in the intent. The new-message job checks connectivity, syncs
 * the inbox into the local store through NewLocalDbCreator, then pauses any playing voicemail and
 * plays the notification tone. The mailbox-update job gates on app state, network type and the
 * user's download setting before it processes pending inbox messages. The greetings job syncs the
 * greetings mailbox. The last two jobs report success or failure as broadcasts carrying
 * TRANSACTION_STATUS_KEY, and every step catches and logs its own exceptions.
 */
package com.sydera.myids.vvm.domainlayer.imap

import android.content.Intent
import app.vvm.prefs.ResourcePrefs
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.vvm.datalayer.NewLocalDbCreator
import com.sydera.myids.vvm.datalayer.provider.MessageEntity
import com.sydera.myids.vvm.domainlayer.util.MediaPlayerUtil
import com.sydera.myids.vvm.domainlayer.util.MyIDHelperUtil
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils.ServiceSelection
import com.sydera.myids.vvm.domainlayer.util.VvmMessageRepository
import com.sydera.myids.vvm.services.BaseIntentService

class ImapInterfaceServiceForBackground : BaseIntentService() {

    /**
     * Holds the last ordinal read from the intent; it is -1 when the extra is missing.
     */
    private var serviceSelection = 0
    /**
     * Created on first use by either network handler and then reused for the life of this service
     * instance.
     */
    private var downloadSettings: ResourcePrefs?=null
    /**
     * One repository per service instance, shared by all three jobs.
     */
    private val imapRepository: NewLocalDbCreator? = NewLocalDbCreator()

    init{
        MLog.d("JobIntentService", "In Constructor of Service")
    }

    /**
     * Sent through the service's own context, whereas the SMS sync broadcast goes through the
     * application context.
     */
    private fun sendGuBackgroundUpdateBroadcast(status:Boolean) {

        try {
            MLog.d("JobIntentService", "sendGuBackgroundUpdateBroadcast started")
            val intent = Intent()
            intent.action = GU_BROADCAST_ACTION
            intent.putExtra(TRANSACTION_STATUS_KEY, status)
            sendBroadcast(intent)
        }catch(e:Exception){
            MLog.e("JobIntentService", "Exception :" +e.message)
        }
    }



    /**
     * Reports the result of processing pending inbox messages under
     * SMS_SYNC_MAILBOX_BROADCAST_ACTION.
     */
    private fun sendSmsBackgroundSyncBroadcast(status:Boolean) {

        try {
            MLog.d("JobIntentService", "sendSmsBackgroundSyncBroadcast started")
            val intent = Intent()
            intent.action = SMS_SYNC_MAILBOX_BROADCAST_ACTION
            intent.putExtra(TRANSACTION_STATUS_KEY, status)
            MyIDsApplication.context!!.sendBroadcast(intent)
        }catch(e:Exception){
            MLog.e("JobIntentService", "Exception :" +e.message)
        }

    }

    /**
     * Decides on getToggleState: "0" starts the download, while "1", "2" and any other value only
     * log, so no sync happens for them.
     */
    private fun handleMobileDataSync(slsNumber:String?){
        try {
            if (downloadSettings==null) {
                downloadSettings = ResourcePrefs()
            }
            if (downloadSettings!!.getToggleState() == "0") {
                MLog.d("JobIntentService"," user selected always " +
                        "download in Mobile Data"
                )

                startDownloadIfAllowed(slsNumber)
            } else if (downloadSettings!!.getToggleState() == "1") {
                MLog.d("JobIntentService", "stopping download as " +
                        "user selected never download in Mobile Data"
                )
            } else if (downloadSettings!!.getToggleState() == "2") {
                MLog.d("JobIntentService"," user selected" +
                        " ask before download in Mobile Data"
                )
            } else {
                MLog.e("JobIntentService","wrong value for Mobile Data user setting")
            }
        }catch(e:Exception){
            MLog.e("JobIntentService", "Exception :" +e.message)
        }
    }

    /**
     * Makes the same decision as the mobile-data handler but reads getSecondaryValue; only "0"
     * starts the download.
     */
    private fun handleWifiSync(slsNumber:String?){
        try {
            if (downloadSettings==null) {
                downloadSettings = ResourcePrefs()
            }
            if (downloadSettings!!.getSecondaryValue() == "0") {
                MLog.d("JobIntentService"," " +
                        "user selected always download in wifi"
                )

                startDownloadIfAllowed(slsNumber)
            } else if (downloadSettings!!.getSecondaryValue() == "1") {
                MLog.d("JobIntentService", "stopping download as" +
                        " user selected never download in wifi")
            } else if (downloadSettings!!.getSecondaryValue() == "2") {
                MLog.d("JobIntentService"," user selected " +
                        "ask before download in wifi")
            } else {
                MLog.e("JobIntentService","wrong" +
                        " value for wifi user setting")
            }
        }catch(e:Exception){
            MLog.e("JobIntentService", "Exception :" +e.message)
        }
    }

    /**
     * Sync goes ahead only when the app state is exactly "ACTIVATED". Wi-Fi is checked first, so
     * when Wi-Fi and mobile data are both connected, the Wi-Fi setting decides. With neither
     * connected, nothing is synced and no broadcast is sent.
     */
    private fun checkSettingsAndSync(slsNumber:String?){
        try {
            if (VoiceMailUtils.helper.getAppState() == "ACTIVATED") {
                if (NetworkChangeCallback.isWifiConnected(MyIDsApplication.context)) {
                    MLog.d("JobIntentService","user is present in WiFi")
                    handleWifiSync(slsNumber)
                } else if (NetworkChangeCallback.isMobileConnected(MyIDsApplication.context)) {
                    MLog.d("JobIntentService", "mobile data is connected")
                    handleMobileDataSync(slsNumber)
                } else {
                    MLog.d("JobIntentService","No data connection. Please enable either wifi or mobile data to download messages")
                }
            }else {
                MLog.d("JobIntentService","CheckSettingsValueAndStartSync:APP is not in " +
                        "ACTIVATED state so imap operations are blocked"
                )
            }
        }catch(e:Exception){
            MLog.e("JobIntentService", "Exception :" +e.message)
        }
    }


    /**
     * A null slsNumber skips the sync and sends no broadcast at all. Otherwise the broadcast
     * carries true only when processPendingInboxMessages returns true.
     */
    private fun startDownloadIfAllowed(slsNumber: String?) {
        try {
            if (slsNumber != null) {
                val isInboxSynchronized: Boolean = imapRepository != null && imapRepository.processPendingInboxMessages(slsNumber)

                if (isInboxSynchronized) {
                    sendSmsBackgroundSyncBroadcast(true)

                }
                else {
                    sendSmsBackgroundSyncBroadcast(false)
                }
            }
        }catch(e:Exception){
            MLog.e("JobIntentService", "Exception :" +e.message)
        }
    }

    /**
     * Reads the extras once, maps the ordinal to a ServiceSelection and runs exactly one job. Any
     * other selection only logs and returns, and an exception at any step ends up in the outer
     * catch.
     */
    override fun onHandleIntent(
        intent: Intent
    ) {

        try {
           val newMessageCount =
                intent.getIntExtra(NEW_MESSAGE_COUNT_EXTRA, 0)
            var dateAndTime = 0L
            val dateAndTimeExtra = intent.getStringExtra(
                NEW_MESSAGE_DATETIME_EXTRA
            )
            if (dateAndTimeExtra != null && dateAndTimeExtra.isNotEmpty()) {
                dateAndTime =  dateAndTimeExtra.toLong()
            }

            val slsNumber = intent.getStringExtra(SLS_NUMBER_EXTRA)

            serviceSelection = intent.getIntExtra(
              BACKGROUND_SERVICE_SELECTION_ACTION,
                -1
            )
            val serviceSelectionEnum = ServiceSelection.fromOrdinal(serviceSelection)

            MLog.d("JobIntentService", "In onHandleIntent of Service - " + serviceSelection + ":" + serviceSelectionEnum)

            when (serviceSelectionEnum) {

                ServiceSelection.BACKGROUND_SERVICE_SELECTION_NM -> {
                    MLog.d("JobIntentService", "BACKGROUND_SERVICE_SELECTION_NM started")
                    val resourcePrefs = ResourcePrefs()
                    // The new-message job runs on Wi-Fi, or on mobile data only when isToggleOff
                    // is true. Otherwise it clears the voicemail notifications and stops before
                    // any sync.
                    if (NetworkChangeCallback.isWifiConnected(MyIDsApplication.context) || (resourcePrefs.isToggleOff() && NetworkChangeCallback.isMobileConnected(MyIDsApplication.context))) {
                        MLog.d("JobIntentService", "internet connection available")

                    } else {
                        MLog.d("JobIntentService", "no internet connection available")
                        VoiceMailUtils.clearNotifications()
                        return
                    }
                    // slsNumber is passed on as read, while startDownloadIfAllowed skips a null
                    // value.
                    val isInboxSynchronized = imapRepository!!.syncInboxWithDbUsingServiceNew(slsNumber)

                    if (isInboxSynchronized) {

                        // If the application context is null, or getLatestInbox yields null, the
                        // cast throws and the outer handler logs it. In that case the pause, tone
                        // and cancelSync steps are skipped.
                        val latestConversation: MessageEntity =
                                MyIDsApplication.context?.let {
                                        VvmMessageRepository(it).getLatestInbox(UserCache.user.get_id())
                                } as MessageEntity

                        val dateAndTime : String = latestConversation.createTime.toString()
                            if (dateAndTime.isNotEmpty()) {
                                MLog.i("JobIntentService", "onHandleWork - dateAndTime " + dateAndTime)

                            }
                            // The check reads MediaPlayerUtil.mediaPlayer, but the calls go
                            // through voicePlayer, which is the instance captured when the
                            // companion object was initialised.
                            if (MediaPlayerUtil.mediaPlayer != null) {
                                voicePlayer?.pausePlayer()
                                voicePlayer?.reset()
                                voicePlayer?.sendPausedBroadcast(
                                    "mediaplayer paused"
                                )
                            }

                        // The tone and cancelSync run only after a successful inbox sync, and both
                        // use the cached user's id.
                        val userId = UserCache.user.get_id()
                        MyIDHelperUtil.playVvmNotificationTone(userId)
                        MyIDHelperUtil.cancelSync(userId)

                    }

                }

                ServiceSelection.BACKGROUND_SERVICE_SELECTION_MAILBOX_UPDATE -> {
                    MLog.d("JobIntentService", "BACKGROUND_SERVICE_SELECTION_MAILBOX_UPDATE started")

                    checkSettingsAndSync(intent.getStringExtra(SLS_NUMBER_EXTRA))
                }

                ServiceSelection.BACKGROUND_SERVICE_SELECTION_GU -> {
                    val slsNumberGu = intent.getStringExtra(SLS_NUMBER_EXTRA)

                    MLog.d("JobIntentService", "BACKGROUND_SERVICE_SELECTION_GU started")
                    // The first argument is always false here; the result alone decides whether
                    // the broadcast reports true or false.
                    val isGreetingsSynchronized = imapRepository!!.syncGreetingsMailbox(false, slsNumberGu)

                    if (isGreetingsSynchronized) {
                        sendGuBackgroundUpdateBroadcast(true)
                    }
                    else {
                        sendGuBackgroundUpdateBroadcast(false)
                    }
                }
                else -> {
                    MLog.d("JobIntentService", "Invalid Code")
                    return
                }
            }
        }catch(e:Exception){
            MLog.e("JobIntentService", "Exception :" +e.message)
        }
    }

    companion object {

        const val BACKGROUND_SERVICE_SELECTION_ACTION = "com.sydera.BACKGROUND_SERVICE_SELECTION"
        const val GU_BROADCAST_ACTION = "com.sydera.BACKGROUND_BROADCAST_ACTION_GU"
        const val SMS_SYNC_MAILBOX_BROADCAST_ACTION =
            "com.sydera.BACKGROUND_SMS_SYNC_MAILBOX_BROADCAST_ACTION"

        const val NM_NOTIFICATION_KEY = "com.sydera.NM_NOTIFICATION_KEY"
        const val SYNC_NOTIFICATION_TO_INBOX_ACTION = "com.sydera.BACKGROUND_SYNC_NOTIFICATION_TO_INBOX"
        const val TRANSACTION_STATUS_KEY = "com.sydera.BACKGROUND_TRANSACTION_STATUS"
        const val NEW_MESSAGE_COUNT_EXTRA = "SyncMessage.getNewMessageCount"
        const val NEW_MESSAGE_DATETIME_EXTRA = "SyncMessage.getNewMessageDateTime"
        const val SLS_NUMBER_EXTRA = "slsNumber"

        /**
         * Read once when the companion object is initialised, so this holds whatever
         * MediaPlayerUtil.instance was at that moment.
         */
        private val voicePlayer: MediaPlayerUtil? = MediaPlayerUtil.instance
        private const val SERVICE_JOB_ID = 1009

        /**
         * Queues the intent under the fixed job ID. A null intent or null application context
         * throws inside the try and is only logged, so nothing is queued.
         */
        fun startBackgroundService(intent: Intent?) {
            try {
                BaseIntentService.enqueueWork(
                    MyIDsApplication.context!!,
                    ImapInterfaceServiceForBackground::class.java,
                    SERVICE_JOB_ID,
                    intent!!
                )
            }catch(e:Exception){
                MLog.e("JobIntentService", "Exception :" + e.message)
            }
        }

    }
}
