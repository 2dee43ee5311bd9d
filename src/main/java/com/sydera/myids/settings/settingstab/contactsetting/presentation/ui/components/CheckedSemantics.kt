/*
 * Provides a reusable semantics block that exposes test tags as resource IDs and gives the node
 * the fixed content description "switchChecked".
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object CheckedSemantics:(SemanticsPropertyReceiver) -> Unit {
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
        semantics.contentDescription = "switchChecked"
    }
}
