package com.sydera.myids.datacallscreen.presentation.fragment

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.norrizo.android.common.utils.MLog
import dialog.DialogCallback

/**
 * Buttons of the call screen's missing-permissions popup: "Go to settings" opens the app's
 * settings page so the listed permissions can be granted; "Dismiss" only closes the popup.
 */
class MissingPermissionsCallback(
    private val missingPermissions: List<String>,
    private val fragment: CallScreenManagementFragment
) : DialogCallback {

    override fun onPositive() {
        MLog.i("CallScreenManagementFra", "missing permissions: go to settings for $missingPermissions")
        val context = fragment.context ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", context.packageName, null)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun onNegative() {
        MLog.i("CallScreenManagementFra", "missing permissions popup dismissed")
    }

    override fun onNeutral() {
    }
}
