package com.sydera.myids.settings.settingstab.picturemessage.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.util.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The picture messages screen: when pictures of incoming messages are downloaded by themselves
 * (never, on Wi-Fi only, on Wi-Fi and cellular). The choice is kept in the global settings under
 * the auto-download key as the setting's code.
 */
@HiltViewModel
class PictureMessageViewModel @Inject constructor() : ViewModel() {

    sealed class AutoDownloadSetting(val code: Int) {
        data object AutoDownloadNever : AutoDownloadSetting(0)
        data object AutoDownloadWifiOnly : AutoDownloadSetting(1)
        data object AutoDownloadWifiPlusCellular : AutoDownloadSetting(2)
    }

    data class AutoDownloadOption(val setting: AutoDownloadSetting, val isSelected: Boolean)

    private val settings = listOf(
        AutoDownloadSetting.AutoDownloadNever,
        AutoDownloadSetting.AutoDownloadWifiOnly,
        AutoDownloadSetting.AutoDownloadWifiPlusCellular
    )

    private val options = MutableStateFlow(optionsFor(AppPreferences.getGlobalSettings().getAutoDownloadSettings()))
    val autoDownloadOptions: StateFlow<List<AutoDownloadOption>> = options.asStateFlow()

    fun onAutoDownloadSettingSelected(setting: AutoDownloadSetting) {
        MLog.i(TAG, "onAutoDownloadSettingSelected: $setting")
        // The global settings write the auto-download key through setPendingCount.
        AppPreferences.getGlobalSettings().setPendingCount(setting.code)
        options.value = optionsFor(setting.code)
    }

    private fun optionsFor(code: Int): List<AutoDownloadOption> =
        settings.map { AutoDownloadOption(it, it.code == code) }

    companion object {
        private const val TAG = "PictureMessageViewModel"
    }
}
