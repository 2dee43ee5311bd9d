/*
 * Shows and edits the call settings of the current identity: Wi-Fi only, caller ID, the Teams
 * switch, whether inbound and outbound calls use minutes, data or both, and links to call
 * forwarding and call handling. The fragment draws the stored choices from UserCache and the
 * identity snapshot, and passes most user changes to CallSettingUtil, which shares the binding and
 * view model through setUp. Rows are refreshed when IdentityCallSettingsViewModel results or
 * FlowBus events arrive. Change listeners are detached while the code itself sets a checkbox or
 * switch, so these updates don't run the handlers again. The binding is kept across view
 * recreation, and the network fetch and most listener setup run only on the first view creation,
 * while the view model's allowAniEnabled is true.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment

import analytics.AnalyticsManager
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.coreapplication.network.NetworkManager
import com.sydera.myids.databinding.CallSettingsBinding
import com.sydera.myids.databinding.ConstraintTwoTextBinding
import com.sydera.myids.networkframework.service.events.CallMechanismSetResponse
import com.sydera.myids.networkframework.service.events.CountedLabelEvent
import com.sydera.myids.networkframework.service.events.MessageCounter
import com.sydera.myids.networkframework.service.events.NotificationItem
import com.sydera.myids.onboarding.datalayer.GetIdentityADKHelper
import com.sydera.myids.permissionutils.permissions.LocationPermissions
import com.sydera.myids.permissionutils.permissions.RecordAudioPermissions
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.util.CallSettingUtil
import com.sydera.myids.settings.settingstab.callsettings.presentation.activity.AssociatedDeviceNumberActivity
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.IdentityCallSettingsViewModel
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.FlowBus
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.BackPressResponse
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.E911Response
import com.sydera.myids.networkframework.service.network.AdvanceWifiPopup
import events.GlobalSettingsUpdatedEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showConfiguredDialog
import com.sydera.myids.util.showShortToast
import com.sydera.myids.util.setPositiveButton
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.model.Identity
import com.norrizo.android.common.utils.MLog
import dagger.hilt.android.AndroidEntryPoint
import dialog.DialogCallback
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Hilt entry point, so the view model below can be obtained through viewModels(). Its UI state
 * lives in a binding that survives view recreation, and in the shared CallSettingUtil, which holds
 * the current inbound option and caller ID editability.
 */
@AndroidEntryPoint
class CallSettingFragment : Hilt_CallSettingFragment() {
    private var settingsLoaded: Boolean = false
    /**
     * Snapshot of the cached user, assigned only in onCreate. Many methods dereference it with !!,
     * so they must not run before onCreate. Other code reads UserCache.getUser() directly instead
     * of this field.
     */
    private var identity: Identity? = null
    /**
     * Built in onCreate and rebuilt in the one-time setup of onViewCreated. It is only attached by
     * updateWifiOnlySwitch, which onResume calls, so it must exist before the first onResume.
     */
    private lateinit var wifiOnlyOnCheckedChangeListener: CompoundButton.OnCheckedChangeListener
    /**
     * Assigned only inside the one-time block of onViewCreated. restoreCheckedListeners and the
     * setAllowAniResult observer reattach it, so they need that block to have run at least once on
     * this fragment instance.
     */
    private lateinit var callerIdOnCheckedChangeListener: CompoundButton.OnCheckedChangeListener
    /**
     * Like the outbound listener, it is rebuilt by each call to setupRadioListeners. It is kept in
     * a field so that code which sets radio states itself can detach it and then attach it again.
     */
    private lateinit var inboundCallChangeListener: RadioGroup.OnCheckedChangeListener
    private lateinit var outboundCallChangeListener: RadioGroup.OnCheckedChangeListener

    private var permissionDeniedCount: Int = 0
    /**
     * Shared helper that owns the option state used here: inboundOption, canEditCallerId and the
     * identity setting storage. It only works on the current view after setUp has been called with
     * the binding in onCreateView.
     */
    private val settingsHelper = CallSettingUtil()

    /**
     * Not cleared in onDestroyView, so the same binding object outlives a destroyed view and
     * onCreateView can reuse it.
     */
    private var _binding: CallSettingsBinding? = null

    /**
     * Throws a NullPointerException if no binding has been inflated yet, so it can be called only
     * from onCreateView on.
     */
    private fun getBinding(): CallSettingsBinding = _binding!!

    private var permissionNames = ""

    private val pendingPermissions = ArrayList<String>()
    /**
     * Fragment-scoped view model. Its allowAniEnabled flag decides whether onCreateView inflates a
     * new binding and whether onViewCreated runs its one-time setup.
     */
    private val viewModel: IdentityCallSettingsViewModel by viewModels()

    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            MLog.d(TAG, "locationPermissionLauncher RESULT_OK: ")
            val user = UserCache.getUser()
            if (user.e911Status == 1) {
                settingsHelper.saveIdentitySetting(
                    CallSettingOption.OutboundMobileData,
                    "true"
                )
            } else {
                settingsHelper.checkE911Status(requireContext()) {
                    updateOutboundStatus()
                }
            }
        } else {
            MLog.d(TAG, "locationPermissionLauncher: RESULT_CANCELED ")
            // Location was not enabled: show the stored outbound setting again
            updateOutboundStatus()
        }

    }

    private var permissionsLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissionsMap: Map<String, Boolean> ->
            val permissionsStatuses = ArrayList(permissionsMap.values)
            val permissionNames = ArrayList(permissionsMap.keys)
            MLog.i(TAG,"permissionsLauncher, $permissionsMap")
            permissionDeniedCount = 0
            if (permissionNames.isNotEmpty()) {
                for (j in permissionsStatuses.indices) {
                    if (shouldShowRequestPermissionRationale(permissionNames[j])) {
                        MLog.i(TAG,"shouldShowRequestPermissionRationale")
                    } else {
                        if (AppPreferences.isPermissionDenied(permissionNames[j])) {
                            permissionDeniedCount++
                        }
                    }
                }
            }
            if (permissionDeniedCount > 0) {
                val title = getString(R.string.back_end_emergency_alert_button)
                val messageFormat = getString(R.string.permission_in_progress_body)
                val message = String.format(messageFormat, this@CallSettingFragment.permissionNames)
                if (!AlertUtil.isPopupShowing) {
                    val yesText = getString(R.string.lbl_alert_ok_key)
                    val callback = PermissionDialogCallback(this)
                    AlertUtil.showOptionAlert(
                        title, message, false,
                        yesText, null, callback, requireContext(), false
                    )
                }
                MLog.i(TAG,"show Dialog " + "permissionsCount: $permissionDeniedCount and list: $pendingPermissions ")
            }
        }

    /**
     * Handles the caller ID switch. When the device is offline, the switch is set back to its
     * previous state and a toast is shown; otherwise the new value is sent as the
     * IdentityShowCallerId setting.
     */
    private fun onCallerIdToggled(
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        if (!NetworkChangeCallback.isConnected(
                requireContext()
            )
        ) {
            showShortToast(
                requireContext(),
                getString(R.string.internet_connection_please_try_again_later)
            )
            // Flipping the switch back makes the UI match the stored setting again, since nothing
            // was sent while offline.
            getBinding().switchFirst.isChecked = !isChecked
            return
        }
        // Passing false shows the wait indicator but keeps the settings visible. The indicator is
        // hidden again when a view-model observer calls showProgress.
        setProgressVisible(false)

        settingsHelper.updateSetting(
            requireContext(), CallSettingOption.IdentityShowCallerId,
            isChecked.toString()
        )

    }

    /**
     * Click handler for the Teams switch. When it runs, the click has already toggled the switch,
     * so isChecked is the state the user asked for. Turning it on goes through a confirmation
     * dialog first; turning it off calls CallUtil.enableDataChannel(false, true) at once.
     */
    private fun onTeamsCallingClicked(view: View) {
        val isChecked = getBinding().switchSecond.isChecked
        MLog.d(TAG, "teamsCallingSwitch $isChecked")
        if (!NetworkChangeCallback.isConnected(
                requireContext()
            )
        ) {
            showShortToast(
                requireContext(),
                getString(R.string.internet_connection_please_try_again_later)
            )
            // Reverts the click while offline. The switch uses a click listener and no
            // checked-change listener, so setting isChecked here does not call this method again.
            getBinding().switchSecond.isChecked = !isChecked
            return
        }
        if (isChecked) {
            showTeamsConfirmDialog(isChecked)
        } else {
            CallUtil.enableDataChannel(
                false,
                true
            )
        }
    }

    // Reloads the call settings with all change listeners detached, then attaches them again
    private fun restoreCheckedListeners() {
        getBinding().switchFirst.setOnCheckedChangeListener(null)
        getBinding().radioGroupSecond.setOnCheckedChangeListener(null)
        getBinding().radioGroupFirst.setOnCheckedChangeListener(null)
        // The reload sets checkbox states from code. With the listeners detached, these changes
        // are not read as user choices and send no settings.
        loadInAndOutCallSettings2()
        getBinding().switchFirst.setOnCheckedChangeListener(callerIdOnCheckedChangeListener)
        getBinding().radioGroupSecond.setOnCheckedChangeListener(outboundCallChangeListener)
        getBinding().radioGroupFirst.setOnCheckedChangeListener(inboundCallChangeListener)
    }

    /**
     * Shown instead of applying an inbound or outbound choice when the remote prefF0Flag is on and
     * the session is not a secondary number. By then the radio group already shows the new choice,
     * so Cancel calls restoreCheckedListeners to put the stored selection back. The positive
     * button opens AssociatedDeviceNumberActivity and leaves the radio state as it is.
     */
    private fun showDeviceNumberDialog() {
        val title = ""
        val message = getString(R.string.as_soon_your_me_number_give_us_a_secondary_number)
        val positiveText = getString(R.string.add_new_reign_Slot_for_secondary_number)
        val negativeText = getString(R.string.network_retry_cancel)
        val dialogCallback = object : DialogCallback {
            override fun onNegative() {
                restoreCheckedListeners()
            }

            override fun onNeutral() {

            }

            override fun onPositive() {
                val intent = Intent(requireContext(), AssociatedDeviceNumberActivity::class.java)
                requireActivity().startActivity(intent)
            }

        }
        AlertUtil.showRetryAlert(
            title,
            message,
            true,
            positiveText,
            negativeText,
            dialogCallback,
            requireContext(),
            true,
            R.drawable.ic_forwarding_popup,
            false
        )
    }

    /**
     * Explains the associated number and offers to open its screen. The session phone number is
     * formatted with E164NumberRules for the title, and the !! throws if the session has no phone
     * number. Only the dismiss and open choices are tracked in analytics.
     */
    private fun showDeviceNumberInfo() {
        val formattedNumber = E164NumberRules.formatNumber(MyIDsApplication.session.phoneNumber!!)
        val title = String.format(
            resources.getString(R.string.associated_number_dialog_title),
            formattedNumber
        )
        val message = getString(R.string.associated_number_dialog_message)
        val positiveText = getString(R.string.associated_number_dialog_positive)
        val negativeText = getString(R.string.associated_number_dialog_negative)
        val dialogCallback = object : DialogCallback {
            override fun onNegative() {
                AnalyticsManager.trackEvent(AnalyticsEventNames.callSettingsAssociatedNumberDismissed)
            }

            override fun onNeutral() {

            }

            override fun onPositive() {
                val intent = Intent(activity, AssociatedDeviceNumberActivity::class.java)
                requireActivity().startActivity(intent)
                AnalyticsManager.trackEvent(AnalyticsEventNames.callSettingsAssociatedNumberOpened)
            }

        }
        AlertUtil.showRetryAlert(
            title,
            message,
            true,
            positiveText,
            negativeText,
            dialogCallback,
            requireContext()
        )
    }

    /**
     * Handles inbound radio choices. Offline, the tap is undone only when the stored inboundOption
     * differs from the constant checked in each branch (2, 3 or 1); then a toast is shown. Online,
     * radioButtonFirst always sends InboundMobileData. radioButtonSecond sends
     * TryDataOtherwiseMinutes and radioButtonThird sends InboundMinutes, unless the prefF0Flag
     * gate opens the device number dialog, in which case inboundOption stays unchanged.
     */
    private fun onInboundRadioChecked(
        group: RadioGroup,
        checkedId: Int
    ) {
        when (checkedId) {
            R.id.radioButtonFirst -> {
                if (!NetworkChangeCallback.isConnected(
                        requireContext()
                    )
                ) {
                    // Example: the stored inboundOption is 1 and the user taps the first button
                    // while offline. 1 != 2, so restoreRadioSelection checks
                    // checkboxInboundMinutesOnly again and the toast is shown.
                    if (settingsHelper.inboundOption != 2) {
                        restoreRadioSelection()
                        showShortToast(
                            requireContext(),
                            getString(R.string.internet_connection_please_try_again_later)
                        )
                    }
                } else {
                    // Stores the radio button's view id, not one of the small numbers 1 to 3. A
                    // later restoreRadioSelection therefore goes to its else branch and calls
                    // radioGroupFirst.check with this id.
                    settingsHelper.inboundOption = checkedId
                    settingsHelper.updateSetting(
                        requireContext(),
                        CallSettingOption.InboundMobileData,
                        "true"
                    )

                    AnalyticsManager.trackEvent(AnalyticsEventNames.callSettingsReceiveDataCall)
                }
            }

            R.id.radioButtonSecond -> {
                if (!NetworkChangeCallback.isConnected(
                        requireContext()
                    )
                ) {
                    if (settingsHelper.inboundOption != 3) {
                        restoreRadioSelection()
                        showShortToast(
                            requireContext(),
                            getString(R.string.internet_connection_please_try_again_later)
                        )
                    }
                } else {
                    val app = MyIDsApplication
                    val settings = app.remoteConfig?.globalSettings
                    // The same gate as in the outbound handler: remote global settings must exist,
                    // prefF0Flag must be set and the session must not be a secondary number. When
                    // it passes, the dialog opens and no setting is sent.
                    if (settings != null && settings.prefF0Flag && !app.session.isSecondaryNumber) {
                        showDeviceNumberDialog()
                    } else {
                        settingsHelper.inboundOption = checkedId
                        settingsHelper.updateSetting(
                            requireContext(),
                            CallSettingOption.TryDataOtherwiseMinutes,
                            "true"
                        )
                        AnalyticsManager.trackEvent(AnalyticsEventNames.callSettingsReceiveDataFirst)
                    }

                }
            }

            R.id.radioButtonThird -> {
                if (!NetworkChangeCallback.isConnected(
                        requireContext()
                    )
                ) {
                    if (settingsHelper.inboundOption != 1) {
                        restoreRadioSelection()
                        showShortToast(
                            requireContext(),
                            getString(R.string.internet_connection_please_try_again_later)
                        )
                    }
                } else {
                    val app = MyIDsApplication
                    val settings = app.remoteConfig?.globalSettings
                    if (settings != null && settings.prefF0Flag && !app.session.isSecondaryNumber) {
                        showDeviceNumberDialog()
                    } else {
                        settingsHelper.inboundOption = checkedId
                        settingsHelper.updateSetting(
                            requireContext(),
                            CallSettingOption.InboundMinutes,
                            "true"
                        )
                        AnalyticsManager.trackEvent(AnalyticsEventNames.callSettingsReceiveMinutesCall)
                    }
                }
            }
        }
    }

    /**
     * Shows or hides each inbound and outbound option according to the permission flags of the
     * cached user. It also enables or dims the Wi-Fi only switch, the call forwarding rows, call
     * handling and caller ID, then applies the Wi-Fi only layout. It runs on the first view
     * creation and again for each GlobalSettingsUpdatedEvent, so a change in global settings
     * redraws which options are offered.
     */
    private fun updateAllAvailability() {
        MLog.i(
            TAG,
            "setInOutAvailability() - Check before loading mIdentity = {Identity@33457} com.sydera.myids.model.Identity@be75e4b MakeCalls and Receive calls , whether wifi only status is" + identity!!.wifiOnly
        )
        val userSettings = UserCache.getUser()

        // loadInAndOutCallSettings2 sets the same three outbound rows from the identity snapshot,
        // so whichever of the two runs last decides their visibility.
        if (userSettings.outboundCallsAllowData) {
            setVisible(getBinding().checkboxOutboundData)
        } else {
            setGone(getBinding().checkboxOutboundData)
        }

        if (userSettings.ouboundCallsAllowChooseOnDialer) {
            setVisible(getBinding().checkboxOutboundDataOrMinutes)
            setVisible(getBinding().labelDataMinDesc)
        } else {
            setGone(getBinding().checkboxOutboundDataOrMinutes)
            setGone(getBinding().labelDataMinDesc)
        }

        if (userSettings.ouboundCallsAllowMinutes) {
            setVisible(getBinding().checkboxOutboundMinutes)
        } else {
            setGone(getBinding().checkboxOutboundMinutes)
        }

        if (userSettings.inboundCallsAllowMinutes) {
            setVisible(getBinding().checkboxInboundMinutesOnly)
        } else {
            setGone(getBinding().checkboxInboundMinutesOnly)
        }

        if (userSettings.inboundCallsAllowFallback) {
            setVisible(getBinding().checkboxInboundDataThenMinutes)
        } else {
            setGone(getBinding().checkboxInboundDataThenMinutes)
        }

        if (userSettings.inboundCallsAllowData) {
            setVisible(getBinding().checkboxInboundDataOnly)
        } else {
            setGone(getBinding().checkboxInboundDataOnly)
        }

        // Wi-Fi only is offered only when both directions may use data. Otherwise the switch is
        // disabled and its footer drawn at half opacity; the user can still see it but cannot
        // toggle it.
        if (userSettings.outboundCallsAllowData && userSettings.inboundCallsAllowData) {
            settingsHelper.binding.switchThird.isEnabled = true
            getBinding().footerLayout.alpha = 1f
        } else {
            getBinding().switchThird.isEnabled = false
            getBinding().footerLayout.alpha = 0.5f
        }

        if (userSettings.allowCallForwarding) {
            setVisible(getBinding().labelCallForwarding)
            setVisible(getBinding().labelCallForwardingStatus)
        } else {
            setGone(getBinding().labelCallForwarding)
            setGone(getBinding().labelCallForwardingStatus)
        }

        if (userSettings.allowBroadcastCalling) {
            setVisible(getBinding().labelCallHandling)
        } else {
            setGone(getBinding().labelCallHandling)
        }
        // Caller ID can be changed only when the user may restrict the caller line identity. When
        // not allowed, the switch and its hint are shown at half opacity.
        getBinding().switchFirst.isEnabled = userSettings.allowCliRestriction
        if (!userSettings.allowCliRestriction) {
            getBinding().hintText.alpha = 0.5f
            getBinding().switchFirst.alpha = 0.5f
        } else {
            getBinding().hintText.alpha = 1f
            getBinding().switchFirst.alpha = 1f
        }

        MLog.i(TAG, "TryDataFirst, inBoundMobileData and inboundMobileMinutes is true")
        updateWifiOnlyLayout()
        MLog.i(TAG, "First time load wifi only data ")
    }

    /**
     * The listener rejects a change in two cases and puts the switch back: when offline (with a
     * toast), and when NetworkManager reports that traffic is bound to cellular (with the advanced
     * Wi-Fi alert). Only in the remaining case is the change passed to
     * settingsHelper.onWifiOnlyToggled along with the activity.
     */
    private fun initWifiOnlyListener() {
        wifiOnlyOnCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { compoundButton, isChecked: Boolean ->
                if (!NetworkChangeCallback.isConnected(
                        requireContext()
                    )
                ) {
                    showShortToast(
                        requireContext(),
                        getString(R.string.internet_connection_please_try_again_later)
                    )
                    // Setting the switch from inside its own listener puts back the previous
                    // state, because nothing was saved.
                    getBinding().switchThird.isChecked = !isChecked
                    return@OnCheckedChangeListener
                }

                if (NetworkManager.boundToCellular) {
                    MLog.d(
                        TAG,
                        "bound to advance wifi "
                    )
                    getBinding().switchThird.isChecked = !isChecked
                    showWifiAlert()
                    return@OnCheckedChangeListener
                }

                settingsHelper.onWifiOnlyToggled(
                    requireContext(),
                    compoundButton,
                    isChecked,
                    requireActivity()
                )
            }
    }

    /**
     * When the cached user is Wi-Fi only, the whole outbound and inbound sections and their
     * dividers are removed, since data versus minutes choices don't apply. Otherwise all four are
     * shown again.
     */
    private fun updateWifiOnlyLayout() {
        val userSettings = UserCache.getUser()
        if (userSettings.wifiOnly) {
            MLog.i(TAG, "Wifi is true-1")
            setGone(getBinding().outboundcallLayout)
            setGone(getBinding().wifionlyDivider)
            setGone(getBinding().makecallDivider)
            MLog.i(TAG, "Wifi is true-2")
            setGone(getBinding().inboundcallLayout)
        } else {
            MLog.i(TAG, "Wifi is false-1")
            setVisible(getBinding().outboundcallLayout)
            setVisible(getBinding().wifionlyDivider)
            setVisible(getBinding().makecallDivider)
            MLog.i(TAG, "Wifi is false-2")
            setVisible(getBinding().inboundcallLayout)
        }
    }

    /**
     * Shows the settings content and hides the included progress bar. It is the counterpart of
     * setProgressVisible, and the view-model observers call it when a response arrives.
     */
    fun showProgress() {
        setVisible(getBinding().scrollLayout)
        setGone(getBinding().includedBinding.llProgressBar)
    }

    private fun loadPermissionsAndSettings() {
        pendingPermissions.clear()
        val deniedPermissions = mutableListOf<String>()
        if (AppPreferences.isPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            pendingPermissions.addAll(LocationPermissions.permissions)
            deniedPermissions.add(getString(R.string.location_permission))
        }
        if (AppPreferences.isPermissionDenied(Manifest.permission.RECORD_AUDIO)) {
            pendingPermissions.addAll(RecordAudioPermissions.permissions)
            deniedPermissions.add(getString(R.string.permission_microphone_info_text))
        }

        permissionNames = deniedPermissions.joinToString(", ")
        requestPendingPermissions()
    }

    private fun requestPendingPermissions() {
        if (pendingPermissions.isNotEmpty()) {
            val permissions = pendingPermissions.toTypedArray()
            if (permissions.isNotEmpty()) {
                permissionsLauncher.launch(permissions)
            }
        } else {
            isPermissionsChecked = false
            settingsHelper.updateSetting(
                requireContext(),
                CallSettingOption.TryDataOtherwiseMinutes,
                "true"
            )
        }
    }


    /**
     * Sets the call forwarding status text from the identity's callForward flag and tracks an on
     * or off analytics event on every view creation. The !! throws if the identity or its
     * callForward value is null.
     */
    private fun updateCallerIdLabel() {
        if (identity?.callForward!!) {
            getBinding().labelCallForwardingStatus.text = getString(R.string.call_forwarding_on_description)
            AnalyticsManager.trackEvent(AnalyticsEventNames.callSettingsCallForwardingOn)
        } else {
            getBinding().labelCallForwardingStatus.text = getString(R.string.call_forwarding_off_description)
            AnalyticsManager.trackEvent(AnalyticsEventNames.callSettingsCallForwardingOff)
        }
    }

    /**
     * Shows the Teams row only when the cached user has teamsCallingEnabled set to true; false or
     * null hides it.
     */
    private fun updateTeamsLayout() {
        val userSettings = UserCache.getUser()
        MLog.i(
            TAG,
            "RingOnMulti teamsCallingEnabled is ${userSettings?.teamsCallingEnabled}"
        )
        if (userSettings?.teamsCallingEnabled == true) {
            setVisible(getBinding().teamsLayout)
        } else {
            setGone(getBinding().teamsLayout)
        }
    }

    /**
     * Redraws the call direction section from stored data. GetIdentityADKHelper first checks the
     * user's inbound settings. The outbound options are then shown or hidden from the identity
     * snapshot, and the outbound and inbound checkboxes are set from callMechanismOut and
     * callMechanismIn. It sets check states directly, so restoreCheckedListeners detaches the
     * listeners around it.
     */
    private fun loadInAndOutCallSettings2() {
        val user = UserCache.getUser()
        GetIdentityADKHelper.checkInboundSettings(user)

        MLog.v(
            TAG,
            "loadInAndOutCallSettings()"
        )
        if (identity!!.outboundCallsAllowData) {
            setVisible(getBinding().checkboxOutboundData)
        } else {
            setGone(getBinding().checkboxOutboundData)
        }
        if (identity!!.ouboundCallsAllowChooseOnDialer) {
            setVisible(getBinding().checkboxOutboundDataOrMinutes)
            setVisible(getBinding().labelDataMinDesc)
        } else {
            setGone(getBinding().checkboxOutboundDataOrMinutes)
            setGone(getBinding().labelDataMinDesc)
        }
        if (identity!!.ouboundCallsAllowMinutes) {
            setVisible(getBinding().checkboxOutboundMinutes)
        } else {
            setGone(getBinding().checkboxOutboundMinutes)
        }
        MLog.i(
            TAG,
            "Identity callMechanismOut " + identity?.callMechanismOut
        )
        updateOutboundStatus()
        updateInboundStatus()
    }

    /**
     * Maps the stored inbound mechanism to exactly one checked box: 0 is minutes only, 1 is data
     * only, 2 is data then minutes. Each branch also clears the other two boxes. Any other value,
     * or a null identity, leaves the boxes as they are. Example: callMechanismIn = 2 checks
     * checkboxInboundDataThenMinutes and unchecks the rest.
     */
    private fun updateInboundStatus() {
        when (identity?.callMechanismIn) {
            0L -> {
                MLog.i(TAG, "Identity inBound call status is TDM")
                getBinding().checkboxInboundMinutesOnly.isChecked = true
                getBinding().checkboxInboundDataOnly.isChecked = false
                getBinding().checkboxInboundDataThenMinutes.isChecked = false
            }

            1L -> {
                MLog.i(TAG, "Identity inBound call status is SIP")
                getBinding().checkboxInboundDataOnly.isChecked = true
                getBinding().checkboxInboundMinutesOnly.isChecked = false
                getBinding().checkboxInboundDataThenMinutes.isChecked = false
            }

            2L -> {
                MLog.i(TAG, "Identity inBound call status is BOTH")
                getBinding().checkboxInboundDataThenMinutes.isChecked = true
                getBinding().checkboxInboundMinutesOnly.isChecked = false
                getBinding().checkboxInboundDataOnly.isChecked = false
            }
        }
    }

    /**
     * Same mapping for outbound: 0 checks minutes, 1 checks data, 2 checks choose data or minutes
     * on the dialer. It is also the way to undo an outbound tap, since it restores whatever the
     * identity holds, for example after the E911 screen closes or the location request is not
     * approved.
     */
    private fun updateOutboundStatus() {
        when (identity?.callMechanismOut) {
            0L -> {
                MLog.i(TAG, "Identity outBound call status is TDM")
                getBinding().checkboxOutboundMinutes.isChecked = true
                getBinding().checkboxOutboundData.isChecked = false
                getBinding().checkboxOutboundDataOrMinutes.isChecked = false
            }

            1L -> {
                MLog.i(TAG, "Identity outBound call status is SIP")
                getBinding().checkboxOutboundData.isChecked = true
                getBinding().checkboxOutboundMinutes.isChecked = false
                getBinding().checkboxOutboundDataOrMinutes.isChecked = false
            }

            2L -> {
                MLog.i(TAG, "Identity outBound call status is BOTH")
                getBinding().checkboxOutboundDataOrMinutes.isChecked = true
                getBinding().checkboxOutboundMinutes.isChecked = false
                getBinding().checkboxOutboundData.isChecked = false
            }
        }
    }

    /**
     * Shows the associated number header only for secondary numbers. Its click handler, set in
     * setupRadioListeners, opens the associated number explanation.
     */
    private fun updateForwardingVisibility() {
        if (MyIDsApplication.session.isSecondaryNumber) {
            getBinding().headerText.visibility = View.VISIBLE
        } else {
            getBinding().headerText.visibility = View.GONE
        }
    }


    /**
     * Fills the builder for the alert shown when Wi-Fi only can't be changed while bound to
     * cellular. The OK button only logs, because the dialog just informs the user.
     */
    private fun configureWifiAlert(builder: AlertDialog.Builder) {
        builder.setTitle(getString(R.string.app_name))
        builder.setMessage(getString(R.string.tdm_advance_wifi_restriction))
        val okText = getString(R.string.lbl_alert_ok_key)
        builder.setPositiveButton(okText) {
            MLog.d(TAG, "positiveButton clicked")
        }
    }

    private fun showPermissionRationale() {
        val message = getString(R.string.permission_rational_popup_body)
        val buttonText = getString(R.string.lbl_alert_ok_key)
        val callback = PermissionRationaleCallback()
        AlertUtil.showOptionAlert(
            null,
            message,
            false,
            buttonText,
            null,
            callback,
            requireContext(),
            false
        )
    }

    /**
     * Uses the nullable activity, so no alert appears if the fragment is no longer attached.
     */
    private fun showWifiAlert() {
        activity?.let { context ->
            context.showConfiguredDialog(R.style.AlertDialogTheme) {
                configureWifiAlert(this)
            }
        }
    }

    /**
     * Confirms turning the Teams switch on. The dialog is not cancelable, so one of the two
     * buttons must be chosen. Download enables the data channel. Cancel sets the switch back,
     * which does not trigger onTeamsCallingClicked, because that handler is a click listener.
     */
    private fun showTeamsConfirmDialog(isChecked: Boolean) {
        val binding = ConstraintTwoTextBinding.inflate(layoutInflater)
        binding.firstText.text = getString(R.string.teams_download_tdm_advance_wifi_restriction)
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.app_name))
            .setView(binding.root)
            .setPositiveButton(getString(R.string.app_download_key)) { dialog, which ->
                CallUtil.enableDataChannel(true, true)
            }
            .setNegativeButton(getString(R.string.network_retry_cancel)) { dialog, which ->
                getBinding().switchSecond.isChecked = !isChecked
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Registers the four view-model observers with the view lifecycle owner. They are dropped with
     * each destroyed view and registered again on every onViewCreated. The main chain is:
     * getDataChannelAPI leads to dataChannelResult, which calls callGetAllowAniApi when a SIP
     * password and number are cached, and its answer arrives in setAllowAniResult. That last
     * observer reloads the settings and syncs the caller ID switch.
     */
    private fun initViewModelObservers() {
        MLog.d(TAG, "viewModelInit: ")
        viewModel.dataChannelResult.observe(
            viewLifecycleOwner
        ) { response: NotificationItem? ->
            showProgress()
            // showProgress has just revealed the content. For a non-null result the wait view goes
            // up again, content hidden, while the follow-up call runs.
            if (response != null) {
                setProgressVisible(true)
                val sipPassword = UserCache.getUser().sipPassword
                val number = UserCache.getUser().number
                if (!StringUtils.isNullOrEmpty(sipPassword) &&
                    !StringUtils.isNullOrEmpty(number)
                ) {
                    viewModel.callGetAllowAniApi(
                        UserCache.getUser()
                            .sipPassword,
                        UserCache.getUser()
                            .number
                    )
                } else MLog.i(
                    TAG,
                    "callGetAllowAniApi: sipPassword or number is empty"
                )
            }
        }
        viewModel.setAllowAniResult.observe(
            viewLifecycleOwner
        ) { response: CountedLabelEvent? ->
            showProgress()
            // Reloads inbound options and the call direction section after the follow-up call. It
            // then syncs the Teams switch from ringOnMultiline and reattaches the inbound
            // listener.
            if (response != null) {
                val user = UserCache.getUser()
                settingsHelper.updateInboundOptions()
                loadInAndOutCallSettings2()
                MLog.i(
                    TAG,
                    "CallSettingFrag ring_on_multiline is " + user?.ringOnMultiline + " "
                )
                getBinding().switchSecond.isChecked =
                    user?.ringOnMultiline == true
                getBinding().radioGroupFirst
                    .setOnCheckedChangeListener(inboundCallChangeListener)
                // The response count selects how caller ID is synced. 0 mirrors response.active
                // into the stored setting, and into the switch with its listener detached, so no
                // update is sent back. 404 marks caller ID as not editable and stores "true". Any
                // other count leaves caller ID untouched. Example: stored "false" and active true:
                // "true" is saved and the switch is checked quietly.
                when (response.count) {
                    0 -> if (user != null) {
                        val callerIdEnable =
                            settingsHelper.getIdentitySetting(
                                CallSettingOption.IdentityShowCallerId
                            ).toBoolean()
                        // Saves only when the server value differs from the stored value, so an
                        // unchanged value causes no write.
                        if (response.active != callerIdEnable) {
                            settingsHelper.saveIdentitySetting(
                                CallSettingOption.IdentityShowCallerId,
                                response.active.toString()
                            )
                        }

                        getBinding().switchFirst.setOnCheckedChangeListener(null)
                        getBinding().switchFirst.isChecked = response.active
                        getBinding().switchFirst.setOnCheckedChangeListener(
                            callerIdOnCheckedChangeListener
                        )
                    }

                    HttpURLConnection.HTTP_NOT_FOUND -> {
                        settingsHelper.canEditCallerId = false
                        if (user != null) {
                            settingsHelper.saveIdentitySetting(
                                CallSettingOption.IdentityShowCallerId,
                                "true"
                            )
                        }
                    }
                }
            }
        }
        // Errors hide the wait indicator and are passed to settingsHelper.handleSettingsResponse
        // together with the context.
        viewModel.errorEvent.observe(
            viewLifecycleOwner
        ) { response: MessageCounter? ->
            if (response != null) {
                showProgress()
                settingsHelper.handleSettingsResponse(requireContext(), response)
            }
        }
        // Results of a setting change are passed to settingsHelper.handleSettingResult; this
        // observer does not touch the progress state.
        viewModel.allowAniResult.observe(
            viewLifecycleOwner
        ) { response: CallMechanismSetResponse? ->
            if (response != null) {
                settingsHelper.handleSettingResult(requireContext(), response)
            }
        }
    }

    /**
     * Takes the identity snapshot and builds the Wi-Fi only listener before any view exists,
     * because onResume will attach that listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        identity = UserCache.getUser()
        initWifiOnlyListener()
        MLog.i(TAG, "onCreate()")
    }

    /**
     * Inflates a new binding only on the first creation, or while allowAniEnabled is still true.
     * Otherwise the kept binding and its root are returned again. A new binding is handed with the
     * view model to settingsHelper.setUp, so the helper always works on the binding that is on
     * screen.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        MLog.d(TAG, "onCreateView")
        if (viewModel.allowAniEnabled || _binding == null) {
            _binding = CallSettingsBinding.inflate(inflater, container, false)
            settingsHelper.setUp(
                getBinding(), viewModel
            )
        }
        return getBinding().root
    }

    /**
     * Clears the view model's events before the next view registers its observers in
     * initViewModelObservers. The binding itself is kept for reuse.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.clearEvents()
        MLog.d(TAG, "onDestroyView")
    }

    /**
     * Resyncs the Wi-Fi only switch from the identity each time the screen returns to the
     * foreground, for example after another settings screen.
     */
    override fun onResume() {
        super.onResume()
        updateWifiOnlySwitch()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These steps run on every view creation, including ones that reuse the kept binding:
        // Teams and Wi-Fi only layouts, the forwarding and handling click handlers, and the
        // view-scoped E911 collectors.
        updateTeamsLayout()
        updateWifiOnlyLayout()
        setupCallHandlingListener()
        setupCallForwardingListener()
        subscribeE911Events()

        // The one-time setup below runs only while isAllowAniEnabled is true. It attaches
        // listeners, starts the fragment-scoped flow subscriptions and fetches the data-channel state.
        // disableAllowAni is called at the end of the block. Later view creations reuse the kept
        // binding, and only the steps outside this block run again.
        if (viewModel.allowAniEnabled) {
            MLog.v(
                TAG,
                "onResume() identity: " + identity?.name
            )
            if (identity != null) {
                if (!NetworkChangeCallback.isConnected(
                        requireContext()
                    )
                ) {
                    showShortToast(
                        requireContext(), resources.getString(R.string.internet_connection_please_try_again_later)
                    )
                }
            }

            // Replaces the listener built in onCreate with a new one. It is attached later by
            // updateWifiOnlySwitch.
            initWifiOnlyListener()
            getBinding().switchSecond.setOnClickListener { view1: View -> onTeamsCallingClicked(view1) }
            callerIdOnCheckedChangeListener =
                CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
                    onCallerIdToggled(
                        buttonView,
                        isChecked
                    )
                }
            getBinding().switchFirst.setOnCheckedChangeListener(callerIdOnCheckedChangeListener)

            // These collectors use the fragment's lifecycleScope and outlive the view. Because
            // this block runs only once, they are not launched twice.
            flowBusSubscriberE911()
            setupRadioListeners()

            // Offline, the stored settings are drawn at once from the cache. Online, the content
            // is hidden behind the wait view and the data channel state is fetched for the
            // session's phone number and the identity number. The observers then finish loading.
            if (!NetworkChangeCallback.isConnected(
                    requireContext()
                )
            ) {
                MLog.d(TAG, "There is no internet connection")
                showShortToast(
                    requireContext(),  resources.getString(R.string.internet_connection_please_try_again_later)
                )
                settingsHelper.updateInboundOptions()
                loadInAndOutCallSettings2()
            } else {
                setProgressVisible(true)
                val username =
                    MyIDsApplication.session.phoneNumber
                if (username != null) {
                    viewModel.getDataChannelAPI(
                        username,
                        identity?.number
                    )
                }
            }

            updateForwardingVisibility()
            // Applies the availability rules after the first load, then calls setupRadioListeners
            // again. That call builds fresh group listeners, which restoreCheckedListeners later
            // reattaches.
            updateAllAvailability()
            setupRadioListeners()
            viewModel.disableAllowAni()
        }
        // Unlike the block above, the forwarding label, the observers, the action bar title and
        // the analytics event are refreshed on every view creation.
        updateCallerIdLabel()
        initViewModelObservers()

        // The cast throws ClassCastException if the host activity is not an AppCompatActivity. The
        // title is set only when that activity has a support action bar.
        val activity = requireActivity() as AppCompatActivity
        activity.supportActionBar?.apply {
            title = requireContext().resources.getString(R.string.call_settings_title)
        }

        AnalyticsManager.trackEvent(AnalyticsEventNames.callSettingsCallForwardingOn2)
    }

    /**
     * Handles outbound radio choices; unlike the inbound handler, no connectivity check is made
     * here. radioButtonFourth goes through the E911 status check, and its callback redraws the
     * stored outbound mechanism. radioButtonFifth sends ChooseOnDialer and radioButtonSixth sends
     * OutboundMinutes, both behind the same prefF0Flag gate that can open the device number dialog
     * instead. Any other id is ignored.
     */
    private fun onOutboundRadioChecked(
        group: RadioGroup,
        checkedId: Int
    ) {
        when (checkedId) {
            R.id.radioButtonFourth -> {
                settingsHelper.checkE911Status(requireContext()) {
                    updateOutboundStatus()
                    AnalyticsManager.trackEvent(AnalyticsEventNames.callSettingsMakeDataCall)
                }
            }

            R.id.radioButtonFifth -> {
                val app = MyIDsApplication
                val settings = app.remoteConfig?.globalSettings
                if (settings != null && settings.prefF0Flag && !app.session.isSecondaryNumber) {
                    showDeviceNumberDialog()
                } else {
                    settingsHelper.updateSetting(
                        requireContext(),
                        CallSettingOption.ChooseOnDialer, 
                        "true"
                    )
                    AnalyticsManager.trackEvent(AnalyticsEventNames.callSettingsMakeShowSwitch)
                }
            }

            R.id.radioButtonSixth -> {
                val app = MyIDsApplication
                val settings = app.remoteConfig?.globalSettings
                if (settings != null && settings.prefF0Flag && !app.session.isSecondaryNumber) {
                    showDeviceNumberDialog()
                } else {
                    settingsHelper.updateSetting(
                        requireContext(), CallSettingOption.OutboundMinutes,
                        "true"
                    )
                    AnalyticsManager.trackEvent(AnalyticsEventNames.callSettingsMakeMinutesCall)
                }
            }
            else -> {}
        }
    }

    /**
     * When 24-hour E911 is enabled, call forwarding can't be opened: an alert with no callback is
     * shown instead of navigating to callForwardingFragment.
     */
    private fun onCallStatusClick(view: View) {
        if (identity!!.e91124HrsEnabled) {
            AlertUtil.showRetryAlert(
                getString(R.string.app_name),
                getString(R.string.e911_call_forwarding_error_mesage),
                true,
                getString(R.string.alert_ok_key),
                getString(R.string.network_retry_cancel), null,
                requireContext(), false
            )
        } else {
            findNavController().navigate(R.id.callForwardingFragment)
        }
    }

    /**
     * Click handler for the associated number header, which is visible only for secondary numbers.
     */
    private fun onAssociatedDeviceClicked(view: View) {
        showDeviceNumberInfo()
    }

    /**
     * Builds and attaches the inbound and outbound group listeners and sets the click handlers of
     * the forwarding, handling and header rows. With 24-hour E911 enabled, the forwarding and
     * handling rows are dimmed to half opacity but stay clickable; a tap shows the E911 alert.
     * Nothing here raises the alpha back to 1.
     */
    private fun setupRadioListeners() {
        if (identity!!.e91124HrsEnabled) {
            getBinding().labelCallForwardingStatus.alpha = 0.5f
            getBinding().labelCallForwarding.alpha = 0.5f
            getBinding().labelCallHandling.alpha = 0.5f
        }
        outboundCallChangeListener =
            RadioGroup.OnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
                onOutboundRadioChecked(
                    group,
                    checkedId
                )
            }
        getBinding().radioGroupSecond.setOnCheckedChangeListener(outboundCallChangeListener)
        inboundCallChangeListener =
            RadioGroup.OnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
                onInboundRadioChecked(
                    group,
                    checkedId
                )
            }
        getBinding().radioGroupFirst.setOnCheckedChangeListener(inboundCallChangeListener)
        getBinding().labelCallForwardingStatus.setOnClickListener { view: View -> onCallStatusClick(view) }
        setupCallForwardingListener()
        setupCallHandlingListener()
        getBinding().headerText.setOnClickListener { view1: View -> onAssociatedDeviceClicked(view1) }
    }

    /**
     * Also called from onViewCreated on every view creation, because the one-time block that calls
     * setupRadioListeners is skipped when the binding is reused.
     */
    private fun setupCallForwardingListener() {
        getBinding().labelCallForwarding.setOnClickListener { view: View -> onCallForwardingClick(view) }
    }

    private fun setupCallHandlingListener() {
        getBinding().labelCallHandling.setOnClickListener { view: View -> onCallHandlingClick(view) }
    }

    /**
     * Same E911 gate as onCallStatusClick: an alert with no callback while 24-hour E911 is
     * enabled, otherwise navigation to the call forwarding screen.
     */
    private fun onCallForwardingClick(view: View) {
        if (identity!!.e91124HrsEnabled) {
            AlertUtil.showRetryAlert(
                getString(R.string.app_name),
                getString(R.string.e911_call_forwarding_error_mesage),
                true,
                getString(R.string.alert_ok_key),
                getString(R.string.network_retry_cancel), null,
                requireContext(), false
            )
        } else {
            findNavController().navigate(R.id.callForwardingFragment)
        }
    }

    private fun subscribeE911Events() {
        // These two collectors use the view lifecycle and are cancelled when the view is
        // destroyed. They are launched again on each view creation.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a collector block that is still running when a newer event of
            // the same type arrives.
            eventManageContactFlow(FlowBus.events).collectLatest(eventManageContactCollector())
        }
        viewLifecycleOwner.lifecycleScope.launch {
            call911ForwardingFlow(FlowBus.events).collectLatest(call911ForwardingCollector())
        }
    }

    /**
     * Starts the two fragment-lifetime subscriptions. Each runs in its own coroutine because
     * collecting suspends for as long as the scope lives.
     */
    private fun flowBusSubscriberE911() {
        lifecycleScope.launch { callMetaDataFlowSubscriberAdvance() }
        lifecycleScope.launch {
            allowBroadcastCallFlow(FlowBus.events).collectLatest(allowBroadcastCallCollector())
        }
    }

    /*
     * The events subscribeE911Events and flowBusSubscriberE911 follow. Back from the E911 screen (BackPressResponse) the
     * stored outbound choice is shown again; an accepted E911 status (E911Response) reloads the
     * call settings and the forwarding row; the advanced wifi state (AdvanceWifiPopup) and new
     * global settings (allow broadcast calling and the other switches) refresh their rows. The
     * last two are collected while the fragment lives, so they skip the refresh without a view.
     */
    private fun eventManageContactFlow(events: SharedFlow<Any>): Flow<BackPressResponse> =
        events.filterIsInstance()

    /**
     * Puts back the stored outbound selection when the E911 screen closes, undoing a data choice
     * that was not confirmed there.
     */
    private fun eventManageContactCollector(): suspend (BackPressResponse) -> Unit = {
        MLog.d(TAG, "E911 screen closed")
        updateOutboundStatus()
    }

    private fun call911ForwardingFlow(events: SharedFlow<Any>): Flow<E911Response> =
        events.filterIsInstance()

    /**
     * After E911 is accepted, the call direction section is reloaded from the identity and the
     * associated number header is updated.
     */
    private fun call911ForwardingCollector(): suspend (E911Response) -> Unit = {
        MLog.d(TAG, "E911 accepted")
        loadInAndOutCallSettings2()
        updateForwardingVisibility()
    }

    /**
     * Collects AdvanceWifiPopup events for the life of the fragment. The binding check skips the
     * switch sync when no binding has been inflated.
     */
    private suspend fun callMetaDataFlowSubscriberAdvance() {
        FlowBus.on<AdvanceWifiPopup>().collect {
            if (_binding != null) updateWifiOnlySwitch()
        }
    }

    private fun allowBroadcastCallFlow(events: SharedFlow<Any>): Flow<GlobalSettingsUpdatedEvent> =
        events.filterIsInstance()

    private fun allowBroadcastCallCollector(): suspend (GlobalSettingsUpdatedEvent) -> Unit = {
        if (_binding != null) updateAllAvailability()
    }

    /**
     * When 24-hour E911 is enabled, an alert with the call handling message is shown and no
     * navigation happens; otherwise the call handling screen is opened.
     */
    private fun onCallHandlingClick(view: View) {
        if (identity!!.e91124HrsEnabled) {
            AlertUtil.showRetryAlert(
                getString(R.string.app_name),
                getString(R.string.e911_call_handling_error_mesage),
                true,
                getString(R.string.alert_ok_key),
                getString(R.string.network_retry_cancel), null,
                requireContext(), false
            )
        } else {
            findNavController().navigate(R.id.callHandlingFragment)
        }
    }


    /**
     * Puts back the inbound selection stored in settingsHelper.inboundOption. The values 1, 2 and
     * 3 check a matching box directly. Any other value is taken as a radio button id. Example:
     * after an online choice of radioButtonThird, inboundOption holds that id, so an offline tap
     * on another option calls radioGroupFirst.check with it and radioButtonThird is selected
     * again.
     */
    private fun restoreRadioSelection() {
        when (settingsHelper.inboundOption) {
            1 -> {
                getBinding().checkboxInboundMinutesOnly.isChecked = true
            }

            2 -> {
                getBinding().checkboxInboundDataOnly.isChecked = true
            }

            3 -> {
                getBinding().checkboxInboundDataThenMinutes.isChecked = true
            }

            else -> {
                getBinding().radioGroupFirst.check(
                    settingsHelper.inboundOption
                )
            }
        }
    }

    /**
     * Sets the Wi-Fi only switch from the identity snapshot, with a null value counting as false.
     * The listener is detached during the update, so syncing does not call onWifiOnlyToggled or
     * show the offline and cellular alerts.
     */
    private fun updateWifiOnlySwitch() {
        getBinding().switchThird.setOnCheckedChangeListener(
            null
        )
        getBinding().switchThird.isChecked = identity?.wifiOnly == true
        getBinding().switchThird
            .setOnCheckedChangeListener(wifiOnlyOnCheckedChangeListener)
        MLog.i(TAG,"wifiOnlySwitch.isChecked  " + getBinding().switchThird.isChecked)
    }

    /**
     * Shows the wait view with its title. When hideContent is true the settings scroll view is
     * also removed. It returns only after showProgress runs again.
     */
    fun setProgressVisible(hideContent: Boolean) {
        if (hideContent) {
            setGone(getBinding().scrollLayout)
        }
        val progressBinding = getBinding().includedBinding
        if (TextUtils.isEmpty("")) {
            progressBinding.title.setText(getString(R.string.PleaseWaitt_kmsg))
        } else {
            progressBinding.title.text = ""
        }
        setVisible(progressBinding.llProgressBar)
    }

    companion object {
        private const val TAG = "CallSettingFragment"

        var isPermissionsChecked: Boolean = false
    }
}
