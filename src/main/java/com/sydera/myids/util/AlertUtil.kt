/*
 * Builds and shows the app's AlertDialogs from one singleton and keeps the last dialog of each
 * kind in object fields, so later calls can test isShowing or dismiss it. Most show methods follow
 * the same path. A Builder, themed with R.style.alertDialogStyle or left on the default theme,
 * gets a title, a message, an optional icon and buttons whose listeners call the DialogCallback
 * and dismiss the dialog; the dialog is then stored and shown. Many popups share popupAlert, so
 * each new one replaces the stored reference, and dismissPopupAlert, dismissAlert and
 * isPopupShowing act on whichever was shown last. Some buttons end the process or launch
 * ExitActivity, and the location helpers read and rewrite the cached Identity.
 */
package com.sydera.myids.util

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import dialog.DialogCallback
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.home.presentation.ui.activity.ExitActivity
import com.sydera.myids.model.Identity
import com.sydera.myids.model.IdentityConfig
import com.sydera.myids.network.onboardingclient.setDataChannel.SetDataChannelWorker
import com.sydera.myids.networkframework.service.proclets.DozeFix
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import kotlin.system.exitProcess
import kotlinx.coroutines.launch

/**
 * A Kotlin object, so every field is process-wide and shared by all callers. The show methods
 * create and show dialogs directly, so they must run on a thread with a Looper, normally the main
 * thread.
 */
object AlertUtil {

    private const val TAG = "AlertUtil"
    /**
     * Written by showSimplePopup, showTitledPopup, showIconPopup, both optional/cancelable popups,
     * showAlertWithExit, showPersistentAlert and showLinkifiedAlert. Only the most recent of these
     * can be reached through it.
     */
    var popupAlert: AlertDialog? = null
    private var secondaryDialog: AlertDialog? = null
    /**
     * Holds the dialog from the latest showMessageAlert call. An earlier message alert that is
     * still on screen can no longer be dismissed through dismissMessageAlert.
     */
    private var messageAlert: AlertDialog? = null
    private var confirmAlert: AlertDialog? = null
    private var retryAlert: AlertDialog? = null
    /**
     * Gate for showAlertPopup: while it is showing, or once isRetryRequested is set, further
     * showAlertPopup calls are skipped.
     */
    private var loginAlert: AlertDialog? = null
    /**
     * Lets showAdvanceWifiPopup skip a new dialog while the previous one is still visible.
     */
    private var wifiPopup: AlertDialog? = null

    var isDialogShown = false
    /**
     * Set to true by the positive button of showAlertPopup; while it is true and loginAlert is
     * non-null, showAlertPopup shows nothing.
     */
    var isRetryRequested = false

    /**
     * Alert with a positive and an optional negative button.
     *
     * @param title
     * @param message
     * @param showNegative
     * @param positiveButtonText
     * @param negativeButtonText
     * @param callback
     * @param context
     * @param showIcon
     * @param iconRes
     * @param cancelable
     */
    fun showMessageAlert(
        title: String?,
        message: String?,
        showNegative: Boolean = false,
        positiveButtonText: String = "",
        negativeButtonText: String = "",
        callback: DialogCallback? = null,
        context: Context,
        showIcon: Boolean = false,
        iconRes: Int = -1,
        cancelable: Boolean = true
    ) {
        // Declared before the listeners because they capture it; it is assigned after create(),
        // and the lambdas read it only when a button is pressed, by which time it holds the
        // dialog.
        var alertDialog: AlertDialog? = null
        val alertBuilder = AlertDialogBuilder(context, R.style.alertDialogStyle)
        alertBuilder.setTitle(title)
        alertBuilder.setMessage(message)
        // iconRes defaults to -1, so the icon is applied only when the caller asks for it with
        // showIcon.
        if (showIcon) alertBuilder.setIcon(iconRes)
        // On positive the callback runs before the dismiss, so onPositive still sees this dialog
        // showing; on negative the order is reversed.
        alertBuilder.setPositiveButton(positiveButtonText) { _, _ ->
            callback?.onPositive()
            MLog.i(TAG, "OnPositiveButton retry")
            alertDialog?.dismiss()
        }
        if (showNegative) {
            alertBuilder.setNegativeButton(negativeButtonText) { _, _ ->
                alertDialog?.dismiss()
                callback?.onNegative()
            }
        }
        // With the default true, back or an outside touch closes the dialog without calling either
        // callback method.
        alertBuilder.setCancelable(cancelable)
        val dialog = alertBuilder.create()
        alertDialog = dialog
        messageAlert = dialog
        dialog.show()
    }

    fun dismissMessageAlert() {
        if (messageAlert != null && messageAlert?.isShowing!!) {
            messageAlert?.dismiss()
        }
    }

    private var gdprStatus = 0
    private var gdprAlert: AlertDialog? = null
    /**
     * Dismisses gdprAlert when it is showing, except while gdprStatus equals 4; an exception from
     * isShowing or dismiss is logged rather than thrown.
     */
    fun dismissGdprAlert() {
        try {
            if (gdprStatus != 4) {
                if (gdprAlert != null) {
                    if (gdprAlert!!.isShowing) {
                        gdprAlert!!.dismiss()
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "dismissgdprAlertFromResponse : ${e.message}")
        }
    }

    /**
     * Confirmation alert with an ok and an optional cancel button
     *
     * @param isPinTransfer
     * @param title
     * @param message
     * @param showNegative
     * @param callback
     * @param context
     * @param showIcon
     * @param iconRes
     * @param cancelable
     */
    fun showConfirmAlert(
        isPinTransfer: Boolean?,
        title: String? = "",
        message: String? = "",
        showNegative: Boolean = true,
        callback: DialogCallback? = null,
        context: Context,
        showIcon: Boolean = false,
        iconRes: Int = -1,
        cancelable: Boolean = false
    ) {
        var confirmDialog: AlertDialog? = null
        val alertBuilder = AlertDialogBuilder(context, R.style.alertDialogStyle)
        alertBuilder.setTitle(title)
        alertBuilder.setMessage(message)
        // The OK label is loaded by its numeric resource id, while the cancel label uses an R
        // constant.
        val ok: String = context.resources.getString(2131952301)
        val cancel: String = context.resources.getString(R.string.alert_cancel)
        if (showIcon) alertBuilder.setIcon(iconRes)

        alertBuilder.setPositiveButton(ok) { _, _ ->
            MLog.d(TAG, "pressed ok ")
            // Runs before the dismiss and the callback, so onPositive is called after the doze
            // setting has been applied with the given isPinTransfer, which may be null.
            DozeFix.setDozeFixEnabled(context, isPinTransfer)
            confirmDialog?.dismiss()
            callback?.onPositive()
        }
        if (showNegative) {
            alertBuilder.setNegativeButton(cancel) { _, _ ->
                confirmDialog?.dismiss()
                callback?.onNegative()
            }
        }
        // The default is false, so only the buttons close this alert; with showNegative false, OK
        // is the only way out.
        alertBuilder.setCancelable(cancelable)
        val dialog = alertBuilder.create()
        confirmDialog = dialog
        confirmAlert = dialog
        dialog.show()
    }

    /**
     * Alert for showing confirmation before retry.
     *
     * @param title
     * @param message
     * @param showNegative
     * @param positiveButtonText
     * @param negativeButtonText
     * @param callback
     * @param context
     * @param showIcon
     * @param iconRes
     * @param cancelable
     */
    fun showRetryAlert(
        title: String?,
        message: String?,
        showNegative: Boolean = false,
        positiveButtonText: String = "",
        negativeButtonText: String = "",
        callback: DialogCallback? = null,
        context: Context,
        showIcon: Boolean = false,
        iconRes: Int = -1,
        cancelable: Boolean = true
    ) {
        // Same capture pattern as showMessageAlert: the local is filled after create(), and the
        // stored copy goes to retryAlert.
        var retryDialog: AlertDialog? = null
        val alertBuilder = AlertDialogBuilder(context, R.style.alertDialogStyle)
        alertBuilder.setTitle(title)
        alertBuilder.setMessage(message)
        if (showIcon) alertBuilder.setIcon(iconRes)
        alertBuilder.setPositiveButton(positiveButtonText) { _, _ ->
            callback?.onPositive()
            MLog.i(TAG, "OnPositiveButton retry")
            retryDialog?.dismiss()
        }
        if (showNegative) {
            alertBuilder.setNegativeButton(negativeButtonText) { _, _ ->
                retryDialog?.dismiss()
                callback?.onNegative()
            }
        }
        alertBuilder.setCancelable(cancelable)
        val dialog = alertBuilder.create()
        retryDialog = dialog
        retryAlert = dialog
        dialog.show()

    }

    /**
     * Alert with a single positive button; not shown again while it is showing or a retry was requested.
     *
     * @param title
     * @param message
     * @param positiveButtonText
     * @param callback
     * @param context
     * @param cancelable
     */
    fun showAlertPopup(
        title: String? = null,
        message: String?,
        positiveButtonText: String = "",
        callback: DialogCallback? = null,
        context: Context,
        cancelable: Boolean = false
    ) {
        try {
            // Shows a new alert when loginAlert is null, or when it is not showing and no retry
            // was requested. Example: after the user has pressed the button once, loginAlert is
            // dismissed but non-null and isRetryRequested is true, so every later call takes the
            // else branch.
            if (loginAlert == null || !(loginAlert!!.isShowing || isRetryRequested)) {
                MLog.i(TAG, "abssss outside from alertPopup")
                // Uses the default dialog theme, unlike the styled alerts above.
                val alertBuilder = AlertDialogBuilder(context)
                // The title is set only when non-empty, so null or "" gives a dialog with no title
                // area.
                if (!StringUtils.isNullOrEmpty(title)) alertBuilder.setTitle(title)
                alertBuilder.setMessage(message)
                alertBuilder.setPositiveButton(positiveButtonText) { _, _ ->
                    isRetryRequested = true
                    callback?.onPositive()
                    MLog.i(TAG, "OnPositiveButton retry")
                    loginAlert?.dismiss()

                }

                alertBuilder.setCancelable(cancelable)

                loginAlert = alertBuilder.show()
            } else {
                MLog.i(TAG, "abssss inside from alertPopup")
            }
        } catch (e: Exception) {
            MLog.e(TAG, "dismissPopupAlert : ${e.message}")
        }

    }

    /**
     * Alert to confirm whether the requested action is to be performed or not.
     *
     * @param title
     * @param message
     * @param showNegative
     * @param positiveButtonText
     * @param negativeButtonText
     * @param callback
     * @param context
     * @param cancelable
     */

    fun showSimplePopup(
        title: String? = null,
        message: String?,
        showNegative: Boolean = false,
        positiveButtonText: String = "",
        negativeButtonText: String = "",
        callback: DialogCallback? = null,
        context: Context,
        cancelable: Boolean=true
    ) {
        // The popup used by most wrappers below: default theme, title only when non-empty, and the
        // dialog stored in popupAlert.
        val alertBuilder = AlertDialogBuilder(context)
        if (!StringUtils.isNullOrEmpty(title)) alertBuilder.setTitle(title)
        alertBuilder.setMessage(message)
        alertBuilder.setPositiveButton(positiveButtonText) { _, _ ->
            callback?.onPositive()
            MLog.i(TAG, "OnPositiveButton retry")
            popupAlert?.dismiss()
        }
        if (showNegative) {
            alertBuilder.setNegativeButton(negativeButtonText) { _, _ ->
                popupAlert?.dismiss()
                callback?.onNegative()
            }
        }
        alertBuilder.setCancelable(cancelable)
        popupAlert = alertBuilder.show()
    }

    /**
     * Like showSimplePopup, but styled, always calling setTitle even with null, and adding an icon
     * when showIcon is true.
     */
    fun showTitledPopup(
        title: String?,
        message: String?,
        showNegative: Boolean = false,
        positiveButtonText: String = "",
        negativeButtonText: String = "",
        callback: DialogCallback? = null,
        context: Context,
        showIcon: Boolean = false,
        iconRes: Int = -1,
        cancelable: Boolean=true
    ) {
        val alertBuilder = AlertDialogBuilder(context, R.style.alertDialogStyle)
        alertBuilder.setTitle(title)
        alertBuilder.setMessage(message)
        if (showIcon) alertBuilder.setIcon(iconRes)
        alertBuilder.setPositiveButton(positiveButtonText) { _, _ ->
            callback?.onPositive()
            MLog.i(TAG, "OnPositiveButton retry")
            popupAlert?.dismiss()
        }
        if (showNegative) {
            alertBuilder.setNegativeButton(negativeButtonText) { _, _ ->
                popupAlert?.dismiss()
                callback?.onNegative()
            }
        }
        alertBuilder.setCancelable(cancelable)
        popupAlert = alertBuilder.show()
    }

    /**
     * Styled popup that always shows the attention icon whatever the caller passes.
     */
    fun showIconPopup(
        title: String? = null,
        message: String?,
        showNegative: Boolean = false,
        positiveButtonText: String = "",
        negativeButtonText: String = "",
        callback: DialogCallback? = null,
        context: Context,
        cancelable: Boolean=true
    ) {
        val alertBuilder = AlertDialogBuilder(context, R.style.alertDialogStyle)
        alertBuilder.setTitle(title)
        alertBuilder.setMessage(message)
        alertBuilder.setIcon(R.drawable.attention_icon)
        alertBuilder.setPositiveButton(positiveButtonText) { _, _ ->
            callback?.onPositive()
            MLog.i(TAG, "OnPositiveButton retry")
            popupAlert?.dismiss()
        }
        if (showNegative) {
            alertBuilder.setNegativeButton(negativeButtonText) { _, _ ->
                popupAlert?.dismiss()
                callback?.onNegative()
            }
        }
        alertBuilder.setCancelable(cancelable)
        popupAlert = alertBuilder.show()
    }

    /**
     * requiredAcknowledgement selects the acknowledgement label and makes the dialog
     * non-cancelable; otherwise the button reads ok_upper and the builder keeps its default
     * cancelable state.
     */
    fun showOptionalCancelPopup(
        title: String?,
        message: String?,
        requiredAcknowledgement: Boolean = false,
        showNegativeButton: Boolean? = false,
        callback: DialogCallback? = null,
        context: Context
    ) {
        val buttonRes: Int
        var alertBuilder = AlertDialogBuilder(context)
        alertBuilder.setTitle(title)
        alertBuilder.setMessage(message)
        if (requiredAcknowledgement) {
            buttonRes = R.string.acknowledgement
            alertBuilder.setCancelable(false)
        } else {
            buttonRes = R.string.ok_upper
        }
        alertBuilder.setPositiveButton(context.getString(buttonRes)) { _, _ ->
            callback?.onPositive()
            MLog.i(TAG, "OnPositiveButton retry")
            popupAlert?.dismiss()
        }
        // showNegativeButton is nullable; the == true test treats null the same as false.
        if (showNegativeButton == true) {
            alertBuilder.setNegativeButton(context.getString(R.string.ok_upper)) { _, _ ->
                popupAlert?.dismiss()
                callback?.onNegative()
            }

        }
        popupAlert = alertBuilder.show()
    }


    /**
     * Same as showOptionalCancelPopup, except that cancelable is applied first.
     */
    fun showCancelablePopup(
        title: String?,
        message: String?,
        requiredAcknowledgement: Boolean = false,
        showNegativeButton: Boolean? = false,
        callback: DialogCallback? = null,
        context: Context,
        cancelable: Boolean = true
    ) {
        val buttonRes: Int
        var alertBuilder = AlertDialogBuilder(context)
        alertBuilder.setTitle(title)
        alertBuilder.setMessage(message)
        alertBuilder.setCancelable(cancelable)
        if (requiredAcknowledgement) {
            buttonRes = R.string.acknowledgement
            // Overrides the earlier setCancelable, so an acknowledgement popup is never
            // cancelable, even when the caller passes cancelable = true.
            alertBuilder.setCancelable(false)
        } else {
            buttonRes = R.string.ok_upper
        }
        alertBuilder.setPositiveButton(context.getString(buttonRes)) { _, _ ->
            callback?.onPositive()
            MLog.i(TAG, "OnPositiveButton retry")
            popupAlert?.dismiss()
        }
        if (showNegativeButton == true) {
            alertBuilder.setNegativeButton(context.getString(R.string.ok_upper)) { _, _ ->
                popupAlert?.dismiss()
                callback?.onNegative()
            }

        }
        popupAlert = alertBuilder.show()
    }

    /**
     * Non-cancelable alert whose button dismisses it and goes back in the activity.
     *
     * @param context
     * @param activity
     * @param messageType 0 selects the first message, any other value the second
     */
    fun showBackAlert(context: Context, activity: Activity, messageType: Int) {
        // The two messages come from numeric resource ids: messageType 0 picks the first, and any
        // other value, for example 1 or -1, picks the second.
        val alertBuilder = AlertDialogBuilder(context)
        alertBuilder.setCancelable(false)
        if (messageType == 0) {
            alertBuilder.setMessage(context.getString(2131952369))
        } else {
            alertBuilder.setMessage(context.getString(2131952814))
        }
        // The button dismisses the dialog and then calls activity.onBackPressed, so the activity
        // handles it as a normal back press; the dialog is not stored in any field.
        alertBuilder.setPositiveButton(activity.getString(R.string.ok_upper)) { dialog, _ ->
            dialog.dismiss()
            activity.onBackPressed()
        }
        alertBuilder.create().show()
    }


    /**
     * Non-cancelable alert whose button exits the app
     *
     * @param context
     * @param message
     */
    fun showAlertWithExit(context: Context, message: String?) {
        // The only button ends the process through exitApp, and no callback is involved.
        try {
            var alertBuilder = AlertDialogBuilder(context)
            alertBuilder.setTitle(context.getString(R.string.account_inactive))
            alertBuilder.setMessage(message)
            alertBuilder.setCancelable(false)
            alertBuilder.setPositiveButton(context.getString(R.string.exit)) { _, _ ->
                exitApp()
            }
            popupAlert = alertBuilder.show()
            // Applied after show() whenever the application's isOverlayEnabled flag is set; that
            // window type needs the overlay permission, and if setType throws, the catch below
            // logs it.
            if (MyIDsApplication.isOverlayEnabled) {
                popupAlert?.window!!.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Unable to showAlert ", e)
        }

    }

    /**
     * Alert to show the popup with ok button, which exits the app.
     *
     * @param message
     * @param context
     */
    fun showPersistentAlert(message: String?, context: Context?) {
        try {
            // Any popup stored in popupAlert that is still showing, of whatever kind, blocks this
            // alert.
            if (popupAlert != null && popupAlert!!.isShowing) {
                return
            }
            // A null context makes the call do nothing.
            if (context != null) {
                var alertBuilder = AlertDialogBuilder(context!!)
                alertBuilder.setMessage(message)
                alertBuilder.setCancelable(false)
                alertBuilder.setPositiveButton(context.getString(R.string.ok_upper)) { dialog, _ ->
                    dialog.dismiss()
                    exitApp()
                }
                popupAlert = alertBuilder.show()
                if (MyIDsApplication.isOverlayEnabled) {
                    popupAlert?.window!!.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                }
            }
        } catch (exception: Exception) {
            MLog.e(TAG, "Unable to showAlert ", exception)
        }
    }

    /**
     * exitProcess calls System.exit, so the process ends at once with status 0 and no further code
     * after the call runs.
     */
    private fun exitApp() {
        exitProcess(0)
    }

    /***
     * Dismisses the popup alert
     */

    fun dismissPopupAlert() {
        // popupAlert is cleared even when it was not showing, so isPopupShowing is false and
        // getCurrentDialog returns null afterwards.
        try {
            if (popupAlert != null && popupAlert!!.isShowing) {
                popupAlert!!.dismiss()
            }
            popupAlert = null
        } catch (e: Exception) {
            MLog.e(TAG, "dismissPopupAlert : ${e.message}")
        }
    }

    /***
     * Dismisses the alert
     */
    fun dismissAlert(tag: String = "") {
        // Same as dismissPopupAlert, except that the caller's tag is logged, and only when a
        // showing popup is actually dismissed.
        try {
            if (popupAlert != null && popupAlert!!.isShowing) {
                MLog.d(TAG, "dismissAlert: $tag")
                popupAlert!!.dismiss()
            }
            popupAlert = null
        } catch (e: Exception) {
            MLog.e(TAG, "dismissAlert : ${e.message}")
        }
    }

    /***
     * Return whether popupAlert is shown or not
     */

    val isPopupShowing: Boolean get() {
        // False both when no popup is stored and when the stored one was created but never shown
        // or has already closed.
        return popupAlert != null && popupAlert!!.isShowing
    }

    /***
     * Return whether secondaryDialog is shown or not
     */
    val isSecondaryDialogShowing: Boolean get() {
        return secondaryDialog != null && secondaryDialog!!.isShowing
    }

    /**
     * Acts only before the first run is marked done, and the visibility check keeps a second copy
     * from stacking on the first.
     */
    fun showAdvanceWifiPopup(context: Context) {
        if (!AppPreferences.globalSettings.isFirstRunDone()) {
            if (wifiPopup != null && wifiPopup!!.isShowing) {
                MLog.d(TAG, "advanceWifiPopUp :: " + wifiPopup?.isShowing)
                return
            }
            // The dialog returned by the showConfirmationDialog extension is kept so the check
            // above can see it.
            wifiPopup = context.showConfirmationDialog("NorrizoGoodAppCompatActivity")
        }
    }

    /**
     * Simple popup with the default title and an ok button
     * @param context
     * @param message
     */
    fun showPopupWithDefaultTitle(context: Context, message: String) {
        // The title comes from R.string.ok and the button from R.string.ok_upper, with no
        // callback, so the button only closes the popup.
        val title: String = context.getString(R.string.ok)
        val positiveText: String = context.getString(R.string.ok_upper)
        showSimplePopup(title, message, false, positiveText, context = context)
    }

    /**
     * Alert for showing alert message
     * @param context
     * @param msg
     */
    fun showAlertWithDefaultTitle(context: Context, msg: String) {
        val title: String = context.resources.getString(R.string.ok)
        showLinkifiedAlert(context, title, msg)
    }

    /**
     * Alert for showing ok button prompt
     * @param context
     * @param title
     * @param msg
     */
    fun showLinkifiedAlert(context: Context?, title: String, msg: String) {
        try {

            // Returns early when any stored popup is visible, so a second linkified alert never
            // stacks on another popup.
            if (popupAlert != null && popupAlert!!.isShowing) {
                return
            }

            // The cast needs an Activity context; any other context throws ClassCastException,
            // which the catch logs, so nothing is shown.
            if (context != null && !(context as Activity).isFinishing) {
                val builder = AlertDialog.Builder(context, 2132017462)
                val ok: String = context.resources.getString(R.string.ok_upper)

                val spannable = SpannableString(msg)
                // Linkify.ALL turns web addresses, email addresses and phone numbers in the
                // message into URLSpans.
                Linkify.addLinks(spannable, Linkify.ALL)

                builder.setMessage(spannable).setCancelable(false)
                    .setPositiveButton(ok) { dialog, _ ->
                        dialog?.dismiss()
                        // launch returns at once, so resetAppState below is not ordered after the
                        // publish of the empty string.
                        AppPreferences.appScope.launch {
                            FlowBus.publish("")
                        }
                        resetAppState(context)
                    }

                // create() is used instead of show() so that the window type can be changed before
                // the dialog appears.
                popupAlert = builder.create()
                if (MyIDsApplication.isOverlayEnabled) {
                    popupAlert?.window!!.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                }
                popupAlert?.setTitle(title)
                // When the app is not visible, the dialog is stored but never shown; its isShowing
                // is then false, so the next call replaces it.
                if (AppPreferences.isAppVisible()) {
                    if (popupAlert != null) {
                        popupAlert!!.show()
                        // makes the linkified parts of the message clickable
                        val msgTxt = popupAlert!!.findViewById<View>(android.R.id.message) as TextView
                        // The message view is looked up only after show(), because the dialog's
                        // content views exist only once it is shown.
                        msgTxt.movementMethod = LinkMovementMethod.getInstance()
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Unable to start dialog $title : $msg", e)
        }
    }

    /**
     * Exits the app for the account and version states flagged in the global settings and resets the activity count
     * @param context
     */
    private fun resetAppState(context: Context) {
        // Launches ExitActivity when any one of the four flags is set; otherwise the app keeps
        // running.
        val globalSettings = AppPreferences.globalSettings
        if (globalSettings.fetchAccountNotActive()
            || globalSettings.fetchVersionOrAppNotSupported()
            || globalSettings.fetchCertificateNotValid()
            || globalSettings.fetchAccountSuspended()
        ) {
            ExitActivity.launch(context)
        }
        // Example: a count of 5 becomes 0, while 3 is left as it is.
        if (MyIDsApplication.activityCount >= 4) {
            MyIDsApplication.activityCount = 0
        }
    }

    /**
     * Puts the cached Identity into the state that shouldShowLocationAlert treats as needing no
     * alert: wifi-only off and both call mechanisms set to 0. The change is saved with
     * update(get_id()), and the data channel is then reconfigured.
     */
    fun resetLocationSettings() {
        var user: Identity? = null
        try {
            user = UserCache.get()
            MLog.d(TAG, "You don't have location access enabled, therefore the outbound and inbound is set to minutes")
            if (user?.isWifiOnly == true) user.isWifiOnly = false
            if (user != null) user?.callMechanismOut = 0
            if (user != null) user?.callMechanismIn = 0
            if (user != null) user?.update(user.get_id())
            // Runs even when no cached user exists, because only the user fields above are guarded
            // by null checks.
            SetDataChannelWorker.configure(MyIDsApplication.getCurrentIdentityId(), true)
        } catch (ex: Exception) {
            MLog.e(TAG, "checkForLBS Exception:  " + ex.message)
        } finally {
            // Closes the Identity whether or not the update succeeded; if UserCache.get threw,
            // user is still null and nothing is closed.
            if (user != null) user?.close()
        }
    }

    /**
     * Returns true only when all of these hold: the remote config enables E911, the GPS provider
     * is off, the cached E911 status is 1, and the user is not already in the state that
     * resetLocationSettings writes.
     */
    fun shouldShowLocationAlert(context: Context): Boolean {
        var showAlert = false
        val globalSettings = MyIDsApplication.getRemoteConfig()?.globalSettings
        if (globalSettings == null || !globalSettings.isE911Support) { //Check e911 support from global settings
            return false
        }
        val manager: LocationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        var gpsEnabled = false
        try {
            // Any exception leaves gpsEnabled false, so the provider then counts as disabled.
            gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
            MLog.e(TAG, "gps_enabled", ex)
        }
        if (!gpsEnabled) {
            if (UserCache.get()?.getE911Status() == 1) {
                // Example: with incoming 0, outgoing 0 and wifi-only false, the inner test is true
                // and no alert is shown; with incoming 1 it is false and the alert is shown.
                showAlert = !(UserCache.get()?.getCallMechanismIn() == 0L
                        && UserCache.get()?.getCallMechanismOut() == 0L
                        && UserCache.get()?.isWifiOnly != true)
            }
        }
        return showAlert
    }

    /**
     * onPositive saves the acknowledgement flag, so the isWhatsAppAlert check in
     * showConditionalAlert fails from then on; the other two methods only log, so the popup can
     * appear again.
     */
    private class AcknowledgeCallback(val identityConfig: IdentityConfig) : DialogCallback {

        override fun onNegative() {
            MLog.d(TAG, "onNegative: ")

        }

        override fun onPositive() {
            identityConfig.setWhatsAppAlert(true)
            identityConfig.update(identityConfig._id)
            MLog.d(TAG, "onPositive: ")

        }

        override fun onNeutral() {
            MLog.d(TAG, "onNeutral: ")
        }
    }

    /**
     * Dialog Alert for whatsapp update feature .
     * @param activity
     */
    fun showConditionalAlert(activity: Activity) {
        val identityConfig = AppPreferences.getIdentityConfig()
        // get loads the config row for the cached user's id and reports success. The && chain
        // stops at the first false test, so the flags are read only after that load has succeeded.
        if(identityConfig.get(identityConfig.buildIdentityWhere(UserCache.get().get_id()), null, null)
                         && identityConfig.isWhatsAppEnabled() && !identityConfig.isWhatsAppAlert()
                         && AppPreferences.globalSettings.isPrefV0Flag && AppPreferences.isAppVisible()
                         && !activity.isFinishing)
         {
            // The title is loaded by a numeric resource id, and passing cancelable false means
            // only OK closes the popup.
            val title= activity.getString(2131953368)
            val message= activity.getString(R.string.you_acknowledgement_whatsapp)
            val positiveText= activity.getString(R.string.ok_upper)
            showSimplePopup(title,message,
                    false, positiveText,"", AcknowledgeCallback(identityConfig),activity, false)
        }
    }

    /**
     * The message alert (showMessageAlert) in the form most screens call it: the arguments in the
     * same order, the button text as buttonText, an icon shown when one is given, and the context
     * or the activity it is shown in. An HTML message is shown as its text.
     */
    fun showAlertDialog(
        title: String?,
        message: String?,
        showNegative: Boolean = false,
        buttonText: String = "",
        negativeButtonText: String = "",
        callback: DialogCallback? = null,
        context: Context? = null,
        showIcon: Boolean = false,
        icon: Int = -1,
        isCancelable: Boolean = true,
        activity: Activity? = null,
        isHtmlMessage: Boolean = false
    ) {
        // Uses context, else activity; with neither, nothing is shown.
        val ctx = context ?: activity ?: return
        val text = if (isHtmlMessage && message != null) {
            // toString drops the spans, so tags are stripped and entities decoded, but no
            // formatting or links remain.
            androidx.core.text.HtmlCompat.fromHtml(message, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        } else message
        // An icon is shown when either flag asks for one. Example: icon set to a drawable with
        // showIcon false still passes true.
        showMessageAlert(
            title, text, showNegative, buttonText, negativeButtonText, callback, ctx,
            showIcon || icon != -1, icon, isCancelable
        )
    }

    /*
     * The simple popup under the names the permission and settings screens call it by; a null
     * negative text shows an empty button label.
     */
    fun showOptionAlert(
        title: String?,
        message: String?,
        showNegative: Boolean,
        positiveButtonText: String,
        negativeButtonText: String?,
        callback: DialogCallback?,
        context: Context,
        cancelable: Boolean
    ) = showSimplePopup(title, message, showNegative, positiveButtonText, negativeButtonText ?: "", callback, context, cancelable)

    /**
     * Forwards through showOptionAlert to showSimplePopup, so a null negative text also becomes
     * "".
     */
    fun showConfirmationPopup(
        title: String?,
        message: String?,
        showNegative: Boolean,
        positiveButtonText: String,
        negativeButtonText: String?,
        callback: DialogCallback?,
        context: Context,
        cancelable: Boolean
    ) = showOptionAlert(title, message, showNegative, positiveButtonText, negativeButtonText, callback, context, cancelable)

    /**
     * Leaves cancelable at showSimplePopup's default of true.
     */
    fun showPopup(
        title: String?,
        message: String?,
        showNegative: Boolean,
        positiveButtonText: String,
        negativeButtonText: String = "",
        listener: DialogCallback? = null,
        activity: Context
    ) = showSimplePopup(title, message, showNegative, positiveButtonText, negativeButtonText, listener, activity)

    /** The message with the default title and an OK button; nothing without a context. */
    fun showPopup(context: Context?, message: String?) {
        // A null message is shown as an empty string.
        if (context != null) showPopupWithDefaultTitle(context, message ?: "")
    }

    /**
     * A call asked for by another app is refused: the number is not valid, or the app is not
     * one of the allowed apps.
     */
    fun showThirdPartyCallAlert(context: Context, activity: Activity, isValidNumber: Boolean) {
        // A valid number means the calling app is not allowed (app_not_allowed); an invalid one
        // gives invalid_number.
        val message = context.getString(if (isValidNumber) R.string.app_not_allowed else R.string.invalid_number)
        showSimplePopup(message = message, positiveButtonText = context.getString(R.string.ok_upper), context = activity)
    }

    /** The popup alert on screen, if any (see popupAlert). */
    fun getCurrentDialog(): AlertDialog? = popupAlert

    /**
     * Looks only at popupAlert, so a showing message, confirm, retry or login alert does not
     * count.
     */
    fun isDialogShowing(): Boolean = isPopupShowing

    /** Dismisses and forgets the popup alert (dismissPopupAlert). */
    fun clear() = dismissPopupAlert()
}
