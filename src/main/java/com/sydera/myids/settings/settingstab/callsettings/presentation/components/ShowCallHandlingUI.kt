/*
 * Shows the call handling title of the call settings screen as one tappable text, with no state
 * caption under it. It does not navigate by itself: each tap is passed to the caller's
 * onCallHandlingClicked lambda, so the caller decides what happens.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import com.sydera.myids.R
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView

@Composable
fun ShowCallHandlingUI(
    onCallHandlingClicked:()-> Unit
) {
    // Top and bottom padding both sit on this single text, and fillMaxWidth before clickable makes
    // the full row width tappable.
    MText(
        text = LocalContext.current.getString(R.string.call_handling),
        style = MTextView.TextStyle.MEDIUM,
        color = colorResource(id = R.color.colorSettingsText),
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.margin_xsmall3),
                top = dimensionResource(
                    id = R.dimen.margin_xmedium2
                ),
                bottom = dimensionResource(
                    id = R.dimen.margin_xsmall3
                ),
            )
            .fillMaxWidth()
            .clickable {
                // Runs once per tap with no arguments, and nothing else happens on click.
                onCallHandlingClicked()
            },
        fontWeight = FontWeight.Normal,
        fontSize = 0.5f
    )

}
