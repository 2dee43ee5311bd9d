/*
 * Requests a permission list supplied by the caller at startup under code 1130 and shows a
 * blocking two-button dialog when permissions are missing. The message resource depends on
 * PermissionsUtil.isPermissionCheckNotRequired. Both branches of shouldShowRationale build a
 * dialog with the same pair of actions: go to the home screen, or open this app's settings page.
 * Every button first calls setPermissionAsking(false) on the remote config's global settings,
 * dereferencing both with !! where the other permission objects use safe calls.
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
import com.sydera.myids.coreapplication.MyIDsApplication
import app.permissions.PermissionsUtil

object StartupPermissions {
    private const val TAG = "StartupPermissions"

    /**
     * Requires MyIDsApplication.remoteConfig and its globalSettings to be non-null at tap time;
     * otherwise !! throws NullPointerException before the home screen launches.
     */
    private fun onGoHomeAfterSettingsDenied(activity: Activity, dialog: DialogInterface, which: Int) {
        val remoteConfig = MyIDsApplication.remoteConfig!!
        val settings = remoteConfig.globalSettings!!
        settings.setPermissionAsking(false)
        // ACTION_MAIN with CATEGORY_HOME brings up the launcher; the app's activity is not
        // finished.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    /**
     * Same non-null precondition; the flag is written before settings opens, so it is set even if
     * the user returns without granting anything.
     */
    private fun onOpenSettingsAfterDisable(activity: Activity, dialog: DialogInterface, which: Int) {
        val remoteConfig = MyIDsApplication.remoteConfig!!
        val settings = remoteConfig.globalSettings!!
        settings.setPermissionAsking(false)

        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }

    /**
     * Behaves the same as onGoHomeAfterSettingsDenied; only the dialog branch that wires it up
     * differs.
     */
    private fun onGoHomeDismissed(activity: Activity, dialog: DialogInterface, which: Int) {
        val remoteConfig = MyIDsApplication.remoteConfig!!
        val settings = remoteConfig.globalSettings!!
        settings.setPermissionAsking(false)

        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    /**
     * Behaves the same as onOpenSettingsAfterDisable and uses plain startActivity, so no result
     * comes back when the user returns.
     */
    private fun onOpenSettingsDismissed(activity: Activity, dialog: DialogInterface, which: Int) {
        val remoteConfig = MyIDsApplication.remoteConfig!!
        val settings = remoteConfig.globalSettings!!
        settings.setPermissionAsking(false)

        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }

    /**
     * Both arguments must be non-null or nothing is requested; the result comes back in
     * onRequestPermissionsResult under 1130.
     */
    fun requestPermissions(activity: Activity?, permissionList: Array<String>?) {
        if (permissionList != null && activity != null) {
            ActivityCompat.requestPermissions(
                activity,
                permissionList,
                1130)
        }
    }

    fun showStartupPermissionDialog(activity: Activity?, permissions: Array<String>) {
        activity?.let {
            // When isPermissionCheckNotRequired returns true, the message comes from the
            // ThreeButtons resource; otherwise it comes from the plain startInstall resource.
            val message = if (PermissionsUtil.isPermissionCheckNotRequired()) {
                PermissionsUtil.buildMissingPermissionsMessage(activity, R.string.permissions_deny_startInstall_ThreeButtons)
            } else {
                PermissionsUtil.buildMissingPermissionsMessage(activity, R.string.permissions_deny_startInstall)
            }

            // The two branches differ only in the logging and in which identically behaving
            // handlers they wire to the buttons.
            if (PermissionsUtil.shouldShowRationale(activity, permissions)) {
                MLog.i(TAG, "requestPermissionsAfterDenied() - Message: $message")
                val builder = AlertDialog.Builder(activity)
                        .setTitle(activity.resources.getString(R.string.permissions_title))
                        .setCancelable(false)
                        .setMessage(message)
                        .setNegativeButton(activity.resources.getString(R.string.permissions_denied_settings_cancel)
                        ) { dialog, which -> onGoHomeAfterSettingsDenied(activity, dialog, which) }
                        .setPositiveButton(activity.resources.getString(R.string.permissions_denied_settings_open)
                        ) { dialog, which -> onOpenSettingsAfterDisable(activity, dialog, which) }

                val dialog = builder.create()
                dialog.show()
            } else {
                val builder = AlertDialog.Builder(activity)
                        .setTitle(activity.resources.getString(R.string.permissions_title))
                        .setCancelable(false)
                        .setMessage(message)
                        .setNegativeButton(activity.resources.getString(R.string.permissions_denied_settings_cancel)
                        ) { dialog, which -> onGoHomeDismissed(activity, dialog, which) }
                        .setPositiveButton(activity.resources.getString(R.string.permissions_denied_settings_open)
                        ) { dialog, which -> onOpenSettingsDismissed(activity, dialog, which) }

                val dialog = builder.create()
                dialog.show()
            }
        }
    }
}

/** The name PermissionsUtil gives the home screen's startup set. */
typealias HomeStartupPermissions = StartupPermissions
