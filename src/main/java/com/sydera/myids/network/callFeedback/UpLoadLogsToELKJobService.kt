/*
 * Keeps an in-memory queue of call-feedback requests and handles its head in a WorkManager
 * coroutine worker. addUpLoadTask appends a request and schedules work only when the network is
 * connected. For a call surveyed as spam with spam blocking enabled, doWork chooses the number to
 * block, calls the block API and stores the outcome in the task's spamBlock field. startDownload
 * then removes the head and sends its metadata and two log uploads, so spamBlock must be set
 * before it runs.
 */
package com.sydera.myids.network.callFeedback

import android.content.Context
import android.text.TextUtils
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contactAndRecentDetail.datalayer.data.ContactAndRecentInfoDbHelper
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase
import com.sydera.myids.messaging.util.WorkScheduler
import com.sydera.myids.network.ApiResult
import com.sydera.myids.util.PhoneUtil
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class UpLoadLogsToELKJobService @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val blockNumberUseCase: BlockNumberUseCase,
    private val recentInfoDbHelper: ContactAndRecentInfoDbHelper,
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "UpLoadLogsToELKJobService"
        /**
         * Process-wide FIFO shared by addUpLoadTask and the worker; index 0 is the next task, and
         * entries live only in memory.
         */
        private var pendingUploads = ArrayList<CallFeedbackRequest>()

        /**
         * A null callFeedback queues a fresh request; otherwise the caller's own object is flagged
         * and queued, not a copy. Returns false only if something throws, and when offline the
         * request stays queued for a later worker run.
         */
        fun addUpLoadTask(
            callFeedback: CallFeedbackRequest? = null,
            metaDataRequest: Boolean = false,
            feedbackId: String? = null
        ): Boolean {
            MLog.logInfo(TAG, "addUpLoadTask")
            try {
                val callFeedbackCopy: CallFeedbackRequest =
                    callFeedback ?: CallFeedbackRequest()

                callFeedbackCopy.isMetaDataRequest = metaDataRequest
                pendingUploads.add(callFeedbackCopy)

                val context = MyIDsApplication.getAppContext()

                if (NetworkChangeCallback.isConnected(context)) {
                    WorkScheduler.enqueueFeedbackUpload(context, feedbackId)
                }
                return true
            } catch (e: Exception) {
                return false
            }
        }

        /**
         * Removes the head before sending, so a task whose sends throw is logged and dropped
         * rather than retried. Does nothing when the queue is empty.
         */
        private fun startDownload() {
            MLog.logInfo(TAG, "startDownload")
            if (pendingUploads.size > 0) {
                val task = pendingUploads[0]
                pendingUploads.removeAt(0)
                try {
                    val user = UserCache.getUser()!!
                    val userNumber = user.number
                    var sessionID = task.sessionID

                    var client = CallFeedbackClient()
                    client.sendMetaDataADK(
                        task,
                        userNumber!!,
                    )

                    // An empty or null session ID is replaced by a placeholder, which lets the !!
                    // below pass.
                    if (TextUtils.isEmpty(sessionID)) {
                        sessionID = "No SessionID found"
                        MLog.logInfo(TAG, sessionID)
                    } else {
                        MLog.logInfo(TAG, sessionID)
                    }
                    var client2 = CallFeedbackClient()

                    client2.uploadLogs(
                        1,
                        sessionID!!,
                        userNumber,
                    )

                    var client3 = CallFeedbackClient()
                    client3.uploadLogs(
                        2,
                        sessionID,
                        userNumber,
                    )
                } catch (e: java.lang.Exception) {
                    MLog.logError(TAG, "executeOnExecutor : " + e.message)
                }
            }


        }
    }

    override suspend fun doWork(): Result {
        // Only the head is handled per run; it is left in the queue here and removed by
        // startDownload.
        if (pendingUploads.size > 0) {
            val task = pendingUploads[0]

            var isspam = false
            var spamPhonNumber = ""
            var contactType = ""
            // The comparison ignores case, so a survey of "SPAM" also counts.
            if (task.survey != null && task.survey.equals("spam", ignoreCase = true)) {
                MLog.logInfo(TAG, "spam")
                isspam = true
            } else {
                MLog.logInfo(TAG, "not spam")
            }

            if (isspam && UserCache.getUser().isSpamBlockEnabled) {
                var callLogData: String? = inputData.getString("callFeedbackData")
                if (!callLogData.isNullOrEmpty()) {
                    MLog.logInfo(TAG, "End call data found")
                    val callData = Gson().fromJson(callLogData, CallFeedbackLog::class.java)
                    // The d value is stringified and stripped of square brackets, so one rendering
                    // as [5551234] becomes 5551234; a null d yields the text "null".
                    val originatedData = "${callData.d}".replace("[", "")
                        .replace("]", "")
                    val spamNumber = callData.s
                    val networkCallDirection = callData.hleg

                    // A direction containing "CALLER" makes s the number to block and d the other
                    // party; any other or null direction swaps them.
                    if (networkCallDirection?.contains("CALLER") == true) {
                        spamPhonNumber = "$spamNumber"
                        contactType = "$originatedData"
                    } else {
                        spamPhonNumber = originatedData
                        contactType = "$spamNumber"
                    }

                    MLog.logInfoIfAllowed(
                        TAG,
                        "SPAM Number :  $spamNumber AND $originatedData AND $networkCallDirection"
                    )
                } else {
                    MLog.logInfo(TAG, "End call data not found")

                    // Without input data the task's own fields decide: a MobileTerminated call
                    // blocks the calling number, and anything else, including null, blocks the
                    // called number.
                    if (task.mobileOriginatedTerminated
                            ?.contains("MobileTerminated") == true
                    ) {
                        spamPhonNumber = "${task.callingNumber}"
                        contactType = "${task.calledNumber}"
                    } else {
                        spamPhonNumber = "${task.calledNumber}"
                        contactType = "${task.callingNumber}"
                    }

                    MLog.logInfoIfAllowed(
                        TAG,
                        "SPAM Number :  ${task.callingNumber} AND ${task.calledNumber} AND ${task.mobileOriginatedTerminated}"
                    )
                }

                // Private numbers are not blocked here; the task is marked private_no and sent as
                // is.
                if (ContactsUtil.isPrivateNumber(spamPhonNumber)) {
                    MLog.logInfo(TAG, "Private Number")
                    task.spamBlock = "private_no"
                    startDownload()
                    return Result.success()
                }
                val user = UserCache.getUser()
                // When the spam number is the user's own number, block the other party instead
                if (PhoneUtil.keepDigits(spamPhonNumber)?.endsWith(user.number!!) == true) {
                    if (PhoneUtil.keepDigits(contactType)?.endsWith(user.number!!) == true) {
                        task.spamBlock = "no"
                        startDownload()
                    } else {
                        spamPhonNumber = contactType
                        callBlockApi(task, spamPhonNumber)
                    }
                } else {
                    callBlockApi(task, spamPhonNumber)
                }
            }else{
                startDownload()
            }
        }

        return Result.success()

    }

    /**
     * Builds a block request for the number and collects the resulting flow; on success the number
     * is also recorded as blocked in the local database for the cached user and the task is marked
     * yes, on error it is marked no.
     */
    private suspend fun callBlockApi(task: CallFeedbackRequest, spamPhonNumber: String) {
        val request = blockNumberUseCase.buildSetBlockRequest(
            blockedNumbers = spamPhonNumber,
            blockStatus = "block"
        )
        blockNumberUseCase.setBlockListAPI(request).collect { response ->
            when (response.resultStatus) {
                ApiResult.Status.SUCCESS -> {
                    task.spamBlock = "yes"
                    recentInfoDbHelper.blockNumbers(
                        listOf(spamPhonNumber),
                        UserCache.getUser()._id
                    )
                }

                ApiResult.Status.ERROR -> {
                    task.spamBlock = "no"
                }
            }
            // This runs for every value the flow emits, not only SUCCESS or ERROR, and each call
            // removes one queued task.
            startDownload()
        }
    }

}
