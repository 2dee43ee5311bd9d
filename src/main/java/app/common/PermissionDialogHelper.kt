/*
 * Shows a non-cancelable dialog about missing permissions and picks one of two flows from
 * PermissionsUtil.shouldShowRationale. When that returns true, the dialog's only button asks
 * AudioPhonePermissions to request the permissions again. When it returns false, Cancel finishes
 * the activity and Settings opens the system app-details screen, whose result returns under the
 * given request code. Both flows collect labels for missing permissions into a list and format
 * them into the missing_permission_message resource. A null activity shows nothing.
 */
package app.common

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.permissions.PermissionsUtil
import com.sydera.myids.R
import com.sydera.myids.permissionutils.permissions.AudioPhonePermissions
import com.norrizo.android.common.utils.MLog
import java.util.ArrayList

object PermissionDialogHelper {
    private val TAG = PermissionDialogHelper::class.java.simpleName

    /**
     * An empty permission string counts as granted. Otherwise the result is false whenever
     * ContextCompat reports the named permission as not granted, and the context must then be
     * non-null.
     */
    private fun isPermissionGranted(context: Context?, permissions: String): Boolean {
        if (TextUtils.isEmpty(permissions)) {
            return true
        }
        for (i in permissions.indices) {
            val permission = permissions[i]
            val check = ContextCompat.checkSelfPermission(context!!, permissions)
            if (check != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun requestPermissionsOnPositive(activity: Activity, requestCode: Int, dialog: DialogInterface?, id: Int) {
        AudioPhonePermissions.requestPermissions(activity, requestCode)
    }

    private fun finishActivityOnNegative(activity: Activity, dialog: DialogInterface?, id: Int) {
        activity.finish()
    }

    /**
     * Uri.fromParts("package", name, null) yields "package:" followed by the package name, which
     * points the details screen at this app, and the result is delivered to appSettingActivity
     * under requestCode.
     */
    private fun openAppSettingsOnPositive(activity: Activity, appSettingActivity: Activity, requestCode: Int, dialog: DialogInterface?, id: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        appSettingActivity.startActivityForResult(intent, requestCode)
    }

    fun showPermissionDeniedDialog(activity: Activity?, requestCode: Int) {
        if (null != activity) {
            val permissionsAllowed = PermissionsUtil.shouldShowRationale(activity, AudioPhonePermissions.permissions)

            if (permissionsAllowed) {
                val missingPermission = ArrayList<String?>()
                if (!isPermissionGranted(activity, Manifest.permission.CAMERA)) {
                    val permission = activity.resources.getString(R.string.permission_camera)
                    missingPermission.add(permission)
                }
                // Labels are joined with ", ", so a single missing label appears alone and two
                // appear as "A, B" in the formatted message.
                val message: String = String.format(activity.resources.getString(R.string.missing_permission_message), missingPermission.joinToString(separator = ", "))
                MLog.i(TAG, "requestPermissionsAfterDenied() - Message: $message")
                // With setCancelable(false), the back press and outside taps leave the dialog up,
                // so the user must press a button.
                val missingPhonePermissionDialog = AlertDialog.Builder(activity).setCancelable(false)
                        .setTitle(activity.resources.getString(R.string.permission_required))
                        .setMessage(message)
                        .setPositiveButton("Ok") { dialog, id ->
                            requestPermissionsOnPositive(activity, requestCode, dialog, id)
                        }
                        .create()
                missingPhonePermissionDialog.show()
            } else {
                val missingPermission = ArrayList<String?>()
                //This check will show whether the Record Audio permissions is now granted or not.
                if (!PermissionsUtil.hasRecordAudioPermissions(activity)) {
                    val permission = activity.resources.getString(R.string.permission_camera)
                    missingPermission.add(permission)
                }

                //This generates the needed permissions list needed as string.
                val message: String = String.format(activity.resources.getString(R.string.missing_permission_message), missingPermission.joinToString(separator = ", "))
                // Cancel here finishes the whole activity, not just the dialog.
                val missingPhonePermissionDialog = AlertDialog.Builder(activity)
                        .setTitle(activity.resources.getString(R.string.permission_required))
                        .setCancelable(false)
                        .setMessage(message)
                        .setNegativeButton(activity.resources.getString(R.string.dialog_cancel)) { dialog, id ->
                            finishActivityOnNegative(activity, dialog, id)
                        }
                        .setPositiveButton(activity.resources.getString(R.string.dialog_settings)) { dialog, id ->
                            openAppSettingsOnPositive(activity, activity, requestCode, dialog, id)
                        }
                        .create()
                missingPhonePermissionDialog.show()
            }
        }
    }
}
