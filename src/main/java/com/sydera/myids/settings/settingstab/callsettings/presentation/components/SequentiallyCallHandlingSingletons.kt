/*
 * Holds ready-made composable lambdas for the sequential call-handling controls: an add-button
 * body with an icon and a label, a text-only button body, and a close icon. Because they are
 * properties of an object, each lambda is built once and shared by every caller.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal object SequentiallyCallHandlingSingletons {
    /**
     * The RowScope receiver matches a material3 Button content slot. One string resource is both
     * the icon's content description and the visible label, and one color tints both, with a 4 dp
     * gap between them.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val iconButtonContent: @Composable (RowScope.() -> Unit) = {
        Icon(
            Icons.Filled.Add,
            stringResource(2131951677),
            Modifier.size(ButtonDefaults.IconSize),
            colorResource(2131099746)
        )
        Spacer(Modifier.width(4.dp))
        Text(
            stringResource(2131951677),
            color = colorResource(2131099746)
        )
    }

    /**
     * Has the same RowScope shape as iconButtonContent, so either one can fill the same button
     * slot.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val buttonText: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(2131952995))
    }

    /**
     * Takes no receiver, so it fits slots typed as plain () -> Unit.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val removeIcon: @Composable () -> Unit = @Composable {
        Icon(
            Icons.Filled.Close,
            "Remove"
        )
    }
}
