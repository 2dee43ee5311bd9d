/*
 * Provides color arithmetic on packed ARGB ints, working on red, green and blue channels from 0 to
 * 255 taken apart with android.graphics.Color. Blending, darkening and lightening rebuild a color
 * from scaled channels. The distance and darkness tests come down to Euclidean distance in RGB
 * space through distance3D. The object holds no state, so the calls are independent of each other.
 */
package com.sydera.myids.util

import android.graphics.Color

object ColorUtils {
    fun blendColors(color1: Int, color2: Int): Int {
        // Equal weights, for example red channels 200 and 100 give 150.
        return blendColorsWeighted(color1, color2, 0.5)
    }

    fun blendColorsWeighted(color1: Int, color2: Int, ratio: Double): Int {
        // ratio weights color1 and the remainder weights color2; for example, 0.25 with channels
        // 200 and 100 gives 50 + 75 = 125.
        val weight1 = ratio.toFloat()
        val weight2 = 1.0f - weight1
        val rgb1FloatArray = floatArrayOf(
            Color.red(color1).toFloat(),  // R
            Color.green(color1).toFloat(),  // G
            Color.blue(color1).toFloat()  // B
        )
        val rgb2FloatArray = floatArrayOf(
            Color.red(color2).toFloat(),  // R
            Color.green(color2).toFloat(),  // G
            Color.blue(color2).toFloat() // B
        )
        // The result is always fully opaque, whatever the inputs' alpha, and toInt truncates
        // fractions.
        return Color.argb(
            255,
            (rgb1FloatArray[0] * weight1 + rgb2FloatArray[0] * weight2).toInt(),
            (rgb1FloatArray[1] * weight1 + rgb2FloatArray[1] * weight2).toInt(),
            (rgb1FloatArray[2] * weight1 + rgb2FloatArray[2] * weight2).toInt()
        )
    }

    fun distance3D(
        x1: Double, y1: Double, z1: Double, x2: Double, y2: Double, z2: Double
    ): Double {
        val xDiff = x2 - x1
        val yDiff = y2 - y1
        val zDiff = z2 - z1
        return Math.sqrt((xDiff * xDiff + yDiff * yDiff + zDiff * zDiff).toDouble())
    }

    /**
     * Alpha is ignored; the largest value, black to white, is 255·√3 ≈ 441.67.
     */
    fun colorDistance(color1: Int, color2: Int): Double {
        val rgb1DoubleArray = doubleArrayOf(
            Color.red(color1).toDouble(),  // R
            Color.green(color1).toDouble(),  // G
            Color.blue(color1).toDouble()  // B
        )
        val rgb2DoubleArray = doubleArrayOf(
            Color.red(color2).toDouble(),  // R
            Color.green(color2).toDouble(),  // G
            Color.blue(color2).toDouble() // B
        )
        return distance3D(
            rgb1DoubleArray[0],
            rgb1DoubleArray[1],
            rgb1DoubleArray[2],
            rgb2DoubleArray[0],
            rgb2DoubleArray[1],
            rgb2DoubleArray[2]
        )
    }

    /**
     * Reads only indices 0 to 2, so each array needs at least three entries; any extra entries are
     * ignored.
     */
    fun arrayDistance(color1: DoubleArray, color2: DoubleArray): Double {
        return distance3D(
            color1[0], color1[1], color1[2],
            color2[0], color2[1], color2[2]
        )
    }

    fun darken(color: Int, fraction: Double): Int {
        var red = Color.red(color)
        var green = Color.green(color)
        var blue = Color.blue(color)
        // Scales each channel by 1 − fraction, for example 200 at 0.25 gives 150. Clamping keeps
        // results in 0 to 255 even when fraction is above 1 or negative, and alpha is kept.
        red = Math.round((1.0 - fraction) * red.toDouble()).toInt()
        green = Math.round((1.0 - fraction) * green.toDouble()).toInt()
        blue = Math.round((1.0 - fraction) * blue.toDouble()).toInt()
        red = if (red < 0) 0 else if (red > 255) 255 else red
        green = if (green < 0) 0 else if (green > 255) 255 else green
        blue = if (blue < 0) 0 else if (blue > 255) 255 else blue
        return Color.argb(Color.alpha(color), red, green, blue)
    }

    fun toHexString(color: Int): String {
        // Each channel becomes lowercase hex padded to two digits, and alpha is left out; for
        // example, red 10, green 16, blue 255 gives "0a10ff".
        var r = Integer.toString(Color.red(color), 16)
        var g = Integer.toString(Color.green(color), 16)
        var b = Integer.toString(Color.blue(color), 16)
        r = if (r.length == 2) r else "0$r"
        g = if (g.length == 2) g else "0$g"
        b = if (b.length == 2) b else "0$b"
        return r + g + b
    }

    fun isDarkRgb(red: Double, green: Double, blue: Double): Boolean {
        // Compares distances to the corners of the unit RGB cube. Mid gray 128/255 ≈ 0.502 is
        // 0.869 from black and 0.862 from white, so it is not dark.
        val distanceToWhite = distance3D(red, green, blue, 1.0, 1.0, 1.0)
        val distanceToBlack = distance3D(red, green, blue, 0.0, 0.0, 0.0)
        return distanceToBlack < distanceToWhite
    }

    fun isDark(color: Int): Boolean {
        // Channels are divided by 255 to match the 0 to 1 corners that isDarkRgb uses.
        return isDarkRgb(
            (Color.red(color) / 255f).toDouble(),
            (Color.green(color) / 255f).toDouble(),
            (Color.blue(color) / 255f).toDouble()
        )
    }

    fun lighten(color: Int, fraction: Double): Int {
        var red = Color.red(color)
        var green = Color.green(color)
        var blue = Color.blue(color)
        // Scales each channel by 1 + fraction and clamps the result, for example 200 at 0.5 gives
        // 300, which is stored as 255.
        red = Math.round((1.0 + fraction) * red.toDouble()).toInt()
        green = Math.round((1.0 + fraction) * green.toDouble()).toInt()
        blue = Math.round((1.0 + fraction) * blue.toDouble()).toInt()
        red = if (red < 0) 0 else if (red > 255) 255 else red
        green = if (green < 0) 0 else if (green > 255) 255 else green
        blue = if (blue < 0) 0 else if (blue > 255) 255 else blue
        return Color.argb(Color.alpha(color), red, green, blue)
    }
}
