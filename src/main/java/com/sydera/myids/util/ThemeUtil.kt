/*
 * Theme helpers: one resolves a drawable referenced by a theme attribute, and the other decides
 * whether the remotely configured text color counts as dark.
 */
package com.sydera.myids.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.core.content.res.ResourcesCompat
import com.sydera.myids.coreapplication.MyIDsApplication

/**
 * A pile of theme utilities
 */
object ThemeUtil {
    private val TAG = ThemeUtil::class.java.simpleName

    /**
     * Resolve an attributed resource
     */
    fun resolveThemeDrawable(
            context: Context,
            theme: Resources.Theme,
            resId: Int
    ): Drawable? {
        // The array holds the single requested attribute, so its value is read at index 0. A
        // resource id of 0 means the attribute is unset, and that gives a null drawable.
        val outValue = theme.obtainStyledAttributes(
                intArrayOf(resId)
        )
        val resourceId = outValue.getResourceId(0, 0)
        val d = if (resourceId == 0) null else ResourcesCompat.getDrawable(context.resources, resourceId, theme)
        // The TypedArray is recycled only after the resource id has been read from it.
        outValue.recycle()
        return d
    }

    /**
     * Checking if theme text color is dark
     */
    fun isThemeColorDark(): Boolean {
        val remoteConfig = MyIDsApplication.getRemoteConfig()
        val themeColor = remoteConfig?.globalSettings?.textColor
        // The color stays 0 when the remote config, its text color or a parsable value is missing.
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // anything else.
        var color = 0
        if (!TextUtils.isEmpty(themeColor)) {
            try {
                color = Color.parseColor(themeColor)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        return ColorUtils.isDark(color)
    }
}
