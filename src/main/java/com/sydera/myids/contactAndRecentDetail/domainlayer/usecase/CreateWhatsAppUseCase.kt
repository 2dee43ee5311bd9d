/*
 * Builds a request to open a WhatsApp thread to a given number, then runs the repository call on
 * the IO dispatcher as a one-shot flow. Callers first build the request with
 * createWhatsAppThreadRequest, then pass it to createWhatsAppThread and collect the single
 * ApiResult it emits. The request takes its values from the cached user, the application's device
 * number and the messaging helper.
 */
package com.sydera.myids.contactAndRecentDetail.domainlayer.usecase

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contactAndRecentDetail.datalayer.repo.WhatsAppThreadRepo
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.messaging.manage.datalayer.model.CreateWhatsappThreadRequest
import com.sydera.myids.messaging.manage.datalayer.model.whatsapp.WhatsAppThreadResult
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.network.ApiResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CreateWhatsAppUseCase @Inject constructor(private val getWhatsAppInfoRepo: WhatsAppThreadRepo) {
    fun createWhatsAppThread(request: CreateWhatsappThreadRequest): Flow<ApiResult<WhatsAppThreadResult>> {
        MLog.i(TAG, "createWhatsAppThread fun called")
        return flow {
            // The repository call runs only when the flow is collected, and flowOn moves it to the
            // IO dispatcher; exactly one value is emitted per collection.
            emit(getWhatsAppInfoRepo.createWhatsAppThread(request))
        }.flowOn(Dispatchers.IO)
    }

    fun createWhatsAppThreadRequest(e911Number: String): CreateWhatsappThreadRequest {
        MLog.i(TAG, "createWhatsAppThreadRequest fun called")
        val user = UserCache.user
        // Every plus sign is removed, so "+15551234567" becomes "15551234567" before the address
        // is built.
        val number = e911Number.replace("+", "")
        val deviceId = MyIDsApplication.getInstance().userDeviceNo
        // If getInstance() returns null, `to` stays null and is passed into the request as is.
        val to = MessagingHelper.getInstance()?.buildWhatsAppAddress(number)
        // If no user is cached, the password and number fields are sent as null.
        return CreateWhatsappThreadRequest(
            user?.sipPassword,
            deviceId,
            to,
            null,
            user?.number?.toLong(),
            "1"
        )
    }

    companion object {
        private const val TAG = "CreateWhatsAppUseCase"
    }
}
