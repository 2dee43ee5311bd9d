/*
 * Calls the lookup API through GetLookupRepo and turns the returned alias lists into a map from
 * alias to a TextLineMode value. callLookUpApi suspends on the repo call. On SUCCESS with data, it
 * merges the three lists through parseAndSaveDataIntoDB, and in every other case it returns an
 * empty map. The repo and MultilineIdentifierUseCase are each created lazily, once per instance,
 * on first access.
 */
package com.sydera.myids.home

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.MultilineIdentifierUseCase
import com.sydera.myids.home.repo.GetLookupRepo
import com.sydera.myids.home.repo.LookUpData
import com.sydera.myids.home.repo.LookUpNumberRequest
import com.sydera.myids.network.ApiResult
import com.sydera.myids.util.TextLineMode
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetLookupUseCase @Inject constructor() {

    /**
     * by lazy creates the use case on first access and reuses it afterwards.
     */
    private val contactsUseCase by lazy {
        createUseCase()
    }
    private fun createUseCase(): MultilineIdentifierUseCase {
        return MultilineIdentifierUseCase()
    }

    private val repo by lazy {
        createRepo()
    }
    private fun createRepo(): GetLookupRepo {
        return GetLookupRepo()
    }

    /**
     * Only builds and returns the map; nothing here writes to a database. Later putAll calls
     * overwrite earlier ones, so an alias in both multilineAlias and multilineExternalAlias ends
     * up with EXTERNAL_MULTILINE.value.
     */
    private fun parseAndSaveDataIntoDB(lookUpData: LookUpData) :HashMap<String, Int>{
        MLog.logInfo(TAG, "parseAndSaveDataIntoDB $lookUpData")
        var lookupMapData: HashMap<String, Int> = hashMapOf()
        lookupMapData.putAll(lookUpData.multilineAlias.associateWith { TextLineMode.MULTILINE.value })
        lookupMapData.putAll(lookUpData.nonMultilineAlias.associateWith { TextLineMode.NON_MULTILINE.value })
        lookupMapData.putAll(lookUpData.multilineExternalAlias.associateWith { TextLineMode.EXTERNAL_MULTILINE.value })
        return lookupMapData
    }

    /**
     * Emits false first so a collector gets a value before loading finishes; flowOn moves
     * loadAllIntoCache onto IO.
     */
    private fun getAllMultilineIdentifierDataFromDB(): Flow<Boolean> = flow {
        emit(false)
        emit(contactsUseCase.loadAllIntoCache())
    }.flowOn(Dispatchers.IO)

    suspend fun callLookUpApi(
        request: LookUpNumberRequest,
        bearerToken: String?,
        sessionId: String?,
        uuId: String?
    ) :HashMap<String, Int> {
        MLog.logInfo(TAG, "callLookUpApi fun called")

        val result = repo.callLookUpApiLaunchFlow(request, bearerToken, sessionId, uuId)

        val isLookUpSaved: HashMap<String, Int> = hashMapOf()

        // The when has no else branch, so any other status leaves the map empty.
        when (result.resultStatus) {
            ApiResult.Status.SUCCESS -> {
                // A null payload or null data also leaves the map empty.
                result.payload?.data?.let { lookUpData ->
                    MLog.logInfo(TAG, "MLI  response success::")
                    isLookUpSaved.putAll(parseAndSaveDataIntoDB(lookUpData))
                }
            }
            ApiResult.Status.ERROR -> {
                MLog.logInfo(TAG, "MLI callLookUpApi: Error: ${result.messageText}")
            }
        }
        // An empty map can mean an error, missing data, or three empty lists; the caller cannot
        // tell these apart.
        return isLookUpSaved
    }


    companion object {
        private const val TAG = "GetLookupUseCase"
    }

}
