/*
 * Writes the E911 status reported by the server into an Identity, saves it, and republishes the
 * raw response on FlowBus. syncE911Status parses e911_status as an int. A value of 0 clears the
 * stored personal info, and a value of 1 marks learn-more as visited for the user. A missing
 * status is stored as 0 with the personal info cleared. In both branches the identity is updated
 * before the event is published.
 */
package com.sydera.myids.onboarding.datalayer

import app.e911.GetE911StatusApiResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.events.E911StatusResponse
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import javax.inject.Inject

class GetE911StatusADKHelper @Inject constructor() {

    /**
     * @param data : the api response data
     * @param identity : Identity object
     * @param userId : user id
     */
    suspend fun syncE911Status(data: GetE911StatusApiResponse, identity: Identity, userId: Long) {
        MLog.i(TAG, "data : " + data.toString() + "\n userid: " + userId)
        if (data.e911_status != null) {
            // A status that is not numeric throws NumberFormatException here, before anything is
            // saved or published.
            val status = data.e911_status!!.toInt()
            MLog.i(TAG, "Status value is $status")
            identity.mE911Status = status
            MLog.i(TAG, "E911 status value from Server : $status")
            if (status == "0".toInt()) {
                MLog.i(TAG, "E911 Status value is 0, so address saving as null")
                identity.mE911PersonalInfo = null
            }

            // Called before update(), so any change it makes to identity is included in the same
            // save.
            GetIdentityADKHelper.isDataOnlyOutbound(identity)
            identity.update(identity._id)

            if (status == 1) {
                AppPreferences.setShowLearnMoreVisited(userId)
            }
        } else {
            MLog.i(TAG, "the responce is : null")
            // A missing status is treated like an explicit 0: status 0 and no personal info.
            identity.mE911Status = "0".toInt()
            identity.mE911PersonalInfo = null
            identity.update(identity._id)
        }

        /*
         * publish the E911 status received from the server to FlowBus
         */
        val statusResponse = E911StatusResponse()
        // The event carries the server's status string unchanged, null included, and the user id
        // as e911_identityId.
        statusResponse.ret = data.returnValue
        statusResponse.desc = data.desc
        statusResponse.e911_status = data.e911_status
        statusResponse.e911_status_updated_at = data.e911_status_updated_at
        statusResponse.e911_identityId = userId
        FlowBus.publish(statusResponse, TAG)
    }

    companion object {
        private const val TAG = "GetE911StatusADKHelper"
    }
}
