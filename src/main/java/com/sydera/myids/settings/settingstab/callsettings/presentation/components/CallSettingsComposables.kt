/*
 * Holds two composable lambdas that take an AnimatedVisibilityScope receiver, so their type fits
 * animated-visibility content. Both draw the same padded column holding one Divider, so the shown
 * and hidden states look alike.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.sydera.myids.R

object CallSettingsComposables {
    /**
     * Padding is 16dp on start, top and end with zero at the bottom, so the divider sits directly
     * against whatever is placed below the column.
     */
    val visibleContentLambda: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        Column(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.spacing_16dp),
                top = dimensionResource(id = R.dimen.spacing_16dp),
                end = dimensionResource(id = R.dimen.spacing_16dp),
                bottom = 0.dp,
            ),
            verticalArrangement = Arrangement.Top
        ) {
            // Divider gets the spacing_144dp dimension and the colorPrimaryL4 colour as positional
            // arguments.
            Divider(dimensionResource(id = R.dimen.spacing_144dp),
                colorResource(id = R.color.colorPrimaryL4))
        }
    }

    /**
     * Uses the same layout as visibleContentLambda, so a change to one needs the same change here
     * or the two states will differ.
     */
    val hiddenContentLambda: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        Column(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.spacing_16dp),
                top = dimensionResource(id = R.dimen.spacing_16dp),
                end = dimensionResource(id = R.dimen.spacing_16dp),
                bottom = 0.dp,
            ),
            verticalArrangement = Arrangement.Top
        ) {
            Divider(
                dimensionResource(id = R.dimen.spacing_144dp),
                colorResource(id = R.color.colorPrimaryL4)
            )
        }
    }
}
