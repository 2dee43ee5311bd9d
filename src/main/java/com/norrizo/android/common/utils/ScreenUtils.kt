package com.norrizo.android.common.utils

import android.content.Context
import android.util.TypedValue
import com.norrizo.android.common.R
import kotlin.math.roundToInt

object ScreenUtils {
    /**
     * Get device screen density
     *
     * @param context current context
     * @return device screen density
     */
    fun getDensity(context: Context): Float {
        return context.resources.displayMetrics.density
    }

    /**
     * Get device screen width
     *
     * @param context current context
     * @return device screen width
     */
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    /**
     * Get device screen height
     *
     * @param context current context
     * @return device screen height
     */
    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * dp to px
     *
     * @param dpValue dp value
     * @return px value
     */
    fun dp2px(context: Context, dpValue: Float): Int {
        // Rounds to the nearest pixel: density 2.625 × 10dp = 26.25, giving 26.
        return (getDensity(context) * dpValue).roundToInt()
    }

    fun isTablet(context: Context): Boolean{
        // The value comes from resources, so it follows the configuration qualifiers of the
        // device.
        return context.resources.getBoolean(R.bool.is_tablet)
    }

    fun pxToDp(px: Float, context: Context): Float {
        val metrics = context.resources.displayMetrics
        val dpi = metrics.densityDpi
        // Uses densityDpi / 160, so 90px at 480 dpi (factor 3) is 30dp.
        return px / (dpi.toFloat() / 160)
    }

    /**
     * sp to px
     *
     * @param spValue sp value
     * @return px value
     */
    fun sp2px(context: Context, spValue: Float): Int {
        // Follows the user's font scale. The result is truncated, not rounded.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            spValue,
            context.resources.displayMetrics
        ).toInt()
    }
}
