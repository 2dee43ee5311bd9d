/*
 * Sends a request to enable or disable TDM SMS for one identity on a device and turns the HTTP
 * reply into an ApiResult. setTDMSMSEnable builds the request body and calls the Retrofit service.
 * It maps HTTP 200 with returnValue "0" to success, any other reply to an error, and a thrown
 * exception to an error carrying its message. callSetTDMSmsEnable runs that call in this client's
 * background scope and only logs the outcome on the main thread.
 */
package com.sydera.myids.network.setTDMSmsEnable

import androidx.compose.runtime.internal.StabilityInferred
import app.model.ResultResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection

@StabilityInferred(parameters = 0)
class SetTDMSmsEnableClient : SetTdmSmsEnableApi {
    private val tag = "SetTDMSmsEnableClient"
    private var apiService: AdkServiceApi = (RetrofitInstance.getApi())
    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope or other pending calls.
     */
    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Default + job)

    override suspend fun setTDMSMSEnable(
        deviceNumber: String,
        sipPassword: String,
        number: String,
        enable: Boolean
    ): ApiResult<ResultResponse> {
        val request = SetTDMSmsEnableRequest().apply {
            this.device_number = deviceNumber
            this.sip_password = sipPassword
            this.identity = number
            // The flag is sent as the string "true" or "false".
            this.value = enable.toString()
        }
        return try {
            val response = apiService.setTDMSmsEnable(request)
            // A 2xx reply other than 200 still counts as failure here. For example, a 204 goes to
            // the else branch with the HTTP message.
            if (response.isSuccessful && (response.code() == HttpURLConnection.HTTP_OK)) {
                val value = response.body()
                (MLog.d(
                    tag,
                    "setTDMSMSEnable result is: ${value?.returnValue}, desc: ${value?.desc}"
                ))
                // If the body or its returnValue is null, the check is false. The else branch then
                // hits !!, which throws, and the catch block turns that into an error result.
                if (value?.returnValue.equals("0", ignoreCase = true)) {
                    value!!.toResult(enable)
                } else {
                    // The error message is the server's returnValue code itself.
                    ApiResult.fromError(value?.returnValue!!, null, null)
                }
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            MLog.e(tag, "Error: ${e.message}")
            ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
    }

    private fun ResultResponse.toResult(enable: Boolean): ApiResult<ResultResponse> {
        val response = this
        return ApiResult.success(response)
    }

    // Fire-and-forget request; the outcome is only logged on the main thread.
    fun callSetTDMSmsEnable(
        deviceNumber: String,
        sipPassword: String,
        number: String,
        enable: Boolean
    ) {
        scope.launch {
            // The call runs on a freshly created client, but the coroutine belongs to this
            // client's scope, so cancelling job cancels it.
            SetTDMSmsEnableClient().setTDMSMSEnable(
                deviceNumber,
                sipPassword,
                number,
                enable
            ).let {
                withContext(Dispatchers.Main) {
                    when (it.resultStatus) {
                        ApiResult.Status.SUCCESS -> MLog.i(tag, "Success")
                        ApiResult.Status.ERROR -> MLog.i(tag, "Fail")
                    }
                }
            }
        }
    }
}
