/*
 * Draws a span in the link color and, when tapped, collapses the text selection and then runs the
 * OnClickListener paired with the link.
 */
package com.sydera.myids.util

import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.norrizo.android.common.utils.MLog

class ClickableLinkSpan(private val link: Pair<String, View.OnClickListener>) : ClickableSpan() {
    override fun onClick(view: View) {
        try {
            // Moving the selection to 0 clears any highlight left by the tap. The casts throw if
            // the view is not a TextView or its text is not Spannable, and the catch below only
            // logs that error.
            Selection.setSelection((view as TextView).text as Spannable, 0)
            view.invalidate()
            link.second.onClick(view)
        } catch (e: Exception) {
            MLog.logError("makeLinks", "Error handling link click: ${e.message}")
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // This does not call super, so the text gets the link color but no underline.
        ds.color = ds.linkColor
    }
}
