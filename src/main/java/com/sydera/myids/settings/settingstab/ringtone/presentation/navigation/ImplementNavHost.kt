/*
 * Sets up a Compose navigation graph that starts at the sounds and vibration screen and has three
 * ringtone pickers, for calls, SMS and voicemail. All four destinations share the one
 * SoundViewModel passed in. Routes are plain strings, so any navigation to them must use these
 * exact names. The host fills the screen itself and passes the caller's modifier down to each
 * screen.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.navigation

import analytics.AnalyticsManager
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.sydera.myids.settings.settingstab.ringtone.presentation.screen.RingtoneScreenType
import com.sydera.myids.settings.settingstab.ringtone.presentation.screen.RingtoneSelectScreen
import com.sydera.myids.settings.settingstab.ringtone.presentation.screen.SoundsAndVibrationScreen
import com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel.SoundViewModel
import com.sydera.myids.util.AnalyticsEventNames

@Composable
fun ImplementNavHost(
    navController: NavHostController,
    modifier: Modifier,
    viewModel: SoundViewModel
) {
    NavHost(
        navController = navController,
        startDestination = "ENUM_SOUND_VIBRATION_SCREEN",
        modifier = Modifier.fillMaxSize()
    ) {

        composable(
            route = "ENUM_SOUND_VIBRATION_SCREEN"
        ) {

            // The start screen gets the navController so it can open the picker routes. Because
            // stopRingtone is called in the composable body, playback stops on every recomposition
            // of this destination, including on return from a picker.
            SoundsAndVibrationScreen(
                modifier = modifier,
                viewModel = viewModel,
                navController = navController
            )

            // Track event
            LaunchedEffect(Unit) {
                // Keyed on Unit, so the event is sent once each time this destination enters
                // composition, not on every recomposition.
                AnalyticsManager.trackEvent(AnalyticsEventNames.settingsSoundsVibrationScreen)
            }

            // Stop ringtone
            viewModel.stopRingtone()
        }

        composable(
            route = "ENUM_CALL_RINGTONE_SCREEN"
        ) {

            // The picker routes differ only in the RingtoneScreenType they pass, and each route
            // string equals the name of that enum constant.
            RingtoneSelectScreen(
                modifier = modifier,
                type = RingtoneScreenType.ENUM_CALL_RINGTONE_SCREEN,
                viewModel = viewModel
            )
        }

        composable(
            route = "ENUM_SMS_RINGTONE_SCREEN"
        ) {

            RingtoneSelectScreen(
                modifier = modifier,
                type = RingtoneScreenType.ENUM_SMS_RINGTONE_SCREEN,
                viewModel = viewModel
            )
        }

        composable(
            route = "ENUM_VOICEMAIL_RINGTONE_SCREEN"
        ) {

            RingtoneSelectScreen(
                modifier = modifier,
                type = RingtoneScreenType.ENUM_VOICEMAIL_RINGTONE_SCREEN,
                viewModel = viewModel
            )
        }
    }
}
