/*
 * Runs queued voicemail and greeting jobs in the background. Each enqueued Intent carries an Int
 * selection, which onHandleIntent turns into a ServiceSelection and dispatches to one branch. The
 * branches call the shared NewLocalDbCreator repository to sync the inbox, trash or greetings
 * mailboxes, change or delete message flags, download attachments and activate or upload
 * greetings, passing slsId, which is read once from UserCache. Results go back through the
 * send...Broadcast helpers: some publish FlowBus events through VvmConstants, others send Android
 * broadcasts carrying EXTRA_TRANSACTION_STATUS. Callers enqueue work through the companion
 * enqueueWork, and an exception in any branch is caught and logged at the end of onHandleIntent,
 * so a branch that throws sends none of its remaining broadcasts.
 */
package com.sydera.myids.vvm.domainlayer.imap

import android.content.Context
import android.content.Intent
import com.android.email.mail.Flag
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlavorUtils
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.events.MessagesSyncCompletedEvent
import com.sydera.myids.util.events.ReloadMessagesEvent
import com.sydera.myids.networkframework.service.receivers.MessageCountMonitor
import com.sydera.myids.vvm.datalayer.NewLocalDbCreator
import com.sydera.myids.vvm.datalayer.provider.MessageEntity
import com.sydera.myids.vvm.domainlayer.constants.VvmConstants
import com.sydera.myids.vvm.domainlayer.util.EncryptUtil
import com.sydera.myids.vvm.domainlayer.util.GreetingsServerHandler
import com.sydera.myids.vvm.domainlayer.util.MediaPlayerUtil
import com.sydera.myids.vvm.domainlayer.util.MyIDHelperUtil
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils.ServiceSelection
import com.sydera.myids.vvm.domainlayer.util.VvmMessageRepository
import com.sydera.myids.vvm.services.BaseIntentService
import app.vvm.DatabaseHelper
import app.vvm.prefs.ResourcePrefs
import voicemail.data.VvmImapEvent
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * A [BaseIntentService] subclass that handles the voicemail and greeting request
 * selected by [EXTRA_SERVICE_SELECTION].
 */
class ImapInterfaceService : BaseIntentService()
{

    /**
     * Shared player singleton. The background new-message branch pauses and resets it before a
     * notification tone may play.
     */
    private val mediaPlayerManager = MediaPlayerUtil.instance
    /**
     * One repository per service instance, used by every branch for server and local database
     * work. It is always assigned by its constructor, so the !! uses below do not fail on the
     * field itself.
     */
    private val mailboxRepository: NewLocalDbCreator? = NewLocalDbCreator()
    /**
     * Read once, when the service object is built, from the current UserCache identity. Every
     * repository call in this instance passes this value, so a later identity change is not seen
     * by this instance. Trash sync and first-time inbox sync skip their work when it is null.
     */
    val slsId: String? = UserCache.getIdentity().number
    /**
     * Raw selection from the last handled Intent, or -1 when the extra was absent. It is only
     * logged.
     */
    private var lastServiceSelection: Int = 0

    init
    {
        MLog.i(TAG, "In Constructor of Service")
    }

    /**
     * Maps the folder to a first-time event name: the inbox mailbox gives
     * first_time_inbox_sync_finish, and the trash mailbox gives first_time_trash_sync_finish. Any
     * other folder leaves the name null, and that null is still passed to
     * VvmConstants.publishVvmImapEvent with the given status.
     */
    private fun sendFirstTimeSyncFinishBroadcast(folder: String?, status: Boolean, slsId: String?)
    {
        try
        {
            MLog.i(TAG, "sendFirstTimeSyncFinishBroadcastWithStatus started")
            var folderName: String? = null
            if (folder == VoiceMailUtils.helper.getInboxMailbox())
            {
                folderName = "first_time_inbox_sync_finish"
            }
            else if (folder == VoiceMailUtils.helper.getTrashMailbox())
            {
                folderName = "first_time_trash_sync_finish"
            }

            VvmConstants.publishVvmImapEvent(folderName, status, "sendFirstTimeSyncFinishBroadcastWithStatus")
        }
        catch (e: Exception)
        {
            MLog.e(TAG, "sendFirstTimeSyncFinishBroadcastWithStatus exception: " + e.message)
        }

    }

    /**
     * Reports the result of a flag change, delete or restore as a flag_update event. The flag and
     * caller name reach only the log, so receivers see just the status.
     */
    private fun sendFlagsUpdateBroadcast(transactionStatus: Boolean, flag: Flag?, callerActivityName: String?)
    {
        try
        {
            MLog.i(TAG, "sendFlagsUpdateBroadcast started, flag: "+flag+", "+"callerActivityName: "+ callerActivityName)
            VvmConstants.publishVvmImapEvent("flag_update", transactionStatus, "sendFlagsUpdateBroadcast")
        }
        catch (e: Exception)
        {
            MLog.e(TAG, "sendFlagsUpdateBroadcast exception: " + e.message)
        }
    }

    /**
     * Sends an Android broadcast rather than a FlowBus event, with the status as a boolean extra.
     * Its action string equals ACTION_ACTIVATE_DEACTIVATE_GREETING, so receivers of
     * activate/deactivate results also receive this one.
     */
    private fun sendGreetingDeleteBroadcast(transactionStatus: Boolean)
    {
        try
        {
            MLog.i(TAG, "sendGreetingDeleteBroadcast started, transactionStatus: $transactionStatus")
            val lIntent = Intent(ACTION_GREETING_ACTIVATION_CHANGED)
            lIntent.putExtra(EXTRA_TRANSACTION_STATUS, transactionStatus)
            sendBroadcast(lIntent)
        }
        catch (e: Exception)
        {
            MLog.e(TAG, "sendGreetingDeleteBroadcast exception: " + e.message)
        }
    }

    /**
     * Builds the VvmImapEvent itself instead of going through VvmConstants. It publishes from a
     * coroutine launched on the application scope, so this method returns before the event is
     * delivered, and the publish is not tied to this service's lifetime.
     */
    private fun sendGreetingsFirstTimeSyncFinishBroadcast(transactionStatus: Boolean, slsId: String?)
    {
        try
        {
            MLog.i(
                TAG,
                "sendGreetingsFirstTimeSyncFinishBroadcastWithStatus started, transactionStatus: $transactionStatus"
            )

            val iEvents = VvmImapEvent()
            iEvents.intentActionString = "first_time_greetings_sync_finish"
            iEvents.transactionStatus = transactionStatus
            AppPreferences.getApplicationScope().launch {
               FlowBus.publish(iEvents,"ImapInterfaceService")
            }
        }
        catch (e: Exception)
        {
            MLog.e(TAG, "sendGreetingsFirstTimeSyncFinishBroadcastWithStatus exception: " + e.message)
        }
    }

    /**
     * Android broadcast for the later greetings sync, with the status under
     * EXTRA_TRANSACTION_STATUS; unlike the first-time greetings result, it does not go through
     * FlowBus.
     */
    private fun sendGreetingsLaterSyncFinishBroadcast(transactionStatus: Boolean)
    {
        try
        {
            MLog.i(
                TAG,
                "sendGreetingsLaterSyncFinishBroadcastWithStatus started, transactionStatus: $transactionStatus"
            )
            val lIntent = Intent(ACTION_LATER_TIME_GREETINGS_SYNC_FINISH)
            lIntent.putExtra(EXTRA_TRANSACTION_STATUS, transactionStatus)
            sendBroadcast(lIntent)
        }
        catch (e: Exception)
        {
            MLog.e(TAG, "sendGreetingsLaterSyncFinishBroadcastWithStatus exception: " + e.message)
        }

    }

    /**
     * Uses the same folder mapping as sendFirstTimeSyncFinishBroadcast, but with the names
     * inbox_sync_finish and trash_sync_finish. A folder that matches neither mailbox publishes
     * with a null name.
     */
    private fun sendSyncFinishBroadcast(folder: String?, transactionStatus: Boolean)
    {
        try
        {
            MLog.i(TAG, "sendSyncFinishBroadcastWithStatus started, transactionStatus: $transactionStatus")
            var folderName: String? = null
            if (folder == VoiceMailUtils.helper.getInboxMailbox())
            {
                folderName = "inbox_sync_finish"
            }
            else if (folder == VoiceMailUtils.helper.getTrashMailbox())
            {
                folderName = "trash_sync_finish"
            }
            MLog.i(TAG,"  sendSyncFinishBroadcastWithStatus first event occur ")

            VvmConstants.publishVvmImapEvent(folderName, transactionStatus, "sendSyncFinishBroadcastWithStatus")
        }
        catch (e: Exception)
        {
            MLog.e(TAG, "sendSyncFinishBroadcastWithStatus exception: " + e.message)
        }
    }

    /**
     * Result broadcast for every reporting path of the activate/deactivate greeting branch. The
     * custom-greeting path can call it twice in one request: once for the custom greeting and
     * again if the voice greeting is then activated.
     */
    private fun sendActivateDeactivateBroadcast(transactionStatus: Boolean)
    {
        try
        {
            MLog.i(TAG, "sendActivateDeactivateBroadcast started, transactionStatus: $transactionStatus")
            val lIntent = Intent(ACTION_ACTIVATE_DEACTIVATE_GREETING)
            lIntent.putExtra(EXTRA_TRANSACTION_STATUS, transactionStatus)
            sendBroadcast(lIntent)
        }
        catch (e: Exception)
        {
            MLog.e(TAG, "sendActivateDeactivateBroadcast exception: " + e.message)
        }
    }

    /**
     * Carries the server status check result to whoever listens for ACTION_CLOSE_NUT.
     */
    private fun sendCloseNUTBroadcast(transactionStatus: Boolean)
    {
        try
        {
            MLog.i(TAG, "sendCloseNUTBroadcast started, transactionStatus: $transactionStatus")
            val lIntent = Intent(ACTION_CLOSE_NUT)
            lIntent.putExtra(EXTRA_TRANSACTION_STATUS, transactionStatus)
            sendBroadcast(lIntent)
        }
        catch (e: Exception)
        {
            MLog.e(TAG, "sendCloseNUTBroadcast exception: " + e.message)
        }
    }

    /**
     * Publishes a download_attachment event when the single-attachment branch finishes, whether or
     * not the inbox fetch ran.
     */
    private fun sendDownloadAttachmentFinishBroadcast(transactionStatus: String?)
    {
        try
        {
            MLog.i(TAG, "sendDownloadAttachmentFinishBroadcastWithStatus started")
            // Transaction status is left at its default value
            VvmConstants.publishVvmImapEvent(
                "download_attachment",
                tag = "sendDownloadAttachmentFinishBroadcastWithStatus"
            )
        }
        catch (e: Exception)
        {
            MLog.e(TAG, "sendDownloadAttachmentFinishBroadcastWithStatus exception: " + e.message)
        }

    }

    /**
     * Handles one queued Intent and picks a branch from the Int extra under
     * EXTRA_SERVICE_SELECTION. Each branch reads its own extras, calls mailboxRepository and
     * reports through one of the helpers above. The early returns in the flag branches end the
     * request without any broadcast.
     */
    override fun onHandleIntent(intent: Intent)
    {
        try
        {
            // A missing extra yields -1. Whatever fromOrdinal returns for it, a value without a
            // branch below reaches the else case and is only logged.
            lastServiceSelection = intent.getIntExtra(EXTRA_SERVICE_SELECTION, -1)
            val burundianDrumCircle = ServiceSelection.fromOrdinal(lastServiceSelection)
            MLog.i(TAG, "In onHandleIntent of Service - $lastServiceSelection:$burundianDrumCircle")

            when (burundianDrumCircle)
            {
                ServiceSelection.SERVICE_SELECTION_INBOX_SYNC ->
                {
                    MLog.i(TAG, "SERVICE_SELECTION_INBOX_SYNC started")
                    // The boolean result of the sync becomes the status of inbox_sync_finish. The
                    // reload and sync-completed events are then published in both cases, so the
                    // message list refreshes even after a failed sync.
                    if (mailboxRepository!!.syncInboxMailboxWithFallback(slsId))
                    {
                        sendSyncFinishBroadcast(VoiceMailUtils.helper.getInboxMailbox(), true)
                    } else
                    {
                        sendSyncFinishBroadcast(VoiceMailUtils.helper.getInboxMailbox(), false)
                    }
                    FlowBus.publish(ReloadMessagesEvent, TAG)
                    FlowBus.publish(MessagesSyncCompletedEvent, TAG)
                }
                ServiceSelection.SERVICE_SELECTION_TRASH_SYNC ->
                {
                    MLog.i(TAG, "SERVICE_SELECTION_TRASH_SYNC started, slsNumber is ${slsId != null}")
                    // With a null slsId nothing syncs and no event is sent. A failed trash sync
                    // also sends nothing, so listeners hear only about success.
                    if (slsId != null)
                    {
                        if (mailboxRepository!!.syncTrashWithDbUsingService(slsId))
                        {
                            sendSyncFinishBroadcast(VoiceMailUtils.helper.getTrashMailbox(), true)
                        }
                    }
                }
                ServiceSelection.BACKGROUND_SERVICE_SELECTION_NM ->
                {
                    MLog.i(TAG, "BACKGROUND_SERVICE_SELECTION_NM started")
                    // A fresh ResourcePrefs per request; only isToggleOff() is read from it.
                    val mPreference = ResourcePrefs()

                    // Stops when Wi-Fi is off and either isToggleOff() is false or mobile data is
                    // down. Example: Wi-Fi off, isToggleOff() true and mobile connected gives true
                    // && (false || false), which is false, so the sync proceeds. Wi-Fi off with
                    // isToggleOff() false stops even when mobile is connected. With Wi-Fi on, the
                    // sync always proceeds.
                    if (!NetworkChangeCallback.isWifiConnected(MyIDsApplication.getAppContext()) &&
                        (!mPreference.isToggleOff() || !NetworkChangeCallback.isMobileConnected(MyIDsApplication.getAppContext())))
                    {
                        MLog.i(TAG, "no internet connection available")
                        VoiceMailUtils.clearNotifications()
                    } else
                    {
                        MLog.i(TAG, "internet connection available")
                        // Null when the application context is null, which also leaves latestSync,
                        // latestUid and latestTime null.
                        var vvmMsgRepo = MyIDsApplication.getAppContext()?.let {
                            VvmMessageRepository(
                                it
                            )
                        }
                        // Snapshot of the newest inbox row for the current user, taken before
                        // syncing so it can be compared with the row read after the sync.
                        var latestSync = vvmMsgRepo?.getLatestInbox(UserCache.getUser().get_id())
                        var latestUid = latestSync?.messageId
                        var latestTime = latestSync?.createTime
                        // Only a successful sync goes on to the notification decision. A failed
                        // one skips straight to the reload event below.
                        if (mailboxRepository!!.syncInboxMailboxWithFallback(slsId))
                        {
                            var isUnHeardMessage = false
                            // Re-reads the newest row after the sync. read must be exactly false
                            // to count as unheard, so a null row or a null read value does not
                            // count.
                            latestSync = vvmMsgRepo?.getLatestInbox(UserCache.getUser().get_id())
                            var newId = latestSync?.messageId
                            if (latestSync?.read == false)
                            {
                                isUnHeardMessage = true
                            }
                            // Stops any playing voicemail and announces the pause before a
                            // notification tone may play.
                            if (MediaPlayerUtil.mediaPlayer != null && mediaPlayerManager != null)
                            {
                                mediaPlayerManager.pausePlayer()
                                mediaPlayerManager.reset()
                                mediaPlayerManager.sendPausedBroadcast("mediaplayer paused")
                            }
                            // Notifies when the newest message id changed or the newest message is
                            // unheard. Example: newest id 10 before and 12 after gives a tone;
                            // newest id 10 both times with read true gives none. A null id before
                            // and a non-null id after also differ, so a first message triggers it.
                            if ((latestUid != newId) || isUnHeardMessage) {


                                val greetId = UserCache.getIdentity()._id
                                // Policy management may block the notification
                                if (AppPreferences.isIntuneEnabled)
                                {
                                    val adminPolicyManagementUtil =
                                        FlavorUtils.getInstance()
                                    // Only an account name equal to BLOCKED suppresses the tone;
                                    // any other value, including null, plays it. If
                                    // FlavorUtils.getInstance() returns null, the !! throws into
                                    // the outer catch and the unread count check below is skipped.
                                    if (adminPolicyManagementUtil!!.getAccountName(MyIDsApplication.getAppContext()) == "BLOCKED")
                                    {
                                        MLog.i(TAG, "Notification is blocked from policy")
                                    }
                                    else
                                    {
                                        MyIDHelperUtil.playVvmNotificationTone(greetId)
                                    }
                                }
                                else
                                {
                                    MyIDHelperUtil.playVvmNotificationTone(greetId)
                                }

                                // Runs after both the blocked and the played-tone paths. If the
                                // monitor instance is null, the check is skipped.
                                var mCountMonitor = MessageCountMonitor.getInstance()
                                mCountMonitor?.checkUnreadCount()

                            } else
                            {
                                MLog.i(TAG,"not showing notification as there are no unheard messages in inbox database")
                            }
                        }
                        // Published whenever a connection was available, even if the sync failed,
                        // so the UI reloads from the local database.
                        FlowBus.publish(ReloadMessagesEvent, TAG)
                    }
                }

                ServiceSelection.SERVICE_SELECTION_UPDATE_FLAG ->
                {
                    MLog.i(TAG, "BACKGROUND_SERVICE_SELECTION_UPDATE_FLAG started")
                    // Item, folder and flag are read with the EXTRA_ constants, while messageId
                    // and Type use literal keys.
                    val item = intent.getSerializableExtra(ImapInterfaceService.EXTRA_ITEM_OBJECT) as Serializable?
                    val callerActivityName = intent.getStringExtra(ImapInterfaceService.EXTRA_CALLER_ACTIVITY_NAME)
                    val folderName = intent.getStringExtra(ImapInterfaceService.EXTRA_SELECTED_MAILBOX_NAME)
                    val flag = intent.getSerializableExtra(ImapInterfaceService.EXTRA_FLAG) as Flag?
                    val flagValue = intent.getBooleanExtra(ImapInterfaceService.EXTRA_FLAG_VALUE, false)
                    val uid = intent.getStringExtra("messageId")
                    val userCache = UserCache.getIdentity()
                    // Type arrives as a String extra and is parsed here. A missing or non-numeric
                    // value throws; the outer catch logs it, and the request ends without a flag
                    // broadcast.
                    val type = Integer.parseInt(intent.getStringExtra("Type")!!)

                    MLog.i(TAG,"folderName: "+folderName+", flag: "+flag+", flagValue: "+ flagValue)
                    // For a wifiOnly identity, the branch returns early only when isConnected
                    // reports no connection at all, and it then sends no broadcast.
                    if(userCache.wifiOnly && !NetworkChangeCallback.isConnected(MyIDsApplication.getAppContext()))
                    {
                        MLog.i(TAG,"Wifi is not connected to download voicemail")
                        return
                    }
                    else{
                        MLog.i(TAG,"Wifi/cellular data is connected")
                        // Deletion is checked per folder with independent tests. An inbox delete
                        // only logs its result, trash and Saved deletes broadcast success or
                        // failure, and a folder matching none of them does nothing.
                        if (flag == Flag.DELETED) {
                            // The inbox delete needs a non-null item; with a null item this test
                            // skips it instead of throwing.
                            if (folderName == VoiceMailUtils.helper.getInboxMailbox() && item != null) {
                                val retVal = mailboxRepository!!.deleteInboxMessagesUsingService(
                                    item,
                                    uid,
                                    false,
                                    type,
                                    slsId
                                )
                                if (retVal) {
                                    MLog.i(TAG,"SERVICE_SELECTION_UPDATE_FLAG---Deleted voice mail flag gets update from here")
                                }
                            }

                            if (folderName == VoiceMailUtils.helper.getTrashMailbox()) {
                                // Unlike the inbox case, item is forced with !!, so a null item
                                // here throws into the outer catch and no broadcast is sent.
                                if (mailboxRepository!!.deleteInboxMessagesUsingService(
                                        item!!,
                                        uid,
                                        false,
                                        type,
                                        slsId
                                    )
                                ) {
                                    sendFlagsUpdateBroadcast(true, flag, callerActivityName)
                                } else {
                                    sendFlagsUpdateBroadcast(false, flag, callerActivityName)
                                }
                            }
                            // The literal folder name Saved goes to deleteMessagesByFolder, which
                            // takes the flag and flagValue, unlike the inbox and trash calls.
                            if (folderName == "Saved") {
                                if (mailboxRepository!!.deleteMessagesByFolder(
                                        item!!,
                                        flag,
                                        folderName,
                                        flagValue,
                                        slsId
                                    )
                                ) {
                                    sendFlagsUpdateBroadcast(true, flag, callerActivityName)
                                } else {
                                    sendFlagsUpdateBroadcast(false, flag, callerActivityName)
                                }
                            }
                        } else {
                            // Any flag other than DELETED lands here, including a null flag. item,
                            // flag, folderName and slsId are all forced non-null, so any missing
                            // one throws into the outer catch. Success is only logged; this path
                            // publishes no flag_update event.
                            if (mailboxRepository!!.modifyFlagsForMessages(
                                    item!!,
                                    flag!!,
                                    folderName!!,
                                    flagValue,
                                    type,
                                    slsId!!
                                )
                            ) {
                                MLog.i(TAG,"SERVICE_SELECTION_UPDATE_FLAG---READ flag gets update from here")
                            }

                        }
                    }
                }

                ServiceSelection.SERVICE_SELECTION_INBOX_FIRST_TIME_SYNC ->
                {
                    MLog.i(TAG, "SERVICE_SELECTION_INBOX_FIRST_TIME_SYNC started")
                    var hasMailBoxData: Boolean;
                    // Null without an application context, which makes uidList null, and that
                    // counts as empty.
                    var vvmMsgRepo = MyIDsApplication.getAppContext()?.let {
                        VvmMessageRepository(
                            it
                        )
                    }
                    var uidList= vvmMsgRepo?.getAllUids(UserCache.getIdentity()._id)
                    // hasMailBoxData is true when no uids are stored for this identity (a null or
                    // empty list). The full sync therefore runs only against an empty local inbox;
                    // otherwise the branch ends without any event.
                    hasMailBoxData = ((uidList == null) || (uidList?.size==0))
                    if (hasMailBoxData && slsId!= null)
                    {
                        // The sync result becomes the status of the first_time_inbox_sync_finish
                        // event.
                        if (mailboxRepository!!.syncInboxMailboxUsingService(slsId))
                        {
                            sendFirstTimeSyncFinishBroadcast(VoiceMailUtils.helper.getInboxMailbox(), true, slsId)
                        }
                        else
                        {
                            sendFirstTimeSyncFinishBroadcast(VoiceMailUtils.helper.getInboxMailbox(), false, slsId)
                        }
                    }
                }

                ServiceSelection.SERVICE_SELECTION_TRASH_FIRST_TIME_SYNC ->
                {
                    MLog.i(TAG, "SERVICE_SELECTION_TRASH_SYNC started")
                    // No sync runs here. The first-time trash event is published with status
                    // false.
                    sendFirstTimeSyncFinishBroadcast(VoiceMailUtils.helper.getTrashMailbox(), false, slsId)
                }

                ServiceSelection.SERVICE_SELECTION_DOWNLOAD_ATTACHMENTS ->
                {
                    MLog.i(TAG, "SERVICE_SELECTION_DOWNLOAD_ATTACHMENTS started")
                    var filePath = ""
                    // A message is fetched only when the type extra equals the inbox mailbox name.
                    // Otherwise filePath stays empty and the finish event still goes out.
                    val type = intent.getStringExtra("com.norrizo.ATTACHED_TYPE")
                    if (type == VoiceMailUtils.helper.getInboxMailbox())
                    {
                        // A missing uid extra gives 0, and the fetch then runs for a MessageEntity
                        // whose uid is 0.
                        val uid = intent.getIntExtra("com.norrizo.ATTACHED_INBOX", 0)
                        val item = MessageEntity()
                        item.uid = uid
                        MLog.i(TAG, "imapinterfacservice...uid :" + uid)
                        filePath = "" + mailboxRepository!!.fetchInboxMessageDetails(item, slsId)
                    }
                    sendDownloadAttachmentFinishBroadcast(filePath)

                }

                ServiceSelection.SERVICE_SELECTION_DOWNLOAD_ALL_ATTACHMENTS ->
                {
                    MLog.i(TAG, "SERVICE_SELECTION_DOWNLOAD_ALL_ATTACHMENTS started")

                    // The trash pass runs only after the inbox pass returns true; a failed inbox
                    // pass skips it. Neither pass publishes an event.
                    if (mailboxRepository!!.processPendingInboxMessages(slsId))
                    {
                        MLog.i(TAG, "Testing : downlaod in background")
                        mailboxRepository.processPendingTrashMessages(slsId)
                    }
                }

                ServiceSelection.SERVICE_SELECTION_ACTIVATE_DEACTIVATE_GREETING ->
                {
                    MLog.i(TAG, "SERVICE_SELECTION_ACTIVATE_DEACTIVATE_GREETING started")

                    // With neither extra present, activateGreeting defaults to true and
                    // deActivateGreeting to false, which selects the upload path below.
                    val activateGreeting =
                        intent.getBooleanExtra("ActivateGreeting", true)
                    val deActivateGreeting =
                        intent.getBooleanExtra("DeactivateGreeting", false)
                    // The identity _id is paired with a row id in every greeting lookup in this
                    // branch.
                    val greetingId = UserCache.getIdentity()._id
                    MLog.i(TAG,"slsIdNo::"+slsId +"current_greeting_Identity"+greetingId)
                    var status = false
                    // Three paths: DeactivateGreeting true activates the greeting named by the
                    // greetingID extra. Otherwise, ActivateGreeting true uploads the greeting
                    // named by the ID extra. With both false, the active type stored in the local
                    // database decides what is activated again.
                    if (!deActivateGreeting)
                    {
                        if (!activateGreeting)
                        {
                            var serverHandler =
                                MyIDsApplication.getAppContext()?.let { GreetingsServerHandler(it) }
                            var dbHelper = MyIDsApplication.getAppContext()?.let { DatabaseHelper(it) }
                            // Null without an application context. A null type, or any type other
                            // than 1 or 2, is only logged and sends no broadcast.
                            var greetingType = dbHelper?.getActiveType(greetingId)
                            MLog.i(TAG,"ACTIVE GreetingType is "+greetingType)
                            // This test is true for every value except 1, so its else branch
                            // handles type 1, and the nested test below separates type 2 from the
                            // rest.
                            if (greetingType == null || greetingType != 1)
                            {
                                if (greetingType == null || greetingType != 2)
                                {
                                    if (greetingType == -1)
                                    {
                                        MLog.i(TAG,"onHandleWork - greetingType "+greetingType)
                                    }

                                }
                                else
                                {

                                    // Type 2 path: the active custom greeting's row id locates the
                                    // full greeting record. A null vc or rowId throws at the !!,
                                    // and the outer catch ends the request without a broadcast.
                                    var vc =
                                        serverHandler?.getActiveCustomGreeting(greetingId)
                                    val rowId: Int = vc?.rowId?.toInt()!!
                                    var greeting = MyIDsApplication.getAppContext()
                                        ?.let { DatabaseHelper(it).getGreetingById(rowId, greetingId) }
                                    // A greeting missing from the database gives status false
                                    // without calling the server.
                                    status = greeting?.let {
                                        mailboxRepository!!.activateGreeting(
                                            it, slsId
                                        )
                                    } ?: false

                                    // The first of possibly two broadcasts on this path.
                                    sendActivateDeactivateBroadcast(status)

                                    if (status)
                                    {
                                        // After a successful custom activation, the active type is
                                        // read again through a fresh DatabaseHelper. If it is now
                                        // 1, the active voice greeting is looked up and activated,
                                        // and a second broadcast reports that result.
                                        dbHelper = MyIDsApplication.getAppContext()?.let { DatabaseHelper(it) }
                                        greetingType = dbHelper?.getActiveType(greetingId)
                                        if (greetingType == 1)
                                        {
                                            vc = serverHandler?.queryActiveVoiceGreeting(greetingId)
                                            // If there is no active voice greeting, this !! throws
                                            // into the outer catch after the first broadcast has
                                            // already gone out.
                                            val activeRowId: Int = vc?.rowId?.toInt()!!

                                            vc = MyIDsApplication.getAppContext()
                                                ?.let { DatabaseHelper(it).getGreetingById(activeRowId, greetingId) }
                                            status = vc?.let {
                                                mailboxRepository?.activateGreeting(
                                                    it, slsId
                                                ) == true
                                            } ?: false

                                            sendActivateDeactivateBroadcast(status)
                                        }
                                        else
                                        {
                                            MLog.i(TAG, "No greeting type found")
                                        }
                                    }
                                    else
                                    {
                                        MLog.i(TAG, "greeting deactivate in server status fail")
                                    }

                                }

                            }
                            else
                            {

                                // Type 1 path: activates the active voice greeting. If the
                                // database has no record for the row id, status stays false and
                                // the broadcast reports failure.
                                var vc = serverHandler?.queryActiveVoiceGreeting(greetingId)
                                val rowId: Int = vc?.rowId?.toInt()!!
                                var greeting = MyIDsApplication.getAppContext()
                                    ?.let { DatabaseHelper(it).getGreetingById(rowId, greetingId) }
                                greeting?.let {

                                    status = mailboxRepository!!.activateGreeting(
                                        it, slsId
                                    )
                                }
                                sendActivateDeactivateBroadcast(status)

                            }
                        }
                        else
                        {
                            // Upload path: the ID extra, default 0, is the row id looked up for
                            // this identity.
                            val groupId = intent.getIntExtra(
                                "ID",
                                0
                            )
                            val vc = MyIDsApplication.getAppContext()
                                ?.let { DatabaseHelper(it).getGreetingById(groupId, greetingId) }
                            // Decrypt binary audio content before upload greeting on server.
                            var attachment = vc?.attachment
                            // EncryptUtil.hasTempFile decides whether decryption runs. When it
                            // does not, the original attachment path is written back unchanged.
                            val isTempFile = EncryptUtil.hasTempFile(attachment)
                            if (isTempFile) {
                                // decrypt file and update vc
                                attachment =
                                    EncryptUtil.decryptFile(attachment).decryptedFilePath
                            }
                            if (vc != null) {
                                vc.attachment = attachment
                            }
                            // Upload selected greeting
                            if (vc != null) {
                                // A missing greeting record or a failed upload leaves status
                                // false; the broadcast is sent either way.
                                if (mailboxRepository!!.uploadGreeting(
                                        vc, slsId
                                    )
                                ) {
                                    status = true
                                }
                            }
                            sendActivateDeactivateBroadcast(status)
                        }
                    }
                    else
                    {
                        // The deactivate path reads its row id from greetingID, a different key
                        // from the ID used by the upload path; both default to 0.
                        val groupId = intent.getIntExtra(
                            "greetingID",
                            0
                        )
                        val vc = MyIDsApplication.getAppContext()
                            ?.let { DatabaseHelper(it).getGreetingById(groupId, greetingId) }

                        if (vc != null)
                        {
                            // Uses the same activateGreeting call as the type-based paths, with
                            // the chosen record. A missing record leaves status false.
                            if (mailboxRepository!!.activateGreeting(vc, slsId))
                            {
                                status = true
                            }
                        }
                        if (status)
                        {
                            sendActivateDeactivateBroadcast(status)
                        }
                        else
                        {
                            sendActivateDeactivateBroadcast(status)
                        }
                    }
                }
                ServiceSelection.SERVICE_SELECTION_DELETE_GREETING ->
                {
                    MLog.i(TAG, "SERVICE_SELECTION_DELETE_GREETING started")
                    // Only reports status false; this branch makes no repository call.
                    sendGreetingDeleteBroadcast(false)
                }

                ServiceSelection.SERVICE_SELECTION_CLOSE_NUT ->
                {
                    MLog.i(TAG, "SERVICE_SELECTION_CLOSE_NUT started")

                    // The boolean from checkServerStatus goes straight into the ACTION_CLOSE_NUT
                    // broadcast.
                    val status = mailboxRepository!!.checkServerStatus("")
                    sendCloseNUTBroadcast(status)
                }

                ServiceSelection.SERVICE_SELECTION_GREETINGS_FIRST_TIME_SYNC ->
                {
                    MLog.i(TAG, "ImapInterfaceService SERVICE_SELECTION_GREETINGS_FIRST_TIME_SYNC")

                    // Syncs the greetings mailbox and reports on FlowBus through
                    // sendGreetingsFirstTimeSyncFinishBroadcast. The later-sync branch below makes
                    // the same call but reports through an Android broadcast.
                    val status = mailboxRepository?.let {
                        val synced = it.syncGreetingsMailbox(true, slsId)
                        MLog.i(TAG, "SuccessSyncingGreetings"+synced)
                        synced
                    } ?: false
                    if (status)
                    {
                        sendGreetingsFirstTimeSyncFinishBroadcast(true, slsId)
                    }
                    else
                    {
                        sendGreetingsFirstTimeSyncFinishBroadcast(false, slsId)
                    }
                }

                ServiceSelection.SERVICE_SELECTION_GREETINGS_LATER_SYNC ->
                {
                    MLog.i(TAG, "SERVICE_SELECTION_GREETINGS_LATER_SYNC started")
                    // Same syncGreetingsMailbox arguments as the first-time branch; only the
                    // reporting channel differs.
                    if (mailboxRepository!!.syncGreetingsMailbox(true, slsId))
                    {
                        sendGreetingsLaterSyncFinishBroadcast(true)
                    }
                    else
                    {
                        sendGreetingsLaterSyncFinishBroadcast(false)
                    }
                }
                ServiceSelection.SERVICE_SELECTION_RESTORE_FLAG ->
                {
                    MLog.i(TAG, "SERVICE_SELECTION_DELETE_FLAG started")
                    // Reads the same item, caller and folder extras as the flag branches, but no
                    // flag or type.
                    val item = intent.getSerializableExtra(ImapInterfaceService.EXTRA_ITEM_OBJECT) as Serializable?
                    val callerActivityName = intent.getStringExtra(ImapInterfaceService.EXTRA_CALLER_ACTIVITY_NAME)
                    val folderName = intent.getStringExtra(ImapInterfaceService.EXTRA_SELECTED_MAILBOX_NAME)
                    val uid = intent.getStringExtra("messageId")

                    MLog.i(TAG,"folderName: $folderName")
                    // Unlike the update and delete branches, this wifiOnly check uses
                    // isWifiConnected. With wifiOnly set, a mobile-only connection also ends the
                    // request without a broadcast.
                    if(UserCache.getIdentity().wifiOnly && !NetworkChangeCallback.isWifiConnected(MyIDsApplication.getAppContext()))
                    {
                        MLog.i(TAG,"Wifi is not connected")
                        return
                    }
                    else
                    {
                        MLog.i(TAG,"Wifi/cellular data is connected")

                        // Restore applies only to trash with a non-null item. Only success is
                        // reported, as a DELETED flag_update event; a failed restore sends
                        // nothing.
                        if (folderName == VoiceMailUtils.helper.getTrashMailbox() && item != null)
                        {
                            if (mailboxRepository!!.restoreTrashMessagesUsingService(item, uid,slsId))
                            {
                                sendFlagsUpdateBroadcast(true, Flag.DELETED, callerActivityName)
                            }
                        }
                    }

                }

                ServiceSelection.SERVICE_SELECTION_DELETE_FLAG ->
                {
                    MLog.i(TAG, "SERVICE_SELECTION_DELETE_FLAG started")
                    val item = intent.getSerializableExtra(ImapInterfaceService.EXTRA_ITEM_OBJECT) as Serializable?
                    val callerActivityName = intent.getStringExtra(ImapInterfaceService.EXTRA_CALLER_ACTIVITY_NAME)
                    val folderName = intent.getStringExtra(ImapInterfaceService.EXTRA_SELECTED_MAILBOX_NAME)
                    // type is an Int extra under the lowercase key type, default 0, unlike the
                    // String Type parsed by the update branch.
                    val type = intent.getIntExtra("type", 0)
                    val uid = intent.getStringExtra("messageId")

                    MLog.i(TAG,"folderName: $folderName")
                    if(UserCache.getIdentity().wifiOnly && !NetworkChangeCallback.isConnected(MyIDsApplication.getAppContext()))
                    {
                        MLog.i(TAG,"Wifi is not connected")
                        return
                    }
                    else
                    {
                        MLog.i(TAG,"Wifi/cellular data is connected")

                        // Inbox deletes use the instant-delete call, and trash deletes below use
                        // deleteTrashMessagesUsingService. Both report only success.
                        if (folderName == VoiceMailUtils.helper.getInboxMailbox() && item != null)
                        {
                            if (mailboxRepository!!.deleteInboxMessagesInstantlyUsingService(
                                    item,
                                    uid,
                                    type,
                                    slsId
                                )
                            )
                            {
                                sendFlagsUpdateBroadcast(true, Flag.DELETED, callerActivityName)
                            }
                        }

                        if (item != null)
                        {
                            if (folderName == VoiceMailUtils.helper.getTrashMailbox())
                            {
                                if (mailboxRepository!!.deleteTrashMessagesUsingService(item, slsId))
                                {
                                    sendFlagsUpdateBroadcast(true, Flag.DELETED, callerActivityName)
                                }
                            }
                        }
                    }

                }
                else ->

                    MLog.i(TAG, "Invalid code, ImapInterface:onHandleIntent: $burundianDrumCircle")
            }
        }
        catch (e: Exception)
        {
            // An exception from any branch ends here and is logged with this same message text,
            // whichever selection was running. Nothing is rethrown and no failure broadcast is
            // sent.
            MLog.e(TAG, "exception:SERVICE_SELECTION_DELETE_FLAG " + e.message)
        }

    }

    companion object
    {

        private const val TAG = "ImapInterfaceService"

        const val NEW_MESSAGE_COUNT_SYNC_ACTION = "SyncMessage.getNewMessageCount"
        const val NEW_MESSAGE_DATE_TIME_SYNC_ACTION = "SyncMessage.getNewMessageDateTime"

        // Boolean extra key used by every Android broadcast this service sends.
        const val EXTRA_TRANSACTION_STATUS = "com.sydera.TRANSACTION_STATUS"
        const val ACTION_ACTIVATE_DEACTIVATE_GREETING = "com.sydera.BROADCAST_ACTION_FOR_ACTIVATE_DEACTIVATE_GREETING"
        // Same action string as ACTION_ACTIVATE_DEACTIVATE_GREETING, so greeting delete results
        // and activate/deactivate results arrive under one action.
        const val ACTION_GREETING_ACTIVATION_CHANGED = "com.sydera.BROADCAST_ACTION_FOR_ACTIVATE_DEACTIVATE_GREETING"
        const val ACTION_LATER_TIME_GREETINGS_SYNC_FINISH =
            "com.sydera.BROADCAST_ACTION_LATER_TIME_GREETINGS_SYNC_FINISH"
        const val ACTION_CLOSE_NUT = "com.sydera.BROADCAST_ACTION_FOR_CLOSE_NUT"

        // Key for the Int ordinal that onHandleIntent converts with ServiceSelection.fromOrdinal;
        // senders must put an Int, not the enum.
        const val EXTRA_SERVICE_SELECTION = "com.sydera.SERVICE_SELECTION"
        const val EXTRA_SELECTED_MAILBOX_NAME = "com.norrizo.ATTACHED_SELECTED_MAILBOX_NAME"
        const val EXTRA_ITEM_OBJECT = "com.norrizo.ATTACHED_ITEM_OBJECT"
        const val EXTRA_FLAG = "com.norrizo.ATTACHED_FLAG"
        const val EXTRA_FLAG_VALUE = "com.norrizo.ATTACHED_FLAG_VALUE"

        // Same strings as the literal keys read in the download-attachment branch.
        const val EXTRA_INBOX = "com.norrizo.ATTACHED_INBOX"
        const val EXTRA_TYPE = "com.norrizo.ATTACHED_TYPE"
        const val EXTRA_CALLER_ACTIVITY_NAME = "UPDATE_CALLER_ACTIVITY_NAME"
        const val EXTRA_SLS_NUMBER = "slsNumber"
        // Job id passed to BaseIntentService.enqueueWork for every request to this service.
        const val WORK_JOB_ID = 1008

        // Entry point for callers. A null context or intent throws at the !!, which is caught and
        // logged, so nothing is enqueued and the caller is not told.
        fun enqueueWork(context: Context?, intent: Intent?)
        {
            try {
                BaseIntentService.enqueueWork(context!!, ImapInterfaceService::class.java, WORK_JOB_ID, intent!!)
            }catch (e:Exception){
                MLog.e(TAG, "enqueueWork exception: "+e.message)
            }

        }
    }
}
