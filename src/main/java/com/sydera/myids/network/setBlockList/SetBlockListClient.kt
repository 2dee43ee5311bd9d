/*
 * Sends a block or unblock request for one value to the server through the Retrofit API, and
 * mirrors an accepted change in the local block list. callSetBlockList runs the work on an IO
 * coroutine scope and reports true or false to an optional callback. setBlockListAPI builds the
 * request, normalises the value, makes the call and turns HTTP failures and exceptions into error
 * results. handleBlockResponse updates local storage and posts an AddressDetail event that carries
 * the server return code and description.
 */
package com.sydera.myids.network.setBlockList

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.BlockedContact
import com.sydera.myids.contacts.utils.BlockListHandler
import com.sydera.myids.model.Identity
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiResult.Status
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.networkframework.service.events.AddressDetail
import com.sydera.myids.util.AppPreferences.ResultCallback2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

class SetBlockListClient : SetBlockListApi {

    private val logTag: String = "SetBlockListClient"
    private var apiClient: AdkServiceApi = RetrofitInstance.getApi()
    /**
     * The SupervisorJob keeps one failed launch from cancelling the other coroutines started in
     * this scope.
     */
    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.IO + job)


    /**
     * The callback, when given, is invoked on an IO dispatcher thread, not on the main thread.
     */
    fun callSetBlockList(
        identity: String?,
        passwordStr: String?,
        devNumber: String,
        blockStaus: String,
        value: String?,
        myIdsId: Long,
        localIds: ArrayList<String>?, callback: ResultCallback2? = null
    ) {

        scope.launch {
            val result = SetBlockListClient().setBlockListAPI(
                identity,
                passwordStr,
                devNumber,
                blockStaus,
                value,
                myIdsId,
                localIds
            )
            when (result.resultStatus) {
                Status.SUCCESS -> {
                    callback?.onResult(true)
                }

                Status.ERROR -> {
                    callback?.onResult(false)

                }
            }
        }
    }

    override suspend fun setBlockListAPI(
        identity: String?,
        passwordStr: String?,
        deviceNumber: String,
        blockStaus: String,
        value: String?,
        identityID: Long,
        listOfBlockedNumbers: ArrayList<String>?
    ): ApiResult<SetBlockApiResponse> {

        val setBlockRequest = SetBlockRequest()
        setBlockRequest.identity = identity
        setBlockRequest.password = passwordStr
        setBlockRequest.device_number = deviceNumber
        setBlockRequest.type = blockStaus
        var processedValue = value
        try {
            // Whitespace is stripped first, then every '+', so "+1 555 0100" is sent as
            // "15550100".
            processedValue = processedValue?.replace("\\s+".toRegex(), "")
            processedValue = processedValue?.replace("+", "")
        } catch (e: Exception) {
            MLog.logInfoIfAllowed(
                logTag,
                "addContactToBlkList Exception: " + e.message
            )
        }
        MLog.logInfo(logTag, "run() -  finalValue: $processedValue")
        setBlockRequest.value = processedValue
        return try {
            val response: Response<SetBlockApiResponse> = apiClient.setBlockListAPI(setBlockRequest)
            // Both checks must pass, so a 201 or 204 response also takes the error branch.
            if (response.isSuccessful && response.code() == 200) {
                val result = response.body()
                handleBlockResponse(
                    result!!,
                    blockStaus,
                    identityID,
                    listOfBlockedNumbers
                )


            } else {
                ApiResult.fromError(response.message(), null, null)

            }
        } catch (e: Exception) {
            MLog.logError(logTag, "Error: ${e.message}")
            // Any exception, including a network failure, becomes an ERROR result that carries the
            // exception message.
            ApiResult(Status.ERROR, null, e.message)
        }
    }

    private fun handleBlockResponse(
        result: SetBlockApiResponse,
        blockType: String,
        myIdsId: Long,
        localIds: ArrayList<String>?
    ): ApiResult<SetBlockApiResponse> {

        MLog.logInfo(
            logTag, "run() - Response ret :" + result.returnValue + " desc " + result.desc
        )
        // AddressDetail is reused as the event payload: province holds the server return value,
        // district its description, building a fixed marker and unit the request type.
        val model = AddressDetail()
        model.province = result.returnValue
        model.district = result.desc
        model.building = "AddToBlockCallerList"
        model.unit = blockType
        MLog.logInfo(logTag, "run() - result.ret: " + model.province)
        // Mirror a successful server change in the local block list for a valid identity
        if (myIdsId != 0L && myIdsId != -1L) {
            val identityModel = Identity()
            identityModel[myIdsId]
            // Local rows change only when the server return value is the string "0" and there is
            // at least one local id.
            if (localIds != null && localIds.size > 0 && TextUtils.equals(
                    model.province,
                    "0"
                ) && model.building.equals("AddToBlockCallerList", ignoreCase = true)
            ) {
                // Only a type of "block" (in any case) inserts numbers; any other type treats each
                // entry as a numeric row id to delete.
                if (model.unit.equals("block", ignoreCase = true)) {
                    for (n in localIds) {
                        val blockListHandler =
                            BlockListHandler(identityModel._id)
                        blockListHandler.blockNumber(n, identityModel._id)
                        MLog.logInfo(logTag, "inserting Blocked number $n in the database")
                    }
                } else {
                    for (pk in localIds) {
                        val blkContact =
                            BlockedContact()
                        try {
                            // A non-numeric entry throws here; the error is printed and the loop
                            // moves on to the next entry.
                            val pId = pk.toLong()
                            if (blkContact[pId]) {
                                MLog.logInfo(
                                    logTag,
                                    "Deleted blocked nubmer: ${blkContact.id}"
                                )
                                blkContact.delete(blkContact.id.toLong())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // Each BlockedContact is closed whether the lookup and delete succeed
                            // or fail.
                            blkContact.close()
                        }
                    }
                }
            }
        }
        // The event is posted from the main thread, whatever the server return value was.
        Handler(Looper.getMainLooper()).post {
            EventBus.getDefault().post(model)
        }
        // A success result is returned even when the return value is not "0", so the callback then
        // receives true.
        return ApiResult.success(result)

    }
}
