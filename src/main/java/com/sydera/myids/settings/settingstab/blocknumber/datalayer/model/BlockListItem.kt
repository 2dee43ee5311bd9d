package com.sydera.myids.settings.settingstab.blocknumber.datalayer.model

/**
 * One blocked number of the block list: its row id in the block-callers provider, the contact's
 * display name and phone-type label (either may be absent) and the number in "+" form.
 * position is the row the list adapter last bound the item to.
 */
data class BlockListItem(
    val id: Long,
    val name: String?,
    val label: String?,
    val number: String
) {
    var position: String? = null
}
