/*
 * Renders one tappable settings row, with a title above a subtitle, both stretched to full width.
 * The whole column is one click target and one accessibility unit.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import com.sydera.myids.R
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView

@Composable
fun SettingItem(title: String, subtitle: String, onClick: () -> Unit) {
    // Padding comes before clickable in the modifier chain, so the vertical padding lies outside
    // the tappable area and the ripple.
    Column(
        modifier = Modifier
            .padding(vertical = dimensionResource(R.dimen.xxxs))
            .fillMaxWidth()
            .semantics {
                // Traversal grouping makes accessibility services visit the title and subtitle
                // together before moving to the next row.
                isTraversalGroup = true
                // The tag is built from the title, so a row titled "Call" is found in tests as
                // "soundCall". Two rows with the same title would get the same tag.
                testTag = "sound$title"
            }
            .clickable(
                onClick = { onClick() },
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MText(
            text = title,
            style = MTextView.TextStyle.MEDIUM,
            color = colorResource(R.color.on_surface_variant),
            modifier = Modifier.fillMaxWidth()
        )
        MText(
            text = subtitle,
            style = MTextView.TextStyle.SMALL,
            color = colorResource(R.color.on_tertiary),
            modifier = Modifier.fillMaxWidth()
        )
    }
}
