/*
 * Answers the location rationale popup: Ok requests coarse and fine location again, and the other
 * buttons only log.
 */
package com.sydera.myids.permissionutils.permissions

import android.app.Activity
import dialog.DialogCallback
import com.norrizo.android.common.utils.MLog

class LocationRetryListener(private val activity: Activity) : DialogCallback {

    override fun onNegative() {
        MLog.d("LocationPermissions","onNegative")
    }

    override fun onNeutral() {
        MLog.d("LocationPermissions","onNeutral")
    }

    override fun onPositive() {
        // Goes through LocationPermissions, so the request code stays 1114.
        LocationPermissions.requestPermissions(activity)
    }

}
