/*
 * Queues MMS attachments and downloads them one at a time in the background, saving each image to
 * a local file and recording the outcome on the stored message. addDownloadTask appends to a list
 * shared in the companion object and, when the list holds one item, asks WorkScheduler to enqueue
 * this worker. doWork then starts the head item, and DownloadImage builds a DownloadImageRequest
 * from the cached user and the item, calls UploadDownloadClient and decodes the Base64 payload. It
 * then updates the MessageThreadModel row, removes the head and starts the next item, so the list
 * order is the download order.
 */
package com.sydera.myids.messaging.manage.domainlayer

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.messaging.manage.datalayer.model.MMSData
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import com.sydera.myids.messaging.util.BitmapFileWriter
import com.sydera.myids.messaging.util.WorkScheduler
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.network.image.UploadDownloadClient
import com.sydera.myids.util.PhoneUtil
import app.image.download.DownloadImageRequest
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Worker that drains the shared download queue one item at a time. doWork waits until the queue's
 * downloads are over and then reports success, so WorkManager never sees whether a download itself
 * failed.
 */
class DownloadImageJobService (appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // The safe call skips join when the list is empty, so doWork returns at once. Each
        // downloadImage joins the next item's Job before it returns, so joining the first Job here
        // waits for the whole chain.
        startDownload()?.join()
        return Result.success()
    }

    companion object {

        private val TAG = "DownLoadImageJobService"

        /**
         * This queue is used by the worker, addDownloadTask and DownloadImage, with index 0 being
         * the item in progress. It sits in the companion object, so it outlives a single worker
         * run.
         */
        private val currentDownloads = ArrayList<MMSData>()

        fun addDownloadTask(mmsData: MMSData): Boolean {
            MLog.i(TAG, "addDownloadTask")
            try {
                // contains relies on MMSData's equals, so an item already queued is not added
                // twice, yet the call still returns true.
                if (!currentDownloads.contains(mmsData)) {
                    currentDownloads.add(mmsData)
                    MLog.i(TAG, "addDownloadTask: currentDownloads!!.add: ")
                }
                // Only the first item of an empty queue schedules the worker; later items wait for
                // the running chain to reach them. For example, adding A to an empty list gives
                // size 1 and enqueues work, while adding B next gives size 2 and only logs. If the
                // network is down when the size is 1, nothing is enqueued here, and later adds see
                // a size above 1.
                if (currentDownloads.size == 1) {
                    if (NetworkChangeCallback.isNetworkAvailable(MyIDsApplication.getAppContext())) {
                        MLog.i(TAG, "addDownloadTask: currentDownloads!!.size found 1")
                        WorkScheduler.enqueueDownloadImages()
                    } else {
                        MLog.i(TAG, "addDownloadTask: No Internet Connectivity ")
                    }
                } else {
                    MLog.i(TAG, "addDownloadTask: currentDownloads!!.size: " + currentDownloads.size)
                }
                // The result is true whenever nothing throws, whether or not the item was new or
                // work was enqueued.
                return true
            } catch (e: Exception) {
                MLog.e(TAG, "addDownloadTask: Exception: " + e.message)
                return false
            }

        }

        fun getDownloadCount(): Int {
            return if (currentDownloads.isNotEmpty()) currentDownloads.size else 0
        }

        private fun onPostExecute() {
            // Runs when the chain finds the queue empty, and it only writes a log line.
            MLog.e(TAG, "onPostExecute jobFinished")
        }

        /**
         * Starts only the head item. The next one is started from downloadImage's finally block
         * (or where it skips an item) after the head is removed, so downloads never run in parallel.
         */
        private fun startDownload(): Job? {
            MLog.i(TAG, "startDownload")
            if (currentDownloads.size > 0) {
                MLog.i(TAG, "startDownload: currentDownloads[0]: " + currentDownloads[0].messageId)
                try {
                    // The head is read but not removed, so it stays in the list, and in contains
                    // checks, until DownloadImage removes it.
                    val data = currentDownloads[0]
                    // A fresh scope is created for each item, so nothing cancels it when the work
                    // is stopped.
                    return CoroutineScope(Dispatchers.Default + SupervisorJob()).launch {
                        DownloadImage().downloadImage(data)
                    }
                } catch (e: Exception) {
                    MLog.e(TAG, "executeOnExecutor : " + e.message)
                }
            }
            return null
        }

        fun getCurrentDownloads() = currentDownloads
    }

    class DownloadImage {

        private val TAG = "DownLoadImageJobService"

        /**
         * Handles one item, then continues the queue: it builds the request, calls the network
         * client, stores the file, updates the message row, drops the head and joins the next
         * item's Job.
         */
        suspend fun downloadImage(mmsData: MMSData) {
            val user = UserCache.getUser()
            val myNumber = user.number
            val sipPwd = user.sipPassword
            val deviceNo: String? = MyIDsApplication.getDeviceInfo().getDeviceNumber()
            val request = DownloadImageRequest()
            request.sip_password = sipPwd
            request.device_number = deviceNo
            val sentBy: String?
            val sentTo: String?

            if (mmsData.threadType==3){// threadType 3 is a WhatsApp thread
                // Only sent_by is set on this path: our own number for outgoing messages and the
                // other party's for incoming ones. sent_to stays unset, and the server thread id
                // is sent instead.
                sentBy = if (mmsData.isOutGoingMMS) {
                    PhoneUtil.keepDigits(myNumber)
                } else {
                    PhoneUtil.keepDigits(mmsData.secondPartyNumber)
                }
                request.serverThreadID = mmsData.server_threadId.orEmpty()
                // orEmpty turns null into an empty string, so this check catches both cases.
                if (request.serverThreadID.isNullOrEmpty()){
                    MLog.i(TAG,"downloadImage: serverThreadID is empty, then not going to call API request, return from here")
                    // The item is dropped and the next one is started just as at the end of a
                    // normal download, so the queue moves on without a request.
                    if (currentDownloads.size > 0) currentDownloads.removeAt(0)
                    if (currentDownloads.size > 0) DownloadImageJobService.startDownload()?.join() else DownloadImageJobService.onPostExecute()
                    return
                }
                request.message_channel_type = "whatsapp"
            }else{
                // The two numbers swap with direction: outgoing means we sent to the other party,
                // and incoming means they sent to us.
                if (mmsData.isOutGoingMMS) {
                    sentBy = PhoneUtil.keepDigits(myNumber)
                    sentTo = PhoneUtil.keepDigits(mmsData.secondPartyNumber)
                } else {
                    sentTo = PhoneUtil.keepDigits(myNumber)
                    sentBy = PhoneUtil.keepDigits(mmsData.secondPartyNumber)
                }
                // If keepDigits gives null, the raw user number is used instead.
                request.sent_to = sentTo ?: myNumber
            }

            request.sent_by = sentBy
            request.mms_id = mmsData.mmsId
            // This call runs on the launching dispatcher, Dispatchers.Default from startDownload,
            // before the switch to Dispatchers.IO below.
            val result = UploadDownloadClient().downloadMMS(request, mmsData.threadType)

            withContext(Dispatchers.IO) {
                val dataImage = result.payload?.data
                // The return code is copied onto mmsData before the data check, so it is kept even
                // when no image comes back.
                mmsData.retrunCode = result.payload?.returnValue
                val contentType = result.payload?.contentType
                if (dataImage != null && dataImage.isNotEmpty()) {
                    // GIF payloads are written as the decoded bytes without going through
                    // BitmapFactory. Any other or missing content type is decoded to a Bitmap and
                    // saved from that.
                    if (contentType != null && !TextUtils.isEmpty(contentType) && contentType.equals("image/gif", ignoreCase = true)) {
                        val decodedData = Base64.decode(dataImage, Base64.DEFAULT)
                        try {
                            val bitmapFileWriter = BitmapFileWriter.getInstance()
                            var localFile: File? = null
                            if (bitmapFileWriter != null) {
                                localFile = bitmapFileWriter.saveBytesToFile(MyIDsApplication.getAppContext(),  decodedData, mmsData.mmsId, true)
                            }
                            if (localFile != null && localFile.exists()) {
                                MLog.i(TAG, "contentType...." + localFile)
                                mmsData.localPath = localFile.toString()
                            }
                        } catch (e: IOException) {
                            MLog.e(TAG, "Exception :" + e.message)
                        }
                    }else{
                        val newCachedImage = Base64.decode(dataImage, Base64.DEFAULT)
                        // decodeByteArray returns null for bytes it cannot decode. In that case no
                        // file is written and localPath keeps its earlier value.
                        val bitmap = BitmapFactory.decodeByteArray(newCachedImage,  0, newCachedImage.size)

                        val bitmapFileWriter = BitmapFileWriter.getInstance()
                        var localFile: File? = null
                        if (bitmapFileWriter != null && bitmap != null) {
                            localFile = bitmapFileWriter.saveBitmapToFile(MyIDsApplication.getAppContext(),  bitmap, mmsData.mmsId, false)
                        }
                        if (localFile != null && localFile.exists()) {
                            MLog.i(TAG, "contentType...." + localFile)
                            mmsData.localPath = localFile.toString()
                        }
                    }
                }

                try {
                    // Only positive message ids are looked up. The branch below depends on whether
                    // a local file was stored for this item.
                    if (mmsData.messageId > 0) {
                        if (!TextUtils.isEmpty(mmsData.localPath)) {
                            val message = MessageThreadModel()
                            try {
                                // get loads the row into message and reports whether it exists.
                                // The update then writes the path, the data type derived from it
                                // and any error text for the return code.
                                if (message.get(mmsData.messageId)) {
                                    message.msg_data_type = BitmapFileWriter.getDataType(mmsData.localPath)
                                    message.msg_local_extras = mmsData.localPath
                                    // toInt throws on a non-numeric return code. The catch below
                                    // logs it, and this row update is skipped.
                                    val errString: String? = mmsData.retrunCode?.let { MessagingHelper.getInstance()?.getErrorMessage(it.toInt()) }
                                    if (!TextUtils.isEmpty(errString)) {
                                        message.error_code = errString
                                    }
                                    message.update(message._id)

                                } else {
                                    MLog.i(TAG,"downloadImage - data localPath")
                                }
                            } catch (e: Exception) {
                                MLog.e(TAG, "Exception : " + e.message)
                            } finally {
                                message.close()
                            }

                        } else {
                            // With no file, only the return code is recorded: the purge flag for
                            // 15021, then the error text when getErrorMessage yields one, each
                            // with its own update call.
                            val message = MessageThreadModel()
                            try {
                                if (message.get(mmsData.messageId)) {
                                    // return code 15021 marks the message as being in its purge period
                                    if (!TextUtils.isEmpty(mmsData.retrunCode))
                                        if (mmsData.retrunCode == "15021") {
                                            message.is_in_purge_period = 1
                                            message.update(message._id)
                                        }
                                    val localPath: String? = mmsData.retrunCode?.let { MessagingHelper.getInstance()?.getErrorMessage(it.toInt()) }
                                    if (!TextUtils.isEmpty(localPath)) {
                                        message.error_code = localPath
                                        message.update(message._id)
                                    } else {
                                        MLog.i(TAG,"downloadImage - empty payload")
                                    }
                                } else {
                                    MLog.i(TAG,"downloadImage data.messageId")
                                }
                            } catch (e: Exception) {
                                MLog.e(TAG,"Exception : "  +e.message)
                            }finally {
                                message.close()
                            }
                        }
                    } else {
                        MLog.i(TAG,"downloadImage else")
                    }
                } catch (e: Exception) {
                    MLog.e(TAG,"Exception : " + e.message)
                }
                if (currentDownloads.size > 0) {
                    // Index 0 is the item startDownload launched. It is removed whether the
                    // payload was empty or the row update threw, so the queue keeps moving.
                    currentDownloads.removeAt(0) // As we are processing them in order of arraylist
                }

                val message = MessageThreadModel()
                // The row is read again, so listeners are notified with the state the updates
                // above just wrote.
                MLog.i(TAG,"message[mmsData.messageId]: " + message.get(mmsData.messageId))
                try{
                    if (message.get(mmsData.messageId)){
                        MessagingHelper.getInstance()?.notifyMessageUpdated(message)
                    }else{
                        MLog.i(TAG,"else downloadImage mmsData messageId " + mmsData.messageId)
                    }
                }catch (e: Exception){
                    MLog.e(TAG,"Exception : "  + e.message)
                }finally {
                    message.close()
                    if (currentDownloads.size > 0) {
                        // Joining nests the next item inside this coroutine, so items run in
                        // order. For example, with A and B queued, A removes itself, launches B
                        // and waits. B then removes itself, finds the list empty and calls
                        // onPostExecute, and both return.
                        DownloadImageJobService.startDownload()?.join()
                    } else {
                        DownloadImageJobService.onPostExecute()
                    }
                }
            }
        }

    }
}
