/*
 * Runs the re-onboarding sync of call logs and message threads, and reports progress and
 * completion over FlowBus. startSync first starts the call-log fetch, whose success stores the
 * logs, marks call sync complete and may publish the MLI trigger. It then starts message sync,
 * which fetches the thread list if that has not completed and then walks flagged threads one at a
 * time. The walk is a chain: checkIsAnyThreadNeededSync picks a thread and its resume point,
 * callMessageApi fetches one page, and handleSyncResult asks for the same thread again, restarts
 * the search, or stops. When the search finds no flagged thread, completion progress and reload
 * events are published.
 */
package com.sydera.myids.messaging.manage.domainlayer

import android.content.Context
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.manage.datalayer.model.MMLThread
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.network.whatsapp.fetch_orgusers.GetOrgUserNamesWorker
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.ScreenLiterals
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.events.MessagesSyncCompletedEvent
import com.sydera.myids.util.events.ReloadMessagesEvent
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.sydera.myids.branding.domainlayer.services.BackgroundTask
import com.sydera.myids.onboarding.datalayer.CallLogSyncDBHelper
import com.sydera.myids.onboarding.datalayer.repo.GetCallSyncRepo
import com.sydera.myids.onboarding.datalayer.repo.GetCallSyncUseCase
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.message_api.GetMessagesClient
import com.sydera.myids.network.message_api.GetMessagesRequest
import com.sydera.myids.network.message_api.threads_api.GetThreadsClient
import com.sydera.myids.network.message_api.threads_api.GetThreadsRequest
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.networkframework.service.events.DataUpdateNotices
import com.sydera.myids.networkframework.service.receivers.MessageCountMonitor
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.coreapplication.cache.UserCache
import app.calllog.model.CallLogModel
import app.messaging.callbacks.PostProgress

/**
 * Per-thread state for the message chain travels in SyncBundle objects passed from step to step,
 * not in fields, so each link gets its thread and resume point as arguments.
 */
class ReOnBoardSyncHandler {
    /**
     * A SupervisorJob, so one failed launch in scope does not cancel the others. Cancelling it
     * stops the message chain and postProgress launches, but not callJob or
     * startMLIValidationAndAPI, which use other scopes.
     */
    private val parentJob: CompletableJob = SupervisorJob()
    /**
     * Set only in checkAndStartCallLogSync. Being lateinit, it must be checked with
     * ::callJob.isInitialized before it is read, as that method does.
     */
    lateinit var callJob: Job

    private val scope = CoroutineScope(Dispatchers.Main + parentJob)

    private var context: Context? = null

    companion object{
        const val TAG_CHECK = "ReOnBoardSyncHandler"
    }
    /**
     * Lazy, so the database helper and repository are built on first use only; a handler whose
     * call sync is skipped never creates them.
     */
    private val onboardingDataSourceLazy = lazy { provideOnboardingDataSource() }
    private val onboardingDataSource: CallLogSyncDBHelper by onboardingDataSourceLazy

    private val onboardingRepoLazy = lazy { provideOnboardingRepo() }
    private val onboardingRepo: GetCallSyncUseCase by onboardingRepoLazy

    private fun provideOnboardingDataSource() = CallLogSyncDBHelper()
    private fun provideOnboardingRepo() = GetCallSyncUseCase(GetCallSyncRepo())

    /**
     * Exposes parentJob and scope so the owner can cancel or join the handler's coroutine work.
     */
    fun getParentJob(): CompletableJob {
        return parentJob
    }

    fun getScope(): CoroutineScope {
        return scope
    }

    /**
     * Publishes the ScreenLiterals trigger only when call sync is complete and the account flag is
     * not set. Both the call-log success path and the end of message sync call it, so with call
     * sync unfinished the message path publishes nothing.
     */
    fun startMLIValidationAndAPI() {
        AppPreferences.getAppScope().launch {
            if (AppPreferences.getGlobalSettings().isCallSyncCompleted() && !AppPreferences.getGlobalSettings().hasAccountFlag()) {
                FlowBus.publish(ScreenLiterals(), "startMLIValidationAndAPI")
            }
        }
    }

    /**
     * Three cases. Needed but not completed: the thread list is fetched first. Needed and
     * completed: the per-thread walk resumes directly without fetching threads. Not needed: only a
     * log line.
     */
    private fun startSmsSyncIfRequired() {
        val isSyncNeeded = MyIDsApplication.remoteConfig?.globalSettings?.isSyncNeeded
        MLog.i("ReOnBoardSyncHandler", "StartSmsSyncIfRequired flag: $isSyncNeeded")
        if (isSyncNeeded!! && !MyIDsApplication.remoteConfig?.globalSettings?.isSyncCompleted!!) {
            // When the RecipientContact query reports no rows (returns false), MMLThread.deleteAll
            // is called before threads are fetched again.
            val mmlThread = RecipientContact()
            try {
                val hasThreads = mmlThread[null, null, null]
                if (!hasThreads) {
                    val thread = MMLThread()
                    thread.deleteAll()
                }
            } catch (e: Exception) {
                MLog.i("ReOnBoardSyncHandler", "Exception: " + e.message)
            } finally {
                // The cursor is closed only if the query opened it and it is still open, whether
                // or not the query threw.
                if (mmlThread.mCursor != null && !mmlThread.mCursor!!
                        .isClosed
                ) {
                    mmlThread.close()
                }
            }
            // Runs even when the contact check above threw, since the exception is only logged.
            callThreadApi()
        } else if (isSyncNeeded) {
            MLog.d("ReOnBoardSyncHandler", "startSmsSyncIfRequired: true")
            // Zero thread id and null server id make the task search from scratch for the first
            // flagged thread.
            checkIsAnyThreadNeededSync(0, null, 0, 0)
        } else {
            MLog.d("GetOrgUserNamesWorker", "ReOnBoardSyncHandler startSmsSyncIfRequired")
        }
    }

    /**
     * Fetches one page of messages for the bundle's thread and hands the outcome to
     * handleSyncResult. With an empty serverThreadId nothing is launched, so the chain ends there
     * without completion events.
     */
    private fun callMessageApi(syncBundle: SyncBundle) {
        MLog.i("ReOnBoardSyncHandler", "doInBackground getMessages")
        scope.launch {
            if (!TextUtils.isEmpty(syncBundle.serverThreadId)) {
                // participant carries the SIP password and sipPasswd the device number; the
                // request fields they are assigned to show which is which.
                val identity = UserCache.getUser().number
                val participant = UserCache.getUser().getSipPassword()
                val sipPasswd = AppPreferences.settings.getDeviceNumber()

                val getMessagesRequest = GetMessagesRequest()
                getMessagesRequest.identity = identity
                getMessagesRequest.sip_password = participant
                getMessagesRequest.deviceNumber = sipPasswd
                getMessagesRequest.version = "1"
                getMessagesRequest.thread = syncBundle.serverThreadId
                getMessagesRequest.format = "json"

                // A resume point is sent only when the thread already has a stored message with a
                // seq and a positive created_on. Otherwise from_seq and from_ts stay unset and the
                // request starts without them.
                if (!TextUtils.isEmpty(syncBundle.seq) && syncBundle.createdOn > 0L) {
                    getMessagesRequest.from_seq = syncBundle.seq
                    val utcTimestampNew = MessagesUtil.formatTimestamp(syncBundle.createdOn)
                    MLog.g("ReOnBoardSyncHandler", "utcTimeStamp : $utcTimestampNew")
                    if (!TextUtils.isEmpty(utcTimestampNew)) {
                        // Spaces are stripped from the formatted timestamp before it is sent.
                        getMessagesRequest.from_ts = utcTimestampNew.replace(" ", "")
                    }
                }
                val result = GetMessagesClient().fetchMessages(getMessagesRequest)
                withContext(Dispatchers.Main) {
                    try {
                        var synchMessageIsDone = false
                        var moveToNextThreadId = false
                        when (result.status) {
                            ApiResult.Status.SUCCESS -> {
                                try {
                                    // A null payload or messages list throws here and falls into
                                    // the catch below, which then checks the payload for a server
                                    // error.
                                    val dataResponse = result.payload!!
                                    MLog.g("ReOnBoardSyncHandler", "MessageCount: " + dataResponse.messages!!.size)

                                    if (dataResponse.messages!!.isNotEmpty()) {
                                        val recordSize = dataResponse.messages!!.size
                                        // A short page means the thread is exhausted. Example:
                                        // with syncLimit 50, a page of 50 keeps moveToNextThreadId
                                        // false and the same thread is fetched again from its new
                                        // last message; a page of 20 sets it true.
                                        moveToNextThreadId = recordSize < MessagingHelper.getInstance()?.syncLimit!!
                                        // synchMessageIsDone is true only when the insert reports
                                        // success; a failed insert ends the chain in
                                        // handleSyncResult.
                                        synchMessageIsDone =
                                            MessagingHelper.getInstance()?.insertSyncMessages2(dataResponse, syncBundle.lastReadOn, syncBundle.threadId) == true
                                    } else {
                                        MLog.g("ReOnBoardSyncHandler", "Nothing to do! and thread ID " + syncBundle.threadId)
                                        moveToNextThreadId = true
                                        synchMessageIsDone = true
                                        MessagingHelper.getInstance()
                                            ?.updateThreadSyncStatus(syncBundle.threadId, 0)
                                    }
                                } catch (e: Exception) {
                                    // Reached when reading or storing the payload threw. Only
                                    // error code 25029 is treated like an empty page; any other
                                    // code leaves both flags false and the chain stops.
                                    try {
                                        val errorResponse = result.payload
                                        if (errorResponse?.error != null) {
                                            val errorModel = errorResponse.error
                                            when (errorModel!!.errorCode) {
                                                25029 -> {
                                                    moveToNextThreadId = true
                                                    synchMessageIsDone = true
                                                    // The flag is cleared only for a real local row; a
                                                    // threadId of 0 just logs.
                                                    if (syncBundle.threadId > 0) {
                                                        MessagingHelper.getInstance()
                                                            ?.updateThreadSyncStatus(syncBundle.threadId, 0)
                                                    } else {
                                                        MLog.g("ReOnBoardSyncHandler", "localBundle.threadId>0 else part")
                                                    }
                                                }
                                                else -> {
                                                    MLog.e("ReOnBoardSyncHandler", "errorCode 25029 else part")
                                                }
                                            }
                                        } else {
                                            MLog.g("ReOnBoardSyncHandler", "Exception else part")
                                        }
                                    } catch (e1: Exception) {
                                        MLog.e("ReOnBoardSyncHandler", "ErrorResponse : " + e.message)
                                    }
                                }
                                handleSyncResult(synchMessageIsDone, syncBundle, moveToNextThreadId)
                            }
                            ApiResult.Status.ERROR -> {
                                // Both flags are still false here, so the chain stops and the
                                // thread, still flagged, is queried again by the next sync.
                                handleSyncResult(synchMessageIsDone, syncBundle, moveToNextThreadId)
                                MLog.e(
                                    "ReOnBoardSyncHandler",
                                    "Data response ${result.payload} ---> Error: ${result.message}"
                                )
                            }
                        }
                    } catch (e: Exception) {
                        MLog.e("ReOnBoardSyncHandler", "Eexception: " + e.message)
                    }
                }
            }
        }
    }

    /**
     * Picks the next link from the two flags. Done and not moving on: the same thread is asked for
     * again, keeping its lastReadOn and totalThreadCount. Done and moving on: a fresh search picks
     * whichever thread is still flagged.
     */
    private fun handleSyncResult(
        synchMessageIsDone: Boolean,
        syncBundle: SyncBundle,
        moveToNextThreadId: Boolean
    ) {
        DataUpdateNotices.postContactsUpdate()
        // Notifies contacts of the data change before choosing the next step, so the list
        // refreshes after every page, including failed ones.
        // A page that was not fetched or not stored ends the chain here. The thread keeps its sync
        // flag, so the next sync asks for it again.
        if (synchMessageIsDone && !moveToNextThreadId &&
            !TextUtils.isEmpty(syncBundle.serverThreadId)
        ) {
            // recall
            checkIsAnyThreadNeededSync(syncBundle.threadId, syncBundle.serverThreadId, syncBundle.lastReadOn, syncBundle.totalThreadCount)
        } else if (synchMessageIsDone) {
            // this was end
            checkIsAnyThreadNeededSync(0, null, 0, 0)
        }
        // Refreshed after every page, whichever branch was taken.
        MessageCountMonitor.instance().updateUnreadCount(MyIDsApplication.appContext)
    }

    /**
     * Fetches the full thread list, stores it, and marks sync completed before starting the
     * per-thread walk, so a later startSync skips this fetch.
     */
    private fun callThreadApi() {
        MLog.d("ReOnBoardSyncHandler", "callThreadAPI: ")
        scope.launch {
            val identity = UserCache.getUser().number
            val participant = UserCache.getUser().getSipPassword()
            val sipPasswd = AppPreferences.settings.getDeviceNumber()

            val getThreadsRequest = GetThreadsRequest()
            getThreadsRequest.identity = identity
            getThreadsRequest.sip_password = participant
            getThreadsRequest.deviceNumber = sipPasswd
            getThreadsRequest.version = "1"
            getThreadsRequest.count = "-1"
            getThreadsRequest.newmsg = "false"
            getThreadsRequest.lastmsg = "10"
            getThreadsRequest.format = "json"
            getThreadsRequest.dumpempty = "false"
            val result = GetThreadsClient().getThreads(getThreadsRequest)
            withContext(Dispatchers.Main) {
                try {
                    when (result.status) {
                        ApiResult.Status.SUCCESS -> {
                            MLog.g("ReOnBoardSyncHandler", "Success: " + result.message)
                            val dataResponse = result.payload!!

                            MLog.g("ReOnBoardSyncHandler", "ThreadCount: " + dataResponse.threads!!.size)
                            if (dataResponse.threads!!.isNotEmpty()) {
                                val threadCount = dataResponse.threads!!.size
                                MLog.g("ReOnBoardSyncHandler", "ThreadCount: $threadCount")
                                // The thread count is stored through saveSessionTimeout; the end
                                // of the walk resets it to 0.
                                MyIDsApplication.remoteConfig?.globalSettings?.saveSessionTimeout(
                                    threadCount
                                )
                                // If storing the threads fails, isSyncCompleted stays false and
                                // nothing further runs, so the next startSync fetches the threads
                                // again.
                                if (MessagingHelper.getInstance()?.insertSyncThreads(dataResponse) == true) {
                                    MyIDsApplication.remoteConfig?.globalSettings?.isSyncCompleted = true
                                    checkIsAnyThreadNeededSync(0, null, 0, 0)
                                    DataUpdateNotices.postContactsUpdate()
                                    MessageCountMonitor.instance().updateUnreadCount(MyIDsApplication.appContext)
                                }
                            } else if (dataResponse.threads!!.isEmpty()) {
                                // An empty list still completes: the search that follows finds no
                                // flagged thread and publishes the completion events.
                                MyIDsApplication.remoteConfig?.globalSettings?.isSyncCompleted = true
                                checkIsAnyThreadNeededSync(0, null, 0, 0)
                                DataUpdateNotices.postContactsUpdate()
                                MessageCountMonitor.instance().updateUnreadCount(MyIDsApplication.appContext)
                            }
                        }
                        // Only logged; isSyncCompleted stays false, so the next startSync retries
                        // the thread fetch.
                        ApiResult.Status.ERROR -> {
                            MLog.e(
                                "ReOnBoardSyncHandler",
                                "Data response ${result.payload} ---> Error: ${result.message}"
                            )
                        }
                    }
                } catch (e: Exception) {
                    MLog.e("ReOnBoardSyncHandler", "Eexception: " + e.message)
                }
            }

        }
    }

    fun setContext(context: Context) {
        this.context = context
    }

    /**
     * Call-log sync is only launched here, not awaited, so message sync starts alongside it.
     */
    fun startSync() {
        checkAndStartCallLogSync()
        startSmsSyncIfRequired()
    }

    /**
     * Runs only with E911 support and call sync not yet completed; once setCallSyncCompleted(true)
     * runs, later startSync calls skip it.
     */
    private fun checkAndStartCallLogSync() {
        if (AppPreferences.getGlobalSettings().isE911Support &&
            !AppPreferences.getGlobalSettings().isCallSyncCompleted()
        ) {
            val getCallSyncInfo = onboardingRepo.buildCallSyncRequest()
            // The request is built before this guard, but a running job makes the method return,
            // so only one collector is active at a time.
            if (::callJob.isInitialized && callJob.isActive) return

            // Launched in a fresh Main scope, not scope, so cancelling parentJob does not stop it.
            callJob = CoroutineScope(Dispatchers.Main).launch {
                onboardingRepo.getCallSyncInfo(getCallSyncInfo).collect { result ->
                    when (result.status) {

                        ApiResult.Status.SUCCESS -> {
                            onCallLogSyncSuccess(result.payload?.calls)
                        }
                        // The completed flag stays unset, so the next startSync retries.
                        ApiResult.Status.ERROR -> {
                            MLog.i("ReOnBoardSyncHandler", "CallSync failure")
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the logs, then marks call sync complete before startMLIValidationAndAPI, whose check
     * reads that flag.
     */
    private fun onCallLogSyncSuccess(callLogList: List<CallLogModel>?) {
        MLog.i("ReOnBoardSyncHandler", "CallLog Sync Success")
        // A null or empty list skips storage but still marks call sync complete.
        callLogList
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                onboardingDataSource.syncCallLogs(it)
                MLog.i("ReOnBoardSyncHandler", "CallLog Size " + it.size)
            }
        AppPreferences.getGlobalSettings().setCallSyncCompleted(true)
        startMLIValidationAndAPI()
    }
    private fun onCallLogSyncFailure() {
        MLog.i("ReOnBoardSyncHandler", "CallLog Sync Failure")
    }

    /**
     * Carries one thread's resume state between links: threadId and serverThreadId identify it,
     * lastReadOn comes from the thread row, seq and createdOn from its stored message, and
     * totalThreadCount feeds progress.
     */
    private inner class SyncBundle {
        var createdOn: Long = 0
        var lastReadOn: Long = 0
        var seq: String? = null
        var threadId: Long = 0
        var totalThreadCount = 0

        var serverThreadId: String? = null

    }

    /**
     * The parameter named seq receives a lastReadOn value and is stored into bundle.lastReadOn.
     * Zero threadId with a null serverThreadId means search from scratch; otherwise the given
     * thread is continued.
     */
    private fun checkIsAnyThreadNeededSync(
        threadId: Long,
        serverThreadId: String?,
        seq: Long,
        totalThreadCount: Int
    ) {
        class ThreadNeededCheckTask : BackgroundTask<Void?, Void?, Void?>("checkIsAnyThreadNeededSync") {
            private var bundle = SyncBundle()

            fun getBundle(): SyncBundle {
                return bundle
            }

            fun setBundle(bundle: SyncBundle) {
                this.bundle = bundle
            }

            /**
             * Seeds the bundle from the captured arguments; doInBackground fills in the rest and
             * onPostExecute acts on it.
             */
            override fun onPreExecute() {
                super.onPreExecute()
                bundle.serverThreadId = serverThreadId
                bundle.threadId = threadId
                bundle.lastReadOn = seq
                bundle.totalThreadCount = totalThreadCount
            }

            override fun doInBackground(vararg params: Void?): Void? {
                val mmlThread = MMLThread()
                // Only a fresh search scans the table; a continued thread keeps the ids from
                // onPreExecute.
                if (threadId == 0L && TextUtils.isEmpty(serverThreadId)) {
                    try {
                        // totalThreadCount is the number of rows matched by selectionForSync, and
                        // the first row with is_sync_needed == 1 is chosen. Example: three rows
                        // with only the second flagged give a count of 3 and the second thread.
                        // With none flagged, threadId stays 0 and the completion branch runs.
                        if (mmlThread[mmlThread.selectionForSync, null, null] == true) {
                            bundle.totalThreadCount = mmlThread.mCursor!!.count
                            do {
                                if (mmlThread.is_sync_needed == 1) {
                                    bundle.serverThreadId = mmlThread.server_thread_id
                                    bundle.threadId = mmlThread._id
                                    bundle.lastReadOn = mmlThread.last_read_on
                                    break
                                }
                            } while (mmlThread.next())
                        } else {
                            // No matching rows: count 0, so no progress is posted before
                            // completion.
                            bundle.totalThreadCount = 0
                        }
                    } catch (e: Exception) {
                    } finally {
                        if (mmlThread.mCursor != null && !mmlThread.mCursor!!
                                .isClosed
                        ) {
                            mmlThread.close()
                        }
                    }
                }

                // since we have thread check last message sequence
                if (!TextUtils.isEmpty(bundle.serverThreadId) && bundle.threadId > 0) {
                    // seq and created_on are copied only when a row is found; otherwise they stay
                    // null and 0, and callMessageApi sends no resume point.
                    val messageThreadModel = MessageThreadModel()
                    try {
                        if (messageThreadModel[messageThreadModel.getSelectionOnThreadIdInDec(bundle.threadId), null, null] == true) {
                            bundle.seq = messageThreadModel.seq
                            bundle.createdOn = messageThreadModel.created_on
                        }
                    } catch (e: Exception) {
                        MLog.d(
                            "ReOnBoardSyncHandler",
                            "doInBackground: Exception: ",
                            e
                        )
                    } finally {
                        if (messageThreadModel.mCursor != null && !messageThreadModel.mCursor!!
                                .isClosed
                        ) {
                            messageThreadModel.close()
                        }
                    }
                }
                return null
            }

            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)
                try {
                    MLog.i(
                        "ReOnBoardSyncHandler",
                        "onPostExecute: PostProgress bundle.totalThreadCount: " + bundle.totalThreadCount
                    )
                    // Intermediate progress, posted only when there is a count to show.
                    if (bundle.totalThreadCount > 0) {
                        postProgress(bundle.totalThreadCount, false, "insideIf")
                    }
                } catch (e: Exception) {
                    MLog.e("ReOnBoardSyncHandler", "onPostExecute : " + e.message)
                }
                // A positive threadId means a thread still needs messages. Without a connection no
                // request is sent and the chain ends, leaving the flag for the next sync.
                if (bundle.threadId > 0) {
                    if (NetworkChangeCallback.isConnected(MyIDsApplication.appContext)) {
                        callMessageApi(bundle)
                    }
                } else {
                    try {
                        // Completion: the final progress is posted, then the stored thread count
                        // is reset and SMS notify is turned off.
                        postProgress(bundle.totalThreadCount, true, "else")
                    } catch (e: Exception) {
                        MLog.e("ReOnBoardSyncHandler", "onPostExecute : " + e.message)
                    }

                    MLog.i("ReOnBoardSyncHandler", "StartSmsSyncIfRequired adk sync is done")
                    MyIDsApplication.remoteConfig?.globalSettings?.saveSessionTimeout(0)
                    MyIDsApplication.remoteConfig?.globalSettings?.setSmsNotify(false)
                    MLog.d("GetOrgUserNamesWorker", "ReOnBoardSyncHandler checkIsAnyThreadNeededSync")
                    startMLIValidationAndAPI()
                    // ReloadMessagesEvent is published before MessagesSyncCompletedEvent.
                    FlowBus.publish(ReloadMessagesEvent, "ReOnBoardSyncHandler")
                    FlowBus.publish(MessagesSyncCompletedEvent, "ReOnBoardSyncHandler")
                }
            }
        }

        ThreadNeededCheckTask().execute()
    }

    /**
     * Wraps the count and completion flag in a PostProgress and publishes it from scope; tag only
     * labels the log line.
     */
    fun postProgress(totalThreadCount: Int, isComplet: Boolean, tag: String = "") {
        scope.launch {
            val model = PostProgress(totalThreadCount, isComplet)
            MLog.i("ReOnBoardSyncHandler", "tag: $tag, onPostExecute: model: $model")
            FlowBus.publish(model)
        }
    }
}
