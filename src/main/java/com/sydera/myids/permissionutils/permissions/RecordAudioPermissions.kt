/*
 * Handles the microphone permission by requesting it under a caller-chosen request code and by
 * showing a denial dialog in two variants. showDeniedDialogForResult retries the request from its
 * rationale dialog, while showDeniedDialog instead calls RationaleCallback.onAccepted and leaves
 * the next step to the caller. Where shouldShowRationale is false, both variants offer finishing
 * the activity or opening this app's settings page with plain startActivity, so nothing is
 * returned on the way back. Both variants build the same message from two resource strings in
 * every branch.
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

object RecordAudioPermissions {
    private const val TAG = "RecordAudioPermissions"
    /**
     * Read once when permissions below is initialized; assigning a new value to permission later
     * does not change that array.
     */
    var permission = android.Manifest.permission.RECORD_AUDIO

    /**
     * Shared mutable state; whatever array is assigned here is what requests and rationale checks
     * use.
     */
    var permissions = arrayOf(permission)

    /**
     * Passes the original request code and callback through, so the retry is reported under the
     * same code as the first request.
     */
    private fun onRetryForResultClicked(
        activity: Activity,
        permissionRequestCode: Int,
        callback: RationaleCallback?,
        dialog: DialogInterface,
        which: Int
    ) {
        // The outcome of this request arrives through the activity's onRequestPermissionsResult
        // under permissionRequestCode.
        requestPermissions(activity, permissionRequestCode, callback)
    }

    /**
     * Finishes the calling activity when the user declines to open settings.
     */
    private fun onCancelClicked(activity: Activity, dialog: DialogInterface, which: Int) {
        activity.finish()
    }

    private fun onOpenSettingsClicked(activity: Activity, dialog: DialogInterface, which: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }

    /**
     * With a null callback, OK only closes the dialog and nothing is requested.
     */
    private fun onRationaleConfirmed(callback: RationaleCallback?, dialog: DialogInterface, which: Int) {
        callback?.onAccepted()
    }

    private fun onCancelWithoutCallback(activity: Activity, dialog: DialogInterface, which: Int) {
        activity.finish()
    }

    private fun onOpenSettingsWithoutCallback(activity: Activity, dialog: DialogInterface, which: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }

    /**
     * The request code is supplied by the caller, so results land in onRequestPermissionsResult
     * under that code; a null activity makes this a no-op.
     */
    fun requestPermissions(activity: Activity?, permissionRequestCode: Int, callback: RationaleCallback? = null) {
        activity?.let {
            ActivityCompat.requestPermissions(
                it,
                permissions,
                    permissionRequestCode
            )
        }
    }

    fun showDeniedDialogForResult(
        activity: Activity?,
        permissionRequestCode: Int,
        callback: RationaleCallback? = null
    ) {
        activity?.let {
            if (PermissionsUtil.shouldShowRationale(it, permissions)) {
                // The audio prompt string is the format argument of the telephony install
                // template, so it fills that template's placeholder.
                val message = String.format(
                        activity.resources.getString(R.string.permissions_doInstall_telephony),
                        activity.resources.getString(R.string.audio_permission_denied_prompt))
                MLog.i(TAG, "requestPermissionsAfterDenied() - Message: $message")
                val builder = AlertDialog.Builder(it)
                        .setCancelable(false)
                        .setTitle(activity.resources.getString(R.string.permissions_title))
                        .setMessage(message)
                        .setPositiveButton("Ok") { dialog, which ->
                            onRetryForResultClicked(activity, permissionRequestCode, callback, dialog, which)
                        }

                val dialog = builder.create()
                dialog.show()
            } else {
                // Same message as the rationale branch; only the buttons differ.
                val message = String.format(
                        activity.resources.getString(R.string.permissions_doInstall_telephony),
                        activity.resources.getString(R.string.audio_permission_denied_prompt))
                val builder = AlertDialog.Builder(activity)
                    .setTitle(activity.resources.getString(R.string.permissions_title))
                    .setCancelable(false)
                    .setMessage(message)
                    .setNegativeButton(activity.resources.getString(R.string.permissions_denied_settings_cancel)
                    ) { dialog, which -> onCancelClicked(activity, dialog, which) }
                    .setPositiveButton(activity.resources.getString(R.string.permissions_denied_settings_open)
                    ) { dialog, which -> onOpenSettingsClicked(activity, dialog, which) }

                val dialog = builder.create()
                dialog.show()
            }
        }
    }

    fun showDeniedDialog(
            activity: Activity?, callback: RationaleCallback? = null) {
        activity?.let {
            // Same rationale test as showDeniedDialogForResult, but here OK hands control to the
            // callback instead of re-requesting.
            if (PermissionsUtil.shouldShowRationale(it, permissions)) {
                val message = String.format(
                        activity.resources.getString(R.string.permissions_doInstall_telephony),
                        activity.resources.getString(R.string.audio_permission_denied_prompt))
                MLog.i(TAG, "requestPermissionsAfterDenied() - Message: $message")
                val builder = AlertDialog.Builder(it)
                        .setCancelable(false)
                        .setTitle(activity.resources.getString(R.string.permissions_title))
                        .setMessage(message)
                        .setPositiveButton("Ok") { dialog, which ->
                            onRationaleConfirmed(callback, dialog, which)
                        }

                val dialog = builder.create()
                dialog.show()
            } else {
                val message = String.format(
                        activity.resources.getString(R.string.permissions_doInstall_telephony),
                        activity.resources.getString(R.string.audio_permission_denied_prompt))
                // Cancel finishes the activity and settings opens with startActivity, matching the
                // for-result variant's settings branch.
                val builder = AlertDialog.Builder(activity)
                        .setTitle(activity.resources.getString(R.string.permissions_title))
                        .setCancelable(false)
                        .setMessage(message)
                        .setNegativeButton(activity.resources.getString(R.string.permissions_denied_settings_cancel)
                        ) { dialog, which -> onCancelWithoutCallback(activity, dialog, which) }
                        .setPositiveButton(activity.resources.getString(R.string.permissions_denied_settings_open)
                        ) { dialog, which -> onOpenSettingsWithoutCallback(activity, dialog, which) }

                val dialog = builder.create()
                dialog.show()
            }
        }
    }

    interface RationaleCallback {
        fun onAccepted()
    }
}
