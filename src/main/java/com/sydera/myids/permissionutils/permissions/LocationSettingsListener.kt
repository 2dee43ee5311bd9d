/*
 * Answers the location settings popup. Both Cancel and Settings clear
 * LocationPermissions.requested so the popup can be shown again, and Settings also opens the app's
 * details page.
 */
package com.sydera.myids.permissionutils.permissions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import dialog.DialogCallback
import com.norrizo.android.common.utils.MLog

class LocationSettingsListener(private val activity: Activity) : DialogCallback {

    override fun onNegative() {
        LocationPermissions.requested = false
        MLog.d("LocationPermissions","onNegative")
    }

    override fun onNeutral() {
        MLog.d("LocationPermissions","onNeutral")
    }

    override fun onPositive() {
        LocationPermissions.requested = false
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", activity.packageName, null)
        }
        // No result is returned, so location must be checked again when the activity comes back.
        activity.startActivity(intent)
    }
}
