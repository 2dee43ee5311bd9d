/*
 * Builds the top app bar for the settings help screens, with a one-line title and a back arrow
 * that calls the supplied callback. SettingsToolbar works out a single content colour from the
 * system theme and passes it to ToolbarTitle, the back icon and the bar's colour scheme, so all
 * three stay in step. The back button and the title both carry semantics tags, so UI tests can
 * find them.
 */
package com.sydera.myids.settings.settingstab.help.presentation.components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import com.sydera.myids.R
import com.sydera.myids.util.ComposeTestTags

/**
 * TopAppBar is marked experimental in Material 3, so its callers must opt in.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun SettingsToolbar(
    title: String,
    onBackPressed: () -> Unit
) {
    val isDarkTheme = isSystemInDarkTheme()
    // These are the same values getThemeColors gives for iconTint and titleText, but they are
    // worked out here directly from isSystemInDarkTheme.
    val contentColor = if (isDarkTheme) Color.White else Color.Black

    // The container colour comes from one resource in both themes, and only the title and icons
    // switch between black and white.
    TopAppBar(
        title = {
            ToolbarTitle(title, contentColor)
        },
        navigationIcon = {
            IconButton(
                onClick = onBackPressed,
                modifier = with(ComposeTestTags) { Modifier.withSemanticsTag("backButton") }
            ) {
                // The tint is set on the icon directly as well as through
                // navigationIconContentColor, so the arrow gets contentColor either way.
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_backward),
                    contentDescription = "Back",
                    tint = contentColor
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = R.color.whiteAlpha),
            navigationIconContentColor = contentColor,
            titleContentColor = contentColor,
            actionIconContentColor = colorResource(id = R.color.laser_fire_3)
        )
    )
}

@Composable
fun ToolbarTitle(title: String, color: Color) {
    // The tag is built from the title text, so a title of "Help" gives "HelpToolbarTitle", and the
    // tag changes whenever the shown title does. Long titles are cut to one line and end with an
    // ellipsis.
    Text(
        text = title,
        color = color,
        modifier = with(ComposeTestTags) {
            Modifier
                .withSemanticsTag("${title}ToolbarTitle")
                .padding(start = dimensionResource(R.dimen.text_padding))
        },
        fontWeight = FontWeight.Medium,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
