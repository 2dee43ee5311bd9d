/*
 * Handles the three buttons of a permission alert on the incoming call screen. The positive button
 * opens the system's app-details settings page for this package. The negative button ends the call
 * through the permission callback and dismissCall4(), unless the list holds only the phone
 * permission. The neutral button only logs.
 */
package com.sydera.myids.datacallscreen.presentation.fragment

import android.content.Intent
import android.net.Uri
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacallscreen.CallPermissionUtils
import dialog.DialogCallback

class AlertButtonListener(private val permissions: List<String>, private val fragment: IncomingCallScreenFragment
) : DialogCallback {

    override fun onPositive() {
        // The package URI and the activity that starts the intent both come from
        // MyIDsApplication.getActivity(), and 101 is the request code; if there is no activity, no
        // activity is started.
        val intent = Intent()
        intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri: Uri = Uri.fromParts("package", MyIDsApplication.getActivity()
            ?.packageName, null)
        intent.data = uri
        MyIDsApplication.getActivity()
            ?.startActivityForResult(intent, 101)
    }

    override fun onNegative() {
        MLog.i(
            "CallScreenManagementFra",
            "onNegative: showAlertWithCustomTextButtons"
        )
        // Only the phone permission is missing: keep the call screen as it is
        if (1 == permissions.size) {
            val requiredPermission = MyIDsApplication.getActivity()?.resources
                ?.getString(R.string.android_permission_phone)
            if (requiredPermission?.let { permissions.contains(it) } == true) {
                return
            }
        }
        val callback =
            CallPermissionUtils(fragment.requireActivity()).getPermissionCallback()
        callback?.onDismissed()
        fragment.dismissCall4()
    }

    override fun onNeutral() {
        MLog.i(
            "CallScreenManagementFra",
            "neutral button clicked.."
        )
    }
}
