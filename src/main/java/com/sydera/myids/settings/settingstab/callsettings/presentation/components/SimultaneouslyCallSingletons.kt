package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import B.d_2
import B.m_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.v_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import v.a_2

internal object SimultaneouslyCallSingletons {
    /**
     * Icon, label and tint share resources. The 4 dp spacer separates the icon from the text
     * inside the caller's row.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val iconButtonContent: @Composable (RowScope.() -> Unit) = {
        Icon(
            d_2.a(a_2.b_2.a),
            stringResource(2131951677),
            Modifier.size(v_2.a.s()),
            colorResource(2131099746)
        )
        Spacer(Modifier.width(4.dp))
        Text(
            stringResource(2131951677),
            color = colorResource(2131099746)
        )
    }

    @Suppress("MemberVisibilityCanBePrivate")
    val removeIcon: @Composable () -> Unit = @Composable {
        // This is a fixed English content description, unlike the resource-backed labels above.
        Icon(
            m_2.a(a_2.b_2.a),
            "Remove"
        )
    }
}
