/*
 * Creates an empty, timestamped JPEG file in a photos folder under the app's internal files
 * directory and returns a FileProvider content URI for it. The companion object holds a shared log
 * tag, an enabled flag and the constants that callers use. createPhotoUri calls createPhotoFile
 * and then asks FileProvider for a URI, using an authority built from the package name. A null
 * context or any exception along that path gives null instead of a URI.
 */
package com.sydera.myids.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.norrizo.android.common.utils.MLog
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

class PhotoFileManager {
    private fun getFilesDirectory(context: Context): File {
        return context.filesDir
    }
    /**
     * Writes each child's absolute path to the debug log; a path that is not a directory logs one
     * line and returns.
     */
    private fun logFiles(parent: File) {
        if (!parent.isDirectory) {
            MLog.d(currentTag, "Not a folder, exiting")
            return
        }
        for (childFile in parent.listFiles()!!) {
            MLog.d(currentTag, "file: "+childFile.absolutePath)
        }
    }

    companion object {
        var currentTag = "XXX"

        private var enabled = false

        const val PHOTO_REQUEST_CODE = 1003

        const val PHOTOS_FOLDER_NAME = "ExamplePhotos"

        private const val PHOTOS_DIR = "photos"

        /**
         * The enabled flag is only read here and only written through setEnabled.
         */
        fun checkEnabled(): Boolean {
            return enabled
        }

        @Throws(IOException::class)
        fun createPhotoUri(context: Context?): Uri? {
            // A null context returns null without touching storage.
            if (context != null) {
                try {
                    val filePath = createPhotoFile(context)
                    MLog.w(currentTag, "failed to create directory in internal storage")
                    val authority: String = context.applicationContext.packageName + ".my.package.name.provider"
                    // FileProvider.getUriForFile throws IllegalArgumentException when the file is
                    // outside the paths configured for that authority, and the catch below turns
                    // that into a null result.
                    return FileProvider.getUriForFile(context, authority, filePath)
                } catch (e: Exception) {
                    MLog.e(currentTag, "getPhotoFile exception : ${e.message}")
                }
            }
            return null
        }

        @Throws(IOException::class)
        private fun createPhotoFile(context: Context) : File {
            // mkdir creates only this one folder level, which is enough because the parent is the
            // app's files directory.
            val path = File(context.filesDir, PHOTOS_DIR)
            if (!path.exists()) {
                MLog.d(currentTag, "Creating directory now")
                val res = path.mkdir()
                MLog.d(currentTag, "$res")
            }
            // Names have one-second resolution, so two calls within the same second resolve to the
            // same IMG_<timestamp>.jpg name.
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val file = File(path, "IMG_$timestamp.jpg")
            // An existing file is returned as it is and its contents are not cleared.
            if (file.exists()) {
                MLog.d(currentTag, "file exists: ${file.absolutePath}, uri: ${Uri.fromFile(file)}")
            } else {
                MLog.d(currentTag, "file doesn't exist ")
                val res = file.createNewFile()
                MLog.d(currentTag, "$res")
            }
            return file
        }
        /**
         * Builds the same name pattern inside the given parent, but creates nothing on disk.
         */
        private fun newFileIn(parent: File): File {
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val fileName = "IMG_" + timeStamp + ".jpg"
            return File(parent.path + File.separator + fileName)
        }

        fun randomId(): String {
            return UUID.randomUUID().toString()
        }

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }
    }
}
