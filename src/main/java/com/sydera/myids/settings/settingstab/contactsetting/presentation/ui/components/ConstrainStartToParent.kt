package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the element to the top and start edges of its parent.
 */
internal object ConstrainStartToParent:(ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        p1.start.linkTo(p1.parent.start)
    }
}
