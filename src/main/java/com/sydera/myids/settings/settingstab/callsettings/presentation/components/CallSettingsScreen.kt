/*
 * Renders the call-settings screen in Jetpack Compose from a CallSettingsUIState passed in by the
 * caller, and sends user actions back to CallSettingsNewViewModel or out to other activities.
 * CallSettingsScreen starts data loading, picks a layout from the loading state, and hands each
 * non-loading case to CallScreenUI. CallScreenUI lays out the switches, radio groups and dialogs.
 * Each dialog is shown only because a flag in state.callSettings is true, and its buttons clear
 * that flag through the view model, so visibility lives in the view model state rather than in
 * local Compose memory. Handlers that change call settings check connectivity first and show a
 * toast instead of calling the view model when the device is offline.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import android.content.Context
import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.coreapplication.network.NetworkManager
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.CallSettingsUIState
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.LoadingState
import com.sydera.myids.settings.settingstab.callsettings.presentation.activity.AssociatedDeviceNumberActivity
import com.sydera.myids.settings.settingstab.callsettings.presentation.activity.CallHandlingActivityNew
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallSettingsNewViewModel
import com.sydera.myids.settings.settingstab.e911.presentation.ui.E911BaseActivity
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.showLongToast
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView
import analytics.AnalyticsManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Log tag for every MLog.d call in this file; it is a public top-level constant, so it is visible
 * across the whole package.
 */
const val TAG = "CallSettingsScreen"

/**
 * Raising this flag makes CallScreenUI show the associated-SIM dialog on the next recomposition;
 * the dialog's buttons lower it again.
 */
private fun markDialogShown(viewModel: CallSettingsNewViewModel) {
    viewModel.updateAssociateSimNumberDialog(true)
}

/**
 * Shows a full-screen spinner while loading and otherwise shows the settings UI, with an overlaid
 * spinner for TransparentLoading and a toast for Error.
 */
@Composable
fun CallSettingsScreen(
    viewModel: CallSettingsNewViewModel,
    state: CallSettingsUIState,
    navController: NavController
) {
    // Created here and passed down, so the scroll position survives when the when branch below
    // changes and a different CallScreenUI call site is composed.
    val scrollState = rememberScrollState()
    val backgroundColor = colorResource(id = R.color.background_color)
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so this block runs once when the screen enters composition, not on each
    // recomposition. Statements after the first collectLatest run only once that collection ends.
    LaunchedEffect(Unit) {
        // Launched in the composition scope so the first load runs alongside the collector below,
        // which would otherwise suspend this block before initialData is called.
        coroutineScope.launch {
            viewModel.initialData()
        }

        // Each FlowBus event reloads the settings; collectLatest cancels an unfinished handler
        // when a newer event arrives.
        FlowBus.events.collectLatest {
            viewModel.initialData()
        }

        FlowBus.events.collectLatest {
            viewModel.initialData()
        }

        viewModel.showE911Dialog()
    }
    // The loading state alone decides the layout; the settings UI is drawn for every state except
    // Loading.
    when (state.loadingState) {
        is LoadingState.Loading -> {
            // Full-screen spinner only; no settings are drawn until the state leaves Loading.
            CircularProgressUI(context.getString(R.string.loading))
        }

        is LoadingState.TransparentLoading -> {
            // The Box stacks its children, so the current settings stay visible underneath while
            // the centred spinner and text are drawn over them.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CallScreenUI(
                    backgroundColor = backgroundColor,
                    scrollState = scrollState,
                    state = state,
                    viewModel = viewModel,
                    navController = navController,
                    context = context
                )
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(color = colorResource(id = R.color.progress_color))
                    Spacer(
                        modifier = Modifier
                            .height(dimensionResource(id = R.dimen.space))
                    )
                    MText(
                        text = LocalContext.current.getString(R.string.loading),
                        style = MTextView.TextStyle.MEDIUM,
                        color = colorResource(id = R.color.txt_color)
                    )
                }
            }
        }

        is LoadingState.Error -> {
            // Keyed on the error state, so the toast fires when that value changes (compared with
            // equals) rather than on every recomposition.
            LaunchedEffect(state.loadingState) {
                showLongToast(context, (state.loadingState as LoadingState.Error).errorMessage)
            }
            CallScreenUI(
                backgroundColor = backgroundColor,
                scrollState = scrollState,
                state = state,
                viewModel = viewModel,
                navController = navController,
                context = context
            )
        }

        is LoadingState.Success -> CallScreenUI(
            backgroundColor = backgroundColor,
            scrollState = scrollState,
            state = state,
            viewModel = viewModel,
            navController = navController,
            context = context
        )
    }
}



/**
 * Public entry point for the E911 screen, used by the make-calls radio handler below.
 */
fun openE911Screen(context: Context) {
    startE911Activity(context = context)
}

private fun startAssociatedDeviceNumberActivity(context: Context) {
    val intent = Intent(context, AssociatedDeviceNumberActivity::class.java)
    context.startActivity(intent)
}

private fun startE911Activity(context: Context) {
    val intent = Intent(context, E911BaseActivity::class.java)
    context.startActivity(intent)
}

private fun startCallHandlingActivity(context: Context) {
    val intent = Intent(context, CallHandlingActivityNew::class.java)
    // The receiving activity can read this extra; key and value are literals here and must match
    // what CallHandlingActivityNew expects.
    intent.putExtra("CALLER_TAG","CallHandling")
    context.startActivity(intent)
}

/**
 * Builds the scrolling settings list and the dialogs, turning each user action into a view-model
 * call, an activity launch or a toast.
 */
@Composable
fun CallScreenUI(
    backgroundColor: Color,
    scrollState: ScrollState,
    state: CallSettingsUIState,
    viewModel: CallSettingsNewViewModel,
    navController: NavController,
    context: Context
) {
    // Uses the caller's scrollState so the position is kept across loading-state changes;
    // imePadding lifts content above the on-screen keyboard.
    Column(
        modifier = Modifier
            .background(backgroundColor)
            .fillMaxSize()
            .verticalScroll(scrollState)
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fires once each time this composable enters composition. Each loading branch calls
        // CallScreenUI from its own site, so moving from TransparentLoading to Success composes a
        // new instance and sends the event again.
        LaunchedEffect(Unit) {
            AnalyticsManager.trackEvent(
                AnalyticsEventNames.instance.getCallSettingsCallForwardingOn2()
            )
        }

        Column(
            modifier = Modifier
                .padding(
                    start= dimensionResource(id = R.dimen.space),
                    end = dimensionResource(id = R.dimen.space)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Space(space = dimensionResource(id = R.dimen.space))
            WifiOnlySwitchComponent(callSettingsUIState = state, onSwitchChange = { isChecked ->
                handleWifiOnlySwitch(context, viewModel, isChecked)
            })
            // Both this section and the next are hidden while Wi-Fi-only is on; AnimatedVisibility
            // animates them out instead of removing them at once.
            AnimatedVisibility(visible = !state.callSettings.wifiOnlyOn) {
                CallSettingsComposables.visibleContentLambda(this)
            }
            AnimatedVisibility(visible = !state.callSettings.wifiOnlyOn) {
                Column(
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.radio_group_top_padding))
                ) {
                    // Only the wifi_and_cellular choice is gated, matched against the localized
                    // resource string. Example: status 0 opens the E911 screen without applying
                    // the choice, 2 shows a no-signal toast, and 1 or any other value applies it.
                    MakeCallsRadioGroupComponents(state = state) { onMakeCallSelected ->
                        if (onMakeCallSelected == context.getString(R.string.wifi_and_cellular)) {
                            when (viewModel.getE911CurrentIdentityStatus()){
                                0->{
                                    openE911Screen(context)
                                }
                                1->{
                                    viewModel.updateMakeCallSelected(onMakeCallSelected)
                                }
                                2->{
                                    showLongToast(context, context.getString(R.string.no_cellular_signal))
                                }
                                else -> {
                                    viewModel.updateMakeCallSelected(onMakeCallSelected)
                                }
                            }
                        } else {
                            viewModel.updateMakeCallSelected(onMakeCallSelected)
                        }
                    }
                }
            }
            Space(space = dimensionResource(id = R.dimen.space))

            AnimatedVisibility(visible = !state.callSettings.wifiOnlyOn) {
                CallSettingsComposables.hiddenContentLambda(this)
            }
            AnimatedVisibility(visible = !state.callSettings.wifiOnlyOn) {
                Column(
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.radio_group_top_padding))
                ) {
                    // Offline shows a toast and changes nothing. Online, the view model is called
                    // only when the choice differs from the current one, so tapping the selected
                    // option makes no call.
                    ReceiveCallsRadioGroupComponents(state = state) { onReceiveCallSelected ->
                        if (!NetworkChangeCallback.isConnected(context)) {
                            MLog.d(TAG, "ReceiveCallsRadio hasConnectivity :: false ")
                            showLongToast(context, context.getString(R.string.no_connection_msg))
                        } else {
                            MLog.d(TAG, "ReceiveCallsRadio hasConnectivity :: true ")
                            if (state.callSettings.receiveCallUsing.receiveCallSelected != onReceiveCallSelected) {
                                viewModel.updateReceiveCallSelected(onReceiveCallSelected,true)
                            }
                        }
                    }
                }
            }
            Space(space = dimensionResource(id = R.dimen.space))
            Column(
                modifier = Modifier
                    .padding(
                        start= dimensionResource(id = R.dimen.space), top = dimensionResource(id = R.dimen.space),
                        end = dimensionResource(id = R.dimen.space)
                    ),                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Divider(dimensionResource(id = R.dimen.divider_start_margin), color = colorResource(id = R.color.line_color))
            }
            // The ring-on-multiple-lines row and its divider exist only when teamsCallingEnable is
            // true.
            AnimatedVisibility(visible = state.callSettings.teamsCallingEnable) {
                Column {
                    // Turning on while the cached ringOnMultiline is false opens a confirmation
                    // dialog, and confirmTeamsAlert does the enabling. Turning on when the cached
                    // value is anything but false does nothing. Turning off calls
                    // setFallbackActive at once, with no dialog.
                    ShowRingOnMultiLine(callSettingsUIState = state) { show ->
                        if (!NetworkChangeCallback.isConnected(context)) {
                            MLog.d(TAG, "ShowRingOnMultiLine hasConnectivity :: false ")
                            showLongToast(context, context.getString(R.string.no_connection_msg))
                        } else {
                            MLog.d(TAG, "ShowRingOnMultiLine hasConnectivity :: true ")
                            if (show && UserCache.getInstance().ringOnMultiline == false) {
                                MLog.d(TAG, "ShowRingOnMultiLine :: false")
                                viewModel.updateShowAlertForTeams(true)
                            }
                            else if(!show) {
                                MLog.d(TAG, "ShowRingOnMultiLine :: false")
                                viewModel.setFallbackActive(false, true)
                            }
                        }
                    }
                    Column(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.space), top = dimensionResource(id = R.dimen.space),
                                end = dimensionResource(id = R.dimen.space)
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Divider(dimensionResource(id = R.dimen.divider_start_margin), color = colorResource(id = R.color.line_color))
                    }
                }
            }

            // The click only raises the dialog flag; the SIM dialog further down does the
            // navigation.
            ShowAssociatedSimUI(context, onClick = {
                markDialogShown(viewModel)
            })
            // The switch value is not passed on; handleShowMyCallerId toggles using the value in
            // state instead.
            ShowMyCallerIdUI(state = state, onSwitchChange = { isChecked ->
                handleShowMyCallerId(context, viewModel, state, isChecked)
            })
            // These rows are gated by cached user permissions rather than by state, so they show
            // or hide based on UserCache when this composes.
            if (UserCache.getInstance().allowCallForwarding) {
                ShowCallForwardingUI(navController)
            }
            if(UserCache.getInstance().allowBroadcastCalling) {
                ShowCallHandlingUI {
                    openCallHandling(context)
                }
            }

            // While this flag is true, the !! requires a current phone number; a null throws
            // NullPointerException during composition.
            if (state.callSettings.associateSimNumberDialog) {
                val currentNumber =
                    E164NumberRules.formatNumberInternationally(MyIDsApplication.instance.currentPhoneNumber()!!)
                // Fills the placeholder in sim_associated_number with the internationally
                // formatted number.
                val message = String.format(
                    context.resources?.getString(R.string.sim_associated_number).toString(),
                    currentNumber
                )

                // Confirm leaves for the associated-number screen, dismiss just closes; both clear
                // the flag so the dialog goes away on recomposition.
                ShowAlertDialog(
                    description = message,
                    positiveTxtBtn = stringResource(R.string.cancel_no),
                    negativeTxtBtn = stringResource(R.string.go_to_settings),
                    title = stringResource(R.string.change_sim_number),
                    onDismiss = { dismissAssociateSimDialog(viewModel) },
                    onConfirm = { confirmAssociateSimDialog(context, viewModel) }
                )
            }


            // Shown after ShowRingOnMultiLine asks for confirmation; confirming enables the data
            // channel.
            if (state.callSettings.showAlertForTeams) {
                ShowAlertDialog(
                    description = stringResource(R.string.uc_alert_heading_desc),
                    positiveTxtBtn = stringResource(R.string.uc_alert_disable_button_text),
                    title = stringResource(R.string.uc_you_want_disable),
                    negativeTxtBtn = stringResource(R.string.uc_alert_dismiss_button_text),
                    onDismiss = { dismissTeamsAlert(viewModel) },
                    onConfirm = { confirmTeamsAlert(viewModel) })
            }

            // Raised by handleWifiOnlySwitch when NetworkManager.boundToCellular is set; both
            // buttons only clear the flag.
            if (state.callSettings.showWifiConnectionAlert) {
                ShowAlertDialog(
                    description = stringResource(R.string.uc_alert_heading_desc),
                    positiveTxtBtn = stringResource(R.string.wifi_connection_msg),
                    title = stringResource(R.string.alert_ok),
                    negativeTxtBtn = "",
                    onDismiss = { dismissWifiConnectionAlert(viewModel) },
                    onConfirm = { confirmWifiConnectionAlert(viewModel) })
            }

            // Both buttons only clear the flag; this composable never raises it, so it is set
            // through the view model.
            if (state.callSettings.showRingOnMultiApiFailurePopup) {
                ShowAlertDialog(
                    description = "",
                    positiveTxtBtn = stringResource(R.string.ring_on_multi_api_failure_msg),
                    title = stringResource(R.string.alert_ok),
                    negativeTxtBtn = "",
                    onDismiss = { dismissRingOnMultiApiFailurePopup(viewModel) },
                    onConfirm = { confirmRingOnMultiApiFailurePopup(viewModel) })
            }
        }
    }
}

/**
 * Ignores isChecked and sends the inverse of state.callSettings.showMyCallerId. Example: state
 * true sends false. Offline shows a toast and sends nothing.
 */
private fun handleShowMyCallerId(context: Context, viewModel: CallSettingsNewViewModel, state: CallSettingsUIState, isChecked: Boolean) {
    if (!NetworkChangeCallback.isConnected(context)) {
        MLog.d(TAG, "ShowMyCallerIdUI hasConnectivity :: false ")
        showLongToast(context, context.getString(R.string.no_connection_msg))
    } else {
        MLog.d(TAG, "ShowMyCallerIdUI hasConnectivity :: true ")
        viewModel.callSetAniForCallerId(!state.callSettings.showMyCallerId)
    }
}

private fun openCallHandling(context: Context) {
    startCallHandlingActivity(context)
}

/**
 * Logs the analytics event before clearing the flag, which hides the dialog.
 */
private fun dismissAssociateSimDialog(viewModel: CallSettingsNewViewModel) {
    AnalyticsManager.trackEvent(
        AnalyticsEventNames.instance.getContactsCheckNumberNoIssuesFound()
    )
    viewModel.updateAssociateSimNumberDialog(false)
}

/**
 * Starts the activity first, then logs analytics and clears the flag, so the dialog is gone when
 * the user comes back.
 */
private fun confirmAssociateSimDialog(context: Context, viewModel: CallSettingsNewViewModel) {
    startAssociatedDeviceNumberActivity(context)
    AnalyticsManager.trackEvent(
        AnalyticsEventNames.instance.getSettingsE911()
    )
    viewModel.updateAssociateSimNumberDialog(false)
}

private fun dismissTeamsAlert(viewModel: CallSettingsNewViewModel) {
    viewModel.updateShowAlertForTeams(false)
}

/**
 * Calls CallUtil.enableDataChannel with true and true, then closes the dialog. The view model is
 * not called here except to clear the flag.
 */
private fun confirmTeamsAlert(viewModel: CallSettingsNewViewModel) {
    CallUtil.enableDataChannel(enable = true,true)
    viewModel.updateShowAlertForTeams(false)
}

/**
 * Dismiss and confirm do the same thing for this alert: they only clear the flag.
 */
private fun dismissWifiConnectionAlert(viewModel: CallSettingsNewViewModel) {
    viewModel.updateShowWifiConnectionAlert(false)
}

private fun confirmWifiConnectionAlert(viewModel: CallSettingsNewViewModel) {
    viewModel.updateShowWifiConnectionAlert(false)
}

/**
 * As with the Wi-Fi alert, both buttons of this popup only clear its flag.
 */
private fun dismissRingOnMultiApiFailurePopup(viewModel: CallSettingsNewViewModel) {
    viewModel.updateShowRingOnMultiApiFailurePopup(false)
}

private fun confirmRingOnMultiApiFailurePopup(viewModel: CallSettingsNewViewModel) {
    viewModel.updateShowRingOnMultiApiFailurePopup(false)
}

/**
 * Checks in order: offline shows a toast; boundToCellular shows the Wi-Fi alert whatever isChecked
 * is; turning on is gated by E911 status; turning off goes straight to callWifiOnlyUpdate(false).
 * Example: online, not bound, checked, status 0 opens E911 and leaves the setting unchanged.
 */
private fun handleWifiOnlySwitch(
    context: Context,
    viewModel: CallSettingsNewViewModel,
    isChecked: Boolean
) {
    if (!NetworkChangeCallback.isConnected(context)) {
        MLog.d(TAG, "WifiOnlySwitchComponent hasConnectivity :: false ")
        showLongToast(context, context.getString(R.string.no_connection_msg))
    } else {
        MLog.d(TAG, "WifiOnlySwitchComponent hasConnectivity :: true ")
        if (NetworkManager.boundToCellular) {
            MLog.d(
                TAG,
                "bound to advance wifi "
            )
            viewModel.updateShowWifiConnectionAlert(true)
        } else if (isChecked) {
            when (viewModel.getE911CurrentIdentityStatus()) {
                0 -> startE911Activity(context)
                1 -> viewModel.callWifiOnlyUpdate(true)
                2 -> showLongToast(context, context.getString(R.string.no_cellular_signal))
                else -> viewModel.callWifiOnlyUpdate(true)
            }
        } else {
            viewModel.callWifiOnlyUpdate(false)
        }
    }
}
