/*
 * Constraint block that links top and bottom to the parent and the end edge to the parent's end,
 * so the item sits vertically centred.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainToParentBounds:(ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
    }
}
