/*
 * Shows a fixed header for the advanced Wi-Fi screen: a 16sp title above a 14sp subtitle in a
 * top-arranged, start-aligned Column, with text from string resources and colours from colour
 * resources.
 */
package com.sydera.myids.settings.compose.screen.advanceWifi

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydera.myids.R

object AdvanceWifiComposables {
    /**
     * As a property of an object, this is a single lambda instance shared by every caller. It
     * takes no parameters and reads no state, so it always draws the same two texts.
     */
    val composableLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 8dp gap above the title is larger than the 6dp gap between the title and the
            // subtitle.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(id = R.string.advance_wifi_title),
                color = colorResource(id = R.color.textTitle),
                fontSize = 16.sp
            )

            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = stringResource(id = R.string.advance_wifi_subTitle),
                color = colorResource(id = R.color.textSubTitle),
                fontSize = 14.sp
            )
        }
    }
}
