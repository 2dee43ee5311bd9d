/*
 * Shows a message in one full-width row, with a half-transparent info icon in a fixed-size box on
 * the left and the message text filling the rest of the width, pushed to its right edge. The
 * caller's modifier is chained onto the row, the box and the text alike, so anything it carries
 * applies to all three.
 */
package com.sydera.myids.addeditcontact.presentation.ui

import com.sydera.myids.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The opt-in is needed because testTagsAsResourceId is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ContactMessage(
    message: String,
    modifier: Modifier,
    testFieldTag: String
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The size is set before the padding, so the padding falls inside that fixed size and
        // shrinks the area left for the icon.
        Box(
            modifier = modifier
                .size(dimensionResource(R.dimen.contact_info_size))
                .layoutId("contactMsgPlaceHolder")
                .padding(dimensionResource(R.dimen.online_status_center_padding)),
            contentAlignment = Alignment.TopStart
        ) {
            // align(Alignment.Center) overrides the box's TopStart content alignment for the icon,
            // and alpha 0.5f draws it at half opacity.
            Icon(
                painter = painterResource(id = R.drawable.ic_contact_info),
                modifier = Modifier
                    .alpha(0.5f)
                    .layoutId("infoImageView")
                    .align(Alignment.Center),
                contentDescription = "Contact Info Icon"
            )
        }

        // weight(1f) gives the text all the width the box leaves. wrapContentWidth(Alignment.End)
        // then measures the text at its own width inside that space, so a short message sits at
        // the right end.
        Text(
            text = message,
            modifier = modifier
                .weight(1f)
                .layoutId("messageTextView")
                .padding(
                    start = dimensionResource(R.dimen.third_padding),
                    end = dimensionResource(R.dimen.fifth_padding)
                )
                .wrapContentWidth(Alignment.End)
                .semantics {
                    // expose the test tag as a resource id for UI automation
                    testTagsAsResourceId = true
                    // The caller's tag lets tests find each message field separately.
                    testTag = testFieldTag
                },
            color = colorResource(id = R.color.black),
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        )
    }
}
