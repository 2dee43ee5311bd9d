/*
 * Holds one composable lambda with a RowScope receiver that draws the terms-and-conditions string
 * in the primary color, so it can be passed as a button's row content.
 */
package com.sydera.myids.settings.settingstab.help.presentation.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.sydera.myids.R

object TermsAndConditionsSingletons {
    /**
     * The size is read as a dp dimension and its number reused as sp, so a 20dp dimension gives
     * 20sp text, which then scales with the user's font setting.
     */
    val termsButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.terms_T_And_Conditons),
            color = colorResource(R.color.primary),
            fontSize = dimensionResource(R.dimen.font_size_extra_extra_large).value.sp
        )
    }
}
