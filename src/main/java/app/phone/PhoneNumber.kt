/*
 * Models one editable phone entry: its label, number and optional country, plus flags for the
 * removal icon, duplicates, service contacts and saved state.
 */
package app.phone

import app.contact3.Country

data class PhoneNumber(
    var phoneLabel: String = "",
    var phoneNumber: String = "",
    var isRemoveIconEnable: Boolean = false,
    var customPhoneLabel: String = "",
    var isPhoneNumberAlreadyAdded: Boolean = false,
    var isServiceContact: Boolean = false,
    var country: Country? = null,
    var isNumberSaved: Boolean = false
)
