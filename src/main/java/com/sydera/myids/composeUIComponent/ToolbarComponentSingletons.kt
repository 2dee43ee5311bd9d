/*
 * Keeps one shared RowScope content lambda that draws nothing, for empty toolbars.
 */
package com.sydera.myids.composeUIComponent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ToolbarComponentSingletons {
    val emptyToolbarContent: @Composable() (RowScope.() -> Unit) = {}
}
