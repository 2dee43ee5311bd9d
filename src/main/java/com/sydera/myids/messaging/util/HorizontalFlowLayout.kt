/*
 * Lays out children in rows from left to right, starting a new row when the next child, with its
 * margins and the right padding, would pass the width. A row's height is its tallest child
 * including vertical margins. onMeasure sizes the view from computeFlowHeight, and onLayout
 * repeats the same walk to place the children, so the two walks must stay in step.
 */
package com.sydera.myids.messaging.util

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

open class HorizontalFlowLayout : RelativeLayout {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    // Height needed to place the visible children in rows that wrap at width w
    fun computeFlowHeight(w: Int, paddingTop: Int, paddingBottom: Int, paddingStart: Int, paddingEnd: Int): Int {
        val count = childCount

        var width: Int
        var height: Int
        var maxHeight = 0

        width = paddingStart
        height = paddingTop
        for (i in 0 until count) {
            val child = getChildAt(i)
            // GONE children take no space, but INVISIBLE ones still do.
            if (child == null || child.visibility == GONE) {
                continue
            }

            val childW = child.measuredWidth
            val childH = child.measuredHeight
            // Margins count only when the layout params are MarginLayoutParams; otherwise they are
            // zero.
            val lp = child.layoutParams as? MarginLayoutParams
            val leftMargin = (lp?.leftMargin ?: 0)
            val rightMargin = (lp?.rightMargin ?: 0)
            val topMargin = (lp?.topMargin ?: 0)
            val boottomMargin = (lp?.bottomMargin ?: 0)
            // Example with no padding or margins, w 100 and children 40x10, 40x20 and 40x15: the
            // first two fit, giving row height 20 and x 80. The third would reach 120, so it
            // wraps, and the result is 20 + 15 = 35. A first child that is too wide also wraps,
            // but it adds nothing because the row height is still 0.
            if (width + leftMargin + childW + rightMargin + paddingEnd > w) {
                width = paddingStart
                height += maxHeight
                maxHeight = topMargin + childH + boottomMargin
            } else {
                maxHeight = Math.max(maxHeight, topMargin + childH + boottomMargin)
            }
            width += leftMargin + childW + rightMargin
        }
        return height + maxHeight + paddingBottom
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var width: Int
        var flowcur_top: Int
        var maxHight: Int

        width = paddingLeft
        flowcur_top = paddingTop
        maxHight = 0
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child == null || child.visibility == GONE) {
                continue
            }
            val childW = child.measuredWidth
            val childH = child.measuredHeight
            val lp = child.layoutParams as? MarginLayoutParams
            val leftMargin = (lp?.leftMargin ?: 0)
            val rightMargin = (lp?.rightMargin ?: 0)
            val topMargin = (lp?.topMargin ?: 0)
            val bottomMargin = (lp?.bottomMargin ?: 0)
            // Compares against r - l, the view's own width, because child positions are relative
            // to this view.
            if (width + leftMargin + childW + rightMargin + paddingRight > r - l) {
                width = paddingLeft
                flowcur_top += maxHight
                maxHight = topMargin + childH + bottomMargin
            } else {
                maxHight = Math.max(maxHight, topMargin + childH + bottomMargin)
            }
            child.layout(width + leftMargin, flowcur_top + topMargin, width + leftMargin + childW, flowcur_top + topMargin + childH)
            width += leftMargin + childW + rightMargin
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The RelativeLayout pass measures the children, which gives the measuredWidth and
        // measuredHeight that the flow walk reads.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val flowHeight = computeFlowHeight(width, paddingTop, paddingBottom, paddingLeft, paddingRight)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val measuredHeight: Int
        // AT_MOST caps the flow height at the given size, UNSPECIFIED takes it as is, and EXACTLY
        // keeps the given size; the width is always the spec size.
        measuredHeight = when (heightMode) {
            MeasureSpec.AT_MOST -> if (flowHeight >= height) height else flowHeight
            MeasureSpec.UNSPECIFIED -> flowHeight
            else -> height
        }
        setMeasuredDimension(width, measuredHeight)
    }
}
