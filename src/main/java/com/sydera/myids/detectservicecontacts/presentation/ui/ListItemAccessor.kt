/*
 * Turns an index into transform's result for the item at that index; an out-of-range index throws.
 */
package com.sydera.myids.detectservicecontacts.presentation.ui

import contacts3.ServiceContactModel

class ListItemAccessor(
    private val transform: (ServiceContactModel?) -> Any,
    private val items: List<ServiceContactModel?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = transform(items[index])
}
