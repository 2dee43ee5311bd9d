/*
 * Each of the three dialog buttons writes one debug line under the CommonUtil tag, and the
 * positive one mentions showWarningAlert.
 */
package com.sydera.myids.util

import com.norrizo.android.common.utils.MLog
import dialog.DialogCallback

/**
 * This callback just logs the click.
 */
class AlertLoggingCallback : DialogCallback {

    override fun onPositive() {
        MLog.d(
            "CommonUtil",
            "showWarningAlert onPositive: "
        )
    }

    override fun onNegative() {
        MLog.d("CommonUtil", "onNegative: ")
    }

    override fun onNeutral() {
        MLog.d("CommonUtil", "onNeutral: ")
    }
}
