/*
 * Maps an incoming-call label to a CallSettingOption, sets that option to "true" with the given
 * enabled flag through the view model, then saves the settings model by its id and returns the Int
 * result of update.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.util.CallSettingOption

class UpdateReceiveCallSelectedCoroutine(
    private val selected: String,
    private val viewModel: CallSettingsNewViewModel,
    private val enabled: Boolean
) {

    suspend operator fun invoke(): Int {
        // Labels that differ in any way, including letter case, are handled as "Minutes" and still
        // pass enabled through.
        when (selected) {
            "Data" -> {
                viewModel.updateCallOption(CallSettingOption.InboundMobileData, "true", enabled)
            }
            "Minutes" -> {
                viewModel.updateCallOption(CallSettingOption.InboundMinutes, "true", enabled)
            }
            "Try Data First, Then Minutes" -> {
                viewModel.updateCallOption(CallSettingOption.TryDataOtherwiseMinutes, "true", enabled)
            }
            else -> {
                MLog.d("CallSettingsNewViewModel", "updateReceiveCallSelected: else executed")
                viewModel.updateCallOption(CallSettingOption.InboundMinutes, "true", enabled)
            }
        }
        // Runs after the option update in every branch, so each selection ends with one save keyed
        // by the model's current id.
        return viewModel.settingsModel.update(viewModel.settingsModel.get_id())
    }
}
