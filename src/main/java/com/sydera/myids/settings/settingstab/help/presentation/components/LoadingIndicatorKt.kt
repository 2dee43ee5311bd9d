/*
 * Shows a full-screen waiting state: a progress spinner centred above a "please wait" text, both
 * tagged for UI tests and coloured to suit the system theme.
 */
package com.sydera.myids.settings.settingstab.help.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.sydera.myids.R
import com.sydera.myids.util.ComposeTestTags
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView

@Composable
fun LoadingIndicator() {
    // Read once so the spinner track and the text share titleText, which is white in dark theme
    // and black in light theme.
    val colors = getThemeColors()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            modifier = with(ComposeTestTags) {
                Modifier
                    .size(38.dp)
                    .withSemanticsTag("progressBar")
            },
            color = colorResource(id = R.color.laser_fire_3),
            trackColor = colors.titleText
        )
        // Leaves an 8 dp gap between the spinner and the text below it.
        Spacer(modifier = Modifier.height(8.dp))
        MText(
            text = stringResource(R.string.please_wait),
            style = MTextView.TextStyle.NORMAL,
            testTag = "pleaseWait",
            color = colors.titleText
        )
    }
}
