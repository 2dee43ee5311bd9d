/*
 * Resizes an EditText's font so its current text fits the view's measured content box. The
 * constructor takes the view's starting text size as the upper bound and 12sp as the lower bound,
 * copies its paint for trial measurements, and builds a SizeTester that lays the text out at a
 * candidate pixel size. Each resizeText call reads the measured size, writes the shared
 * availableWidth and textBounds that the tester reads, binary-searches pixel sizes between the
 * bounds and applies the result. Results are cached by text length, and nothing happens until the
 * view has been measured.
 */
package com.sydera.myids.datacalls.calldeatils.presentation.ui.customviews

import android.annotation.TargetApi
import android.graphics.RectF
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.SparseIntArray
import android.util.TypedValue
import android.widget.EditText

/**
 * [AutoSizeTextHelper] allows us to automatically adjust the text size.
 */
class AutoSizeTextHelper(editText: EditText?) {
    /**
     * Assigned only at the end of initialize(); applyTextSize checks initialized, so it never
     * reads this before assignment.
     */
    private lateinit var sizeTester: SizeTester
    private var maxLines = 0
    private var initialized: Boolean
    /**
     * Starting text size in pixels, read once at construction and used as the exclusive upper
     * bound of the search.
     */
    private var originalTextSize = 0f
    private var minTextSize = 0f
    private val spacingMult = 1.0f
    private var spacingAdd = 0.0f
    private val cacheEnabled = true
    /**
     * Content-box width, set by applyTextSize and read by the tester as the StaticLayout wrap
     * width, so it must be set before any measurement.
     */
    private var availableWidth = 0
    private var editText: EditText? = null
    /**
     * Copy of the view's paint, so trial sizes change only this copy and not what the view draws.
     */
    private var textPaint: TextPaint? = null
    /**
     * Left and top stay 0; right and bottom are set to the content-box size before each search.
     */
    private val textBounds = RectF()

    companion object {
        private const val NO_VALUE = -1
    }

    /**
     * Maps text length to the chosen pixel size.
     */
    private val sizeCache = SparseIntArray()

    private fun applyTextSize() {
        if (!initialized) {
            return
        }
        val source = this.editText

        // For example, a measuredHeight of 120 with top and bottom paddings of 10 each gives 100.
        val targetHeight =
            source!!.measuredHeight - source.compoundPaddingBottom - source.compoundPaddingTop
        availableWidth =
            source.measuredWidth - source.compoundPaddingLeft - source.compoundPaddingRight

        // Before layout the measured width is 0, so nothing is resized.
        if (availableWidth <= 0) {
            return
        }
        textBounds.right = availableWidth.toFloat()
        textBounds.bottom = targetHeight.toFloat()

        val textSize = lookupTextSize(
            minTextSize.toInt(),
            originalTextSize.toInt(), sizeTester, textBounds
        )
        // The size is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled by density
        // again.
        source.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }


    private fun binarySearch(
        start: Int,
        end: Int,
        sizeTester: SizeTester,
        availableSpace: RectF
    ): Int {
        var lastBest = start
        var lo = start
        var hi = end - 1
        var mid: Int
        while (lo <= hi) {
            // Infix calls bind looser than +, so this is (lo + hi) ushr 1, and ushr keeps the
            // midpoint non-negative even if the sum overflows; for example, lo 36 and hi 59 give
            // 47.
            mid = lo + hi ushr 1
            val midValCmp = sizeTester.measure(mid, availableSpace)
            // A negative result means the text fits at mid, so larger sizes are tried next.
            if (midValCmp < 0) {
                lastBest = lo
                lo = mid + 1
            } else if (midValCmp > 0) {
                hi = mid - 1
                lastBest = hi
            } else {
                return mid
            }
        }
        // make sure to return last best
        // this is what should always be returned
        return lastBest
    }

    private fun lookupTextSize(
        start: Int,
        end: Int,
        sizeTester: SizeTester,
        availableSpace: RectF
    ): Int {
        if (!cacheEnabled) {
            return binarySearch(start, end, sizeTester, availableSpace)
        }
        val textSize = editText?.text.toString()
        // The key is only the text length, so a cached size is reused for any text of the same
        // length, whatever the current box size.
        val key = textSize.length
        var size = sizeCache.get(key)
        // SparseIntArray.get returns 0 for a missing key, so only non-zero results are served from
        // the cache.
        if (size != 0) {
            return size
        }
        size = binarySearch(start, end, sizeTester, availableSpace)
        sizeCache.put(key, size)
        return size
    }

    private interface SizeTester {
        /**
         * [SizeTester] will be called with different [textSize].
         * The implementation will measure if the text with given [textSize]
         * can fit inside the [availableSpace]
         *
         * @param textSize the text size to be tested
         * @param availableSpace the available space determined by the EditText
         * view
         * @return -1 if the [textSize] is too small, 0 if it is good,
         * 1 if it is too large.
         */
        fun measure(textSize: Int, availableSpace: RectF): Int
    }

    init {
        // The field is still null at this point, so the constructor argument is always copied in.
        if (this.editText == null) {
            this.editText = editText
        }
        initialized = false
        initialize()
    }

    /**
     * [resizeText] will be called to resize the text size
     * to fit the measured width and height of the view
     */
    fun resizeText() {
        applyTextSize()
    }

    private fun initialize() {

        val metrics = editText?.resources?.displayMetrics
        // Lower search bound: 12sp converted to pixels, for example 36px at a scaled density of 3.
        minTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 12f,
            metrics
        )
        originalTextSize = editText!!.textSize
        if (textPaint == null) {
            textPaint = TextPaint(editText?.paint)
        }
        if (maxLines == 0) {
            maxLines = -1
        }
        sizeTester = object : SizeTester {
            private val textRect: RectF = RectF()

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            override fun measure(textSize: Int, availableSPace: RectF): Int {
                textPaint!!.textSize = textSize.toFloat()
                val rect = textRect
                val text = editText?.text.toString()
                // A single-line field is measured as one unwrapped line, taking its width from
                // measureText and its height from fontSpacing.
                if (editText != null && editText!!.maxLines == 1) {
                    rect.bottom = textPaint!!.fontSpacing
                    rect.right = textPaint!!.measureText(text)
                } else {
                    // Multi-line text is wrapped at availableWidth with spacing multiplier 1.0, no
                    // extra spacing, and font padding included.
                    val layout = StaticLayout(
                        text,
                        textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL,
                        spacingMult, spacingAdd, true
                    )

                    // return early if we have more lines
                    if ((editText == null || editText!!.maxLines != -1)
                        && (layout.lineCount > editText!!.maxLines)
                    ) {
                        // More wrapped lines than the view allows counts as too large, without
                        // checking the height.
                        return 1
                    }
                    rect.bottom = layout.height.toFloat()
                    var maxWidth = -1
                    // The widest line sets the width, and each line's width is truncated to an
                    // int.
                    for (i in 0 until layout.lineCount) {
                        if (maxWidth < layout.getLineWidth(i)) {
                            maxWidth = layout.getLineWidth(i).toInt()
                        }
                    }
                    rect.right = maxWidth.toFloat()
                }
                rect.offsetTo(0F, 0f)
                // The text fits when the rect lies within textBounds; for example, a 300x40 rect
                // inside a 320x100 box returns -1.
                return if (availableSPace.contains(rect)) -1 else 1
            }
        }
        initialized = true
    }


    /**
     * Same as resizeText.
     */
    fun adjustTextSize() = resizeText()
}
