package com.sydera.myids.permissionutils.permissions

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import app.permissions.PermissionsUtil

/**
 * Denied dialog for a request whose permission list the caller chose (code 1131). The message
 * names whatever of the app's permissions is still missing; Settings opens the app settings for
 * result with the same request code.
 */
object GenericPermissions {

    private const val TAG = "GenericPermissions"

    fun showDeniedDialog(activity: Activity?, requestCode: Int) {
        if (activity != null) {
            val message = PermissionsUtil.buildMissingPermissionsMessage(activity, R.string.missing_permissions_string)
            MLog.i(TAG, "showDeniedDialog() - Message: $message")
            AlertDialog.Builder(activity)
                .setTitle(activity.resources.getString(R.string.permission_required_title))
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton(activity.resources.getString(R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(activity.resources.getString(R.string.setting)) { _, _ ->
                    openAppSettings(activity, requestCode)
                }
                .create()
                .show()
        }
    }

    private fun openAppSettings(activity: Activity, requestCode: Int) {
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivityForResult(this, requestCode)
        }
    }
}
