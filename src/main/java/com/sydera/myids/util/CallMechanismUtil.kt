package com.sydera.myids.util

import com.norrizo.android.common.utils.MLog

/**
 * Applies the outbound call mechanism of the current identity (0 minutes, 1 data, 2 choose on
 * the dialer) to the global settings.
 */
object CallMechanismUtil {
    private const val TAG = "CallMechanismUtil"

    fun applyCallMechanism(callMechanismOut: Long) {
        MLog.i(TAG, "applyCallMechanism $callMechanismOut")
        AppPreferences.getGlobalSettings().setCallWithMinutes(callMechanismOut == 0L)
    }
}
