/*
 * A MaterialTextView that chooses a system Material text appearance, size and line layout from an
 * integer style, then applies a color. In the attribute constructors, both values come from XML
 * attributes. Every constructor sets textStyle and textColor before calling applyTextStyle. That
 * method applies the color last, so the appearance cannot override it. The style integer is
 * compared against TextStyle ordinals, so the enum's declaration order fixes which attribute value
 * selects which style.
 */
package com.sydera.myids.views

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import com.sydera.myids.AppResources
import com.sydera.myids.R

/**
 * A textview the shows texts of different sizes and colors depending on the text style.
 */
@StabilityInferred(parameters = 0)
class MTextView : MaterialTextView {

    /**
     * Holds a TextStyle ordinal. Both 0 (NORMAL) and any value without its own branch fall through
     * to the default layout.
     */
    private var textStyle: Int = 0
    private var textColor: Int = 0

    enum class TextStyle {
        NORMAL,
        TITLE,
        BODY,
        MEDIUM,
        CAPTION,
        LARGE,
        BODY2,
        TITLE_LARGE,
        MEDIUM_BOLD,
        SMALL,
        LARGE_NO_BOLD,
        EXTRA_LARGE_NO_BOLD,
        LARGE_NO_BOLD_USAGE;
    }

    /**
     * Without attributes, the style is NORMAL and the color is the foreground color.
     */
    constructor(context: Context?) : super(context!!) {
        textColor = ContextCompat.getColor(context, R.color.colorForeground)
        applyTextStyle()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {

        val ta = context.obtainStyledAttributes(attrs, AppResources.TextStyleable.MTextView)
        // Index 1 of the styleable array holds the style and index 0 holds the color, which falls
        // back to the foreground color.
        textStyle = ta.getInt(1, 0)
        textColor = ta.getColor(
            0,
            ContextCompat.getColor(context, R.color.colorForeground)
        )
        // recycle comes after both reads, since a TypedArray must not be used once it is recycled.
        ta.recycle();
        applyTextStyle()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    ) {

        val ta = context.obtainStyledAttributes(attrs, AppResources.TextStyleable.MTextView)
        textStyle = ta.getInt(1, 0)
        textColor = ta.getColor(
            0,
            ContextCompat.getColor(context, R.color.colorForeground)
        )
        ta.recycle()
        applyTextStyle()
    }

    private fun applyTextStyle() {
        // Example: a style attribute of 2 equals BODY.ordinal and selects Body1 with the default
        // line spacing and end ellipsis.
        if (textStyle == TextStyle.TITLE.ordinal) {
            setTextAppearance(android.R.style.TextAppearance_Material_Title)
            applyDefaultLayout()

        } else if (textStyle == TextStyle.BODY.ordinal) {
            setTextAppearance(android.R.style.TextAppearance_Material_Body1)
            applyDefaultLayout()

        } else if (textStyle == TextStyle.MEDIUM.ordinal) {
            setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            applyDefaultLayout()

        } else if (textStyle == TextStyle.CAPTION.ordinal) {
            setTextAppearance(android.R.style.TextAppearance_Material_Caption)
            applyDefaultLayout()

        } else if (textStyle == TextStyle.LARGE.ordinal) {
            setTextAppearance(android.R.style.TextAppearance_Material_Display1)
            // This color is replaced by textColor at the end of the method.
            setTextColor(ContextCompat.getColor(context, R.color.colorForeground))
            applyDefaultLayout()

        } else if (textStyle == TextStyle.BODY2.ordinal) {
            // BODY2 is the only styled branch that skips applyDefaultLayout, so neither the extra
            // line spacing nor the end ellipsis is set for it.
            setTextAppearance(android.R.style.TextAppearance_Material_Body2)

        } else if (textStyle == TextStyle.TITLE_LARGE.ordinal) {
            setTextAppearance(android.R.style.TextAppearance_Material_Body2)
            // setTextSize with a plain float is measured in sp, so this gives 22sp.
            setTextSize(22f)
            applyDefaultLayout()

        } else if (textStyle == TextStyle.MEDIUM_BOLD.ordinal) {
            setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            // Set after setTextAppearance, so the appearance cannot replace the bold typeface.
            typeface = Typeface.DEFAULT_BOLD
            applyDefaultLayout()

        } else if (textStyle == TextStyle.SMALL.ordinal) {
            setTextAppearance(android.R.style.TextAppearance_Material_Small)
            applyDefaultLayout()

        } else if (textStyle == TextStyle.LARGE_NO_BOLD.ordinal) {
            setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            setTextSize(22f)
            applyDefaultLayout()

        } else if (textStyle == TextStyle.EXTRA_LARGE_NO_BOLD.ordinal) {
            setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            setTextSize(24f)
            applyDefaultLayout()
        } else {
            // Use the default one.
            applyDefaultLayout()
        }
        // Applied last, so the color from the constructor wins over any color set by the
        // appearance or the LARGE branch.
        setTextColor(textColor)
    }

    private fun applyDefaultLayout() {
        // The text_line_spacing dimension is added in pixels with a multiplier of 1. The END
        // ellipsis only shows when the line count is limited.
        setLineSpacing(resources.getDimension(R.dimen.text_line_spacing), 1f)
        ellipsize = TextUtils.TruncateAt.END
    }

    private companion object {
        const val STABLE_VERSION = 0
    }
}
