package com.sydera.myids.messaging.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.MimeTypeMap
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Files of picture messages and contact photos: where they are written, how a picture is stored
 * and read back, and which message data type a picture has (2 for a still image, 3 for a GIF).
 */
class BitmapFileWriter {

    /** A new, empty file for a picture in the app's picture folder. */
    fun createImageFile(name: String?, isGif: Boolean): File {
        val folder = pictureFolder(MyIDsApplication.getAppContext())
        return File(folder, fileName(name, isGif))
    }

    /** A new, empty file in the cache, for a picture that is only passed on. */
    fun createTempFile(name: String?, isGif: Boolean): File? {
        val cache = MyIDsApplication.getAppContext()?.cacheDir ?: return null
        return File(cache, fileName(name, isGif))
    }

    /** Writes the bitmap (PNG for a GIF name, JPEG otherwise) and returns the file, null on failure. */
    fun saveBitmapToFile(context: Context?, bitmap: Bitmap, name: String?, isGif: Boolean): File? {
        val file = File(pictureFolder(context), fileName(name, isGif))
        return try {
            val written = FileOutputStream(file).use {
                bitmap.compress(if (isGif) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it)
            }
            if (written) file else { file.delete(); null }
        } catch (e: Exception) {
            MLog.e(TAG, "saveBitmapToFile: ${e.message}")
            null
        }
    }

    /** Writes the bytes as they are (a GIF keeps all its frames). */
    fun saveBytesToFile(context: Context?, bytes: ByteArray, name: String?, isGif: Boolean): File? {
        val file = File(pictureFolder(context), fileName(name, isGif))
        return try {
            file.writeBytes(bytes)
            file
        } catch (e: Exception) {
            MLog.e(TAG, "saveBytesToFile: ${e.message}")
            null
        }
    }

    fun getImageSizeMb(stream: InputStream?): Double {
        if (stream == null) return 0.0
        var total = 0L
        val buffer = ByteArray(BUFFER_SIZE)
        while (true) {
            val read = stream.read(buffer)
            if (read < 0) break
            total += read
        }
        return total / BYTES_PER_MB
    }

    fun decodeBitmap(context: Context, uri: Uri): Bitmap? = loadBitmap(context, uri)

    fun loadBitmap(context: Context, uri: Uri?): Bitmap? {
        if (uri == null) return null
        return try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            MLog.e(TAG, "loadBitmap: ${e.message}")
            null
        }
    }

    /** Deletes the stored pictures (an EMM wipe); true when none is left. */
    fun isDataWiped(): Boolean {
        val folder = pictureFolder(MyIDsApplication.getAppContext())
        return folder.deleteRecursively() || !folder.exists()
    }

    private fun pictureFolder(context: Context?): File {
        val base = (context ?: MyIDsApplication.getAppContext())?.filesDir
        val folder = File(base, FOLDER)
        if (!folder.exists()) folder.mkdirs()
        return folder
    }

    private fun fileName(name: String?, isGif: Boolean): String =
        (name ?: "IMG_${System.currentTimeMillis()}") + if (isGif) ".gif" else ".jpg"

    companion object {
        private const val TAG = "BitmapFileWriter"
        private const val FOLDER = "MessageImages"
        private const val JPEG_QUALITY = 90
        private const val BUFFER_SIZE = 8192
        private const val BYTES_PER_MB = 1024.0 * 1024.0
        const val DATA_TYPE_IMAGE = 2
        const val DATA_TYPE_GIF = 3
        private const val GIF_MIME = "image/gif"
        private const val JPEG_MIME = "image/jpeg"

        /** Mime types a message box takes from the keyboard or the clipboard. */
        val supportedMimeTypes: Array<String> = arrayOf("image/*")

        @Volatile
        private var writer: BitmapFileWriter? = null

        @Synchronized
        fun getInstance(): BitmapFileWriter? {
            if (writer == null) writer = BitmapFileWriter()
            return writer
        }

        fun instance(): BitmapFileWriter? = getInstance()

        fun getMimeTypes(): Array<String> = supportedMimeTypes

        fun getUriFromPath(path: String?): Uri? = if (path.isNullOrEmpty()) null else Uri.fromFile(File(path))

        fun uriForPath(path: String?): Uri? = getUriFromPath(path)

        /** 3 for a GIF, 2 for any other picture. */
        fun getImageType(uri: Uri?): Int = getType(uri?.toString())

        fun getImageType(path: String?): Int = getType(path)

        fun getType(path: String?): Int {
            val extension = MimeTypeMap.getFileExtensionFromUrl(path ?: "").lowercase()
            return if (extension == "gif" || path?.lowercase()?.endsWith(".gif") == true) DATA_TYPE_GIF else DATA_TYPE_IMAGE
        }

        fun getDataType(path: String?): Int = getType(path)

        /** Data type of a received picture from its content type. */
        fun dataTypeFor(contentType: String?): Int =
            if (GIF_MIME.equals(contentType, ignoreCase = true)) DATA_TYPE_GIF else DATA_TYPE_IMAGE

        /** Content type a picture is sent with. */
        fun getContentTypeFor(dataType: Int): String = if (dataType == DATA_TYPE_GIF) GIF_MIME else JPEG_MIME
    }
}
