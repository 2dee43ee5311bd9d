/*
 * Draws a Material3 top app bar with a back icon, a one-line title and a Save text action. Both
 * the look and the behaviour of Save depend on `enabled`. The title and back icon take a black or
 * white tint that follows the system dark theme. `MyToolbar` builds the bar and passes its title
 * and tint to `TitleText` for the title slot.
 */
package com.sydera.myids.addeditcontact.presentation.ui

import com.sydera.myids.R
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Opt-ins cover the experimental `TopAppBar` and `testTagsAsResourceId` APIs.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun MyToolbar(enabled: Boolean, title: String, backAction: () -> Unit = {},
              saveAction: () -> Unit = {}) {

    // The disabled state combines this colour with the 0.3 alpha below, so the `unabledBlue` Save
    // text is drawn at 30% opacity.
    val textButtonColor = if (enabled) colorResource(id = R.color.blue)
                          else colorResource(id = R.color.unabledBlue)

    // This tint is passed straight to the icon and title. Those explicit values take precedence
    // over the `navigationIconContentColor` and `titleContentColor` set in `colors`.
    val tintColor = if (isSystemInDarkTheme()) Color.White else Color.Black

    val alphaColor = if (enabled) 1f else 0.3f
    TopAppBar(
        title = {
            TitleText(title, tintColor)
        },

        modifier = Modifier
            .fillMaxWidth(),
        navigationIcon = {
            IconButton(onClick = backAction) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_android_arrow_back_white),
                    contentDescription = "Back",
                    modifier = Modifier.layoutId("iconViewAppBar"),
                    tint = tintColor
                )
            }
        },
        actions = {
            IconButton(
                onClick = { if(enabled) saveAction() },
                modifier = Modifier.layoutId("iconButtonView").
                    width(dimensionResource(id = R.dimen.width_button_service_type)),
            ) {
                // The `IconButton` itself is never disabled. When `enabled` is false, taps still
                // reach `onClick` but skip `saveAction`, so only the text colour shows the state.
                Text(
                    text = stringResource(id = R.string.save),
                    modifier = Modifier
                        .layoutId("saveTextView")
                        .semantics {
                            // The tag lets UI tests find the Save text.
                            testTag = "saveTextView"
                            // This exposes the test tag as a resource id, so UI Automator can
                            // match it by id.
                            testTagsAsResourceId = true
                        },
                    color = textButtonColor.copy(alpha = alphaColor),
                    fontWeight = FontWeight.Medium
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = R.color.white_blue),
            navigationIconContentColor = colorResource(id = R.color.white_blue),
            titleContentColor = colorResource(id = R.color.white_blue),
            actionIconContentColor = colorResource(id = R.color.blue),
        ),
    )
}

/**
 * Shows the toolbar title inset 16dp from the start edge. `maxLines` = 1 keeps a long title to one
 * line instead of wrapping it.
 */
@Composable
fun TitleText(title: String, color: Color) {
    Text(
        text = title,
        modifier = Modifier
            .padding(start = 16.dp)
            .layoutId("toolBarTextView"),
        color = color,
        fontWeight = FontWeight.Medium,
        maxLines = 1
    )
}
