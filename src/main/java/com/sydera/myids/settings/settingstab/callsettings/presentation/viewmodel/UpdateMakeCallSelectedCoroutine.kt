/*
 * Turns an outgoing-call label into a numeric call mechanism on the view model's settings model,
 * then saves that model and returns the Int result of update.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel

import com.norrizo.android.common.utils.MLog

class UpdateMakeCallSelectedCoroutine(
    private val selected: String,
    private val viewModel: CallSettingsNewViewModel
) {

    suspend operator fun invoke(): Int {
        MLog.d("CallSettingsNewViewModel", "updateMakeCallSelected() selected = $selected")
        // Labels must match in full and in case, so "data" stores 0, not 1.
        when (selected) {
            "Data" -> viewModel.settingsModel.setCallMechanismOut(1)
            "Minutes" -> viewModel.settingsModel.setCallMechanismOut(0)
            "Show Data/Minutes Switch" -> viewModel.settingsModel.setCallMechanismOut(2)
            else -> {
                MLog.d("CallSettingsNewViewModel", "updateReceiveCallSelected: else executed")
                // Unknown selections fall back to minutes
                viewModel.settingsModel.setCallMechanismOut(0)
            }
        }
        // Runs after the setter so the saved record carries the new value, keyed by the model's
        // current id.
        return viewModel.settingsModel.update(viewModel.settingsModel.get_id())
    }
}
