/*
 * Shows a busy indicator: a column filling its parent with a translucent white background and
 * 36-unit padding on every side centres a theme-coloured spinner above the given message.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.sydera.myids.R
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView

@Composable
fun CircularProgressUI(message: String) {
    // fillMaxSize with a background paints over the whole space the caller provides, and the
    // centred arrangement and alignment keep the spinner and text in the middle at any size.
    Column(
        Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white_transparent_background))
            .padding(
                start = dimensionResource(id = R.dimen.sp_36),
                top = dimensionResource(id = R.dimen.sp_36),
                end = dimensionResource(id = R.dimen.sp_36),
                bottom = dimensionResource(id = R.dimen.sp_36)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = colorResource(R.color.color_app_theme))
        // Fixed gap between spinner and message; the message is drawn with the medium MText style
        // in black.
        Spacer(Modifier.height(dimensionResource(id = R.dimen.dp_12)))
        MText(
            message,
            MTextView.TextStyle.MEDIUM,
            colorResource(R.color.color_black)
        )
    }
}
