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

fun View.visible() = setVisible()

/** Shows every view of [views], or hides them all (GONE). */
fun setVisibilityAll(views: Array<View>, visible: Boolean) {
    views.forEach { it.visibleIf(visible) }
}
