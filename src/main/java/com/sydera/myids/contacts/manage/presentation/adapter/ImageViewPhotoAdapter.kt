/*
 * Binds a contact avatar into an ImageView from one string, which may be a contacts content URI, a
 * file path, a caller icon spec, a bare "#" or any other text. bindPhoto is the entry point. It
 * tests the string against the precompiled patterns in a fixed order and passes it to the first
 * loader that matches, with a letter avatar as the fallback. Each loader gets the app context from
 * MyIDsApplication itself. The content URI and caller icon loaders leave the view untouched when
 * nothing loads, while the letter fallback sets a null drawable.
 */
package com.sydera.myids.contacts.manage.presentation.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import com.sydera.myids.contacts.utils.AvatarColorPalette
import com.sydera.myids.contacts.utils.CallerIcon
import com.sydera.myids.contacts.utils.ContactPlanIcon
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.ItemState
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.ImageUtil
import com.sydera.myids.util.TypeUtils
import app.common.IconType
import java.util.regex.Pattern

object ImageViewPhotoAdapter {
    private const val TAG = "ImageViewPhotoAdapter"
    private const val THUMBNAIL_PATTERN_STRING = "^content:.*contacts.[0-9]*.photo_thumbnail"
    private const val PHOTO_PATTERN_STRING = "^content:.*contacts.[0-9]*.photo"
    private const val DISPLAY_PHOTO_PATTERN_STRING = "^content:.*contacts.display_photo.[0-9]*"
    private const val DATA_PATTERN_STRING = "^.data.*"
    private const val CALLER_ICON_PATTERN_STRING = "callerIcon:.*"
    private const val SEPARATOR = "#"
    private var thumbnailPattern: Pattern? = Pattern.compile(THUMBNAIL_PATTERN_STRING)
    private var photoPattern: Pattern? = Pattern.compile(PHOTO_PATTERN_STRING)
    private var displayPhotoPattern: Pattern? = Pattern.compile(DISPLAY_PHOTO_PATTERN_STRING)
    private var dataPattern: Pattern? = Pattern.compile(DATA_PATTERN_STRING)
    private var callerIconPattern: Pattern? = Pattern.compile(CALLER_ICON_PATTERN_STRING)
    /**
     * Compiled from the separator alone and applied with matches(), so it accepts only the exact
     * string "#".
     */
    private var hashPattern: Pattern? = Pattern.compile(SEPARATOR)

    private fun loadCallerIcon(view: ImageView, uriString: String) {
        val context: Context? = MyIDsApplication.getAppContext()
        if (!TextUtils.isEmpty(uriString)) {
            // expected form: callerIcon:<icon>#<color>
            val presenceValues = uriString.split("[:#]".toRegex()).toTypedArray()
            if (presenceValues.size == 3) {
                val customIcon = presenceValues[1]
                val colorLong = TypeUtils.parseHexLong(presenceValues[2])
                var drawable: BitmapDrawable? = null
                // toInt keeps only the low 32 bits of the parsed value; with no context no icon is
                // built and the view keeps its previous image.
                val callerIcon = if (context != null) CallerIcon(context, customIcon, colorLong.toInt()) else null
                if (callerIcon != null) drawable = callerIcon.iconDrawable
                if (drawable != null) view.setImageDrawable(drawable)
            }
        }
    }

    private fun loadDataUri(view: ImageView, uriString: String) {
        val context: Context? = MyIDsApplication.getAppContext()
        if (!TextUtils.isEmpty(uriString)) {
            val uri = Uri.parse(uriString)
            // The stream decoder is tried first; only when it returns null is the string decoded
            // directly as a file path and cropped to a circle.
            val bitmap: Bitmap? = ImageUtil.openPhotoFromBitmapStream2(context, uri)
            view.setImageBitmap(bitmap ?: ImageUtil.getCircleBitmap2(BitmapFactory.decodeFile(uriString)))
        }
    }

    /**
     * Fallback for any string that no pattern claims, such as a one-letter name: the palette picks
     * a number from the string and CallUtil draws a letter drawable with it. If the palette or the
     * context is missing, the drawable stays null and the view is cleared.
     */
    private fun loadNumberedPhoto(view: ImageView, uriString: String) {
        var number: Int? = null
        var drawable: BitmapDrawable? = null
        val palette = AvatarColorPalette.defaultInstance
        if (palette != null) {
            number = palette.pickColor(uriString)
        }
        if (number != null) {
            val context: Context? = MyIDsApplication.getAppContext()
            if (context != null) {
                drawable = CallUtil.createLetterDrawable(context, uriString, number)
            }
        }
        view.setImageDrawable(drawable)
    }

    /**
     * A null view is ignored, so bindPhoto's else branch can pass a null view through.
     */
    private fun setDefaultAvatar(view: ImageView?) {
        if (view != null) {
            val context: Context? = MyIDsApplication.getAppContext()
            val icon = ContactPlanIcon(context, IconType.AVATAR, ItemState.NA)
            view.setImageDrawable(icon.drawable)
        }
    }

    /**
     * Circle-crops the bitmap read through openPhotoFromUri; with no context or no bitmap the view
     * is left unchanged.
     */
    fun loadDisplayPhoto(vw: ImageView, uriString: String?) {
        val context: Context? = MyIDsApplication.getAppContext()
        val uri = Uri.parse(uriString)
        var bitmap: Bitmap? = null
        if (context != null) {
            bitmap = ImageUtil.openPhotoFromUri(context, uri)
        }
        if (bitmap != null) {
            vw.setImageBitmap(ImageUtil.getCircleBitmap2(bitmap))
        }
    }

    /**
     * Same flow as loadDisplayPhoto, but the bitmap is read through openContactPhoto.
     */
    fun loadContactPhoto(vw: ImageView, uriString: String?) {
        val context: Context? = MyIDsApplication.getAppContext()
        val uri = Uri.parse(uriString)
        var bitmap: Bitmap? = null
        if (context != null) {
            bitmap = ImageUtil.openContactPhoto(context, uri)
        }
        if (bitmap != null) {
            vw.setImageBitmap(ImageUtil.getCircleBitmap2(bitmap))
        }
    }

    /**
     * Same flow again, reading through openPhotoFromThumbUri2.
     */
    fun loadThumbnail(vw: ImageView, uriString: String?) {
        val context: Context? = MyIDsApplication.getAppContext()
        val uri = Uri.parse(uriString)
        var bitmap: Bitmap? = null
        if (context != null) {
            bitmap = ImageUtil.openPhotoFromThumbUri2(context, uri)
        }
        if (bitmap != null) {
            vw.setImageBitmap(ImageUtil.getCircleBitmap2(bitmap))
        }
    }

    /**
     * Branches are tried top to bottom and the first match wins; an unmatched string such as "J"
     * goes to the letter avatar. A null view or a null string goes to setDefaultAvatar.
     */
    fun bindPhoto(view: ImageView?, uriString: String?) {
        if (view != null && uriString != null) {
            when {
                thumbnailPattern!!.matcher(uriString).matches() -> {
                    loadThumbnail(view, uriString)
                }
                photoPattern!!.matcher(uriString).matches() -> {
                    loadContactPhoto(view, uriString)
                }
                displayPhotoPattern!!.matcher(uriString).matches() -> {
                    loadDisplayPhoto(view, uriString)
                }
                dataPattern!!.matcher(uriString).matches() -> {
                    loadDataUri(view, uriString)
                }
                callerIconPattern!!.matcher(uriString).matches() -> {
                    loadCallerIcon(view, uriString)
                }
                hashPattern!!.matcher(uriString).matches() -> {
                    setDefaultAvatar(view)
                }
                else -> {
                    loadNumberedPhoto(view, uriString)
                }
            }
        } else {
            setDefaultAvatar(view)
        }
    }
}
