/*
 * Derives an AES-256 key from a string with SHA-256 and uses it to encrypt and decrypt strings and
 * files. Strings go through AES/GCM and Base64. encryptFile reads files in 1024-byte pieces,
 * sealing each as its own GCM message, and processFile reverses that in 1040-byte reads, or
 * decrypts CBC chunks with a zero IV when isPremium is false. All GCM calls share the iv property,
 * which starts as the key string's own bytes. Chunk and string methods log cipher errors and
 * return null, while file open, read and write errors propagate to the caller.
 */
package com.sydera.myids.vvm.datalayer.pref

import android.util.Base64
import com.norrizo.android.common.utils.MLog
import voicemail.data.DecryptionData
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/*
   file encryption and decryption using a key
   uses derive function to derive key bytes from a given key
   support for GCM and CBC
   file handling support for encryption & decryption
*/
class FileCipher(private val key: String) {

    private val logTag = "Cryptography"

    // Defaults to the key bytes
    var iv: ByteArray = getKeyBytes()

    companion object {
        // ivLength only feeds tagLengthBits: 16 × 8 = 128 bits, so every GCM output is 16 bytes
        // longer than its input.
        const val ivLength = 16

        //GCM requires 16 byte tag
        const val tagLengthBits = ivLength * 8

        // Constants used in key derivation
        private const val digestAlgorithm: String = "SHA-256"
        private const val charsetName: String = "UTF-8"

        // Constants used in encryption transformation
        private const val transformation: String = "AES/GCM/NoPadding"

        // Constants for CbcBytes
        private val zeroIv: ByteArray = ByteArray(16) { 0 }

        // Cache the key
        private var cachedKeySpec: SecretKeySpec? = null
    }

    /*
       Key Derivation method
       Derive from the key given as input
    */
    @Throws(NoSuchAlgorithmException::class, UnsupportedEncodingException::class)
    private fun deriveKeySpec(): SecretKeySpec? {
        // The key string's UTF-8 bytes are hashed with SHA-256, which gives 32 bytes, so the AES
        // key is 256 bits whatever the string's length.
        val digest: MessageDigest = MessageDigest.getInstance(digestAlgorithm)
        val bytes: ByteArray = key.toByteArray(charset(charsetName))
        digest.update(bytes, 0, bytes.size)
        val key: ByteArray = digest.digest()

        // The digest is recomputed on every call, but a spec is only built while cachedKeySpec is
        // null; after that the cached spec is returned.
        if (cachedKeySpec == null) {
            cachedKeySpec = SecretKeySpec(key, "AES")
        }

        return cachedKeySpec
    }


    // Decrypt AES256-GCM bytes with the given key and iv
    @Throws(GeneralSecurityException::class)
    fun decryptGcmWithSpec(keySpec: SecretKeySpec?, iv: ByteArray?, encryptedBytes: ByteArray?): ByteArray {
        // Unlike the other decrypt methods, this one lets failures, including a tag mismatch,
        // propagate; decryptString relies on it throwing.
        val cipher: Cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.DECRYPT_MODE, keySpec, GCMParameterSpec(tagLengthBits, iv))
        return cipher.doFinal(encryptedBytes)
    }


    /********************************* GCM ************************************/
    // iv defaults to getKeyBytes()

    // Decrypt AES256-GCM bytes and return a Byte Array
    // We are reading in chunks of 1024 bytes = 1040 ciphertext bytes with tags
    @Throws(UnsupportedEncodingException::class, NoSuchProviderException::class)
    fun decryptGcmBytes(bytes: ByteArray?, length: Int): ByteArray? {
        // Each cipher failure caught below is logged and turned into null. An AEADBadTagException
        // from a wrong key, a wrong iv or altered data is a BadPaddingException, so it lands in
        // that branch.
        lateinit var plainBytes: ByteArray

        try {
            val keySpec: SecretKeySpec? = deriveKeySpec()
            val cipher: Cipher = Cipher.getInstance(transformation)
            // Each call builds and initialises a new Cipher with the current iv. Every chunk is
            // therefore decrypted on its own and must have been sealed on its own with the same
            // iv.
            cipher.init(Cipher.DECRYPT_MODE, keySpec, GCMParameterSpec(tagLengthBits, iv))
            // Only the first length bytes are used, which lets processFile pass its reused
            // 1040-byte buffer on a short final read.
            plainBytes = cipher.doFinal(bytes, 0, length)

        }catch (e: InvalidKeyException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: NoSuchAlgorithmException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: NoSuchPaddingException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: IllegalStateException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: IllegalBlockSizeException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: BadPaddingException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: InvalidAlgorithmParameterException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }

        return plainBytes
    }

    /* File Cipher
       processes a file of bytes, GCM when isPremium is set and CBC otherwise
       returns the decrypted data (only the last chunk for premium files) and the total decrypted size
    */
    @Throws(IOException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class, InvalidKeyException::class)
    fun processFile(inputFilePath: String?, outputFilePath: String?, isPremium: Boolean):DecryptionData{

        val inputStream = FileInputStream(File(inputFilePath))
        val outputStream = FileOutputStream(outputFilePath)

        var size = 0
        // 1040 matches encryptFile's output of a 1024-byte plain chunk plus the 16-byte GCM tag.
        // For CBC, PKCS5 adds a full 16-byte block when the input is a multiple of 16, giving the
        // same size.
        val bytes = ByteArray(1040)
        var read: Int
        var decryptedBytes: ByteArray? = null
        // Only CBC output is accumulated in memory; for premium files only the most recent chunk
        // is kept.
        var existingBytes: ByteArrayOutputStream? = if (!isPremium) ByteArrayOutputStream() else null


        // read returns -1 at end of file, which ends the loop; an empty input file runs no
        // iterations and yields size 0.
        while (inputStream.read(bytes).also { read = it } >= 0){
            try {

                decryptedBytes = if (isPremium) decryptGcmBytes(bytes, read) else decryptCbcBytes(bytes, read)

                // A chunk that fails to decrypt is skipped: nothing is written, size does not
                // grow, and the loop goes on with the next chunk.
                if (decryptedBytes != null) {
                    /* Write incrementally */
                    outputStream.write(decryptedBytes!!)

                    /* For regular files, keep all decrypted bytes */
                    if(!isPremium && existingBytes != null) {
                        existingBytes?.write(decryptedBytes!!)
                    }
                    size += decryptedBytes!!.size
                }
            }catch (e: NoSuchProviderException){
                MLog.e(logTag, "Exception :"+e.message)
            }
        }

        inputStream.close()
        outputStream.close()

        // For premium files this is the last chunk's plaintext, or null if that chunk failed; for
        // CBC it is everything that was written to the output file.
        val fileData = if(!isPremium) existingBytes?.toByteArray() else decryptedBytes
        existingBytes?.close()
        return DecryptionData(fileData, size)
    }

    // Encrypts a string with AES256-GCM and returns it Base64 encoded; decryptString reverses it
    fun encrypt(input: String?): String? {
        var ret: String? = null
        try {
            val keySpec: SecretKeySpec? = deriveKeySpec()
            val cipher: Cipher = Cipher.getInstance(transformation)
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, GCMParameterSpec(tagLengthBits, iv))
            // NO_WRAP leaves no line breaks in the Base64 text, and decryptString decodes it with
            // the same flag.
            ret = Base64.encodeToString(cipher.doFinal(input?.toByteArray(Charset.forName(charsetName))),
                Base64.NO_WRAP)
        }catch (e: Exception){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }
        return ret
    }

    /**
     * Any failure, from bad Base64 to a tag mismatch, is logged and returns null rather than
     * throwing.
     */
    fun decryptString(input: String?): String? {
        var ret: String? = null
        try {
            val keySpec: SecretKeySpec? = deriveKeySpec()
            ret = String(decryptGcmWithSpec(keySpec, iv, Base64.decode(input, Base64.NO_WRAP)),
                Charset.forName(charsetName))
        }catch (e: UnsupportedEncodingException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: NoSuchAlgorithmException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: GeneralSecurityException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: Exception){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }
        return ret
    }


    /********************************* CBC ************************************/
    // Decrypt AES256-CBC bytes and return a byte array
    // We are reading in chunks of 1024 bytes = 1040 ciphertext bytes with padding
    @Throws(UnsupportedEncodingException::class, NoSuchProviderException::class)
    fun decryptCbcBytes(bytes: ByteArray?, length: Int): ByteArray? {
        lateinit var plainBytes: ByteArray

        try {
            val keySpec: SecretKeySpec? = deriveKeySpec()
            // CBC always starts from zeroIv rather than the iv property, and each chunk is
            // decrypted independently with its own padding.
            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(zeroIv))
            plainBytes = cipher.doFinal(bytes, 0, length)

        }catch (e: InvalidKeyException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: NoSuchAlgorithmException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: NoSuchPaddingException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: IllegalStateException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: IllegalBlockSizeException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: BadPaddingException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: InvalidAlgorithmParameterException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }

        return plainBytes
    }


    /********************************** Encryption ***************************/
    // iv defaults to getKeyBytes()

    @Throws(UnsupportedEncodingException::class, NoSuchProviderException::class)
    fun encryptGcmBytes(bytes: ByteArray?, length: Int): ByteArray? {
        // Uses the same per-call Cipher setup as decryptGcmBytes, so each chunk is sealed
        // independently with the shared iv and comes out 16 bytes longer.
        lateinit var outputBytes: ByteArray
        try {
            val keySpec: SecretKeySpec? = deriveKeySpec()
            val cipher: Cipher = Cipher.getInstance(transformation)
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, GCMParameterSpec(tagLengthBits, iv))
            outputBytes = cipher.doFinal(bytes, 0, length)

        }catch (e: InvalidKeyException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: NoSuchAlgorithmException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: NoSuchPaddingException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: IllegalStateException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: IllegalBlockSizeException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: BadPaddingException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }catch (e: InvalidAlgorithmParameterException){
            MLog.e(logTag, "Exception :"+e.message)
            return null
        }

        return outputBytes
    }

    // Encrypt a file given plainfile path and ciphertextfile path - Returns the size of the file
    @Throws(NoSuchPaddingException::class, NoSuchAlgorithmException::class, InvalidKeyException::class, IOException::class)
    fun encryptFile(plainFilePath: String?, cipherFilePath: String?): Int {
        val inputStream = FileInputStream(plainFilePath)
        val outputStream = FileOutputStream(cipherFilePath)
        // Example, when each read fills the buffer: a 2500-byte file is read as 1024, 1024 and 452
        // bytes, written as 1040, 1040 and 468, and 2548 is returned.
        val bytes = ByteArray(1024)
        var read: Int
        var size = 0
        var encryptionResult: ByteArray? = null

        while (inputStream.read(bytes).also { read = it } >= 0) {

            try {
                encryptionResult = encryptGcmBytes(bytes, read)
            }catch (e: NoSuchProviderException){
                MLog.e(logTag, "Exception :"+e.message)
            }

            // The returned count is the number of ciphertext bytes written, tags included, not the
            // size of the plain file.
            size += encryptionResult!!.size
            outputStream.write(encryptionResult)
        }

        inputStream.close()
        outputStream.close()

        return size
    }

    /**
     * Used as the initial iv, so by default the IV length equals the UTF-8 byte length of key;
     * assigning iv changes it for every later GCM call.
     */
    fun getKeyBytes(): ByteArray {
        return key.toByteArray(charset(charsetName))
    }

}
