/*
 * Draws a top app bar as a full-width Surface. Inside it, a header box is 56 dp tall plus the
 * status-bar inset and holds one row with a navigation slot, a title slot and trailing content.
 * Each slot falls back to a default when the caller passes null: an icon button that calls
 * onNavigationClick if set, and a single-line text title. Colours and elevations go straight to
 * the Surface, and contentColor also tints the default title and icon. A preview renders the bar
 * with a plain title and a no-op click.
 */
package com.sydera.myids.composeUIComponent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydera.myids.R

/**
 * Passing titleContent makes title unused, and passing navigationContent makes navigationIcon and
 * onNavigationClick unused; centerTitle still sets the alignment of whatever fills the title slot.
 */
@Composable
fun ToolbarComponent(
    modifier: Modifier = Modifier,
    titleContent: @Composable() (() -> Unit)? = null,
    title: String = "",
    navigationContent: @Composable() (() -> Unit)? = null,
    navigationIcon: ImageVector = Icons.AutoMirrored.Filled.ArrowBack,
    onNavigationClick: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit = {},
    containerColor: Color = colorResource(R.color.container_default),
    contentColor: Color = colorResource(R.color.grey_blue),
    centerTitle: Boolean = false,
    tonalElevation: Dp = 0.dp,
    shadowElevation: Dp = 0.dp,
    actions: @Composable (() -> Unit)? = null,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = containerColor,
        contentColor = contentColor,
        tonalElevation = tonalElevation,
        shadowElevation = shadowElevation,
    ) {
        // The default title is limited to one line, so long text stays within the fixed-height
        // header instead of wrapping.
        val titleBlock= titleContent ?: {Text(text = title, color = contentColor,fontSize = 20.sp, maxLines = 1)}
        // With onNavigationClick null, the default button is still shown and clickable, but a
        // click does nothing.
        val navigationBlock=navigationContent ?: { IconButton(onClick = {onNavigationClick?.invoke()}
        ) {
            Icon(
                imageVector = navigationIcon,
                contentDescription = "Back",
                tint = contentColor
            )
        }}

        // get top inset (status bar height)
        val topInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

        // header height = 56.dp (toolbar) + status bar height
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp + topInset)
                .statusBarsPadding(), contentAlignment = Alignment.TopStart
        ) {
            // statusBarsPadding takes the inset back out of the Box's height, so the row always
            // gets 56 dp. For example, with a 24 dp status bar the Box is 80 dp tall and the row
            // fills the 56 dp below the inset.
            Row(modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {

                // Navigation icon (Back arrow) - always position 0
                navigationBlock()

                // Title - always position 1 (right after navigation)
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 8.dp), // Space between icon and text
                    contentAlignment = if (centerTitle) Alignment.Center else Alignment.CenterStart
                ) {
                    // The weight(1f) on this Box gives it all width left after the navigation slot
                    // and trailing content, which pushes content to the right edge.
                    titleBlock()
                }

                // Custom trailing content
                content()
            }

            // Container reserved for actions; the actions content itself is not rendered
            actions?.let {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.Center
                ) {
                }
            }
        }
    }
}

@Preview
@Composable
fun ToolbarComponentPreview(modifier: Modifier = Modifier) {
    // No navigationContent is given, so the default back-arrow button is shown.
    ToolbarComponent(title = "abcd", onNavigationClick = {})
}
