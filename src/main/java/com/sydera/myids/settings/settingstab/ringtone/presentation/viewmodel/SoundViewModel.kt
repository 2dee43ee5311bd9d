/*
 * Backs the sound settings screens with Compose state for the call, SMS and voicemail ringtone
 * names and vibration flags. At construction it reads these from the cached user. An empty cached
 * name falls back to the title of the system default sound. Picking a ringtone updates state at
 * once, then persists it on an IO coroutine, using the URI found under that name in
 * `ringtoneList`. That lookup only succeeds once `loadRingtonesForScreen` has filled the list for
 * the same screen. Vibration toggles update state, write the identity setting and send an
 * analytics event.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel

import android.app.Application
import android.content.Context
import android.media.RingtoneManager
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsManager
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import ringtone.util.RingtoneSoundUtil
import com.sydera.myids.settings.settingstab.ringtone.presentation.fragment.SoundFragment
import com.sydera.myids.settings.settingstab.ringtone.presentation.screen.RingtoneScreenType
import com.sydera.myids.settings.util.RingToneUtil
import com.sydera.myids.util.AnalyticsEventNames
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class SoundViewModel @Inject constructor(application: Application) : AndroidViewModel(application) {
    /**
     * Holds the displayed ringtone names that `isRingtoneSelected` compares against. It is only
     * ever replaced with a new copy, so Compose readers of `.value` recompose.
     */
    var ringtoneSettingsState = mutableStateOf(RingtoneSettings())

    /**
     * Vibration flags read by `isVibrateEnabled`. Like the ringtone state, this is updated by
     * assigning copies.
     */
    private var vibrationSettingsState = mutableStateOf(VibrationSettings())

    /**
     * Keys are the ringtone names shown in the list, and values are what
     * `persistRingtoneSelection` passes on as the URI. The linked map keeps the order
     * `RingToneUtil` returned. Each load replaces the whole map, so only the last requested type
     * is held.
     */
    private val _ringtoneList = MutableStateFlow<LinkedHashMap<String, String>>(linkedMapOf())
    val ringtoneList: StateFlow<LinkedHashMap<String, String>> = _ringtoneList

    /**
     * The fields are `var`, but the code changes them only through `copy` and reassignment.
     * Mutating a field in place would not notify the `mutableStateOf` holder.
     */
    data class RingtoneSettings(
        var callRingtoneName: String = "",
        var smsRingtoneName: String = "",
        var voicemailRingtoneName: String = ""
    )

    data class VibrationSettings(
        var callVibrate: Boolean = false,
        var smsVibrate: Boolean = false,
        var voicemailVibrate: Boolean = false
    )

    init {
        /**
         * Runs at construction, so both states already match the cache before any screen reads
         * them.
         */
        initSettings()
    }

    // load from cache ringtone and vibration settings
    private fun initSettings() {
        // The cache is read once here. Later changes to it are not picked up by this ViewModel.
        val identity = UserCache.user

        // Each field is set by its own copy and assignment. Every step writes a new instance into
        // the state.
        ringtoneSettingsState.value = ringtoneSettingsState.value.copy(
            callRingtoneName = resolveCallRingtoneTitle(identity.callRingtone)
        )
        ringtoneSettingsState.value = ringtoneSettingsState.value.copy(
            smsRingtoneName = resolveNotificationRingtoneTitle(identity.smsRingtone)
        )
        ringtoneSettingsState.value = ringtoneSettingsState.value.copy(
            voicemailRingtoneName = resolveNotificationRingtoneTitle(identity.vmRingtone)
        )
        vibrationSettingsState.value = vibrationSettingsState.value.copy(
            callVibrate = identity.callVibration
        )
        vibrationSettingsState.value = vibrationSettingsState.value.copy(
            smsVibrate = identity.smsVibration
        )
        vibrationSettingsState.value = vibrationSettingsState.value.copy(
            voicemailVibrate = identity.vmVibration
        )
    }

    /**
     * A non-empty stored title is returned unchanged. Otherwise the method asks `RingtoneManager`
     * for the current default notification sound and returns its title. If there is no default URI
     * or the title is empty, it returns "". For example, a null title with a default sound titled
     * "Bell" yields "Bell".
     */
    private fun resolveNotificationRingtoneTitle(title: String?): String {
        if(!title.isNullOrEmpty()) {
            return title
        }
        // On this path `title` is null or "", so with no default URI the result falls through to
        // "".
        var userRingtoneName = title

        var ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(
            MyIDsApplication.getAppContext(),
            RingtoneManager.TYPE_NOTIFICATION
        )
        if(ringtoneUri != null) {
            userRingtoneName = RingtoneManager.getRingtone(MyIDsApplication.getAppContext(), ringtoneUri)
                .getTitle(MyIDsApplication.getAppContext())
        }

        return if (userRingtoneName.isNullOrEmpty()) {
            ""
        } else {
            userRingtoneName
        }
    }

    /**
     * Mirrors the notification variant but falls back to the default phone ringtone
     * (`TYPE_RINGTONE`), which matches the list type the call screen loads.
     */
    private fun resolveCallRingtoneTitle(title: String?): String {
        if(!title.isNullOrEmpty()) {
            return title
        }

        var userRingtoneName = title

        var ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(
            MyIDsApplication.getAppContext(),
            RingtoneManager.TYPE_RINGTONE
        )
        if(ringtoneUri != null) {
            userRingtoneName = RingtoneManager.getRingtone(
                MyIDsApplication.getAppContext(),ringtoneUri).getTitle(MyIDsApplication.getAppContext())
        }

        return if (userRingtoneName.isNullOrEmpty()) {
            ""
        } else {
            userRingtoneName
        }
    }

    private fun loadRingtoneList(ringtoneType: Int) {
        // Launched in `viewModelScope`, so the load is cancelled when the ViewModel is cleared. If
        // two loads overlap, whichever finishes last sets the list.
        viewModelScope.launch {
            val ringtones = RingToneUtil.getRingtoneList(
                getApplication(), ringtoneType
            )
            _ringtoneList.value = ringtones
        }
    }

    fun stopRingtone() {
        // Delegates to `RingToneUtil`. This ViewModel keeps no player state of its own.
        RingToneUtil.stopRingTone()
    }

    /**
     * State is updated synchronously, so the selection marker moves before persistence finishes.
     * Vibrate types reach `else` and are ignored.
     */
    fun onRingtoneSelected(type: RingtoneScreenType, ringtoneName: String) {
        when (type) {
            RingtoneScreenType.ENUM_CALL_RINGTONE_SCREEN -> {
                ringtoneSettingsState.value = ringtoneSettingsState.value.copy(
                    callRingtoneName = ringtoneName
                )

                persistRingtoneSelection(type, ringtoneName)
            }

            RingtoneScreenType.ENUM_SMS_RINGTONE_SCREEN -> {
                ringtoneSettingsState.value = ringtoneSettingsState.value.copy(
                    smsRingtoneName = ringtoneName
                )
                persistRingtoneSelection(type, ringtoneName)
            }

            RingtoneScreenType.ENUM_VOICEMAIL_RINGTONE_SCREEN -> {
                ringtoneSettingsState.value = ringtoneSettingsState.value.copy(
                    voicemailRingtoneName = ringtoneName
                )
                persistRingtoneSelection(type, ringtoneName)
            }

            else -> Unit
        }
    }

    /**
     * Uses a fresh IO scope rather than `viewModelScope`, so the write is not cancelled when the
     * ViewModel is cleared. The URI is looked up by name when the coroutine runs. If the list has
     * not been loaded or lacks that name, `map.get` yields null and null is passed on.
     */
    private fun persistRingtoneSelection(type: RingtoneScreenType, ringtoneName: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // Names are keys, so two ringtones with the same title share one entry. The later one
            // in the load replaces the earlier one.
            val ringtoneUri = ringtoneList.value[ringtoneName]
            if (type == RingtoneScreenType.ENUM_CALL_RINGTONE_SCREEN) {
                RingtoneSoundUtil.handleAction(
                    SoundFragment.IdentityNotificationType.IdentityCallRingtone,
                    ringtoneName, ringtoneUri)

            } else if (type == RingtoneScreenType.ENUM_SMS_RINGTONE_SCREEN) {
                RingtoneSoundUtil.handleAction(
                    SoundFragment.IdentityNotificationType.IdentitySmsRingtone,
                    ringtoneName, ringtoneUri)
            } else if (type == RingtoneScreenType.ENUM_VOICEMAIL_RINGTONE_SCREEN) {
                RingtoneSoundUtil.handleAction(
                    SoundFragment.IdentityNotificationType.IdentityVmRingtone,
                    ringtoneName, ringtoneUri)
            }
        }
    }

    /**
     * All three steps run on the caller's thread. The flag is stored and reported as the string
     * "true" or "false". Ringtone screen types fall to `else` and change nothing.
     */
    fun onVibrateToggled(type: RingtoneScreenType, isEnabled: Boolean) {
        val identity = UserCache.user
        when (type) {
            RingtoneScreenType.ENUM_CALL_VIBRATE -> {
                vibrationSettingsState.value =
                    vibrationSettingsState.value.copy(callVibrate = isEnabled)

                RingtoneSoundUtil.updateIdentitySetting(
                    SoundFragment.IdentityNotificationType.IdentityCallVibration,
                    identity, isEnabled.toString()
                )
                // Each vibration type sends its own event name and parameter key. The value is the
                // same boolean string that was persisted.
                AnalyticsManager.trackEvent(AnalyticsEventNames.instance.settingsSoundsVibrateCall,
                    mapOf(
                        "vibrate_on_call" to isEnabled.toString()
                    )
                )
            }

            RingtoneScreenType.ENUM_SMS_VIBRATE -> {
                vibrationSettingsState.value =
                    vibrationSettingsState.value.copy(smsVibrate = isEnabled)

                RingtoneSoundUtil.updateIdentitySetting(
                    SoundFragment.IdentityNotificationType.IdentitySmsVibration,
                    identity, isEnabled.toString()
                )
                AnalyticsManager.trackEvent(AnalyticsEventNames.instance.settingsSoundsVibrateMessage,
                    mapOf(
                        "vibrate_on_new_message" to isEnabled.toString()
                    )
                )
            }

            RingtoneScreenType.ENUM_VOICEMAIL_VIBRATE -> {
                vibrationSettingsState.value =
                    vibrationSettingsState.value.copy(voicemailVibrate = isEnabled)

                RingtoneSoundUtil.updateIdentitySetting(
                    SoundFragment.IdentityNotificationType.IdentityVmVibration,
                    identity, isEnabled.toString()
                )
                AnalyticsManager.trackEvent(AnalyticsEventNames.instance.settingsSoundsVibrateVoiceMail2,
                    mapOf(
                        "vibrate_on_new_voice_mail"  to isEnabled.toString()
                    )
                )
            }

            else -> Unit
        }
    }

    /**
     * Expects the list as a Compose `State`, for example collected from `ringtoneList`. It returns
     * the names in the map's insertion order.
     */
    fun getRingtoneNames(ringtonesMap: State<LinkedHashMap<String, String>>): List<String> {
        return ringtonesMap.value.keys.toList()
    }

    fun loadRingtonesForScreen(type: RingtoneScreenType) {
        // SMS and voicemail both list notification sounds, matching the fallback used for their
        // defaults. Any other screen type loads nothing and leaves the previous list in place.
        when (type) {
            RingtoneScreenType.ENUM_CALL_RINGTONE_SCREEN -> loadRingtoneList(RingtoneManager.TYPE_RINGTONE)
            RingtoneScreenType.ENUM_SMS_RINGTONE_SCREEN -> loadRingtoneList(RingtoneManager.TYPE_NOTIFICATION)
            RingtoneScreenType.ENUM_VOICEMAIL_RINGTONE_SCREEN -> loadRingtoneList(RingtoneManager.TYPE_NOTIFICATION)
            else -> Unit
        }
    }

    fun getScreenTitle(context: Context, currentRoute: String): String {
        // Compares the route text to the enum constant names without regard to case. For example,
        // "enum_sms_ringtone_screen" gets the SMS title. Any unmatched route, including an empty
        // one, gets the generic ringtone title.
        return when {
            currentRoute.equals(
                "ENUM_CALL_RINGTONE_SCREEN",
                ignoreCase = true
            ) ->
                ContextCompat.getString(context, R.string.call_ringtone_screen_title)

            currentRoute.equals(
                "ENUM_SMS_RINGTONE_SCREEN",
                ignoreCase = true
            ) ->
                ContextCompat.getString(context, R.string.sms_ringtone_screen_title)

            currentRoute.equals(
                "ENUM_VOICEMAIL_RINGTONE_SCREEN",
                ignoreCase = true
            ) ->
                ContextCompat.getString(context, R.string.voicemail_ringtone_screen_title)

            else ->
                ContextCompat.getString(context, R.string.ringtone_title)
        }
    }

    fun isVibrateEnabled(type: RingtoneScreenType): Boolean {
        // Non-vibrate types return false rather than failing.
        return when (type) {
            RingtoneScreenType.ENUM_CALL_VIBRATE -> vibrationSettingsState.value.callVibrate
            RingtoneScreenType.ENUM_SMS_VIBRATE -> vibrationSettingsState.value.smsVibrate
            RingtoneScreenType.ENUM_VOICEMAIL_VIBRATE -> vibrationSettingsState.value.voicemailVibrate
            else -> false
        }
    }

    fun isRingtoneSelected(type: RingtoneScreenType, ringtoneName: String): Boolean {
        // The match ignores case, so a stored "Chime" marks the list entry "chime" as selected. An
        // empty stored name matches no non-empty entry.
        return when (type) {
            RingtoneScreenType.ENUM_CALL_RINGTONE_SCREEN ->
                ringtoneSettingsState.value.callRingtoneName.equals(ringtoneName, ignoreCase = true)

            RingtoneScreenType.ENUM_SMS_RINGTONE_SCREEN ->
                ringtoneSettingsState.value.smsRingtoneName.equals(ringtoneName, ignoreCase = true)

            RingtoneScreenType.ENUM_VOICEMAIL_RINGTONE_SCREEN ->
                ringtoneSettingsState.value.voicemailRingtoneName.equals(
                    ringtoneName,
                    ignoreCase = true
                )

            else -> false
        }
    }
}
