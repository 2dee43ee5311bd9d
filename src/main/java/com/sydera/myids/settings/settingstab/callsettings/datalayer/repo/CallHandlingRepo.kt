/*
 * Wraps the remote calls behind call settings: adding, listing, sorting and deleting the numbers
 * tied to a device, fetching broadcast lists and updating a ring pattern, each returned as an
 * ApiResult. Every method gets the API from RetrofitInstance, makes one call and maps the outcome
 * to SUCCESS or ERROR. Methods that get a raw Response treat only HTTP 200 with isSuccessful as
 * success. The others check a text field of the body for "success". Any exception is logged and
 * turned into an ERROR result, so callers never see a throw. The class holds no state, so calls
 * can run in any order.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer.repo

import app.broadcast.GetBroadcastRequest
import app.broadcast.GetBroadcastResponse
import app.callbroadcast.CallExtResponse
import app.callbroadcast.DeleteBroadcastCallExtNoRequest
import app.device.dto.AddNativeUserDeviceRequest
import app.device.dto.AddNativeUserDeviceResponse
import nativedevice.GetBcCallExtNumResponse
import nativedevice.ListNativeDeviceRequest
import ringpattern.BroadcastCallResponse
import ringpattern.RingPatternRequest
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.network.sortBroadCastCallExtNumber.SortBroadExtApiResponse
import com.sydera.myids.network.sortBroadCastCallExtNumber.SortBroadExtRequest
import javax.inject.Inject

class CallHandlingRepo @Inject constructor(){
    companion object {
        private const val TAG = "CallHandlingRepo"
    }

    suspend fun addNumberApiCall(requestModel: AddNativeUserDeviceRequest): ApiResult<AddNativeUserDeviceResponse> {
        var apiResult: ApiResult<AddNativeUserDeviceResponse>
        try {
            // A null sipPassword, deviceNumber, identity or addDeviceNumber makes the !! throw a
            // NullPointerException before any request is sent; the catch below turns it into an
            // ERROR result carrying that exception's message.
            val symbolList = RetrofitInstance.getApi()
                .addNativeUserDevice(requestModel.sipPassword!!, requestModel.deviceNumber!!, requestModel.identity!!, requestModel.addDeviceNumber!!)
            // Success needs exactly code 200: a 201 or 204 is still isSuccessful in Retrofit but
            // lands in the error branch.
            if (symbolList.isSuccessful && symbolList.code() == 200) {
                // A 200 with an empty body makes body()!! throw, which the catch turns into ERROR
                // with no data.
                apiResult = ApiResult(
                    ApiResult.Status.SUCCESS,
                    symbolList.body()!!,
                    "API response success"
                )
                // Retrofit's body() returns the same parsed object each time, so this writes the
                // requested number into the body already put in apiResult.
                symbolList.body()?.apply {
                    this.value = requestModel.addDeviceNumber!!
                }
            } else {
                // For non-2xx codes Retrofit's body() is null, so data is null here; it is
                // non-null only for a 2xx code other than 200.
                apiResult = ApiResult(
                    ApiResult.Status.ERROR,
                    symbolList.body(),
                    "API response Fails"
                )
            }
        } catch (t: Exception) {
            // t.message can be null, so the returned message may be null too.
            MLog.e(TAG,"Error: ${t.message}")
            apiResult = ApiResult(ApiResult.Status.ERROR, null, t.message)
        }
        return apiResult
    }

    suspend fun getBroadcastExtensionCall(request: GetBroadcastRequest): ApiResult<GetBroadcastResponse> {
        var apiResult: ApiResult<GetBroadcastResponse>
        try {
            val response = RetrofitInstance.getApi().getBroadcastList(request)
            // The match ignores case, so "SUCCESS" passes. Any other desc gives an error with an
            // empty message and no data, which drops the response.
            apiResult = if (response.desc.equals("success", true))
                ApiResult.success(response)
            else
                ApiResult.error("", null, null)
        } catch (t: Exception) {
            MLog.e(TAG,"Error: ${t.message}")
            apiResult = ApiResult(ApiResult.Status.ERROR, null, t.message)
        }
        return apiResult
    }

    suspend fun getDeleteNumberCall(request: DeleteBroadcastCallExtNoRequest): ApiResult<CallExtResponse> {
        var apiResult: ApiResult<CallExtResponse>
        try {
            val symbolList = RetrofitInstance.getApi()
                .delNativeUserDevice(request.identityNumber, request.deviceNumber, request.sipPassword,request.removeDeviceNumber)
            // Same rule as the broadcast list, but on the description field: a case-insensitive
            // "success" passes and anything else becomes an empty error.
            apiResult = if (symbolList.description.equals("success", true))
                ApiResult.success(symbolList)
            else
                ApiResult.error("", null, null)
        } catch (t: Exception) {
            MLog.e(TAG,"Error: ${t.message}")
            apiResult = ApiResult(ApiResult.Status.ERROR, null, t.message)
        }
        return apiResult
    }

    suspend fun getSortNumberListCall(request:SortBroadExtRequest): ApiResult<SortBroadExtApiResponse> {
        var apiResult: ApiResult<SortBroadExtApiResponse>
        try {
            val symbolList = RetrofitInstance.getApi()
                .sortNativeUserDevice(request.identity!!, request.sip_password!!,request.deviceNumber!!,request.hashMap!!)
            if (symbolList.isSuccessful && symbolList.code() == 200) {
                apiResult = ApiResult(
                    ApiResult.Status.SUCCESS,
                    symbolList.body()!!,
                    "API response success"
                )
            } else {
                apiResult = ApiResult(
                    ApiResult.Status.ERROR,
                    symbolList.body(),
                    "API response Fails"
                )
            }
        } catch (t: Exception) {
            MLog.e(TAG,"Error: ${t.message}")
            apiResult = ApiResult(ApiResult.Status.ERROR, null, t.message)
        }
        return apiResult
    }

    suspend fun getUpdateRingPatternCall(request: RingPatternRequest): ApiResult<BroadcastCallResponse> {
        var apiResult: ApiResult<BroadcastCallResponse>
        try {
            val response = RetrofitInstance.getApi().updateUser(request)
            // Here the check is on the result field, not desc or description.
            apiResult = if (response.result.equals("success", true))
                ApiResult.success(response)
            else
                ApiResult.error("", null, null)
        } catch (t: Exception) {
            MLog.e(TAG,"Error: ${t.message}")
            apiResult = ApiResult(ApiResult.Status.ERROR, null, t.message)
        }
        return apiResult
    }

    suspend fun listNativeCall(request:ListNativeDeviceRequest): ApiResult<GetBcCallExtNumResponse> {
        var apiResult: ApiResult<GetBcCallExtNumResponse>
        try {
            val symbolList = RetrofitInstance.getApi()
                .getListNativeUserDevice(request)
            // Unlike the other Response-based calls, the body is not forced with !!, so a 200 with
            // an empty body yields SUCCESS with null data.
            if (symbolList.isSuccessful && symbolList.code() == 200) {
                apiResult = ApiResult(
                    ApiResult.Status.SUCCESS,
                    symbolList.body(),
                    "API response success"
                )
            } else {
                apiResult = ApiResult(
                    ApiResult.Status.ERROR,
                    symbolList.body(),
                    "API response Fails"
                )
            }
        } catch (t: Exception) {
            MLog.e(TAG,"Error: ${t.message}")
            apiResult = ApiResult(ApiResult.Status.ERROR, null, t.message)
        }
        return apiResult
    }
}
