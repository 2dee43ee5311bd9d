/*
 * Turns a branding slot into a Drawable for the UI. Image slots and the tab indicator resolve to
 * fixed app resources through getResourceId. The action bar and dialer slots read a color string
 * from BrandingLibrary's branding helper, which is either a theme name checked against ThemeColors
 * or a hex color. Loading any resource needs BrandingLibrary.getContext() to be non-null, and a
 * color string that fails to parse falls back to an app color resource. Callers get null when the
 * slot is null or unknown, or when no context is available.
 */
package com.sydera.myids.branding.domainlayer.util

import com.sydera.myids.R
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.norrizo.android.common.utils.BrandingLibrary
import com.norrizo.android.common.utils.MLog

@StabilityInferred(parameters = 1)
object BrandingResource {
    /**
     * IMAGE_* and TAB_INDICATOR_COLOR map to bundled resources, while ACTION_BAR and DIALER_COLOR
     * are built from branding helper strings each time they are requested.
     */
    enum class ResourceType {
        IMAGE_LOGO, IMAGE_LOGO_TITLE, IMAGE_FREE, IMAGE_WALKTHROUGH_TITLE, TAB_INDICATOR_COLOR, ACTION_BAR, DIALER_COLOR
    }

    private const val TAG: String = "BrandingResource"

    /**
     * Returns -1 as a sentinel, after logging, for types with no bundled resource, null included;
     * getBrandingDrawable checks for it before loading.
     */
    private fun getResourceId(type: ResourceType?): Int {
        when (type) {
            ResourceType.IMAGE_LOGO -> return R.drawable.cobranding_helper_login_logo
            ResourceType.IMAGE_FREE -> return R.drawable.cobranding_helper_login_free
            ResourceType.IMAGE_WALKTHROUGH_TITLE -> return R.drawable.cobranding_helper_walkthrough_title
            ResourceType.IMAGE_LOGO_TITLE -> return R.drawable.cobranding_helper_login_titile
            ResourceType.TAB_INDICATOR_COLOR -> return R.color.action_bar_tab_indicator_color
            else ->                 //ACTION_BAR and DIALER_COLOR have no resource id here
                MLog.e(TAG, "BrandingResource else $type")
        }
        return -1
    }

    fun getBrandingDrawable(type: ResourceType?): Drawable? {
        var drawable: Drawable? = null
        when (type) {
            ResourceType.IMAGE_LOGO, ResourceType.IMAGE_LOGO_TITLE, ResourceType.IMAGE_FREE, ResourceType.IMAGE_WALKTHROUGH_TITLE -> {
                val rId = getResourceId(type)
                if (rId != -1) {
                    BrandingLibrary.getContext()?.let { drawable = ContextCompat.getDrawable(it, rId) }
                }
            }
            // Loads the color resource through getDrawable; with no context the result stays null.
            ResourceType.TAB_INDICATOR_COLOR -> BrandingLibrary.getContext()?.let {
                drawable = ContextCompat.getDrawable(
                    it,
                    R.color.action_bar_tab_indicator_color
                )
            }
            ResourceType.ACTION_BAR -> {
                val actionBarColor = BrandingLibrary.getBrandingHelper()?.themeColor
                // Null and empty strings both take the else branch, which uses
                // R.color.action_bar_background_color.
                if (!TextUtils.isEmpty(actionBarColor)) {
                    // The matched name is not passed on: the color comes from the current default
                    // theme via getDefaultThemeColorRes.
                    if (actionBarColor != null && ThemeColors.hasThemeColor(actionBarColor)) {
                        BrandingLibrary.getContext()?.resources?.let {
                            // Returns directly; if the context or resources are null, this branch
                            // falls through and the method returns null.
                            return ColorDrawable(
                                it.getColor(
                                    ThemeColors.getDefaultThemeColorRes()
                                )
                            )
                        }
                    } else {
                        // The string is not a theme name, so it is treated as hex: "1E88E5"
                        // becomes "#1E88E5" before parsing, while "#1E88E5" is kept as is.
                        var actionBarColor2 = actionBarColor!!
                        if (!actionBarColor2.startsWith("#")) {
                            actionBarColor2 = "#$actionBarColor"
                        }
                        // Color.parseColor throws IllegalArgumentException for text such as "#zz".
                        // The catch logs it and falls back to the action bar background color,
                        // leaving null if there is no context.
                        try {
                            return ColorDrawable(Color.parseColor(actionBarColor2))
                        } catch (e: Exception) {
                            MLog.e(TAG, "BrandingResource action bar exception $type")
                            val colorResId =
                                BrandingLibrary.getContext()?.resources?.getColor(R.color.action_bar_background_color)
                            if (colorResId != null) drawable = ColorDrawable(colorResId)
                        }
                    }
                } else {
                    val colorResId =
                        BrandingLibrary.getContext()?.resources?.getColor(R.color.action_bar_background_color)
                    if (colorResId != null) drawable = ColorDrawable(colorResId)
                }
            }
            ResourceType.DIALER_COLOR -> {
                val dialerColor = BrandingLibrary.getBrandingHelper()?.dialerBackgroundColor
                if (!TextUtils.isEmpty(dialerColor)) {
                    // Same theme-name check as the action bar, but the result is stored in
                    // drawable and returned at the end rather than returned here.
                    if (dialerColor != null && ThemeColors.hasThemeColor(dialerColor)) {
                        BrandingLibrary.getContext()?.resources?.let {
                            drawable = ColorDrawable(
                                it.getColor(
                                    ThemeColors.getDefaultThemeColorRes()
                                )
                            )
                        }
                    } else {
                        var dialerColor2 = dialerColor!!
                        if (!dialerColor2.startsWith("#")) {
                            dialerColor2 = "#$dialerColor"
                        }
                        try {
                            return ColorDrawable(Color.parseColor(dialerColor2))
                        } catch (e: Exception) {
                            MLog.e(TAG, "BrandingResource Dialor color Exception")
                            // The fallback uses ContextCompat.getColor with
                            // R.color.dialer_background_color; a null context leaves drawable
                            // null.
                            val colorResId = BrandingLibrary.getContext()?.let {
                                ContextCompat.getColor(
                                    it,
                                    R.color.dialer_background_color
                                )
                            }
                            if (colorResId != null) drawable = ColorDrawable(colorResId)
                        }
                    }
                } else {
                    val colorResId = BrandingLibrary.getContext()?.let {
                        ContextCompat.getColor(
                            it,
                            R.color.dialer_background_color
                        )
                    }
                    if (colorResId != null) drawable = ColorDrawable(colorResId)
                }
            }
            else -> MLog.e(TAG, "BrandingResource else $type")
        }
        // Null for a null or unknown type, a missing context, or a sentinel resource id.
        return drawable
    }
}
