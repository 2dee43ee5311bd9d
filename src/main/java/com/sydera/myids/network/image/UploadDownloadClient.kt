package com.sydera.myids.network.image

import app.image.download.DownloadImageRequest
import app.image.download.DownloadImageResponse
import app.image.download.DownloadImageStatus
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import okhttp3.RequestBody
import retrofit2.Response

class UploadDownloadClient {
    /**
     * Function for downloading an attachment of the MMS message
     *
     * @param params Request parameter
     * type Client Type
     * @return ApiResult<DownloadImageResponse>
     */
    suspend fun downloadMMS(
        params: DownloadImageRequest, type: Int
    ): ApiResult<DownloadImageResponse> {
        return try {
            val response: Response<DownloadImageResponse> =
                if (MessagingHelper.getInstance()?.isGuestType(type) == true) {
                    // Any required parameter left null makes !! throw before the call, and the
                    // catch returns that as an error instead of crashing.
                    RetrofitInstance.getApi().downloadImageSent(
                        params.sip_password!!,
                        params.device_number!!,
                        params.mms_id!!,
                        params.sent_by!!,
                        params.serverThreadID!!,
                        params.message_channel_type
                    )
                } else {
                    RetrofitInstance.getApi().downloadImage(
                        params.sip_password!!,
                        params.device_number!!,
                        params.mms_id!!,
                        params.sent_by!!,
                        params.sent_to!!
                    )
                }

            // Only HTTP 200 counts as success, so another 2xx such as 204 becomes an error. A null
            // body makes !! throw, and the catch turns that into an error result.
            return if (response.isSuccessful && response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            // A missing exception message becomes an empty string.
            ApiResult.fromError(e.message ?: "", null, e = e)
        }
    }

    /**
     * Function to upload the images of an MMS message
     *
     * @param sentBy Sender Number
     * @param password To authenticate password send by the server
     * @param sentTo Recipient phone number
     * @param smsBody Message to be send
     * @param imageTitle Title of the image to be send
     * @param multiImageFileParts Parts of the images to be send
     * @param type Client Type
     * @return ApiResult<DownloadImageStatus>
     */

    suspend fun uploadMMS(
        sentBy: RequestBody,
        password: RequestBody,
        sentTo: RequestBody,
        smsBody: RequestBody,
        imageTitle: RequestBody,
        multiImageFileParts: Map<String, RequestBody>,
        type: Int,
        ccFrom: RequestBody,
        bccFrom: RequestBody,
        sentType: RequestBody
    ): ApiResult<DownloadImageStatus> {
        try {
            val response: Response<DownloadImageStatus> =
                if (MessagingHelper.getInstance()?.isGuestType(type) == true) {
                    // Guest uploads send cc and bcc but not imageTitle. The other branch sends
                    // imageTitle and skips cc and bcc.
                    RetrofitInstance.getApi().uploadMmsDu(
                        sentBy,
                        password,
                        sentTo,
                        sentType,
                        smsBody,
                        bccFrom,
                        ccFrom,
                        multiImageFileParts
                    )
                } else {
                    RetrofitInstance.getApi().uploadMms(
                        sentBy,
                        password,
                        sentTo,
                        sentType,
                        smsBody,
                        imageTitle,
                        multiImageFileParts
                    )
                }
            return if (response.isSuccessful && response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                // Unlike the download path, the failed response is passed along with the error.
                ApiResult.fromError(response.message(), response, null)
            }
        } catch (e: Exception) {
            return ApiResult.fromError(e.message ?: "", null, e = e)
        }
    }
}
