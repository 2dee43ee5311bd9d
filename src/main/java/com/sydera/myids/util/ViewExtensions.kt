package com.sydera.myids.util

import android.content.Context
import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.visibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun Context.showShortToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.showLongToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

@JvmName("showLongToastIn")
fun showLongToast(context: Context, message: String) = context.showLongToast(message)

/** Shows a short snackbar; onDismissed runs once it is gone. */
fun View.showShortSnackBar(message: String, onDismissed: () -> Unit) {
    Snackbar.make(this, message, Snackbar.LENGTH_SHORT)
        .addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) = onDismissed()
        })
        .show()
}

@JvmName("showShortSnackBarOn")
fun showShortSnackBar(view: View, message: String, onDismissed: () -> Unit) =
    view.showShortSnackBar(message, onDismissed)

@JvmName("setVisibleOn")
fun setVisible(view: View) = view.setVisible()

@JvmName("setGoneOn")
fun setGone(view: View) = view.setGone()

@JvmName("showShortToastIn")
fun showShortToast(context: Context, message: String) = context.showShortToast(message)

@JvmName("setInvisibleOn")
fun setInvisible(view: View) = view.setInvisible()

/** Hides the soft keyboard that this view's window shows. */
fun View.hideKeyboard(context: Context) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Edge to edge: pads the view by the system bars (and display cutout) so that its content stays
 * clear of them; the top inset only when applyTop is set (a screen whose toolbar draws under the
 * status bar passes false). The view's own padding is kept and the insets are added to it.
 */
fun View.applyWindowInsets(applyTop: Boolean) {
    val left = paddingLeft
    val top = paddingTop
    val right = paddingRight
    val bottom = paddingBottom
    androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(
            androidx.core.view.WindowInsetsCompat.Type.systemBars() or
                androidx.core.view.WindowInsetsCompat.Type.displayCutout()
        )
        view.setPadding(left + bars.left, if (applyTop) top + bars.top else top, right + bars.right, bottom + bars.bottom)
        insets
    }
    androidx.core.view.ViewCompat.requestApplyInsets(this)
}

@JvmName("applyViewWindowInsets")
fun applyWindowInsets(view: View, applyTop: Boolean) = view.applyWindowInsets(applyTop)
fun View.visible() = setVisible()

/** Shows every view of [views], or hides them all (GONE). */
fun setVisibilityAll(views: Array<View>, visible: Boolean) {
    views.forEach { it.visibleIf(visible) }
}
