/*
 * Handles broadcast-calling results: the list of calling-extension numbers, removed device
 * numbers, and the parallel broadcast flag. All public methods share one user-settings record,
 * cache, loaded when the helper is built. onGetBcCallExtNumbers parses a comma-separated number
 * list into a JSON array and stores it. It then always calls saveCallingExtNumbers, which stores
 * the same list under a second key on success, or shows a failure toast. parseExtNumbers and
 * buildContactJson do the conversion, adding a "+" prefix and contact details to each number.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer

import android.text.TextUtils
import nativedevice.GetBcCallExtNumResponse
import app.broadcast.GetBroadcastResponse
import app.callbroadcast.CallExtResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.ExtensionList
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.util.showShortToast
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import javax.inject.Inject

class CallHandlingADKHelper @Inject constructor() {

    /**
     * Read once at construction. Every later call changes and saves this same instance.
     */
    val cache: Identity = UserCache.getUserSettings()

    private fun saveCallingExtNumbers(response:GetBcCallExtNumResponse?, settings: Identity) {
        when {
            // Success requires statusCode to be exactly "0". A null response or any other code
            // falls to the failure branches.
            response != null && TextUtils.equals(response.statusCode, "0") -> {
                MLog.i(TAG, "GetBcCallExtNumResult response got success!! " + response.description)
                if (response.description != null) {
                    settings.setExtensionsSequentialNumbers("getBcCallingExtNumbersResponse", parseExtNumbers(response.description!!,settings).toString())
                    settings.update(settings.get_id())
                }
            }
            // The toast needs an application context. Without one the failure is only logged.
            MyIDsApplication.getContext() != null -> {
                showShortToast(MyIDsApplication.getContext()!!, MyIDsApplication.getContext()!!.getString(R.string.action_set_bc_calling_fail))
                MLog.i(TAG, "GetBcCallExtNumResult response got failed!!")
            }
            else -> {
                MLog.i(TAG, "GetBcCallExtNumResult response got failed!!")
            }
        }
    }

    /**
     * A JSONException is caught and the object filled so far is returned, so the result is never
     * actually null.
     */
    private fun buildContactJson(iteam: String?, postion: Int, contactName: String?, contactLabel: String?): JSONObject? {
        val contactJson = JSONObject()
        try {
            contactJson.put("position", postion)
            contactJson.put("iteam", iteam)
            contactJson.put("contactname", contactName)
            contactJson.put("contactlabel", contactLabel)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return contactJson
    }

    // Splits a comma separated number list into JSON entries with "+" prefixed numbers
    private fun parseExtNumbers(numbers: String,settings: Identity): JSONArray {
        // Splits on commas without trimming. For example, "123,+456" gives entries "+123" and
        // "+456". An empty string gives one entry, which becomes "+".
        val extList = ArrayList<String>(numbers.split(","))
        val uiArray = JSONArray()
        for (i in extList.indices) {
            var iteam: String = extList[i]
            if (!iteam.startsWith("+")){
                iteam = "+$iteam"
            }
            // The number is wrapped in ExtensionList so resolveContact can fill the contact name
            // and label for this record's id.
            val info = ExtensionList(0, iteam, "", "")
            info.resolveContact(settings.get_id())
            // The position written is the entry's index in the split list.
            uiArray.put(buildContactJson(iteam, i, info.contactNameText, info.contactLabelText))
        }
        return uiArray
    }

    /**
     * On success, the caller's statusCode overwrites the payload's code. removeDeviceNumber falls
     * back to deleteNumber and gets a "+" prefix, so "15551234" becomes "+15551234". On failure
     * the payload is returned unchanged, and it may be null.
     */
    fun normalizeNumberResponse(
        body: ApiResult<CallExtResponse>,
        statusCode: Int,
        deleteNumber: String
    ): CallExtResponse? {
        if (body.resultStatus == ApiResult.Status.SUCCESS) {
            body.payload?.statusCode = statusCode
            val number = body.payload?.removeDeviceNumber
            var removedNumber = number ?: deleteNumber
            if (!removedNumber.startsWith("+")){
                removedNumber = "+$removedNumber"
            }
            body.payload?.removeDeviceNumber = removedNumber
        }
        return body.payload
    }

    fun updateCallHandlingResult(apiResult: ApiResult<GetBroadcastResponse>): String? {
        if (apiResult.resultStatus == ApiResult.Status.SUCCESS) {
            // A successful result is assumed to carry a payload.
            val response = apiResult.payload!!
            when {
                // Compared as text, so returnFromAPi matches whether it holds 0 or "0".
                TextUtils.equals("${response.returnFromAPi}", "0") -> {
                    // A null parallel becomes "null", which is not empty. Only an empty string
                    // skips the save.
                    val value = "${response.parallel}"
                    if (value.isNotEmpty()){
                        cache.broadcastExtensions = value
                        cache.update(cache.get_id())
                    }
                }
                else -> {
                    // This branch changes the field in memory but does not call update.
                    cache.broadcastExtensions = "false"
                }
            }
        } else {
            cache.broadcastExtensions = "false"
            cache.update(cache.get_id())
        }
        // Returns the value now on the record, which is the stored parallel text or "false".
        return cache.broadcastExtensions
    }

    /**
     * The response is returned unchanged. On success the list is stored twice, here and again
     * inside saveCallingExtNumbers under a different key.
     */
    fun onGetBcCallExtNumbers(response:GetBcCallExtNumResponse?): GetBcCallExtNumResponse? {
        if (TextUtils.equals(response?.statusCode, "0")) {
            val numbers = response?.description
            if (numbers!=null && !numbers.isEmpty() && numbers.isNotEmpty()) {
                val array = parseExtNumbers(numbers,cache)
                cache.setExtensionsSequentialNumbers("GetBcCallExtNumberResponse", array.toString())
                val userSettingsProvider = UserCache.getUserSettings()
                cache.update(userSettingsProvider.get_id())
            }
        }
        saveCallingExtNumbers(response,cache)
        return response
    }

    companion object{
        private const val TAG = "CallHandlingADKHelper"
    }
}
