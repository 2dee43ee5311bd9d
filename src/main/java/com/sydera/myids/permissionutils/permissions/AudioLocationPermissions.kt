/*
 * Runs the request-and-denial flow for the microphone and location permissions, and also for
 * notifications when PermissionsUtil.isPermissionCheckNotRequired() is true. Callers first call
 * requestPermissions. After a denial they call showDeniedDialog, which works out which permissions
 * are still missing, picks a title and message, and then shows one of two dialogs depending on
 * whether a rationale applies. The rationale dialog loops back into requestPermissions, while the
 * other dialog leads to the app's system settings page under the caller's request code. The shared
 * permissions array drives both the request and the rationale check.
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
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import app.permissions.PermissionsUtil

object AudioLocationPermissions {

    private const val TAG = "AudioLocationPermissions"


    /**
     * Chosen once, when the object is first used: notifications are added only when
     * isPermissionCheckNotRequired() returns true. Because this is a var, reassigning it changes
     * what both requestPermissions and the rationale check in showDeniedDialog use.
     */
    var permissions: Array<String> = if (PermissionsUtil.isPermissionCheckNotRequired()) arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.POST_NOTIFICATIONS
    )
    else
        arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

    /**
     * A null activity makes this a no-op; otherwise the grant result comes back to the activity's
     * onRequestPermissionsResult under requestCode.
     */
    fun requestPermissions(activity: Activity?, requestCode:Int)
    {
        if(activity!=null)
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    fun showDeniedDialog(activity: Activity?,requestCode:Int) {
        if(activity!=null) {
            //get denied permissions
            val list = mutableListOf<String>()
            var dialogTitle = ""
            if (!PermissionsUtil.hasRecordAudioPermissions(activity)) {
                list.add(activity.resources.getString(R.string.app_mic))
                dialogTitle = activity.resources.getString(R.string.permission_required_title)
            }

            if (PermissionsUtil.isPermissionCheckNotRequired() && !PermissionsUtil.hasNotificationPermission(activity)) {
                list.add(activity.resources.getString(R.string.notification_title_capitalize))
                dialogTitle = activity.resources.getString(R.string.permission_required_title)
            }

            var message = String.format(activity.resources.getString(R.string.missing_permissions_string),list.joinToString(", "))

            // This check runs last, so when it fails it replaces both the title and the mic and
            // notification message built above.
            if (!PermissionsUtil.hasLocationAndAudioPermissions(activity)) {
                message = PermissionsUtil.buildMissingPermissionsMessage(activity, R.string.location_permission_message_new)
                dialogTitle = activity.resources.getString(R.string.location_permission_title)
            }

            // True means the user can still be asked in-app, so Ok simply requests again; false
            // leaves only the settings route.
            if (PermissionsUtil.shouldShowRationale(activity, permissions)) {
                MLog.i(TAG, "requestPermissionsAfterDenied() - Message: $message")

                AlertDialog.Builder(activity, R.style.AlertDialogSlimTheme)
                    .setCancelable(false)
                    .setTitle(dialogTitle)
                    .setMessage(message)
                    .setPositiveButton("Ok") { _, _ ->
                        retryRequest(activity,requestCode)
                    }
                    .create()
                    .show()
            } else {

                AlertDialog.Builder(activity,R.style.AlertDialogSlimTheme)
                    .setTitle(dialogTitle)
                    .setCancelable(false)
                    .setMessage(message)
                    .setNegativeButton(activity.resources.getString(R.string.cancel)) { dialog, _ ->
                        dismissDialog(dialog)
                    }
                    .setPositiveButton(activity.resources.getString(R.string.setting)) { _, _ ->
                        openAppSettings(activity,requestCode)
                    }
                    .create()
                    .show()
            }
        }
    }

    private fun retryRequest(activity: Activity, requestCode: Int) {
        requestPermissions(activity,requestCode)
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    /**
     * Started for a result with the same requestCode, so the caller's onActivityResult can check
     * the permissions again on return.
     */
    private fun openAppSettings(activity: Activity, requestCode: Int) {
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivityForResult(this, requestCode)
        }
    }
}

/** The name PermissionsUtil gives this set (location and microphone). */
typealias LocationAudioPermissions = AudioLocationPermissions
