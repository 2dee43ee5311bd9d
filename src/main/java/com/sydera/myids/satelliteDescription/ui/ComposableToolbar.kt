/*
 * Draws a Material 3 top app bar. Its navigation slot always holds a back-arrow button that calls
 * onBackClick. The title and trailing actions come from the caller, and both default to empty
 * slots.
 */
package com.sydera.myids.satelliteDescription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.sydera.myids.R

/**
 * TopAppBar is an experimental Material 3 API, so this opt-in is needed for the call to compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComposableToolbar(
    onBackClick: () -> Unit,
    title: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {}
) {
    TopAppBar(
        title = title,
        navigationIcon =  {
            IconButton(onClick = onBackClick) {



                // The arrow is tinted with the blue color resource and is announced as "Back" to
                // accessibility services.
                Icon(
                    painter = painterResource(id = R.drawable.ic_back_arrow),
                    contentDescription = "Back",
                    modifier = Modifier
                        .layoutId("iconViewAppBar"), // Assign a layoutId for identification
                        tint = colorResource(id = R.color.color_blue)
                )
            }
        },
        actions = actions
    )
}
