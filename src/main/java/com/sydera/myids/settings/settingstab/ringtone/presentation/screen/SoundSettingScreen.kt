/*
 * Builds the sound and vibration settings page as one scrollable column. The ringtone section has
 * three rows showing the current call, SMS and voicemail ringtone names, each of which navigates
 * by route string to its picker screen when tapped. After a divider, the vibration section holds
 * three toggles. Subtitles are read from the view model's ringtoneSettingsState.value while the
 * column composes. The toggles receive the same view model plus a RingtoneScreenType, which is the
 * only argument that tells them apart here.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.sydera.myids.R
import com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel.SoundViewModel
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView

/**
 * When no view model is passed, hiltViewModel supplies one from the current ViewModelStoreOwner,
 * so callers normally pass only the NavController.
 */
@Composable
@Suppress("LongMethod")
fun SoundsAndVibrationScreen(
    modifier: Modifier = Modifier,
    viewModel: SoundViewModel = hiltViewModel(),
    navController: NavController
) {

    // Horizontal padding is applied before verticalScroll, so the side margins stay fixed while
    // the content scrolls between them.
    Column(
        modifier = modifier
            .padding(
                start = dimensionResource(R.dimen.xxl),
                end = dimensionResource(R.dimen.xxl),
            )
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MText(
            text = stringResource(R.string.txtDefaultNotificationRingtone),
            style = MTextView.TextStyle.MEDIUM,
            color = colorResource(R.color.secondary),
            modifier = Modifier
                .padding(vertical = dimensionResource(R.dimen.xxxs))
                .fillMaxWidth()
        )

        // The route strings must match destinations registered in the navigation graph.
        // NavController.navigate throws IllegalArgumentException when no destination matches a
        // route.
        SettingItem(
            title = stringResource(R.string.txtCallRingtone),
            subtitle = viewModel.ringtoneSettingsState.value.callRingtoneName,
            onClick = {
                // Navigate to call_ringtone_screen
                navController.navigate("ENUM_CALL_RINGTONE_SCREEN")
            }
        )

        SettingItem(
            title = stringResource(R.string.txtSMSRingtone),
            subtitle = viewModel.ringtoneSettingsState.value.smsRingtoneName,
            onClick = {
                // Navigate to sms_ringtone_screen
                navController.navigate("ENUM_SMS_RINGTONE_SCREEN")
            }
        )


        SettingItem(
            title = stringResource(R.string.txtVoicemailRingtone),
            subtitle = viewModel.ringtoneSettingsState.value.voicemailRingtoneName,
            onClick = {
                // Navigate to voicemail_ringtone_screen
                navController.navigate("ENUM_VOICEMAIL_RINGTONE_SCREEN")
            }
        )

        // The divider separates the ringtone rows above from the vibration toggles below.
        HorizontalDivider(
            modifier = Modifier
                .padding(vertical = dimensionResource(R.dimen.xsm))
        )

        MText(
            text = stringResource(R.string.txtTitleVibration),
            style = MTextView.TextStyle.MEDIUM,
            color = colorResource(R.color.secondary),
            modifier = Modifier
                .padding(vertical = dimensionResource(R.dimen.xxxs))
                .fillMaxWidth()
        )
        // Call, SMS and voicemail vibration each get their own toggle. All three share one view
        // model instance and differ only in the type value passed.
        ToggleItem(
            title = stringResource(R.string.txtDefaultCallVibrate),
            viewModel = viewModel,
            type = RingtoneScreenType.ENUM_CALL_VIBRATE
        )
        ToggleItem(
            title = stringResource(R.string.txtDefaultSMSVibrate),
            viewModel = viewModel,
            type = RingtoneScreenType.ENUM_SMS_VIBRATE
        )
        ToggleItem(
            title = stringResource(R.string.txtDefaultVMVibrate),
            viewModel = viewModel,
            type = RingtoneScreenType.ENUM_VOICEMAIL_VIBRATE
        )
    }

}
