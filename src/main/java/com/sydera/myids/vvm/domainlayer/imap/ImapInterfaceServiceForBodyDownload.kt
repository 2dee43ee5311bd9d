/*
 * Runs queued background work that downloads pending voicemail bodies for a mailbox and then
 * announces that it finished. Callers queue an Intent through the companion's enqueueWork. The
 * Intent carries a ServiceSelection ordinal plus mailbox name and SLS number extras. onHandleWork
 * reads these extras and asks the local data source to process pending inbox messages. It then
 * posts a VVM update notice and publishes a ContactCache event on the app scope. The
 * downloadInProgress flag in the companion is shared by every instance and is set when a
 * download-all request starts.
 */
package com.sydera.myids.vvm.domainlayer.imap

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.networkframework.service.events.DataUpdateNotices
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import com.sydera.myids.vvm.datalayer.NewLocalDbCreator
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils.ServiceSelection
import com.sydera.myids.vvm.services.BaseIntentService
import events.ContactCache
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class ImapInterfaceServiceForBodyDownload : BaseIntentService() {

    /**
     * Holds the ordinal last read from the intent, which is -1 when the selection extra is absent.
     */
    private var selection = 0
    private val dataSource: NewLocalDbCreator = NewLocalDbCreator()


    /**
     * Holds the service's shared constants and state, and enqueues work for it.
     */
    companion object {
        const val SERVICE_SELECTION_EXTRA =
            "com.sydera.BACKGROUND_DOWNLOAD_SERVICE_SELECTION"

        private const val BODY_DOWNLOAD_REQUEST_CODE = 1008
        const val BODY_DOWNLOAD_FINISH_ACTION =
            "com.sydera.BROADCAST_ACTION_FOR_BG_BODY_DOWNLOAD_FINISH"

        // Set to true in onHandleWork when a download-all request starts; nothing shown here sets
        // it back to false.
        var downloadInProgress: Boolean = false

        // Both arguments must be non-null: a null one throws at the !!, the exception is caught
        // and logged, and the work is not queued.
        fun enqueueWork(context: Context?, work: Intent?) {
            try {

                BaseIntentService.enqueue(
                    context!!,
                    ImapInterfaceServiceForBodyDownload::class.java,
                    BODY_DOWNLOAD_REQUEST_CODE,
                    work!!
                )
            } catch (e: Exception) {
                MLog.logError("JobIntentService", "Exception :" + e.message)
            }
        }
    }


    /**
     * Broadcasts that the body download finished for the given mailbox and SLS number.
     */
    private fun sendBodyDownloadFinishBroadcast(mailBox: String, sls: String) {
        try {
            val broadcastAppendIntent = Intent(BODY_DOWNLOAD_FINISH_ACTION)
            // These extra keys are the same ones onHandleWork reads, so a receiver can pass the
            // intent's extras back in unchanged.
            broadcastAppendIntent.putExtra("slsNumber", sls)
            broadcastAppendIntent.putExtra("com.norrizo.ATTACHED_SELECTED_MAILBOX_NAME", mailBox)
            this.sendBroadcast(broadcastAppendIntent)
        } catch (e: Exception) {
            MLog.logError(
                "JobIntentService",
                "sendDownloadBodyInBackgroundBroadcast Exception :" + e.message
            )
        }
    }

    /**
     * Handles a queued body-download request; overrides [BaseIntentService.onHandleWork].
     */
    override fun onHandleWork(intent: Intent) {
        try {
            MLog.logDebug("JobIntentService", "ImapInterfaceServiceForBodyDownload start.")
            selection = intent.getIntExtra(SERVICE_SELECTION_EXTRA, -1)
            val serviceSelection = ServiceSelection.fromOrdinal(selection)
            MLog.logDebug("JobIntentService", "In onHandleIntent of Service - $selection:$serviceSelection")
            var folderName: String?
            var sls: String?
            when (serviceSelection) {
                // Only this selection does any work; every other ordinal, including -1, falls to
                // the else branch and just logs.
                ServiceSelection.SERVICE_SELECTION_DOWNLOAD_ALL_ATTACHMENTS -> {
                    MLog.logDebug("JobIntentService", "SERVICE_SELECTION_DOWNLOAD_ALL_ATTACHMENTS started")
                    folderName = intent.getStringExtra("com.norrizo.ATTACHED_SELECTED_MAILBOX_NAME")
                    sls = intent.getStringExtra("slsNumber")
                    downloadInProgress = true
                    MLog.logDebug("JobIntentService", "FolderName : $folderName")
                    if (folderName != null) {
                        if (folderName == VoiceMailUtils.helper.getInboxMailbox()) {
                            val result = dataSource.processPendingInboxMessages(sls)
                            if (result) {
                                MLog.logDebug("JobIntentService", "Downloaded Inbox bodies successfully")
                            }
                        }
                    }
                    // Runs for every folder, including a null one, and passes sls exactly as
                    // received, so it may be null.
                    val result = dataSource.processPendingInboxMessages(sls)
                    if (result) {
                        MLog.logInfoIfAllowed("JobIntentService", "onHandleWork -slsNumber $sls")
                    }
                }
                else -> {
                    MLog.logDebug("JobIntentService", "Invalid Code")
                }
            }
            MLog.logDebug("JobIntentService", "ImapInterfaceServiceForBodyDownload end.")
            // Sits outside the when, so the notice is posted even for an invalid selection or a
            // download that returned false.
            DataUpdateNotices.postVvmMessagesUpdate("VVMBodyDownloadCompleted")
           // The publish runs asynchronously on the app scope, so it may finish after onHandleWork
           // has returned.
           AppPreferences.appScope().launch {
                MLog.logDebug(ImapInterface.tag,
                    "sendAppendBroadcastMsg publish:: "+ ImapInterface.tag
                )
                FlowBus.publish(ContactCache(), "JobIntentService")
            }

        } catch (e: Exception) {
            // Any exception, including one from the data source, is logged and swallowed, which
            // skips the update notice and the publish.
            MLog.logError("JobIntentService", "Exception :" + e.message)
        }
    }
}
