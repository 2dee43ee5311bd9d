/*
 * Calls the ADK availability endpoints and wraps each HTTP reply in an ApiResult. setAvailability
 * also turns a successful reply into a PaymentInstruction posted on the default EventBus, saving
 * the reply's timezone on the Identity first when it can; getAvailability only returns the reply.
 * Both count only code 200 as success and turn a thrown exception into an ERROR result carrying
 * its message.
 */
package com.sydera.myids.network.userAvailability

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.model.Identity
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.networkframework.service.events.PaymentInstruction
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

class UserAvailabilityClient :UserAvailabilityApi {
    private val tag = "userdevice"
    private var api: AdkServiceApi = RetrofitInstance.getApi()

    /**
     * Copies the reply's fields into the event's fields one for one, then sets amount to a fixed
     * marker before posting.
     */
    private fun postUserDeviceEvent(body: UserAvailabilityResponse, identity: Identity?) {
        val event = PaymentInstruction()
        event.bank = body.returnValValue
        event.iban = body.descValue
        event.memo = body.descriptionValue
        event.city = body.dayValue
        event.swift = body.dateValue
        event.country = body.timeValue
        event.dueDate = body.tzoneInfoValue
        // An identity whose id is -1 gets neither the timezone save nor the number copy.
        if (identity != null && identity._id != -1L) {
            if (event.dueDate != null && event.dueDate!!.isNotEmpty()) {
                identity.businessHoursTimezone = event.dueDate
                identity.update(identity._id)
            }
            event.currency = identity.number
        }
        event.amount = "getuserdevice"

        EventBus.getDefault().post(event)
    }

    override suspend fun setAvailability(
        request: UserAvailabilityRequest,
        identity: Identity
    ): ApiResult<UserAvailabilityResponse> {
        return try {
            // copy masks the password only in the logged object; the request that is sent keeps
            // the real one.
            MLog.logInfoIfAllowed(tag, " /adk Data =" + request.copy(sip_password = "****"))
            MLog.logVerbose(tag, "****** Calling getuserdevice ADK *******")
            val response = api.getUserDevice(request)
            // Both checks must pass, so a 204 counts as successful but still takes the error
            // branch.
            if (response.isSuccessful && response.code() == 200) {
                // The response carries business hours; its timezone is stored on the identity.
                postUserDeviceEvent(response.body()!!, identity)
                // A null body makes !! throw before the event is posted, and the catch turns that
                // into an ERROR result.
                ApiResult.success(response.body()!!)
            } else {
                ApiResult.fromError(response.message(), null, null)
            }

        } catch (exception: Exception) {
            MLog.logError(tag, "Error: " + exception.message)
            ApiResult(ApiResult.Status.ERROR, null, exception.message)
        }

    }

    override suspend fun getAvailability(request: UserAvailabilityRequest): ApiResult<UserAvailabilityResponse> {
        return try {
            val response: Response<UserAvailabilityResponse> = api.availabilityForMultiline(request) 
            MLog.logInfoIfAllowed(tag, " /adk Data =" + request.copy(sip_password = "****"))
            MLog.logVerbose(tag, "****** Calling setuserdevice ADK *******")
            if (response.isSuccessful && response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (exception: Exception) {
            MLog.logError(tag, "Error: " + exception.message)
            ApiResult(ApiResult.Status.ERROR, null, exception.message)
        }

    }
}
