/*
 * Provides stateless helpers that turn a Bitmap into Base64 PNG text, inflate gzip bytes into a
 * UTF-8 string, and map a failed network call to a Resource.Error. Each function works only on its
 * arguments.
 */
package com.norrizo.android.common.utils

import android.graphics.Bitmap
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Base64
import java.util.zip.GZIPInputStream
import retrofit2.HttpException

object CommonUtils {
    /**
     * Converts Bitmap to Base64
     */
    fun convertBitMapToBase64(bmp: Bitmap): String? {
        val outputStream = ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream)

        val byteArray = outputStream.toByteArray()
        return Base64.getEncoder().encodeToString(byteArray)
    }

    /**
     * Decompresses gzip data into a string
     */
    fun decompressGzipData(byteArray: ByteArray): String {
        val inputStream = ByteArrayInputStream(byteArray)
        // The constructor reads the gzip header at once, so input that is not gzip throws here;
        // use closes the stream even if reading fails.
        val gzipInputStream = GZIPInputStream(inputStream)
        return gzipInputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    /**
     * Maps a failed request to an error resource; an HTTP 401 is thrown as AuthenticationException
     */
   public fun<T> resolveError(e: Exception): Resource.Error<T>{
        // A message is first chosen by exception type; for example, UnknownHostException gets "no
        // internet access!". An HttpException lands in the else branch and may be replaced below.
        var exception = when (e) {
            is SocketTimeoutException -> NetworkErrorException(errorMessage = "connection error!")
            is ConnectException -> NetworkErrorException(errorMessage = "no internet access!")
            is UnknownHostException -> NetworkErrorException(errorMessage = "no internet access!")
            else -> NetworkErrorException(errorMessage = "An unexpected error occurred, please try again ")
        }

        if (e is HttpException) {
            // Only codes 400, 401 and 502 change the result. Any other HTTP code keeps the generic
            // message, and 401 is thrown to the caller instead of being returned.
            when (e.code()) {
                400 -> exception = NetworkErrorException.parseException(e)
                401 -> throw AuthenticationException("authentication error!")
                502 -> exception = NetworkErrorException(e.code(), "internal error!")
            }
        }

        return Resource.Error(exception.localizedMessage,e)
    }

}
