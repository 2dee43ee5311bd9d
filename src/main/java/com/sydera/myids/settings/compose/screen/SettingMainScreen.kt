/*
 * Maps a settings screen name to the composable that renders it, so one host can show any of
 * several settings pages. Matching is an exact, case-sensitive string comparison. Most branches
 * wrap the caller's back callback in a private helper that may log before invoking it, while
 * CallSettings gets the callback unchanged. A name with no branch only logs and draws nothing.
 */
package com.sydera.myids.settings.compose.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.settings.compose.screen.advanceWifi.AdvanceWifiScreen
import com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components.ContactSettingsScreen
import com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel.ContactSettingsViewModelNew
import com.sydera.myids.settings.settingstab.picturemessage.presentation.ui.PictureMessageScreen
import unnamed.SoundVibrationSettingScreen

private const val TAG = "SettingMainScreen"

@Composable
fun SettingMainScreen(modifier: Modifier = Modifier,screenName:String, onBackPressed: () -> Unit) {
    when (screenName) {

        "MYUSAGE" -> {
            MyUsageScreen(onBackPressed = { onMyUsageBackPressed(onBackPressed) })
        }

        "HelpScreen" -> {
            HelpScreen(onBackPressed = { onHelpBackPressed(onBackPressed, ) })
        }

        "TermsAndConditionsScreen" -> {
            // Same host as the help entry, but the non-empty screenName makes HelpScreen use the
            // termsAndConditions title and passes the name on to its navigation graph.
            HelpScreen(onBackPressed = { onTermsBackPressed(onBackPressed, ) },
                screenName = "TermsAndConditionsScreen")
        }

        "PicturesScreen" -> {
            PictureMessageScreen(onBackPressed = { onPictureMessageBackPressed(onBackPressed) })
        }

        "ContactSettingsScreen" -> {
            // Obtained through Hilt inside this branch, so the view model is only requested when
            // this page is shown; its current state is handed over alongside it.
            val viewModel: ContactSettingsViewModelNew = hiltViewModel()
            val uiState = viewModel.getCurrentUiState()

            ContactSettingsScreen(
                viewModel = viewModel,
                state = uiState,
                onBackPressed = { onContactSettingsBackPressed(onBackPressed) }
            )
        }

        "SoundVibrationSettingScreen" -> {
            SoundVibrationSettingScreen(onBackPressed = { onSoundVibrationBackPressed(onBackPressed) })
        }

        "AdvanceWifi" -> {
            AdvanceWifiScreen(onBackPressed = { onAdvanceWifiBackPressed(onBackPressed) })
        }

        "CallSettings" -> {
            // Receives the caller's callback directly, so pressing back here produces no log line
            // from this file.
            com.sydera.myids.settings.settingstab.callsettings.presentation.components.CallSettingsMainScreen(
                onBackPressed = onBackPressed
            )
        }

        else -> {
            // Composes nothing, so an unrecognised name leaves an empty area, and the log is
            // written again on every recomposition.
            MLog.i(TAG, "this $screenName is not available ")
        }
    }
}


/**
 * Each helper below runs when back is clicked: any log line comes first, then the caller's
 * callback, which decides where navigation goes.
 */
private fun onAdvanceWifiBackPressed(onBackPressed: () -> Unit) {
    MLog.i(TAG, "HelpScreen back button pressed ")
    onBackPressed.invoke()
}


/**
 * Unlike the other helpers, forwards without logging.
 */
private fun onContactSettingsBackPressed(onBackPressed: () -> Unit) {
    onBackPressed.invoke()
}


private fun onTermsBackPressed(onBackPressed: () -> Unit) {
    MLog.i(TAG, "HelpScreen back button pressed ")
    onBackPressed.invoke()
}

private fun onHelpBackPressed(onBackPressed: () -> Unit) {
    MLog.i(TAG, "HelpScreen back button pressed ")
    onBackPressed.invoke()
}

private fun onPictureMessageBackPressed(onBackPressed: () -> Unit) {
    MLog.i(TAG, "PictureMessageScreen back button pressed ")
    onBackPressed.invoke()
}

private fun onSoundVibrationBackPressed(onBackPressed: () -> Unit) {
    MLog.i(TAG, "SoundAndVibration Screen back button pressed ")
    onBackPressed.invoke()
}

private fun onMyUsageBackPressed(onBackPressed: () -> Unit) {
    MLog.i(TAG, "MY USAGE back button pressed ")
    onBackPressed.invoke()
}
