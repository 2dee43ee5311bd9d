/*
 * Holds three fixed composable lambdas for the sync interval dialog: a sync interval text and Save
 * and Cancel labels drawn in the main icon color. The first text's size takes the numeric value of
 * the text_20sp dimension and applies it as sp. The two button lambdas take RowScope as receiver,
 * so they can only be invoked inside a Row scope.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.sydera.myids.R

object SyncIntervalDialogComposables {
    val syncIntervalIconLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.sync_interval),
            fontSize = dimensionResource(R.dimen.text_20sp).value.sp,
        )
    }

    /**
     * First Button
     */
    val syncIntervalFirstButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.save),
            color = colorResource(R.color.COLOR_MAIN_ICON)
        )
    }

    /**
     * Second Button
     */
    val syncIntervalSecondButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel),
            color = colorResource(R.color.COLOR_MAIN_ICON)
        )
    }
}
