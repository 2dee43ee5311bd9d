/*
 * Drives the call settings screen for the identity object taken from UserCache.user. It reads that
 * identity's call mechanism, Wi-Fi only, caller id and forwarding fields into the bound views,
 * writes the user's choices back to it, and hands changes to SetDataChannelWorker.configure. setUp
 * must run before any method that touches binding or viewModel, because both are lateinit. A
 * change usually flows through updateSetting, then saveIdentitySetting (store on the identity,
 * maybe push), then dispatchSettingAction (E911 gating and layout visibility). Reply events arrive
 * in handleSettingResult or handleSettingsResponse, which confirm, undo or restore state, using
 * flags that onWifiOnlyToggled set earlier.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.util

import analytics.AnalyticsManager
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.CallSettingsBinding
import com.sydera.myids.datacalls.util.Permit
import com.sydera.myids.model.Identity
import com.sydera.myids.network.onboardingclient.setDataChannel.SetDataChannelWorker
import com.sydera.myids.networkframework.NetworkConstants
import com.sydera.myids.networkframework.service.events.CallMechanismSetResponse
import com.sydera.myids.networkframework.service.events.MessageCounter
import com.sydera.myids.settings.settingstab.callsettings.presentation.fragment.CallSettingFragment
import com.sydera.myids.settings.settingstab.callsettings.presentation.fragment.CallSettingOption
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.IdentityCallSettingsViewModel
import com.sydera.myids.settings.settingstab.e911.presentation.ui.E911BaseActivity
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.TypeUtils
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showShortToast

/**
 * Keeps state between calls: onWifiOnlyToggled sets flags that handleSettingResult and
 * handleInboundFailure read later, so the reply must reach the same instance that handled the
 * toggle for the failure handling to see the user's action.
 */
class CallSettingUtil {

    /**
     * Assigned only in setUp; reading it earlier throws UninitializedPropertyAccessException,
     * which is why setUp has to be the first call.
     */
    lateinit var viewModel: IdentityCallSettingsViewModel
    /**
     * Also assigned only in setUp; every visibility, radio and switch update in this class goes
     * through it.
     */
    lateinit var binding : CallSettingsBinding
    /**
     * When false, an IdentityShowCallerId action shows e911_error_info and does not reach
     * viewModel.setAllowAni.
     */
    var canEditCallerId = true
    /**
     * Holds the last "updating" toast so the next push can cancel it before showing a new one,
     * keeping only one on screen.
     */
    private var toast: Toast? = null
    /**
     * Stays -1 until updateInboundOptions matches a stored inbound index; then it is 1 for index
     * 1, 2 for index 0 and 3 for index 2, so the option number is not the preference index.
     */
    var inboundOption = -1
    /**
     * The switch state the user last asked for; handleInboundFailure reads it to decide whether to
     * restore Wi-Fi only, and handleSettingResult clears it after every reply.
     */
    private var isWifiOnlyClicked = false
    /**
     * Set to true at the start of every onWifiOnlyToggled call, including the calls that return
     * early.
     */
    var isActionPending = false
    /**
     * True only between a user toggle in onWifiOnlyToggled and the next handleSettingResult; it
     * selects the user-facing failure path in handleInboundFailure.
     */
    private var isUserTriggered = false
    /**
     * Volatile so a write from one thread is seen by reads on other threads. It is raised when a
     * data or audio permission is still needed, and while it is true an InboundMinutes save is
     * skipped; acceptE911Status clears it.
     */
    @Volatile
    var isDataPermissionPending = false
    private var isGpsRequested = false
    private var isGpsSettlePending = false
    private var isMobileDataPending = false
    private var isLocationPending = false

    /**
     * Read once at construction; every method reads and writes this same object, and get(...)
     * calls followed by reads of e911Status rely on it being refilled in place.
     */
    val identity: Identity = UserCache.user

    /**
     * Cancels any earlier toast first. The application context is forced with !!, so this throws
     * if appContext is still null.
     */
    private fun showToast() {
        cancelToast()
        toast = Toast.makeText(
            MyIDsApplication.appContext!!,
            R.string.call_settings_updating,
            Toast.LENGTH_SHORT
        )
        toast?.show()
    }

    /**
     * Shows the "updating" toast before starting the worker so the user sees feedback while the
     * change is sent; every path that stores a call mechanism or Wi-Fi only change ends here.
     */
    private fun pushIdentityUpdate(id: Long) {
        cancelToast()
        showToast()
        SetDataChannelWorker.configure(id, true)
    }

    /**
     * Clears the field after cancelling so a later call does not cancel an already dismissed toast
     * twice.
     */
    private fun cancelToast() {
        toast?.let {
            it.cancel()
            toast = null
        }
    }

    /**
     * Must be called before any method that uses binding or viewModel.
     */
    fun setUp(bind: CallSettingsBinding, view: IdentityCallSettingsViewModel) {
        binding = bind
        viewModel = view
    }

    /**
     * Brings the inbound radio group in line with the identity: it may first force the stored
     * mechanism to the only allowed choice, then shows only the allowed options, then checks the
     * radio button for the stored index.
     */
    fun updateInboundOptions() {
        // Forcing only happens when e911Status is above 0. For example, with only minutes allowed,
        // callMechanismIn becomes the inbound value at index 1 and is saved before the radio is
        // chosen; if both or neither are allowed, nothing is changed.
        if (identity.e911Status > 0) {
            if (identity.inboundCallsAllowMinutes && !identity.inboundCallsAllowData) {
                identity.callMechanismIn = AppPreferences.inboundOptions.getValueFromIndex(1)
                identity.update(identity._id)


            } else if (!identity.inboundCallsAllowMinutes && identity.inboundCallsAllowData) {
                identity.callMechanismIn = AppPreferences.inboundOptions.getValueFromIndex(0)
                identity.update(identity._id)

            }
        }
        // Each option's visibility follows its own allow flag, so a hidden option can still be the
        // checked one if the stored index points at it.
        if (identity.inboundCallsAllowFallback) {
            setVisible(binding.checkboxInboundDataThenMinutes)


        } else {
            setGone(binding.checkboxInboundDataThenMinutes)
        }
        if (identity.inboundCallsAllowData) {
            setVisible(binding.checkboxInboundDataOnly)
        } else {
            setGone(binding.checkboxInboundDataOnly)
        }
        if (identity.inboundCallsAllowMinutes) {
            setVisible(binding.checkboxInboundMinutesOnly)
        } else {
            setGone(binding.checkboxInboundMinutesOnly)
        }
        // The index is compared as a string. Index 1 selects minutes only, 0 selects data only and
        // 2 selects data then minutes; any other index leaves the radio group and inboundOption
        // untouched.
        val inPerfIndex = AppPreferences.inboundOptions.getIndexFromValue(identity.callMechanismIn).toString()
        when {
            inPerfIndex.equals("1", ignoreCase = true) -> {
                MLog.i(TAG, "Identity calls InboundMinutes status = $inPerfIndex")
                // Detaching the listener first stops the check() below from firing it as if the
                // user had changed the option. This method does not re-attach it.
                binding.radioGroupFirst.setOnCheckedChangeListener(null)
                inboundOption = 1
                binding.radioGroupFirst.check(binding.checkboxInboundMinutesOnly.id)
            }
            inPerfIndex.equals("0", ignoreCase = true) -> {
                MLog.i(TAG, "Identity calls InboundMobileData status = $inPerfIndex")
                binding.radioGroupFirst.setOnCheckedChangeListener(null)
                inboundOption = 2
                binding.radioGroupFirst.check(binding.checkboxInboundDataOnly.id)
            }
            inPerfIndex.equals("2", ignoreCase = true) -> {
                MLog.i(TAG, "Identity calls TryDataOtherwiseMinutes status = $inPerfIndex")
                binding.radioGroupFirst.setOnCheckedChangeListener(null)
                inboundOption = 3
                binding.radioGroupFirst.check(binding.checkboxInboundDataThenMinutes.id)
            }
        }
    }

    /**
     * Reloads the E911 status for the current identity and chooses: on status 2 it shows the
     * declined toast, on any other non-zero status it saves outbound mobile data as true, and on
     * status 0 it opens the E911 screen. The e911Status callback runs in each branch where E911 is
     * supported, but not when it is unsupported.
     */
    fun checkE911Status(callSettingFragment: Context, e911Status: () -> Unit) {
        // An _id of -1 stands for an identity not yet loaded, so the id falls back to
        // AppPreferences.e911Settings.currentIdentity.
        val defaultId =
            if (identity._id == -1L) AppPreferences.e911Settings.currentIdentity else identity._id
        identity.get(defaultId)
        val id911Status = identity.e911Status
        // The status is copied into a local before close(), so the checks below do not depend on
        // the identity staying open.
        identity.close()
        if (AppPreferences.e911Settings.isE911Support) {
            MLog.d(TAG, "E911 feature is enabled")
            if (id911Status != 0) {
                if (id911Status == 2) {
                    MLog.d(TAG, "E911 status is in Declined mode")
                    val message = callSettingFragment.getString(R.string.e911_declined)
                    callSettingFragment.showShortToast(message)
                    e911Status()
                } else {
                    MLog.d(TAG, "E911 is activated")
                    updateSetting(
                        callSettingFragment,
                        CallSettingOption.OutboundMobileData,
                        "true"
                    )
                    e911Status()
                }
            } else {
                MLog.d(TAG, "E911 is not activated")
                val e911Intent = Intent(callSettingFragment, E911BaseActivity::class.java)
                callSettingFragment.startActivity(e911Intent)
                e911Status()
            }

        } else {
            MLog.d(TAG, "E911 feature is not enabled")
            // Without E911 support, the outbound mobile data setting is saved and dispatched
            // directly, without asking for E911 consent.
            updateSetting(callSettingFragment, CallSettingOption.OutboundMobileData, "true")
        }
    }

    /**
     * Handles the reply to a call mechanism change. When the identity is Wi-Fi only, success
     * confirms it and a timeout turns it off; otherwise success shows a toast, a failure or
     * timeout goes through handleInboundFailure, and both then pass through
     * resetGpsDependentSettings. A null reply only resets the two flags at the end.
     */
    fun handleSettingResult(context: Context, response: CallMechanismSetResponse?) {
        Log.i(TAG, "Current control ID: $isUserTriggered")
        Log.i(TAG, "Wifi only clicked status: $isWifiOnlyClicked")
        // Reads the locally stored flag, which applyWifiOnlySetting has already written before the
        // reply arrives.
        if (identity.wifiOnly) {
            // Success needs both flags set and ret equal to "0". On success both mechanisms are
            // set to index 0 and the result is dispatched as "true".
            if (response != null && response.mechanisumInOrOut && response.callMechSettings && TextUtils.equals(
                    response.ret,
                    "0"
                )
            ) {
                MLog.d(TAG, "Wifi only response is 0")
                identity.callMechanismOut = AppPreferences.outboundOptions.getValueFromIndex(0)
                identity.callMechanismIn = AppPreferences.inboundOptions.getValueFromIndex(0)
                identity.wifiOnly = true
                identity.update(identity._id)
                val message = context.getString(R.string.wifi_only_first)
                context.showShortToast(message)
                dispatchSettingAction(context, CallSettingOption.WifiOnly, "true")

            } else if (response != null && response.timeout) {
                val message = context.getString(R.string.wifi_only_failure)
                context.showShortToast(message)
                identity.wifiOnly = false
                identity.update(identity._id)
                binding.switchThird.isChecked = false
                dispatchSettingAction(context, CallSettingOption.WifiOnly, "false")

            }
        } else if (response != null && response.mechanisumInOrOut && response.callMechSettings) {
            if (TextUtils.equals(response.ret, "0")) {
                MLog.d(TAG, "Inbound calls as settled successfully")
                val message = context.getString(R.string.inbound_calls_settled)
                context.showShortToast(message)
            } else {
                handleInboundFailure(response, context)
            }
            // Runs after both success and failure so the outbound, inbound and switch state match
            // the final wifiOnly value.
            resetGpsDependentSettings(response, context)

        } else if (response != null && response.timeout) {
            handleInboundFailure(response, context)
            resetGpsDependentSettings(response, context)

        }
        // Cleared after every reply so a later reply not caused by a toggle takes the non-user
        // failure path.
        isUserTriggered = false
        isWifiOnlyClicked = false

    }

    /**
     * Splits failures by cause. After a user toggle it shows wifi_only_failure and reverses the
     * toggle; otherwise it re-syncs the inbound radio group from the identity and shows
     * failed_inbound_calls_settled.
     */
    private fun handleInboundFailure(response: CallMechanismSetResponse, context: Context) {
        if (isUserTriggered) {
            MLog.d(TAG, "Wifi only settings got failed with , in case of hotspot wifi(turn off, still wifi symbol is there)")
            val message = context.getString(R.string.wifi_only_failure)
            context.showShortToast(message)
            // Example: the user turns Wi-Fi only off, so isWifiOnlyClicked is false; on failure
            // this branch sets Wi-Fi only back to true with both mechanisms at index 0 and
            // dispatches "true".
            if (!isWifiOnlyClicked) {
                isWifiOnlyClicked = true
                identity.callMechanismOut =
                    AppPreferences.outboundOptions.getValueFromIndex(0)
                identity.callMechanismIn = AppPreferences.inboundOptions.getValueFromIndex(0)
                identity.wifiOnly = true
                identity.update(identity._id)
                dispatchSettingAction(context, CallSettingOption.WifiOnly, "true")
            } else {
                identity.wifiOnly = false
                identity.update(identity._id)
                binding.switchThird.isChecked = false
                dispatchSettingAction(context, CallSettingOption.WifiOnly, "false")
            }
        } else {
            MLog.d(TAG, "Inbound calls as not settled...")
            // The radio group is redrawn only when the reply names a call mechanism setting; a
            // timeout without those flags only gets the toast.
            if (response.mechanisumInOrOut && response.callMechSettings) {
                updateInboundOptions()
            }
            val message = context.getString(R.string.failed_inbound_calls_settled)
            context.showShortToast(message)
        }
    }

    /**
     * With E911 support, it moves outbound from the stored value 1L to the outbound value at index
     * 1 and, on timeout, inbound to the inbound value at index 1, then saves the identity.
     */
    private fun resetGpsDependentSettings(response: CallMechanismSetResponse, context: Context) {
        if (AppPreferences.e911Settings.isE911Support) {
            MLog.d(TAG, "GPS Location is not enabled ,set back to minutes for both IB, OB calls")
            // Compares the raw stored value, not the preference index, so any other outbound value
            // is left as it is.
            if (identity.callMechanismOut == 1L) {
                identity.callMechanismOut =
                    AppPreferences.outboundOptions.getValueFromIndex(1)
            }
            // Inbound is only reset on timeout; a reply with a non-"0" ret keeps the inbound value
            // that updateInboundOptions may have redrawn.
            if (response.timeout) {
                identity.callMechanismIn = AppPreferences.inboundOptions.getValueFromIndex(1)
            }
            identity.update(identity._id)
        }
        // Runs whether or not E911 is enabled, and after both success and failure of a
        // non-wifi-only reply, so the switch ends unchecked unless Wi-Fi only was restored.
        if (!identity.wifiOnly) {
            binding.switchThird.isChecked = false
            dispatchSettingAction(context, CallSettingOption.WifiOnly, "false")
        }

    }

    /**
     * Returns the current value of one option as a string for the screen. Mechanism options become
     * "true" only when the stored value maps to their index and are "false" otherwise;
     * IdentityCallForwardNumber returns forwardedNumber as is, which may be null.
     */
    fun getIdentitySetting(id: CallSettingOption): String? {
        MLog.v(TAG, "getIdentitySetting(SettingControlId: $id)")
        MLog.v(TAG, "getIdentitySetting(Identity: ${identity.name})")
        // Starts as "false" so any index that matches no branch reports the option as off.
        var settingValue: String? = "false"
        when (id) {
            CallSettingOption.WifiOnly -> {
                settingValue = identity.wifiOnly.toString()
                MLog.i(TAG, "WifiOnly status is getting from Identity table, the status is$settingValue")
            }

            CallSettingOption.OutboundMobileData -> {
                // Example: if callMechanismOut maps to index 2, ChooseOnDialer reports "true" and
                // OutboundMobileData and OutboundMinutes report "false", since each checks its own
                // index: 0 for mobile data, 1 for minutes, 2 for dialer.
                val outMechValueInt =
                    AppPreferences.outboundOptions.getIndexFromValue(identity.callMechanismOut).toString()
                MLog.i(TAG, "OutboundMobileData  = $outMechValueInt")
                if (outMechValueInt.equals("0", ignoreCase = true)) {
                    settingValue = "true"
                }
            }

            CallSettingOption.ChooseOnDialer -> {

                val outMechValueInt =
                    AppPreferences.outboundOptions.getIndexFromValue(identity.callMechanismOut).toString()
                MLog.i(TAG, "ChooseOnDialer = $outMechValueInt")
                if (outMechValueInt.equals("2", ignoreCase = true)) {
                    settingValue = "true"
                }
            }

            CallSettingOption.OutboundMinutes -> {

                val outMechValueInt =
                    AppPreferences.outboundOptions.getIndexFromValue(identity.callMechanismOut).toString()
                MLog.i(TAG, "OutboundMinutes  = $outMechValueInt")
                if (outMechValueInt.equals("1", ignoreCase = true)) {
                    settingValue = "true"
                }
            }

            CallSettingOption.InboundMinutes -> {

                val inMechValueInt =
                    AppPreferences.inboundOptions.getIndexFromValue(identity.callMechanismIn).toString()
                MLog.i(TAG, "InboundMinutes = $inMechValueInt")
                if (inMechValueInt.equals("1", ignoreCase = true)) {
                    settingValue = "true"
                }
            }

            CallSettingOption.InboundMobileData -> {

                val inMechValueInt =
                    AppPreferences.inboundOptions.getIndexFromValue(identity.callMechanismIn).toString()
                MLog.i(TAG, "InboundMobileData = $inMechValueInt")
                if (inMechValueInt.equals("0", ignoreCase = true)) {
                    settingValue = "true"
                }
            }

            CallSettingOption.TryDataOtherwiseMinutes -> {
                val inMechValueInt =
                    AppPreferences.inboundOptions.getIndexFromValue(identity.callMechanismIn).toString()
                MLog.i(TAG, " TryDataOtherwiseMinutes = $inMechValueInt")
                if (inMechValueInt.equals("2", ignoreCase = true)) {
                    settingValue = "true"
                }
            }

            CallSettingOption.IdentityShowCallerId -> {

                // Inverted: the stored field blocks the caller id, while this option reports
                // whether it is shown.
                settingValue = (!identity.blockCallerId).toString()
                MLog.i(TAG, "IdentityShowCallerId = $settingValue")
            }

            CallSettingOption.IdentityCallForwarding -> {

                settingValue = identity.callForward.toString()
                MLog.i(TAG, "IdentityCallForwarding = $settingValue")

            }

            CallSettingOption.IdentityCallForwardNumber -> settingValue = identity.forwardedNumber
        }
        return settingValue
    }


    /**
     * Routes an option after it is saved: caller id goes to the view model with a toast and an
     * analytics event, OutboundMobileData and WifiOnly go to handleSettingChange, and everything
     * else to handleSettingAction. It returns true in every case.
     */
    fun dispatchSettingAction(callSettingFragment: Context, id: CallSettingOption, value: String): Boolean {
        MLog.i(TAG, "handleAction() - ID: " + id.toString() + "   Value: " + value)
        when (id) {
            CallSettingOption.IdentityShowCallerId -> {
                // The caller id change is sent through viewModel.setAllowAni here; the local
                // blockCallerId field is written by saveIdentitySetting and
                // handleSettingsResponse.
                if (canEditCallerId) {
                    // String.toBoolean is true only for "true", ignoring case, so any other value
                    // turns the caller id off.
                    val showCallerId = value.toBoolean()
                    viewModel.setAllowAni(showCallerId, identity, value)
                    val message = callSettingFragment.getString(R.string.info_change_auto_saved)
                    callSettingFragment.showShortToast(message)
                    AnalyticsManager.trackEvent(
                        if (showCallerId) AnalyticsEventNames.callSettingsCallerIdOn else AnalyticsEventNames.callSettingsCallerIdOff
                    )
                } else {
                    val message = callSettingFragment.getString(R.string.e911_error_info)
                    callSettingFragment.showShortToast(message)
                }
            }

            // These two options are routed to handleSettingChange, which does the E911 gating for
            // them.
            CallSettingOption.OutboundMobileData,
            CallSettingOption.WifiOnly
            -> {
                handleSettingChange(callSettingFragment, id, value)
            }

            else -> {
                handleSettingAction(callSettingFragment, id, value, false)
            }

        }
        return true
    }

    /**
     * Applies layout and E911 consequences for one option. Errors of type Exception are logged and
     * swallowed, and the finally block closes the identity on every exit.
     */
    private fun handleSettingAction(
        context: Context,
        option: CallSettingOption?,
        settingValue: String,
        isChecked: Boolean
    ) {
        try {
            // Uses the identity id kept in E911 settings, not identity._id, when it shows or hides
            // the call layouts.
            val identityId = AppPreferences.e911Settings.currentIdentity
            when (option) {
                CallSettingOption.WifiOnly -> {
                    MLog.i(TAG, "Wifi only for settings" + identity.number)
                    val wifiOnlyStatus = settingValue.toBoolean()
                    if (AppPreferences.e911Settings.isE911Support) {
                        MLog.d(TAG, "Current Client is supporting E911 feature")
                        val e911Status = identity.e911Status
                        MLog.i(TAG, "Current identity E911 status is$e911Status")
                        // Statuses 1 and 2 are both logged as accepted or declined, and both let
                        // the layouts follow the Wi-Fi only value.
                        if (e911Status == 1 || e911Status == 2
                        ) {
                            MLog.d(TAG, "Identity client E911 accepted/declined")
                            MLog.d(TAG, "Hide in/out bound calls based on the wifi only status")
                            setCallLayoutsVisible(identityId, wifiOnlyStatus)
                        } else {
                            MLog.d(TAG, "Current identity E911 feature is not Initiated")
                            // Without an E911 decision, turning Wi-Fi only on opens the E911
                            // screen instead of hiding the layouts; turning it off shows them.
                            if (wifiOnlyStatus) {
                                MLog.d(TAG, "Wifi only button status is true , we can show E911 t&c page")
                                val e911Intent =
                                    Intent(
                                        context,
                                        E911BaseActivity::class.java
                                    )
                                context.startActivity(e911Intent)
                            } else {
                                MLog.d(
                                    TAG,
                                    "Wifi only button status is false, don't show any next page \nWifiOnly is true, make sure Hide all in/out bound CallSettings "
                                )
                                setCallLayoutsVisible(identityId, false)
                            }
                        }
                    } else {
                        MLog.d(TAG, "This Client is not supporting E911 feature")
                        MLog.d(TAG, "Hide in/out bound calls based on the wifi only status")
                        setCallLayoutsVisible(identityId, wifiOnlyStatus)
                    }
                }

                CallSettingOption.OutboundMobileData -> {
                    // Same id fallback as checkE911Status: an _id of -1 uses currentIdentity.
                    val outboundId =
                        if (identity._id == -1L) AppPreferences.e911Settings.currentIdentity else identity._id
                    identity.get(outboundId)
                    val id911Status = identity.e911Status
                    identity.close()
                    if (AppPreferences.e911Settings.isE911Support) {
                        MLog.d(TAG, "E911 feature is enabled")
                        if (id911Status == 0) {
                            MLog.d(TAG, "E911 is not activated")
                            handleSettingAction(context, option, settingValue, isChecked)
                        } else if (id911Status == 2) {
                            MLog.d(TAG, "E911 status is in Declined mode")
                            val message = context.getString(R.string.e911_declined)
                            context.showShortToast(message)
                        } else {
                            MLog.d(TAG, "E911 is activated")
                            updateSetting(context, CallSettingOption.OutboundMobileData, settingValue)
                        }
                    } else {
                        MLog.d(TAG, "E911 feature is not enabled")
                        updateSetting(context, CallSettingOption.OutboundMobileData, settingValue)
                    }
                }

                else -> {
                    MLog.d(TAG, "handleAction method performing the operation of default operation ")
                }
            }
        } catch (e: java.lang.Exception) {
            MLog.e(TAG, "Error: $e")
        } finally {
            // Closes the identity even when a branch returned normally or threw.
            identity.close()
        }
    }


    /**
     * Does the E911 gating and view updates for WifiOnly and OutboundMobileData after they are
     * saved. It does not save anything itself, and it logs and swallows any Exception.
     */
    private fun handleSettingChange(context: Context, option: CallSettingOption?, settingValue: String) {
        try {
            when (option) {
                CallSettingOption.WifiOnly -> {
                    MLog.i(TAG, "Wifi only for settings" + identity.number)
                    // Unlike handleSettingAction, this uses the loaded identity's own _id for the
                    // layout toggle.
                    val identityId = identity._id
                    // The Wi-Fi only branch is chosen by TypeUtils.startsWithTypeCode on the
                    // value; when it accepts the value, the layouts are hidden unless E911 is
                    // supported and no decision is recorded.
                    if (TypeUtils.startsWithTypeCode(settingValue)) {
                        if (AppPreferences.e911Settings.isE911Support) {
                            MLog.d(TAG, "Current Client is supporting E911 feature")
                            val e911Status = identity.e911Status
                            MLog.i(TAG, "Current identity E911 status is$e911Status")
                            if (e911Status == 1 || e911Status == 2
                            ) {
                                MLog.d(TAG, "Identity client E911 accepted/declined")
                                MLog.d(
                                    TAG,
                                    "Hide in/out bound calls based on the wifi only status"
                                )
                                // Before hiding the layouts, the inbound data only checkbox and
                                // radioButtonFourth are checked so the hidden controls hold a
                                // defined selection.
                                binding.checkboxInboundDataOnly.isChecked = true
                                binding.radioButtonFourth.isChecked = true
                                setCallLayoutsVisible(identityId, true)
                            } else {
                                MLog.d(TAG, "Current identity E911 feature is not Initiated")
                                MLog.d(
                                    TAG,
                                    "Wifi only button status is true , we can show E911 t&c page"
                                )
                                val e911Intent =
                                    Intent(
                                        context,
                                        E911BaseActivity::class.java
                                    )
                                context.startActivity(e911Intent)
                            }
                        } else {
                            MLog.d(TAG, "This Client is not supporting E911 feature")
                            MLog.d(
                                TAG,
                                "Hide in/out bound calls based on the wifi only status"
                            )
                            binding.checkboxInboundDataOnly.isChecked = true
                            binding.radioButtonFourth.isChecked = true
                            setCallLayoutsVisible(identityId, true)
                        }
                    } else {
                        // On this side every path shows the call layouts again; the E911 checks
                        // only change what is logged.
                        if (AppPreferences.e911Settings.isE911Support) {
                            MLog.d(TAG, "Current Client is supporting E911 feature")
                            val e911Status = identity.e911Status
                            MLog.i(TAG, "Current identity E911 status is$e911Status")
                            if (e911Status == 1 || e911Status == 2
                            ) {
                                MLog.d(TAG, "Identity client E911 accepted/declined")
                                MLog.d(
                                    TAG,
                                    "Hide in/out bound calls based on the wifi only status"
                                )
                                setCallLayoutsVisible(identityId, false)
                            } else {
                                MLog.d(TAG, "Current identity E911 feature is not Initiated")
                                MLog.d(
                                    TAG,
                                    "Wifi only button status is false, don't show any next page \nWifiOnly is true, make sure Hide all in/out bound CallSettings"
                                )
                                setCallLayoutsVisible(identityId, false)
                            }
                        } else {
                            MLog.d(TAG, "This Client is not supporting E911 feature")
                            MLog.d(
                                TAG,
                                "Hide in/out bound calls based on the wifi only status"
                            )
                            setCallLayoutsVisible(identityId, false)
                        }
                    }
                }
                // For outbound mobile data only the E911 gate applies: a missing decision opens
                // the E911 screen, and otherwise nothing beyond logging happens here.
                CallSettingOption.OutboundMobileData -> {
                    if (AppPreferences.e911Settings.isE911Support) {
                        val e911Status = identity.e911Status
                        MLog.d(TAG, "Current identity E911 status is: $e911Status")
                        if (e911Status == 1 || e911Status == 2
                        ) {
                            MLog.d(
                                TAG,
                                "E911 feature is successfully enabled last time only , so go ahead with settings operation"
                            )
                        } else {
                            MLog.d(
                                TAG,
                                "E911 support feature still pending please do first e911 support, not activated"
                            )
                            val e911Intent =
                                Intent(
                                    context,
                                    E911BaseActivity::class.java
                                )
                            context.startActivity(e911Intent)
                            MLog.d(
                                TAG,
                                "E911 feature is activated just now so please change with go ahead"
                            )
                        }
                    } else {
                        MLog.d(TAG, "E911 feature is not enabled")
                    }
                }
                else -> {
                    MLog.d(TAG, "handleActions: else executed")
                }
            }
        } catch (e911Exception: java.lang.Exception) {
            MLog.e(TAG, "Error: $e911Exception")
        }
    }

    /**
     * Refills the identity from identityId, then hides or shows the outbound and inbound layouts
     * and both dividers together, so they are never out of step.
     */
    private fun setCallLayoutsVisible(identityId: Long, wifiOnlyStatus: Boolean) {
        identity.get(identityId)
        MLog.i(TAG, "makeInOutCallSettings wifiOnlyStatus $wifiOnlyStatus")
        if (wifiOnlyStatus) {
            MLog.i(TAG, "Wifi is true-1")
            setGone(binding.outboundcallLayout)
            setGone(binding.wifionlyDivider)
            setGone(binding.makecallDivider)
            MLog.i(TAG, "Wifi is true-2")
            setGone(binding.inboundcallLayout)
        } else {
            MLog.i(TAG, "Wifi is false-1")
            setVisible(binding.outboundcallLayout)
            MLog.i(TAG, "Wifi is false-2")
            setVisible(binding.wifionlyDivider)
            setVisible(binding.makecallDivider)
            setVisible(binding.inboundcallLayout)
        }
    }

    /**
     * Handles the reply to a caller id change by its count: 0 stores the new state and hides the
     * progress bar, 404 leaves everything unchanged, and any other count reports failure and flips
     * the stored flag and switch back.
     */
    fun handleSettingsResponse(context: Context, result: MessageCounter) {
        when (result.count) {
            0 -> {
                // enabled is stored inverted because the identity keeps whether the caller id is
                // blocked.
                identity.blockCallerId = !result.enabled
                identity.update(identity._id)
                val text = context.getString(R.string.setting_saved)
                context.showShortToast(text)
                setGone(binding.includedBinding.llProgressBar)
            }
            404 -> {
                // Not found: the caller id setting is left as it is
            }
            else -> {
                val text = context.getString(R.string.setting_failed)
                context.showShortToast(text)
                setGone(binding.includedBinding.llProgressBar)
                NetworkConstants.INSTANCE.isConnected = true

                // Example: if blockCallerId was false, the failure sets it to true and unchecks
                // switchFirst; if it was true, it becomes false and switchFirst is checked.
                if (!identity.blockCallerId) {
                    identity.blockCallerId = true
                    identity.update(identity._id)
                    binding.switchFirst.isChecked = false

                } else {
                    identity.blockCallerId = false
                    identity.update(identity._id)
                    binding.switchFirst.isChecked = true
                }
            }

        }
    }

    /**
     * Entry point for a user toggle of the Wi-Fi only switch. It records the toggle, returns early
     * when offline or when E911 was declined, opens the E911 screen when no decision exists, and
     * otherwise saves and dispatches the new value. Turning the switch off also clears the GPS
     * preferences on every path that gets past the early returns.
     */
    fun onWifiOnlyToggled(mContext: Context, buttonView: CompoundButton, isChecked: Boolean,activity : Activity) {
        // These flags are set before the connectivity check, so they remain set even when the
        // method returns early.
        isUserTriggered = true
        isWifiOnlyClicked = isChecked
        isActionPending = true
        // With no connection, the switch is put back to its previous state and nothing is saved.
        if (!NetworkChangeCallback.isConnected(mContext)) {
            val message = mContext.getString(R.string.wifi_disabled)
            mContext.showShortToast(message)
            buttonView.isChecked = !isChecked
            return
        }
        // An _id of -1 falls back to the identity id kept in E911 settings.
        val wifiOnlyIdentityId =
            if (identity._id == -1L) AppPreferences.e911Settings.currentIdentity else identity._id
        identity.get(wifiOnlyIdentityId)
        val wifiOnlyE911Status = identity.e911Status
        if (AppPreferences.e911Settings.isE911Support) {
            MLog.d(TAG, "Current identity E911 feature is Enabled")
            // Status 0 only opens the E911 screen; the switch keeps its new position, but no
            // setting is saved at this point.
            if (wifiOnlyE911Status == 0) {
                MLog.d(TAG, "Current identity E911 feature is not Initiated")
                val e911Intent = Intent(
                    mContext,
                    E911BaseActivity::class.java
                )
                mContext.startActivity(e911Intent)
            } else if (wifiOnlyE911Status == 2) {
                MLog.d(TAG, "E911 status is in Declined mode")
                buttonView.isChecked = !isChecked
                val message = mContext.getString(R.string.e911_declined)
                mContext.showShortToast(message)
                return
            } else {
                MLog.d(TAG, "Current identity E911 feature is Initiated")
                // updateSetting stores the value through saveIdentitySetting and then runs
                // dispatchSettingAction, which may hide or show the call layouts.
                buttonView.isChecked = isChecked
                updateSetting(mContext, CallSettingOption.WifiOnly, isChecked.toString())

                if (isChecked) {
                    MLog.d(TAG, "Enable GPS Location")
                    if (NetworkChangeCallback.isConnected(mContext)) {
                        MLog.d(TAG, "Mobile data is connected, don't Enable GPS location")
                    } else{
                        isGpsRequested = true;
                        isGpsSettlePending = false;
                        isLocationPending = false;
                        isMobileDataPending = false;
                        Permit.initialize(activity)?.requestLocationSettings(mContext, activity)
                    }

                    AnalyticsManager.trackEvent(AnalyticsEventNames.callSettingsWifiSwitchOn)
                } else {
                    updateSetting(mContext, CallSettingOption.WifiOnly, "false")
                    AnalyticsManager.trackEvent(AnalyticsEventNames.callSettingsWifiSwitchOff)
                }
            }
        } else {
            MLog.d(TAG, "Current identity E911 feature is not supporting")
            updateSetting(mContext, CallSettingOption.WifiOnly, isChecked.toString())
        }
        // Runs for both the E911 and the non-E911 path once the early returns are passed.
        if(!isChecked){
            AppPreferences.clearGpsPreferences(mContext)
        }
    }

    /**
     * Stores one option on the identity and saves it; the WifiOnly, InboundMinutes,
     * InboundMobileData and TryDataOtherwiseMinutes paths also push the change through
     * pushIdentityUpdate. Options that need a permission only mark isDataPermissionPending and
     * save nothing yet.
     */
    fun saveIdentitySetting(id: CallSettingOption, settingValue: String) {
        val option = "putIdentitySetting($id, ${identity.name}, $settingValue)"
        MLog.g(TAG, option)
        when (id) {
            // The three outbound options also set the dialer minutes flag: off for mobile data, on
            // for minutes, and unchanged for ChooseOnDialer, which passes the current value back
            // in.
            CallSettingOption.OutboundMobileData -> {
                MLog.d(TAG, "OutboundMobileData is setting")
                identity.callMechanismOut = AppPreferences.outboundOptions
                    .getValueFromIndex(0)
                identity.setDialerMinutesOn(false)
                identity.update(identity._id)
            }
            CallSettingOption.WifiOnly -> {
                applyWifiOnlySetting(identity, settingValue)
            }
            CallSettingOption.IdentityShowCallerId -> {
                identity.blockCallerId = !settingValue.toBoolean()
                identity.update(identity._id)
            }
            CallSettingOption.ChooseOnDialer -> {
                MLog.d(TAG, "ChooseOnDialer setting")
                identity.callMechanismOut = AppPreferences.outboundOptions
                    .getValueFromIndex(2)
                identity.setDialerMinutesOn(identity.dialerMinutesOn)
                identity.update(identity._id)
            }
            CallSettingOption.OutboundMinutes -> {
                MLog.d(TAG, "OutboundMinutes is setting")
                identity.callMechanismOut = AppPreferences.outboundOptions
                    .getValueFromIndex(1)
                identity.setDialerMinutesOn(true)
                identity.update(identity._id)
            }
            CallSettingOption.InboundMinutes -> {
                // Skipped entirely while a data or audio permission request is pending, so a
                // minutes choice cannot overwrite the pending data choice.
                if (!isDataPermissionPending) {
                    MLog.d(TAG, "Inbound minutes setting")

                    NetworkConstants.INSTANCE.lastUpdate =
                        AppPreferences.inboundOptions.getValueFromIndex(1)
                    identity.callMechanismIn = AppPreferences.inboundOptions.getValueFromIndex(1)
                    identity.update(identity._id)
                    pushIdentityUpdate(identity._id)
                }
            }
            CallSettingOption.InboundMobileData -> {
                MLog.d(TAG, "Inbound MobileData is setting")
                // When data permission is required, nothing is stored; only the pending flag is
                // raised.
                if (MyIDsApplication.isDataPermissionRequired) {
                    isDataPermissionPending = true
                } else {
                    applyMobileDataSetting(identity)
                }
            }
            CallSettingOption.TryDataOtherwiseMinutes -> {
                MLog.d(TAG, "TryDataOtherwiseMinutes is setting")
                // If appContext is null, the let returns null, which is not PERMISSION_DENIED, so
                // the setting is applied without asking for the audio permission.
                if (MyIDsApplication.appContext?.let {
                        ContextCompat.checkSelfPermission(
                            it,
                            Manifest.permission.RECORD_AUDIO
                        )
                    } == PackageManager.PERMISSION_DENIED
                ) {
                    isDataPermissionPending = true
                    CallUtil.requestAudioPermission()
                    CallSettingFragment.isPermissionsChecked = true
                } else {
                    acceptE911Status(identity)
                }
            }
            CallSettingOption.IdentityCallForwarding -> {
                MLog.d(TAG, "Call forward is settled...")
                identity.callForward = settingValue.toBoolean()
                identity.update(identity._id)
            }
            CallSettingOption.IdentityCallForwardNumber -> {
                MLog.d(TAG, "Call forward  Number is settled...")
                identity.forwardedNumber = settingValue
                identity.update(identity._id)
            }
        }
    }

    /**
     * Always saves before dispatching, so the handlers that dispatchSettingAction calls see the
     * stored value.
     */
    fun updateSetting(callSettingFragment: Context, controlId: CallSettingOption, value: String) {
        saveIdentitySetting(controlId, value)
        dispatchSettingAction(callSettingFragment, controlId, value)
    }

    /**
     * Stores the Wi-Fi only value at once, then decides whether to push it. With E911 supported
     * but status 0, the change stays local; in every other case it is pushed, with a wifi_change
     * toast when it is turned on.
     */
    private fun applyWifiOnlySetting(
        target: Identity,
        settingValue: String
    ) {
        MLog.i(TAG, "WifiOnly switch status is: $settingValue")
        // Saved before any E911 check, so the local flag changes even when no push follows.
        target.wifiOnly = settingValue.toBoolean()
        target.update(target._id)

        if (AppPreferences.e911Settings.isE911Support) {
            if (target.e911Status != 0) {
                MLog.d(TAG, "E911 feature state is initiated already")
                if (settingValue.toBoolean()) {
                    MLog.d(
                        TAG,
                        "Wifi only switch value is true, so we need to call adk here"
                    )
                    val appContext = MyIDsApplication.appContext!!
                    val wifiChange =
                        MyIDsApplication.appContext!!.getString(R.string.wifi_change)
                    appContext.showShortToast(wifiChange)

                } else {
                    MLog.d(
                        TAG,
                        "Wifi only switch value is false, so no need to call adk here"
                    )
                }
                 // Pushed whether the switch went on or off, as long as an E911 status exists.
                 pushIdentityUpdate(target._id)
            } else {
                MLog.d(TAG, "E911 feature is not initiated")
            }

        } else {
            if (settingValue.toBoolean()) {
                MLog.d(TAG, "Wifi only switch value is true, so we need to call adk here")
                val appContext = MyIDsApplication.appContext!!
                val wifiChange =
                    MyIDsApplication.appContext!!.getString(R.string.wifi_change)
                appContext.showShortToast(wifiChange)
            } else {
                MLog.d(TAG, "Wifi only switch value is false, so no need to call adk here")
            }
             pushIdentityUpdate(target._id)
        }
    }

    /**
     * Writes the raw value 1 into both NetworkConstants.INSTANCE.lastUpdate and callMechanismIn,
     * rather than looking it up through AppPreferences.inboundOptions, then saves and pushes.
     */
    private fun applyMobileDataSetting(target: Identity) {
        NetworkConstants.INSTANCE.lastUpdate = 1
        target.callMechanismIn = NetworkConstants.INSTANCE.lastUpdate

        target.update(target._id)
        pushIdentityUpdate(target._id)

    }

    /**
     * Apart from a log line under E911 support, it writes the raw value 2 into lastUpdate and
     * callMechanismIn, saves and pushes the identity, and clears the pending permission flag.
     */
    private fun acceptE911Status(target: Identity) {
        if (AppPreferences.e911Settings.isE911Support) {
            MLog.d(TAG, "E911 status is accepted")
        }
        NetworkConstants.INSTANCE.lastUpdate = 2
        target.callMechanismIn = NetworkConstants.INSTANCE.lastUpdate
        target.update(target._id)
        pushIdentityUpdate(target._id)
        // Cleared only after the push, which lets later InboundMinutes saves run again.
        isDataPermissionPending = false

    }

    companion object {
        private const val TAG = "CallSettingUtil"
    }
}
