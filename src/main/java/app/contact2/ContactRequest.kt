/*
 * Gathers a contact's company, job, name, email, phone, address and photo details in one mutable
 * holder.
 */
package app.contact2

import android.graphics.Bitmap
import app.phone.AddressInfo
import app.phone.EmailAddress2
import app.phone.PhoneNumber

/**
 * Text fields default to empty strings and each list to a new empty list, so callers can append
 * without null checks; only photo may be null.
 */
data class ContactRequest(
    var company: String = "",
    var userProfileUri: String = "",
    var title: String = "",
    var departmentName: String = "",
    var givenName: String = "",
    var surname: String = "",
    var emailAddresses: MutableList<EmailAddress2> = mutableListOf(),
    var phoneNumbers: MutableList<PhoneNumber> = mutableListOf(),
    var addresses: MutableList<AddressInfo> = mutableListOf(),
    var photo: Bitmap? = null,
)
