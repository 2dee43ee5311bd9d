/*
 * Builds the settings tab screen: it inflates the layout, wires each row to open a settings screen
 * and log an analytics event, and keeps a satellite toggle and a battery warning row in step with
 * app-wide events. onCreateView inflates the binding first, then asks the view model to refresh,
 * attaches the click listeners and starts the observers, so every later step relies on the binding
 * being set. The observers listen to FlowBus events and the view model's settingState. Audio
 * device and plan type events trigger a refresh, and the state that follows is pushed into the
 * switch. The isSyncingSwitch flag is shared between the state observer and the switch listener,
 * so writes made by code are told apart from user toggles.
 */
package com.sydera.myids.settings.settingstab.main.presentation.ui

import analytics.AnalyticsManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import callbacks.FragmentRecreationCallback
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipService
import com.sydera.myids.databinding.ProfileBinding
import com.sydera.myids.networkframework.service.proclets.DozeFix
import com.sydera.myids.settings.compose.SettingContainerActivity
import com.sydera.myids.settings.settingstab.aboutus.presentation.ui.AboutUsActivity
import com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.activity.BlockNumberBaseActivity
import com.sydera.myids.settings.settingstab.e911.presentation.ui.E911BaseActivity
import com.sydera.myids.settings.settingstab.main.presentation.viewmodels.SettingsViewModel
import com.sydera.myids.settings.settingstab.myschedule.presentation.ui.MyScheduleActivity
import com.sydera.myids.settings.settingstab.voicemail.presentation.ui.VVMBaseActivity
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.launchActivity
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showShortToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.ui.screens.FragmentScreen

/**
 * Hilt injects this fragment through the generated Hilt_SettingsFragment base class it extends.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    /**
     * Set in onCreateView; reading it before then throws, which is why showHideBatteryView checks
     * isInitialized first.
     */
    private lateinit var binding: ProfileBinding

    private val viewModel: SettingsViewModel by viewModels()

    /**
     * True only while the state observer writes the switch, so the change listener ignores that
     * write.
     */
    private var isSyncingSwitch = false

    /**
     * Launches on the fragment's lifecycleScope rather than the view's, then shows the message as
     * a short toast.
     */
    private fun showFeedback(message : String) {
        lifecycleScope.launch {
            displayMessage(message)
        }
    }
    private fun initObservers() {
        // Each collector is bound to the view lifecycle, so it is cancelled when the view is
        // destroyed and a fresh set starts with the next onCreateView; collectLatest drops an
        // unfinished block when a newer event arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.events
                .filterIsInstance<Events.onAudioDeviceChange>()
                .collectLatest {
                    viewModel.refreshSettingState()
                }
        }

        // A connected event hides the battery row and a disconnected one shows it again.
        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.events
                .filterIsInstance<Events.OnDeviceConnectionChange>()
                .collectLatest { event ->
                    showHideBatteryView(event.isConnected)
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Every settingState value is wrapped in ViewState.Success, so the switch takes
            // state.data.showSatellite on each emission.
            viewModel.settingState.map { ViewState.Success(it) }.collectLatest { state ->
                when(state) {
                    is ViewState.Error -> {

                    }
                    ViewState.Loading -> {

                    }
                    is ViewState.Success -> {
                        // Assigning isChecked runs the listener set in bindSatelliteSwitch
                        // whenever the value actually changes. The listener skips its work while
                        // isSyncingSwitch is set, so only a user toggle updates the constraint.
                        isSyncingSwitch = true
                        binding.notificationSwitch.isChecked = state.data.showSatellite
                        isSyncingSwitch = false
                    }
                }
            }
        }
        // A plan type change triggers another refresh, whose state reaches the switch through the
        // observer above.
        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.events
                .filterIsInstance<Events.onFreeWithPlanTypeChanged>()
                .collectLatest {
                    viewModel.refreshSettingState()
                }
        }
    }

    private fun setupClickListeners() {
        // The copy button reads its text back from this view, so the formatted number shown is
        // exactly what is copied.
        binding.emailText.text = CallUtil.getFormattedPhoneNumber()

       // The switch listener is attached here, before initObservers runs, so it is already in
       // place when the first state arrives.
       bindSatelliteSwitch()

        binding.actionButton.setOnClickListener {
            AppPreferences.copyToClipboard(
                binding.emailText.text.toString(),
                tag = TAG
            )
            AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardSettingsBtnCopy)
        }

        // Restricted users get a toast with the subscription message instead of the schedule
        // screen; the analytics event is logged in both cases.
        binding.sectionFour.setOnClickListener {
            if (UserCache.instance.isRestrictedUser()) {
                val message = getString(R.string.feature_subscription_not_purchased_text)
                showFeedback(message)
            } else {
                requireContext().launchActivity<MyScheduleActivity>()
            }
            AnalyticsManager.trackEvent(AnalyticsEventNames.settingsMySchedule)
        }
        binding.sectionSeven.setOnClickListener {
            AnalyticsManager.trackEvent(AnalyticsEventNames.contactSettingsScreen)
            // Several rows open SettingContainerActivity and differ only in the string they put
            // under the "setting_screen" extra.
            requireActivity().launchActivity<SettingContainerActivity> {
                putExtra(
                    "setting_screen",
                    "SoundVibrationSettingScreen"
                )
            }
        }

        binding.optionsRow.setOnClickListener {
            requireContext().launchActivity<E911BaseActivity>()
            AnalyticsManager.trackEvent(AnalyticsEventNames.settingsE911)
        }

        binding.actionsContainer.setOnClickListener {
            // Same restricted-user check as the schedule row, but here the message is looked up by
            // a numeric resource id rather than an R.string name.
            if (UserCache.instance.isRestrictedUser()) {
                val message = getString(2131952411)
                showFeedback(message)
            } else {
                requireContext().launchActivity<BlockNumberBaseActivity>()
            }
            AnalyticsManager.trackEvent(AnalyticsEventNames.recentsContactDetailsScreen2)
        }

        binding.extraRow.setOnClickListener {
            AnalyticsManager.trackEvent(AnalyticsEventNames.settingsCallSettings)
            requireActivity().launchActivity<SettingContainerActivity> {
                putExtra(
                    "setting_screen",
                    "HelpScreen"
                )
            }
        }

        binding.battery.setOnClickListener {
            // The visibility of this row is driven by the connection events collected in
            // initObservers.
            DozeFix.ignoreBackgroundRestrictions(requireActivity(), false, true)
            AnalyticsManager.trackEvent(AnalyticsEventNames.outboundCallData2)
        }

        binding.headerContainer.setOnClickListener {
            requireContext().launchActivity<AboutUsActivity>()
            AnalyticsManager.trackEvent(AnalyticsEventNames.inboundCallMinutes)
        }

        binding.footerContainer.setOnClickListener {
            requireActivity().launchActivity<SettingContainerActivity> {
                putExtra(
                    "setting_screen",
                    "CallSettings"
                )
            }
            AnalyticsManager.trackEvent(AnalyticsEventNames.settingsCallSettings2)
        }

        binding.buttonsRow.setOnClickListener {
            requireActivity().launchActivity<SettingContainerActivity> {
                putExtra(
                    "setting_screen",
                    "ContactSettingsScreen"
                )
            }
            AnalyticsManager.trackEvent(AnalyticsEventNames.settingsContactSettings)
        }

        binding.sectionSix.setOnClickListener {
            AnalyticsManager.trackEvent(AnalyticsEventNames.settingsPictureMessage)
            requireActivity().launchActivity<SettingContainerActivity> {
                putExtra(
                    "setting_screen",
                    "PicturesScreen"
                )
            }
        }
        binding.sectionEight.setOnClickListener {
            requireContext().launchActivity<VVMBaseActivity>()
            AnalyticsManager.trackEvent(AnalyticsEventNames.settingsVoiceMailGreeting)
        }
        binding.sectionFive.setOnClickListener {
            AnalyticsManager.trackEvent(AnalyticsEventNames.settingsMyUsage)
            requireActivity().launchActivity<SettingContainerActivity> {
                putExtra(
                    "setting_screen",
                    "MYUSAGE"
                )
            }
        }

        binding.contentContainer.setOnClickListener {
            AnalyticsManager.trackEvent(AnalyticsEventNames.outboundCallMinutes2)
            requireActivity().launchActivity<SettingContainerActivity> {
                putExtra(
                    "setting_screen",
                    "AdvanceWifi"
                )
            }
        }
    }

    /**
     * Visibility and the initial checked value are set before the listener is attached, so this
     * first assignment never reaches updateNetworkConstraint.
     */
    private fun bindSatelliteSwitch() {
        binding.notificationSwitch.apply {
            visibility = satelliteVisibility()
            isChecked = viewModel.isConnected
            setOnCheckedChangeListener { _, isChecked ->
                if (isSyncingSwitch) return@setOnCheckedChangeListener
                MLog.i(TAG, "satelliteSwitchListener: $isChecked")
                viewModel.updateNetworkConstraint(isChecked)
                SipService.getInstance().wakeUpSipOnFcmPush(SipService.WakeUpStrategy.ForceToRegister)
            }
        }
    }

    /**
     * Both checks must pass; for example, a device that supports satellite but has the feature
     * disabled gets GONE.
     */
    private fun satelliteVisibility(): Int {
        return if (AppPreferences.isSatelliteSupported() && SatelliteHelper.isSatelliteFeatureEnabled) View.VISIBLE else View.GONE
    }

    private fun attachScrollListener() {
        val scrollView = binding.nestedScrollView
        // doOnPreDraw waits until layout is done before scrolling, so scrollTo(0, 0) acts on
        // measured content; since onResume calls this, the screen returns to the top each time it
        // resumes.
        scrollView.doOnPreDraw {
            scrollView.scrollTo(0, 0)
        }
    }

    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be inflated before setupClickListeners and initObservers touch it.
        binding = ProfileBinding.inflate(inflater, container, false)
        val view = binding.root
        viewModel.refreshSettingState()
        setupClickListeners()
        initObservers()
        return view
    }

    override fun onResume() {
        super.onResume()
        attachScrollListener()
    }

    /**
     * A true argument hides the battery row and false shows it; a call that arrives before the
     * view exists is only logged.
     */
    fun showHideBatteryView(hide : Boolean) {
        if (::binding.isInitialized) {
            val batteryWarning = binding.battery
            if (hide) {
                batteryWarning.setGone()
            } else {
                batteryWarning.setVisible()
            }
        } else {
            MLog.d(TAG, "showHideBatteryView: binding is not Initialized")
        }
    }
    override fun onAttach(context: Context) {
        // The host context must implement FragmentRecreationCallback. If the cast fails, the
        // exception is only logged and the field stays unset, so reading it in onCreate then
        // throws.
        try {
            super.onAttach(context)
            fragmentRecreationCallBack = context as FragmentRecreationCallback
        } catch (e: Exception) {
            MLog.e(TAG, "Exception onAttach :: " + e.message)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.i(TAG, "onCreate")
        // Registers under the ordinal of SETTINGS_FRAGMENT and relies on onAttach, which the
        // fragment lifecycle runs before onCreate, having set the callback.
        fragmentRecreationCallBack.register(FragmentScreen.SETTINGS_FRAGMENT.ordinal, this)
    }

    private lateinit var fragmentRecreationCallBack: FragmentRecreationCallback

    companion object {
        /**
         * Used as the log tag and as the clipboard tag for the copy button.
         */
        const val TAG = "SettingsFragment"
    }

    private fun displayMessage(message: String) {
        // requireContext throws if the fragment is no longer attached when the launched coroutine
        // reaches this call.
        requireContext().showShortToast(message)
    }
}
