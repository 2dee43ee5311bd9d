package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Centres the element vertically between the parent's top and bottom, and pins it to the parent's
 * end.
 */
internal object ConstrainToParentBounds:(ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        p1.bottom.linkTo(p1.parent.bottom)
        p1.end.linkTo(p1.parent.end)
    }
}
