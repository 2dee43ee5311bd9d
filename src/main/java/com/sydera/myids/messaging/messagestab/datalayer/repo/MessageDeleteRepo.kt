/*
 * Builds JSON request bodies asking the server to delete messages, either by server message id or
 * by thread, and sends them. Both builders fill a JSON array under a single key, then pass the
 * object through addDeviceInfo, which adds device and account fields and logs the result. The
 * finished object is then handed to messageDeleteApi, which posts it and wraps the outcome in an
 * ApiResult rather than throwing.
 */
package com.sydera.myids.messaging.messagestab.datalayer.repo

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.messaging.manage.datalayer.model.ChatMessage
import com.sydera.myids.messaging.messagestab.datalayer.models.DeleteMessageResponse
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.util.AppPreferences
import retrofit2.Response
import javax.inject.Inject

class MessageDeleteRepo @Inject constructor() {

    companion object {
        private const val TAG = "MessageDeleteRepo"
    }

    /**
     * Mutates and returns the same object. The caller's array gains device_number, identity,
     * sip_password and ver 1, read from AppPreferences and the UserCache singleton at call time.
     */
    private fun addDeviceInfo(jsonObject: JsonObject) : JsonObject{
        jsonObject.addProperty("device_number", AppPreferences.settings.getDeviceNumber())
        jsonObject.addProperty("identity", UserCache.getInstance().number)
        jsonObject.addProperty("sip_password", UserCache.getInstance().sipPassword)
        jsonObject.addProperty("ver", 1)
        // The SIP password is left out of the logged copy
        MLog.logInfo(TAG,"generateJsonObject: json: ${jsonObject.deepCopy().apply { remove("sip_password") }}")
        return jsonObject
    }

    fun buildDeleteByIdsJson(deleteSelectedMessageList: HashMap<Long, ChatMessage>): JsonObject {
        val jsonObject = JsonObject()
        val jsonArray = JsonArray()
        deleteSelectedMessageList.entries.forEach {
            // Only the map values are used and the Long keys are ignored. Each msg_server_id is
            // sent as a string, so an id of 42 becomes "42", and array order follows HashMap
            // iteration.
            jsonArray.add(it.value.msg_server_id.toString())
        }
        jsonObject.add("message",jsonArray)
        return addDeviceInfo(jsonObject)
    }

    fun buildDeleteByThreadsJson(deleteSelectedMessageList: HashMap<Long, String>): JsonObject {
        val jsonObject = JsonObject()
        val jsonArray = JsonArray()
        deleteSelectedMessageList.entries.forEach {
            // Thread values are added unchanged. An empty map still produces an empty "thread"
            // array plus the device fields.
            jsonArray.add(it.value)
        }
        jsonObject.add("thread",jsonArray)
        return addDeviceInfo(jsonObject)
    }

    suspend fun messageDeleteApi(jsonObject: JsonObject): ApiResult<DeleteMessageResponse> {
        lateinit var response: Response<DeleteMessageResponse?>
        return try {
            response = RetrofitInstance.getApi().deleteMessage(jsonObject)
            try {
                // Success requires exactly 200, so another 2xx code such as 204 takes the error
                // branch with the HTTP status message.
                if (response.isSuccessful && response.code() == 200) {
                    MLog.logInfoIfAllowed(TAG, "messageDeleteApi: user: ${response.body()}")
                    // A null body makes !! throw here, and the inner catch turns that into the
                    // generic error result.
                    ApiResult.success(response.body()!!)
                } else {
                    ApiResult.fromError(response.message(), null, null)
                }
            } catch (e: Exception) {
                MLog.logError(TAG, "messageDeleteApi:Exception: ", e)
                ApiResult.fromError("unable to process request", null, e)
            }
        }catch (e: Exception){
            MLog.logError(TAG, "messageDeleteApi:Exception: ", e)
            ApiResult.fromError("unable to process request", null, e)
        }
    }
}
