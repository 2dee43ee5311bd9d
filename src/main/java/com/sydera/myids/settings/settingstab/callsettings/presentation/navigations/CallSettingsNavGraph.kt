/*
 * Sets up the Compose navigation host for call settings, which opens on the call settings route
 * and pads its content by the caller's insets. CallSettingsNavGraph reads the view model's UI
 * state and hands it, with the view model and the controller, to callSettingsScreens. That
 * function then registers the two destinations on the graph builder.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.navigations

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.CallSettingsUIState
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.util.CallRoute
import com.sydera.myids.settings.settingstab.callsettings.presentation.components.CallForwardingScreen
import com.sydera.myids.settings.settingstab.callsettings.presentation.components.CallSettingsScreen
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallSettingsNewViewModel

@Composable
fun CallSettingsNavGraph(
    viewModel: CallSettingsNewViewModel,
    navController: NavHostController,
    paddingValues: PaddingValues
) {
    // The state is read here in the enclosing composable and passed down, so the destinations
    // below do not read it from the view model themselves.
    val uiState = viewModel.uiState
    NavHost(
        navController = navController,
        startDestination = CallRoute.CallSettings.route,
        modifier = Modifier.padding(paddingValues),
    ) {
        // The NavHost builder receiver is passed in explicitly because callSettingsScreens is a
        // plain function and not an extension on NavGraphBuilder.
        callSettingsScreens(
            navGraphBuilder = this,
            viewModel = viewModel,
            uiState = uiState,
            navController = navController,
        )
    }
}

private fun callSettingsScreens(
    navGraphBuilder: NavGraphBuilder,
    viewModel: CallSettingsNewViewModel,
    uiState: CallSettingsUIState,
    navController: NavController
) {
    navGraphBuilder.composable(route = CallRoute.CallSettings.route) {
        CallSettingsScreen(viewModel, uiState, navController)
    }

    // The forwarding screen gets nothing from the view model, the state or the controller.
    navGraphBuilder.composable(route = CallRoute.CallForwarding.route) {
        CallForwardingScreen()
    }
}
