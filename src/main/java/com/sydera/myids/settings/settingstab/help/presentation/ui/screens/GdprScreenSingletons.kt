/*
 * Holds two fixed composable lambdas, each drawing one localized label in the secondary color with
 * a RowScope receiver, so either can be passed where a button's row content is expected.
 */
package com.sydera.myids.settings.settingstab.help.presentation.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.sydera.myids.R
import com.sydera.myids.views.MText

object GdprScreenSingletons {
    val okButtonContent: @Composable RowScope.() -> Unit = {
        MText(
            stringResource(R.string.ok),
            color = colorResource(R.color.secondary),
            testTag = "okText",
        )
    }

    /**
     * Its test tag differs from the one in okButtonContent, so UI tests can find the two labels
     * separately.
     */
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        MText(
            stringResource(R.string.cancel),
            color = colorResource(R.color.secondary),
            testTag = "cancelText",
        )
    }
}
