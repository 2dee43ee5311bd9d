/*
 * Lays out a fixed, read-only information page as one column of localized string resources. Each
 * string is passed to a text helper composable, and fixed spacers separate the pieces. There is no
 * state or input, so the order on screen is simply the order of the calls. Spacer heights set the
 * hierarchy: 8dp or 16dp after titles, and 24dp before each new section.
 */
package com.sydera.myids.satelliteDescription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sydera.myids.R

@Composable
fun SatelliteInfoScreen(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so its settings apply outside the full-size
    // fill and the 16dp inner padding.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        HeadLineMediumBoldText(stringResource(id = R.string.what_is_ids))
        Spacer(modifier = Modifier.height(8.dp))

        MediumTitleBoldText(stringResource(id = R.string.description_title))
        Spacer(modifier = Modifier.height(16.dp))

        MediumTitleBoldText(stringResource(R.string.types_title))
        Spacer(modifier = Modifier.height(8.dp))

        BodyMediumText(stringResource(R.string.types_description))

        // Bullet lines follow body text directly, with no spacer placed between them.
        BulletPointBodyMediumText(stringResource(R.string.network_based_bullet))

        BodyMediumText(stringResource(id = R.string.types_description_1))

        Spacer(modifier = Modifier.height(24.dp))

        MediumTitleBoldText(stringResource(R.string.deployment_position_title))
        Spacer(modifier = Modifier.height(16.dp))

        BodyMediumText(stringResource(R.string.network_based_title))

        BulletPointBodyMediumText(stringResource(R.string.network_based_description_2))


        BodyMediumText(stringResource(R.string.deployment_position_description))
        // This 24dp gap separates the deployment section from the advantages section, which then
        // splits into a host-based group and a network-based group.
        Spacer(modifier = Modifier.height(24.dp))
        MediumTitleBoldText(stringResource(R.string.advantage_title))
        Spacer(modifier = Modifier.height(16.dp))
        BodyMediumTextWithSemiBold(stringResource(R.string.host_based_advantage))

        BodyMediumText(stringResource(R.string.host_based_advantage_1))
        // The two advantage groups are separated by the same 24dp gap used between top-level
        // sections.
        Spacer(modifier = Modifier.height(24.dp))
        BodyMediumTextWithSemiBold(stringResource(R.string.network_based_advantage))

        BodyMediumText(stringResource(R.string.network_based_advantage_1))

        BulletPointBodyMediumText(stringResource(R.string.network_based_advantage_2))

        BodyMediumText(stringResource(R.string.network_based_advantage_3))


    }
}
