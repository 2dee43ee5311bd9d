/*
 * Requests coarse and fine location under code 1114 and, after a denial, shows an AlertUtil popup
 * whose buttons are handled by LocationRetryListener or LocationSettingsListener. The requested
 * flag keeps the settings popup from being shown again until one of its buttons clears the flag.
 */
package com.sydera.myids.permissionutils.permissions

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.util.AlertUtil
import app.permissions.PermissionsUtil

object LocationPermissions {

    private const val TAG = "LocationPermissions"

    /**
     * Set when the settings popup is shown, and cleared by LocationSettingsListener on its
     * positive or negative button; onNeutral leaves it set.
     */
    var requested = false

    var permissions: Array<String> = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    fun requestPermissions(activity: Activity?)
    {
        // The activity must not be null; a null here throws before any request is made.
        ActivityCompat.requestPermissions(activity!!,permissions,1114)
    }

    fun showDeniedDialog(activity: Activity?) {
        if(activity!=null) {
            if (PermissionsUtil.shouldShowRationale(activity, permissions)) {
                //USER HAS DENIED HIS PERMISSION

                val message = PermissionsUtil.buildMissingPermissionsMessage(activity, R.string.location_permission_message_new)

                MLog.i("requestPermissionsAfterDenied() - Message: ", message)
                // Only an Ok button; pressing it requests again through LocationRetryListener.
                AlertUtil.showPopup(
                    activity.resources.getString(R.string.location_permission_title),
                    message, true,
                    "Ok",
                    listener = LocationRetryListener(activity),
                    activity = activity
                )
            } else {
                //USER DOES NOT WANT TO ALLOW THIS PERMISSION

                if (!requested)
                {
                    // Set before the popup is shown, so later calls skip the popup while it is up.
                    requested =  true
                    val msg = PermissionsUtil.buildMissingPermissionsMessage(activity, R.string.location_permission_message_new)

                    val title = activity.resources.getString(R.string.location_permission_title)
                    val positive = activity.resources.getString(R.string.setting)
                    val negative = activity.resources.getString(R.string.cancel)
                    AlertUtil.showPopup(title, msg, true, positive, negative, LocationSettingsListener(activity), activity)
                }
            }
        }
    }
}
