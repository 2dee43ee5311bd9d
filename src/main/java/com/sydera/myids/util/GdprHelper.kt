package com.sydera.myids.util

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.networkframework.service.events.GdprStatusResponse

/** Tells the screens that the GDPR state of the account changed. */
object GdprHelper {
    private const val TAG = "GdprHelper"

    fun onGdprStateChanged() {
        val suspended = AppPreferences.getGlobalSettings().gdprSuspended
        MLog.i(TAG, "onGdprStateChanged gdprSuspended=$suspended")
        FlowBus.publish(GdprStatusResponse(value = TypeUtils.parseBoolean(suspended)), TAG)
    }
}
