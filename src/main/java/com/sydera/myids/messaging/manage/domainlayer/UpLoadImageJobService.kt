/*
 * Uploads queued MMS images one at a time as a WorkManager job. Callers put items on a shared
 * static queue through addUploadTask, which schedules the worker only when the queue holds exactly
 * one item and the device is connected. doWork then calls startUpLoad, which takes the head item,
 * builds multipart text and file parts and sends them on an IO coroutine. On the main thread it
 * stores the reply on the message, updates its status and, after a success with a server id, hands
 * the message on for sending. Each finished upload starts the next queued one until the queue is
 * empty.
 */
package com.sydera.myids.messaging.manage.domainlayer

import android.content.Context
import android.text.TextUtils
import androidx.work.ListenableWorker.Result
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.messaging.callbacks.MessageActionGate
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.datalayer.model.UploadingMMSData
import com.sydera.myids.messaging.util.BitmapFileWriter
import com.sydera.myids.messaging.util.WorkScheduler
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.image.UploadDownloadClient
import com.sydera.myids.networkframework.service.proclets.BaseProclet
import com.sydera.myids.util.PhoneUtil
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class UpLoadImageJobService(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * The upload runs on its own IO coroutine scope; the work waits for it and for the uploads
     * queued behind it, so success is reported once they are over, whatever the server answered.
     */
    override suspend fun doWork(): Result {
        startUpLoad()?.join()
        return Result.success()
    }
    
    companion object {
        private const val TAG = "UpLoadImageJobService"

        /**
         * Static queue shared by every worker instance, with its head at index 0; insertions and
         * removals hold the companion's lock, and it stays null until the first addUploadTask
         * call.
         */
        private var pendingUploads: ArrayList<UploadingMMSData>? = null

        private fun createTextBody(value: String): RequestBody =
            value.toRequestBody("text/plain".toMediaTypeOrNull())

        /**
         * Joins what PhoneUtil.keepDigits returns for each recipient and skips null results; an
         * empty recipient list gives an empty string.
         */
        private fun buildRecipientNumbers(recipients: ArrayList<RecipientContact>): String {
            var list = ""
            for (contact in recipients) {
                val recipient = PhoneUtil.keepDigits(contact.phone_number)
                if (recipient != null) {
                    // The first value starts the list and later ones follow a "|" separator, so
                    // the values "111" and "222" give "111|222".
                    list = if (TextUtils.isEmpty(list)) recipient else "$list|$recipient"
                }
            }
            return list
        }

        private fun extractFileName(filePath: String?): String {
            var fileName = ""
            try {
                // Takes the text between the last "/" and the last ".", so "/sdcard/pic.1.jpg"
                // gives substring(8, 13), which is "pic.1"; a null path gives "".
                fileName = filePath?.substring(
                    filePath.lastIndexOf("/") + 1,
                    filePath.lastIndexOf(".")
                ) ?: ""
            } catch (e: Exception) {
                // A path with no ".", or with its last "." before its last "/", has an end index
                // below the start, so substring throws and the empty name is returned.
                MLog.e(TAG, "Exception : " + e.message)
            }
            return fileName
        }

        private fun createFilePart(message_uri: String): Map<String, RequestBody> {
            val file = File(message_uri)

            // image type 3 is a GIF
            var type = if (BitmapFileWriter.getImageType(message_uri) == 3) {
                "image/gif"
            } else {
                "image/jpeg"
            }

            MLog.i(TAG, "generateFileBody type :  $type")

            val map = HashMap<String, RequestBody>()
            val requestFile = file.asRequestBody(type.toMediaTypeOrNull())
            // The key joins the part name and a filename clause with quotes placed so that, once
            // wrapped in quotes, it reads as name "fileUpload" with the file's own name as
            // filename.
            map["fileUpload\"; filename=\"" + file.name] = requestFile
            return map
        }

        private fun startUpLoad(): Job? {
            // A fresh Job per call gives the caller a handle to join; it is not a child of the
            // worker's coroutine, so cancelling the work does not cancel the upload.
            val job = Job()
            // Exceptions inside the launched coroutine, including its !! checks, reach this
            // handler, which only logs them, so that coroutine starts no further upload.
            val scope = CoroutineScope(Dispatchers.IO + job + CoroutineExceptionHandler { _, e ->
                MLog.e(TAG, "upload : " + e.message)
            })
            MLog.i(TAG, "startUpLoad")
            // Taking the head under the same lock as addUploadTask keeps a concurrent insert from
            // racing the removal; an empty or null queue yields null.
            val data = synchronized(this) {
                if (pendingUploads != null && pendingUploads!!.size > 0) pendingUploads!!.removeAt(0) else null
            }
            // With no item the method returns null, and doWork reports success at once.
            if (data != null) {
                try {
                    val user = UserCache.getUser()
                    val username = user.number
                    val password = user.sipPassword
                    val insightKey = MyIDsApplication.getDeviceInfo().getDeviceNumber()
                    val message_uri = data.filePath

                    // A null filePath or any exception while preparing is caught below and null is
                    // returned; the item has already left the queue at that point.
                    val multipartFilePart = createFilePart(message_uri!!)

                    return scope.launch {
                            var recipients = ""
                            var whatsapp_server_threadId = ""
                            var senderType = ""

                            // WhatsApp threads send the server thread id and sender type
                            // "whatsapp" with an empty recipient list; other threads send the
                            // joined numbers and leave both WhatsApp fields empty.
                            if (MessagingHelper.getInstance()?.isWhatsAppThread(data.threadType) == true) {
                                // server_threadId must be non-null for WhatsApp threads and
                                // recipients for the others, or the !! throws into the handler.
                                whatsapp_server_threadId = data.server_threadId!!
                                senderType = "whatsapp"
                            } else {
                                recipients = buildRecipientNumbers(data.recipients!!)
                            }

                            // Call suspend function directly on UploadDownloadClient
                            val client = UploadDownloadClient()
                            // password, insightKey and username must be non-null, or the !! throws
                            // into the handler; the file name part may be "" when extractFileName
                            // fails.
                            val result = client.uploadMMS(
                                password?.let { createTextBody(it) }!!,
                                insightKey?.let { createTextBody(it) }!!,
                                createTextBody(extractFileName(data.filePath)),
                                username?.let { createTextBody(it) }!!,
                                createTextBody(recipients),
                                multipartFilePart,
                                data.threadType,
                                createTextBody(senderType),
                                createTextBody(whatsapp_server_threadId),
                                createTextBody("android")
                            )

                            // Switch to main thread for UI updates
                            withContext(Dispatchers.Main) {
                                if (result.resultStatus == ApiResult.Status.SUCCESS) {
                                    try {
                                        MLog.i(TAG, "uploadMMS success")
                                        // Only a non-empty id overwrites the stored value, so an
                                        // earlier id survives a blank reply.
                                        if (!TextUtils.isEmpty(result.payload?.id)) {
                                            data.pictureUniqueIdFromServer = result.payload?.id
                                        }
                                        // A null message throws here into the catch, and the
                                        // finally still moves on; items whose message _id is 0 or
                                        // below are only logged.
                                        if (data.message!!._id > 0) {
                                            if (!TextUtils.isEmpty(data.pictureUniqueIdFromServer)) {
                                                data.message?.let { 
                                                    it.msg_server_extras = data.pictureUniqueIdFromServer
                                                    it.msg_status = 2
                                                    it.update(it._id)
                                                }
                                                // The gate is read from the shared provider map
                                                // under key 1; when it is absent, the message is
                                                // still updated locally but not sent.
                                                val messageActionGate = BaseProclet.providers[1L] as MessageActionGate?
                                                val threadData = data.message?.let {
                                                    MessagingHelper.getThreadData(it.getThread_id(), it)
                                                }
                                                if (messageActionGate != null && data.message!!._id > 0) {
                                                    messageActionGate.sendSipMessage(data.identity, threadData, data.message)
                                                }
                                            } else {
                                                // Without a server id, the status depends on the
                                                // purge flag, and listeners are told about the
                                                // change instead of the message being sent.
                                                if (data.message?.is_in_purge_period == 1) {
                                                    data.message?.msg_status = 1
                                                } else {
                                                    data.message?.msg_status = 2
                                                }
                                                data.message?.update(data.message!!._id)
                                                
                                                MessagingHelper.getInstance()?.notifyMessageUpdated(data.message)
                                            }
                                        } else {
                                            MLog.i(TAG, "uploadMMS MMS ID is empty")
                                        }
                                    } catch (e: Exception) {
                                        MLog.e(TAG, "onPostExecute of upload pic" + e.message)
                                    } finally {
                                        // finally runs after success and after the catch, so the
                                        // chain continues even when updating the message fails.
                                        // Joining the next upload from here keeps this coroutine,
                                        // and so the job doWork joined, alive until the whole
                                        // chain ends.
                                        if (pendingUploads != null && pendingUploads!!.size > 0) {
                                            startUpLoad()?.join()
                                        } else {
                                            onJobFinished()
                                        }
                                    }
                                } else {
                                    // Like the success branch, this one then starts the next
                                    // queued upload or calls onJobFinished.
                                    MLog.i(TAG, "Uploading Image failed: " + result.messageText)
                                    // On failure the message gets the same status value as a
                                    // success, is saved and listeners are notified; it is not put
                                    // back on the queue.
                                    data.message?.let {
                                        it.msg_status = 2
                                        it.update(it._id)
                                        MessagingHelper.getInstance()?.notifyMessageUpdated(it)
                                    }
                                    if (pendingUploads != null && pendingUploads!!.size > 0) {
                                        startUpLoad()?.join()
                                    } else {
                                        onJobFinished()
                                    }
                                }
                            }
                    }
                } catch (e: Exception) {
                    MLog.e(TAG, "executeOnExecutor : " + e.message)
                }
            }
            return null
        }

        /**
         * Queues an upload and returns true, or returns false when data or its message is null or
         * the insert throws.
         */
        fun addUploadTask(data: UploadingMMSData?, addToFront: Boolean): Boolean {
            MLog.i(TAG, "addUpLoadTask")
            if (data != null && data.message != null) {
                // msgId is copied from the message before queueing so the item carries the id with
                // it.
                data.msgId = data.message!!._id
                try {
                    synchronized(this) {
                    if (pendingUploads == null) {
                        pendingUploads = ArrayList()
                    }
                    // An item already present by equals is not added again.
                    if (!pendingUploads!!.contains(data)) {
                        if (addToFront) {
                            // Both branches give the same list when it is empty; a front insert
                            // makes the item the next one startUpLoad takes.
                            if (pendingUploads!!.size > 0) {
                                pendingUploads!!.add(0, data)
                            } else {
                                pendingUploads!!.add(data)
                            }
                        } else {
                            pendingUploads!!.add(data)
                        }
                    }
                    // The worker is scheduled only when the queue holds exactly one item after
                    // this call; while offline nothing is scheduled here.
                    if (pendingUploads!!.size == 1) {
                        if (NetworkChangeCallback.isConnected(MyIDsApplication.getAppContext())) {
                            WorkScheduler.enqueueImageUpload(MyIDsApplication.getAppContext())
                        }
                    }
                    }
                } catch (e: Exception) {
                    return false
                }
                return true
            }
            return false
        }

        /**
         * Reached when the queue is empty after an upload; it only writes a log line.
         */
        fun onJobFinished() {
            MLog.e(TAG, "onPostExecute jobFinished")
        }
    }
}
