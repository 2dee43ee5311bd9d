package app.contact2

import android.graphics.Bitmap
import app.phone.AddressInfo
import app.phone.EmailAddress2
import app.phone.PhoneNumber

/**
 * Every field has a default, so ContactRequest() builds an empty request whose mutable lists can
 * be filled in place.
 */
data class ContactRequest(
    var companyName: String = "",
    var userProfileUri: String = "",
    var jobTitle: String = "",
    var department: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var emailAddressesList: MutableList<EmailAddress2> = mutableListOf(),
    var phoneNumberList: MutableList<PhoneNumber> = mutableListOf(),
    var addressList: MutableList<AddressInfo> = mutableListOf(),
    var bitmap: Bitmap? = null,
)
