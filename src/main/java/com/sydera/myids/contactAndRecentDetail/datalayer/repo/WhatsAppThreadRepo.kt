/*
 * Sends a create-WhatsApp-thread request through the shared Retrofit API and wraps the outcome in
 * ApiResult: a success holding the body, or an error carrying the HTTP message or the caught
 * exception.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.repo

import com.sydera.myids.messaging.manage.datalayer.model.CreateWhatsappThreadRequest
import com.sydera.myids.messaging.manage.datalayer.model.whatsapp.WhatsAppThreadResult
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import retrofit2.Response
import javax.inject.Inject

class WhatsAppThreadRepo @Inject constructor() {

    suspend fun createWhatsAppThread(request: CreateWhatsappThreadRequest):
            ApiResult<WhatsAppThreadResult> {
        return try {
            val response: Response<WhatsAppThreadResult> =
                RetrofitInstance.getApi().createWhatsappThread(
                    request.sipPassword,
                    request.deviceNumber,
                    request.receiver,
                    request.identity,
                    request.ver,
                );
            // Only status 200 counts as success, so another 2xx code such as 201 goes to the error
            // branch with the response message.
            if (response.isSuccessful && response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            ApiResult.fromError("unable to process request", null, e)
        }

    }
}
