/*
 * Turns one Calls record and a thumbs-up/down value into a CallFeedbackRequest, copying its id,
 * timing, session and direction and taking the called number from the cached user identity.
 */
package com.sydera.myids.contactAndRecentDetail.domainlayer.usecase

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.model.Identity
import com.sydera.myids.util.PhoneNumberFormatter
import com.sydera.myids.network.callFeedback.CallFeedbackRequest
import javax.inject.Inject

class CallFeedBackUseCase @Inject constructor() {
    companion object {
        private const val TAG = "CallFeedBackUseCase"
    }

    /**
     * thumbsUpDown is copied as given, with no range check.
     */
    fun buildCallFeedback(call: Calls, thumbsUpDown: Int): CallFeedbackRequest {
        MLog.i(TAG, "CallFeedBackUseCase fun called")
        val request = CallFeedbackRequest()
        request.thumbsUpDown = thumbsUpDown

        // Call type 1 is reported as a data call, anything else as minutes
        if (call.callType == 1) {
            request.callMode = "Data"
        } else {
            request.callMode = "Minutes"

            // Only minutes calls get a relationship number, formatted from the recipient number
            // with the app context.
            request.relationshipNumber = PhoneNumberFormatter.formatNumber(
                java.lang.String.valueOf(call.recipientPhoneNumber),
                MyIDsApplication.getAppContext(),
                false
            )
        }

        request.callID = java.lang.String.valueOf(call._id)
        request.durationOfCall = call.duration
        request.startTimeOfTheCall = java.lang.String.valueOf(call.date)
        // End time is start plus duration in the same unit, so date 1000 and duration 60 give
        // "1060".
        request.endTimeOfTheCall = java.lang.String.valueOf(call.date + call.duration)
        request.sessionID = call.callSessionId
        // Incoming calls are reported as terminated on the mobile, outgoing ones as originated.
        request.mobileOriginatedTerminated =
            if (call.incoming) "MobileTerminated" else "MobileOriginated"
        request.callingNumber = call.recipientPhoneNumber
        val user: Identity? = UserCache.user
        // With no cached user the called number stays null.
        request.calledNumber = user?.number

        return request
    }
}
