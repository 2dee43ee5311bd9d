/*
 * Shows the user's usage for the current cycle, with a fixed warning footer under it. On first
 * composition the screen logs, records an analytics event, and then either asks MyUsageViewModel
 * to fetch cycle usage or sets a local flag that opens a no-network dialog. The view model's state
 * flow then decides what appears between two spacers: three usage cards, a toast, one of several
 * alert dialogs, or nothing. A second local flag, written from inside those state branches,
 * controls a loading overlay drawn over the scrolling column. UsageContent builds the three
 * UsageCard rows, and each card takes its colors from usageCardColors.
 */
package com.sydera.myids.settings.compose.screen

import analytics.AnalyticsManager
import app.usage.CycleUsageResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.onboarding.datalayer.DisplayMode
import com.sydera.myids.settings.ShowAlertDialog
import com.sydera.myids.settings.settingstab.appusage.presentation.viewmodel.MyUsageViewModel
import com.sydera.myids.settings.settingstab.help.presentation.components.LoadingIndicator
import com.sydera.myids.settings.settingstab.help.presentation.components.SettingsToolbar
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.showShortToast
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState

/**
 * Log tag shared by every MLog call in this file, including the one in UsageContent.
 */
private const val TAG = "MyUsageScreen"

/**
 * MyUsageScreen represents the UI screen displaying the user's usage statistics.
 *
 * @param viewModel ViewModel responsible for managing UI state and business logic.
 * @param onBackPressed Callback triggered when the back button is pressed.
 */
@Composable
fun MyUsageScreen(viewModel: MyUsageViewModel = hiltViewModel(), onBackPressed: () -> Unit) {
    // Title handed to SettingsToolbar, together with the same back callback the dialogs receive.
    val title = stringResource(R.string.myUsage)
    val context = LocalContext.current
    // Both flags are remembered across recompositions. showNoNetworkDialog is only set to true, in
    // the launch effect. showLoading is rewritten during composition by whichever state branch
    // runs.
    var showNoNetworkDialog by remember { mutableStateOf(false) }
    var showLoading by remember { mutableStateOf(false) }
    // Delegating to collectAsState recomposes the screen on every emission of the view model's
    // state. Because state is a delegated local, the compiler cannot smart-cast it, so the
    // branches below cast it explicitly.
    val state by viewModel.state.collectAsState()

    // Keyed on Unit, so the body runs when the screen enters composition and not again on
    // recomposition. The network check therefore happens once per entry.
    LaunchedEffect(Unit) {
        MLog.d(TAG, "MyUsageScreen load")
        AnalyticsManager.trackEvent(AnalyticsEventNames.settingsMyUsageScreen)
        // With no network the fetch is skipped entirely, so state stays at whatever the view model
        // started with and the dialog is the only feedback.
        if (NetworkChangeCallback.isNetworkAvailable(context)) { viewModel.getCycleUsage() } else { showNoNetworkDialog = true }
    }

    // Both branches use the same primary color resource. Only the rest of the generated scheme
    // differs between dark and light.
    val colorScheme = if (isSystemInDarkTheme()) {
        darkColorScheme(primary = colorResource(R.color.toolbar_color_primary))
    } else {
        lightColorScheme(primary = colorResource(R.color.toolbar_color_primary))
    }

    MaterialTheme(colorScheme = colorScheme) {
        // The top bar holds the toolbar. The content slot holds the scrolling column and, when
        // loading, the indicator.
        Scaffold(
            topBar = {
                SettingsToolbar(title, onBackPressed)
            },
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        Spacer(modifier = Modifier.height(28.dp))

                        // The dialog is composed in the same slot as the state content, so it can
                        // appear together with whatever the state branch renders.
                        if (showNoNetworkDialog) {
                            // Clearing the flag here keeps the loading overlay hidden whenever the
                            // no-network dialog is up.
                            showLoading = false
                            ShowAlertDialog(
                                stringResource(R.string.no_internet_dialog),
                                stringResource(R.string.wifi_data),
                                "",
                                stringResource(R.string.cancel),
                                {},
                                onBackPressed
                            )
                        }
                        // Exactly one branch runs per composition. Each branch except Loading
                        // clears showLoading, so the overlay is tied to the Loading state.
                        when (state) {
                            is MyUsageViewModel.ViewState.Success -> {
                                showLoading = false
                                MLog.i(TAG, "Success  state executed")
                                // This is the view model's wrapped response. Both apiSuccess and
                                // isSuccess must be true before anything is shown. Otherwise the
                                // Success branch renders nothing beyond clearing the loading flag.
                                var responseData: CustomDataModel<CycleUsageResponse> = (state as MyUsageViewModel.ViewState.Success).data
                                if (responseData.apiSuccess && responseData.isSuccess) {
                                        when (responseData.displayType) {
                                            DisplayMode.MESSAGE_TEXT -> {
                                                // Only a value of exactly "0" draws the cards. Any
                                                // other value under MESSAGE_TEXT leaves this slot
                                                // empty.
                                                if (responseData.value == "0") {
                                                    // A missing model reaches the getText helpers as
                                                    // null.
                                                    val cycleUsageData =    responseData.model
                                                        // Each of the three strings comes from a view model
                                                        // helper fed the same model, in the fixed order
                                                        // data, minutes, messages.
                                                        UsageContent(
                                                            viewModel.getDataText(cycleUsageData),
                                                            viewModel.getMinutesText(cycleUsageData),
                                                            viewModel.getMessageText(cycleUsageData))
                                                }
                                            }
                                            DisplayMode.TOAST -> {
                                                // Keying the effect on responseData shows the toast
                                                // once per distinct response instead of on every
                                                // recomposition.
                                                LaunchedEffect(responseData) {
                                                    context.showShortToast(context.getString(R.string.my_usage_no_data))
                                                }
                                            }
                                            DisplayMode.ALERT -> {
                                                // A value of "404" selects the usage_error dialog
                                                // with a notNow option. Every other ALERT value
                                                // falls to the generic no-data dialog with empty
                                                // third and fourth arguments.
                                                if(responseData.value == "404") {
                                                    ShowAlertDialog(
                                                        stringResource(R.string.usage_error),
                                                        stringResource(R.string.ok),
                                                        "",
                                                        stringResource(R.string.notNow),
                                                        {},
                                                        onBackPressed
                                                    )
                                                } else{
                                                    ShowAlertDialog(
                                                        stringResource(R.string.my_usage_no_data),
                                                        stringResource(R.string.ok),
                                                        "",
                                                        "",
                                                        {},
                                                        onBackPressed
                                                    )
                                                }

                                            }
                                            else -> {
                                                // Any display mode other than MESSAGE_TEXT, TOAST or
                                                // ALERT ends up here and shows the same no-data
                                                // dialog as the non-404 alert.
                                                MLog.i(TAG, "empty block is executed for  data responseMessageType")
                                                ShowAlertDialog(
                                                    stringResource(R.string.my_usage_no_data),
                                                    stringResource(R.string.ok),
                                                    "",
                                                    "",
                                                    {},
                                                    onBackPressed
                                                )
                                            }
                                        }
                                    }
                            }
                            is MyUsageViewModel.ViewState.Error -> {
                                showLoading = false
                                MLog.i(TAG, "Error state executed")
                                // Same dialog text as the no-data cases, but the error message
                                // from the state is passed where the other dialogs pass a button
                                // label or an empty string.
                                ShowAlertDialog(
                                        stringResource(R.string.my_usage_no_data),
                                        stringResource(R.string.ok),
                                        "",
                                        (state as MyUsageViewModel.ViewState.Error).message,
                                        {},
                                        onBackPressed
                                    )

                            }
                            // Empty is matched as an object rather than with is. It only clears
                            // the loading flag, so nothing is drawn in the state slot.
                            MyUsageViewModel.ViewState.Empty -> {
                                showLoading = false
                                MLog.i(TAG, "empty block is exected")
                            }
                            is MyUsageViewModel.ViewState.Loading -> {
                                // Display loading indicator
                                showLoading = true

                            }
                        }

                        // Everything from here down to the footer is drawn in every state, below
                        // whatever the state branch produced.
                        Spacer(modifier = Modifier.height(28.dp))

                        Row(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // A fixed square box sized by the dp_32 dimension, centering the
                            // warning image inside it.
                            Box(
                                modifier = Modifier
                                    .width(dimensionResource(R.dimen.dp_32))
                                    .height(dimensionResource(R.dimen.dp_32)),
                                contentAlignment = Alignment.Center
                            ) {
                                Image(painter = painterResource(id = R.drawable.usage_warning),
                                    contentDescription = stringResource(id = R.string.successIcon))
                            }
                            Spacer(modifier = Modifier.width(16.dp))
                            // weight(1f) gives the footer text all the row width left after the
                            // icon box and the 16 dp spacer, so long text wraps instead of pushing
                            // the icon away.
                            Text(
                                text = stringResource(R.string.usage_footer_text),
                                modifier = Modifier.weight(1f),
                                color = colorResource(R.color.usage_footer_text)
                            )
                        }
                    }
                }
                if(showLoading) {
                    // Composed after the scrolling column inside the same content slot, so the
                    // indicator draws over the column rather than replacing it.
                    LoadingIndicator()
                }
            }
        )
    }
}

/**
 * UsageCard represents a card displaying usage information.
 *
 * @param title The main title of the card.
 * @param subtitle The subtitle of the card.
 * @param icon The icon to be displayed in the card.
 * @param contentDescription The content description for accessibility.
 */
@Composable
fun UsageCard(title: String, subtitle: String, @DrawableRes icon: Int, contentDescription: String) {
    // Full-width card inset 16 dp on each side, with a 22 dp corner radius and 4 dp elevation.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(22.dp),
        colors = usageCardColors(),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
    ) {
            // The text column takes the remaining width through weight(1f), so the icon always
            // stays at the row's end whatever the title length.
            Row(
                modifier = Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(8.dp))
                    // The title is the value string passed in by UsageContent and is capped at two
                    // lines.
                    MText(title, MTextView.TextStyle.LARGE_NO_BOLD_USAGE, maxLines = 2)
                    Spacer(modifier = Modifier.height(4.dp))
                    // The subtitle is the label string, such as the data or minutes resource,
                    // colored with the sub_header_text resource.
                    MText(subtitle, MTextView.TextStyle.SMALL, colorResource(id = R.color.sub_header_text)

                    )
                }
                // wrapContentSize keeps the icon at its intrinsic size, and the end padding keeps
                // it 4 dp off the card edge.
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = contentDescription,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(end = 4.dp)
                )
            }

    }
}

/**
 * Composable function for the UI layout of the usage content.
 *
 * @param dataText The text representing data usage.
 * @param minutesText The text representing minute usage.
 * @param messageText The text representing message usage.
 */
@Composable
fun UsageContent(dataText: String, minutesText: String, messageText: String) {
    // This log runs on each composition of UsageContent, not just once per fetch.
    MLog.i(TAG, "UsageContent fun called")
    Column(
        modifier = Modifier.padding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each card pairs a value string from the caller with a fixed label, icon and content
        // description. The cards are separated by 16 dp spacers.
        UsageCard(dataText, stringResource(R.string.data), R.drawable.data, stringResource(R.string.datailcontentDescription))
        Spacer(modifier = Modifier.height(16.dp))
        UsageCard(minutesText, stringResource(R.string.minutes), R.drawable.minutes, stringResource(R.string.minutescontentDescription))
        Spacer(modifier = Modifier.height(16.dp))
        UsageCard(messageText, stringResource(R.string.messages),R.drawable.messageusage, stringResource(R.string.messagescontentDescription))
    }
}
/**
 * The same container color resource is used enabled and disabled, and the content color is left
 * Unspecified in both states.
 */
@Composable
fun usageCardColors() = CardDefaults.cardColors(
    containerColor = colorResource(id = R.color.color_white_2F2F31),
    contentColor = Color.Unspecified,
    disabledContainerColor = colorResource(id = R.color.color_white_2F2F31),
    disabledContentColor = Color.Unspecified,
)
