/*
 * Presents one contact API over a ContactCursor picked by account type: a NativeContacts, a
 * ContactModel or an ExchangeContact. Most fields and calls are forwarded to that cursor. Callers
 * get an instance from the companion factory, position it with get or next, and then read or write
 * fields of the current contact. Name, phone, address and e-mail rows come from a separate
 * GenericContactData cursor filtered on the current contact id. Several of those results are
 * cached and dropped by clearData whenever the contact cursor is re-queried or moved. Inserts,
 * updates and deletes post a contacts-update notice, some of them only when asked to.
 */
package com.sydera.myids.contacts.manage.data.model

import android.graphics.Bitmap
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.Photo
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.text.TextUtils
import callbacks.ContactCursor
import callbacks.SoftDeletable
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.networkframework.service.events.DataUpdateNotices
import com.sydera.myids.util.ImageUtil
import contacts.AccountType
import java.io.ByteArrayOutputStream

class GenericContact {
    /**
     * Backing cursor that every forwarding member dereferences with !!; each factory branch sets
     * it, so only an instance from the bare private constructor would throw here.
     */
    var mContact: ContactCursor? = null
    /**
     * Phone row cursor cached by phoneData; it stays open while cached and is dropped by clearData
     * and at the end of updateDisplayNames.
     */
    private var mPhoneData: GenericContactData? = null
    /**
     * Cache of every data row of the current contact, filled by contactData; it is public, so
     * outside code can read or reset it as well.
     */
    var mContactData: List<GenericContactData>? = null
    /**
     * Cache for allPhoneData; an empty list is also cached, so a contact without phones is not
     * queried again until clearData runs.
     */
    private var mPhonelist: List<GenericContactData>? = null
    /**
     * Cache for addressData, cached on the same terms as the phone list.
     */
    private var mAddressData: List<GenericContactData>? = null
    /**
     * Cached structured-name row; the firstName, lastName and middleName getters clear it again
     * after each read.
     */
    private var mStructuredNameData: GenericContactData? = null
    /**
     * Set only by the Exchange constructor, where it is the same object as mContact.
     */
    var mExchangeContactDelete: SoftDeletable? = null

    var mDataList: List<GenericContactData>? = null
    /**
     * Account type used by usesNative, setPhoto and getTypeData to choose behaviour and the
     * matching data cursor.
     */
    var mContactSource: AccountType? = null

    private constructor()

    private constructor(contact: ContactCursor, accountType: AccountType) {
        mContact = contact
        mContactSource = accountType
    }

    /**
     * Used only for Exchange, whose contact class is passed in twice: as the cursor and as the
     * soft-delete handler.
     */
    private constructor(contact: ContactCursor, exchangeDelete: SoftDeletable, accountType: AccountType) {
        mContact = contact
        mContactSource = accountType
        mExchangeContactDelete = exchangeDelete
    }

    companion object {
        private const val TAG = "GenericContact"

        /**
         * Resolves the account type from the application's current account code; an unknown code
         * lands in the factory's Norrizo fallback.
         */
        fun genericContactInstance(): GenericContact {
            return genericContactInstance(AccountType.fromCode(MyIDsApplication.getAccountTypeCode()))
        }

        /**
         * Same as above, but with the account code looked up for the given account id.
         */
        fun genericContactInstance(accountId: Long): GenericContact {
            return genericContactInstance(AccountType.fromCode(MyIDsApplication.getAccountTypeCode(accountId)))
        }

        /**
         * A null or unrecognised account type falls back to a ContactModel tagged as Norrizo, so
         * the result always has a non-null cursor and source. For Exchange the same object serves
         * as both the cursor and the soft-delete handler.
         */
        fun genericContactInstance(accountType: AccountType?): GenericContact {
            val contact: GenericContact = when (accountType) {
                AccountType.Native -> {
                    GenericContact(NativeContacts(), accountType)
                }

                AccountType.Norrizo -> {
                    GenericContact(ContactModel(), accountType)
                }

                AccountType.Exchange -> {
                    val exchangeContact = ExchangeContact()
                    GenericContact(exchangeContact, exchangeContact, accountType)
                }

                else -> {
                    GenericContact(ContactModel(), AccountType.Norrizo)
                }
            }
            return contact
        }

    }


    fun usesNative(): Boolean {
        return mContactSource == AccountType.Native
    }

    fun source(): AccountType? {
        return mContactSource
    }

    /**
     * Assignments are ignored; the value only ever comes from the cursor.
     */
    var contactDataInfo: String?
        get() = mContact!!.contactDataInfo
        set(lookup) {}

    var contactPresence: Int
        get() = mContact!!.contactPresence
        set(contactPresence) {
            mContact!!.contactPresence = contactPresence
        }

    var contactStatus: String?
        get() = mContact!!.contactStatus
        set(contactStatus) {
            mContact!!.contactStatus = contactStatus
        }

    var contactStatusIcon: Long
        get() = mContact!!.contactStatusIcon
        set(contactStatusIcon) {
            mContact!!.contactStatusIcon = contactStatusIcon
        }

    var contactStatusLabel: Long
        get() = mContact!!.contactStatusLabel
        set(contactStatusLabel) {
            mContact!!.contactStatusLabel = contactStatusLabel
        }

    var contactStatusResPackage: String?
        get() = mContact!!.contactStatusResPackage
        set(contactStatusResPackage) {
            mContact!!.contactStatusResPackage = contactStatusResPackage
        }

    var contactStatusTimestamp: Long
        get() = mContact!!.contactStatusTimestamp
        set(contactStatusTimestamp) {
            mContact!!.contactStatusTimestamp = contactStatusTimestamp
        }

    /**
     * Forwarded to the cursor, so the count follows whatever that implementation counts.
     */
    fun count(): Int {
        return mContact!!.count()
    }

    fun count(selection: String?, selectionArgs: Array<String>?): Int {
        return mContact!!.count(selection, selectionArgs)
    }

    // drops cached data rows whenever the cursor moves or is re-queried
    private fun clearData() {
        mContactData = null
        mPhonelist = null
        mPhoneData = null
        mAddressData = null
        mStructuredNameData = null
    }

    fun close() {
        mContact!!.close()
    }

    /**
     * Posts the update notice only when notify is true, which lets callers batch several deletes
     * behind one notice.
     */
    fun delete(contactId: Long, notify: Boolean): Int {
        val result = mContact!!.delete(contactId)
        if (notify) {
            DataUpdateNotices.postContactsUpdate()
        }

        return result
    }

    /**
     * Unlike the overload above, this always posts the update notice, as the other deletes,
     * inserts and updates without a notify flag do.
     */
    fun delete(contactId: Long): Int {
        val result = mContact!!.delete(contactId)
        DataUpdateNotices.postContactsUpdate()
        return result
    }

    fun delete(selection: String?, selectionArgs: Array<String>?): Int {
        val result = mContact!!.delete(selection, selectionArgs)
        DataUpdateNotices.postContactsUpdate()
        return result
    }

    fun deleteAll(): Int {
        val result = mContact!!.deleteAll()
        DataUpdateNotices.postContactsUpdate()
        return result
    }

    var formattedNumber: String?
        get() = mContact!!.formattedNumber
        set(formattedNumber) {}

    var iconColor: Int
        get() = mContact!!.iconColor
        set(iconColor) {
            mContact!!.iconColor = iconColor
        }

    var identity: Long
        get() = mContact!!.identity
        set(identity) {
            mContact!!.identity = identity
        }

    /**
     * Clears the caches first, because every cached row is tied to the contact at the old cursor
     * position.
     */
    operator fun next(): Boolean {
        clearData()
        return mContact!!.next()
    }

    fun getStructuredNameData(): GenericContactData? {
        // The row is cached until clearData runs. The name getters below still reset it after each
        // use, so each of their reads runs a new query.
        if (mStructuredNameData == null) {
            mStructuredNameData = getTypeData(StructuredName.CONTENT_ITEM_TYPE)
        }
        return mStructuredNameData
    }

    val rawId: Long
        get() = mContact!!.rawId

    val uri: Uri
        get() = mContact!!.uri

    var _id: Long
        get() = mContact!!._id
        set(contactId) {
            mContact!!._id = contactId
        }

    var companyName: String?
        get() = mContact!!.companyName
        set(companyName) {
            mContact!!.companyName = companyName
        }

    var customRingtone: String?
        get() = mContact!!.customRingtone
        set(customRingtone) {
            mContact!!.customRingtone = customRingtone
        }

    var department: String?
        get() = mContact!!.department
        set(department) {
            mContact!!.department = department
        }

    var displayName: String?
        get() = mContact!!.displayName
        set(displayName) {
            mContact!!.displayName = displayName
        }

    var displayNameAlt: String?
        get() = mContact!!.displayNameAlt
        set(displayNameAlt) {
            mContact!!.displayNameAlt = displayNameAlt
        }

    val firstName: String?
        get() {
            // Stays "" when there is no name row or the query throws; a row whose first name is
            // null yields null.
            var value: String? = ""
            var nameData: GenericContactData? = null
            try {
                nameData = getStructuredNameData()
                if (nameData != null) {
                    value = nameData.firstName
                    nameData.close()
                }
            } catch (e: Exception) {
                MLog.e(TAG, "getFirstName() - Exception: " + e.message)
            } finally {
                nameData?.close()
                // Resetting the cache after closing keeps the next caller from getting a closed
                // cursor out of mStructuredNameData.
                mStructuredNameData = null
            }
            return value
        }


    var hasPhoneNumber: Boolean
        get() = mContact!!.hasPhoneNumber
        set(hasPhoneNumber) {
            mContact!!.hasPhoneNumber = hasPhoneNumber
        }

    var jobTitle: String?
        get() = mContact!!.jobTitle
        set(jobTitle) {
            mContact!!.jobTitle = jobTitle
        }

    val lastName: String?
        get() {
            // Same flow as firstName: "" when no name row exists, and a fresh query on every read.
            var value: String? = ""
            var nameData: GenericContactData? = null
            try {
                nameData = getStructuredNameData()
                if (nameData != null) {
                    value = nameData.lastName
                    nameData.close()
                }
            } catch (e: Exception) {
                MLog.e(TAG, "getLastName() - Exception: " + e.message)
            } finally {
                nameData?.close()
                mStructuredNameData = null
            }
            return value
        }


    var lastTimeContacted: Long
        get() = mContact!!.lastTimeContacted
        set(lastTimeContacted) {
            mContact!!.lastTimeContacted = lastTimeContacted
        }

    var lookup: String?
        get() = mContact!!.lookup
        set(lookup) {
            mContact!!.lookup = lookup
        }

    val middleName: String?
        get() {
            // Same flow as firstName: "" when no name row exists, and a fresh query on every read.
            var value: String? = ""
            var nameData: GenericContactData? = null
            try {
                nameData = getStructuredNameData()
                if (nameData != null) {
                    value = nameData.middleName
                    nameData.close()
                }
            } catch (e: Exception) {
                MLog.e(TAG, "getMiddleName() - Exception: " + e.message)
            } finally {
                nameData?.close()
                mStructuredNameData = null
            }
            return value
        }

    val nameRawContactId: Long
        get() = mContact!!.nameRawContactId

    var orgEmail: String?
        get() = mContact!!.orgEmail
        set(orgEmail) {
            mContact!!.orgEmail = orgEmail
        }

    fun get(selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Boolean {
        clearData()
        return mContact!!.get(selection, selectionArgs, sortOrder)
    }

    fun get(): Boolean {
        clearData()
        return mContact!!.get()
    }

    operator fun get(contactId: Long): Boolean {
        var result = false
        clearData()
        // -1 serves as "no contact": it returns false without querying, although the caches have
        // already been cleared.
        result = if (contactId != -1L) {
            mContact!!.get(contactId)
        } else false
        return result
    }

    /**
     * The limit, read-only and dirty-row flags are passed through unchanged; what they mean is up
     * to the cursor implementation.
     */
    fun get(selection: String?, selectionArgs: Array<String>?, sortOrder: String?, limit: Int, readOnly: Boolean, includeDirty: Boolean): Boolean {
        clearData()
        return mContact!!.get(selection, selectionArgs, sortOrder, limit, readOnly, includeDirty)
    }

    fun get(selection: String?, selectionArgs: Array<String>?, sortOrder: String?, limit: Int, readOnly: Boolean): Boolean {
        clearData()
        return mContact!!.get(selection, selectionArgs, sortOrder, limit, readOnly)
    }

    /**
     * The getter reads outQueue, but the setter goes through setOutQueued on the cursor.
     */
    var outQueue: Boolean
        get() = mContact!!.outQueue
        set(outQueue) {
            mContact!!.setOutQueued(outQueue)
        }

    fun insert(): Boolean {
        val result = mContact!!.insert()
        DataUpdateNotices.postContactsUpdate()
        return result
    }

    /**
     * Same as insert() except that the notice is sent only when notify is true.
     */
    fun insert(notify: Boolean): Boolean {
        val result = mContact!!.insert()
        if (notify) {
            DataUpdateNotices.postContactsUpdate()
        }
        return result
    }

    fun insertedId(): Long {
        return mContact!!.insertedId()
    }

    /**
     * Read-only here; setStarred below is the write path for the starred flag.
     */
    val isFavorite: Boolean
        get() = mContact!!.isFavorite()

    var isInVisibleGroup: Boolean
        get() = mContact!!.inVisibleGroup
        set(value) {
            mContact!!.inVisibleGroup = value
        }

    fun getlocallyAdded(): Int {
        return mContact!!.locallyAdded
    }

    fun setLocallyAdded(locallyAdded: Int) {
        mContact!!.locallyAdded = locallyAdded
    }

    var lastUpdatedTimestamp: String?
        get() = mContact!!.lastUpdatedTimestamp
        set(value) {
            mContact!!.lastUpdatedTimestamp = value
        }

    var photoBase64: String?
        get() = mContact!!.photoBase64
        set(photoBase64) {
            mContact!!.photoBase64 = photoBase64
        }

    var photoFileId: String?
        get() = mContact!!.photoFileId
        set(photoFileId) {
            mContact!!.photoFileId = photoFileId
        }

    var photoId: String?
        get() = mContact!!.photoId
        set(photoId) {
            mContact!!.photoId = photoId
        }

    val photoThumbUri: String?
        get() = mContact!!.photoThumbUri

    var photoUri: String?
        get() = mContact!!.photoUri
        set(photoUri) {
            mContact!!.photoUri = photoUri
        }

   fun setPhotoThumbnailUri(string: String?) {
         mContact!!.setPhotoThumbnailUri(string)
    }

    var pinned: Boolean
        get() = mContact!!.pinned
        set(value) {
            mContact!!.pinned = value
        }

    val position: Int
        get() = mContact!!.getPosition()

    var sendToVoicemail: Boolean
        get() = mContact!!.sendToVoicemail
        set(sendToVoicemail) {
            mContact!!.sendToVoicemail = sendToVoicemail
        }

    var sortKey: String?
        get() = mContact!!.sortKey
        set(sortKey) {
            mContact!!.sortKey = sortKey
        }

    /**
     * The getter returns the name of this wrapper's account type, not the cursor's own field. The
     * setter writes only to the cursor, so a value set here is not read back by this getter.
     */
    var source: String?
        get() = mContactSource!!.getName()
        set(value) {
            mContact!!.source = value
        }

    var sync1: String?
        get() = mContact!!.sync1
        set(sync1) {
            mContact!!.sync1 = sync1
        }

    var sync2: String?
        get() = mContact!!.sync2
        set(sync2) {
            mContact!!.sync2 = sync2
        }

    var sync3: String?
        get() = mContact!!.sync3
        set(sync3) {
            mContact!!.sync3 = sync3
        }

    var sync4: String?
        get() = mContact!!.sync4
        set(sync4) {
            mContact!!.sync4 = sync4
        }

    var timesContacted: Int
        get() = mContact!!.timesContacted
        set(timesContacted) {
            mContact!!.timesContacted = timesContacted
        }

    fun setPhoto(photo: Bitmap) {
        try {
            // Only native contacts store a photo through this path; for other sources the call
            // does nothing.
            if (source() == AccountType.Native) {
                val outStream = ByteArrayOutputStream()
                photo.compress(Bitmap.CompressFormat.PNG, 100, outStream)
                val data = outStream.toByteArray()
                // Encoded bytes under 1000000 are stored as they are. For example, a 400000-byte
                // PNG goes straight in, while a 1500000-byte one is first passed through
                // ImageUtil.compressToBytes.
                if (data.size < 1000000) {
                    setPhoto(data)
                } else {
                    setPhoto(ImageUtil.compressToBytes(photo))
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "setPhoto(1) - Exception: " + e.message)
        }
    }

    fun setPhoto(photoData: ByteArray?) {
        // The holder is declared outside the try so that the finally block can close the data row
        // whatever happens.
        var data: ContentContainer? = null
        try {
            if (source() == AccountType.Native) {
                val photoRow = NativeContactsData()
                data = photoRow
                // clean up first
                photoRow.delete(ContactsContract.Data.MIMETYPE + "=? and " +
                        ContactsContract.Data.RAW_CONTACT_ID + "=?",
                    arrayOf(
                        Photo.CONTENT_ITEM_TYPE,
                        "" + rawId
                    ))

                // add the current photo
                photoRow.setMimetype(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                // The photo bytes go into data15 of a Photo mimetype row, linked to both the raw
                // contact and the contact id.
                photoRow.setData15(photoData!!)
                photoRow.setRawId(rawId)
                photoRow.setContactId(_id)

                photoRow.insert()
            }
        } catch (e: Exception) {
            MLog.e(TAG, "setPhoto(2) - Exception : " + e.message)
        } finally {
            data?.close()
        }
    }



    // on a failed query the closed row is still handed back, as before
    private fun getTypeData(type: String): GenericContactData? {
        var data: GenericContactData? = null
        try {
            data = GenericContactData.Companion.instance(
                mContactSource
                    ?: AccountType.fromCode(MyIDsApplication.getAccountTypeCode())
            )
            // The Email column constants are the generic Data columns, so this filter works for
            // any mimetype passed as type.
            if (data.get(ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?  AND " +
                        ContactsContract.CommonDataKinds.Email.MIMETYPE + "=?",
                    arrayOf("" + _id, type),
                    null))
            {
                // The open cursor is returned positioned on the first match; the caller owns it
                // and must close it.
                return data
            }
            // When there are no matching rows, the cursor is closed here and the caller gets null.
            data.close()
            return null
        } catch (e: Exception) {
            MLog.e(TAG, "getTypeData() - Exception: " + e.message)
            data?.close()
        }
        return data
    }

    /**
     * Not cached: each access runs a new query and returns a cursor the caller must close.
     */
    private val emailData: GenericContactData?
        get() = getTypeData(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)

    private val phoneData: GenericContactData?
        get() {
            // Cached in mPhoneData, so repeated reads share one open cursor until clearData runs
            // or updateDisplayNames resets it.
            if (mPhoneData == null) {
                mPhoneData = getTypeData(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
            }
            return mPhoneData
        }

    val addressData: List<GenericContactData>?
        get() {
            var data: GenericContactData? = null
            try {
                if (mAddressData == null) {
                    // The list is created before the query, so a failed or empty query leaves an
                    // empty or partly filled list cached.
                    mAddressData = ArrayList()
                    data = getTypeData(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    if (data != null) {
                        // Each row is copied before next() moves the cursor; the cursor is closed
                        // in finally once the loop ends.
                        do {
                            (mAddressData as ArrayList<GenericContactData>).add(data.copy()!!)
                        } while (data.next())
                    }
                }
            } catch (e: Exception) {
                MLog.e(TAG, "Exception : " + e.message)
            } finally {
                data?.close()
            }

            return mAddressData
        }

    fun getAllEmailData(): List<GenericContactData>? {
        val emails = ArrayList<GenericContactData>()
        var data: GenericContactData? = null
        try {
            // Uses the no-argument data instance rather than one picked by mContactSource as
            // getTypeData does; no result is cached, and no rows gives an empty list.
            data = GenericContactData.Companion.instance()
            if (data.get(Email.CONTACT_ID + "=?  AND " + Email.MIMETYPE + "=?",
                    arrayOf("" + _id, Email.CONTENT_ITEM_TYPE),
                    null))
            {
                do {
                    emails.add(data.copy()!!)
                } while (data.next())
            }
        } catch (e: Exception) {
            MLog.e(TAG, "GenericContactexception : " + e.message)
        } finally {
            data?.close()
        }

        return emails
    }

    val allAddressData: List<GenericContactData>
        get() {
            val addresses = ArrayList<GenericContactData>()
            var data: GenericContactData? = null
            try {
                // Uncached version of addressData: it queries on every access and builds a new
                // list from the no-argument data instance.
                data = GenericContactData.Companion.instance()
                if (data.get(ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + "=?  AND " +
                            ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE + "=?",
                        arrayOf("" + _id, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE),
                        null))
                {
                    do {
                        addresses.add(data.copy()!!)
                    } while (data.next())
                }
            } catch (e: Exception) {
                MLog.e(TAG, "getAllAddressData() - Exception: " + e.message)
            } finally {
                data?.close()
            }
            return addresses
        }

    val allPhoneData: List<GenericContactData>
        get() {
            var data: GenericContactData? = null
            if (mPhonelist == null) {
                // The list is cached before the query runs, so an exception still leaves an empty
                // or partial list for later reads.
                mPhonelist = ArrayList()

                try {
                    data = GenericContactData.Companion.instance()
                    // Email.MIMETYPE and Phone.CONTACT_ID resolve to the same generic Data
                    // columns, so this selects the contact's phone rows.
                    if (data.get(Phone.CONTACT_ID + "=?  AND " + Email.MIMETYPE + "=?",
                            arrayOf("" + _id, Phone.CONTENT_ITEM_TYPE),
                            null))
                    {
                        do {
                            (mPhonelist as ArrayList<GenericContactData>).add(data.copy()!!)
                        } while (data.next())
                    }
                } catch (e: Exception) {
                    MLog.e(TAG, "getAllPhoneData() - Exception: " + e.message)
                } finally {
                    data?.close()
                }
            }
            return mPhonelist!!
        }

    val contactData: List<GenericContactData>
        get() {
            var data: GenericContactData? = null
            if (mContactData == null) {
                mContactData = ArrayList()
                try {
                    data = GenericContactData.Companion.instance()
                    // Filters on contact id alone, so rows of every mimetype are collected.
                    if (data != null && data.get(Data.CONTACT_ID + "=?",
                            arrayOf("" + _id),
                            null))
                    {
                        do {
                            (mContactData as ArrayList<GenericContactData>).add(data.copy()!!)
                        } while (data.next())
                        data.close()
                    }
                } catch (e: Exception) {
                    MLog.e(TAG, "getContactData() - Exception: " + e.message)
                } finally {
                    data?.close()
                }
            }
            return mContactData!!
        }

    fun setStarred(starred: Boolean) {
        mContact!!.setStarred(starred)
    }

    fun updateDisplayNames(immediate: Boolean): Boolean {
        var result = false
        var phoneNumber: String? = null
        var email = false
        var name: GenericContactData? = null
        var phone: GenericContactData? = null
        var email1: GenericContactData? = null
        try {
            // A non-positive id means no contact is loaded; the method then returns false and the
            // finally block still resets the caches.
            if (_id > 0) {
                name = getStructuredNameData()
                if (name == null) {
                    return false
                }

                // normalize names (weed out empties and combine middle name with first)
                var displayFirst: String? = name.firstName
                var displayLast: String? = name.lastName
                val middleName: String? = name.middleName
                // The emptiness flags are computed before the middle name is merged, and they
                // alone choose the branches further down.
                val lastEmpty = TextUtils.isEmpty(displayLast)
                val firstEmpty = TextUtils.isEmpty(displayFirst)
                val middleEmpty = TextUtils.isEmpty(middleName)
                if (!middleEmpty) {
                    if (firstEmpty) {
                        displayFirst = middleName
                    } else {
                        displayFirst += " $middleName"
                    }

                    // For non-native sources the merged first name is written back to the name row
                    // and the middle name is cleared. Native name rows are left untouched.
                    if (!usesNative()) {
                        name.firstName = displayFirst
                        name.middleName = ""
                        name.update(name.get_did())
                    }
                }

                // build out the names (First Last) : (Last, First) : (Last) : (First)
                if (!lastEmpty && !firstEmpty) {
                    // For example, with first "Ann", middle "B" and last "Lee", this gives "Ann B
                    // Lee" and "Lee, Ann B". The two locals swap roles here: displayLast now
                    // carries the First Last form.
                    val displayF_L = displayFirst + " " + displayLast
                    val displayL_F = "$displayLast, $displayFirst"
                    displayFirst = displayL_F
                    displayLast = displayF_L
                } else if (firstEmpty) {
                    if (lastEmpty) {
                        // no name at all: fall back to the phone number, then the e-mail address
                        phone = phoneData
                        if (phone != null && phone.phoneNumber != null) {
                            val tmpNumber = phone.phoneNumber
                            val hasSpecialChars = MessageUtils.isSpecialNumber(
                                tmpNumber!!
                            )
                            // Numbers that MessageUtils flags as special are kept as they are; all
                            // others are formatted by E164NumberRules, and the same value is used
                            // for display.
                            val e164 = if (hasSpecialChars) phone.phoneNumber else if (phone.phoneNumber != null) E164NumberRules.formatNumber(phone.phoneNumber!!) else null
                            displayFirst = if (hasSpecialChars) phone.phoneNumber else if (phone.phoneNumber != null) E164NumberRules.formatNumber(phone.phoneNumber!!) else null
                            phoneNumber = e164
                            phone.close()
                        } else {
                            displayFirst = null
                        }
                        // The e-mail lookup runs only when no usable phone number was found,
                        // whether there was no phone row or the formatted value is empty.
                        if (TextUtils.isEmpty(phoneNumber)) {
                            email1 = emailData
                            if (email1 != null) {
                                displayFirst = email1.emailAdress
                                email1.close()
                                email = true
                            }
                        }
                        // With an e-mail, both names become the address; otherwise displayName
                        // gets the phone number, which stays null when no phone was found.
                        displayLast = if (email) displayFirst else phoneNumber
                    } else {
                        displayFirst = displayLast
                    }
                } else {
                    displayLast = displayFirst
                }
                // displayName gets the First Last form and displayNameAlt the Last, First form; a
                // single-part name fills both.
                displayName = displayLast
                displayNameAlt = displayFirst

                // save the names to database if not native
                if (!usesNative()) {
                    // Here immediate serves as the notify flag of update, so false saves without
                    // posting the update notice.
                    update(_id, immediate)
                }
                result = true
            }
        } catch (e: Exception) {
            MLog.e(TAG, "updateDisplayNames() - Exception: " + e.message)
        } finally {
            // Every row cursor is closed here, and the phone and name caches are dropped so that
            // later reads re-query them and never get a closed cursor.
            phone?.close()
            email1?.close()
            name?.close()
            mPhoneData = null
            mStructuredNameData = null
        }
        return result
    }

    /**
     * Posts the update notice only when notify is true; the two overloads below always post it.
     */
    fun update(id: Long, notify: Boolean): Int {
        val result = mContact!!.update(id)
        if (notify) {
            DataUpdateNotices.postContactsUpdate()
        }
        return result
    }

    fun update(selection: String?, selectionArgs: Array<String>?): Int {
        val result = mContact!!.update(selection, selectionArgs)
        DataUpdateNotices.postContactsUpdate()
        return result
    }

    fun update(id: Long): Int {
        val result = mContact!!.update(id)
        DataUpdateNotices.postContactsUpdate()
        return result
    }

    /**
     * Exposes the backing cursor through its self(), for callers that need the underlying
     * ContentContainer.
     */
    fun implementation(): ContentContainer? {
        return mContact!!.self()
    }
}
