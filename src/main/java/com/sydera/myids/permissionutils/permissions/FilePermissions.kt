/*
 * Requests access to the user's media and, after a denial, explains why it is needed. The
 * permission array is picked once, when the object is first used, and the same array feeds both
 * the request and the rationale check. showDeniedDialog follows one of two paths. If
 * PermissionsUtil.shouldShowRationale says so, the dialog's only button sends the same request
 * again. Otherwise it offers Cancel or the system settings screen for this app. No result comes
 * back from settings, so the caller has to check the permissions again when the activity resumes.
 */
package com.sydera.myids.permissionutils.permissions

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import app.permissions.PermissionsUtil

/**
 * Access to the user's media files (shared and received attachments, recordings). Below Android 13
 * this is READ_EXTERNAL_STORAGE, from Android 13 the READ_MEDIA_* set. Requested with code 1136
 * (PermissionsUtil.REQUEST_CODE_STORAGE_ALT).
 */
object FilePermissions {

    private const val TAG = "FilePermissions"

    /**
     * The SDK check runs only when the object is initialised. Since this is a var, a later
     * assignment changes what both the request and the rationale check use.
     */
    var permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_AUDIO
    )
    else
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * A null activity makes this a no-op. The user's answer arrives in the activity's
     * onRequestPermissionsResult under PermissionsUtil.REQUEST_CODE_STORAGE_ALT.
     */
    fun requestPermissions(activity: Activity?) {
        if (activity != null)
            ActivityCompat.requestPermissions(activity, permissions, PermissionsUtil.REQUEST_CODE_STORAGE_ALT)
    }

    /**
     * Rationale case: Ok re-requests. Otherwise Cancel closes the dialog and the other button
     * opens the app settings.
     */
    fun showDeniedDialog(activity: Activity?) {
        if (activity != null) {
            // The R.string.file text is formatted into the missing-permissions template, so both
            // dialogs show the same message.
            val message = String.format(
                activity.resources.getString(R.string.missing_permissions_string),
                activity.resources.getString(R.string.file))
            // This dialog cannot be cancelled and has a single Ok button, so the only way out is
            // another system permission request.
            if (PermissionsUtil.shouldShowRationale(activity, permissions)) {
                MLog.i(TAG, "requestPermissionsAfterDenied() - Message: $message")
                AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(activity.resources.getString(R.string.permission_required_title))
                    .setMessage(message)
                    .setPositiveButton("Ok") { _, _ ->
                        requestPermissions(activity)
                    }
                    .create()
                    .show()
            } else {
                // Cancel only dismisses. Nothing is requested again, so the permission stays
                // denied until the user grants it in settings.
                AlertDialog.Builder(activity)
                    .setTitle(activity.resources.getString(R.string.permission_required_title))
                    .setCancelable(false)
                    .setMessage(message)
                    .setNegativeButton(activity.resources.getString(R.string.cancel)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setPositiveButton(activity.resources.getString(R.string.setting)) { _, _ ->
                        openAppSettings(activity)
                    }
                    .create()
                    .show()
            }
        }
    }

    /**
     * The "package" URI points the application-details screen at this app. It is started with
     * startActivity, so unlike GenericPermissions it returns no result code.
     */
    private fun openAppSettings(activity: Activity) {
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(this)
        }
    }
}
