package com.sydera.myids.contacts.manage.presentation.ui.customviews

/**
 * A contact taking part in a call, as AppState keeps it per call id: the name shown, the contact's
 * id and its type (-1 when unknown).
 */
data class ContactEntry(
    val name: String,
    var contactId: Long,
    val type: Int
)
