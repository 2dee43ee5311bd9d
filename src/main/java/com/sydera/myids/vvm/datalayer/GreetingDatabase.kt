package com.sydera.myids.vvm.datalayer

import android.content.ContentValues
import android.content.Context
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.vvm.datalayer.provider.VVMContentProvider
import com.sydera.myids.vvm.datalayer.provider.VoicemailContainer

/**
 * Writes greetings fetched from the voicemail server into the VVM provider's greetings table and
 * tells whether the row was written. Without a context the application context is used.
 */
class GreetingDatabase(context: Context?) {

    private val resolver = (context ?: MyIDsApplication.getAppContext())?.contentResolver

    fun insertGreeting(greeting: VoicemailContainer): Boolean {
        return try {
            resolver?.insert(VVMContentProvider.ContentUris2.greetingUri, valuesOf(greeting)) != null
        } catch (e: Exception) {
            MLog.e(TAG, "insertGreeting: ${e.message}")
            false
        }
    }

    /** Overwrites the stored greeting with the same row id and identity. */
    fun updateGreeting(greeting: VoicemailContainer): Boolean {
        return try {
            val rows = resolver?.update(
                VVMContentProvider.ContentUris2.greetingUri, valuesOf(greeting), "_id=? AND identity=?",
                arrayOf(greeting.rowId.toString(), greeting.identity.toString())
            ) ?: 0
            rows > 0
        } catch (e: Exception) {
            MLog.e(TAG, "updateGreeting: ${e.message}")
            false
        }
    }

    private fun valuesOf(greeting: VoicemailContainer): ContentValues {
        val values = ContentValues()
        values.put("uid", greeting.uid)
        values.put("identity", greeting.identity)
        values.put("message_id", greeting.messageId)
        values.put("greeting_name", greeting.greetingName)
        values.put("attachment", greeting.attachment)
        values.put("create_time", greeting.createTime)
        values.put("duration", greeting.duration)
        values.put("deleted", greeting.deleted)
        values.put("read", greeting.read)
        values.put("active", greeting.isActive)
        values.put("type", greeting.type)
        return values
    }

    companion object {
        private const val TAG = "GreetingDatabase"
    }
}
