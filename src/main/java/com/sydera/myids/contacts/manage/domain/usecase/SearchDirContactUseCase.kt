/*
 * Searches the directory through the bridge for a key and turns the reply into a Resource holding
 * a list of ContactModel, between Loading(true) and Loading(false). A Success with rows is
 * converted by GALContactManager. Empty or null data and Error replies become error Resources, and
 * UnAuth is passed on.
 */
package com.sydera.myids.contacts.manage.domain.usecase

import com.norrizo.android.common.utils.CommonUtils
import com.norrizo.android.common.utils.MLog
import com.norrizo.android.common.utils.Resource
import com.norrizo.android.common.model.exchange.BridgeContact
import com.sydera.myids.contacts.manage.data.manager.GALContactManager
import com.sydera.myids.contacts.manage.data.model.ContactModel
import com.sydera.myids.util.FlavorUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SearchDirContactUseCase @Inject constructor(
   private val exchContactManager: GALContactManager
) {

    private val logTag = SearchDirContactUseCase::class.java.simpleName


    operator fun invoke(searchKey: String): Flow<Resource<List<ContactModel>>> =
        flow {
            emit(Resource.Loading(true))

            var bridgeResponse: Resource<List<BridgeContact>?>? = null

            // The safe call means a missing FlavorUtils instance also leaves bridgeResponse null.
            bridgeResponse = FlavorUtils.getInstance()?.fetchBridgeContacts(searchKey)
            MLog.i(
                logTag,
                "invoke() :: Response is received for Contact search : $searchKey, " +bridgeResponse?.data
            )


            // A null response emits an error here, and the type checks below still
            // run afterwards.
            if(bridgeResponse == null) {
                val exception = Exception("Empty results")
                emit(CommonUtils.resolveError<List<ContactModel>>(exception))
            }

            if(bridgeResponse is Resource.Success) {
                val results = bridgeResponse.data?.size
                MLog.i(logTag, "invoke() :: Bridge contacts are received $results")
                // Null data and an empty list are treated alike, e.g. data = emptyList() gives
                // size 0 and an "Empty results" error carrying the response message.
                val resultScrub = results == null || results == 0
                if (resultScrub) {
                    val exception = Exception("Empty results ${bridgeResponse.message}")
                    emit(CommonUtils.resolveError<List<ContactModel>>(exception))
                }
                else {
                    // Only non-empty data reaches the manager, and the list it returns is emitted
                    // as the Success payload.
                    val processedResults = exchContactManager.processGALContacts(bridgeResponse.data)
                    emit(Resource.Success(processedResults))
                }
            } else if(bridgeResponse is Resource.UnAuth) {
                MLog.i(logTag, "invoke() :: Token is expired Auth needed")
                // A new UnAuth with a fixed message is emitted; the original response's message is
                // not forwarded.
                emit(Resource.UnAuth("Un-Auth"))
            } else if (bridgeResponse is Resource.Error) {
                MLog.i(logTag, "invoke() :: Error, something went wrong ${bridgeResponse?.message}")
                val exception = Exception("Something went wrong ${bridgeResponse?.message}")
                emit(CommonUtils.resolveError<List<ContactModel>>(exception))
            } else {
                MLog.i(logTag, "invoke() :: Response is received for Contact search else  : $searchKey, " +bridgeResponse?.data)
                return@flow
            }

            emit(Resource.Loading(false))
        }
}
