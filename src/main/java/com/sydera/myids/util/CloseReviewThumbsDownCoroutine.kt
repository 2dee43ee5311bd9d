/*
 * Builds a Calls record with feedback status 0 and writes it through update for the request's call
 * ID when a request is given, then publishes ExtraConstants whether or not a request was given.
 */
package com.sydera.myids.util

import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.network.callFeedback.CallFeedbackRequest
import com.sydera.myids.networkframework.service.events.ExtraConstants

suspend fun closeReviewThumbsDownCoroutine(callFeedbackRequest: CallFeedbackRequest?) {
    val calls = Calls()
    calls.callFeedBackStatus = 0
    if (callFeedbackRequest != null) {
        calls.update(callFeedbackRequest.callID?.toLong() ?: 0)
    }
    FlowBus.publish<ExtraConstants>(ExtraConstants())
}
