/*
 * Fills whatever space its parent gives with a loading placeholder: a crimson spinning indicator
 * above a "please wait" caption. Both are centred horizontally and vertically inside padding.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.sydera.myids.R
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView.TextStyle

@Composable
fun TransparentCircularProgressUI() {
    // fillMaxSize together with the Center arrangement keeps the spinner-and-caption pair in the
    // middle of the available area, not at the top.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.margin_16dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No progress value is passed, so the indicator spins indefinitely instead of showing a
        // fraction.
        CircularProgressIndicator(
            color = colorResource(id = R.color.crimson)
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))
        // The caption is read through LocalContext.getString rather than stringResource, so it
        // comes from the context current at composition.
        MText(
            text = LocalContext.current.getString(R.string.loading_please_wait),
            style = TextStyle.MEDIUM,
            color = colorResource(id = R.color.black)
        )
    }
}
