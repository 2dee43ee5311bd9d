package com.sydera.myids.datacallscreen.presentation.activity

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps the view's content clear of the system bars (edge-to-edge windows): their insets become
 * the view's padding, the top one only when withTop is set.
 */
internal fun View.applyWindowInsets(withTop: Boolean) {
    val start = paddingLeft
    val top = paddingTop
    val end = paddingRight
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(start + bars.left, top + if (withTop) bars.top else 0, end + bars.right, bottom + bars.bottom)
        insets
    }
}
