/*
 * Requests read and write contacts under request code 1111 and, after a denial, shows a dialog
 * whose message comes from PermissionsUtil.buildMissingPermissionsMessage. When a rationale
 * applies, Ok requests again. Otherwise the message comes from the identity string, Cancel
 * finishes the activity and Ok opens the app's settings page.
 */
package com.sydera.myids.permissionutils.permissions

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import app.permissions.PermissionsUtil

object ContactsPermissions {

    private const val TAG = "ContactsPermissions"

    var permissions: Array<String> = arrayOf(
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_CONTACTS
    )

    fun requestPermissions(activity: Activity?)
    {
        if(activity!=null)
            // A null activity is ignored; results arrive in the activity under 1111.
            ActivityCompat.requestPermissions(activity, permissions, 1111)
    }

    fun showDeniedDialog(activity: Activity?) {
        if(activity!=null) {
            if (PermissionsUtil.shouldShowRationale(activity, permissions)) {

                val message = PermissionsUtil.buildMissingPermissionsMessage(activity, R.string.missing_permissions_string)
                MLog.i(TAG, "requestPermissionsAfterDenied() - Message: $message")

                AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(activity.resources.getString(R.string.permission_required_title))
                    .setMessage(message)
                    .setPositiveButton("Ok") { _, _ ->
                        retryRequest(activity)
                    }
                    .create()
                    .show()
            } else {

                // The settings path uses a different template from the rationale path, so the two
                // dialogs explain the denial differently.
                val message = PermissionsUtil.buildMissingPermissionsMessage(activity, R.string.required_for_identity)

                AlertDialog.Builder(activity)
                    .setTitle(activity.resources.getString(R.string.permission_required_title))
                    .setCancelable(false)
                    .setMessage(message)
                    .setNegativeButton(activity.resources.getString(R.string.cancel)) { _, _ ->
                        finishActivity(activity)
                    }
                    .setPositiveButton(activity.resources.getString(R.string.ok)) { _, _ ->
                        openAppSettings(activity)
                    }
                    .create()
                    .show()
            }
        }
    }

    /**
     * Repeats the original request, code 1111 included.
     */
    private fun retryRequest(activity: Activity) {
        requestPermissions(activity)
    }

    /**
     * Called from Cancel in the settings dialog: the activity closes rather than carrying on
     * without contacts access.
     */
    private fun finishActivity(activity: Activity) {
        activity.finish()
    }

    /**
     * Started without a result, so any new check has to happen when the activity resumes.
     */
    private fun openAppSettings(activity: Activity) {
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(this)
        }
    }
}
