/*
 * Binds a delete callback to one contact and logs each click.
 */
package com.sydera.myids.detectservicecontacts.presentation.ui

import com.norrizo.android.common.utils.MLog
import contacts3.ServiceContactModel

class DeleteClickHandler(
    private val handler: (ServiceContactModel) -> Unit,
    private val contact: ServiceContactModel
) : (ServiceContactModel) -> Unit {
    override fun invoke(clickedContact: ServiceContactModel) {
        // Passes the bound contact, not the argument; the argument is used only in the log
        // message.
        handler(contact)
        MLog.i("ServiceContactsListingScreen", "Delete clicked for: ${clickedContact.contactId}")
    }
}
