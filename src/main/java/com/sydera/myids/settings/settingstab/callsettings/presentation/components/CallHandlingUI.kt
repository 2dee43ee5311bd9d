/*
 * Builds the call-handling settings screen body: a simultaneous-ring section and a sequential-ring
 * section, each with a switch, then a divider, then the number list for whichever mode flags are
 * set, with a loading overlay on top while the state reports Loading. Each switch callback checks
 * connectivity first. When offline, it writes the opposite value back to the view model and shows
 * a toast. When online, it updates the ring values and, depending on the cached
 * broadcastExtensions string, the ring pattern status. Adding a number opens a contact selection
 * activity through a result launcher, and removing one needs connectivity and an E911 check before
 * the view model asks for confirmation.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.CallHandlingUIState
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.LoadingStateCallHandling
import com.sydera.myids.settings.settingstab.callsettings.presentation.activity.CallHandlingContactSelectionActivity
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallHandlingNewViewModel
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.showShortToast

/**
 * The screen keeps no state of its own: what it shows comes from state, every change goes to
 * viewModel, and context is used for the connectivity checks, strings, toasts and the picker
 * intent.
 */
@Composable
fun CallHandlingUI(
    backgroundColor: Color,
    scrollState: ScrollState,
    state: CallHandlingUIState,
    viewModel: CallHandlingNewViewModel,
    context: Context,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager
)
{
    // The launcher is registered once through remember, and its result callback ignores the
    // ActivityResult, so loadNativeUserDevices runs after every return from the picker, including
    // a cancelled one.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.loadNativeUserDevices()
    }

    // A ConstraintLayout lets the loading overlay below be pinned to the same parent edges as the
    // main column and drawn over it.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .imePadding() // Adjust body when keyboard opens
            .padding(
                start = dimensionResource(id = R.dimen.medium_20dp),
                end = dimensionResource(id = R.dimen.medium_20dp),
                top = 0.dp,
                bottom = 0.dp
            )
    ) {

        // Two references are created even though loadingView is only constrained while loading is
        // shown.
        val (mainColumn, loadingView) = createRefs()

        // Main column
        Column(
            modifier = Modifier.constrainAs(mainColumn) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){

            // The lambda receives the switch's new value. Each branch either sends the change to
            // the view model or, when offline, undoes it.
            SimultaneousCallHandlingUI(
                color = backgroundColor,
                scrollState = scrollState,
                state = state,
                viewModel = viewModel,
                context = context,
                keyboardController = keyboardController,
                focusManager = focusManager
                , onSwitchChange = { isSimultaneous ->
                    MLog.i("CallHandlingFragment","SimultaneousSwitch status: $isSimultaneous")

                    if (isSimultaneous) {
                        // Turning simultaneous on while offline stores false again, so the switch
                        // falls back to off, and nothing else is sent.
                        if (!NetworkChangeCallback.isConnected(context)) {
                            viewModel.updateSimultaneousRingValue(false)
                            val mNoNetworkErrorMsg = context.getString(R.string.no_internet_connection)
                            showShortToast(context, mNoNetworkErrorMsg)
                            MLog.i(
                                "CallHandlingFragment",
                                "There is no network connection , please check n/w connection"
                            )
                        } else {
                            // With the device online, a null cache changes nothing. A value
                            // containing "false" sends ring pattern "true". Any other non-null
                            // value turns sequential off instead, so the two branches are
                            // exclusive (for example, "true" gives
                            // updateSequentialRingValue(false) only).
                            if (UserCache.getInstance().broadcastExtensions != null) {
                                if (UserCache.getInstance().broadcastExtensions!!.contains("false")) {
                                    viewModel.updateRingPatternStatus("true")
                                } else {
                                    viewModel.updateSequentialRingValue(false)
                                }
                            }
                        }
                    } else {
                        // This logs the simultaneous value held in the state of this composition,
                        // not the value the switch just produced.
                        MLog.i(
                            "CallSettingsScreen",
                            "sequentialRingSwitch status  else block: ${state.callHandlingData.simultaneousRingValue}"
                        )
                        // Turning simultaneous off while offline stores true again, keeping the
                        // switch on.
                        if (!NetworkChangeCallback.isConnected(context)) {
                            viewModel.updateSimultaneousRingValue(true)
                            val mNoNetworkErrorMsg = context.getString(R.string.no_internet_connection)
                            showShortToast(context, mNoNetworkErrorMsg)
                        } else {
                            // Going online and turning simultaneous off switches sequential on, so
                            // one of the two modes is still selected.
                            viewModel.updateSequentialRingValue(true)
                            // The cache is null-checked and its value tested for "true";
                            // "false" is sent only when both conditions hold.
                            if (UserCache.getInstance().broadcastExtensions != null &&
                                UserCache.getInstance().broadcastExtensions!!.contains("true")) {
                                viewModel.updateRingPatternStatus("false")
                            }
                        }
                    }
                }
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.medium_10dp)))

            // This mirrors the simultaneous callback with the roles of the two ring values
            // swapped.
            SequentialCallHandlingUI(
                color = backgroundColor,
                scrollState = scrollState,
                state = state,
                viewModel = viewModel,
                context = context,
                keyboardController = keyboardController,
                focusManager = focusManager
                , onSwitchChange = { isSequential ->

                    MLog.i("CallHandlingFragment","SequentialSwitch status: $isSequential")

                    if (isSequential) {
                        // Toggle to Sequential

                        if (!NetworkChangeCallback.isConnected(context)) {
                            // Turning sequential on while offline stores false again, so the
                            // switch shows off.
                            viewModel.updateSequentialRingValue(false)
                            val mNoNetworkErrorMsg =
                                context.getString(R.string.no_internet_connection)
                            showShortToast(context, mNoNetworkErrorMsg)
                            MLog.i(
                                "CallHandlingFragment",
                                "There is no network connection , please check n/w connection"
                            )
                        } else {
                            // Unlike the simultaneous-on path, going online and turning sequential
                            // on does not call updateSimultaneousRingValue here. It only sends
                            // ring pattern "false" when the cached value contains "true".
                            if (UserCache.getInstance().broadcastExtensions != null &&
                                UserCache.getInstance().broadcastExtensions!!.contains("true")) {
                                viewModel.updateRingPatternStatus("false")
                            }
                        }
                    } else {
                        MLog.i(
                            "CallHandlingFragment",
                            "simultaneousRingSwitch status else block: ${state.callHandlingData.simultaneousRingValue}"
                        )

                        // Turning sequential off while offline stores true again, keeping the
                        // switch on.
                        if (!NetworkChangeCallback.isConnected(context)) {
                            viewModel.updateSequentialRingValue(true)
                            val mNoNetworkErrorMsg =
                                context.getString(R.string.no_internet_connection)
                            showShortToast(context, mNoNetworkErrorMsg)
                        } else {
                            // Going online and turning sequential off switches simultaneous on.
                            // Ring pattern "true" is sent only when the cached value is non-null
                            // and contains "false".
                            viewModel.updateSimultaneousRingValue(true)
                            if (UserCache.getInstance().broadcastExtensions != null &&
                                UserCache.getInstance().broadcastExtensions!!.contains("false")) {
                                viewModel.updateRingPatternStatus("true")
                            }
                        }
                    }
                }
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.medium_10dp)))

            // The padded column insets the divider by 20dp on each side and adds 20dp of space
            // above it.
            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.medium_20dp),
                        top = dimensionResource(R.dimen.medium_20dp),
                        end = dimensionResource(R.dimen.medium_20dp),
                        bottom = 0.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HorizontalDivider(
                    thickness = dimensionResource(id = R.dimen.major_1dp),
                    color = colorResource(id = R.color.color_E0E0E0)
                )
            }

            // The two list views are guarded by separate ifs, so each shows only while its own
            // flag is true and both render if both flags are true.
            if (state.callHandlingData.sequentialRingValue){
                SequentialCallHandlingView(
                    state = state,
                    onAddNumber = {
                        launchContactPicker(context = context, launcher = launcher)
                    },
                    onRemoveNumber = {
                        MLog.i("CallSettingsScreen", "OnRemoveNumber position :: ${it.first}")
                        MLog.i("CallSettingsScreen", "OnRemoveNumber number :: ${it.second}")
                        if (NetworkChangeCallback.isConnected(context)) {
                            // The deletion goes through runWithE911Check, and the view model only
                            // receives deleteNumberConfirmation from inside that block. The pair's
                            // first and second are passed as the position and the number, as the
                            // logs label them.
                            AppPreferences.runWithE911Check(context) {
                                MLog.i("CallSettingsScreen", "OnRemoveNumber position :: ${it.first}")
                                MLog.i("CallSettingsScreen", "OnRemoveNumber number :: ${it.second}")
                                viewModel.deleteNumberConfirmation(it.first, it.second)
                            }
                        } else {
                            val noInternetMessage =
                                context.getString(R.string.no_internet_connection)
                            showShortToast(context, noInternetMessage)
                        }
                    },
                    onSave = {
                        MLog.i("CallSettingsScreen", "onSave Called...")
                        viewModel.sortNumbers()
                    },
                    onSaveEnabledChange = { isEnable: Boolean ->
                        MLog.i("CallSettingsScreen", "onSaveEnabledChange :: $isEnable")
                        viewModel.setSaveEnabled(isEnable)
                    },
                    onNumberReordered = { numbers ->
                        MLog.i("CallSettingsScreen", "onNumberReordered :: ${numbers.toList()}")
                        MLog.i(
                            "CallSettingsScreen",
                            "Before List is :: ${state.callHandlingData.nativeUserDeviceList.toList()}"
                        )
                        viewModel.updateExtensionList(numbers)
                        MLog.i(
                            "CallSettingsScreen",
                            "After List is :: ${state.callHandlingData.nativeUserDeviceList.toList()}"
                        )
                    }
                )
            }
            // This list view is shown only while simultaneousRingValue is true, and adding a
            // number uses the same launcher, so it also reloads devices when the picker returns.
            if (state.callHandlingData.simultaneousRingValue){
                simultaneousCallHandlingView(
                    state = state,
                    onAddNumberClicked = {
                        launchContactPicker(context = context, launcher = launcher)
                    },
                    onRemoveNumberClicked = {
                        if (NetworkChangeCallback.isConnected(context)) {
                            // Removal follows the same path as the sequential list: connectivity
                            // check, then the E911 check, then deleteNumberConfirmation with the
                            // pair's first and second values.
                            AppPreferences.runWithE911Check(context) {
                                MLog.i("CallSettingsScreen", "OnRemoveNumber position :: ${it.first}")
                                MLog.i("CallSettingsScreen", "OnRemoveNumber number :: ${it.second}")
                                viewModel.deleteNumberConfirmation(it.first, it.second)
                            }
                        } else {
                            val noInternetMessage =
                                context.getString(R.string.no_internet_connection)
                            showShortToast(context, noInternetMessage)
                        }
                    },
                    onSaveTimerClicked = {}
                )
            }
        }

        // Loading overlay
        if (state.loadingStateCallHandling is LoadingStateCallHandling.Loading) {
            // The overlay is composed only while loadingStateCallHandling is Loading. It is
            // stretched with fillToConstraints to all four parent edges, so it covers the whole
            // layout.
            Box(
                modifier = Modifier
                    .constrainAs(loadingView) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                    .background(Color.Transparent)
                    .pointerInput(Unit) {
                        // Consume all pointer events to block interaction
                        awaitPointerEventScope {
                            // The loop never exits on its own. It ends when the overlay leaves
                            // composition and the pointerInput coroutine is cancelled. Keying
                            // pointerInput on Unit keeps one coroutine across recompositions.
                            while (true) {
                                awaitPointerEvent()
                            }
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // The Box's center alignment places the spinner in the middle of the covered area.
                CircularProgressIndicator(color = colorResource(R.color.color_3C5DEE))
            }
        }

    }
}

// Helper function to launch the contact picker
fun launchContactPicker(
    context: Context,
    launcher:  ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    // This public entry point only delegates, so both list views share one way of opening the
    // picker.
    launchContactSelectionIntent( context, launcher)
}

private  fun launchContactSelectionIntent(context: Context, launcher:  ManagedActivityResultLauncher<Intent, ActivityResult>) {
    // The intent targets CallHandlingContactSelectionActivity directly and carries a CALLER_TAG
    // extra with the value "CallHandling".
    val callHandling = Intent(context, CallHandlingContactSelectionActivity::class.java)
    callHandling.putExtra("CALLER_TAG", "CallHandling")
    // Launching through the remembered launcher sends the activity's result back to the callback
    // above, which reloads the native user devices.
    launcher.launch(callHandling)

}
