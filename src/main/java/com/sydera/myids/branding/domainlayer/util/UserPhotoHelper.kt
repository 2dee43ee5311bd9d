/*
 * Imports a user photo from a content Uri, saves the full image and a size-limited thumbnail as
 * PNG files in the app's data directory, and shows the thumbnail in an ImageView. loadPhotoInto
 * starts AsyncPhotoLoader, which hides the view in onPreExecute. In doInBackground it runs
 * writeScaledPhoto and then decodes the saved thumbnail file, and in onPostExecute it sets the
 * bitmap and shows the view. Both files have fixed names, so each import replaces the previous
 * one.
 */
package com.sydera.myids.branding.domainlayer.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import com.sydera.myids.branding.domainlayer.services.BackgroundTask
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.roundToInt

@StabilityInferred(parameters = 1)
object UserPhotoHelper {
    private const val PHOTO_FILE_NAME: String = "UserPhoto"
    const val THUMB_FILE_NAME: String = "UserPhotoThumb"
    const val THUMB_WIDTH: Int = 80
    const val THUMB_HEIGHT: Int = 80
    /**
     * Converts dp to whole pixels using the system display density over the 160 dpi baseline: 80
     * dp at 480 dpi gives 80 * 3 = 240 px.
     */
    private fun scaleDpToPixels(dp: Float): Float {
        return ((
            (dp * (Resources.getSystem().displayMetrics.densityDpi
                .toFloat() / DisplayMetrics.DENSITY_DEFAULT))
        ).roundToInt().toFloat())
    }

    /**
     * Stretches the image to exactly width by height, scaling each axis on its own, so aspect
     * ratio is not kept: a 1000x500 image with a 240x240 target scales by 0.24 and 0.48. The
     * source bitmap is recycled, so callers must not use it afterwards.
     */
    private fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap? {
        val orgWidth = bitmap.width
        val orgHeight = bitmap.height
        if (orgWidth == 0 || orgHeight == 0) return null
        val matrix = Matrix()
        matrix.postScale(width.toFloat() / orgWidth, height.toFloat() / orgHeight)
        val thumb =
            Bitmap.createBitmap(bitmap, 0, 0, orgWidth, orgHeight, matrix, false)
        bitmap.recycle()
        return thumb
    }

    /**
     * Null or empty paths, as returned by a failed writeScaledPhoto, give null without touching
     * the file system.
     */
    private fun decodeBitmapFile(photoFile: String?): Bitmap? {
        if (photoFile == null || photoFile.length == 0) return null
        return BitmapFactory.decodeFile(photoFile)
    }

    private fun writeScaledPhoto(
        context: Context,
        uri: Uri?,
        width: Int,
        height: Int
    ): String? {
        if (uri == null || uri.toString().length == 0) return null
        var photoStream: InputStream? = null
        try {
            photoStream = context.contentResolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // If opening failed, the stream is null, decodeStream returns null, and the method returns
        // null below.
        val photo = BitmapFactory.decodeStream(photoStream)
        if (photoStream != null) {
            try {
                photoStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        if (photo == null) return null
        val photoFileName = context.applicationInfo.dataDir + "/" + PHOTO_FILE_NAME
        val thumbFileName = context.applicationInfo.dataDir + "/" + THUMB_FILE_NAME
        // The full photo is written before scaling because scaleBitmap recycles photo.
        writeBitmapToFile(photoFileName, photo)
        // Only images larger than the target on either side are scaled; smaller ones are saved
        // unchanged as the thumbnail.
        val thumb = if (photo!!.width > width || photo.height > height) scaleBitmap(
            photo,
            width,
            height
        ) else photo
        writeBitmapToFile(thumbFileName, thumb)
        return thumbFileName
    }


    private fun writeBitmapToFile(fileName: String, bitmap: Bitmap?) {
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(fileName)
            // PNG is lossless, so the quality value of 100 has no effect; errors are printed and
            // not rethrown.
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, fos)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
    }

    fun loadPhotoInto(imageView: ImageView, uri: Uri?) {
        AsyncPhotoLoader(imageView).execute(uri)
    }

    private class AsyncPhotoLoader(private val imageView: ImageView) :
        BackgroundTask<Uri?, Int?, Bitmap?>("SetBitmapAsyncTask") {
        private val context: Context
        private val thumbWidth: Int
        private val thumbHeight: Int


        init {
            context = imageView.context
            // Sizes come from the system density, not the view's context; at 480 dpi both are 240
            // px.
            thumbWidth = scaleDpToPixels(THUMB_WIDTH.toFloat()).toInt()
            thumbHeight = scaleDpToPixels(THUMB_HEIGHT.toFloat()).toInt()
        }

        override fun onPreExecute() {
            imageView.visibility = View.GONE
        }

        override fun doInBackground(vararg uris: Uri?): Bitmap? {
            // Only the first uri is used; a null file name ends with a null bitmap.
            val fileName = writeScaledPhoto(context, uris[0], thumbWidth, thumbHeight)

            return decodeBitmapFile(fileName)
        }

        override fun onPostExecute(thumb: Bitmap?) {
            // A null thumb clears the image, and the view is shown again either way.
            imageView.setImageBitmap(thumb)
            imageView.visibility = View.VISIBLE
        }
    }
}
