/*
 * Requests the Bluetooth connect permission under the fixed request code 1136 and, after a denial,
 * shows a dialog named after the Bluetooth card title. If a rationale applies, Ok requests again.
 * Otherwise Cancel finishes the activity and the settings button opens the app's details page.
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

object BluetoothPermissions {

    private const val TAG = "BluetoothPermission"

    var permissions: Array<String> = arrayOf(
        Manifest.permission.BLUETOOTH_CONNECT
    )

    fun requestPermissions(activity: Activity)
    {

        // Unlike the other permission sets, this method takes no request code, so the activity
        // must match results against 1136.
        ActivityCompat.requestPermissions(activity, permissions, 1136)
    }

    fun showDeniedDialog(activity: Activity?) {
        if(activity!=null) {
            // Both strings are format templates filled with the same Bluetooth card title, so the
            // title and message always name the same feature.
            val message = String.format(
                activity.resources.getString(R.string.missing_permissions_for_my_mobile),
                activity.resources.getString(R.string.card_title_connect_bluetooth))
            val title = String.format(
                activity.resources.getString(R.string.error_missing_permission_title),
                activity.resources.getString(R.string.card_title_connect_bluetooth)
            )
            // True means the user may still be asked in-app; false sends the user toward settings
            // instead.
            if (PermissionsUtil.shouldShowRationale(activity, permissions)) {
                //USER HAS DENIED HIS PERMISSION

                MLog.i("requestPermissionsAfterDenied() - Message: ", message)

                AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("Ok") { _, _ ->
                        retryRequest(activity)
                    }
                    .create()
                    .show()
            } else {
                //USER DOES NOT WANT TO ALLOW THIS PERMISSION


                AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setCancelable(false)
                    .setMessage(message)
                    .setNegativeButton(activity.resources.getString(R.string.cancel)) { _, _ ->
                        finishActivity(activity)
                    }
                    .setPositiveButton(activity.resources.getString(R.string.setting)) { _, _ ->
                        openAppSettings(activity)
                    }
                    .create()
                    .show()
            }
        }
    }

    private fun retryRequest(activity: Activity) {
        requestPermissions(activity)
    }

    /**
     * Leaving with Cancel ends the calling activity, so that screen does not go on without the
     * permission.
     */
    private fun finishActivity(activity: Activity) {
        activity.finish()
    }

    /**
     * Opened without a result, so nothing re-checks the permission on return unless the activity
     * does so when it resumes.
     */
    private fun openAppSettings(activity: Activity) {
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(this)
        }
    }
}
