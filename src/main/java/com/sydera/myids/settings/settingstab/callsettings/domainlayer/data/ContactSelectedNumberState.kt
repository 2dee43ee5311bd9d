package com.sydera.myids.settings.settingstab.callsettings.domainlayer.data

import com.sydera.myids.contacts.manage.data.model.ContactPhones

/**
 * State of the selected contact phone numbers
 */
sealed class ContactSelectedNumberState(val data: ArrayList<ContactPhones>? = null, val errorMessage: String? = null, val success: Boolean = false) {

    /**
     *  Loading
     */
    data object Loading  : ContactSelectedNumberState()



    /**
     * Empty state
     */
    data object EmptyState   : ContactSelectedNumberState()

    /**
     * Success
     */
     class Success(success: Boolean) : ContactSelectedNumberState(success = success)

    /**
     * Phone number list
     */
    class PhoneNumberList(data: ArrayList<ContactPhones>?) : ContactSelectedNumberState(data = data)

    /**
     * when error could come up
     */
    class ErrorMessage(message: String?) : ContactSelectedNumberState(errorMessage = message)


}
