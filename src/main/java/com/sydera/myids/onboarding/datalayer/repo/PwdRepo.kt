/*
 * Wraps four device-number and password calls on the shared Retrofit API, turning each HTTP
 * response into an ApiResult. Success needs both a 2xx status and exactly code 200, and the body
 * is force-unwrapped. Three of the methods read the error body as an ErrorModel through Gson and
 * report its error_code. getPinViaCallAPI reports the HTTP status message instead. Every
 * exception, including any thrown while parsing, is logged and returned as an error that carries
 * the exception.
 */
package com.sydera.myids.onboarding.datalayer.repo

import com.google.gson.Gson
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ErrorModel
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.OTPResponse
import app.model3.PwdRequest
import app.model3.UpdateDeviceNumberRequest
import app.model3.UpdateDeviceResponse
import pin.OtpRequest
import pin.PinResponse
import app.pwd.response.GetPwdApiRequest
import app.pwd.response.GetPwdApiResponse
import javax.inject.Inject

/**
 * Holds no state between calls, so the methods can be called in any order; each one fetches the
 * API from RetrofitInstance.getApi().
 */
class PwdRepo @Inject constructor() {

    companion object {
        private const val TAG = "PwdRepo"
    }

    suspend fun getPinViaCallAPI(otpRequest: OtpRequest): ApiResult<PinResponse> {
        try {
            val response = RetrofitInstance.getApi().callWithPin(otpRequest)
            // isSuccessful already covers all of 200–299, so the extra code check sends a 201 or
            // 204 reply to the error branch.
            return if (response.isSuccessful && response.code() == 200) {
                // A 200 reply with a null body throws at the force-unwrap, and the catch block
                // below turns that into an error result.
                ApiResult.success(response.body()!!)
            } else {
                // Unlike the other methods here, this one does not parse the error body and
                // returns only the HTTP status message.
                ApiResult.fromError(response.message())
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "Error: "+ex.message)
            // A missing exception message falls back to an empty text, and the exception itself is
            // kept in e.
            return ApiResult.fromError(ex.message?:"", e = ex)
        }
    }

    suspend fun getPwdForNewDeviceNumberLaunchFlow(request: PwdRequest): ApiResult<OTPResponse> {
        try {
            val response = RetrofitInstance.getApi().forgotPassword(request)
            return if (response.isSuccessful && response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                val gson = Gson()
                // Any exception thrown while reading or parsing the error body is handled by the
                // catch block, not by this branch.
                val errorResponse: ErrorModel = gson.fromJson(response.errorBody()?.charStream(), ErrorModel::class.java)
                MLog.e(TAG, "getPwdAPI charStream: " + errorResponse.error?.error_code)
                // If error or error_code is absent, calling toString on the null value gives the
                // text "null" as the error message.
                ApiResult.fromError(errorResponse.error?.error_code.toString())
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "Error: "+ex.message)
            return ApiResult.fromError(ex.message?:"", e = ex)
        }
    }

    suspend fun getPwdLaunchFlow(request: GetPwdApiRequest): ApiResult<GetPwdApiResponse> {
        try {
            val response = RetrofitInstance.getApi().getPwd(request)
            return if (response.isSuccessful && response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                val gson = Gson()
                val errorResponse: ErrorModel = gson.fromJson(response.errorBody()?.charStream(), ErrorModel::class.java)
                MLog.e(TAG, "getPwdAPI charStream: " + errorResponse.error?.error_code)
                ApiResult.fromError(errorResponse.error?.error_code.toString())
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "Error: "+ex.message)
            return ApiResult.fromError(ex.message?:"", e = ex)
        }
    }

    suspend fun updateDeviceNumberApi(request: UpdateDeviceNumberRequest): ApiResult<UpdateDeviceResponse> {
        try {
            val response = RetrofitInstance.getApi().updateUserDeviceNumber(request)
            return if (response.isSuccessful && response.code() == 200) {
                // Unlike its siblings, this method returns success on both branches, so a caller
                // cannot tell the two apart by result type alone.
                ApiResult.success(response.body()!!)
            } else {
                val gson = Gson()
                val errorResponse = gson.fromJson(response.errorBody()?.charStream(), ErrorModel::class.java)
                MLog.e(TAG, "getPwdAPI charStream: " + errorResponse.error?.error_code)
                // The error code is handed back inside a successful result
                val resp = UpdateDeviceResponse()
                // A missing error code yields an error result; otherwise callers must read
                // returnValue.
                resp.returnValue = errorResponse.error?.error_code?.toInt()
                    ?: return ApiResult.fromError(response.message())
                ApiResult.success(resp)
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "Error: "+ex.message)
            return ApiResult.fromError(ex.message?:"", e = ex)
        }
    }


}
