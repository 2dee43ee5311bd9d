/*
 * Wraps the schedule, availability, do-not-disturb and forward calls in suspend functions and
 * turns each outcome into an ApiResult, so callers only check the status. The first three read a
 * Retrofit Response from the shared api field, and only HTTP 200 counts as SUCCESS. The last two
 * get their own API instance on each call and judge success by the description text of the
 * returned object. Exceptions are caught, logged and returned as an ERROR result.
 */
package com.sydera.myids.settings.settingstab.myschedule.datalayer.repo

import callsettings.CallForwardResponse
import callsettings.SettingDndRequest
import callsettings.SettingDndResponse
import callsettings.SlsForwardRequest
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.network.userAvailability.UserAvailabilityRequest
import com.sydera.myids.network.userAvailability.UserAvailabilityResponse
import dnd.DndCallsRequest
import dnd.DndCallsResponse
import javax.inject.Inject

class MyScheduleRepository @Inject constructor() {

    companion object{
        private const val TAG = "MyScheduleRepo"
    }

    /**
     * Fetched once when the repository is built and reused by the first three calls; setDNDStatus
     * and setSlsFowardFlow do not use it.
     */
    private var api = RetrofitInstance.getApi()

    suspend fun getDNDForCalls(request: DndCallsRequest): ApiResult<DndCallsResponse> {
        try{
            val response = api.getDoNotDisturbInfo(request)
            // isSuccessful covers every 2xx code, so a 204 still reaches the else branch below and
            // becomes ERROR; only 200 counts as SUCCESS.
            if (response.isSuccessful) {
                return when(response.code()){
                    200-> {
                        ApiResult(ApiResult.Status.SUCCESS,
                            response.body(),
                            "API response success")
                    }
                    else->{
                        ApiResult(ApiResult.Status.ERROR,
                            response.body(),
                            "API response Fails")
                    }
                }
            }	else {
                // For non-2xx responses Retrofit leaves body() null, so this ERROR result carries
                // a null payload.
                return ApiResult(ApiResult.Status.ERROR,
                    response.body(),
                    "API response Fails")
            }
        }catch(ex: Exception){
            MLog.logError(TAG, "Error: ${ex.message}")
            // Network and parsing failures end here: the payload is null and the exception
            // message, which may itself be null, becomes the result text.
            return ApiResult(ApiResult.Status.ERROR,
                null,
                ex.message)
        }
    }

    suspend fun getUserDeviceResponse(request: UserAvailabilityRequest): ApiResult<UserAvailabilityResponse> {
        try{
            val response = api!!.getUserDevice(request)
            // Logs the whole Response object, including its status code, before branching on it.
            MLog.logDebug(TAG,"getUserDeviceResponse: $response")
            if (response.isSuccessful) {
                return when(response.code()){
                    200-> {
                        MLog.logDebug(TAG,"getUserDeviceResponse: Success")
                        ApiResult(ApiResult.Status.SUCCESS,
                            response.body(),
                            "API response success")
                    }
                    else-> {
                        MLog.logDebug(TAG,"getUserDeviceResponse: Error")
                        ApiResult(ApiResult.Status.ERROR,
                            response.body(),
                            "API response Fails")
                    }
                }
            }	else {
                MLog.logDebug(TAG,"getUserDeviceResponse: Error")
                return ApiResult(ApiResult.Status.ERROR,
                    response.body(),
                    "API response Fails")
            }
        }catch(ex: Exception){
            MLog.logError(TAG, "getUserDeviceResponse Error: ${ex.message}")
            return ApiResult(ApiResult.Status.ERROR,
                null,
                ex.message)
        }
    }

    suspend fun saveUserAvailabilitySchedule(request: UserAvailabilityRequest): ApiResult<UserAvailabilityResponse> {
        try {
            val response = api.availabilityForMultiline(request)
            // This log runs only after the call returns, so a call that throws is logged only by
            // the catch below.
            MLog.logVerbose(TAG,"****** Calling saveUserAvailabilitySchedule ADK *******")
            if (response.isSuccessful) {
                return when (response.code()) {
                    // A 200 with an empty body makes the !! throw, and the catch then turns it
                    // into an ERROR result carrying that exception's message.
                    200 -> ApiResult.success(response.body()!!)
                    else -> ApiResult.fromError(response.message(), null, null)
                }
            } else {
                // Here the text is the HTTP reason phrase from response.message(), not the fixed
                // text used by the methods above.
                return ApiResult.fromError(response.message(), null, null)
            }
        } catch (ex: Exception) {
            MLog.logError(TAG, "Error: ${ex.message}")
            return ApiResult(
                ApiResult.Status.ERROR,
                null,
                ex.message
            )
        }
    }

    suspend fun setDNDStatus(request: SettingDndRequest): ApiResult<SettingDndResponse> {
        try {
            MLog.logInfoIfAllowed(TAG,"setDNDStatus: $request")
            // A fresh API instance is built per call with these arguments instead of using the
            // shared api field.
            val api = RetrofitInstance.getApi(null, false)
            val response = api!!.updateDndforward(request)

            // This endpoint returns the parsed object directly, so success rests on the
            // description field compared ignoring case: "SUCCESS" and "success" both pass, and any
            // other text yields an error with an empty message.
            if (response.description.equals("Success",true)) {
                return ApiResult.success(response)
            } else {
                return ApiResult.fromError("", null, null)
            }
        } catch (err: Exception) {
            MLog.logError(TAG, "Exception is : ${err.message}")
            // Unlike the earlier methods, the exception itself is kept in the result next to a
            // fixed message.
            return ApiResult.fromError("unable to process request", null, err)
        }
    }

    suspend fun setSlsFowardFlow(request: SlsForwardRequest): ApiResult<CallForwardResponse> {
        try {
            MLog.logInfoIfAllowed(TAG,"setSlsForwardFlow: $request")
            val api = RetrofitInstance.getApi(null, false)
            val response = api!!.setSlsForward(request)

            // Same success rule as setDNDStatus: the description must equal "Success", ignoring
            // case.
            if (response.description.equals("Success",true)) {
              return ApiResult.success(response)
            } else {
                return ApiResult.fromError("", null, null)
            }
        } catch (err: Exception) {
            MLog.logError(TAG, "Exception is : ${err.message}")
            return ApiResult.fromError("unable to process request", null, err)
        }
    }


}
