/*
 * Sends one allow-ANI setting through the Retrofit API, with the device number taken from the app
 * session, and wraps the outcome in an ApiResult. The result is SUCCESS with the parsed body, an
 * error built from the HTTP status message, or ERROR with the exception message.
 */
package com.sydera.myids.network.setAllowANI

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import retrofit2.Response
import java.net.HttpURLConnection

class SetAllowAniClient : SetAllowAniApi {
    private val tag = "SetAllowAniClient"
    private var client: AdkServiceApi
    init {
        client = RetrofitInstance.getApi()
    }
    override suspend fun setAllowAni(
        value: String,
        sipPassword: String,
        identity: String
    ): ApiResult<SetAllowAniResponse?>? {
        val deviceNumber: String? = MyIDsApplication.getSession().getDeviceNumber()


        val setAllowRequest = SetAllowRequest(sipPassword, deviceNumber, identity, value)
        return try {
            val response: Response<SetAllowAniResponse> = client.setAllowANI(setAllowRequest)
            // Only status 200 counts as success; another 2xx such as 204 passes isSuccessful but
            // still goes to fromError.
            if (response.isSuccessful && response.code() == HttpURLConnection.HTTP_OK) {
                // A null body makes the !! throw inside the try, so that case also ends in the
                // ERROR result below.
                ApiResult(
                    ApiResult.Status.SUCCESS,
                    response.body()!!,
                    null
                )
            } else {
                ApiResult.fromError(
                    response.message(),
                    null,
                    null
                )
            }


        } catch (e: Exception) {
            MLog.e(tag, "Error: " + e.message)
            ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
    }
}
