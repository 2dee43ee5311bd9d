/*
 * Fetches an organization's users from the server and returns them as an ApiResult of
 * OrgUsersResponse, picking one of two listing endpoints by the request's list-search flag. The
 * single suspend method passes the request fields through the shared Retrofit client. It maps a
 * 200 reply to success and turns any other reply or thrown exception into an error result, so
 * callers never receive an exception from it.
 */
package com.sydera.myids.network.whatsapp.fetch_orgusers.api

import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import users.FetchUsersParams
import users.OrgUsersResponse

@StabilityInferred(parameters = 0)
class GetOrgUsersList {
    private val logTag: String = GetOrgUsersList::class.java.simpleName
    /**
     * Taken once when the object is built, so every call on this instance goes through the same
     * client.
     */
    private var client: AdkServiceApi = RetrofitInstance.getApi()

    suspend fun getOrgUsers(request: FetchUsersParams): ApiResult<OrgUsersResponse> {
        return try {
            // A list search asks for the given users by organization, otherwise a paged search is done
            val response = if(request.isListSearchRequestType) {
                client.listWhatsappUsers(
                    request.identity,
                    request.device_number,
                    request.sip_password,
                    request.organization_id,
                    request.format,
                    request.list_users
                )
            }
            else {
                client.listWhatsappUsers2(
                    request.identity,
                    request.device_number,
                    request.sip_password,
                    request.offset,
                    request.count,
                    request.search,
                    request.organization_id,
                    request.format
                )
            }
            if (response.isSuccessful) {
                // isSuccessful covers every 2xx code, yet only 200 counts as success here; a 204,
                // for instance, falls to the else branch and reports response.message() as an
                // error.
                when (response.code()) {
                    200 -> {
                        // If the body is null, the !! throws, and the catch below turns that into
                        // an ERROR result.
                        ApiResult.success(response.body()!!)
                    }
                    else -> {
                        ApiResult.fromError(response.message(), null, null)
                    }
                }
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            // Network failures and any other thrown exception end here: the message is logged, and
            // an ERROR result with no data carries it back.
            MLog.e(logTag, "Error: ${e.message}")
            ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
    }
}
