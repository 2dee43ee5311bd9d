package com.sydera.myids.util

import android.content.Context
import kotlin.math.roundToInt

/**
 * Utility class to convert dp and px
 */
object DensityUtil {
    private fun getDensity(context: Context): Float {
        // Logical display density. A density of 2.0 means 10 dp is 20 px.
        return context.resources.displayMetrics.density
    }

    /**
     * Convert dp to pixel
     * @param context Context to fetch display metrics
     * @param dp value in dp to be converted to pixel
     *
     * @return rounded value of dp in pixel
     */
    fun dpToPx(context: Context, dp: Int): Int {
        return (dp * getDensity(context)).roundToInt()
    }

    /**
     * Convert pixel to dp
     * @param context Context to fetch display metrics
     * @param px value in px to be converted to dp
     *
     * @return rounded value of px in dp
     */
    fun pxToDp(context: Context, px: Int): Int {
        return (px / getDensity(context)).roundToInt()
    }
}
