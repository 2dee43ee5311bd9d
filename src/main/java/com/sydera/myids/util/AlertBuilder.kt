package com.sydera.myids.util

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog

/** An AlertDialog builder whose title can be set as a property, as the alert { } blocks do. */
class AlertBuilder(context: Context, themeResId: Int) : AlertDialog.Builder(context, themeResId) {
    var title: CharSequence? = null
        set(value) {
            field = value
            setTitle(value)
        }

    fun setIconResource(@DrawableRes iconId: Int) {
        setIcon(iconId)
    }
}

/** Builds a dialog in the theme with init and shows it. */
fun alert(context: Context, themeResId: Int, init: AlertBuilder.() -> Unit): AlertDialog =
    AlertBuilder(context, themeResId).apply(init).show()

@JvmName("alertWith")
fun Context.alert(themeResId: Int, init: AlertBuilder.() -> Unit): AlertDialog = alert(this, themeResId, init)
