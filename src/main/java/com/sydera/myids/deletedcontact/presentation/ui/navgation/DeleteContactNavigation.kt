/*
 * Shows deleted contacts in a two-screen Compose navigation graph, a list and then a detail view,
 * and both screens share the one view model passed in by the caller. A list item click first
 * stores the chosen contact in that view model and then navigates, so the detail screen gets its
 * selection from shared state rather than from route arguments.
 */
package com.sydera.myids.deletedcontact.presentation.ui.navgation

import analytics.AnalyticsManager
import android.app.Activity
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.sydera.myids.deletedcontact.presentation.ui.screen.DeletedContactListScreen
import com.sydera.myids.deletedcontact.presentation.ui.screen.DeletedContactDetailScreen
import com.sydera.myids.deletedcontact.presentation.viewmodel.DeletedContactViewModel
import com.sydera.myids.deletedcontact.presentation.viewmodel.ScreenEvent
import com.sydera.myids.util.AnalyticsEventNames

private const val TAG = "DeleteContactNavigation"
@Composable
fun DeletedContactNavigation(modifier: Modifier = Modifier,viewModel: DeletedContactViewModel) {
    val navController = rememberNavController()
    // rememberSaveable keeps this flag across activity recreation, so the event is sent only once
    // even if the effect below runs again.
    val restoreClickTracked = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!restoreClickTracked.value) {
            AnalyticsManager.trackEvent(AnalyticsEventNames.instance.contactsRecentRestoreBtnClick)
            restoreClickTracked.value = true
        }
    }

    // The list is the start destination, so back on the list finishes the activity, while back on
    // the detail screen only pops the stack.
    NavHost(
        navController = navController,
        startDestination = "DeletedContactList"
    ) {
        composable("DeletedContactList"){
            // The as? cast gives null when the context is not an Activity, and then the list's
            // back click finishes nothing.
            val activity = LocalContext.current as? Activity
            Log.d(TAG, "DeletedContactNavigation: DeletedContactListScreen ")
            DeletedContactListScreen(
                modifier = modifier
                ,deletedContactViewModel = viewModel
                , onBackClick = {
                    Log.d(TAG, "DeletedContactNavigation: onBackClick to finish DeleteContact activity")
                    activity?.finish()})
            { id,time-> // Select the clicked contact and open its detail screen
                viewModel.onClickEvent(ScreenEvent.ItemClick(
                    contactId = id, deletedTime =time))
                // The detail route has no arguments, so the ItemClick event above must run before
                // this navigate call.
                navController.navigate("DeletedContactDetail")
            }
        }

        composable("DeletedContactDetail"){
            Log.d(TAG, "DeletedContactNavigation : DeletedContactDetailScreen ")
            DeletedContactDetailScreen(
                modifier = modifier
                , deletedContactViewModel = viewModel
                , backClick = {
                    navController.popBackStack()// Navigate back to the list screen
                })}
    }
}
