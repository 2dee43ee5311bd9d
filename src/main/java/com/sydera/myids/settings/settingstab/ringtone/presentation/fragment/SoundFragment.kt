/*
 * Shows sound settings for the identity returned by UserCache.getUser(): the call, message and
 * voicemail tones and three vibration switches. onCreateView reads the identity, fills the tone
 * labels and ringtone fields, sets the switches, and only then attaches listeners. Tapping a tone
 * row navigates to the ringtone list with the current tone, a RingtoneManager type and a control
 * id. Flipping a switch writes the new value through RingtoneSoundUtil and records an analytics
 * event. The binding exists only from onCreateView until onDestroyView.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.fragment

import android.media.RingtoneManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsManager
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.databinding.SettingsBinding
import com.sydera.myids.model.Identity
import com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel.SoundVibrateViewModel
import com.sydera.myids.util.AnalyticsEventNames
import dagger.hilt.android.AndroidEntryPoint
import ringtone.util.RingtoneSoundUtil

@AndroidEntryPoint
class SoundFragment : Hilt_SoundFragment() {

    // hold ringtones names
    private lateinit var callRingtone: String
    /**
     * Like callRingtone, these are first assigned in bindIdentityText; reading one before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var smsRingtone: String
    private lateinit var vmRingtone: String
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: SettingsBinding? = null
    private val viewModel: SoundVibrateViewModel by viewModels()
    /**
     * Assigned in onCreateView; every switch handler passes this same object to
     * RingtoneSoundUtil.updateIdentitySetting.
     */
    private lateinit var identity: Identity

    /**
     * Throws NullPointerException when called while binding is null, that is, before onCreateView
     * or after onDestroyView.
     */
    private fun getBinding() = binding!!

    /**
     * Keys passed to RingtoneSoundUtil.updateIdentitySetting; this fragment passes only the three
     * vibration values.
     */
    enum class IdentityNotificationType {
        IdentityCallRingtone, IdentitySmsRingtone, IdentityVmRingtone, IdentityVmVibration, IdentitySmsVibration, IdentityCallVibration
    }

    /**
     * Row and switch names do not follow the setting order: container opens the call tone,
     * switchGroup opens SMS and footerContainer opens voicemail.
     */
    private fun setupListeners() {
        getBinding().container.setOnClickListener {
            navigateToCallRingtone(it)
        }
        getBinding().switchGroup.setOnClickListener {
            navigateToSmsRingtone(it)
        }
        getBinding().footerContainer.setOnClickListener {
            navigateToVoicemailRingtone(it)
        }

        // switchThree controls call vibration, switchOne SMS and switchTwo voicemail, matching
        // bindSwitchStates.
        getBinding().switchThree.setOnCheckedChangeListener { buttonView, isChecked ->
            onCallVibrationChanged(buttonView, isChecked)
        }

        getBinding().switchOne.setOnCheckedChangeListener { buttonView, isChecked ->
            onSmsVibrationChanged(buttonView, isChecked)
        }

        getBinding().switchTwo.setOnCheckedChangeListener { buttonView, isChecked ->
            onVoicemailVibrationChanged(buttonView, isChecked)
        }
    }

    /**
     * Passes the current call tone, RingtoneManager.TYPE_RINGTONE and the control id "call".
     */
    private fun navigateToCallRingtone(view: View) {
        val action = SoundFragmentDirections.actionSoundFragmentToRingtoneListFragment(
            callRingtone,
            RingtoneManager.TYPE_RINGTONE,
            "call"
        )
        findNavController().navigate(action)
    }

    /**
     * SMS and voicemail both use TYPE_NOTIFICATION, so only the starting tone and the control id
     * ("sms" or "voicemail") tell them apart.
     */
    private fun navigateToSmsRingtone(view: View) {
        val action = SoundFragmentDirections.actionSoundFragmentToRingtoneListFragment(
            smsRingtone,
            RingtoneManager.TYPE_NOTIFICATION,
            "sms"
        )
        findNavController().navigate(action)
    }

    private fun navigateToVoicemailRingtone(view: View) {
        val action = SoundFragmentDirections.actionSoundFragmentToRingtoneListFragment(
            vmRingtone,
            RingtoneManager.TYPE_NOTIFICATION,
            "voicemail"
        )
        findNavController().navigate(action)
    }

    /**
     * The switch state is stored as the string "true" or "false" under IdentityCallVibration, and
     * the same string is logged as vibrate_on_call.
     */
    private fun onCallVibrationChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        RingtoneSoundUtil.updateIdentitySetting(
            IdentityNotificationType.IdentityCallVibration,
            identity,
            "$isChecked"
        )
        val params = mapOf<String, Any>(
            "vibrate_on_call" to isChecked.toString() // String
        )
        AnalyticsManager.trackEvent(AnalyticsEventNames.SETTINGS_SOUNDS_VIBRATE_CALL, params)
    }

    private fun onSmsVibrationChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        RingtoneSoundUtil.updateIdentitySetting(
            IdentityNotificationType.IdentitySmsVibration,
            identity,
            "$isChecked"
        )
        val params = mapOf<String, Any>(
            "vibrate_on_new_message" to isChecked.toString() // String
        )
        AnalyticsManager.trackEvent(AnalyticsEventNames.SETTINGS_SOUNDS_VIBRATE_MESSAGE, params)
    }

    private fun onVoicemailVibrationChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        RingtoneSoundUtil.updateIdentitySetting(
            IdentityNotificationType.IdentityVmVibration,
            identity,
            "$isChecked"
        )
        val params = mapOf<String, Any>(
            "vibrate_on_new_voice_mail" to isChecked.toString() // String
        )
        AnalyticsManager.trackEvent(AnalyticsEventNames.SETTINGS_SOUNDS_VIBRATE_VOICE_MAIL2, params)
    }

    /**
     * For each tone, a non-null identity value is shown and stored as is. A null one is replaced
     * by the view model's default title: the ringtone default for calls, the notification default
     * for SMS and voicemail. The label and the field always get the same string, and that field is
     * later passed on when navigating.
     */
    private fun bindIdentityText() {
        if (identity.callRingtone != null) {
            getBinding().summaryText.text =
                identity.callRingtone.toString()
            callRingtone = identity.callRingtone.toString()
        } else {
            getBinding().summaryText.text =
                viewModel.resolveDefaultRingtoneTitle(identity.callRingtone.toString())
            callRingtone =
                viewModel.resolveDefaultRingtoneTitle(identity.callRingtone.toString())
        }
        if (identity.smsRingtone != null) {
            getBinding().subtitleText.text =
                identity.smsRingtone.toString()
            smsRingtone = identity.smsRingtone.toString()
        } else {
            getBinding().subtitleText.text =
                viewModel.resolveDefaultNotificationTitle(identity.smsRingtone.toString())
            smsRingtone =
                viewModel.resolveDefaultNotificationTitle(identity.smsRingtone.toString())
        }
        if (identity.vmRingtone != null) {
            getBinding().actionText.text = identity.vmRingtone.toString()
            vmRingtone = identity.vmRingtone.toString()
        } else {
            getBinding().actionText.text =
                viewModel.resolveDefaultNotificationTitle(identity.vmRingtone.toString())
            vmRingtone =
                viewModel.resolveDefaultNotificationTitle(identity.vmRingtone.toString())
        }
    }

    /**
     * Mapping: switchThree holds callVibration, switchOne holds smsVibration and switchTwo holds
     * vmVibration.
     */
    private fun bindSwitchStates() {
        getBinding().switchThree.isChecked =
            identity.callVibration
        getBinding().switchOne.isChecked =
            identity.smsVibration
        getBinding().switchTwo.isChecked =
            identity.vmVibration
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingsBinding.inflate(inflater, container, false)
        // Get the identity
        identity = UserCache.getUser()
        // Set Ringtone Name
        bindIdentityText()
        // Switches are set before setupListeners, so these initial values do not trigger
        // updateIdentitySetting or vibration analytics events.
        bindSwitchStates()
        setupListeners()
        // Logged each time the view is created, including when it is recreated after returning
        // from the ringtone list.
        AnalyticsManager.trackEvent(AnalyticsEventNames.SETTINGS_SOUNDS_VIBRATION_SCREEN)
        return binding!!.root
    }


    /**
     * Runs on every start. The host must be an AppCompatActivity, otherwise the cast throws; a
     * missing action bar is skipped.
     */
    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity?)!!.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity?)!!.supportActionBar?.title = getString(R.string.settings)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment instance may live on; getBinding must not
        // run after this.
        binding = null
    }

}
