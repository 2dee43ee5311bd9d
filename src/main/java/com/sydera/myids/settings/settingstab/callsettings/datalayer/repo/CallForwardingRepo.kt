/*
 * Repository that sends call-forwarding and do-not-disturb requests to the remote API and wraps
 * each outcome in an ApiResult. Each method logs its request, calls RetrofitInstance.getApi()
 * afresh, and turns both failure responses and thrown exceptions into error results, so callers
 * never see an exception.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer.repo

import callsettings.CallForwardResponse
import callsettings.SettingDndRequest
import callsettings.SettingDndResponse
import callsettings.SlsForwardRequest
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import app.model.MsgForwardRequest
import app.model.ResultResponse
import javax.inject.Inject

/**
 * Has no injected dependencies and keeps no state between calls.
 */
class CallForwardingRepo @Inject constructor(){
    companion object {
        private const val TAG = "GetAppDataUsageRepo"
    }
    /**
     * Uses a wrapped HTTP response, so it checks the HTTP status first and then the body's
     * returnValue code.
     */
    suspend fun getSlsFowardFlow(request: MsgForwardRequest): ApiResult<ResultResponse> {
        return try {
            MLog.logInfoIfAllowed(TAG, "getSlsForwardFlow: $request")
            val response = RetrofitInstance.getApi().getslsForward(
                request
            )
            if (response.isSuccessful && response.code() == 200) {
                // Only "0" counts as success; for example, returnValue "3" gives an error whose
                // message is "3", and a missing body gives the text "null".
                if ("0".equals(response.body()?.returnValue, ignoreCase = true)) {
                    ApiResult.success(response.body()!!)
                } else {
                    ApiResult.fromError(response.body()?.returnValue.toString(), null, null)
                }
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            return ApiResult.fromError("unable to process request", null, e)
        }
    }

    suspend fun setDNDStatus(request: SettingDndRequest): ApiResult<SettingDndResponse> {
        return try {
            MLog.logInfoIfAllowed(TAG, "setDNDStatus: $request")
            val result = RetrofitInstance.getApi().updateDndforward(
                request
            )
            // This call returns the body directly, so success is judged only by description
            // equalling "success" in any letter case; otherwise the error has an empty message.
            if ("success".equals(result.description, ignoreCase = true)) {
                ApiResult.success(result)
            } else {
                ApiResult.fromError( "", null, null)
            }
        } catch (e: Exception) {
            return ApiResult.fromError("unable to process request", null, e)
        }
    }

    suspend fun setSlsFowardFlow(request: SlsForwardRequest): ApiResult<CallForwardResponse> {
        return try {
            MLog.logInfoIfAllowed(TAG, "setSlsFowardFlow: $request")
            val result = RetrofitInstance.getApi().setSlsForward(
                request
            )
            // Same success rule as setDNDStatus: only a description of "success", in any case,
            // yields a success result.
            if ("success".equals(result.description, ignoreCase = true)) {
                ApiResult.success(result)
            } else {
                ApiResult.fromError( "", null, null)
            }
        } catch (e: Exception) {
            return ApiResult.fromError("unable to process request", null, e)
        }
    }
}
