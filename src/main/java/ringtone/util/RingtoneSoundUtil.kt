/*
 * Stores a chosen notification setting on the cached user's identity and, for ringtones, plays the
 * sound. handleAction passes the key name to updateIdentitySetting, then plays the value parsed as
 * a Uri. Vibration flags are parsed from the string and saved directly. Ringtone changes go
 * through applyWorkPhoneRingtone, which saves the identity and then sets the ringtone on the
 * native work phone contact.
 */
package ringtone.util

import android.net.Uri
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.NativeContactAlias
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.Identity
import com.sydera.myids.settings.settingstab.ringtone.presentation.fragment.SoundFragment.IdentityNotificationType
import com.sydera.myids.settings.util.RingToneUtil

/**
 * Updates identity ringtone and vibration settings and plays the selected ringtone
 */
object RingtoneSoundUtil {

    private const val logTag = "RingtoneSoundUtil"
    var savedTimestamp: Long = 0
    var currentIdentity: Identity? = null

    /**
     * One shared instance, used only for the work phone contact update; playback calls
     * startRingTone on the class itself.
     */
    private val ringToneUtil = RingToneUtil()

    /**
     * To Update Ringtone  & starts to play
     * @param controlId: IdentityNotificationType
     * @param keyName: String?
     * @param value: String?
     */
    fun handleAction(controlId: IdentityNotificationType, keyName: String?, value: String?) {
        MLog.i(logTag,"handleAction method called with the SettingControlId of::"+controlId)

        // Only the three ringtone types are handled here; vibration ids fall to the else branch
        // and change nothing.
        when (controlId) {
            IdentityNotificationType.IdentityCallRingtone -> {
                with (UserCache.user) {
                    // keyName!! throws if null, before playback starts; keyName, not value, is
                    // what gets stored as the ringtone.
                    updateIdentitySetting(controlId,this, keyName!!)
                }
                MLog.i(logTag,"IdentityCallRingtone :"+value+" key :"+keyName)
                RingToneUtil.startRingTone(Uri.parse(value))

            }
            IdentityNotificationType.IdentitySmsRingtone,IdentityNotificationType.IdentityVmRingtone -> {
                 with (UserCache.user) {
                    updateIdentitySetting(controlId,this, keyName!!)
                }
                RingToneUtil.startRingTone(Uri.parse(value))

            }

            else -> {
                MLog.i(logTag,"Ringtone  :: Nothing to process")
            }
        }
    }

    /**
     * Update ringtone or vibration setting in identity
     * @param id: IdentityNotificationType
     * @param identity: Identity
     * @param _value: String
     */
    fun updateIdentitySetting(id: IdentityNotificationType, identity: Identity, _value: String)
    {
        // Vibration cases save directly, while ringtone cases save inside applyWorkPhoneRingtone.
        // Any other id matches no branch and nothing is saved.
        when (id)
        {
            IdentityNotificationType.IdentityCallVibration -> {
                // toBoolean gives true only for "true" in any letter case, so other text such as
                // "1" stores false.
                identity.callVibration = _value.toBoolean()
                identity.update(identity._id)
            }
            IdentityNotificationType.IdentityCallRingtone -> {
                identity.callRingtone = _value
                applyWorkPhoneRingtone(identity, _value)
            }
            IdentityNotificationType.IdentitySmsVibration -> {
                identity.smsVibration = _value.toBoolean()
                identity.update(identity._id)
            }
            IdentityNotificationType.IdentitySmsRingtone -> {
                identity.smsRingtone = _value
                applyWorkPhoneRingtone(identity, _value)
            }
            IdentityNotificationType.IdentityVmVibration -> {
                identity.vmVibration = _value.toBoolean()
                identity.update(identity._id)
            }
            IdentityNotificationType.IdentityVmRingtone -> {
                identity.vmRingtone = _value
                applyWorkPhoneRingtone(identity, _value)
            }

        }

    }

    // Saves the identity and applies the ringtone to the native work phone contact
    private fun applyWorkPhoneRingtone(identity: Identity, keyName: String) {
        // Saving comes first, so the identity keeps the new value even if the native contact
        // update then throws.
        identity.update(identity._id)
        // Throws if the application context is not yet available.
        val context = MyIDsApplication.getAppContext()!!
        ringToneUtil.setWorkPhoneRingtone(
            NativeContactAlias.constructNativeContactName(context),
            keyName
        )
    }

}
