/*
 * Renders an option label in medium weight at the width of the max_label_width dimension resource,
 * tagged with the layout id selectTitleTextView. The caller's modifier comes first, so width and
 * layoutId are appended after whatever it already sets.
 */
package com.sydera.myids.addeditcontact.presentation.ui

import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.sydera.myids.R

internal class SpinnerTitleTextContent(
    private val text: String,
    private val modifier: Modifier
) {
    @Composable
    fun Content() {
        Text(
            text = text,
            modifier = modifier
                .width(
                    dimensionResource(R.dimen.max_label_width)
                )
                .layoutId("selectTitleTextView"),
            style = TextStyle(
                fontWeight = FontWeight.Medium
            )
        )
    }
}
