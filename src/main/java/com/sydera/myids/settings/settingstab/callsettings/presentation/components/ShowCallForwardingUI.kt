/*
 * Shows the call forwarding entry of the call settings screen as a title with a caption beneath it
 * that says whether forwarding is on or off. The caption text comes from the cached user's
 * callForward flag. Tapping either the title or the caption sends the given NavController to
 * CallRoute.CallForwarding.route. An analytics event is tracked while the caption is chosen.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import analytics.AnalyticsManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.util.CallRoute
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView

@Composable
fun ShowCallForwardingUI(
    navController: NavController
) {
    // Stacks the title above the state caption, aligned to the top and start.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // fillMaxWidth comes before clickable, so the whole row width responds to a tap, not just
        // the glyphs.
        MText(
            text = LocalContext.current.getString(R.string.call_forwarding),
            style = MTextView.TextStyle.MEDIUM,
            color = colorResource(id = R.color.colorSettingsText),
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_xsmall3),
                    top = dimensionResource(
                        id = R.dimen.margin_xmedium2
                    )
                )
                .fillMaxWidth()
                .clickable {
                    // This is the same route the caption uses at its own click, so both texts open
                    // the same screen.
                    navController.navigate(CallRoute.CallForwarding.route)
                },
            fontWeight = FontWeight.Normal,
            fontSize = 0.5f
        )
        // The state is read from UserCache.getUser().callForward each time this body runs.
        // The analytics call sits in the composable body, so it is sent on every recomposition,
        // not only on first display.
        val stateData: String
        // A true flag selects the "on" string and a false flag selects the "off" string, so the
        // caption always shows exactly one of the two.
        if(UserCache.getUser().callForward){
          AnalyticsManager.trackEvent(AnalyticsEventNames.instance.callSettingsCallForwardingOn)
          // The string is resolved through the current composition's Context, so it follows that
          // Context's resources and locale.
          stateData =  LocalContext.current.getString(R.string.call_forwarding_on)
        }else{
          AnalyticsManager.trackEvent(AnalyticsEventNames.instance.callSettingsCallForwardingOn)
          stateData =  LocalContext.current.getString(R.string.call_forwarding_off)
        }

        // The caption has no fillMaxWidth, so only its own text width is tappable, unlike the
        // title above it.
        MText(
            text = stateData,
            style = MTextView.TextStyle.CAPTION,
            color = colorResource(id = R.color.colorDialogText),
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_xsmall3),
                    bottom = dimensionResource(id = R.dimen.margin_xsmall3)
                ).clickable {
                    navController.navigate(CallRoute.CallForwarding.route)
                },
            fontWeight = FontWeight.Normal,
            fontSize = 0.25f
        )
    }
}
