/*
 * Builds a relation-range request from the stored global settings and the cached user, and fetches
 * the range through the repository on the IO dispatcher as a one-value flow. saveRange then
 * applies an accepted response to an identity and persists it. The caller collects the flow and
 * passes the response to saveRange. The shared state is AppPreferences.globalSettings and
 * UserCache.user.
 */
package com.sydera.myids.onboarding.domainlayer

import range.RangeRequest
import range.RangeResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.detectservicecontacts.datalayer.data.ServiceContactHelper
import com.sydera.myids.model.Identity
import com.sydera.myids.onboarding.datalayer.repo.RelationRangeRepo
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.PhoneUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetRelationshipRangeUseCase @Inject constructor(
    private val getRelationshipRangeRepo: RelationRangeRepo
) {

    private fun buildRangeRequest(): RangeRequest {
        val globalSettings = AppPreferences.globalSettings

        val rangeRequest = RangeRequest()
        rangeRequest.sipPassword = globalSettings.sipPassword
        rangeRequest.orgId = globalSettings.getDefaultOrgId()
        // The device number is reduced to its digits before it is sent.
        rangeRequest.deviceNumber =
            PhoneUtil.keepDigits(AppPreferences.globalSettings.deviceNumber)
        val identity = UserCache.user
        MLog.logInfoIfAllowed(TAG, "identity.number" + identity.number)
        rangeRequest.number = identity.number
        return rangeRequest
    }

    /**
     * The flow is cold, so buildRangeRequest runs at each collection and reads the settings
     * current at that time, not when this method is called.
     */
    suspend fun getRelationshipRangeApi() = flow {
        emit(
            getRelationshipRangeRepo.fetchRelationRange(
                buildRangeRequest()
            )
        )
    }.flowOn(Dispatchers.IO)

    fun saveRange(rangeResponse: RangeResponse?, identity: Identity?) {
        // A null identity becomes a fresh Identity, so only the fields set below carry response
        // values.
        val identityLocal = identity ?: Identity()
        // Only a non-null response whose rangeCode begins with "0" is applied. Any other response
        // changes nothing.
        if (rangeResponse != null && rangeResponse.rangeCode.startsWith("0")) {
            // These four values are forced with !!, so an accepted response missing any of them
            // throws NullPointerException before anything is saved.
            identityLocal.fullIndicator = rangeResponse.fullIndicator!!.toLong()
            identityLocal.reservedCount = rangeResponse.reservedCount!!.toInt()
            identityLocal.rangeStart = rangeResponse.rangeStart!!.toLong()
            identityLocal.rangeEnd = rangeResponse.rangeEnd!!.toLong()
            MLog.i(TAG, "range :: " + rangeResponse.rangeStart)
            MLog.i(TAG, "range :: " + rangeResponse.rangeEnd)
            // The water marks are optional. When one is absent, the identity keeps its existing
            // value.
            rangeResponse.lowWaterMark?.let { identityLocal.lowWaterMark = it.toInt() }
            rangeResponse.highWaterMark?.let {
                identityLocal.highWaterMark = it.toInt()
            }

            if (AppPreferences.globalSettings.hasDeviceNumber()) {
                AppPreferences.globalSettings.deviceRegistered = false
            }
            // The identity is cached and persisted before the contact auto-sync check runs.
            AppPreferences.cacheIdentity(identityLocal)
            AppPreferences.saveIdentity(identityLocal, TAG)
            ServiceContactHelper.checkAndTriggerAutoSync()
        }
    }

    companion object {
        private const val TAG = "GetRelationshipRangeUse"
    }
}
