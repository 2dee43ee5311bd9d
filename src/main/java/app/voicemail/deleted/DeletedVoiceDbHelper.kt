/*
 * Moves voicemail threads into and out of a deleted state through a DatabaseHelper that each
 * method builds from the application context. Deletion updates the listed records one at a time
 * and returns a pair; restoration makes one syncGreeting call. Both methods log exceptions instead
 * of throwing them.
 */
package app.voicemail.deleted

import android.app.Application
import app.vvm.DatabaseHelper
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import javax.inject.Inject

class DeletedVoiceDbHelper @Inject constructor(private val app: Application) {
    companion object {
        private const val logTag = "DeletedVoiceDbHelper"
    }

    /**
     * Returns the last record's update result plus a flag. An empty list gives (0, false). An
     * exception partway through sets the flag to false but keeps the result of the last completed
     * update.
     */
    fun deleteVoiceMailThreads(voiceMailList: List<MessageSingleThreadModel>): Pair<Int, Boolean> {
        MLog.i(logTag, "deleteVoiceMailThread fun is called")
        var result = 0
        var isVoiceMailDelete = false
        try {
            val databaseHelper = DatabaseHelper(app.applicationContext)
            for (voiceMailRecord in voiceMailList) {
                // 6 marks the voicemail thread as deleted
                result = databaseHelper.updateGreetingType(voiceMailRecord.uid.toString(), 6, voiceMailRecord.identity_id)
                isVoiceMailDelete = true
            }
        } catch (e: Exception) {
            MLog.e(logTag, " removeVoiceMailException :" + e.message + " ")
            isVoiceMailDelete = false
        }
        return Pair(result, isVoiceMailDelete)
    }

    /**
     * Passes type, uid and identity_id straight to syncGreeting; true means only that no exception
     * was thrown.
     */
    fun restoreDeletedVoiceMail(type: Int, uid: Long, identity_id: String?): Boolean {
        MLog.i(logTag, "restoreDeletedVoiceMail fun is called")
        return try {
            val databaseHelper = DatabaseHelper(app.applicationContext)
            databaseHelper.syncGreeting(type,uid,identity_id)
            true
        } catch (e: Exception) {
            MLog.e(logTag, " restoreDeletedVoiceMailException :" + e.message + " ")
            false
        }
    }
}
