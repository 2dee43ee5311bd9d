/*
 * Reports a message thread's read state to the server. setSMSStatusAPI first builds a
 * SetSmsStatusRequest from the local thread, message and voicemail-joined records via
 * buildReadStatusModel. When a server message id was found, it calls
 * MessagingHelper.ensureOfflineSend, and only then, if the network is connected and an identity
 * was set, posts the request. An HTTP 200 body goes through toApiResult, which marks the thread
 * through markThreadForReadStatusUpdate. Every other outcome yields an ERROR result.
 */
package com.sydera.myids.network.sms_read_status

import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.messaging.manage.datalayer.model.MMLThread
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import com.sydera.myids.messaging.manage.datalayer.model.ThreadListWithVVM
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.util.PhoneUtil
import app.messaging.thread.ThreadModel

class SetSmsReadStatusClient : SmsReadStatusApi {
    private val tag = "SetSmsReadStatusService"
    private var apiService: AdkServiceApi = RetrofitInstance.getApi()
    override suspend fun setSMSStatusAPI(threadId: Long): ApiResult<SetSmsStatusApiResponse> {
        // The model is built before the connectivity check, so the local lookups and
        // ensureOfflineSend run even when offline.
        val model = buildReadStatusModel(threadId)
        if (model.message != null) {
                val helper = MessagingHelper.getInstance()
                helper?.ensureOfflineSend(threadId, MyIDsApplication.cachedIdentityId)
        }
        // When offline, control falls through to the final ERROR result, which has a null message.
        if (NetworkChangeCallback.isConnected(MyIDsApplication.getAppContext())) {
                return try {
                    // Identity stays null when threadId is not positive, when no unread match,
                    // sender number or server id was found, or when no user is cached; in those
                    // cases no request is sent.
                    if (model.identity == null) return ApiResult.fromError("No API call", null, null)
                    MLog.logInfoIfAllowed(tag, "model: identity=${model.identity}, counter_party=${model.counter_party}, message=${model.message}")
                    val apiResponse = apiService.setReadStatus(model)
                    // Only status 200 counts as success; another 2xx such as 204 takes the error
                    // branch with the HTTP message.
                    if (apiResponse.isSuccessful && apiResponse.code() == 200) {
                        apiResponse.body()?.let { it ->
                            return@let toApiResult(it, threadId)
                        }!!
                    } else ApiResult.fromError(apiResponse.message(), null, null)
                } catch (e: Exception) {
                    MLog.logError(tag, "Error: ${e.message}")
                    ApiResult(ApiResult.Status.ERROR, null, e.message)
                }
        }
        return ApiResult(ApiResult.Status.ERROR, null, null)
    }
    // Builds the request for the thread's last unread message; fields stay null when there is nothing to report
    private fun buildReadStatusModel(threadId: Long): SetSmsStatusRequest {
        val model = SetSmsStatusRequest()
        // A threadId of 0 or below skips every lookup and returns a request with all fields empty.
        if (threadId > 0){
            val mdbThreadModel = MessageThreadModel()
            val identity = UserCache.user
            val mmlThreadModel = MMLThread()
            try {
                // Each bracket call in this block yields a Boolean that gates the next step.
                if (mmlThreadModel[threadId]) {
                    val messageId = mdbThreadModel.getLastMessageThreadId(threadId)
                    // && binds tighter than ||, so this reads as (_id > 0 and is_read == 0) or
                    // read_status_updated == 1; a message already read still qualifies when
                    // read_status_updated is 1.
                    if (mdbThreadModel[messageId, null, null] &&
                        (mdbThreadModel._id > 0 && mdbThreadModel.is_read == 0 ||
                                mmlThreadModel.read_status_updated == 1L)) {
                        val vvmLastMessageModel = ThreadListWithVVM()
                        var destinationNumber: String? = null
                        try {
                            // A failure in the sender lookup is only logged; destinationNumber
                            // then stays null and no request fields are set.
                            if (vvmLastMessageModel[
                                    vvmLastMessageModel.getSelectionWithMessageId(
                                        mdbThreadModel._id.toString(),
                                        0), null, null] && vvmLastMessageModel.mCursor != null) {
                                val vvm = ThreadModel(vvmLastMessageModel.mCursor)
                                destinationNumber = vvm.msgSenderE164PhoneNumber
                            }
                        } catch (e: Exception) {
                            MLog.logInfo(tag,
                                "callSetSmsReadStatus at ThreadListWithVVM" + e.message)
                        } finally {
                            // Closed in finally so the voicemail-joined model is released even
                            // when its lookup throws.
                            vvmLastMessageModel.close()
                        }
                        // Both a sender number and a server message id are required; without
                        // either, the request stays empty.
                        if (destinationNumber != null &&
                            !TextUtils.isEmpty(mdbThreadModel.msg_server_id)) {

                            val identityId = identity?.number

                            destinationNumber = PhoneUtil.keepDigits(destinationNumber)

                            val sipPassword = MyIDsApplication.remoteConfig?.globalSettings?.sipPassword
                            model.deviceNumber = MyIDsApplication.deviceInfo.deviceNumber
                            model.identity = identityId
                            model.sip_password = sipPassword
                            model.counter_party = destinationNumber
                            model.message = mdbThreadModel.msg_server_id
                        }
                    }
                }
            } catch (e: Exception) {
                MLog.logError(tag, tag + "exception : " + e.message)
            } finally {
                // These models and the cached user are closed on every path, including after an
                // exception.
                mdbThreadModel.close()
                mmlThreadModel.close()
                identity?.close()
            }
        }

    return model
    }
    private fun updateThreadStatus(threadId: Long, status: Int) {
        MLog.logInfo(tag, "Calling setStatus $status")
        MLog.logInfo(tag, "updateThreadStatusAsRead:  $threadId")
        MessagingHelper.getInstance()?.markThreadForReadStatusUpdate(threadId, status)
    }
    /**
     * Always returns success wrapping the body. A ret of "0" marks the thread with status 0, while
     * any other value, e.g. "5", or a missing ret marks it with 1.
     */
    private fun toApiResult(response: SetSmsStatusApiResponse, threadId: Long): ApiResult<SetSmsStatusApiResponse> {

        if (response.ret != null) {
            if (android.text.TextUtils.equals(response.ret, "0")) {
                updateThreadStatus(threadId, 0)
            } else updateThreadStatus(threadId, 1)
        } else updateThreadStatus(threadId, 1)
        return ApiResult.success(response)
    }
}
