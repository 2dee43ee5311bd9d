/*
 * Renders the contact-sync settings screen from the ContactSettingsUiState passed in, and sends
 * every user action to ContactSettingsViewModelNew. A click changes view-model state, and the next
 * recomposition shows the dialog or row that a state flag selects. Platform side effects are also
 * wired here: toasts collected from the view model's toastEvents, the sign-in activity whose
 * result returns through resultLauncher, and the system screen for exact-alarm permission. Two
 * values live only in this composable, the picker's preselected index and the interval label, and
 * the interval picker's callback keeps them in step with the view model.
 */
@file:JvmName("ContactSettingsScreenKt")

package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.utils.PhoneLabels
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.settings.settingstab.callsettings.presentation.components.Divider
import com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel.ContactSettingsViewModelNew
import com.sydera.myids.settings.settingstab.help.presentation.components.SettingsToolbar
import com.sydera.myids.util.AlarmManagerUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlavorUtils
import com.sydera.myids.util.showLongToast
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import toast.ToastMessages
import contactsettings.ContactSettingsUiState

/**
 * Public top-level constant, so any file of the module that imports it shares this log tag with
 * the MLog calls below.
 */
const val TAG = "ContactSettingsScreen"

/**
 * Only the background role is overridden, with Material 3 defaults for every other role;
 * isSystemInDarkTheme picks between the two schemes on each composition of the theme.
 */
private val LightColorScheme = lightColorScheme(background = Color.White)
private val DarkColorScheme = darkColorScheme(background = Color.Black)

/**
 * Almost every dialog below is gated by a flag read from state, so the caller must pass a fresh
 * state after each view-model change for those dialogs to appear or close.
 */
@Composable
fun ContactSettingsScreen(
    viewModel: ContactSettingsViewModelNew,
    state: ContactSettingsUiState,
    onBackPressed: () -> Unit
) {
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Seeded once from the view model's sync label mapped to its code; remember keeps it across
    // recompositions, so only the picker's selection callback changes it afterwards, and it is
    // handed to SyncIntervalDialog as the preselected index.
    var previousSelectedIndex by remember { mutableIntStateOf(viewModel.getSyncLabelCode(viewModel.getSyncLabel())) }
    // Local copy of the interval label shown under the header, so a new pick is displayed as soon
    // as the callback runs, without waiting for a state change.
    var selectedInterval by remember { mutableStateOf(viewModel.getSyncLabel()) }

    val resultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            MLog.d(TAG, "resultLauncher result : ${result.resultCode}")
            if (result.resultCode == Activity.RESULT_OK && viewModel.canRequestExactAlarm()) {
                // Success needs both RESULT_OK and canRequestExactAlarm(); a RESULT_OK while the
                // alarm still cannot be requested is handled like a cancel by the else branch.
                AppPreferences.setExactAlarmGranted(true)
                viewModel.onExactAlarmGranted()
            } else {
                // On failure the denial is reported for the currently selected source and the
                // contact source is set back to that same value; in both branches loading is
                // cleared afterwards.
                viewModel.onExactAlarmDenied(viewModel.getSelectedSource())
                viewModel.setContactSource(viewModel.getSelectedSource())
            }
            viewModel.setLoading(false)
        }
    )

    // Keyed on Unit, so the collector starts once when the screen enters composition and is
    // cancelled with the effect when the screen leaves it.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            viewModel.toastEvents.collectLatest { message ->
                MLog.d(TAG, "ContactSettingsScreen() Toast message :: $message")
                // Each message is compared with the toString of a ToastMessages entry; after a
                // toast is shown a message matching no branch is emitted, and any unmatched
                // message is ignored.
                if (message == ToastMessages.ExchangeStarted.toString()) {
                    showLongToast(context, context.getString(R.string.sync_contacts_toast_msg))
                    viewModel.emitToast("")
                } else if (message == ToastMessages.ExchangeSyncInProgress.toString()) {
                    showLongToast(context, context.getString(R.string.exchange_sync_in_progess))
                    viewModel.emitToast("")
                } else if (message == ToastMessages.NoInternet.toString()) {
                    showLongToast(context, context.getString(R.string.no_internet))
                    viewModel.emitToast("")
                }
            }
        }
    }

    // Apply theme and provide content via a Scaffold
    MaterialTheme(colorScheme = if (isSystemInDarkTheme()) DarkColorScheme else LightColorScheme) {
        Scaffold(
            topBar = {
                SettingsToolbar(stringResource(R.string.contact_sync), onBackPressed)
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(end = dimensionResource(2131165341))
                    .padding(start = dimensionResource(2131165341))
                    .verticalScroll(scrollState)
            ) {
                AnimatedVisibility(visible = true) {
                    Column {
                        // While PhoneLabels reports a sync running, a click only requests the
                        // in-progress toast and no source handler runs; a value matching none of
                        // the three literals does nothing.
                        ContactSourceRadioComponent(state) { contactSource ->
                            MLog.d(TAG, "contactSource Click :: $contactSource")
                            if (PhoneLabels.isSyncEnabled()) {
                                viewModel.emitToast("ExchangeSyncInProgress")
                            } else if (contactSource == "Norrizo") {
                                viewModel.onNorrizoClicked()
                            } else if (contactSource == "Native") {
                                viewModel.onNativeClicked()
                            } else if (contactSource == "Exchange") {
                                viewModel.onExchangeClicked()
                            }
                        }
                    }
                }
                if (state.source == "Exchange") {
                    val view = LocalView.current
                    var layoutCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
                    // Shown only for this one source. It drops to 0.3 alpha during a sync, but it
                    // stays clickable: a click then shows a tooltip instead of opening the
                    // interval picker.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .alpha(if (state.isSyncInProgress) 0.3f else 1.0f)
                            .clickable {
                                if (state.isSyncInProgress) {
                                    // While syncing, show a tooltip at the item's position on screen
                                    val coordinates = layoutCoordinates
                                    // layoutCoordinates stays null until the header has been laid
                                    // out once, and a click before then shows nothing.
                                    if (coordinates != null) {
                                        val location = IntArray(2)
                                        view.getLocationOnScreen(location)
                                        val inWindow = IntArray(2)
                                        view.getLocationInWindow(inWindow)
                                        val positionInWindow = coordinates.positionInWindow()
                                        // Screen offset of the window plus the header's window
                                        // position, truncated by toInt. Example: window at (0, 48)
                                        // and header at (32.6, 200.9) gives (32, 248).
                                        val x = (location[0] - inWindow[0] + positionInWindow.x).toInt()
                                        val y = (location[1] - inWindow[1] + positionInWindow.y).toInt()
                                        MLog.i(TAG, "Coordinates :: X $x AND Y $y")
                                        // The computed point is the header's top-left corner on
                                        // screen, so the tooltip is anchored there.
                                        SatelliteHelper.showTooltip(context, view, context.getString(2131953219), x, y)
                                    }
                                } else {
                                    // This only sets a flag; SyncIntervalDialog appears on the
                                    // next recomposition, once state.isIntervalPickerShown()
                                    // returns true.
                                    viewModel.setIntervalPickerShown(true)
                                }
                            }
                            .padding(
                                start = dimensionResource(2131165372),
                                end = dimensionResource(2131165395),
                                top = dimensionResource(2131165393)
                            )
                    ) {
                        // onGloballyPositioned stores fresh coordinates after every layout,
                        // including scroll moves, so the tooltip point follows the header's
                        // current position.
                        MText(
                            testTag = stringResource(R.string.import_exchange_contact_header),
                            text = stringResource(R.string.import_exchange_contact_header),
                            color = colorResource(2131099746),
                            style = MTextView.TextStyle.MEDIUM,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start,
                            modifier = Modifier.onGloballyPositioned { coordinates ->
                                layoutCoordinates = coordinates
                            },
                            maxLines = 2,
                            fontSize = 0.5f
                        )
                        // Shows the local selectedInterval rather than a state field, so a pick is
                        // visible before the view model changes state.
                        MText(
                            testTag = stringResource(R.string.import_exchange_contact_header),
                            text = selectedInterval.toString(),
                            color = colorResource(2131099763),
                            style = MTextView.TextStyle.CAPTION,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start,
                            fontSize = 0.25f
                        )
                        // The description comes from a plain view-model call evaluated on each
                        // recomposition of this block, not from state.
                        MText(
                            testTag = stringResource(R.string.import_exchange_contact_header),
                            text = viewModel.getSyncDescription(),
                            color = colorResource(2131099763),
                            style = MTextView.TextStyle.CAPTION,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start,
                            fontSize = 0.25f
                        )
                    }
                }
                Column(
                    modifier = Modifier.padding(
                        top = dimensionResource(2131165372),
                        start = dimensionResource(2131165372),
                        end = dimensionResource(2131165372)
                    )
                ) {
                    Divider(dimensionResource(2131165388), colorResource(2131099833))
                }
                Spacer(Modifier.width(dimensionResource(2131165372)))
                // The sort options, display-mode options and their dividers are composed only when
                // state.source is not the literal "Unknown".
                if (state.source != "Unknown") {
                    Column {
                        SortByRadioComponent(state) { sortBy ->
                            viewModel.setSortByState(sortBy)
                            viewModel.setSortBy(sortBy)
                        }
                    }
                }
                if (state.source != "Unknown") {
                    Column(
                        modifier = Modifier.padding(
                            top = dimensionResource(2131165372),
                            start = dimensionResource(2131165372),
                            end = dimensionResource(2131165372)
                        )
                    ) {
                        Divider(dimensionResource(2131165388), colorResource(2131099833))
                    }
                }
                Spacer(Modifier.width(dimensionResource(2131165372)))
                if (state.source != "Unknown") {
                    Column {
                        DisplayModeRadioComponent(state) { displayMode ->
                            viewModel.setDisplayMode(displayMode)
                            viewModel.contactSettingHelper.setSecondaryDisplayOrder(displayMode)
                        }
                    }
                }
                if (state.source != "Unknown") {
                    Column(
                        modifier = Modifier.padding(
                            top = dimensionResource(2131165372),
                            start = dimensionResource(2131165372),
                            end = dimensionResource(2131165372)
                        )
                    ) {
                        Divider(dimensionResource(2131165388), colorResource(2131099833))
                    }
                }
            }

            // The confirmation text is chosen by getConfirmMessage from the selected source and
            // the current contact source, and is looked up as a string resource.
            if (state.isContactSourceChangeDialogShown()) {
                MLog.i(TAG, "state.showContactSourceChangeDialog :: ${state.isContactSourceChangeDialogShown()}")
                val messageRes = viewModel.getConfirmMessage(viewModel.getSelectedSource(), viewModel.getContactSource())
                // The first action only clears loading, so cancelling leaves both the selected and
                // the current source unchanged.
                ShowAlertDialog(
                    stringResource(R.string.switch_contact_source_title),
                    stringResource(2131953088),
                    stringResource(2131951900),
                    stringResource(messageRes),
                    { viewModel.setLoading(false) },
                    {
                        // For the one source whose interval row is shown above, neither call is
                        // made here. Every other source is selected and stored at once. In all
                        // cases the selected source is then set to the contact source and loading
                        // is cleared.
                        if (viewModel.getContactSource() != "Exchange") {
                            viewModel.selectContactSource(viewModel.getContactSource())
                            viewModel.setContactSource(viewModel.getContactSource())
                        }
                        viewModel.setSelectedContactSource(viewModel.getContactSource())
                        viewModel.setLoading(false)
                    }
                )
            }

            // Either button turns the switch flag off. Confirming also sets a status message and
            // calls saveIdentity before doing so.
            if (state.isExchangeDialogShown()) {
                MLog.i(TAG, "state.showExhchangeDialog :: ${state.isExchangeDialogShown()}")
                ShowAlertDialog(
                    stringResource(R.string.sync_your_exchange_title),
                    stringResource(2131952177),
                    stringResource(2131951900),
                    stringResource(R.string.sync_your_exchange_msg),
                    { viewModel.setExchangeSwitch(false) },
                    {
                        viewModel.setStatusMessage(context.getString(2131952214))
                        viewModel.saveIdentity()
                        viewModel.setExchangeSwitch(false)
                    }
                )
            }

            // Launched once the composition that shows the flag is applied, and the flag is cleared then, so
            // sign-in opens once. The result comes back through resultLauncher.
            if (state.isStartExchangeIntent()) {
                MLog.i(TAG, "state.startExchangeIntent :: ${state.isStartExchangeIntent()}")
                // The third argument is read at launch time, so it reports whether PhoneLabels
                // sees a sync at the moment sign-in starts; the info-dialog flag is cleared right
                // after launchSignIn returns.
                LaunchedEffect(Unit) {
                    FlavorUtils().launchSignIn(
                        resultLauncher,
                        true,
                        com.sydera.myids.contacts.utils.PhoneLabels.isSyncEnabled()
                    )
                    viewModel.setInfoDialog(false)
                }
            }

            // The callback receives the chosen index and label; the index becomes the preselection
            // the next time the picker opens, because previousSelectedIndex is passed back in.
            if (state.isIntervalPickerShown()) {
                SyncIntervalDialog(
                    { id, interval ->
                        viewModel.setInterval(interval)
                        previousSelectedIndex = id
                        selectedInterval = interval
                        // Only the first entry of R.array.intervalList skips the permission check.
                        // Example: picking that first entry saves at once, while any other entry
                        // is saved only if checkExactAlarmPermission passes.
                        if (context.resources.getStringArray(R.array.intervalList)[0] != interval) {
                            if (AlarmManagerUtil.checkExactAlarmPermission(
                                    context,
                                    "ContactSettingsScreen, updateInterval"
                                )) {
                                viewModel.saveSelectedContact(interval)
                            } else {
                                // Here the interval has already gone to setInterval and to both
                                // local values, but saveSelectedContact is not called; the
                                // exact-alarm dialog below takes over.
                                viewModel.setExactAlarmDialogShown(true)
                            }
                        } else {
                            viewModel.saveSelectedContact(interval)
                        }
                        // The picker closes after every selection, whichever save path ran.
                        viewModel.setIntervalPickerShown(false)
                        MLog.i(TAG, "Selected index: $id, interval: $interval")
                    },
                    previousSelectedIndex,
                    { viewModel.setIntervalPickerShown(false) }
                )
            }

            // The message formats exact_alarm_information_text with the never string. The cancel
            // action only hides the dialog, and nothing is saved.
            if (state.isExactAlarmDialogShown()) {
                ShowAlertDialog(
                    stringResource(R.string.contact_sync_frequency),
                    stringResource(2131953244),
                    stringResource(2131951900),
                    String.format(
                        stringResource(R.string.exact_alarm_information_text),
                        stringResource(R.string.never)
                    ),
                    { viewModel.setExactAlarmDialogShown(false) },
                    {
                        // Navigate to settings if user taps OK
                        val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the
                        // composition's context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                        // startActivity returns no result, so the request is only recorded in the
                        // view model, and the dialog is hidden after the settings screen is
                        // opened.
                        viewModel.setExactAlarmRequested(true)
                        viewModel.setExactAlarmDialogShown(false)
                    }
                )
            }
        }
    }
}
