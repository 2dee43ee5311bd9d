/*
 * Applies transform to the item at an index and allows a null result; an invalid index throws.
 */
package com.sydera.myids.detectservicecontacts.presentation.ui

import contacts3.ServiceContactModel

class ListItemAccessorAt(
    private val transform: (ServiceContactModel?) -> Any?,
    private val items: List<ServiceContactModel?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(items[index])
}
