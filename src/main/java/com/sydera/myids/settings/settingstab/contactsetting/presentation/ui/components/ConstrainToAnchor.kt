/*
 * Constraint block that places a composable directly below a given anchor reference, with its
 * start edge aligned to the parent's start.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainToAnchor(private val anchor: ConstrainedLayoutReference) :(ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(anchor.bottom)
        scope.start.linkTo(scope.parent.start)

    }
}
