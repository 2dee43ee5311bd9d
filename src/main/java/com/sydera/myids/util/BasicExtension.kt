/*
 * Provides Android extension helpers used across the app: toolbar and menu styling, a short-lived
 * popup message, number formatting, activity and fragment navigation, connectivity and
 * notification checks, and dialogs. The dialog helpers are layered. showSatelliteDescriptionDialog
 * and showConfirmationDialog supply strings, a custom view and click actions to showCustomDialog,
 * which builds its dialog through showConfiguredDialog, where the AlertDialog is created and
 * shown. startActivityConfigured is reached directly or through launchActivity, and
 * formatNumericString formats through formatWithGrouping. The dialog callbacks write their choices
 * to AppPreferences.instance.globalSettings as the user clicks.
 */
package com.sydera.myids.util

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.appbar.MaterialToolbar
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.contactstab.datalayer.service.ExchangeContactSyncService
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.CheckBoxItemBinding2
import com.sydera.myids.databinding.SwitchItemBinding
import com.sydera.myids.graph.api.GraphFetchFolders
import com.sydera.myids.networkframework.service.proclets.SendProgress
import com.sydera.myids.satelliteDescription.activity.SatelliteDescriptionActivity
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import java.lang.reflect.Method
import java.text.NumberFormat
import java.util.Locale

fun Context.setToolbarNavigationIcon(showIcon: Boolean, toolbar: MaterialToolbar) {
    // A null drawable removes any navigation icon from the toolbar, so the same call both shows
    // and hides the back arrow.
    val icon = if (showIcon) ContextCompat.getDrawable(this, R.drawable.ic_main_back_new) else null
    toolbar.navigationIcon = icon
}

fun MenuItem.setMenuItemTextColor(context: Context, colorRes: Int) {
    // The span covers the whole title, from 0 to its length, so the resource color overrides the
    // menu theme for every character.
    val spannableTitle = SpannableString(this.title)
    val color = ContextCompat.getColor(context, colorRes)
    spannableTitle.setSpan(ForegroundColorSpan(color), 0, spannableTitle.length, 0)
    this.title = spannableTitle
}


@SuppressLint("ClickableViewAccessibility")
fun View.showPopupMessage(
    message: String,
    backgroundColor: Int = Color.BLACK,
    textColor: Int = Color.WHITE,
    cornerRadiusDp: Float = 12f,
    x: Int = 0,
    y: Int = 0
) {
    // Converts dp to pixels; for example, 12dp at density 2.0 gives a 24px corner radius.
    val density = context.resources.displayMetrics.density
    val cornerRadiusPx = cornerRadiusDp * density

    val backgroundDrawable = GradientDrawable().apply {
        setColor(backgroundColor)
        cornerRadius = cornerRadiusPx
    }

    val textView = TextView(context).apply {
        text = message
        setTextColor(textColor)
        background = backgroundDrawable
        // Padding here and the margins below are raw pixels, not dp, so they look smaller on dense
        // screens.
        setPadding(20, 10, 20, 10)
    }

    val layout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(40, 0, 40, 0)
        addView(textView, layoutParams)
    }

    // The window spans the full width, and the 40px side margins inset the rounded text bubble
    // within it.
    val popupWindow = PopupWindow(
        layout,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        true
    )

    // Without an explicit position the popup is shown just above this view
    if (x == 0 && y == 0) {
        MLog.i("ContactSettingsScreen","Inside if")
        val location = IntArray(2)
        this.getLocationOnScreen(location)
        val xPos = location[0]
        // Places the popup one view-height above this view's top edge; for example, a view at y
        // 800 with height 60 puts the popup at y 740. Passing (0, 0) always takes this branch, so
        // that screen corner cannot be requested explicitly.
        val yPos = location[1] - this.height
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, xPos, yPos)
    } else {
        MLog.i("ContactSettingsScreen","Inside Else")
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y)
    }

    // Runs through this view's message queue, so the popup closes 2000 ms after showing without
    // any caller action.
    postDelayed({
        popupWindow.dismiss()
    }, 2000)
}


fun String.formatNumericString(): String {
    // Only all-digit strings are parsed, so "-5" or "12.3" come back unchanged. An empty string
    // passes the all() check, parseInt then throws, and runCatching returns it as is. The same
    // holds for values above Int.MAX_VALUE such as "3000000000". "1234567" becomes "1,234,567".
    return if (all { it.isDigit() }) {
        runCatching { Integer.parseInt(this).formatWithGrouping() }.getOrDefault(this)
    } else {
        this
    }
}

/**
 * Builds the explicit intent for T without starting it.
 */
inline fun <reified T> createIntent(context: Context): Intent {
    return Intent(context, T::class.java)
}

inline fun <reified T> Context.startActivityConfigured(bundle: Intent.() -> Unit = {}) {
    val intent = Intent(this, T::class.java)
    // The caller's block adds extras or flags before the start; the default block changes nothing.
    bundle.invoke(intent)
    startActivity(intent)
}

fun Int.formatWithGrouping(): String {
    // The locale is fixed to US, so grouping always uses commas, whatever the device locale.
    return NumberFormat.getNumberInstance(Locale.US).format(this)
}


fun Context.isMobileDataEnabled(): Boolean {
    val connectivityManager =
        this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    try {
        // The mobile data switch state is only reachable through the hidden getMobileDataEnabled()
        val c = Class.forName(connectivityManager.javaClass.name)
        val m: Method = c.getDeclaredMethod("getMobileDataEnabled")
        m.setAccessible(true)
        return m.invoke(connectivityManager) as Boolean
    } catch (e: Exception) {
        MLog.e("isMobileDataSwitchEnabled", "isMobileDataSwitchEnabled ${e.message}")
        // Any failure here, such as a missing method, denied access or a failed cast, also returns
        // false. A false result therefore means off or unknown.
        return false
    }
}

fun Context.isNotificationActive(channelId: String): Boolean {
    // A missing manager makes the check return false instead of throwing.
    val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
    val notifications = notificationManager?.activeNotifications ?: return false

    // activeNotifications lists only notifications posted by this app, so this is true when any of
    // them is on the given channel.
    val isServiceRunning = notifications.any { sbn ->
        sbn.notification.channelId == channelId
    }

    MLog.d("isForegroundServiceRunning", "isForegroundServiceRunning : $isServiceRunning")

    return isServiceRunning
}

fun Context.createNotificationChannel2(
    channelId: String,
    channelName: String,
    importance: Int,
    description: String = ""
) {

    // Re-creating a channel with an existing id updates its name and description, but keeps the
    // importance the user already has.
    val channel = NotificationChannel(
        channelId,
        channelName,
        importance
    ).apply {
        this.description = description
    }
    val notificationManager = getSystemService(NotificationManager::class.java)
    notificationManager.createNotificationChannel(channel)
}

fun DialogBuilder.setPositiveButton(
    text: String = "",
    handleClick: (DialogInterface) -> Unit
) {
    // Adapts the builder's two-argument listener so callers receive only the DialogInterface. An
    // empty label hides the button, since AlertDialog does not show buttons with empty text.
    setPositiveButton(text) { dialog, _ -> handleClick(dialog) }
}

fun DialogBuilder.setNegativeButton(
    text: String = "",
    handleClick: (DialogInterface) -> Unit
) {
    setNegativeButton(text) { dialog, _ -> handleClick(dialog) }
}

@SuppressLint("CommitTransaction")
fun FragmentManager.replaceFragment(
    containerViewId: Int,
    fragment: Fragment,
    tag: String? = null,
    addToBackStack: Boolean = false,
    sharedElement: View? = null,
    sharedElementTransitionName: String? = null
) {
    // A shared-element transition is added only when both the view and its transition name are
    // non-null.
    val transaction = this.beginTransaction()
    sharedElement?.let {
        sharedElementTransitionName?.let { it1 -> transaction.addSharedElement(it, it1) }
    }
    transaction.replace(containerViewId, fragment, tag)
    if (addToBackStack) {
        // The back-stack entry is named after the fragment tag, so popBackStack(tag, …) can find
        // it.
        transaction.addToBackStack(tag)
    }
    // commit() is asynchronous, and it throws IllegalStateException once the host has saved its
    // state.
    transaction.commit()
}

@SuppressLint("CommitTransaction")
fun FragmentManager.addFragmentIfAbsent(
    containerViewId: Int,
    fragment: Fragment,
    tag: String? = null,
    addToBackStack: Boolean = false
) {
    val transaction = this.beginTransaction()
    val existingFragment = findFragmentByTag(tag)
    if (existingFragment == null) {
        // When a fragment already carries this tag, no add happens, but the transaction is still
        // committed.
        transaction.add(containerViewId, fragment, tag)
    }

    if (addToBackStack) {
        transaction.addToBackStack(tag)
    }
    transaction.commit()
}


fun Context.showSatelliteDescriptionDialog(TAG: String): AlertDialog {
    val dialogTitle = getString(R.string.l_lbl_n0_satellite_info_dialog)
    val positiveButtonLabel = getString(R.string.l_lbl_n0_satellite_view_detail)
    val negativeButtonLabel = getString(R.string.l_lbl_n0_do_not_show_again)
    val textColor = ContextCompat.getColor(this, R.color.mauve)
    return showCustomDialog(
        title = dialogTitle,
        positiveButtonLabel = positiveButtonLabel,
        negativeButtonLabel = negativeButtonLabel,
        color = textColor,
        viewBuilder = { inflater ->
            val globalSettings = AppPreferences.instance.globalSettings
            val binding = SwitchItemBinding.inflate(inflater)
            binding.toggle.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Only the checked state is written, so switching the toggle off again leaves
                    // the stored value true.
                    globalSettings.updateSatelliteSwitchPref(true)
                }
            }
            binding.root
        },
        positiveButtonClick = {
            startActivityConfigured<SatelliteDescriptionActivity> { }
        },
        negativeButtonClick = {
            MLog.i(TAG, "negativeButtonClick")
        }
    )
}

fun Context.showConfirmationDialog(TAG: String): AlertDialog {
    val dialogTitle = getString(R.string.l_lbl_in0_reset_satellite_info_dialog)
    val positiveButtonLabel = getString(R.string.l_lbl_n0_ok)
    // An empty negative label leaves only the OK button visible.
    return showCustomDialog(
        title = dialogTitle,
        positiveButtonLabel = positiveButtonLabel,
        negativeButtonLabel = "",
        viewBuilder = { inflater ->
            CheckBoxItemBinding2.inflate(inflater).also {
                // Each change is saved at once rather than on OK, so the stored state always
                // matches the last tap.
                it.checkBox.setOnCheckedChangeListener { _, isChecked ->
                    MLog.i(TAG, "isChecked :: $isChecked")
                    AppPreferences.instance.globalSettings.saveResetCheckboxState(isChecked)
                }
            }.root
        },
        positiveButtonClick = {
            MLog.i(TAG, "positiveButtonClick")
            AppPreferences.instance.globalSettings.saveResetConfirmed(true)
        },
        negativeButtonClick = {
            MLog.i(TAG, "negativeButtonClick")
        }
    )
}

fun Context.showConfiguredDialog(@StyleRes theme: Int = 0, dialogBuilder: DialogBuilder.() -> Unit): AlertDialog {
    // A theme of 0 lets AlertDialog.Builder use the context's default alert-dialog theme.
    // Non-cancelable is set before the caller's block, so the block can override it.
    val builder = DialogBuilder(this, theme).apply {
        setCancelable(false)
    }
    dialogBuilder.invoke(builder)
    return builder.create().apply {
        show()
    }
}


fun Context.showCustomDialog(
    title: String,
    positiveButtonLabel: String,
    negativeButtonLabel: String,
    color: Int = ContextCompat.getColor(this, R.color.app_theme_color),
    viewBuilder: (LayoutInflater) -> View,
    positiveButtonClick: () -> Unit,
    negativeButtonClick: () -> Unit,
): AlertDialog {
    // The custom view is inflated with this context before the dialog exists, then handed to
    // setView.
    val customLayout = viewBuilder.invoke(LayoutInflater.from(this))

    // The positive label and action go on the builder's negative button, which is the one tinted below
    val dialog = showConfiguredDialog {
        setTitle(title)
        setView(customLayout)

        setPositiveButton(negativeButtonLabel) { dialogInterface, _ ->
            negativeButtonClick.invoke()
            dialogInterface.dismiss()
        }

        // A one-parameter lambda selects the DialogBuilder extension above, not the builder's own
        // two-parameter method.
        setNegativeButton(positiveButtonLabel) {
            positiveButtonClick.invoke()
            it.dismiss()
        }
    }
    (dialog.getButton(AlertDialog.BUTTON_NEGATIVE))?.setTextColor(color)
    // The tint above works because showConfiguredDialog has already called show(). Before that,
    // getButton returns null, and the safe call lets the tint be skipped.
    return dialog
}


fun Context.startExchangeContactSync() {
    // With a connection, the sync service is started with action "START". Without one, no service
    // starts, and SendProgress.updateContactProgress gets fixed values of 100 and true,
    // GraphFetchFolders.accountId, and the connect-exception message.
    if (NetworkChangeCallback.isConnected(this)) {
        val syncServiceIntent = Intent(this, ExchangeContactSyncService::class.java)
        syncServiceIntent.action = "START"
        startService(syncServiceIntent)
    } else {
        SendProgress.updateContactProgress(
            updatedAt = 100,
            createdAt = 100,
            isArchived = true,
            expiresAt = GraphFetchFolders.accountId,
            message = NetworkErrorType.CONNECT_EXCEPTION.errorMessage
        )
    }
}

/** Starts activity T, the intent set up by [bundle] first (startActivityConfigured under the name callers use). */
inline fun <reified T> Context.launchActivity(bundle: Intent.() -> Unit = {}) = startActivityConfigured<T>(bundle)
