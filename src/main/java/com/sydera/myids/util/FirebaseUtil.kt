/*
 * Turns a deletion notice string into local deletions of messages or threads. parseDeletedMessages
 * drops everything up to the prefix, unescapes quotes and checks the text for "message" first,
 * then "thread", to choose a JSON array. That array goes to a coroutine on the app scope, where
 * removeMessagesFromDB or removeThreadsFromDB deletes rows through MessagesDBHelper and then posts
 * the same ids to DataUpdateNotices. Because the deletion runs in the coroutine, it happens after
 * parseDeletedMessages has returned.
 */
package com.sydera.myids.util

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.messagestab.datalayer.repo.MessagesDBHelper
import com.sydera.myids.networkframework.service.events.DataUpdateNotices
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

object FirebaseUtil {

    private const val TAG = "FirebaseUtil"
    private const val MESSAGE_KEY = "message"
    private const val THREAD_KEY = "thread"
    const val DELETED_SMS_PREFIX = "SMS:DELETED:"


    /**
     * Deletes rows by server id first, then posts those ids under the "messages" key, so listeners
     * refresh after the rows are gone.
     */
    private fun removeMessagesFromDB(array : JSONArray) {
        MessagesDBHelper(MyIDsApplication.instance).deleteMessagesByServerIds( array.toStringList())
        val deletedMessagesMap = HashMap<String, List<String>>()
        deletedMessagesMap["messages"] = array.toStringList()
        DataUpdateNotices.postOnDeleteMessageOrThread(deletedMessagesMap)
        MLog.logInfo(TAG, "deleteMessagesFromDB Refresh Called..")
    }


    /**
     * Works like removeMessagesFromDB, but deletes by thread uid and posts the ids under the
     * "threads" key.
     */
    private fun removeThreadsFromDB(array : JSONArray) {
        MessagesDBHelper(MyIDsApplication.instance).deleteThreadsByUid( array.toStringList())
        val deletedThreadsMap = HashMap<String, List<String>>()
        deletedThreadsMap["threads"] = array.toStringList()
        DataUpdateNotices.postOnDeleteMessageOrThread(deletedThreadsMap)
        MLog.logInfo(TAG, "deleteThreadFromDB Refresh Called..deletedThreadsMap: $deletedThreadsMap")
    }


    /**
     * Reads each element with getString in index order, so an empty array gives an empty list.
     */
    private fun JSONArray.toStringList(): MutableList<String> {
        val arrayList = ArrayList<String>()
        for (i in 0 until this.length()) {
            val element = this.getString(i)
            arrayList.add(element)
        }
        return arrayList
    }


    fun parseDeletedMessages(deletedSMSResponseData: String) {
        // Empty input is ignored without logging anything.
        if (deletedSMSResponseData.isNotEmpty()) {
            try {
                // substringAfter returns the whole string when the prefix is absent, so
                // "SMS:DELETED:{...}" becomes "{...}" and "{...}" stays as it is.
                val data = deletedSMSResponseData.substringAfter(DELETED_SMS_PREFIX)
                MLog.logInfo(TAG, "parseDeletedMessages :: $data")
                // Payload arrives with escaped quotes
                val deletedMessageData = data.replace("\\\"", "\"")
                // These are substring tests on the whole text, and "message" is checked first, so
                // {"thread":["a"],"message":["b"]} only deletes message "b".
                when {
                    deletedMessageData.contains(MESSAGE_KEY) -> {
                        val messageArray =
                            JSONObject(deletedMessageData).getJSONArray(
                                MESSAGE_KEY
                            )
                        MLog.logInfoIfAllowed(TAG, "Message Array: $messageArray")
                        // The try/catch around this code does not cover work done inside the
                        // launched coroutine.
                        AppPreferences.appScope().launch {
                            removeMessagesFromDB(messageArray!!)
                        }
                    }
                    deletedMessageData.contains(THREAD_KEY) -> {
                        val threadArray =
                            JSONObject(deletedMessageData).getJSONArray(
                                THREAD_KEY
                            )
                        MLog.logInfoIfAllowed(TAG, "Thread Array: $threadArray")
                        AppPreferences.appScope().launch {
                            removeThreadsFromDB(threadArray!!)
                        }
                    }
                    else ->
                        MLog.logInfo(TAG, " parseDeletedMessages Response is Empty")
                }
            } catch (exception: Exception) {
                // A JSONException from getJSONArray (missing key or non-array value) lands here,
                // and nothing is deleted.
                MLog.logError(TAG, "Exception $exception")
            }
        }
    }
}
