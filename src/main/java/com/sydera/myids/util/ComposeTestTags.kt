package com.sydera.myids.util

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

object ComposeTestTags {
    /**
     * Applies a fixed Compose semantics tag [tag] on a modifier.
     * On Android, this is typically exposed as `resource-id` in UI automation hierarchies.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun Modifier.withSemanticsTag(tag: String): Modifier =
        this.then(
            Modifier.semantics {
                // Without this, UI Automator cannot find the node by resource-id, because the tag
                // would stay visible only to Compose tests.
                testTagsAsResourceId = true
                testTag = tag
            },
        )

    /** [modifier] with the semantics tag [tag] (withSemanticsTag). */
    fun withTestTag(modifier: Modifier, tag: String): Modifier = modifier.withSemanticsTag(tag)

    fun addTestTag(modifier: Modifier, tag: String): Modifier = modifier.withSemanticsTag(tag)
}
