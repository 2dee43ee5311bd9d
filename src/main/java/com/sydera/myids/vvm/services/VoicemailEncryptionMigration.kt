/*
 * Re-encrypts inbox voicemail files under a renamed folder as a WorkManager job. doWork takes the
 * list from VoiceMailHelper. For each entry with an attachment not yet under a "NorrizoVoiceMail"
 * path, it decrypts the file, writes the plain bytes to the new path and encrypts them there,
 * saving the new path only when that succeeds.
 */
package com.sydera.myids.vvm.services

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.messaging.util.helper.VoiceMailHelper
import com.sydera.myids.vvm.domainlayer.util.EncryptUtil
import java.io.File

/**
 * Same migration for inbox voicemails: "NorrizoVVMINBOX" paths move to "NorrizoVoiceMailINBOX", are
 * re-encrypted there and saved back through VoiceMailHelper.
 */
class VoicemailEncryptionMigration(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    val logTag = "VoicemailEncryptionMigration"

    private fun loadVoicemails() = VoiceMailHelper.getAllVoiceMails()

    /**
     * A path holding "NorrizoVoiceMail" is already migrated, so a rerun leaves it alone.
     */
    private fun isVoiceMailPath(path: String) = path.contains("NorrizoVoiceMail")


    private fun writeDecryptedVoicemail(path: String, data: ByteArray): String {
        // With no "NorrizoVVMINBOX" in the path, the result equals the input, so the decrypted
        // bytes overwrite the source file in place.
        val encryptedPath = path.replace("NorrizoVVMINBOX", "NorrizoVoiceMailINBOX")
        val voiceMailFile = File(encryptedPath)
        voiceMailFile.parentFile?.mkdirs()
        voiceMailFile.writeBytes(data)
        return encryptedPath
    }

    private fun updateVoicemailPath(id: Long, path: String) {
        VoiceMailHelper.saveVoiceMail(id, path)
    }

    override suspend fun doWork(): Result {
        return try {
            /*Process Voice mail list*/
            val voiceMailList = loadVoicemails()
            MLog.i(logTag, "Voice mail list ${voiceMailList.size}")
            voiceMailList.forEach { voiceMail ->
                //If not voice mail path and has path
                if (!(voiceMail.attachment?.let { isVoiceMailPath(it) } == true) && voiceMail.attachment != null) {
                    MLog.d(logTag, "Voice mail path ${voiceMail.attachment}")
                    val decryptedData = EncryptUtil.decryptFile(voiceMail.attachment, false).decryptedData
                    if (decryptedData != null) {
                        MLog.d(logTag, "Voice mail decrypted")
                        val newPath = writeDecryptedVoicemail(voiceMail.attachment!!, decryptedData)
                        MLog.d(logTag, "Voice mail new path $newPath")

                        val encryptedSuccess = EncryptUtil.encryptFile(newPath)

                        if (encryptedSuccess) {
                            MLog.d(logTag, "Voice mail new path encryption success $newPath")
                            updateVoicemailPath(voiceMail.id, newPath)
                        } else {
                            MLog.d(logTag, "Voice mail new path encryption failed")
                            // This covers the case above where no rename happened: newPath then is
                            // the original file, and deleting it would lose the voicemail, so only
                            // a separate copy is removed.
                            if (newPath != voiceMail.attachment) {
                                File(newPath).delete()
                            }
                        }
                    } else {
                        MLog.d(logTag, "Voice mail decrypted failed")
                    }
                }
            }
            Result.success()
        } catch (ex: Exception) {
            // Retrying is harmless for entries already saved, since their new paths pass
            // isVoiceMailPath and are skipped.
            ex.printStackTrace()
            Result.retry()
        }
    }
}
