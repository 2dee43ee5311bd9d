/*
 * Handles the buttons of the settings-changed exit popup. The negative button closes every
 * activity in the task and ends the process, the positive button does nothing, and the neutral
 * button only logs.
 */
package com.sydera.myids.onboarding.presentation.ui.base

import android.app.Activity
import dialog.DialogCallback
import com.norrizo.android.common.utils.MLog
import kotlin.system.exitProcess

class SettingsAlertCallback(private val activity: Activity) : DialogCallback {

    override fun onNeutral() {
        MLog.d("OnBoardingBaseFragment", "onNeutral: ")
    }

    override fun onPositive() {

    }

    override fun onNegative() {
        // Any exception from finishing is logged instead of propagating.
        try {
            activity.finishAffinity()
            exitProcess(0)
        } catch (e: Exception) {
            MLog.e(
                "OnBoardingBaseFragment",
                "showAlertWhenCallSettingsChanged " + e.message
            )
        }
    }
}
