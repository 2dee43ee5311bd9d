/*
 * Zoom is kept apart from the fit: zoomMatrix holds the user's scale and pan, and each change sets
 * the image matrix to a fresh fit-to-view base with zoomMatrix appended. scale follows the total
 * zoom so the 1x to 5x clamp holds. onTouchEvent feeds every event to both detectors. Pinching
 * down to 1x or a double tap clears zoomMatrix and returns to FIT_CENTER.
 */
package com.sydera.myids.messaging.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view of the picture preview and editor: two fingers zoom the picture (1x to 5x), one
 * finger moves it while zoomed, a double tap resets it.
 */
class PinchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val zoomMatrix = Matrix()
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The clamp is applied to the total, then turned into a relative factor. With scale 4
            // and scaleFactor 1.5, newScale is 5 (not 6) and the factor is 1.25.
            val newScale = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            val factor = newScale / scale
            scale = newScale
            // Resetting at 1x, rather than scaling, also drops any pan left in zoomMatrix.
            if (scale <= MIN_SCALE) {
                resetZoom()
                return true
            }
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyZoom()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // At 1x there is nothing to pan, so the scroll is ignored.
            if (scale <= MIN_SCALE) return false
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            applyZoom()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            resetZoom()
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    private fun applyZoom() {
        // imageMatrix only takes effect with ScaleType.MATRIX.
        scaleType = ScaleType.MATRIX
        imageMatrix = baseMatrix().apply { postConcat(zoomMatrix) }
    }

    /** The picture fitted into the view, as FIT_CENTER shows it. */
    private fun baseMatrix(): Matrix {
        val matrix = Matrix()
        val picture = drawable ?: return matrix
        // For a 1000x800 view and a 500x500 picture, fit is min(2, 1.6) = 1.6. The picture then
        // spans 800x800 and is shifted by (100, 0) to center it.
        val fit = minOf(width.toFloat() / picture.intrinsicWidth, height.toFloat() / picture.intrinsicHeight)
        matrix.postScale(fit, fit)
        matrix.postTranslate((width - picture.intrinsicWidth * fit) / 2f, (height - picture.intrinsicHeight * fit) / 2f)
        return matrix
    }

    private fun resetZoom() {
        zoomMatrix.reset()
        scale = MIN_SCALE
        scaleType = ScaleType.FIT_CENTER
    }

    companion object {
        private const val MIN_SCALE = 1f
        private const val MAX_SCALE = 5f
    }
}
