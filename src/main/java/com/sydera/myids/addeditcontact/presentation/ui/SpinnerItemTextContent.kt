/*
 * Shows a plain text label tagged with the layout id selectItemTextView, so that a parent layout
 * can find and place it by that id.
 */
package com.sydera.myids.addeditcontact.presentation.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId

internal class SpinnerItemTextContent(private val text: String) {
    @Composable
    fun Content() {
        Text(
            text = text,
            modifier = Modifier.layoutId("selectItemTextView")
        )
    }
}
