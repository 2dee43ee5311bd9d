/*
 * Builds a user-list request from the cached user and device settings, then wraps the repository
 * call in a cold Flow that emits one ApiResult on Dispatchers.IO. The request is built only when
 * the flow is collected.
 */
package com.sydera.myids.messaging.manage.domainlayer

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.network.ApiResult
import com.sydera.myids.util.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import users.FetchUsersParams
import users.OrgUsersResponse

class GetOrgUserListUseCase
 @Inject
 constructor(private val  getOrgUserListAPIRepo: OrgUserListApiRepo ) {
 private fun buildRequest(searchString:String): FetchUsersParams {
  // Number, device number and SIP password use !!, so a null in any of them throws a
  // NullPointerException inside the flow, which reaches the collector; the fourth argument (0) and
  // the list-search flag (false) are fixed.
  val req = FetchUsersParams(
   UserCache.getUser().number!!,
   AppPreferences.getSettings().getDeviceNumber()!!,
   UserCache.getUser().getSipPassword()!!,
   0,
   search = searchString,
   organization_id = UserCache.getUser().getOrgId(),
   isListSearchRequestType = false,
  )

  return  req
 }

suspend fun getOrgUsersList(searchString:String): Flow<ApiResult<OrgUsersResponse>> {
 MLog.i(TAG,"getOrgUsersList: Flow called searchString: $searchString")
  return flow {
      emit(getOrgUserListAPIRepo.getOrgUsersList(params = buildRequest(searchString)))
  }.flowOn(Dispatchers.IO)
 }



 companion object{
  private const val TAG = "GetOrgUserListUseCase"
 }
}
