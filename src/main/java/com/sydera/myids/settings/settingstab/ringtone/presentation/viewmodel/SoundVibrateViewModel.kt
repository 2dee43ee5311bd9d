/*
 * Backs the sound settings screens: it looks up the titles of the system's default notification
 * sound and ringtone, loads the available ringtones into observable data, and stores chosen
 * values. `saveValue` passes the stored control id along with each key, so `setControlId` must run
 * before it. Reading an unset `lateinit` field throws `UninitializedPropertyAccessException`.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel

import android.app.Application
import android.media.RingtoneManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.settings.settingstab.ringtone.presentation.fragment.SoundFragment
import com.sydera.myids.settings.util.RingToneUtil
import ringtone.util.RingtoneSoundUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class SoundVibrateViewModel @Inject constructor(application: Application) :
    AndroidViewModel(application) {

    /**
     * Assigned only by `setControlId` and read only by `saveValue`.
     */
    private lateinit var controlId: SoundFragment.IdentityNotificationType
    private val ringtoneList = MutableLiveData<LinkedHashMap<String, String>>()
    /**
     * Observers get a read-only `LiveData`, so only `loadData` can change the map.
     */
    val getRingtoneList: LiveData<LinkedHashMap<String, String>>
        get() = ringtoneList

    /**
     * Returns the title of the current default notification sound, or the given string unchanged
     * when the system reports no default URI.
     */
    fun resolveDefaultNotificationTitle(ringtoneString: String): String {
        var soundName = ringtoneString
        val uri = RingtoneManager.getActualDefaultRingtoneUri(
            MyIDsApplication.getAppContext(),
            RingtoneManager.TYPE_NOTIFICATION
        )
        if (uri != null) {
            val ringtone = RingtoneManager.getRingtone(MyIDsApplication.getAppContext(), uri)
            soundName = ringtone.getTitle(MyIDsApplication.getAppContext())
        }
        return soundName
    }

    /**
     * Works the same way as the notification lookup above, but for the default phone ringtone.
     */
    fun resolveDefaultRingtoneTitle(ringtoneString: String): String {
        var soundName = ringtoneString
        val uri = RingtoneManager.getActualDefaultRingtoneUri(
            MyIDsApplication.getAppContext(),
            RingtoneManager.TYPE_RINGTONE
        )
        if (uri != null) {
            val ringtone = RingtoneManager.getRingtone(MyIDsApplication.getAppContext(), uri)
            soundName = ringtone.getTitle(MyIDsApplication.getAppContext())
        }
        return soundName
    }

    fun loadData(ringtoneType: Int) {
        // `viewModelScope` runs on the main dispatcher and is cancelled when the view model is
        // cleared. That makes it allowed to assign `value` directly, but the list lookup also runs
        // on the main thread.
        viewModelScope.launch {
            ringtoneList.value = RingToneUtil.getRingtoneList(getApplication<Application>(), ringtoneType)
        }
    }

    fun setControlId(controlId: SoundFragment.IdentityNotificationType) {
        this.controlId = controlId
    }

    /**
     * Forwards the key and the possibly null value to the utility, tagged with whichever control
     * id was set last.
     */
    fun saveValue(key: String, value: String?) {
        RingtoneSoundUtil.handleAction(
            controlId,
            key,
            value
        )
    }
}
