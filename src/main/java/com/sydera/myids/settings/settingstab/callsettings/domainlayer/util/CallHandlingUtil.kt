/*
 * Converts an ordered list of ExtensionList entries between the JSON string kept in the user cache
 * and Kotlin objects. loadSequentialOrderList parses the cached string with Gson into a shared
 * field. findExtensionIndex and buildNumberIndexMap look entries up by their iteamText number.
 * saveChangedData serializes a list with org.json and writes it back to the cached user record.
 * The cache is read fresh on every use.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.ExtensionList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object CallHandlingUtil {
    private const val logTag = "CallHandlingUtil"

    /**
     * Shared across calls and replaced only after a successful parse, so a skipped or failed load
     * returns the list from the last successful load (empty at first).
     */
    private var sequentialOrderList: MutableList<ExtensionList> = ArrayList()
    /**
     * The current line's identity, read on each use (a line switch or new activation changes it).
     */
    private val cache get() = UserCache.getUser()


    /**
     * Builds one entry of the array that saveChangedData stores. If contact is null,
     * JSONObject.put with a null value removes the key, so the entry comes out empty rather than
     * null.
     */
    private fun toContactJson(contact: ExtensionList?): JSONObject? {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("position", contact?.positionText)
            jsonObject.put("iteam", contact?.iteamText)
            jsonObject.put("contactname", contact?.contactNameText)
            jsonObject.put("contactlabel", contact?.contactLabelText)
            return jsonObject
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * Writes only the number, under the same "iteam" key that findExtensionIndex reads back.
     */
    private fun toIteamJson(contact: ExtensionList?): JSONObject? {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("iteam", contact?.iteamText)
            return jsonObject
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    private fun toJsonArray(list: MutableList<ExtensionList>): JSONArray {
        val array = JSONArray()
        for (contact in list) {
            array.put(toContactJson(contact))
        }
        return array
    }

    /**
     * Subclassing TypeToken keeps the generic element type at runtime, so Gson builds
     * ExtensionList objects instead of untyped maps.
     */
    private class CallHandlingListType : TypeToken<List<ExtensionList?>?>()


    private fun toIteamJsonArray(list: MutableList<ExtensionList>?): JSONArray {
        val array = JSONArray()
        /**
         * A null list gives an empty array, so findExtensionIndex then returns -1.
         */
        if (list != null) {
            for (contact in list) {
                array.put(toIteamJson(contact))
            }
        }
        return array
    }


    fun loadSequentialOrderList(): MutableList<ExtensionList> {
        try {
            var orderList = cache.extensionsSequentialNumbers

            // A null value, or the text "false" in any letter case, means nothing is stored, and
            // the previous list is kept.
            if (orderList != null && !orderList.equals("false", ignoreCase = true)) {
                val type = CallHandlingListType().type  // Use the custom TypeToken
                sequentialOrderList = Gson().fromJson<MutableList<ExtensionList>>(orderList, type)
            }
        } catch (e: Exception) {
            MLog.e(logTag, "arrangeSequentialOrderList exception : " + e.message)
        }

        return sequentialOrderList
    }


    /**
     * Both sides get a leading "+" before comparing. For example, "123" becomes "+123" and matches
     * an entry stored as "123" or "+123". The first matching index is returned, or -1 if none
     * matches.
     */
    fun findExtensionIndex(deletedNumber: String, list: MutableList<ExtensionList>?): Int {
        var deleteNum = deletedNumber

        // Numbers are compared with a leading "+"
        if (!deleteNum.startsWith("+")) {
            deleteNum = "+$deleteNum"
        }
        val array = toIteamJsonArray(list)

        for (j in 0..<array.length()) {
            var number = ""
            try {
                // If this read fails, number stays empty and never matches, because deleteNum
                // always starts with "+".
                number = array.getJSONObject(j).getString("iteam")
                if (!number.startsWith("+")) {
                    number = "+$number"
                }
                MLog.i(logTag, "Extension list number: $number")
                MLog.i(logTag, "Adding new number: $deleteNum")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (number.equals(deleteNum, ignoreCase = true)) {
                MLog.i(logTag, "Extension number and deleting number is same")
                return j
            } else {
                MLog.i(logTag, "Extension number and deleting number are not same")
            }
        }
        return -1
    }

    fun buildNumberIndexMap(fromJson: List<ExtensionList?>): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        for (contact in fromJson) {
            // Null entries are skipped, and a repeated number keeps the position of its last
            // occurrence.
            contact?.let { map[it.iteamText] = it.positionText }
        }
        return map
    }


    /**
     * Always returns true. The new string must be set before update persists the record under its
     * id.
     */
    fun saveChangedData(fromJson: MutableList<ExtensionList>): Boolean {
        MLog.i(logTag, "Recorded saved into database successfully")
        cache.setExtensionsSequentialNumbers("upDateOnChangeData", toJsonArray(fromJson).toString())
        cache.update(cache.get_id())
        return true
    }


}
