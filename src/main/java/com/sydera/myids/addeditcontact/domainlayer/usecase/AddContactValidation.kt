/*
 * Decides whether entered contact data is enough to save: at least one name part plus at least one
 * phone number that is not blank.
 */
package com.sydera.myids.addeditcontact.domainlayer.usecase

import app.phone.PhoneNumber
import javax.inject.Inject

class AddContactValidation @Inject constructor(){
    private fun isFirstNameProvided(firstName: String) = firstName.isNotEmpty()
    private fun isLastNameProvided(lastName: String) = lastName.isNotEmpty()
    /**
     * Numbers are trimmed first, so "   " does not count but " 12" does.
     */
    private fun hasPhoneNumber(phones: List<PhoneNumber>) = phones
        .firstOrNull { value -> value.phoneNumber.trim().isNotEmpty() } != null

    /**
     * Names are not trimmed, so a name of only spaces counts as provided.
     */
    fun isContactValid(
        firstName: String,
        lastName: String,
        phones: List<PhoneNumber>
    ) = ((isFirstNameProvided(firstName) || isLastNameProvided(lastName))
            && hasPhoneNumber(phones))
}
