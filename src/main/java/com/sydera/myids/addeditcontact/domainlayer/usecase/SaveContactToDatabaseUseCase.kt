/*
 * Stores a ContactRequest as a new local contact plus one data row for the name and one for each
 * phone number, email and address. saveContactToDatabase is the entry point. It first stores
 * Norrizo on an identity whose contacts-use is Unknown. insertContact then writes the
 * GenericContact and its photo fields. Only after that are the data rows written, because each one
 * needs the id from that insert and the contact's rawId. The create*Data helpers fill in a
 * GenericContactData, and the save* methods attach the rawId when it is present and insert the
 * row.
 */
package com.sydera.myids.addeditcontact.domainlayer.usecase

import android.graphics.Bitmap
import android.text.TextUtils
import app.contact2.ContactRequest
import app.phone.AddressInfo
import app.phone.EmailAddress2
import app.phone.PhoneNumber
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.manage.data.model.GenericContactData
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.ConferenceDialHelper
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.util.BitmapFileWriter
import com.sydera.myids.model.Identity
import com.sydera.myids.util.PhotoFileManager
import contacts.AccountType
import java.io.File
import javax.inject.Inject

class SaveContactToDatabaseUseCase @Inject constructor() {

    companion object {
        private const val TAG = "SaveContactToDatabaseUs"
    }


    /**
     * The custom label is copied only when it is non-empty. Otherwise customAddressLabel keeps
     * whatever GenericContactData.instance() gave it.
     */
    private fun createAddressData(addressInfo: AddressInfo, contactId: Long): GenericContactData {
        val data = GenericContactData.instance()
        data.apply {
            mimetype = "vnd.android.cursor.item/postal-address_v2"
            data1 = addressInfo.address
            this.contactId = contactId
            postalAddressType = addressInfo.addressLabel
            if (addressInfo.customAddressLabel.isNotEmpty()) {
                customAddressLabel = addressInfo.customAddressLabel
            }
        }
        return data
    }

    /**
     * Builds a "first, last" name that depends on the first name. ("Ann", "Smith") gives "Ann,
     * Smith" and ("Ann", null) gives "Ann". (null, "Smith") gives "" because the surname is
     * appended only inside the first-name branch.
     */
    private fun createAltDisplayName(firstName: String?, lastName: String?): String {
        MLog.d(TAG, "createAltDisplayName")
        val displayName = StringBuilder()
        if (!TextUtils.isEmpty(firstName)) {
            displayName.append(firstName)
            if (!TextUtils.isEmpty(lastName)) {
                displayName.append(", ").append(lastName)
            }
        }
        return displayName.toString().trim()

    }

    private fun createEmailData(emailAddress: EmailAddress2, contactId: Long): GenericContactData {
        val data = GenericContactData.instance()
        data.apply {
            mimetype = "vnd.android.cursor.item/email_v2"
            data1 = emailAddress.emailAddress
            this.contactId = contactId
            emailType = emailAddress.emailLabel
            if (emailAddress.customEmailLabel.isNotEmpty()) {
                customEmailLabel = emailAddress.customEmailLabel
            }
        }
        return data
    }

    /**
     * The raw number is kept in phoneNumber, and formattedPhoneNumber gets a cleaned form.
     */
    private fun createPhoneData(
        contactId: Long, phoneNumber: PhoneNumber
    ): GenericContactData {
        MLog.d(TAG, "createPhoneData")
        val data = GenericContactData.instance()
        data.apply {
            mimetype = "vnd.android.cursor.item/phone_v2"
            this.phoneNumber = phoneNumber.phoneNumber
            var value = phoneNumber.phoneNumber
            // When ConferenceDialHelper finds a separator, only "(", ")", spaces and "-" are
            // removed and every other character stays. For example, the digits of "(12) 3-4" end
            // up as "1234". Numbers without a separator go through E164NumberRules.formatNumber
            // instead.
            value = if (ConferenceDialHelper().containsSeparator(phoneNumber.phoneNumber)) {
                if (!TextUtils.isEmpty(value)) {
                    value.replace("(", "")
                        .replace(")", "")
                        .replace(" ", "")
                        .replace("-", "")
                } else {
                    value
                }
            } else {
                E164NumberRules.formatNumber(phoneNumber.phoneNumber)
            }

            formattedPhoneNumber = value
            this.contactId = contactId
            phoneType = phoneNumber.phoneLabel
            // Every phone row written here is marked non-primary, so no number from a request
            // becomes the primary one.
            isPrimary = false
            if (phoneNumber.customPhoneLabel.isNotEmpty()) {
                customPhoneLabel = phoneNumber.customPhoneLabel
            }
            MLog.d(TAG, "phone number added into db")
        }
        return data

    }

    /**
     * Sets only the mimetype and contact id. saveFirstAndLastNameContactDataTable fills in the
     * name fields afterwards.
     */
    private fun createStructuredNameData(contactId: Long): GenericContactData {
        MLog.d(TAG, "createStructuredNameData")
        val data: GenericContactData = GenericContactData.instance()
        data.apply {
            mimetype = "vnd.android.cursor.item/name"
            this.contactId = contactId
        }
        return data
    }

    /**
     * Does nothing when the request or its address list is null. Otherwise it inserts one row per
     * address, in list order.
     */
    private fun saveAddressIntoContactDataTable(contactRequest: ContactRequest?, contactId: Long, rawId: Long?) {
        MLog.d(TAG, "saveAddressIntoContactDataTable")
        if (contactRequest != null && contactRequest.addresses != null) {
            for (addressInfo in contactRequest.addresses) {
                val data = createAddressData(addressInfo, contactId)
                if (rawId != null) {
                    data.setRawId(rawId)
                }
                data.insert()
                MLog.d(TAG, "address added into database")
            }
        }

    }

    /**
     * Exchange identities also get a job title and department, and outQueue is set to true. The
     * display name joins the non-empty given name and surname with a space, so ("Ann", "") gives
     * "Ann" and two empty parts give "".
     */
    private fun insertContact(contactRequest: ContactRequest, identity: Identity, contact: GenericContact): Long {

        if (AccountType.Exchange.code == identity.getContactsUse()) {
            contact.jobTitle = contactRequest.title
            contact.department = contactRequest.departmentName
            contact.outQueue = true
        }
        contact.companyName = contactRequest.company
        // Null or empty name parts are skipped, so the name may be empty; take(1) below allows that.
        val displayName = listOf(contactRequest.givenName, contactRequest.surname)
            .filter { !it.isNullOrEmpty() }
            .joinToString(" ")
        contact.displayName = displayName
        contact.displayNameAlt =
            createAltDisplayName(
                contactRequest.givenName,
                contactRequest.surname
            )

        contact.identity = identity._id
        contact.isInVisibleGroup = true
        contact.lastUpdatedTimestamp = System.currentTimeMillis().toString()
        // The insert has to come before the photo and update steps, because both rely on the id
        // that the insert produces.
        contact.insert(false)
        contact._id = contact.insertedId()
        // True when the identity's contacts-use equals AccountType.Native.code. This flag decides
        // the photo fields and the id used for the update below.
        val isNorrizoContact =
            AccountType.Native.code == identity.getContactsUse()

        if (contactRequest.photo != null) {
            saveContactPhoto(contact, contactRequest.photo!!, isNorrizoContact)
        } else {
            // Without a photo, the first letter of the display name is used as the photo
            val first: String = displayName.take(1)
            // The photo URI holds the uppercased first letter of the display name. An empty
            // display name stores "".
            contact.photoUri = first.uppercase();
            contact.setPhotoThumbnailUri(null);
            contact.setPhoto(null as ByteArray?);
        }

        // Norrizo contacts are updated by their rawId, and all others by the id from the insert.
        if (isNorrizoContact) {
            contact.update(contact.rawId)
        } else {
            contact.update(contact.insertedId())
        }

        return contact.insertedId()
    }

    private fun saveEmailsIntoContactDataTable(contactRequest: ContactRequest?, contactId: Long, rawId: Long?) {
        MLog.d(TAG, "saveEmailsIntoContactDataTable")
        if (contactRequest != null && contactRequest.emailAddresses != null) {
            for (emailAddress in contactRequest.emailAddresses) {
                val data = createEmailData(emailAddress, contactId)
                if (rawId != null) {
                    data.setRawId(rawId)
                }
                data.insert()
                MLog.d(TAG, "save email address into database")
            }
        }
    }

    /**
     * Names are trimmed. A null request or name part leaves that field null, but the name row is
     * still inserted.
     */
    private fun saveFirstAndLastNameContactDataTable(
        contactRequest: ContactRequest?, contactId: Long, rawId: Long?
    ) {
        MLog.d(TAG, "saveFirstAndLastNameContactDataTable")
        val data = createStructuredNameData(contactId)
        data.firstName = contactRequest?.givenName?.trim()?.toString()
        data.lastName = contactRequest?.surname?.trim()?.toString()
        MLog.d(TAG, "rawID :: $rawId")
        if (rawId != null) {
            data.setRawId(rawId)
        }

        val uri = data.insert()
        MLog.d(TAG, "saveFirstAndLastNameContactDataTable:: $uri")
    }

    /**
     * Same null handling as the address and email saves, with one row per phone number in list
     * order.
     */
    private fun savePhoneNumbersIntoContactDataTable(
        contactRequest: ContactRequest?, contactId: Long, rawId: Long?
    ) {
        if (contactRequest != null && contactRequest.phoneNumbers != null) {
            for (phoneNumber in contactRequest.phoneNumbers) {
                val data: GenericContactData = createPhoneData(contactId, phoneNumber)
                if (rawId != null) {
                    data.setRawId(rawId)
                }
                val uri = data.insert()
                MLog.d(TAG, "savePhoneNumbersIntoContactDataTable:: $uri")
            }
        }
    }

    /**
     * The photo URI is set for every account. The thumbnail URI and bitmap are set only when
     * isNorrizoAccount is true.
     */
    private fun saveContactPhoto(contact: GenericContact, bitmap: Bitmap, isNorrizoAccount: Boolean) {
        val file: File? = BitmapFileWriter.instance()?.saveBitmapToFile(
            MyIDsApplication.getAppContext(),
            bitmap,
            PhotoFileManager.randomId().replace("-", ""),
            false
        )
        contact.photoUri = file.toString()

        if (isNorrizoAccount) {
            contact.setPhotoThumbnailUri(file.toString())
            contact.setPhoto(bitmap)
        }

    }

    /**
     * Returns the new contact id together with the same GenericContact instance, which now carries
     * its id, names and photo fields.
     */
    fun saveContactToDatabase(
        contactRequest: ContactRequest,
        identity: Identity
    ): kotlin.Pair<Long, GenericContact> {

        MLog.d(TAG, "saveContactToDatabase called() ")

        // The change is written back through identity.update, so later calls for this identity no
        // longer see Unknown.
        if (identity.getContactsUse() == AccountType.Unknown.value) {
            // An unknown contact source is stored as Norrizo
            identity.setContactsUse(AccountType.Norrizo.value)
            identity.update(identity._id)
        }

        MLog.d(TAG, "saveContactToDatabase Contact source ${identity.getContactsUse()}")


        val contact = GenericContact.genericContactInstance()

        val contactID = insertContact(contactRequest, identity, contact)


        // All four saves receive contact.rawId. When it is null, the data rows are inserted
        // without a raw id.
        saveFirstAndLastNameContactDataTable(contactRequest, contactID, contact.rawId)
        savePhoneNumbersIntoContactDataTable(contactRequest, contactID, contact.rawId)
        saveEmailsIntoContactDataTable(contactRequest, contactID, contact.rawId)
        saveAddressIntoContactDataTable(contactRequest, contactID, contact.rawId)


        MLog.d(TAG, "contact inserted into Local DB and contactID is :: $contactID")
        return Pair(contactID, contact)
    }
}
