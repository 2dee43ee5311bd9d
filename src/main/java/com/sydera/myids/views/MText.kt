/*
 * Renders a Material 3 Text whose typography is chosen from an MTextView.TextStyle value. The when
 * block maps each style to a theme typography entry, mostly copied with a fixed size and either
 * forced bold or the caller's fontWeight. That style goes to Text along with color, alignment, a
 * line limit with ellipsis overflow, and a semantics block that exposes test tags as resource ids.
 */
package com.sydera.myids.views

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

/**
 * The opt-in is required because testTagsAsResourceId is an experimental Compose UI API.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun MText(
    text: String,
    style: MTextView.TextStyle = MTextView.TextStyle.NORMAL,
    color: Color = MaterialTheme.colorScheme.onSurface,
    maxLines: Int = Int.MAX_VALUE,
    modifier: Modifier = Modifier,
    fontWeight: FontWeight? = null,
    fontSize: Float? = null,
    textAlign: TextAlign? = null,
    testTag: String? = ""
) {
    // TITLE, BODY, LARGE and MEDIUM_BOLD force bold and ignore the fontWeight argument, while the
    // other copied styles take it as given; SMALL uses bodySmall unchanged.
    val baseStyle = when(style){
        MTextView.TextStyle.TITLE -> MaterialTheme.typography.titleLarge.copy(
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp
        )
        MTextView.TextStyle.BODY ->  MaterialTheme.typography.bodyLarge.copy(
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp
        )

        MTextView.TextStyle.MEDIUM ->  MaterialTheme.typography.bodyMedium.copy(
            fontWeight = fontWeight,
            fontSize = 14.sp
        )

        MTextView.TextStyle.CAPTION ->  MaterialTheme.typography.labelMedium.copy(
            fontWeight = fontWeight,
            fontSize = 12.sp
        )

        MTextView.TextStyle.LARGE ->  MaterialTheme.typography.headlineLarge.copy(
            fontWeight = FontWeight.Bold,
            fontSize = 30.sp
        )

        MTextView.TextStyle.BODY2 ->  MaterialTheme.typography.bodyLarge.copy(
            fontWeight = fontWeight,
            fontSize = 16.sp
        )

        MTextView.TextStyle.TITLE_LARGE ->  MaterialTheme.typography.titleLarge.copy(
            fontWeight = fontWeight,
            fontSize = 22.sp
        )

        MTextView.TextStyle.MEDIUM_BOLD -> MaterialTheme.typography.bodyMedium.copy(
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp
        )

        MTextView.TextStyle.SMALL ->  MaterialTheme.typography.bodySmall

        MTextView.TextStyle.LARGE_NO_BOLD ->  MaterialTheme.typography.bodyLarge.copy(
            fontWeight = fontWeight,
            fontSize = 22.sp
        )

        MTextView.TextStyle.EXTRA_LARGE_NO_BOLD ->  MaterialTheme.typography.bodyLarge.copy(
            fontWeight = fontWeight,
            fontSize = 24.sp
        )

        MTextView.TextStyle.LARGE_NO_BOLD_USAGE ->  MaterialTheme.typography.bodyLarge.copy(
            fontWeight = fontWeight,
            fontSize = 30.sp
        )

        else -> MaterialTheme.typography.bodyMedium
    }
    // The fontSize argument ends up as letterSpacing, not text size, and a null gives an explicit
    // 0.sp, which overrides any spacing in the chosen style.
    val fontSizeStyle = fontSize?.sp ?: 0.sp

    Text(
        text = text,
        modifier = modifier
        .semantics {
            // This makes the tag visible as a resource id to tests that run outside Compose.
            testTagsAsResourceId = true
            // Only a null testTag skips the tag, and the default is not null, so the tag is
            // applied unless a caller passes null.
            testTag?.let {
                this.testTag = it
            }
        },
        color = color,
        style = baseStyle,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        letterSpacing = fontSizeStyle
    )
}
