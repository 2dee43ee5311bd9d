/*
 * Encrypts voicemail audio files in place and decrypts them into side files, using a FileCipher
 * built from BrandingLibrary.getKey(). Encryption first writes ENC_<name>, then deletes the plain
 * file, renames the encrypted copy to the original name and creates an empty <stem>.TMP marker
 * beside it. hasTempFile looks for that marker, so encryptVoicemails skips files already done.
 * decryptFile writes DEC_<name> next to the encrypted file, and encryptVoicemails and
 * clearDirectory delete such DEC_ files later. When no key is available, no cipher is built, so
 * encryptFile returns false and decryptFile returns no filename.
 */
package com.sydera.myids.vvm.domainlayer.util

import android.text.TextUtils
import com.norrizo.android.common.utils.BrandingLibrary
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.vvm.datalayer.pref.FileCipher
import voicemail.data.DecryptionData
import voicemail.data.DecryptionFileData
import java.io.File
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException

object EncryptUtil {
    var tag: String = "EncryptUtil"
    /**
     * Inbox folder under the parent of the app's files directory, ending in a separator.
     */
    private val inboxPath = MyIDsApplication.getAppContext()?.filesDir?.parentFile?.absolutePath + "/NorrizoVoiceMailINBOX/"

    private val greetingsPath = MyIDsApplication.getAppContext()?.filesDir?.parentFile?.absolutePath + "/NorrizoVoiceMailGreetings/"

    // Decrypts into DEC_<name> (with ENC_ removed) next to the source file
    fun decryptFile(filepath: String?, deleteEncrypted: Boolean = true): DecryptionFileData {
        var decryption: DecryptionData? = null
        var decryptedFilename: String? = null
        if (!TextUtils.isEmpty(filepath)) {
            // With no key, cipher stays null, so decryption stays null and the result has no
            // filename.
            val myKey: String? = BrandingLibrary.getKey()
            var cipher: FileCipher? = null
            if (myKey != null) {
                cipher = FileCipher(myKey)
            }
            val file = filepath?.let { File(it) }

            // Example: /v/ENC_Voicemail7.mp3 first becomes /v/DEC_ENC_Voicemail7.mp3 and then
            // /v/DEC_Voicemail7.mp3. The replace runs on the whole path, so an ENC_ inside a
            // folder name is removed as well.
            decryptedFilename = (file?.parent + File.separator + "DEC_" + file?.name).replace("ENC_", "")
            val tempFile = File(decryptedFilename)
            // Output left from an earlier run is deleted, so processFile starts without an
            // existing target.
            if (tempFile.exists()) {
                tempFile.delete()
            }
            try {
                if (cipher != null) {
                    // deleteEncrypted is passed through unchanged; processFile decides what it
                    // removes.
                    decryption = cipher.processFile(filepath, decryptedFilename, deleteEncrypted)
                }
                // No result or a zero size means nothing was decrypted, so no filename is reported. Bytes and
                // filename in the result may both be null.
                if (decryption == null || decryption?.decryptedSize == 0) {
                    decryptedFilename = null
                }
            } catch (nope: NoSuchPaddingException) {
                // Only this catch keeps the computed filename in the result; the other three set
                // it to null.
                MLog.e(tag, "Exception :${nope.message}")
            } catch (nsae: NoSuchAlgorithmException) {
                MLog.e(tag, "Exception :${nsae.message}")
                decryptedFilename = null
            } catch (ike: InvalidKeyException) {
                MLog.e(tag, "Exception :${ike.message}")
                decryptedFilename = null
            } catch (ioe: IOException) {
                MLog.e(tag, "Exception :${ioe.message}")
                decryptedFilename = null
            }
        }
        // The bytes come from the decryption result even when a zero size has cleared the
        // filename.
        return DecryptionFileData(decryption?.decryptedData, decryptedFilename)
    }

    // Encrypts the Voicemail files of the directory that have no temp file yet and returns their count
    fun encryptVoicemails(filepath: String): Int {
        var count = 0

        if (!TextUtils.isEmpty(filepath)) {
            val dir = File(filepath)
            val filenames = dir.list()

            if (filenames != null && filenames.isNotEmpty()) {
                // Example: a folder holds Voicemail1.mp3, Voicemail1.TMP and DEC_Voicemail2.mp3.
                // Both Voicemail1 entries are skipped because the marker exists, the DEC_ file is
                // deleted, and 0 is returned.
                for (i in filenames.indices) {
                    // Only process VoiceMails
                    if (filenames[i].startsWith("Voicemail")) {
                        val fileToEncrypt = filepath + File.separator + filenames[i]
                        if (!hasTempFile(fileToEncrypt)) {
                            MLog.i(tag, "Encrypting voicemail: " + filenames[i])
                            encryptFile(fileToEncrypt)
                            // The count goes up for every attempt, whatever encryptFile returns.
                            count++
                        }
                    } else if (filenames[i].startsWith("DEC_")) {
                        // Delete any zombie (lingering) DEC_ files
                        val zombie = filepath + File.separator + filenames[i]
                        val zombieFile = File(zombie)
                        if (zombieFile.exists()) {
                            zombieFile.delete()
                        }
                    }
                }
            }
        }

        return count
    }

    /**
     * The result becomes true once the cipher reports more than one byte. If the rename then
     * succeeds, the result is replaced by that of reserveTempFile; if the ENC_ file is missing or
     * the rename fails, it stays true.
     */
    fun encryptFile(filepath: String): Boolean {
        var success = false
        if (!TextUtils.isEmpty(filepath)) {
            // With no key, bytes stays null and the method returns false.
            val myKey: String? = BrandingLibrary.getKey()
            var cipher: FileCipher? = null
            if (myKey != null) {
                cipher = FileCipher(myKey)
            }

            var bytes: Int? = null
            if (TextUtils.isEmpty(filepath)) {
                return false
            }

            val originalFile = File(filepath)
            val parent = originalFile.parent
            val filename = originalFile.name

            try {
                // A path with no parent folder is skipped, and the method returns false.
                if (parent != null) {
                    // Example: /v/Voicemail7.mp3 is encrypted into /v/ENC_Voicemail7.mp3.
                    val encryptedFilename = parent + File.separator + "ENC_" + filename

                    if (cipher != null) {
                        bytes = cipher.encryptFile(filepath, encryptedFilename)
                    }

                    // A reported count of 0 or 1 byte counts as failure, and the plain file is
                    // left alone.
                    if (bytes != null && bytes > 1) {
                        success = true

                        // DEL Regular InboxFiles and instead add placeholder files (TMP)
                        val plainText = File(filepath)
                        if (plainText.exists()) {
                            plainText.delete()
                        }

                        val fileNameEnc = File(encryptedFilename)
                        if (fileNameEnc.exists()) {
                            if (fileNameEnc.renameTo(plainText)) {
                                // Store empty TEMP file to act as a flag to indicate the file is already encrypted
                                success = reserveTempFile(encryptedFilename)
                            } else {
                                MLog.e(tag, "Encrypted file could not be renamed.  Filename: $filepath")
                            }
                        }
                    }
                }
            } catch (nope: NoSuchPaddingException) {
                MLog.e(tag, "Exception :${nope.message}")
            } catch (nsae: NoSuchAlgorithmException) {
                MLog.e(tag, "Exception :${nsae.message}")
            } catch (ike: InvalidKeyException) {
                MLog.e(tag, "Exception :${ike.message}")
            } catch (ioe: IOException) {
                MLog.e(tag, "Exception :${ioe.message}")
            }
        }
        return success
    }

    /**
     * Returns the result of createNewFile, so a marker that already exists gives false. The folder
     * is logged even when creation throws.
     */
    private fun reserveTempFile(encryptedFilename: String?): Boolean {
        // TEMP file to act as a flag to indicate the file is already encrypted
        var created = false
        if (!TextUtils.isEmpty(encryptedFilename)) {
            // "ENC_Voicemail12345.mp3"  --  "Voicemail12345.TMP"
            val tmpFile = encryptedFilename?.let { File(it) }
            val greetingsPath: String? = tmpFile?.parent
            val encryptedName: String? = tmpFile?.name
            // The stem ends at the first dot. A name with no dot makes indexOf return -1, and
            // substring then throws an exception that this method does not catch.
            val tmpName = encryptedName?.substring(0, encryptedName.indexOf("."))
            // The replace also strips ENC_ from anywhere in the folder path.
            val tmpFilename = (greetingsPath + File.separator + tmpName + ".TMP").replace("ENC_", "")

            val tempFile = File(tmpFilename)
            created = try {
                tempFile.createNewFile()
            } catch (e: IOException) {
                MLog.e(tag, "Exception :${e.message}")
                false
            }
            encryptedFilename?.let { File(it).parent }?.let { logDirectory(it) }
        }

        return created
    }

    // Deletes the .TMP files of the directory
    fun deleteTempFiles(filepath: String) {
        if (!TextUtils.isEmpty(filepath)) {
            val dir = listFiles2(filepath)
            var filename: String

            if (dir != null && dir.isNotEmpty()) {
                for (i in dir.indices) {
                    filename = dir[i].name
                    // This match is case-sensitive, so a .tmp file stays; hasTempFile, by
                    // contrast, ignores case.
                    if (filename.endsWith(".TMP")) {
                        dir[i].delete()
                    }
                }
                // The folder is logged only when it had entries.
                logDirectory(filepath)
            }
        }
    }

    /**
     * Returns null for an empty path. listFiles also gives null when the path is not a readable
     * directory, and callers treat both cases like an empty folder.
     */
    private fun listFiles2(filepath: String?): Array<File>? {
        var files: Array<File>? = null
        if (!TextUtils.isEmpty(filepath)) {
            val dir = filepath?.let { File(it) }
            files = dir?.listFiles()
        }
        return files
    }

    /**
     * Removes DEC_ side files and .TMP markers but keeps the encrypted Voicemail files. Without
     * their markers, a later encryptVoicemails run on this folder sees those files as not yet
     * encrypted and processes them again.
     */
    fun clearDirectory(directory: String) {
        if (!TextUtils.isEmpty(directory)) {
            val dir = listFiles2(directory)
            var filename: String

            if (dir != null && dir.isNotEmpty()) {
                for (i in dir.indices) {
                    filename = dir[i].name

                    // delete DEC_ and TMP files
                    if (filename.startsWith("DEC_") || filename.endsWith(".TMP")) {
                        dir[i].delete()
                    }
                }
                logDirectory(directory)
            }
        }
    }

    /**
     * Looks in the file's own folder for <stem>.TMP, where the stem is the name up to its first
     * dot. No ENC_ is stripped, so it expects the plain name. Matching is by suffix and ignores
     * case: for /v/Voicemail7.mp3, both Voicemail7.TMP and OldVoicemail7.tmp count.
     */
    fun hasTempFile(filenameEncrypted: String?): Boolean {
        var found = false
        if (!TextUtils.isEmpty(filenameEncrypted)) {
            val tmpFile = filenameEncrypted?.let { File(it) }
            val greetingPath: String? = tmpFile?.parent
            val encryptedName: String? = tmpFile?.name
            val tmpName = encryptedName?.substring(0, encryptedName.indexOf("."))
            val tmpFilename = "$tmpName.TMP"

            val dir = greetingPath?.let { File(it) }
            val files = dir?.list()
            if (files != null && files.isNotEmpty()) {
                for (i in files.indices) {
                    if (files[i].endsWith(tmpFilename, true)) {
                        found = true
                        break
                    }
                }
            }
        }
        return found
    }

    /**
     * Logs one debug line per entry with its size. If an entry vanishes between the listing and
     * the check, it gets a warning and size 0. An empty folder logs nothing.
     */
    fun logDirectory(path: String) {
        if (!TextUtils.isEmpty(path)) {
            var location = "Inbox"
            val dir = File(path)
            var filename: String
            val filenames = dir.list()
            if (filenames != null) {
                if (filenames.isNotEmpty()) {
                    // The Trash check runs first, so a path containing both words is labelled
                    // Trash.
                    if (path.contains("NorrizoVoiceMailTrash")) {
                        location = "Trash"
                    } else if (path.contains("Greetings")) {
                        location = "Greetings"
                    }

                    MLog.d(tag, "----------------- VOICE MAIL FILES: $location --------------------")
                    for (i in filenames.indices) {
                        filename = path + File.separator + filenames[i]
                        val file = File(filename)
                        var size: Long = 0
                        if (file.exists()) {
                            size = file.length()
                        } else {
                            MLog.w(tag, "FILE DOES NOT EXIST: " + filenames[i])
                        }
                        MLog.d(tag, "${filenames[i]}  size: $size")
                    }
                }
            }
        }
    }
}
