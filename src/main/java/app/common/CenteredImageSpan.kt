/*
 * An image span that centers its drawable on the text's vertical center instead of its baseline:
 * getSize reshapes the line metrics around the drawable and returns its right bound as width, and
 * draw shifts the canvas to match. A null drawable throws at construction.
 */
package app.common

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan : ImageSpan {
    constructor(b: Drawable?) : super(b!!)

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int,
                      x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val b = drawable
        canvas.save()
        val fm = paint.fontMetricsInt
        // Baseline y plus descent, minus half the font height, is the text center, and subtracting
        // half the drawable height puts the drawable's top there. For example, ascent -20, descent
        // 5 and height 20 give y - 17.
        val transY = (y + fm.descent - (fm.descent - fm.ascent.toInt()) / 2 -
                (b.bounds.bottom - b.bounds.top) / 2)
        canvas.translate(x, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int,
                         fmi: Paint.FontMetricsInt?): Int {
        val d = drawable
        val b = d.bounds
        fmi?.also { fmi ->
            val fm = paint.fontMetricsInt
            val fontHeight = fm.descent - fm.ascent
            val drHeight = b.bottom - b.top
            val centerY = (fm.ascent + fontHeight / 2).toInt()

            fmi.also { fmi ->
                fmi.ascent = centerY - drHeight / 2
                fmi.top = fmi.ascent
                fmi.bottom = centerY + drHeight / 2
                fmi.descent = fmi.bottom
            }
        }
        return b.right
    }
}
