package com.sydera.myids.addeditcontact.domainlayer.usecase

import android.text.TextUtils
import app.contact3.ExchangeContactAddressType
import app.phone.PhoneSet
import com.microsoft.office365.microsoftgraphvos.model.CreateContactBase
import com.microsoft.office365.microsoftgraphvos.model.EmailAddress
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.manage.data.model.GenericContactData
import com.sydera.myids.contacts.utils.ContactsUtil
import contacts.AddressLabel
import contacts.PhoneNumberType
import javax.inject.Inject

/**
 * Maps a GenericContact into Microsoft Graph create and update contact requests. Both public
 * methods close the contact data they read, so gc cannot be read again after either call.
 */
class AddUpdateExchangeContactHelper @Inject constructor() {

    companion object {
        private const val TAG = "AddUpdateExchangeContac"
    }

    /**
     * Builds a [CreateContactBase] request from [gc] and closes the contact data afterwards.
     *
     * @return the filled [CreateContactBase], or null when mapping throws
     */
    fun toCreateContactRequest(gc: GenericContact): CreateContactBase? {
        val createContactRequest = CreateContactBase()

        var gn: GenericContactData? = null
        try {
            gn = gc.getStructuredNameData()
            // Each name part is left unset when the stored value is null.
            if (gn?.firstName != null) {
                createContactRequest.givenName =
                    ContactsUtil.nullIfEmpty(gn.firstName)
            }
            if (gn?.lastName != null) {
                createContactRequest.surname =
                    ContactsUtil.nullIfEmpty(gn.lastName)
            }
            MLog.d(TAG, "first name :: ${createContactRequest.givenName}")
            MLog.d(TAG, "last name :: ${createContactRequest.surname}")
            createContactRequest.companyName = ContactsUtil.nullIfEmpty(gc.companyName)
            createContactRequest.jobTitle = ContactsUtil.nullIfEmpty(gc.jobTitle)
            createContactRequest.department = ContactsUtil.nullIfEmpty(gc.department)

            val emailAddresses = toEmailAddresses(gc.getAllEmailData())
            MLog.i(TAG, emailAddresses.toString())
            createContactRequest.emailAddresses = emailAddresses

            val phoneData = toPhoneNumbers(gc.allPhoneData)

            createContactRequest.mobilePhone = phoneData.mobilePhone
            createContactRequest.homePhones = phoneData.homePhones
            createContactRequest.businessPhones = phoneData.businessPhones

            val addressTypes = gc.addressData
            if (addressTypes != null) {
                val addressBlock = toAddressBlock(addressTypes)
                // Map the address types to the createContactRequest
                createContactRequest.businessAddress =
                    addressBlock.businessAddress
                createContactRequest.homeAddress = addressBlock.homeAddressModel
                createContactRequest.otherAddress =
                    addressBlock.otherAddressModel
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "createContact  exception : ${ex.message}")
            return null
        } finally {
            // Both objects are closed even when mapping throws. Any exception is logged, and null
            // is returned instead of the request filled so far.
            gn?.close()
            gc.close()
        }
        MLog.d(TAG, "exchange contact request :: $createContactRequest")
        return createContactRequest
    }


    /**
     * Same mapping as toCreateContactRequest, except that names and company fields are copied as
     * they are, without nullIfEmpty, and gc is closed in the same way. Null when mapping throws.
     */
    fun toUpdateContactRequest(gc: GenericContact):CreateContactBase?{

        val updateContactRequest = CreateContactBase()

        var gn: GenericContactData? = null
        try {
            gn = gc.getStructuredNameData()

            updateContactRequest.givenName = gn?.firstName
            updateContactRequest.surname = gn?.lastName

            updateContactRequest.companyName = gc.companyName
            updateContactRequest.jobTitle = gc.jobTitle
            updateContactRequest.department = gc.department

            // Email addresses.
            val emailAddresses = toEmailAddresses(gc.getAllEmailData())
            updateContactRequest.emailAddresses = emailAddresses

            // Phone numbers.
            updateContactRequest.mobilePhone = null

            val contacts: PhoneSet = toPhoneNumbers(gc.allPhoneData)

            updateContactRequest.mobilePhone = contacts.mobilePhone
            updateContactRequest.homePhones = contacts.homePhones
            updateContactRequest.businessPhones = contacts.businessPhones


            // With no address data, all three address fields stay unset.
            val addressTypes = gc.addressData
            if (addressTypes != null) {
                val addressBlock = toAddressBlock(addressTypes)
                updateContactRequest.businessAddress =
                    addressBlock.businessAddress
                updateContactRequest.homeAddress = addressBlock.homeAddressModel
                updateContactRequest.otherAddress =
                    addressBlock.otherAddressModel
            }

            MLog.d(TAG, "updateContact: $updateContactRequest")

        } catch (ex: Exception) {
            MLog.e(TAG, "UpdateContactBase  exception : ${ex.message}")
            return null
        } finally {
            gn?.close()
            gc.close()
        }

        return updateContactRequest
    }



    /**
     * The address block for a contact.
     */
    private fun toAddressBlock(addressTypes: List<GenericContactData>): ExchangeContactAddressType {
        val addressBlock = ExchangeContactAddressType()
        // Only the street is filled. A later entry with the same label overwrites an earlier one.
        // The stored type is the label's position in exchange_address_labels (Home, Business,
        // Other), one below the AddressLabel code. A null phoneType is read as Home, and a
        // non-numeric one throws NumberFormatException into the caller's catch.
        for (addressType in addressTypes) {
            val type: AddressLabel =
                AddressLabel.fromCode((addressType.phoneType?.toInt() ?: 0) + 1)
            when (type) {
                AddressLabel.HOME -> addressBlock.homeAddressModel.street =
                    addressType.postalAddress
                AddressLabel.OTHER -> addressBlock.otherAddressModel.street =
                    addressType.postalAddress
                else -> addressBlock.businessAddress.street =
                    addressType.postalAddress
            }
        }
        return addressBlock
    }

    /**
     * Null lists, null entries and entries with an empty address are skipped. A kept entry with
     * no displayName is given an empty name.
     */
    private fun toEmailAddresses(emailAddresses: List<GenericContactData?>?): List<EmailAddress> {
        val exchEmailAddresses: MutableList<EmailAddress> = ArrayList()
        if (emailAddresses != null) {
            for (email in emailAddresses) {
                if (!TextUtils.isEmpty(email?.emailAdress)) {
                    exchEmailAddresses.add(
                        EmailAddress(
                            email?.emailAdress!!,
                            email.displayName ?: ""
                        )
                    )
                }
            }
        }
        return exchEmailAddresses
    }


    /**
     * Entries with an empty phoneType or empty number are skipped. Business and home numbers are
     * appended in list order, so two BusinessPhone entries give a two-item businessPhones.
     */
    private fun toPhoneNumbers(phoneNumbers: List<GenericContactData>): PhoneSet {
        val exchPhones = PhoneSet()
        for (phoneNumber in phoneNumbers) {
            if (!TextUtils.isEmpty(phoneNumber.phoneType)) {
                val type: PhoneNumberType =
                    PhoneNumberType.Companion.fromCode(phoneNumber.phoneType?.toInt() ?: 0)
                when (type) {
                    PhoneNumberType.BusinessPhone, PhoneNumberType.BusinessPhone2 -> if (!TextUtils.isEmpty(
                            phoneNumber.phoneNumber
                        )
                    ) phoneNumber.phoneNumber?.let { exchPhones.businessPhones.add(it) }
                    PhoneNumberType.HomePhone, PhoneNumberType.HomePhone2 -> if (!TextUtils.isEmpty(
                            phoneNumber.phoneNumber
                        )
                    ) phoneNumber.phoneNumber?.let { exchPhones.homePhones.add(it) }
                    // With several Mobile entries, the last non-empty one wins.
                    PhoneNumberType.Mobile -> if (!TextUtils.isEmpty(phoneNumber.phoneNumber)) exchPhones.mobilePhone =
                        phoneNumber.phoneNumber
                    else -> MLog.i(TAG, "mobile type not found ")
                }
            }
        }
        return exchPhones
    }

}
