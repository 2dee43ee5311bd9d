/*
 * Fetches a page of organization users from the remote API, passing the identity, paging, search
 * and organization fields of FetchUsersParams, and returns the outcome as an ApiResult. Only a
 * status of exactly 200 gives a success wrapping the parsed body. Any other status gives an error
 * carrying the response message.
 */
package com.sydera.myids.messaging.manage.domainlayer

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import javax.inject.Inject
import users.FetchUsersParams
import users.OrgUsersResponse

class OrgUserListApiRepo @Inject constructor() {
    companion object {
        private const val TAG = "OrgUserListAPIRepo"
    }

    suspend fun getOrgUsersList(params: FetchUsersParams) : ApiResult<OrgUsersResponse> {
        return try {
            val response = RetrofitInstance.getApi().listWhatsappUsers2(
                params.identity,
                params.device_number,
                params.sip_password,
                params.offset,
                params.count,
                params.search,
                params.organization_id,
                params.format
            )
            if (response.isSuccessful && response.code() == 200) {
                MLog.i(TAG, "getOrgUsersList: response.code(): ${response.code()}")
                // A null body makes the non-null assertion throw, and the catch below returns that
                // as the generic error.
                ApiResult.success(response.body()!!)
            } else {
                MLog.i(TAG, "getOrgUsersList: message: ${response.message()}")

                // The error keeps only the response message, not the status code or the error
                // body.
                ApiResult.fromError(response.message(), null, null)
            }
            
        } catch (exception: Exception) {
            MLog.e(TAG, "Error: ${exception.message}")
            
            ApiResult.fromError("unable to process request", null, exception)
        }
        
    }
}
