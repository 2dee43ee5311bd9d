/*
 * Draws the list header. Unless hideSubtitle is set, it shows a padded row with an info icon, a
 * spacer and an alert text. A top-padding spacer always follows. The file-level opt-in is needed
 * for testTagsAsResourceId, which exposes the text's test tag as a resource id.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.sydera.myids.detectservicecontacts.presentation.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.sydera.myids.R

class SubtitleItem(
    private val hideSubtitle: Boolean,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(p1: LazyItemScope) {
        // When hideSubtitle is true, only the trailing spacer is drawn, so the gap below the
        // header stays the same.
        if (!hideSubtitle) {
            Row(
                modifier = Modifier.padding(dimensionResource(R.dimen.grid_2x)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.wrapContentSize()) {
                    Icon(
                        painter = painterResource(R.drawable.dots_info),
                        contentDescription = ""
                    )
                }
                Spacer(
                    modifier = Modifier.width(dimensionResource(R.dimen.grid_2x))
                )
                // The tag is set twice: once with the testTag modifier and once in the semantics
                // block. The semantics block also turns on testTagsAsResourceId, so UI tests
                // outside Compose can find the text by resource id. Color.Unspecified keeps the
                // bodySmall copy from setting a colour, so the inherited content colour applies.
                Text(
                    text = stringResource(id = R.string.message_add_contact_alert),
                    modifier = Modifier.testTag("txtContactServiceSubtitle")
                        .semantics {
                            this.testTagsAsResourceId = true
                            this.testTag =
                                "txtContactServiceSubtitle"
                        },
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = Color.Unspecified
                    )
                )
            }
        }

        // Padding on an empty spacer only reserves vertical space.
        Spacer(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.grid_2x))
        )
    }
}
