/*
 * Shows a diagnostics screen that, on entry, sets up diagnostics logging and then drives a
 * three-step connectivity test through RunDiagnosticsViewModel, with one row per step.
 * DiagnoseScreen collects the view model's flows into Compose state and starts the data-channel
 * fetch once when connected. When the view model reports a non-null port result, it runs the
 * remaining test calls in a fixed order, recording step ids 1 to 3. Each row reads the shared
 * connectivity MutableState and the step indicator list to pick a spinner, an icon or nothing. The
 * buttons send Email and Test Again events through onDiagnosticEvent, which checks connectivity
 * again before reaching the view model.
 */
package com.sydera.myids.settings.settingstab.help.presentation.ui.screens

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.settings.settingstab.help.presentation.components.ThemeColors
import com.sydera.myids.settings.settingstab.help.presentation.components.getThemeColors
import com.sydera.myids.settings.settingstab.help.rundiagnostics.presentation.viewmodel.RunDiagnosticsViewModel
import com.sydera.myids.util.ComposeTestTags.withSemanticsTag
import com.sydera.myids.util.FlavorUtils
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView
import com.sydera.myids.util.ContactsSyncCallbacks
import diagnostics.Diagnostic

/**
 * Entry point for the screen: logging setup runs first as an effect, then all drawing is done by
 * DiagnoseScreen.
 */
@Composable
fun RunDiagnosticsScreen() {
    // Keyed on Unit, so this runs once each time the screen enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        MLog.d(TAG, "RunDiagnosticsScreen loaded")
        // If getInstance() yields null, the path chain is null, or MLog.logFileHelper is null, no
        // log setup happens and the screen still renders.
        FlavorUtils.getInstance()?.getFilesDirPath()?.let {
            MLog.logFileHelper?.initRunDiagnosticsLogs(it)
        }
    }
    DiagnoseScreen()
}

@Composable
fun DiagnoseScreen() {
    val viewModel: RunDiagnosticsViewModel = hiltViewModel()
    val context = LocalContext.current
    val themeColors = getThemeColors()
    // Holds the result of NetworkChangeCallback.isConnected, taken once by remember. It changes
    // only when the Test Again handler writes a fresh value. Every row, the running text and the
    // buttons read it, so any other connectivity change goes unseen until then.
    var isWiFiEnabledState = remember { mutableStateOf(NetworkChangeCallback.isConnected(context)) }

    val result by viewModel.uiState.collectAsState()
    val incomingCallsSubtitle by viewModel.statusLabel.collectAsStateWithLifecycle()
    val incomingCallsText by viewModel.detailLabel.collectAsStateWithLifecycle()
    val portOpenState by viewModel.stepIndicators.collectAsState()
    // loadingState and isPortCheckDone both read viewModel.isPushTestDone: this one decides
    // whether the buttons show, and the other stops the test sequence from running a second time.
    val loadingState by viewModel.isPushTestDone.collectAsState()
    // Holds the step ids added by addSelectedItem below. Each row treats its own id (1, 2 or 3)
    // being present as isPending, which draws its title at full opacity.
    val failedTestIds by viewModel.selectedItems.collectAsState()
    val voiceState by viewModel.isChannelRequested.collectAsState()
    val isRunning by viewModel.isDataChannelCompleted.collectAsStateWithLifecycle()
    val isPortOpen by viewModel.allPortsOpened.collectAsStateWithLifecycle()
    val isPortCheckDone by viewModel.isPushTestDone.collectAsStateWithLifecycle()
    val pendingState by viewModel.showTestingState.collectAsState()

    // If isDataChannelCompleted is already true, no fetch and no alert happen. Otherwise it
    // fetches when the remembered state says connected, and shows the internet alert when it says
    // offline.
    LaunchedEffect(Unit) {
        if (!isRunning) {
            if (isWiFiEnabledState.value){
                viewModel.getDataChannelAPI()
                MLog.d(TAG, "Internet connected. Fetching run diagnostic data.")
            } else {
                ContactsSyncCallbacks.showInternetAlertDialog(context)
                MLog.d(TAG, "No internet connection.")
            }
        }
    }

    // Runs the test sequence once the port state is known and not yet handled.
    LaunchedEffect(isPortOpen) {
        // The effect restarts whenever allPortsOpened changes. A null value, or isPushTestDone
        // already true, ends it before any view model call.
        if (isPortOpen == null || isPortCheckDone) return@LaunchedEffect
        isPortOpen?.let { portOpen ->
            viewModel.apply {
                MLog.d(TAG, "Processing isPortOpen key: $portOpen")
                // True whenever NetworkChangeCallback reports no mobile connection; this is what
                // checkInboundCalls receives.
                val isWifiEnable = !NetworkChangeCallback.isMobileConnected(context)
                // These calls run in this order inside one coroutine. Id 1 is recorded before the
                // port result is applied, id 2 after the inbound-call and push tests, and id 3
                // only after the status fetch and selectStep(-1). The rows therefore reach full
                // opacity one at a time.
                addSelectedItem(1)
                updateConnectionState(portOpen)
                selectStepAndDelay(1)
                checkInboundCalls(isWifiEnable)
                pushNotificationApiTest()
                selectStepAndDelay(2)
                addSelectedItem(2)
                getIncomingCallAndPushNotificationStatus()
                selectStep(-1)
                addSelectedItem(3)
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(themeColors.background)
            .padding(horizontal = dimensionResource(R.dimen.margin_15)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_15)))
        // The running text shows while a channel is requested or testing is in progress, but only
        // when the remembered state says connected.
        RunningText(
            isVoiceEnabled = voiceState,
            isWifiEnabled = isWiFiEnabledState.value,
            isInternetConnected = pendingState
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_10)))
        // Connected with stepIndicators [true, false, false], this row gets isFailed true and
        // shows the spinner. With [false, false, false] it gets isConnected true and shows
        // ic_confirmation if result.isConnected, else ic_cancel. stepIndicators needs at least
        // three entries, because the rows read indices 0 to 2.
        DiagnosticItem(
            text = stringResource(R.string.wifi),
            iconRes = if (isWiFiEnabledState.value && result.isConnected) R.drawable.ic_confirmation else R.drawable.ic_cancel,
            isConnected = !portOpenState[0] || !isWiFiEnabledState.value,
            isFailed = isWiFiEnabledState.value && portOpenState[0],
            isPending = failedTestIds.contains(1),
            themeColors, isWiFiEnabledState.value
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_3)))
        // The second clause hides this row's icon while step 0 is active. Connected with [true,
        // false, false], isConnected is true && false = false and isFailed is false, so nothing is
        // drawn. isFailed reads index 1 alone, so the spinner can show even when offline.
        DiagnosticItem(
            text = stringResource(R.string.cellular),
            iconRes = if (isWiFiEnabledState.value && result.isInboundCallReceived) R.drawable.ic_confirmation else R.drawable.ic_cancel,
            isConnected = (!portOpenState[1] || !isWiFiEnabledState.value) && (
                    !isWiFiEnabledState.value || !portOpenState[0]),
            isFailed = portOpenState[1],
            isPending = failedTestIds.contains(2),
            themeColors, isWiFiEnabledState.value
        )
        // Both labels are drawn only when non-empty and sit between the cellular and voice rows.
        if (incomingCallsSubtitle.isNotEmpty()) {
            MText(
            text = incomingCallsSubtitle,
            style = MTextView.TextStyle.CAPTION,
            color = colorResource(id = R.color.IndigoNewText),
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.margin_5)),
            testTag = "incomingCallsSubtitleText"
            )
        }
        if (incomingCallsText.isNotEmpty()) {
            MText(
                text = incomingCallsText,
                style = MTextView.TextStyle.CAPTION,
                color = colorResource(id = R.color.IndigoNewText),
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_5)),
                testTag = "incomingCallsText"
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_3)))
        // The icon shows only once indices 0 and 1 are both false. Offline, isConnected is true
        // for all three rows, so each shows ic_cancel unless its own indicator turns on the
        // spinner.
        DiagnosticItem(
            text = stringResource(R.string.voice),
            iconRes = if (isWiFiEnabledState.value && result.isPushNotificationReceived) R.drawable.ic_confirmation else R.drawable.ic_cancel,
            isConnected = (!portOpenState[2] || !isWiFiEnabledState.value) && (
                    !isWiFiEnabledState.value || !portOpenState[0] && !portOpenState[1]),
            isFailed = portOpenState[2],
            isPending = failedTestIds.contains(3),
            themeColors, isWiFiEnabledState.value
        )
        SeparatorLine()
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8)))
        // Buttons appear only when showTestingState is false and either the push test has finished
        // or the remembered state says offline. This keeps Test Again reachable when the first
        // check found no connection.
        if (!pendingState && (loadingState || !isWiFiEnabledState.value)) {
            // The MutableState itself is passed so the handler can write a fresh connectivity
            // value back into the screen.
            DiagnosticButtons(themeColors, { onDiagnosticEvent(context, viewModel, isWiFiEnabledState, it) }, isWiFiEnabledState.value)
        }
    }
}

/**
 * Email opens the log file dialog without touching the view model. Test Again reaches
 * viewModel.handleEvent only when a fresh connectivity check succeeds.
 */
private fun onDiagnosticEvent(
    context: Context,
    viewModel: RunDiagnosticsViewModel,
    isWiFiEnabledState: MutableState<Boolean>,
    event: Diagnostic
) {
    when (event) {
        is Diagnostic.EmailDiagnostics -> {
            MLog.d(TAG, "emailDiagnostics event clicked")
            ContactsSyncCallbacks.showLogsFileUriDialog(context)
        }

        is Diagnostic.TestAgain -> {
            // Writing the fresh value back recomposes the rows, running text and buttons before
            // the view model is asked to restart.
            isWiFiEnabledState.value = NetworkChangeCallback.isConnected(context)
            MLog.d(TAG, "TestAgain event clicked")
            if (!isWiFiEnabledState.value) {
                MLog.d(TAG, "No internet connection.")
                ContactsSyncCallbacks.showInternetAlertDialog(context)
            } else {
                viewModel.handleEvent(event)
                MLog.d(TAG, "test again started again ")
            }
        }
    }
}

/**
 * Draws nothing unless connected and either a channel is requested or testing is shown.
 */
@Composable
fun RunningText(isVoiceEnabled: Boolean, isWifiEnabled: Boolean, isInternetConnected: Boolean) {
    if ((isVoiceEnabled || isInternetConnected) && isWifiEnabled) {
        MText(
            text = stringResource(R.string.checking_running),
            style = MTextView.TextStyle.MEDIUM,
            color = colorResource(R.color.colorGrey),
            testTag = "runningText"
        )
    }
}

/**
 * At the right end, a spinner is drawn when isFailed is true, otherwise the iconRes image when
 * isConnected is true, otherwise nothing, so isFailed wins when both hold. The title is at half
 * opacity while connectivity is on and isPending is false, and the title text also serves as its
 * test tag.
 */
@Composable
fun DiagnosticItem(
    text: String,
    @DrawableRes iconRes: Int,
    isConnected: Boolean,
    isFailed: Boolean,
    isPending: Boolean,
    themeColors: ThemeColors,
    isWiFiEnabled: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen.margin_5)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        MText(
            text = text,
            style = MTextView.TextStyle.BODY2,
            color = themeColors.titleText.copy(alpha = if (isWiFiEnabled && !isPending) 0.5f else 1f),
            modifier = Modifier.weight(1f),
            testTag = text
        )
        if (isFailed) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.margin_10))
                    .withSemanticsTag("progressBar"),
                color = colorResource(R.color.colorPrimary),
                strokeWidth = 2.dp
            )
        } else if (isConnected) {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = "icon",
                modifier = Modifier
                    .size(dimensionResource(R.dimen.margin_15))
                    .withSemanticsTag("icon")
            )
        }
    }
}

/**
 * Both buttons share one colour set and one modifier. Each click gate reads connectivity at click
 * time rather than from the screen's remembered state.
 */
@Composable
fun DiagnosticButtons(
    themeColors: ThemeColors,
    onEvent: (Diagnostic) -> Unit,
    isWiFiEnabled: Boolean
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val buttonColors = ButtonDefaults.buttonColors(
            containerColor = colorResource(R.color.colorLightPrimary),
            contentColor = colorResource(R.color.colorPrimaryDark)
        )
        val buttonModifier = Modifier.wrapContentWidth()
            .padding(top = dimensionResource(R.dimen.margin_5))
        // This reading can differ from what the rows show, because the rows use the value
        // remembered on entry or at the last Test Again.
        Button(
            onClick = { onEmailClick(NetworkChangeCallback.isConnected(context), onEvent, context) },
            modifier = buttonModifier
                .withSemanticsTag("emailDiagnosticButton"),
            colors = buttonColors
        ) {
            MText(
                text = stringResource(R.string.email_my_report),
                style = MTextView.TextStyle.MEDIUM_BOLD,
                color = themeColors.titleText,
                maxLines = 1,
                testTag = "emailMyDiagnosticReportText"
            )
        }

        Button(
            onClick = { onTestAgainClick(NetworkChangeCallback.isConnected(context), onEvent, context) },
            modifier = buttonModifier
                .withSemanticsTag("testAgainButton"),
            colors = buttonColors
        ) {
            MText(
                text = stringResource(R.string.test_again),
                style = MTextView.TextStyle.MEDIUM_BOLD,
                color = themeColors.titleText,
                maxLines = 1,
                testTag = "testAgainText"
            )
        }
    }
}

/**
 * isConnected is read fresh when the button is clicked.
 */
private fun onEmailClick(isConnected: Boolean, onEvent: (Diagnostic) -> Unit, context: Context) {
    if (isConnected) {
        onEvent(Diagnostic.EmailDiagnostics)
    } else {
        ContactsSyncCallbacks.showInternetAlertDialog(context)
    }
}

/**
 * Same gate as onEmailClick. For Test Again, onDiagnosticEvent checks connectivity once more and
 * stores that second reading in the screen state.
 */
private fun onTestAgainClick(isConnected: Boolean, onEvent: (Diagnostic) -> Unit, context: Context) {
    if (isConnected) {
        onEvent(Diagnostic.TestAgain)
    } else {
        ContactsSyncCallbacks.showInternetAlertDialog(context)
    }
}

/**
 * Full-width 1dp divider in colorDivider, drawn between the voice row and the buttons.
 */
@Composable
fun SeparatorLine() {
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .padding(top = dimensionResource(R.dimen.margin_3))
            .background(color = colorResource(R.color.colorDivider)),
        thickness = 1.dp
    )
}

/**
 * Log tag shared by every MLog call in this file.
 */
private const val TAG = "RunDiagnostics"
