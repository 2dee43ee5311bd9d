/*
 * Provides a shared composable that shows one line of caller-ID text inside a Column aligned to
 * the top and start. MText renders the text, which is fetched through the current Context, with
 * color and padding taken from resources.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView

internal object ShowMyCallerIdSingletons {
    @Suppress("MemberVisibilityCanBePrivate")
    val showCallerIdContent: @Composable (() -> Unit) = {
        Column(
            Modifier,
            Arrangement.Top,
            Alignment.Start
        ) {
            // LocalContext can only be read during composition, so the context is obtained here
            // rather than when the object is created.
            val context = LocalContext.current
            // The padding arguments run start, top, end, bottom, so only the top inset uses a
            // different dimension. The same string is passed as testTag, so tests can find the
            // node by its displayed text.
            MText(
                context.getString(2131953093),
                MTextView.TextStyle.MEDIUM,
                colorResource(2131099770),
                modifier = Modifier
                    .padding(
                        dimensionResource(2131165372),
                        dimensionResource(2131165394),
                        dimensionResource(2131165372),
                        dimensionResource(2131165372)
                    ),
                fontWeight = FontWeight.Normal,
                fontSize = 0.5f,
                textAlign = TextAlign.Start,
                testTag = context.getString(2131953093)
            )
        }
    }
}
