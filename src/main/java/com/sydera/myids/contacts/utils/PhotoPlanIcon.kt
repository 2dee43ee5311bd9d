/*
 * Decodes a contact photo from a string that may be a content uri or a file path, and either
 * returns it through ImageUtil.getCircleBitmap2 or puts it into the ImageView it was built with.
 * Both public methods share decodeThumbnail. When decoding fails, showPhoto falls back to a
 * default contact avatar drawable.
 */
package com.sydera.myids.contacts.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import app.common.IconType
import app.common.MainSection
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.model.ItemState
import com.sydera.myids.settings.util.PlanIcon
import com.sydera.myids.util.ImageUtil

/**
 * Avatar icon loaded from a photo uri or file path.
 */
class PhotoPlanIcon(context: Context?, private val imageView: ImageView?, private val urlAddress: String) :
    PlanIcon(context, IconType.AVATAR, MainSection.CUSTOM, ItemState.NA) {

    /**
     * Tries the string as a uri through ImageUtil.openPhoto2 when a context exists, and falls back
     * to BitmapFactory.decodeFile on the same string. An empty path or any exception yields null.
     */
    private fun decodeThumbnail(context: Context?, path: String): Bitmap? {
        var map: Bitmap? = null
        try {
            if (!TextUtils.isEmpty(path)) {
                if (context != null) {
                    val uri = Uri.parse(path)
                    map = ImageUtil.openPhoto2(context, uri)
                }
                if (map == null) {
                    map = BitmapFactory.decodeFile(path)
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "getThumbnail exception " + e.message)
        }
        return map
    }

    fun loadBitmap(): Bitmap? {
        try {
            val map: Bitmap? = decodeThumbnail(mContext, urlAddress)
            // The bitmap passed here may be null when decoding failed.
            return ImageUtil.getCircleBitmap2(map)
        } catch (e: Exception) {
            MLog.e(TAG, "loadBitmapFromStorage exception:" + e.message)
        }
        return null
    }

    /**
     * Does nothing visible when the view is null, apart from the decode attempt. Exceptions are
     * only logged.
     */
    fun showPhoto() {
        try {
            val bd = decodeThumbnail(mContext, urlAddress)

            val view = imageView
            if (view != null) {
                if(bd == null) {
                    MLog.i(TAG, "Photo icon is null")
                    // No photo: the view shows a ContactPlanIcon avatar drawable instead.
                    view.setImageDrawable(ContactPlanIcon(mContext, IconType.AVATAR, ItemState.NA).drawable)
                }else {
                    view.setImageBitmap(bd)
                }
            }

        }catch (e: Exception) {
            MLog.e(TAG, "loadBitmapFromStorage exception:" + e.message)
        }
    }


    companion object {
        private const val TAG = "PhotoPlanIcon"
        const val baseDir: String = "/Norrizo/"
        const val thumbnailDir: String = "thumbnails"
    }
}
