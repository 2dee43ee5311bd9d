/*
 * Asks for the contacts and phone permissions in one request and, after a refusal, explains why in
 * a dialog whose buttons depend on PermissionsUtil.shouldShowRationale. showPermissionDialog first
 * picks the message text. It then either offers a single confirm button that hands control to the
 * caller's AllPermissionsCallback, or offers going to the home screen or to this app's system
 * settings page. Both of those two exits first call setPermissionAsking(false) on the remote
 * config's global settings. The permissions array is shared object state read by both
 * requestPermissions and showPermissionDialog.
 */
package com.sydera.myids.permissionutils.permissions

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import app.permissions.PermissionsUtil

object AllWithoutSmsPermissions {
    private const val TAG = "AllWithOutSmSPermissions"

    /**
     * A var on a singleton, so assigning a new array here changes what every later request and
     * rationale check uses.
     */
    var permissions = arrayOf(
        android.Manifest.permission.READ_CONTACTS,
        android.Manifest.permission.READ_PHONE_STATE,
        android.Manifest.permission.CALL_PHONE,
        android.Manifest.permission.WRITE_CONTACTS
    )

    /**
     * Confirming only forwards to the callback, and no permission request is made here; with a
     * null callback the tap just closes the dialog.
     */
    private fun onCallbackConfirmed(callback: AllPermissionsCallback?, dialog: DialogInterface, which: Int) {
        callback?.onComplete()
    }

    /**
     * Safe calls mean a missing remote config or global settings skips the flag update silently,
     * but the home screen is still launched.
     */
    private fun onGoHomeClicked(activity: Activity, dialog: DialogInterface, which: Int) {
        val remoteConfig = MyIDsApplication.remoteConfig
        remoteConfig?.globalSettings?.setPermissionAsking(false)
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    /**
     * Opens this app's page in system settings, identified by a package URI built from the
     * activity's package name.
     */
    private fun onOpenSettingsClicked(activity: Activity, dialog: DialogInterface, which: Int) {
        val remoteConfig = MyIDsApplication.remoteConfig
        remoteConfig?.globalSettings?.setPermissionAsking(false)
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }

    /**
     * Request code 1117 identifies this request when the result reaches the activity's
     * onRequestPermissionsResult; a null activity makes this a no-op.
     */
    fun requestPermissions(activity: Activity?) {
        activity?.let {
            ActivityCompat.requestPermissions(
                it,
                permissions,
                1117)
        }
    }

    fun showPermissionDialog(activity: Activity?, callback: AllPermissionsCallback? = null) {
        activity?.let {
            val permissionList = permissions
            // With contacts access already granted, the upgrade prompt is used; otherwise the
            // all-permissions prompt. Either way the app name is the format argument.
            val message: String = if (PermissionsUtil.hasContactsPermissions(activity)) {
                String.format(
                        activity.resources.getString(R.string.update_prompt_upgrade_permission),
                        activity.resources.getString(R.string.app_name))
            } else {
                String.format(
                        activity.resources.getString(R.string.ucaas_permission_permission_ALL),
                        activity.resources.getString(R.string.app_name))
            }

            // Both dialogs are non-cancelable, so back or an outside tap cannot dismiss them and
            // the user must pick a button.
            if (PermissionsUtil.shouldShowRationale(activity, permissionList)) {
                MLog.i(TAG, "requestPermissionsAfterDenied() - Message: $message")
                DialogBuilder(it)
                        .setCancelable(false)
                        .setTitle(activity.resources.getString(R.string.permissions_title))
                        .setMessage(message)
                        .setPositiveButton(
                                R.string.permissions_ok_allow
                        ) { dialog, which -> onCallbackConfirmed(callback, dialog, which) }
                        .create()
                        .show()
            } else {
                DialogBuilder(activity)
                        .setTitle(activity.resources.getString(R.string.permissions_title))
                        .setCancelable(false)
                        .setMessage(message)
                        .setNegativeButton(activity.resources.getString(R.string.permissions_denied_settings_cancel)
                        ) { dialog, which -> onGoHomeClicked(activity, dialog, which) }
                        .setPositiveButton(activity.resources.getString(R.string.permissions_denied_settings_open)
                        ) { dialog, which -> onOpenSettingsClicked(activity, dialog, which) }
                        .create()
                        .show()
            }
        }
    }
}
