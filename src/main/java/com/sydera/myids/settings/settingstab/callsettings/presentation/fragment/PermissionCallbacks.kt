package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import dialog.DialogCallback

/**
 * OK of the alert listing the permissions the user denied for good: opens the app's system
 * settings page, the only place they can still be granted.
 */
internal class PermissionDialogCallback(private val fragment: Fragment) : DialogCallback {
    override fun onPositive() {
        val context = fragment.context ?: return
        fragment.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        )
    }

    override fun onNegative() {}

    override fun onNeutral() {}
}

/** OK of the permission rationale alert: only closes it. */
internal class PermissionRationaleCallback : DialogCallback {
    override fun onPositive() {}

    override fun onNegative() {}

    override fun onNeutral() {}
}
