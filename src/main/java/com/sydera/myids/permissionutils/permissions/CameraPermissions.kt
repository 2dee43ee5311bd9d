/*
 * Shows the camera (identity proof) permission dialog; it never requests the permission itself.
 * Each dialog first asks PermissionsUtil whether a rationale applies and stores the inverse as
 * permanentlyDenied. Ok then opens the app's settings page with request code 1115, but only in
 * that case. The callback variant instead dismisses the dialog and calls onComplete when a
 * rationale applies, so the caller can request again.
 */
package com.sydera.myids.permissionutils.permissions

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.sydera.myids.R
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import app.permissions.PermissionsUtil

object CameraPermissions {

    var permissions: Array<String> = arrayOf(Manifest.permission.CAMERA)

    /**
     * Callers pass permanentlyDenied as granted; when it is false, Ok does nothing beyond the
     * dialog closing itself.
     */
    private fun openSettingsIfGranted(granted: Boolean, activity: Activity, dialog: DialogInterface, which: Int) {
        if (granted) {
            val intent = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", activity.packageName, null)
            }
            activity.startActivityForResult(intent, 1115)
        }
    }
    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
    fun showPermissionDialog(activity: Activity?) {
        if (activity != null) {
            val list = mutableListOf<String>()
            val message: String
            // Read once when the dialog is built, so the button acts on the state at that moment,
            // not when it is pressed.
            val permanentlyDenied=!PermissionsUtil.shouldShowRationale(activity, permissions)

            // When the permission is already granted no label is added, yet the dialog is still
            // shown.
            if (!PermissionsUtil.hasIdentityPermissions(activity))
                list.add(activity.resources.getString(R.string.identity_proof))
            message = String.format(
                activity.resources.getString(R.string.missing_permissions_string),list.joinToString(", "))

            DialogBuilder(activity)
                .setTitle(activity.resources.getString(R.string.permission_required_title))
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton(activity.resources.getString(R.string.not_now)) { d, w ->
                    dismissDialog(d, w)
                }
                .setPositiveButton(activity.resources.getString(R.string.ok)) { d, w ->
                    openSettingsIfGranted(permanentlyDenied, activity, d, w)
                }
                .create().show()
        }

    }
    /**
     * The callback is optional and is called only on Ok when a rationale applies; the settings
     * path and Not now never call it.
     */
    fun showPermissionDialogWithCallback(activity: Activity?, callback: PermissionCallback? = null) {
        if (activity != null) {
            val list = mutableListOf<String>()
            val message: String
            val permanentlyDenied = !PermissionsUtil.shouldShowRationale(activity, permissions)

            if (!PermissionsUtil.hasIdentityPermissions(activity))
                list.add(activity.resources.getString(R.string.identity_proof))
            message = String.format(
                activity.resources.getString(R.string.missing_permissions_string),list.joinToString(", "))

            DialogBuilder(activity)
                .setTitle(activity.resources.getString(R.string.permission_required_title))
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton(activity.resources.getString(R.string.not_now)) { d, _ ->
                    d.dismiss()
                }
                .setPositiveButton(activity.resources.getString(R.string.ok)) { d, _ ->
                    if (permanentlyDenied) {
                        val settingsIntent = Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            data = Uri.fromParts("package", activity.packageName, null)
                        }
                        // Uses the same request code, 1115, as showPermissionDialog, so one
                        // onActivityResult branch can serve both.
                        activity.startActivityForResult(settingsIntent, 1115)
                    } else {
                        d.dismiss()
                        callback?.onComplete()
                    }
                }
                .create().show()
        }
    }
}

/** The name PermissionsUtil gives this set (the camera, for identity proof photos). */
typealias IdentityPermissions = CameraPermissions
