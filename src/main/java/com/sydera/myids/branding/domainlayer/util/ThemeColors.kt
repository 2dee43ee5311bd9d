/*
 * Holds the named theme table shared by branding code: each name maps to an icon drawable and to a
 * tab background color. A mutable default theme name selects the color that
 * getDefaultThemeColorRes returns. BrandingResource calls hasThemeColor to tell theme names apart
 * from hex color strings.
 */
package com.sydera.myids.branding.domainlayer.util

import com.sydera.myids.R
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
object ThemeColors {
    /**
     * LinkedHashMap keeps insertion order, so callers iterating getThemeIcons see Default first
     * and Yellow last.
     */
    private var themeIcons = LinkedHashMap<String, Int>().apply {
            put("Default", R.drawable.cobranding_helper_def)
            put("Blue", R.drawable.cobranding_helper_blue)
            put("Brown", R.drawable.cobranding_helper_brown)
            put("Cyan", R.drawable.cobranding_helper_cyan)
            put("Orange", R.drawable.cobranding_helper_orange)
            put("Purple", R.drawable.cobranding_helper_purple)
            put("Yellow", R.drawable.cobranding_helper_yellow)
    }
    private var themeColors = LinkedHashMap<String, Int>().apply {

        put("Default", R.color.tabs_background_default_color)
        put("Blue", R.color.tabs_background_blue_color)
        put("Brown",R.color. tabs_background_brown_color)
        put("Cyan", R.color.tabs_background_cyan_color)
        put("Orange", R.color.tabs_background_orange_color)
        put("Purple", R.color.tabs_background_purple_color)
        put("Yellow", R.color.tabs_background_yellow_color)
    }
    private var defaultTheme: String = "Default"

    fun getThemeColorRes(themeName: String): Int {
        // Unknown names, including ones set through setDefaultTheme, fall back to the default tab
        // color. Lookup is case-sensitive, so "blue" does not match "Blue".
        return themeColors.get(themeName) ?: R.color.tabs_background_default_color
    }

    fun getDefaultThemeColorRes(): Int {
        return getThemeColorRes(defaultTheme)
    }

    fun getDefaultTheme(): String {
        return defaultTheme
    }

    fun setDefaultTheme(theme: String) {
        defaultTheme = theme
    }

    fun getThemeIcons(): LinkedHashMap<String, Int> {
        // Returns the stored map itself, so changes a caller makes to it affect later calls.
        return themeIcons
    }

    fun hasThemeColor(color: String): Boolean {
        return themeColors.containsKey(color)
    }
}
