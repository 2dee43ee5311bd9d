/*
 * Builds a round caller avatar once, at construction. It turns a white oval drawable into a
 * 200x200 bitmap, paints an oval in textColor over it and draws iconText in white at the centre.
 * The result is exposed as iconDrawable, and the parent PlanIcon is given IconType.FREE and
 * ItemState.NA.
 */
package com.sydera.myids.contacts.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.model.ItemState
import com.sydera.myids.settings.util.PlanIcon
import com.sydera.myids.settings.util.PlanIconUtil
import app.common.IconType
import compat.ResourceCompat

class CallerIcon(private val context: Context, private val iconText: String, private val textColor: Int) : PlanIcon(context, IconType.FREE, ItemState.NA ) {

    companion object {
        private const val LOG_TAG = "CallerIcon"
    }


    /**
     * Stays null when the parent's mContext is null, because drawing then stops early.
     */
    var iconDrawable: BitmapDrawable? = null
        private set
    val iconContext: Context
        get() =context

    private val bitmapWidth = 200
    private val bitmapHeight = 200
    /**
     * Text size in pixels, drawn on the 200-pixel bitmap.
     */
    private val textSize = 90

    init {
        createBitmap2()
    }

    private fun createBitmap2() {
        // Ensure args are valid...
        if (mContext == null) {
            MLog.e(LOG_TAG, "createBitmap() called without valid Context.")
            return
        }
        var canvas: Canvas? =null
        var bitmap: Bitmap? = null

        val drawable = ResourceCompat.getDrawable(context, R.drawable.ic_oval_full_white)
        bitmap = PlanIconUtil.drawableToBitmap(drawable, bitmapWidth, bitmapHeight)

        val textPaint = Paint()
        textPaint.style = Paint.Style.FILL

        // If the drawable cannot be converted, bitmap and canvas are null and every draw call
        // below is skipped.
        canvas = bitmap?.let { Canvas(it) }

        val paint = Paint()
        paint.color = textColor

        // Filled oval in the given colour over the whole bitmap
        canvas?.drawOval(RectF(bitmap?.let { Rect(0, 0, it.width, it.height) }), paint)

        textPaint.isAntiAlias = true
        textPaint.color = Color.WHITE
        textPaint.textSize = textSize.toFloat()
        textPaint.textAlign = Paint.Align.CENTER
        val bounds = Rect()

        // Add the Icon Text to the middle of the bitmap.
        if (iconText.length > 0) {
            textPaint.getTextBounds(iconText, 0, iconText.length, bounds)
            // Align.CENTER centres the text horizontally, and the baseline sits half the text
            // height below the middle; for bounds 64 pixels tall it lands at 100 + 32 = 132. Empty
            // text leaves a plain coloured circle.
            canvas?.drawText(
                iconText,
                canvas.width/ 2f,
                canvas.height / 2f + bounds.height() / 2f,
                textPaint
            )
        }

        iconDrawable = BitmapDrawable(mContext?.resources, bitmap)
    }

}
