/*
 * Requests microphone, phone-state and call permissions and, after a denial, explains which ones
 * are missing. When a rationale applies, an Ok-only dialog re-requests the same set with the
 * caller's request code. Otherwise a popup shown through AlertUtil lets the user go to settings or
 * leave, and AudioPhonePermissionListener handles its buttons. Both branches build the missing
 * list the same way, from the mic and phone-state checks.
 */
package com.sydera.myids.permissionutils.permissions

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.util.AlertUtil
import app.permissions.PermissionsUtil

object AudioPhonePermissions {

    private const val TAG = "AudioPhonePermissions"

    var permissions: Array<String> = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE
    )

    /**
     * Skipped for a null activity; the grant result reaches the activity under requestCode.
     */
    fun requestPermissions(activity: Activity?, requestCode:Int)
    {
        if(activity!=null)
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    fun showDeniedDialog(activity: Activity?,requestCode:Int) {
        if(activity!=null) {
            // Checked against the whole set, CALL_PHONE included.
            if (PermissionsUtil.shouldShowRationale(activity, permissions)) {
                //get denied permissions
                val list = mutableListOf<String>()
                if (!PermissionsUtil.hasRecordAudioPermissions(activity)) {
                    list.add(activity.resources.getString(R.string.app_mic))
                }
                // CALL_PHONE has no check of its own, so only the mic and phone-state labels can
                // ever appear in the list.
                if(!PermissionsUtil.hasPhoneStatePermissions(activity)){
                    list.add(activity.resources.getString(R.string.lbl_contact_permission))
                }
                val message = String.format(
                    activity.resources.getString(R.string.missing_permissions_string),
                    list.joinToString(", ")
                )

                MLog.i(TAG, "requestPermissionsAfterDenied() - Message: $message")

                AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(activity.resources.getString(R.string.permission_required_title))
                    .setMessage(message)
                    .setPositiveButton("Ok") { _, _ ->
                        retryRequest(activity,requestCode)
                    }
                    .create()
                    .show()
            } else {
                //get denied permissions
                MLog.i(TAG,"requestPermissionsAfterDenied: else ")
                var list = mutableListOf<String>()
                if (!PermissionsUtil.hasRecordAudioPermissions(activity)) {
                    list.add(activity.resources.getString(R.string.app_mic))
                }
                if (!PermissionsUtil.hasPhoneStatePermissions(activity)) {
                    list.add(activity.resources.getString(R.string.lbl_contact_permission))
                }
                val perms = list.joinToString(", ")
                // Shows nothing while AlertUtil reports a popup already on screen, so repeated
                // denials do not stack popups.
                if (!AlertUtil.isPopupShowing) {
                    val title = activity.resources.getString(R.string.permission_required_title)
                    val message = String.format(
                        activity.resources.getString(R.string.missing_permissions_string),
                        perms
                    )
                    val positive = activity.resources.getString(R.string.ok)
                    val negative = activity.resources.getString(R.string.not_now)
                    // The listener's onNegative finishes the activity, and its onPositive opens
                    // the app's settings page.
                    AlertUtil.showSimplePopup(
                        title,
                        message,
                        true,
                        positive,
                        negative,
                        AudioPhonePermissionListener(activity),
                        activity,
                        false
                    )
                }
            }
        }
    }

    /**
     * Re-requests with the same code, so the activity handles the retry exactly like the first
     * request.
     */
    private fun retryRequest(activity: Activity, requestCode: Int) {
        requestPermissions(activity,requestCode)
    }
}
