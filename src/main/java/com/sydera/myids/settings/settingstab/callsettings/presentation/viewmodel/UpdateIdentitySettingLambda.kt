/*
 * Applies one call-setting change, picked by option, to the view model's settingsModel, and most
 * branches persist it with update on the model's _id. Outbound choices take the outbound mechanism
 * from AppPreferences by index (2 for choose on dialer, 1 for minutes, 0 for mobile data) and set
 * the dialer-minutes flag. Inbound choices also write NetworkConstants' last-update value, forward
 * the inbound toast flag and configure SetDataChannelWorker. Wi-Fi-only and fallback changes go to
 * the view model's forward methods. value is parsed as a boolean or used as a number, and
 * unmatched options are only logged.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.networkframework.NetworkConstants
import com.sydera.myids.network.onboardingclient.setDataChannel.SetDataChannelWorker
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.util.CallSettingOption
import com.sydera.myids.util.AppPreferences

internal suspend fun updateIdentitySettingLambda(
    option: CallSettingOption,
    viewModel: CallSettingsNewViewModel,
    value: String,
    wifiOnly: Boolean,
    inboundToast: Boolean,
) {
    MLog.logInfoIfAllowed(
        "CallSettingsNewViewModel",
        "updateIdentitySetting($option, ${viewModel.settingsModel.name}, $value)"
    )

    when (option) {
        CallSettingOption.IdentityShowCallerId -> {
            MLog.d("CallSettingsNewViewModel", "updateIdentitySetting() IdentityShowCallerId updating")
            // value.toBoolean() is true only for "true" in any letter case, so "TRUE" stores
            // blockCallerId false and any other text blocks the caller ID.
            viewModel.settingsModel.setBlockCallerId(!value.toBoolean())
            viewModel.settingsModel.update(viewModel.settingsModel._id)
        }

        CallSettingOption.WifiOnly -> {
            MLog.d("CallSettingsNewViewModel", "updateIdentitySetting() WifiOnly updating")
            // No update call follows in this branch; persisting is left to forwardWifiOnly.
            viewModel.forwardWifiOnly(
                viewModel.settingsModel,
                value,
                wifiOnly,
            )
        }

        CallSettingOption.ChooseOnDialer -> {
            MLog.d("CallSettingsNewViewModel", "updateIdentitySetting() ChooseOnDialer updating")
            viewModel.settingsModel
                .setCallMechanismOut(
                    AppPreferences.outboundCallMechanism.getValueFromIndex(
                        2
                    )
                )
            // Writes back the value it just read, so the dialer-minutes flag keeps its state while
            // only the outbound mechanism changes.
            viewModel.settingsModel
                .setDialerMinutesOn(viewModel.settingsModel.getDialerMinutesOn())
            viewModel.settingsModel.update(viewModel.settingsModel._id)
        }

        CallSettingOption.OutboundMinutes -> {
            MLog.d("CallSettingsNewViewModel", "updateIdentitySetting() OutboundMinutes updating")
            viewModel.settingsModel
                .setCallMechanismOut(
                    AppPreferences.outboundCallMechanism.getValueFromIndex(
                        1
                    )
                )
            // Choosing minutes turns dialer minutes on, while the mobile-data branch below turns
            // them off.
            viewModel.settingsModel.setDialerMinutesOn(true)
            viewModel.settingsModel.update(viewModel.settingsModel._id)
        }

        CallSettingOption.OutboundMobileData -> {
            MLog.d("CallSettingsNewViewModel", "updateIdentitySetting() OutboundMobileData updating")
            viewModel.settingsModel
                .setCallMechanismOut(
                    AppPreferences.outboundCallMechanism.getValueFromIndex(
                        0
                    )
                )
            viewModel.settingsModel.setDialerMinutesOn(false)
            viewModel.settingsModel.update(viewModel.settingsModel._id)
        }

        CallSettingOption.InboundMinutes -> {
            MLog.d("CallSettingsNewViewModel", "updateIdentitySetting() Inbound minutes updating")
            // Inbound minutes use index 1 of the E911 mechanism list, stored both as the shared
            // last-update value and as the identity's inbound mechanism.
            NetworkConstants.INSTANCE.setLastUpdate(
                AppPreferences.e911CallMechanism.getValueFromIndex(
                    1
                ),
            )
            viewModel.settingsModel
                .setCallMechanismIn(
                    AppPreferences.e911CallMechanism.getValueFromIndex(
                        1,
                    ),
                )
            viewModel.settingsModel.update(viewModel.settingsModel._id)
            viewModel.forwardInBoundToast(inboundToast)
            // After saving, the data channel worker is configured for this identity with true, as
            // in the mobile-data branch.
            SetDataChannelWorker.configure(
                viewModel.settingsModel._id,
                true
            )
        }

        CallSettingOption.InboundMobileData -> {
            MLog.d("CallSettingsNewViewModel", "updateIdentitySetting() Inbound MobileData updating")
            // Mobile data uses the literal 1, read back from NetworkConstants, rather than an
            // AppPreferences lookup as in the minutes branch.
            NetworkConstants.INSTANCE.setLastUpdate(1L)
            viewModel.settingsModel
                .setCallMechanismIn(NetworkConstants.INSTANCE.getLastUpdate())
            viewModel.settingsModel.update(viewModel.settingsModel._id)
            viewModel.forwardInBoundToast(inboundToast)
            SetDataChannelWorker.configure(
                viewModel.settingsModel._id,
                true
            )
        }

        CallSettingOption.TryDataOtherwiseMinutes -> {
            // When fallback is already active the choice is ignored, so a repeat selection does
            // not call forwardFallbackSwitch again.
            if (!viewModel.fallbackActive) {
                MLog.d("CallSettingsNewViewModel", "updateIdentitySetting() TryDataOtherwiseMinutes updating")
                viewModel.forwardFallbackSwitch(viewModel.settingsModel, inboundToast)
            }
        }

        CallSettingOption.IdentityCallForwarding -> {
            MLog.d("CallSettingsNewViewModel", "updateIdentitySetting() Call forward is settled...")
            // Parsed as in the caller-ID branch: only "true" in any letter case turns forwarding
            // on.
            viewModel.settingsModel.setCallForward(value.toBoolean())
            viewModel.settingsModel.update(viewModel.settingsModel._id)
        }

        CallSettingOption.IdentityCallForwardNumber -> {
            MLog.d("CallSettingsNewViewModel", "updateIdentitySetting() Call forward  Number is settled...")
            // The raw value is stored as the forwarded number with no checks in this function.
            viewModel.settingsModel.setForwardedNumber(value)
            viewModel.settingsModel.update(viewModel.settingsModel._id)
        }

        else -> {
            MLog.d("CallSettingsNewViewModel", "updateIdentitySetting() else executed")
        }
    }
}
