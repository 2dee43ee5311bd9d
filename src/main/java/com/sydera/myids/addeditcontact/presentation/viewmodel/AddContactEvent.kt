/*
 * Defines the edits a contact add or edit form can report, each as a value carrying its new data.
 * Fields that may repeat (emails, phones, addresses) pair the value with a position index naming
 * the entry, while single fields carry only the value. The sealed hierarchy lets a `when` over
 * these events be exhaustive.
 */
package com.sydera.myids.addeditcontact.presentation.viewmodel

import android.graphics.Bitmap
import app.contact3.Country

sealed class AddContactEvent {


    /**
     * A data object has a single instance with a readable toString, since saving needs no payload.
     */
    data object SaveContact : AddContactEvent()

    /**
     * The bitmap is nullable, so this event can also carry no image.
     */
    data class UserProfileChanged(val profileImage: Bitmap?) : AddContactEvent()
    data class EmailAddressChanged(val emailAddress : String, val position: Int) : AddContactEvent()
    /**
     * The inputType defaults to null, so callers may omit it.
     */
    data class PhoneNumberChanged(val phoneNumber : String, val position: Int, val inputType : ContactFieldType?= null) : AddContactEvent()
    data class PhoneLabelChanged(val position: Int, val phoneLabel : String) : AddContactEvent()
    data class EmailLabelChanged(val emailLabel : String, val position: Int) : AddContactEvent()
    data class FirstNameChanged(val firstName : String) : AddContactEvent()
    data class LastNameChanged(val lastName : String) : AddContactEvent()
    data class CompanyNameChanged(val companyName : String) : AddContactEvent()
    data class JobTitleChanged(val jobTitle : String) : AddContactEvent()
    data class DepartmentChanged(val department: String) : AddContactEvent()
    data class AddressChanged(val address: String, val position: Int) : AddContactEvent()
    data class CountryItemChanged(val country: Country , val position: Int) : AddContactEvent()
    data class AddressLabelChanges(val addressLabel : String, val position: Int) : AddContactEvent()
    data class CustomLabel(val fieldType: ContactFieldType, val position: Int, val customLabel: String) : AddContactEvent()
    /**
     * Unlike the phone, email and address label events, this one names its field through
     * inputType.
     */
    data class GenericLabelChanges(
        val position: Int,
        val label : String,
        val inputType: ContactFieldType
    ) : AddContactEvent()
    /**
     * An entry is identified by both its field type and its position, since positions repeat
     * across field types.
     */
    data class DeleteField(val fieldType: ContactFieldType, val position: Int) : AddContactEvent()

}
