/*
 * Shows the call-handling settings screen by getting a CallHandlingNewViewModel from Hilt, reading
 * its uiState and drawing CallHandlingUI with the ViewModel, that state and the current context,
 * keyboard, focus and scroll objects. The UI is drawn the same way in every loading state. An
 * Error state also shows a long toast with its message. The keyboard controller and focus manager
 * are passed down so the inner UI can hide the keyboard and clear focus itself.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.sydera.myids.R
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.LoadingStateCallHandling
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallHandlingNewViewModel
import com.sydera.myids.util.showLongToast

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CallHandlingScreen(navController: NavHostController) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current


    // hiltViewModel scopes the ViewModel to the current navigation back stack entry, so it
    // survives recomposition and configuration changes while this destination stays on the stack.
    val callHandlingViewModel = hiltViewModel<CallHandlingNewViewModel>()
    val state = callHandlingViewModel.uiState


    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    val backgroundColor = colorResource(id = R.color.white)



    // All three branches render the same CallHandlingUI, so the form stays visible while loading
    // or after an error. The loading state only decides whether a toast is shown.
    when (state.loadingStateCallHandling) {
        LoadingStateCallHandling.Success -> {
            CallHandlingUI(
                backgroundColor,
                scrollState,
                state,
                callHandlingViewModel,
                context,
                keyboardController,
                focusManager
            )
        }

        LoadingStateCallHandling.Loading -> {
            CallHandlingUI(
                backgroundColor,
                scrollState,
                state,
                callHandlingViewModel,
                context,
                keyboardController,
                focusManager
            )
        }

        is LoadingStateCallHandling.Error -> {
            // The branch has already matched Error, so this explicit cast cannot fail here.
            val errorMsg = (state.loadingStateCallHandling as LoadingStateCallHandling.Error).errorMessage
            // Keyed on the error value, the toast shows once when this Error enters composition.
            // It shows again only when a different (not equal) error replaces it, not on every
            // recomposition.
            LaunchedEffect(state.loadingStateCallHandling) {
                context.showLongToast(errorMsg)
            }

            CallHandlingUI(
                backgroundColor,
                scrollState,
                state,
                callHandlingViewModel,
                context,
                keyboardController,
                focusManager
            )
        }
    }


}
