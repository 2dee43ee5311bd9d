/*
 * Requests the phone state and call permissions and, after a denial, shows one of two blocking
 * dialogs. When PermissionsUtil.shouldShowRationale reports true for the array, the dialog's OK
 * calls requestPermissions again, starting a new system request. Otherwise the user may finish the
 * activity or open this app's settings page, whose return is delivered under the caller's
 * finalPermissionRequestCode. The permissions array is shared object state used by both the
 * request and the rationale check.
 */
package com.sydera.myids.permissionutils.permissions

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

object PhoneStatePermissions {
    private const val TAG = "PhoneStatePermissions"

    var permissions =
        arrayOf(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CALL_PHONE)

    /**
     * Retries with the same fixed request code, so the result arrives in
     * onRequestPermissionsResult exactly as the first request's did.
     */
    private fun onRetryClicked(activity: Activity, dialog: DialogInterface, which: Int) {
        requestPermissions(activity)
    }

    /**
     * Cancel finishes the calling activity outright, so a caller must expect to be closed when
     * these permissions stay refused.
     */
    private fun onCancelClicked(activity: Activity, dialog: DialogInterface, which: Int) {
        activity.finish()
    }

    /**
     * startActivityForResult lets the caller's onActivityResult see finalPermissionRequestCode
     * when the user comes back from settings.
     */
    private fun onOpenSettingsClicked(activity: Activity,
                                      finalPermissionRequestCode: Int, dialog: DialogInterface, which: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri: Uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivityForResult(intent, finalPermissionRequestCode)
    }

    /**
     * Code 1116 identifies this request in onRequestPermissionsResult; a null activity makes this
     * a no-op.
     */
    fun requestPermissions(activity: Activity?) {
        activity?.let {
            ActivityCompat.requestPermissions(
                    it,
                    permissions,
                    1116)
        }
    }

    fun showPermissionDeniedDialog(activity: Activity?, finalPermissionRequestCode: Int) {
        activity?.let {
            if (PermissionsUtil.shouldShowRationale(it, permissions)) {
                // The rationale case builds its text from the telephony install resource, while
                // the settings case below uses the deny-start resource.
                val message = PermissionsUtil.buildMissingPermissionsMessage(it, R.string.permissions_doInstall_telephony)
                MLog.i(TAG, "requestPermissionsAfterDenied() - Message: $message")
                val builder = AlertDialog.Builder(it)
                        .setCancelable(false)
                        .setTitle(activity.resources.getString(R.string.permissions_title))
                        .setMessage(message)
                        .setPositiveButton("Ok"
                        ) { dialog, which -> onRetryClicked(activity, dialog, which) }

                val dialog = builder.create()
                dialog.show()
            } else {
                val message = PermissionsUtil.buildMissingPermissionsMessage(activity, R.string.permissions_deny_startInstall)
                val builder = AlertDialog.Builder(activity)
                        .setTitle(activity.resources.getString(R.string.permissions_title))
                        .setCancelable(false)
                        .setMessage(message)
                        .setNegativeButton(activity.resources.getString(R.string.permissions_denied_settings_cancel)
                        ) { dialog, which -> onCancelClicked(activity, dialog, which) }
                        .setPositiveButton(activity.resources.getString(R.string.permissions_denied_settings_open)
                        ) { dialog, which -> onOpenSettingsClicked(activity, finalPermissionRequestCode, dialog, which) }

                val dialog = builder.create()
                dialog.show()
            }
        }
    }
}
