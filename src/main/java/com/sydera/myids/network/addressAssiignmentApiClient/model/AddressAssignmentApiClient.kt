/*
 * Sends an address-assignment request through the Retrofit service API. On an HTTP 200 with a
 * body, it copies the returned SIP, STUN and ADK addresses into the global settings, then passes
 * the settings' addresses to the geo-redundancy manager. The order matters: applyAddresses writes
 * the settings before applyToFramework reads them back. Failures become error results, except
 * coroutine cancellation, which is rethrown.
 */
package com.sydera.myids.network.addressAssiignmentApiClient.model

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import kotlin.coroutines.cancellation.CancellationException

class AddressAssignmentApiClient : AddressAssignmentApi {

    private val tag = "AddressAssignmentApiClient"
    private var apiClient: AdkServiceApi = RetrofitInstance.getApi()
    /**
     * Read once when the client is built; if it is null, every settings write is skipped, yet a
     * success result is still returned.
     */
    val settings: GlobalSettings? = MyIDsApplication.getSettingsHolder()?.globalSettings

    override suspend fun requestAddressAssignment(addressAssignmentRequest: AddressAssignmentRequest
    ): ApiResult<AddressAssignmentResponse>? {
        return try {
            val response = apiClient.setAddressAssignments(addressAssignmentRequest)
            // isSuccessful accepts any 2xx code, so the extra check makes a 204 or 201 an error
            // result.
            if (response.isSuccessful && response.code() == 200) {
                val body = response.body() ?: return ApiResult.fromError(response.message(), null, null)
                applyAddresses(body)
                applyToFramework(settings)
                // A null body returns an error result above, before the settings or the framework
                // are touched.
                ApiResult.success(body)
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine still cancels it, rather than
            // turning into an error result.
            throw e
        } catch (e: Exception) {
            MLog.e(tag, "Error: " + e.message)
            ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
    }

    private fun applyAddresses(body: AddressAssignmentResponse?) {
        val sipAddress = sipAddressOf(body)
        // Passed through unchecked, so a missing SIP address reaches the setter as null, unlike
        // the STUN and ADK checks below.
        settings?.setSipAddressOnly(sipAddress)

        // The plain let runs even for a null body, which then takes the logging branch.
        body?.stunAddress.let {
            if (it != null) {
                settings?.setStunAddress(it.trim { ch -> ch <= ' ' })
            } else {
                MLog.i(tag, "STUN Address is null")
            }
        }
        val adkAddress = body?.adk_address
        // An empty or missing ADK address leaves the earlier setting unchanged.
        if (!adkAddress.isNullOrEmpty()) {
            settings?.adkAddress = adkAddress.trim { ch -> ch <= ' ' }
        } else {
            MLog.i(tag, "ADK Address is empty")
        }
    }

    private fun sipAddressOf(response: AddressAssignmentResponse?): String? {
        return response?.sipAddress
    }

    private fun applyToFramework(globalSettings: GlobalSettings?) {
        val geo = MyIDsApplication.getGeoRedundancyManager()
        // Values are read back from settings, so fields this response left unset keep their
        // earlier values.
        geo?.updateGeoAddresses(globalSettings?.getSipAddress(),
                globalSettings?.getAdkAddress(),
                globalSettings?.getAuthAddress(),
                globalSettings?.stunAddress,
                globalSettings?.getImapAddresses())
    }
}
