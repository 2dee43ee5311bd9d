/*
 * Turns a content Uri into a Bitmap by opening a stream through the given ContentResolver and
 * decoding it.
 */
package com.sydera.myids.addeditcontact.domainlayer.usecase

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.norrizo.android.common.utils.MLog
import javax.inject.Inject

class SaveImageBitmapIntoFileUseCase @Inject constructor() {


    companion object {
        private const val TAG = "SaveImageBitmapIntoFile"
    }

    /**
     * Returns null when the stream cannot be opened or decoding fails. Any exception is logged at
     * info level and is not rethrown, and use closes the stream either way.
     */
    fun uriToBitmap(uri: Uri, contentResolver: ContentResolver): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val inputStream = contentResolver.openInputStream(uri)
            inputStream?.use { bitmap = BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            MLog.i(TAG, "error while converting URI to bitmap  :; " + e.message)
        }
        return bitmap
    }
}
