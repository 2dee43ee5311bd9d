/*
 * Loads Android bitmaps from content or contact URIs, reshapes them and encodes them as PNG.
 * openPhoto2 tries openContactPhoto, then the thumbnail URI column, then a raw asset-descriptor
 * stream, and keeps the first non-null bitmap; openPhotoFromUriString parses a string and then
 * hands it to openPhoto2. The shaping helpers crop to a centred square, mask to an oval and scale,
 * and compressToBytes and saveBitmap2 encode the result. Most failures are logged and come back as
 * null, false or ROTATION_NONE instead of being thrown. getCircleBitmap2 and resizeBitmap2 recycle
 * the bitmap they are given once they succeed, so callers must not touch it afterwards.
 */
package com.sydera.myids.util

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.ContactsContract

import androidx.exifinterface.media.ExifInterface

import com.norrizo.android.common.utils.MLog

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object ImageUtil {
    // Constants
    private const val TAG = "ImageUtil"
    /**
     * Byte budget for compressToBytes, which divides it by the bitmap's allocation size and
     * applies the quotient to each side, so the pixel count shrinks by its square: a
     * 4,000,000-byte bitmap gives 0.5 per side and a quarter of the pixels. Bitmaps smaller than
     * the budget give a quotient above 1 and are scaled up.
     */
    const val TARGET_BYTES = 2000000.0
    /**
     * Degrees value that getExifRotation returns when the orientation is normal, missing, a
     * mirrored variant, or unreadable.
     */
    const val ROTATION_NONE = 0

    /**
     * Opens the URI through an asset file descriptor and hands the stream to the caller, who then
     * owns it; the descriptor's stream is an auto-close stream, so closing it releases the
     * descriptor too. Returns null for a null context or content resolver, or when opening throws
     * IOException; a null descriptor makes !! throw NullPointerException, which is not caught here
     * and reaches the caller.
     */
    private fun openStream(context: Context?, photoUri: Uri): InputStream? {
        if (context == null) {
            return null
        }

        var descriptor: AssetFileDescriptor? = null
        var stream: InputStream? = null
        try {
            if (context.contentResolver == null) {
                return null
            }

            descriptor = context.contentResolver.openAssetFileDescriptor(photoUri, "r")
            stream = descriptor!!.createInputStream()
            return stream
        } catch (e: IOException) {
            MLog.w(TAG, "openDisplayPhotoContact() - Exception: " + e.message)
        } finally {
            // The descriptor is closed here only when no stream was made, because the returned
            // stream reads from the descriptor's file and must stay usable after this method
            // returns.
            if (descriptor != null && stream == null) {
                try {
                    descriptor.close()
                } catch (e: IOException) {
                    MLog.e(TAG, e.message)
                }
            }
        }
        return null
    }

    /**
     * Centre-crops to a square whose side is the shorter dimension and leaves the input untouched.
     * For 400x300 the x offset is 400/2 - 300/2 = 50, giving columns 50 to 349. Null input,
     * zero-sized input or a throwing createBitmap gives null.
     */
    fun cropSquare(bm: Bitmap?): Bitmap? {
        var ret: Bitmap? = null

        if (bm != null && bm.width != 0 && bm.height != 0) {
            try {
                ret = if (bm.width >= bm.height) {
                    Bitmap
                        .createBitmap(
                            bm, bm.width / 2 - bm.height / 2,
                            0, bm.height, bm.height
                        )
                } else {
                    Bitmap
                        .createBitmap(
                            bm, 0,
                            bm.height / 2 - bm.width / 2, bm.width, bm.width
                        )
                }
            } catch (e: Exception) {
                MLog.w(TAG, "cropBitmapSquare() - Exception: " + e.message)
            }
        }
        return ret
    }

    /**
     * Returns a BitmapDrawable's own bitmap as is, not a copy, so recycling the result recycles
     * the drawable's bitmap. Otherwise draws the drawable into a new ARGB_8888 bitmap of its
     * intrinsic size, or 1x1 when either intrinsic dimension is unknown or zero, which is enough
     * for a single-colour drawable. The drawable's bounds are changed as a side effect.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap? {
        if (drawable is BitmapDrawable) {
            val bitmapDrawable = drawable as BitmapDrawable
            if (bitmapDrawable.bitmap != null) {
                return bitmapDrawable.bitmap
            }
        }
        val bitmap: Bitmap
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap
        } else {
            bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth, drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        }

        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Masks the bitmap to an oval that fills its bounds, so only square input, for example from
     * cropSquare, comes out as a circle; a 200x100 input gives a 200x100 ellipse.
     */
    fun getCircleBitmap2(bm: Bitmap?): Bitmap? {
        var ret: Bitmap? = null

        if (bm != null && bm.width != 0 && bm.height != 0) {
            try {
                val circle = Bitmap.createBitmap(bm.width, bm.height, Bitmap.Config.ARGB_8888)

                val canvas = Canvas(circle)

                val paint = Paint()
                val rect = Rect(0, 0, bm.width, bm.height)
                val rectF = RectF(rect)

                paint.isAntiAlias = true
                // Clears the canvas to fully transparent so everything outside the oval stays
                // transparent in the result.
                canvas.drawARGB(0, 0, 0, 0)
                paint.color =
                    Color.RED // this draws the background color, but only within the cropped area of the bitmap
                canvas.drawOval(rectF, paint)

                // SRC_IN keeps the source bitmap's colours only where the oval already covers the
                // canvas, weighted by the oval's alpha, so the red fill acts only as a mask and
                // none of its colour shows.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                canvas
                    .drawBitmap(bm, rect, rect, paint) // this draws the image in the result

                // The caller's bitmap is recycled only after drawing succeeds; if anything above
                // throws, it stays usable and null is returned.
                bm.recycle()
                ret = circle
            } catch (e: Exception) {
                MLog.w(TAG, "getCircleBitmap() - Exception: " + e.message)
            }
        }
        return ret
    }

    /**
     * Reads the EXIF orientation tag through a content stream, which use closes, and maps the
     * three pure rotations to 90, 180 or 270 degrees. Only IOException is caught; a null stream
     * from openInputStream makes !! throw NullPointerException to the caller.
     */
    fun getExifRotation(context: Context, photoUri: Uri?): Int {
        if (photoUri == null) {
            return ROTATION_NONE
        }

        try {
            val input = context.contentResolver.openInputStream(photoUri)
            val ei = input!!.use { ExifInterface(it) }
            val orientation = ei.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )

            return when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> ROTATION_NONE
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return ROTATION_NONE
    }

    /**
     * Decodes the URI through an asset file descriptor when AppPreferences.enableUserImages is on,
     * closing both the descriptor and its stream in finally. Any exception, or data BitmapFactory
     * cannot decode, gives null.
     */
    fun openPhotoFromUri(context: Context, photoUri: Uri): Bitmap? {
        MLog.d(TAG, "openDisplayPhotoFromPhotoUri() - retrieving photo URI: $photoUri")

        var descriptor: AssetFileDescriptor? = null
        var stream: FileInputStream? = null
        var image: Bitmap? = null

        try {
            // Returning here still runs finally, where both handles are null and nothing is
            // closed.
            if (!AppPreferences.enableUserImages) {
                return null
            }
            descriptor = context.contentResolver.openAssetFileDescriptor(photoUri, "r")
            stream = descriptor!!.createInputStream()
            image = BitmapFactory.decodeStream(stream)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (descriptor != null) {
                try {
                    descriptor.close()
                } catch (e: IOException) {
                    MLog.e(TAG, e.message)
                }
            }
            if (stream != null) {
                try {
                    stream.close()
                } catch (e: IOException) {
                    MLog.w(TAG, "openDisplayPhotoFromPhotoUri() - Exception: " + e.message)
                }
            }
        }
        return image
    }

    /**
     * Tries three loaders in order and keeps the first non-null bitmap: openContactPhoto, then
     * openPhotoFromThumbUri2, then openPhotoFromBitmapStream2. Each catches its own exceptions, so
     * a failing source falls through to the next; the catch here nulls the result for anything
     * that still escapes.
     */
    fun openPhoto2(context: Context, photoUri: Uri): Bitmap? {
        var image: Bitmap?
        try {
            image = openContactPhoto(context, photoUri)
            if (image == null) {
                image = openPhotoFromThumbUri2(context, photoUri)
            }
            if (image == null) {
                image = openPhotoFromBitmapStream2(context, photoUri)
            }
        } catch (e: Exception) {
            MLog.w(TAG, "openPhoto() - Exception: " + e.message)
            image = null
        }
        return image
    }

    /**
     * A null string gives null without trying any loader; Uri.parse does not validate, so any
     * other string is passed on as is.
     */
    fun openPhotoFromUriString(context: Context, photoUriString: String?): Bitmap? {
        if (photoUriString == null) {
            return null
        }
        val uri = Uri.parse(photoUriString)
        return openPhoto2(context, uri)
    }

    /**
     * Last fallback of openPhoto2: decodes the stream that openStream opens and closes it
     * afterwards, which also releases its descriptor. A null context, a stream that cannot be
     * opened, or any exception gives null.
     */
    fun openPhotoFromBitmapStream2(context: Context?, photoUri: Uri): Bitmap? {
        var image: Bitmap? = null

        try {
            val stream = openStream(context, photoUri)

            if (stream != null) {
                image = BitmapFactory.decodeStream(stream)
                stream.close()
            }


        } catch (e: Exception) {
            e.printStackTrace()
            MLog.w(TAG, "openPhotoFromBitmapStream() - Exception: " + e.message)
        }

        return image
    }

    /**
     * Picks a path by the URI string's prefix: anything starting with "content" is opened and
     * decoded directly, while other URIs are queried for the Photo.PHOTO column and the blob in
     * the first row is decoded. Returns null for a null URI, no row, a null blob, undecodable data
     * or any exception; the cursor is closed in finally on every path.
     */
    fun openContactPhoto(context: Context, photoUri: Uri?): Bitmap? {
        if (photoUri == null) {
            return null
        }

        var cursor: Cursor? = null
        var bitmap: Bitmap? = null

        try {
            val uri = photoUri.toString()
            if (uri.startsWith("content")) {
                val iStream = context.contentResolver.openInputStream(photoUri)
                if (iStream != null) {
                    bitmap = iStream.use { BitmapFactory.decodeStream(it) }
                }
            } else {
                cursor = context.contentResolver.query(
                    photoUri,
                    arrayOf(ContactsContract.CommonDataKinds.Photo.PHOTO),
                    null,
                    null,
                    null
                )

                if (cursor != null && cursor.moveToFirst()) {
                    val data = cursor.getBlob(0)
                    if (data != null) {
                        val inputStream = ByteArrayInputStream(data)
                        bitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream.close()
                    }
                }
            }
        } catch (e: Exception) {
            MLog.w(TAG, "openPhotoFromPhotoUri() - Exception: " + e.message)
        } finally {
            cursor?.close()
        }

        return bitmap
    }

    /**
     * Decodes the image at the URI in column 0 of the first row. Returns null if there is no cursor or row, the value is
     * null, or the query throws.
     */
    fun openPhotoFromThumbUri2(context: Context, photoUri: Uri): Bitmap? {
        var bitmap: Bitmap? = null

        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                photoUri,
                arrayOf(ContactsContract.Contacts.Photo.PHOTO_THUMBNAIL_URI),
                null,
                null,
                null
            )
            MLog
                .w(
                    TAG,
                    "openPhotoFromThumbUri() - could not retrieve the photo for URI.  Getting the thumbnail: $photoUri"
                )
            if (cursor == null) {
                MLog
                    .w(
                        TAG,
                        "openPhotoFromThumbUri() - could not retrieve the for URI: $photoUri"
                    )
                return null
            }

            if (cursor.moveToFirst()) {
                val data = cursor.getString(0)
                if (data != null) {
                    // The column holds a URI string, not image data, so it is parsed and opened as
                    // a second URI; a null stream leaves the bitmap null, and use closes the
                    // stream after decoding.
                    bitmap = context.contentResolver.openInputStream(Uri.parse(data))?.use {
                        BitmapFactory.decodeStream(it)
                    }
                }
            }
        } catch (e: Exception) {
            MLog.w(TAG, "openPhotoFromThumbUri: " + e.message)
        } finally {
            cursor?.close()
        }

        return bitmap
    }

    /**
     * Scales each axis on its own to exactly width by height, so the aspect ratio is kept only
     * when the two ratios match: 200x100 to 50x50 uses scaleX 0.25 and scaleY 0.5. Zero-sized
     * input returns null without recycling; on success the input is recycled, and if createBitmap
     * throws, the error is logged and null returned with the input intact.
     */
    fun resizeBitmap2(bmp: Bitmap, width: Int, height: Int): Bitmap? {
        var resized: Bitmap? = null

        try {
            val originalWidth = bmp.width
            val originalHeight = bmp.height
            if (originalWidth == 0 || originalHeight == 0) {
                return null
            }

            val matrix = Matrix()
            val scaleX = width.toFloat() / originalWidth
            val scaleY = height.toFloat() / originalHeight
            matrix.postScale(scaleX, scaleY)

            // Create a resized bitmap.
            resized = Bitmap.createBitmap(bmp, 0, 0, originalWidth, originalHeight, matrix, false)
            bmp.recycle()
        } catch (e: Exception) {
            MLog.w(TAG, "resizeBitmap() - Exception: " + e.message)
        }

        return resized
    }

    /**
     * Scales the photo by TARGET_BYTES over its allocation size and encodes it as PNG, a lossless
     * format that ignores the quality of 100. For a 2000x1500 ARGB_8888 bitmap of 12,000,000 bytes
     * the factor is about 0.167, giving roughly 333x250. The output is compressed PNG data, so its
     * length is not tied to TARGET_BYTES, and a failed resize returns an empty array.
     */
    fun compressToBytes(photo: Bitmap): ByteArray {
        val allocationBytes = photo.allocationByteCount
        val destinationBytes = TARGET_BYTES
        val reductionPercent = destinationBytes / allocationBytes

        // resizeBitmap2 recycles what it receives, so passing this copy keeps the caller's photo
        // usable.
        val mutablePhoto = photo.copy(Bitmap.Config.ARGB_8888, true)
        val photoResize =
            resizeBitmap2(
                mutablePhoto,
                (photo.width * reductionPercent).toInt(),
                (photo.height * reductionPercent).toInt()
            )
        val stream = ByteArrayOutputStream()
        photoResize?.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val byteArray = stream.toByteArray()

        try {
            stream.close()
            photoResize?.recycle()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return byteArray
    }

    /**
     * Writes the bitmap as PNG to the given path, truncating any existing file, and returns what
     * compress reports. Any exception, such as an unwritable path, gives false, and the stream is
     * closed in finally either way.
     */
    fun saveBitmap2(filename: String, bitmap: Bitmap): Boolean {
        var result = false
        var outStream: FileOutputStream? = null

        try {
            outStream = FileOutputStream(filename)
            result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
            if (!result) {
                MLog.e(TAG, "saveBitmap() - Image could not be saved: $filename")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MLog.w(TAG, "saveBitmap() - Exception: " + e.message)
        } finally {
            try {
                outStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
                MLog.w(TAG, "saveBitmap() - Exception: " + e.message)
            }
        }
        return result
    }
}
