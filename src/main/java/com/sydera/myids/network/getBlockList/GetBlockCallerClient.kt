/*
 * Fetches the block list for one identity on the IO dispatcher and applies it to local storage.
 * getBlockCallerList builds the request and calls getBlockCallerAPI, which wraps the Retrofit
 * reply or any exception in an ApiResult. The return code, description and list are then copied
 * into an AddressDetail, which is posted on the default EventBus. Nothing is returned to the
 * caller.
 */
package com.sydera.myids.network.getBlockList

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.BlockedContact
import com.sydera.myids.contacts.utils.BlockListHandler
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.networkframework.service.events.AddressDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class GetBlockCallerClient : GetBlockListApi {
    private val TAG: String = "GetBlockCallerClient"
    /**
     * Parent of every coroutine launched on scope, so cancelling it stops pending requests.
     */
    val job = Job()
    val scope = CoroutineScope(Dispatchers.IO + job)
    private var apiClient: AdkServiceApi = RetrofitInstance.getApi()
    /**
     * Returns at once. identitiy keys the local blocked-number rows, while number is sent as the
     * request's identity.
     */
    fun getBlockCallerList(
        identitiy: Long,
        number: String,
        sipPassword: String,
        deviceNumber: String
    ) {
        scope.launch {
            val request =
                GetBlockCallerRequest().apply {
                    this.device_number = deviceNumber
                    this.password = sipPassword
                    this.identity = number
                }

            // The request is sent through a separate client instance
            val result = GetBlockCallerClient().getBlockCallerAPI(request)
            withContext(Dispatchers.IO) {
                when (result.resultStatus) {
                    // The exception path builds ERROR with a null payload, so it skips the let
                    // block and posts no event.
                    ApiResult.Status.SUCCESS, ApiResult.Status.ERROR -> {
                        result.payload?.let {
                            MLog.i(
                                TAG,
                                "run() - Response ret :" + it.returnValue + " desc " + it.desc
                            )
                            // province carries the return code, district the description and
                            // street the list text, and building is fixed to "GetBlockCallerList".
                            val results = AddressDetail().apply {
                                province = it.returnValue
                                district = it.desc
                                street = it.black_lists
                                building = "GetBlockCallerList"
                            }
                            try {
                                // Stored blocked numbers for this identity are cleared before the
                                // server list is applied, so it replaces rather than merges. A
                                // failure is only printed, and the event is still posted. An
                                // error return code without a list keeps them.
                                if (results.street != null || results.province == "0") {
                                    BlockedContact().deleteBlkNumIdentitiy(identitiy)
                                    BlockListHandler(identitiy).blockNumbers(results.street)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            MLog.i(TAG, "run() - Result.ret= " + results.province)
                            EventBus.getDefault().post(results)
                        }
                    }
                }
            }
        }
    }

    override suspend fun getBlockCallerAPI(request: GetBlockCallerRequest): ApiResult<GetBlockCallerApiResponse> =
        try {
            val response = apiClient.getBlockList(request)
            // Other 2xx codes such as 204 take the error path, and a null body on a 200 makes the
            // assertion throw into the catch.
            if (response.isSuccessful && response.code() == 200) {
                ApiResult(ApiResult.Status.SUCCESS, response.body()!!, "API response success")
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Error: ${e.message}")
            ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
}
