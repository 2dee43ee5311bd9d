/*
 * Adapts the dialog callback so that only the positive button runs the given action; the negative
 * and neutral buttons only log.
 */
package com.sydera.myids.util

import com.norrizo.android.common.utils.MLog
import dialog.DialogCallback

class ConfirmDialogListener(private val onConfirm: () -> Unit) : DialogCallback {
    override fun onNegative() {
        MLog.logDebug("CommonUtil", "onNegative")
    }

    override fun onNeutral() {
        MLog.logDebug("CommonUtil", "onNeutral")
    }

    override fun onPositive() {
        onConfirm()
    }
}
