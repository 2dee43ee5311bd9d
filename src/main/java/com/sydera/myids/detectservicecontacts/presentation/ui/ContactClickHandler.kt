/*
 * Wraps a contact callback as a (Long) -> Unit that ignores the Long and passes the bound contact.
 */
package com.sydera.myids.detectservicecontacts.presentation.ui

import contacts3.ServiceContactModel

class ContactClickHandler(
    private val handler: (ServiceContactModel) -> Unit,
    private val contact: ServiceContactModel
) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        handler(contact)
    }
}
