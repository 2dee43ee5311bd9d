/*
 * Re-encrypts greeting attachments under a renamed folder as a WorkManager job. doWork takes the
 * containers from queryGreetings. For each one whose attachment is set and not yet under a
 * "NorrizoVoiceMail" path, it decrypts the file, writes the plain bytes to the renamed path,
 * encrypts that file and only then stores the new path in the message row.
 */
package com.sydera.myids.vvm.services

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.vvm.datalayer.provider.VVMContentProvider
import com.sydera.myids.vvm.datalayer.provider.VoicemailContainer
import com.sydera.myids.vvm.domainlayer.util.EncryptUtil
import java.io.File

/**
 * WorkManager job that moves greeting attachments from NorrizoVVMGreetings to
 * NorrizoVoiceMailGreetings, re-encrypts them there and points each message row at the new file.
 */
class VoiceMailGreetingEncryptionMigration(val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    val logTag = "VoiceMailGreetingEncryptionMigration"

    private fun loadGreetings(context: Context) = queryGreetings(context)

    /**
     * Paths already holding "NorrizoVoiceMail" count as migrated, so a rerun skips them.
     */
    private fun isVoiceMailPath(path: String) = path.contains("NorrizoVoiceMail")


    /**
     * Writes the decrypted bytes to the renamed folder, e.g. ".../NorrizoVVMGreetings/g1" becomes
     * ".../NorrizoVoiceMailGreetings/g1". The returned path passes isVoiceMailPath.
     */
    private fun writeDecryptedGreeting(path: String, data: ByteArray): String {
        // If the path lacks "NorrizoVVMGreetings", replace leaves it unchanged, so the decrypted
        // bytes overwrite the source file and the returned path still fails isVoiceMailPath.
        val encryptedPath = path.replace("NorrizoVVMGreetings", "NorrizoVoiceMailGreetings")
        val voiceMailFile = File(encryptedPath)
        voiceMailFile.parentFile?.mkdirs()
        voiceMailFile.writeBytes(data)
        return encryptedPath
    }


    private fun updateAttachmentPath(rowId: Long, path: String) {

        val selection = "_id = ?"
        val selectionArgs = arrayOf(rowId.toString())

        val values = ContentValues()
        values.put("attachment", path)
        // Sets the attachment column on the row whose _id equals rowId; rows is 0 when no row
        // matches, and that is only logged.
        val rows: Int = context.contentResolver.update(
            VVMContentProvider.ContentUris2.messageUri,
            values,
            selection,
            selectionArgs
        )
        Log.d("VoicemailGreetingUpdate", "Rows updated: $rows")

    }

    private fun setAttachmentPath(rowId: Long, path: String) {
        updateAttachmentPath(rowId, path)
    }



    /**
     * getColumnIndex returns -1 for a column the cursor lacks; the annotation only silences lint's
     * warning about passing that value to the getters.
     */
    @SuppressLint("Range")
    fun queryGreetings(context: Context): List<VoicemailContainer> {
        var voicemailList = ArrayList<VoicemailContainer>()

        // Null projection, selection and sort order ask the provider for every column of every
        // message row; a null cursor yields an empty list.
        val cursor: Cursor? =
            context.contentResolver
                .query(
                    VVMContentProvider.ContentUris2.messageUri,
                    null,
                    null,
                    null,
                    null
                )

        if (cursor != null)
            // An empty cursor makes moveToFirst false, so the list comes back empty and doWork
            // succeeds without doing anything.
            if (cursor.moveToFirst()) {
                var vo = VoicemailContainer()
                vo.rowId = cursor.getLong(cursor.getColumnIndex("_id"))
                vo.attachment = cursor.getString(cursor.getColumnIndex("attachment"))
                MLog.d(
                    logTag,
                    "attachment" + cursor.getString(cursor.getColumnIndex("attachment"))
                )
                voicemailList.add(vo)
            }


        cursor?.close()
        MLog.i(logTag, "getGreetingUsingID and current identity is completed")
        return voicemailList
    }

    override suspend fun doWork(): Result {
        return try {
            /*Process Voice mail list*/
            val voiceMailList = loadGreetings(context = context)
            MLog.i(logTag, "Voice mail list ${voiceMailList.size}")
            voiceMailList.forEach { voiceMail ->
                //If not voice mail path and has path
                if (!(voiceMail.attachment?.let { isVoiceMailPath(it) } == true) && voiceMail.attachment != null) {
                    MLog.d(logTag, "Voice mail path ${voiceMail.attachment}")
                    val decryptedData = EncryptUtil.decryptFile(voiceMail.attachment, false).decryptedData
                    if (decryptedData != null) {
                        MLog.d(logTag, "Voice mail decrypted")
                        val newPath = writeDecryptedGreeting(voiceMail.attachment!!, decryptedData)
                        MLog.d(logTag, "Voice mail new path $newPath")
                        // The row is repointed only after the new file is encrypted; on failure
                        // the row keeps its old path, so the next run tries the item again.
                        if (EncryptUtil.encryptFile(newPath)) {
                            MLog.d(logTag, "Voice mail new path encryption success $newPath")
                            setAttachmentPath(voiceMail.rowId, newPath)
                        } else {
                            MLog.d(logTag, "Voice mail new path encryption failed")
                        }
                    } else {
                        MLog.d(
                            logTag,
                            "Voice mail decrypted failed"
                        )
                    }
                }
            }
            Result.success()
        } catch (ex: Exception) {
            ex.printStackTrace()
            Result.retry()

        }
    }

}
