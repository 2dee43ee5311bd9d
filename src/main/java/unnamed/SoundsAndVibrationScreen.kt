/*
 * Builds a Compose screen with a toolbar over a nested navigation host, and one SoundViewModel
 * serves both the toolbar title and the host. The route of the current back stack entry picks the
 * title, falling back to "ENUM_SOUND_VIBRATION_SCREEN" before any entry exists. Back first pops
 * the inner navigation stack and calls onBackPressed only when no earlier entry remains.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.sydera.myids.R
import com.sydera.myids.settings.settingstab.ringtone.presentation.navigation.ImplementNavHost
import com.sydera.myids.settings.settingstab.ringtone.presentation.screen.SoundScreenToolbar
import com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel.SoundViewModel

@Composable
internal fun SoundVibrationSettingScreen(
    viewModel: SoundViewModel = hiltViewModel(),
    onBackPressed: () -> Unit
) {

    val navController = rememberNavController()
    val currentDestination by navController.currentBackStackEntryAsState()

    // Keyed on the back stack entry, so the route is read again only when navigation changes the
    // current entry.
    val screenRoute = remember(currentDestination) {
        currentDestination?.destination?.route ?: "ENUM_SOUND_VIBRATION_SCREEN"
    }

    Scaffold(
        modifier = Modifier,
        topBar = {
            val title = viewModel.getScreenTitle(LocalContext.current, screenRoute)

            val goBack: () -> Unit = remember(navController, onBackPressed) {
                {
                    // A null previous entry means the inner stack holds only its start
                    // destination, so the caller's handler takes over to leave the screen.
                    if (navController.previousBackStackEntry != null) navController.popBackStack()
                    else onBackPressed()
                }
            }

            SoundScreenToolbar(title, goBack)
        },
        containerColor = colorResource(id = R.color.white_background)
    ) { paddingValues ->
        ImplementNavHost(navController = navController,
            modifier = Modifier
                .padding(paddingValues)
                .background(colorResource(id = R.color.white_main_background)),
            viewModel = viewModel)
    }
}
