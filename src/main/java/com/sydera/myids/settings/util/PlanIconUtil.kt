package com.sydera.myids.settings.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.sydera.myids.R

/**
 * Helpers of the plan/caller icons: drawing a drawable into a bitmap, and the small icons of the
 * app's notifications (the first is the default one).
 */
object PlanIconUtil {

    val allNotificationIcons: IntArray = intArrayOf(R.drawable.ic_stat_chat, R.drawable.ic_stat_call)

    /** Draws the drawable over a width x height bitmap; null when there is no drawable or no size. */
    fun drawableToBitmap(drawable: Drawable?, width: Int, height: Int): Bitmap? {
        if (drawable == null || width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
