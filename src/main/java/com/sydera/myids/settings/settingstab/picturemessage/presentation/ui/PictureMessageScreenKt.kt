/*
 * Renders the settings page where the user picks when picture messages download automatically.
 * PictureMessageScreen gets the view model from Hilt and collects its autoDownloadOptions as
 * Compose state. It hands that list to AutoDownloadScreen, which draws one CheckBoxRow per option.
 * Tapping a row sends that option's setting up through onAutoDownloadOptionSelected to
 * viewModel.onAutoDownloadSettingSelected. No composable here keeps its own selection, so the
 * check mark moves only when the view model emits a new list with different isSelected flags.
 */
package com.sydera.myids.settings.settingstab.picturemessage.presentation.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.hilt.navigation.compose.hiltViewModel
import com.sydera.myids.R
import com.sydera.myids.composeUIComponent.ToolbarComponent
import com.sydera.myids.settings.settingstab.help.presentation.components.ThemeColors
import com.sydera.myids.settings.settingstab.help.presentation.components.getThemeColors
import com.sydera.myids.settings.settingstab.picturemessage.presentation.viewmodel.PictureMessageViewModel
import com.sydera.myids.settings.settingstab.picturemessage.presentation.viewmodel.PictureMessageViewModel.AutoDownloadSetting
import com.sydera.myids.settings.settingstab.picturemessage.presentation.viewmodel.PictureMessageViewModel.AutoDownloadSetting.AutoDownloadNever
import com.sydera.myids.settings.settingstab.picturemessage.presentation.viewmodel.PictureMessageViewModel.AutoDownloadSetting.AutoDownloadWifiOnly
import com.sydera.myids.settings.settingstab.picturemessage.presentation.viewmodel.PictureMessageViewModel.AutoDownloadSetting.AutoDownloadWifiPlusCellular
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView

private const val TAG = "PictureMessageScreen"

/**
 * Lists the auto-download options; the selected one shows a check icon.
 */
@Composable
fun AutoDownloadScreen(
    modifier: Modifier = Modifier,
    options :List<PictureMessageViewModel.AutoDownloadOption>,
    colors :ThemeColors,
    onAutoDownloadOptionSelected: (AutoDownloadSetting) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(R.dimen.content_margin)),
        verticalArrangement = Arrangement.Top
    ) {

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.content_top_spacing)))
        // The description sits above the option list and gets extra start padding beyond the
        // column's content_margin.
        MText(
            text = stringResource(id = R.string.txt_picture_messages_descriptions),
            color = colorResource(R.color.text_primary),
            modifier = Modifier.padding(start =  dimensionResource(R.dimen.text_body_horizontal_margin))
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_xl)))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top
        ) {
            // Options
            options.forEach { option ->
                val (textId, tag) = when (option.setting) {
                    is AutoDownloadNever -> R.string.auto_download_never_message to "Never"
                    is AutoDownloadWifiOnly -> R.string.auto_download_wifi_only_message to "WifiOnly"
                    is AutoDownloadWifiPlusCellular -> R.string.auto_download_wifi_cellular_message to "WifiPlusCellular"
                }
                // The when above has no else branch, so it compiles only because its three checks
                // cover every AutoDownloadSetting subtype; adding a subtype means adding its
                // string and tag there. Each row's onChecked lambda captures that row's own
                // option.setting, so a tap on the second row reports the second option's setting.
                CheckBoxRow(
                    textId,
                    option.isSelected,
                    colors,
                    onChecked = { onAutoDownloadOptionSelected(option.setting) },
                    tag = tag
                )
            }
            // The divider is drawn once, below the last option, not between rows.
            HorizontalDivider(
                Modifier.padding(
                    horizontal = dimensionResource(R.dimen.spacing_m),
                ),
                dimensionResource(R.dimen.divider_height),
                colorResource(R.color.divider_full_width)
            )
        }
    }
}
/**
 * The opt-in is required because testTagsAsResourceId, set inside the row's semantics block, is an
 * experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CheckBoxRow(
    @StringRes textId: Int,
    isChecked: Boolean,
    colors: ThemeColors,
    onChecked: () -> Unit,
    tag: String
) {
    val imageRes =
        if (isChecked) painterResource(id = R.drawable.ic_checkbox) else painterResource(id = R.drawable.ic_pending_status)

    // clickable comes before padding in the modifier chain, so the whole padded row is the touch
    // target, and the semantics tag covers the same area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onChecked() }
            .semantics {
                // Exposes the tag as a view resource id, so UI tests outside Compose can find rows
                // by "Never", "WifiOnly" or "WifiPlusCellular".
                testTagsAsResourceId = true
                testTag = tag
            }
            .padding(  start = dimensionResource(R.dimen.spacing_m),
                        top =  dimensionResource(R.dimen.spacing_m),
                        end = dimensionResource(R.dimen.spacing_l),
                        bottom = dimensionResource(R.dimen.content_margin)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) lets the text take all width left over after the icon, which keeps the icon
        // at the row's end. The text repeats the row's own padding values, so it is inset twice
        // from the row edge.
        MText(
            text = stringResource(textId),
            style =  MTextView.TextStyle.BODY2,
            color = colors.titleText,
            modifier = Modifier.weight(1f).padding(  start = dimensionResource(R.dimen.spacing_m),
                top =  dimensionResource(R.dimen.spacing_m),
                end = dimensionResource(R.dimen.spacing_l),
                bottom = dimensionResource(R.dimen.content_margin)),
        )

        // An unchecked row draws no icon at all, so its text spans the full row width.
        if (isChecked) {
            Icon(
                painter = imageRes,
                contentDescription = "checkIcon",
                tint = Color.Unspecified
            )
        }
    }
}


/**
 * Entry point for this settings page; onBackPressed is called when the toolbar's navigation button
 * is clicked.
 */
@Composable
fun PictureMessageScreen(
    viewModel: PictureMessageViewModel = hiltViewModel(),
    onBackPressed: () -> Unit
) {
    // These colors are read once per composition, used for the column background and passed down
    // for the row title text.
    val themeColors = getThemeColors()
    Scaffold(
        topBar = {
            ToolbarComponent(
                title = stringResource(id = R.string.auto_download_settings_title),
                onNavigationClick = { onBackPressed() }
            )
        },
        containerColor = colorResource(id = R.color.background),
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(themeColors.background)
                    .padding(paddingValues),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // collectAsState() with no initial value works only on a StateFlow, so the first
                // frame shows the flow's current list, and each new emission recomposes the rows.
                val autoDownloadOptions by viewModel.autoDownloadOptions.collectAsState()
                // The selected setting is only forwarded; the view model decides the new selection
                // and reports it back through autoDownloadOptions.
                AutoDownloadScreen(
                    options = autoDownloadOptions,
                    colors = themeColors,
                    onAutoDownloadOptionSelected = {
                        viewModel.onAutoDownloadSettingSelected(it)
                    }
                )
            }
        }
    )
}
