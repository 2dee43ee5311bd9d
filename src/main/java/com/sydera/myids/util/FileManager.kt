/*
 * Puts data into the app's private storage in three ways. It decodes Base64 text line by line into
 * a file under the application data directory. It copies any stream into a file. It copies a
 * packaged asset into the files directory after passing it through an AES/CBC decrypting stream,
 * whose key and IV come from native methods. The path helpers dereference
 * MyIDsApplication.getActividad() with !!, so they need a current activity. Most failures are
 * logged and reported as an empty path, null or false rather than thrown.
 */
package com.sydera.myids.util

import android.util.Base64
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object FileManager {
    const val TAG = "FileManager"

    /**
     * Returns null instead of throwing when the file cannot be created, for example when its
     * directory is missing, so the caller must check for null.
     */
    private fun openOutputStream(path: String): FileOutputStream? {
        var fos: FileOutputStream?
        try {
            fos = FileOutputStream(path)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            fos = null
        }
        return fos
    }

    /**
     * Each line is decoded on its own with NO_WRAP, so every line must be complete Base64: a
     * 12-character line gives 9 bytes. A malformed line makes Base64.decode throw
     * IllegalArgumentException, which is not caught here. The method returns "" when the output
     * cannot be opened and the path otherwise.
     */
    fun base64DecodeStreamToFile2(inputStream: InputStream?, decodedFile: String): String {
        MLog.logInfoIfAllowed(TAG, "decodedFile: $decodedFile")
        val inR = InputStreamReader(inputStream)
        val br = BufferedReader(inR)
        val path: String = getDecodedFilePath(decodedFile)
        val fos: FileOutputStream? = openOutputStream(path)
        if (fos == null) {
            MLog.logWarning(TAG, "base64DecodeStreamToFile() - Failed to open File Output Stream: $path")
            return ""
        }

        try {
            var inputLine: String?
            do {
                // readLine drops the line terminator, so input split by LF or CRLF decodes the
                // same way.
                inputLine = br.readLine()
                if (inputLine != null) {
                    fos.write(Base64.decode(inputLine.toByteArray(Charsets.UTF_8), Base64.NO_WRAP))
                }
            } while (inputLine != null)
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return path
    }

    /**
     * Wraps the string as UTF-8 bytes so the stream version can do the work, so any newlines in
     * _in split it into separately decoded lines.
     */
    fun base64DecodeStringToFile(_in: String, decodedFile: String): String {
        val utf8Input = ByteArrayInputStream(_in.toByteArray(Charset.forName("UTF-8")))
        return base64DecodeStreamToFile2(utf8Input, decodedFile)
    }

    /**
     * Returns true only after every byte is written and the file is closed, and returns false,
     * with a log entry, on any IOException.
     */
    fun copyFile2(_in: InputStream, path: String?): Boolean {
        val outputStream = ByteArray(1024)
        var fos: FileOutputStream? = null

        try {
            fos = FileOutputStream(path)

            var read: Int
            // The also block stores the count before the test against -1 (end of stream), so 2500
            // input bytes are written as chunks of 1024, 1024 and 452.
            while (_in.read(outputStream).also { read = it } != -1) {
                fos.write(outputStream, 0, read)
            }

            fos.close()
            return true
        } catch (e: IOException) {
            MLog.logWarning(TAG, "copyFile() - Exception: $e")
            return false
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (ioe: IOException) {
                    MLog.logError(TAG, ioe.message)
                }
            }
        }
    }

    /**
     * Builds the path in applicationInfo.dataDir, not in filesDir as moveAssetToInternalStorage2
     * does. The !! throws NullPointerException when there is no current activity.
     */
    fun getDecodedFilePath(fileName: String): String {
        val actividad = MyIDsApplication.getActividad()
        val dataDir = actividad!!.applicationInfo.dataDir
        return "$dataDir/$fileName"
    }

    fun moveAssetToInternalStorage2(asset: String): String? {
        val actividad = MyIDsApplication.getActividad()
        // The asset name becomes a path under filesDir, so any folders in that name must already
        // exist for the copy to succeed.
        var dest: String? = actividad!!.filesDir.absolutePath + "/" + asset
        val am = actividad.assets

        try {
            val `is` = am.open(asset)
            // Nothing is decrypted here: the bytes are deciphered while copyFile2 reads from the
            // returned stream.
            val `is2` = decryptStream(`is`, methodThree(), methodTwo(), methodOne())
            if (`is2` != null && !copyFile2(`is2`, dest)) {
                dest = null
            }

            `is`.close()
        } catch (e: IOException) {
            MLog.logWarning(TAG, "moveAssetToInternalStorage() - Error opening asset: $asset   Exception: $e")
            // dest becomes null when the copy fails or an IOException is thrown here. If decryptStream returns
            // null, the copy is skipped and dest is still returned.
            dest = null
        }

        return dest
    }

    /**
     * Uses AES in CBC mode with PKCS5 padding. The key is the UTF-8 bytes of methodOne() and the
     * IV the UTF-8 bytes of methodTwo(). AES needs a 16-, 24- or 32-byte key and a 16-byte IV, or
     * init throws one of the exceptions caught below.
     */
    @Throws(FileNotFoundException::class)
    fun decryptStream(inputStream: InputStream?, bytes: ByteArray?, iv: String?, key: String?): InputStream? {
        try {
            val skeyspec = SecretKeySpec(this.methodOne().toByteArray(Charset.forName("UTF-8")), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, skeyspec, IvParameterSpec(this.methodTwo().toByteArray(Charset.forName("UTF-8"))))
            // The wrapper reads lazily, so a wrong key or corrupt data surfaces only while the
            // stream is read.
            return CipherInputStream(inputStream, cipher)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // Reached only after one of the caught setup exceptions has been printed.
        return null
    }

    /**
     * Calling any of these external methods throws UnsatisfiedLinkError unless a native library
     * implementing them has been loaded.
     */
    external fun methodOne(): String

    external fun methodThree(): ByteArray?

    external fun methodTwo(): String
}
