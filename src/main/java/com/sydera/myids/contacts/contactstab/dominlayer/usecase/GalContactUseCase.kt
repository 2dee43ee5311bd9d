/*
 * Turns one bridge contact lookup into a cold flow of Resource values: Loading first, then a
 * single outcome. Non-empty successful data is parsed by the injected parser manager. An empty
 * list, an unauthorized response and an error response each map to their own Resource, and missing
 * data becomes an error.
 */
package com.sydera.myids.contacts.contactstab.dominlayer.usecase

import com.norrizo.android.common.utils.CommonUtils
import com.norrizo.android.common.utils.MLog
import com.norrizo.android.common.utils.Resource
import com.sydera.myids.contacts.contactstab.datalayer.GalSearchResponseParserManager
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.util.FlavorUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class GalContactUseCase @Inject constructor() {
    companion object {
        private const val TAG = "GalContactUseCase"
    }

    /**
     * Field-injected rather than passed to the constructor, so it must be set before the flow is
     * collected or the lateinit access throws.
     */
    @Inject
    lateinit var galSearchResponseParserManager: GalSearchResponseParserManager

    fun getGalContact(searchText: String): Flow<Resource<List<ContactListModel>>> = flow {
        emit(Resource.Loading(true))
        val response = FlavorUtils.getInstance()?.fetchBridgeContacts(searchText)
        // A null bridge manager also lands here. Error and UnAuth responses are reported by the
        // checks below; any other response without data ends the flow after this error.
        if (response?.data == null && response !is Resource.UnAuth && response !is Resource.Error) {
            emit(CommonUtils.resolveError(Exception("Empty results")))
            return@flow
        }
        if (response is Resource.Success) {
            val resultsSize = response.data?.size
            MLog.i(TAG, "invoke() :: Bridge contacts are received $resultsSize")
            // For example, three bridge entries are parsed and emitted as Success, while zero
            // entries give EmptyResult.
            if (resultsSize == null || resultsSize != 0) {
                val gelSearchContacts =
                    galSearchResponseParserManager.parseGalContacts(response.data)
                emit(Resource.Success(gelSearchContacts))
            } else {
                emit(Resource.EmptyResult("No contact found"))
            }
        } else if (response is Resource.UnAuth) {
            MLog.i(TAG, "invoke() :: Token is expired Auth needed")
            emit(Resource.UnAuth("Un-Auth"))
        } else if (response is Resource.Error) {
            MLog.i(TAG, "invoke() :: Error, something went wrong ${response.message}")
            emit(CommonUtils.resolveError(Exception("Something went wrong ${response.message}")))
        } else {
            MLog.i(
                TAG,
                "invoke() :: Response is received for Contact search else  : $searchText, ${response?.data}"
            )
        }
    }
}
