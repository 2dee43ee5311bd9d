package com.sydera.myids.util

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import kotlinx.coroutines.CoroutineScope

/**
 * Screen helpers the onboarding and call screens share: the app's background scope, whether a
 * dialog can be shown now, links inside a text, and the error and fatal alerts.
 */
object AppUtils {

    /** The app's background scope (AppPreferences.appScope). */
    val applicationScope: CoroutineScope
        get() = AppPreferences.appScope

    /** A dialog can be shown while an activity is in front, resumed and not finishing. */
    fun canShowDialog(): Boolean {
        val activity = MyIDsApplication.currentActivity ?: return false
        return MyIDsApplication.isActivityAlive && !activity.isFinishing && !activity.isDestroyed
    }

    /**
     * Makes each given phrase of the view's text a link that runs its listener. A phrase not in the
     * text is skipped.
     */
    fun applyClickableSpans(textView: TextView, vararg links: Pair<String, View.OnClickListener>) {
        val text = textView.text.toString()
        val spannable = SpannableString(text)
        for (link in links) {
            val start = text.indexOf(link.first)
            if (start < 0) continue
            spannable.setSpan(ClickableLinkSpan(link), start, start + link.first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    /** An alert the app can't go on after: its button exits the app. */
    fun showFatalAlert(activity: Activity, message: String?) {
        AlertUtil.showPersistentAlert(message, activity)
    }

    /** An error message with an OK button. */
    fun showErrorDialog(message: String?, context: Context?) {
        val ctx = context ?: return
        AlertUtil.showMessageAlert(
            title = ctx.getString(R.string.alert_title),
            message = message,
            positiveButtonText = ctx.getString(R.string.ok),
            context = ctx
        )
    }
}
