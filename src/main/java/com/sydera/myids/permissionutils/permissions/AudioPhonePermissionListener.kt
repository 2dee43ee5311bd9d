/*
 * Handles the buttons of the microphone and phone-state popup shown by AudioPhonePermissions: the
 * negative button closes the activity, and the positive one opens the app's settings page.
 */
package com.sydera.myids.permissionutils.permissions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import dialog.DialogCallback
import com.norrizo.android.common.utils.MLog

class AudioPhonePermissionListener(private val activity: Activity) : DialogCallback {
    override fun onNegative() {
        activity.finish()
        MLog.d("KeypadFragment","onNegative: ")
    }

    override fun onNeutral() {
        MLog.d("KeypadFragment","onNeutral: ")
    }

    override fun onPositive() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", activity.packageName, null)
        }
        // Plain startActivity, so no result comes back when the user returns.
        activity.startActivity(intent)
        MLog.d("KeypadFragment","onPositive: ")
    }

}
