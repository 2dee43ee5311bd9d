/*
 * Requests external storage write access under code 1115 and offers a dialog, which the user can
 * skip, explaining why. showStoragePermissionDialog decides once, when the dialog is built,
 * whether ALLOW re-requests the permission or sends the user to this app's settings page.
 */
package com.sydera.myids.permissionutils.permissions

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.sydera.myids.R
import app.permissions.PermissionsUtil

object StoragePermissions {
    private const val TAG = "StoragePermissions"

    var permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Skip only dismisses the dialog; nothing is requested and the activity stays open.
     */
    private fun onDismissClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * showSettings was captured when the dialog was created, so it reflects shouldShowRationale at
     * that moment, not at tap time.
     */
    private fun onAllowClicked(showSettings: Boolean, activity: Activity, dialog: DialogInterface, which: Int) {
        if (showSettings) {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri: Uri = Uri.fromParts("package", activity.packageName, null)
            intent.data = uri
            // The return from settings uses 1115, the same code as the permission request, but
            // arrives through onActivityResult rather than onRequestPermissionsResult.
            activity.startActivityForResult(intent, 1115)
        }else{
            requestPermissions(activity)
        }
    }

    fun requestPermissions(activity: Activity?) {
        activity?.let {
            ActivityCompat.requestPermissions(
                it,
                permissions,
                1115)
        }
    }

    fun showStoragePermissionDialog(activity: Activity?) {
        activity?.let {
            // Settings are offered exactly when the rationale check returns false.
            val showSettings = !PermissionsUtil.shouldShowRationale(activity, permissions)
            val message = PermissionsUtil.buildMissingPermissionsMessage(activity, R.string.desktopsharing_start_storageAccess)

            val builder = AlertDialog.Builder(activity)
                    .setTitle(activity.resources.getString(R.string.permissions_title))
                    .setCancelable(false)
                    .setMessage(message)
                    .setNegativeButton(activity.resources.getString(R.string.dialog_skip)
                    ) { dialog, which -> onDismissClicked(dialog, which) }
                    .setPositiveButton("ALLOW"
                    ) { dialog, which -> onAllowClicked(showSettings, activity, dialog, which) }

            val dialog = builder.create()
            dialog.show()
        }
    }
}
