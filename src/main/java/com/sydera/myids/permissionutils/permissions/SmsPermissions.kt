/*
 * Requests whatever is in the shared permissions array under code 1113 and shows a blocking dialog
 * after a denial. The array starts empty and is a var, so its contents at call time decide what
 * gets requested and checked. When PermissionsUtil.shouldShowRationale reports true, OK
 * re-requests. Otherwise the user can finish the activity or open this app's settings page, which
 * returns a result under the caller's finalPermissionRequestCode.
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

object SmsPermissions {
    private const val TAG = "SMSPermissions"

    /**
     * Starts empty; requests and rationale checks use whatever array has been assigned here by the
     * time they run.
     */
    var permissions = arrayOf<String>()

    /**
     * Retrying calls requestPermissions again, so the result comes back under the same 1113 code.
     */
    private fun onRetryClicked(activity: Activity, dialog: DialogInterface, which: Int) {
        requestPermissions(activity)
    }

    /**
     * Cancel ends the calling activity.
     */
    private fun onCancelClicked(activity: Activity, dialog: DialogInterface, which: Int) {
        activity.finish()
    }

    /**
     * startActivityForResult makes the return from settings arrive in onActivityResult with
     * finalPermissionRequestCode.
     */
    private fun onOpenSettingsClicked(activity: Activity,
                                      finalPermissionRequestCode: Int, dialog: DialogInterface, which: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri: Uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivityForResult(intent, finalPermissionRequestCode)
    }

    fun requestPermissions(activity: Activity?) {
        activity?.let {
            ActivityCompat.requestPermissions(
                    it,
                    permissions,
                    1113)
        }
    }

    fun showPermissionDeniedDialog(activity: Activity?, finalPermissionRequestCode: Int) {
        activity?.let {
            if (PermissionsUtil.shouldShowRationale(it, permissions)) {
                // The rationale case uses the telephony install resource; the settings case below
                // uses the deny-start resource.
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
