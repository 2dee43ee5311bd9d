package com.sydera.myids.contacts.manage.presentation.ui.customviews

/**
 * The alphabet index beside the contact lists ("#", "A" … "Z").
 */
class ContactAlphaTab {

    /**
     * One button of the index: the view id of its TextView and the letter it jumps to.
     */
    data class AlphaTab(val id: Int, val letter: String)
}
