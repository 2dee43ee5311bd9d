package com.sydera.myids.settings.util

import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Root of the recent-call and voicemail rows: a vertical layout whose first child (the row) is
 * always shown and whose further children (the row's actions) are shown only while expanded.
 */
open class MCustomExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var isExpanded: Boolean = false
        private set

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyExpanded()
    }

    /** Shows or hides the children after the first; with animate the change is transitioned. */
    fun setExpanded(expanded: Boolean, animate: Boolean = false) {
        if (animate && isLaidOut) TransitionManager.beginDelayedTransition(this)
        isExpanded = expanded
        applyExpanded()
    }

    private fun applyExpanded() {
        for (i in 1 until childCount) {
            getChildAt(i).visibility = if (isExpanded) VISIBLE else GONE
        }
    }
}
