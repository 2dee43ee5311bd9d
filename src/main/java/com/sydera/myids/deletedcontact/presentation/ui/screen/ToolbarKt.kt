/*
 * Draws the top app bar for the deleted-contact screens, with a back button and a title shown only
 * on the list destination. On the detail destination it adds an overflow menu whose single Restore
 * item checks connectivity first. When online it forwards RestoredClick to the view model. When
 * offline it shows a short snackbar instead.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.sydera.myids.deletedcontact.presentation.ui.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.sydera.myids.addeditcontact.presentation.ui.TitleText
import com.sydera.myids.coreapplication.R
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.deletedcontact.presentation.ui.navgation.DeletedContactDestination
import com.sydera.myids.deletedcontact.presentation.viewmodel.DeletedContactViewModel
import com.sydera.myids.deletedcontact.presentation.viewmodel.ScreenEvent
import kotlinx.coroutines.launch

/**
 * The view model and snackbar host are nullable, so without them the Restore item still closes the
 * menu but sends no event and shows no snackbar.
 */
@Composable
fun Toolbar(
    toolbarState: DeletedContactDestination,
    iconId: Int,
    viewModel: DeletedContactViewModel? = null,
    snackbarHostState: SnackbarHostState? = null,
    onBackClick: () -> Unit = {}
) {

    // The tint follows the system dark setting rather than the app theme, and applies only to the
    // title and back icon, not the overflow icon.
    val implicitDarkMode = isSystemInDarkTheme()
    val color = if (implicitDarkMode) Color.White else Color.Black
    // Any destination other than DeletedContactList gets an empty title.
    val toolbarTitle = if (toolbarState == DeletedContactDestination.DeletedContactList) stringResource(
        com.sydera.myids.coreapplication.R.string.deleted
    ) else ""

    // Menu visibility is remembered across recompositions, opened by the overflow button and
    // closed on dismiss or item click.
    val isExpanded = remember { mutableStateOf(false) }
    // The coroutine scope is needed because showSnackbar suspends until the snackbar leaves.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    TopAppBar(
        title = { TitleText(toolbarTitle, color) },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    painter = painterResource(id = iconId),
                    contentDescription = "Back",
                    modifier = Modifier.layoutId("iconViewAppBar"),
                    tint = color
                )
            }
        },
        actions = {
            if (toolbarState == DeletedContactDestination.DeletedContactDetail) {
                IconButton(
                    onClick = { isExpanded.value = true }, content = moreIconLambda
                )
                DropdownMenu(
                    expanded = isExpanded.value,
                    onDismissRequest = { isExpanded.value = !isExpanded.value },
                    modifier = Modifier.background(MaterialTheme.colorScheme.surface)
                ) {
                    // The menu is closed before the coroutine starts, so it disappears whatever
                    // the network result.
                    DropdownMenuItem(text = contentLambda, onClick = {
                        isExpanded.value = false
                        scope.launch {
                            // Connectivity is checked on each click, not cached, so the decision
                            // reflects the current network.
                            if (NetworkChangeCallback.isConnected(context)) {
                                viewModel?.onClickEvent(ScreenEvent.RestoredClick)
                            } else {
                                snackbarHostState?.showSnackbar(
                                    message = context.getString(R.string.check_your_internet_connection),
                                    withDismissAction = false,
                                    duration = SnackbarDuration.Short
                                )
                            }
                        }

                    })
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = R.color.background)
        )
    )
}

/**
 * The top-level value keeps one shared composable for the overflow button's content.
 */
private val moreIconLambda: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
}

/**
 * The item label is a fixed string, not a string resource.
 */
private val contentLambda: @Composable () -> Unit = {
    Text(text = "Restore")
}
