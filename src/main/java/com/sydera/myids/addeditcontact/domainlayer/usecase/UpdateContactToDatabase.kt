/*
 * Rewrites one stored contact from a ContactRequest and returns a flow that emits true when the
 * work is done. The work runs only when the flow is collected. It loads the contact by id from the
 * store for the account type and sets its names, company, timestamp and photo fields. It writes
 * the contact back, then loads every detail row of the contact. Phone, email and postal-address
 * rows are deleted and rebuilt from the request through the paired build and insert helpers, while
 * the name row is edited in place. Finally it posts a contacts-update notice and passes the new
 * phone numbers to ProcletManager.
 */
package com.sydera.myids.addeditcontact.domainlayer.usecase

import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.manage.data.model.GenericContactData
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.util.BitmapFileWriter
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.networkframework.service.events.DataUpdateNotices
import com.sydera.myids.networkframework.service.proclets.ProcletManager
import com.sydera.myids.util.PhotoFileManager
import app.phone.AddressInfo
import app.phone.EmailAddress2
import app.phone.PhoneNumber
import app.contact2.ContactRequest
import contacts.AccountType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File
import javax.inject.Inject

/**
 * UpdateContactToDatabase  class use to update existing contact in our local database
 */
class UpdateContactToDatabase @Inject constructor() {
    companion object {
        private const val TAG = "UpdateContactToDatabase"
    }


    /**
     * contactSource defaults to the account type decoded from the cached user's contactsUse. Any
     * exception thrown inside the flow builder reaches the collector.
     */
    fun updateContactToDatabase(
        contactRequest: ContactRequest,
        _id: Long,
        contactSource: AccountType = AccountType.fromCode(UserCache.user.contactsUse)
    ): Flow<Boolean> = flow<Boolean> {
        MLog.d(TAG, "updateContactToDatabase")
        //get genetic contacts from database
        val genericContacts = GenericContact.genericContactInstance(contactSource)
        var photoUri : File? = null
        // get(_id) fills this same object, and its rawId is read later for the write-back and for
        // the new detail rows.
        genericContacts.get(_id)
        val user = UserCache.user
        var isNative =
            if (contactSource.code == AccountType.Native.code) true else false
        MLog.d(TAG, "rawId :: " + genericContacts.rawId)
        genericContacts.outQueue = true
        // Job title and department are written only when contactSource matches the user's
        // configured contacts source; for other sources they keep their stored values.
        if (contactSource.code == user.getContactsUse()) {
            genericContacts.jobTitle = contactRequest.title
            genericContacts.department = contactRequest.departmentName
            genericContacts.outQueue = true
            MLog.d(TAG, "sync2 :: " + genericContacts.sync2)
            MLog.d(TAG, "sync3 :: " + genericContacts.sync3)
        }
        genericContacts.companyName = contactRequest.company

        // For example, "Ann" and "Lee" give "Ann Lee". Null or empty name parts are skipped, so the
        // name may be empty; take(1) below allows that.
        val displayName = listOf(contactRequest.givenName, contactRequest.surname)
            .filter { !it.isNullOrEmpty() }
            .joinToString(" ")
        genericContacts.displayName = displayName
        // The alternate name puts a comma between the parts. For example, "Ann" and "Lee" give
        // "Ann, Lee", "Ann" alone gives "Ann", and a surname with no given name gives nothing,
        // because joinNamesFor ignores the surname then.
        genericContacts.displayNameAlt = joinNamesFor(contactRequest.givenName, contactRequest.surname)
        genericContacts.identity = user.get_id()
        genericContacts.isInVisibleGroup = true
        genericContacts.lastUpdatedTimestamp = System.currentTimeMillis().toString()
        // With no photo, photoUri holds the first character of the display name, for example "A"
        // for "Ann Lee", and the thumbnail and photo bytes are cleared.
        if (contactRequest.photo == null) {
            genericContacts.photoUri = displayName.take(1)
            genericContacts.setPhotoThumbnailUri(null)
            genericContacts.setPhoto(null as ByteArray?)
        } else {
            // The bitmap is written to a file named by a random id with hyphens removed. photoUri
            // stores that file's path text, and only native accounts also get the thumbnail path
            // and the raw bytes.
            photoUri =
                BitmapFileWriter.getInstance()?.saveBitmapToFile(
                    MyIDsApplication.getAppContext(),
                    contactRequest.photo!!,
                    PhotoFileManager.randomId().replace("-", "", false), false
                )
            genericContacts.photoUri = photoUri.toString()
            if (isNative) {
                genericContacts.setPhotoThumbnailUri(photoUri.toString())
                genericContacts.setPhoto(contactRequest.photo!!)
            }
        }

        // Native contacts are written back by rawId, and all other account types by _id.
        if (isNative) {
            genericContacts.update(genericContacts.rawId)
        } else {
            genericContacts.update(_id)
        }
        _id.let {
            val genericContactData = queryContactDetails(it, contactSource)
            MLog.d(TAG, "deleting all detail item form contact")
            // Every existing detail row of these three MIME types is deleted and then rebuilt from
            // the request further down. Rows of any other type, such as the name row, are kept.
            val phoneOrEmailMimeType = arrayListOf<String>()
            phoneOrEmailMimeType.add("vnd.android.cursor.item/phone_v2")
            phoneOrEmailMimeType.add("vnd.android.cursor.item/email_v2")
            phoneOrEmailMimeType.add("vnd.android.cursor.item/postal-address_v2")

            for(nameContactData in genericContactData)
            {
                MLog.d(
                    TAG,
                    "mine type  :: ${nameContactData.mimetype}"
                )

                if (phoneOrEmailMimeType.contains(nameContactData.mimetype)) {
                    nameContactData.delete(nameContactData.get_did())
                }
            }

            // modify existing contact detail
            val contactData = genericContactData.first {
                it.mimetype == "vnd.android.cursor.item/name"
            }
            contactData.firstName = contactRequest.givenName.trim()
            contactData.lastName = contactRequest.surname.trim()
            contactData.setRawId(genericContacts.rawId)
            contactData.update(contactData.get_did())

            // The inserts run after the deletes above, so the contact's phones, emails and
            // addresses come from the request.
            insertPhones(contactRequest, _id, genericContacts.rawId,contactSource)
            insertEmails(contactRequest, _id, genericContacts.rawId,contactSource)
            insertAddresses(contactRequest, _id, genericContacts.rawId,contactSource)
            DataUpdateNotices.postContactsUpdate()

            // The request's numbers and the updated contact go to ProcletManager; the step is
            // skipped when getInstance returns null.
            val phoneList = contactRequest.phoneNumbers.map { it.phoneNumber }
            ProcletManager.getInstance()?.updateContactNumbers(phoneList, genericContacts)
        }

        emit(true)
    }

    /**
     * Gathers the detail rows for contact_id. If an exception is thrown, it is logged and the rows
     * gathered so far are returned. The cursor is closed in finally on both paths.
     */
    private fun queryContactDetails(_id: Long, contactsType:AccountType): MutableList<GenericContactData> {
        val contactDetails = mutableListOf<GenericContactData>()
        val contact = GenericContactData.instance(contactsType)
        try {

            val selectionArgs2 = arrayOf(_id.toString())
            contact.get(
                "contact_id=?",
                selectionArgs2,
                "mimetype"
            )

            if (contact.get(
                    "contact_id=?",
                    selectionArgs2,
                    "mimetype"
                )
            ) {
                do {

                    // The cursor object moves to the next row on each next call, so each row is
                    // stored as a copy of the current state.
                    contactDetails.add(contact.copy(contactsType))
                } while (contact.next())

            }
        } catch (exception: Exception) {
            MLog.e(TAG, "loadContactForResult Exception :" + exception.message)
        } finally {
            contact.close()
        }
        return contactDetails
    }

    /**
     * data1 keeps the number as entered. data4 gets the phone label when
     * MessageUtils.isSpecialNumber accepts the number, and otherwise the number formatted by
     * E164NumberRules. A custom label is set only when it is non-empty.
     */
    private fun buildPhoneData(
        _id: Long,
        phone: PhoneNumber,
        contactsType: AccountType
    ): GenericContactData {
        val contactData = GenericContactData.instance(contactsType)
        contactData.mimetype = "vnd.android.cursor.item/phone_v2"
        contactData.data1 = phone.phoneNumber
        val data4 = if (MessageUtils.isSpecialNumber(phone.phoneNumber)) {
            phone.phoneLabel
        } else {
            E164NumberRules.formatNumberUsingLib(
                phone.phoneNumber
            )
        }
        contactData.data4 = data4
        contactData.contactId = _id
        contactData.phoneType = phone.phoneLabel
        if (phone.customPhoneLabel.length > 0) {
            contactData.customPhoneLabel = phone.customPhoneLabel
        }
        return contactData
    }

    /**
     * Each phone becomes one inserted row tied to _id. rawId is set only when it is not null.
     */
    private fun insertPhones(
        contact: ContactRequest,
        _id: Long,
        rawId: Long? = null,
        contactsType:AccountType
    ) {

        contact?.phoneNumbers?.let {
            for (phone in it) {
                val contactData1 = buildPhoneData(_id, phone, contactsType).apply {
                    rawId?.let {
                        setRawId(rawId)
                    }
                }
                contactData1.insert()
            }
        }
    }

    /**
     * Mirrors buildPhoneData for an email, with no formatting step: data1 holds the address, and
     * the custom label is set only when it is non-empty.
     */
    private fun buildEmailData(
        email: EmailAddress2,
        _id: Long,
        contactsType: AccountType
    ): GenericContactData {
        val contactData = GenericContactData.instance(contactsType)
        contactData.mimetype = "vnd.android.cursor.item/email_v2"
        contactData.data1 = email.emailAddress
        contactData.contactId = _id
        contactData.emailType = email.emailLabel
        if (email.customEmailLabel.length > 0) {
            contactData.customEmailLabel = email.customEmailLabel
        }
        return contactData
    }

    /**
     * Inserts one row per email in the request, with rawId applied only when it is not null.
     */
    private fun insertEmails(contact: ContactRequest, _id: Long, rawId: Long? = null, contactsType:AccountType) {
        contact?.emailAddresses?.let {
            for (email in it) {
                val contactData1 = buildEmailData(email, _id, contactsType).apply {
                    rawId?.let {
                        setRawId(rawId)
                    }
                }
                contactData1.insert()
            }
        }
    }

    /**
     * Builds a postal-address row. data1 holds the whole address text, and the custom label is set
     * only when it is non-empty.
     */
    private fun buildAddressData(
        address: AddressInfo,
        _id: Long,
        contactsType: AccountType
    ): GenericContactData {
        val contactData = GenericContactData.instance(contactsType)
        contactData.mimetype = "vnd.android.cursor.item/postal-address_v2"
        contactData.data1 = address.address
        contactData.contactId = _id
        contactData.postalAddressType = address.addressLabel
        if (address.customAddressLabel.length > 0) {
            contactData.customAddressLabel = address.customAddressLabel
        }
        return contactData
    }

    /**
     * Inserts one row per address in the request, with rawId applied only when it is not null.
     */
    private fun insertAddresses(
        contact: ContactRequest,
        _id: Long,
        rawId: Long? = null,
        contactsType:AccountType
    ) {
        contact?.addresses?.let {
            for (address in it) {
                val contactData1 = buildAddressData(address, _id, contactsType).apply {
                    rawId?.let {
                        setRawId(rawId)
                    }
                }
                contactData1.insert()
            }
        }
    }

    /**
     * The surname is appended only after a non-empty first name, and the result is trimmed. For
     * example, "Ann" and "Lee" give "Ann, Lee", while null and "Lee" give an empty result.
     */
    private fun joinNamesFor(firstName: String?, lastName: String?): String {


        val firstNameLastName = StringBuilder()

        if (!TextUtils.isEmpty(firstName)) {
            firstNameLastName.append(firstName)

            if (!TextUtils.isEmpty(lastName)) {
                firstNameLastName.append(", ")
                firstNameLastName.append(lastName)
            }
        }

        return firstNameLastName.toString().trim()
    }
}
