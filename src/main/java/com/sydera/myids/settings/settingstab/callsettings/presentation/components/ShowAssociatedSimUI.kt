/*
 * Renders a single full-width text row labeled with the associate string resource and passes every
 * tap on it to the caller's onClick.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import android.content.Context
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
fun ShowAssociatedSimUI(
    context: Context,
    onClick:() -> Unit
){

    // The resolved label doubles as the test tag, so UI tests can find this row by its visible
    // text.
    val text = LocalContext.current.getString(R.string.associate)
    // The modifier order matters here. Padding comes before clickable, so taps on the padded
    // margins fall outside the clickable area. The top padding uses a different dimension from the
    // bottom and start padding, and the end side gets no padding.
    MText(
        text = LocalContext.current.getString(R.string.associate),
        style = MTextView.TextStyle.MEDIUM,
        color = colorResource(id = R.color.main_color),
        modifier = Modifier
            .padding(
                top = dimensionResource(id = R.dimen.service_contacts_listing_screen_padding),
                bottom = dimensionResource(id = R.dimen.service_contacts_listing_screen_top),
                start = dimensionResource(id = R.dimen.service_contacts_listing_screen_top)
            )
            .fillMaxWidth()
            .clickable {
               // The tap is forwarded unchanged, and the row itself keeps no selection or pressed
               // state.
               onClick()
            },
        fontWeight = FontWeight.Normal,
        fontSize = 0.5f,
        testTag = text
    )
}
