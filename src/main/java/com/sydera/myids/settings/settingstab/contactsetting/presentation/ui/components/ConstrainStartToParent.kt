/*
 * Constraint block that pins a composable's top and start edges to the matching edges of its
 * parent.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainStartToParent:(ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
    }
}
