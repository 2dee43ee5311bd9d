/*
 * Wraps the device Contacts provider as a ContentContainer whose rows are read through a fixed
 * projection. The get overloads build a WHERE clause, its bound arguments and a sort column, then
 * hand them to the base class to query mUri. bindFrom21 copies the current cursor row into private
 * fields by column position, so it depends on the order of projectionApi21. Setters record the
 * provider column they touch in mChanged, which bindToForUpdate checks before building mValues.
 * insert writes a raw contact, a name row and a group membership row through mResolver, and update
 * also removes photo rows when the photo URI is short.
 */
package com.sydera.myids.contacts.manage.data.model

import contacts.AccountType
import contacts.SortOrder

import callbacks.ContactCursor

import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.SqlInjectionFilter
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.ContentContainer

/**
 * This class contains the result set of device contacts (a "native" source)
 */
class NativeContacts : ContentContainer(ContactsContract.Contacts.CONTENT_URI), ContactCursor {

    // Get
    override fun get(selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Boolean {
        // A display-name sort column is swapped for the matching sort-key column before the base
        // query. Any other sortOrder, including null, passes through unchanged; for example
        // DISPLAY_NAME_ALTERNATIVE becomes SORT_KEY_ALTERNATIVE.
        var newSortOrder: String? = sortOrder
        if (ContactsContract.Contacts.DISPLAY_NAME_PRIMARY == sortOrder) {
            newSortOrder = ContactsContract.Contacts.SORT_KEY_PRIMARY
        } else if (ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE == sortOrder) {
            newSortOrder = ContactsContract.Contacts.SORT_KEY_ALTERNATIVE
        }
        return super.get(selection, selectionArgs, newSortOrder)
    }

    /**
     * Builds the clause as the caller's selection, then IN_VISIBLE_GROUP=?, then an optional
     * starred condition, and binds one extra value of 1. A non-empty queryString points mUri at
     * the provider's filter URI, so the provider matches the text and the WHERE clause does not.
     * mUri is not reset here when queryString is empty, so it keeps whatever an earlier call on
     * this instance set. Exceptions from the base query are printed and returned as false rather
     * than thrown.
     */
    override fun get(selection: String?, selectionArgs: Array<String>?, queryString: String?, sortBy: Int, showAll: Boolean): Boolean {
        val isFilter = !TextUtils.isEmpty(queryString)

        val sb = StringBuilder()
        // The caller's arguments are copied into a mutable list so the visible-group value can go
        // after them. Arguments must follow the order of the '?' placeholders: the caller's come
        // first, then the one added below.
        val list: MutableList<String> = SqlInjectionFilter.toList(selectionArgs)

        if (selection != null) {
            // The caller's clause is always followed by ' and ' because the visible-group
            // condition is appended next. With selection 'x=?' and args ['5'], the result is 'x=?
            // and IN_VISIBLE_GROUP=?' with args ['5','1']. A null selection leaves only the
            // conditions built here.
            sb.append(selection).append(" and ")
        }

        if (isFilter) {
            // Filter by the encoded search pattern
            val uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(queryString))
            // Uri.encode percent-escapes the text so spaces or slashes become part of one path
            // segment; for example 'Ann B' becomes 'Ann%20B'.
            mUri = uri
        }

        sb.append(ContactsContract.Contacts.IN_VISIBLE_GROUP)
        sb.append("=?")

        // If only priority contacts are to be shown (and not all),
        // add the condition to the sql query.
        val remoteConfig = MyIDsApplication.getRemoteConfig()
        // The starred-only condition needs both the remote config and its global settings. If
        // either is null the condition is skipped and all visible contacts match, whatever showAll
        // is.
        if (remoteConfig != null) {
            val settings = remoteConfig.globalSettings
            if (settings != null && settings.isViewFavourate() && !showAll) {
                sb.append(" and ")
                // STARRED is compared with a literal 1 rather than a '?', so it needs no bound
                // argument and the list still gets only one more entry.
                sb.append(ContactsContract.Contacts.STARRED + " = 1 ")
            }
        }

        // This value is bound to the IN_VISIBLE_GROUP placeholder. It goes last because that
        // placeholder is the last '?' in the clause, since the starred condition uses a literal.
        list.add("1")

        val args = SqlInjectionFilter.toArray2(list)

        // Sorting order
        val sort: String?
        if (sortBy == SortOrder.SORT_BY_FIRST_NAME.code) {
            sort = try {
                ContactsContract.Contacts.DISPLAY_NAME_PRIMARY + " COLLATE NOCASE"
            } catch (ignored: Exception) {
                null
            }

        } else {
            sort = try {
                ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE + " COLLATE NOCASE"
            } catch (ignored: Exception) {
                null
            }

        }

        // The clause, its arguments and the sort are passed to the base class, which queries
        // whatever mUri now holds.
        return try {
            super.get(sb.toString(), args, sort)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    }

    /**
     * Uses the same clause, arguments, starred rule and sort as the overload above. Here, though,
     * the query always runs against the caller's uri, and queryString plays no part in filtering.
     */
    fun get(selection: String?, selectionArgs: Array<String>?, queryString: String?, sortBy: Int, showAll: Boolean, uri: Uri): Boolean {
        TextUtils.isEmpty(queryString)

        val sb = java.lang.StringBuilder()
        val list = SqlInjectionFilter.toList(selectionArgs)

        if (selection != null) {
            sb.append(selection).append(" and ")
        }

        // Replaces mUri for this instance, so later get calls that do not set mUri themselves keep
        // querying this uri.
        mUri = uri

        sb.append(ContactsContract.Contacts.IN_VISIBLE_GROUP)
        sb.append("=?")

        // If only priority contacts are to be shown (and not all),
        // add the condition to the sql query.
        val remoteConfig = MyIDsApplication.getRemoteConfig()
        if (remoteConfig != null) {
            val settings = remoteConfig.globalSettings
            // The starred condition is added only when the remote settings enable favourites and
            // showAll is false. For example, with favourites on and showAll false, the clause ends
            // in 'and STARRED = 1'.
            if (settings != null && settings.isViewFavourate() && !showAll) {
                sb.append(" and ")
                sb.append(ContactsContract.Contacts.STARRED + " = 1 ")
            }
        }

        // This value fills the only '?' added by this method, IN_VISIBLE_GROUP, which comes after
        // all the caller's arguments.
        list.add("1")

        val args = SqlInjectionFilter.toArray2(list)

        // Sorting order
        val sort: String?
        if (sortBy == SortOrder.SORT_BY_FIRST_NAME.code) {
            sort = try {
                ContactsContract.Contacts.DISPLAY_NAME_PRIMARY + " COLLATE NOCASE"
            } catch (ignored: Exception) {
                null
            }

        } else {
            sort = try {
                ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE + " COLLATE NOCASE"
            } catch (ignored: Exception) {
                null
            }

        }

        return try {
            super.get(sb.toString(), args, sort)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    }

    /**
     * The isMobile and id variants are not served by this class: each returns false without
     * querying.
     */
    override
    fun get(selection: String?, selectionArgs: Array<String>?, queryString: String?, sortBy: Int, showAll: Boolean, isMobile: Boolean): Boolean {
        return false
    }

    override
    fun get(selection: String?, selectionArgs: Array<String>?, queryString: String?, sortBy: Int, showAll: Boolean, isMobile: Boolean, id: Long): Boolean {
        return false
    }

    override
    fun get(selection: String?, selectionArgs: Array<String>?, queryString: String?, sortBy: Int, showAll: Boolean, isMobile: Boolean, id: Long, uri: Uri?): Boolean {
        return false
    }

    override
    fun get(selection: String?, selectionArgs: Array<String>?, queryString: String?, sortBy: Int, showAll: Boolean, id: Long): Boolean {
        return false
    }

    override
    fun get(selection: String?, selectionArgs: Array<String>?, queryString: String?, sortBy: Int, showAll: Boolean, id: Long, uri: Uri?): Boolean {
        return false
    }

    /**
     * Returns the _ID of the first group whose ACCOUNT_TYPE is acct and whose ACCOUNT_NAME is
     * grpName, and inserts such a group when none is found. The match is on account name, not
     * TITLE. A new group gets grpName as both its account name and its title and is marked visible
     * and syncable. The result is -1 when no group is found and the insert returns no URI.
     * mResolver must be set, or the !! throws.
     */
    private fun norrizoContactGroup(acct: String, grpName: String): Long {
        var id: Long = -1
        val cursor: Cursor?
        val selectionArgs = arrayOf(acct, grpName)

        val resolver = mResolver

        cursor = resolver!!.query(ContactsContract.Groups.CONTENT_URI, null, ContactsContract.Groups.ACCOUNT_TYPE + "=? and " + ContactsContract.Groups.ACCOUNT_NAME + "=?", selectionArgs, null)

        if (cursor != null) {
            // index stays -1 when there are no rows or the _ID column is absent, and the -1 id
            // then triggers group creation below.
            var index = -1

            if (cursor.moveToFirst()) {
                index = cursor.getColumnIndex(ContactsContract.Groups._ID)
            }

            if (index != -1) {
                id = cursor.getLong(index)
            }

            cursor.close()
        }

        // Create group?
        if (id == (-1).toLong()) {
            val values = ContentValues()
            values.put(ContactsContract.Groups.ACCOUNT_TYPE, acct)
            values.put(ContactsContract.Groups.ACCOUNT_NAME, grpName)
            values.put(ContactsContract.Groups.TITLE, grpName)
            values.put(ContactsContract.Groups.GROUP_VISIBLE, true)
            values.put(ContactsContract.Groups.SHOULD_SYNC, true)
            val uri = mResolver!!.insert(ContactsContract.Groups.CONTENT_URI, values)

            if (uri != null) {
                // parseId reads the trailing number of the returned group URI; for example, a URI
                // ending in /groups/17 gives 17.
                id = ContentUris.parseId(uri)
            }
        }

        return id
    }

    // Fields
    private var mLookupKey: String? = null
    /**
     * These fields hold the current row. bindFrom21 fills them in projection order, and most
     * setters below also record a provider column in mChanged.
     */
    private var mNameRawContactId: Long = 0
    /**
     * Readable from outside but written only by bindFrom21.
     */
    var displayNamePrimary: String? = null
        private set
    private var mDisplayNameAlt: String? = null
    private var mPhotoId: String? = null
    private var mPhotoThumbnailUri: String? = null
    private var mPhotoUri: String? = null
    private var mInVisibleGroup: Boolean = false
    private var mHasPhoneNumber: Boolean = false
    private var mTimesContacted: Int = 0
    private var m_id: Long = 0
    private var mLastTimeContacted: Long = 0
    private var mStarred: Boolean = false
    private var mCustomRingtone: String? = null
    private var mSendToVoicemail: Boolean = false
    private var mContactPresence: Int = 0
    private var mContactStatus: String? = null
    private var mContactStatusTimestamp: Long = 0
    private var mContactStatusResPackage: String? = null
    private var mContactStatusLabel: Long = 0
    private var mContactStatusIcon: Long = 0
    private var mDisplayName: String? = null
    private var mSortKey: String? = null
    private var mPhotoFileId: String? = null
    private var mPinned: Boolean = false
    private var mLastUpdatedTimestamp: String? = null

    /**
     * Binding always goes through the API 21 projection layout.
     */
    override fun bindFrom(): Boolean {
        return this.bindFrom21()
    }

    /**
     * Reads the current row by fixed column index, so each index must equal that column's position
     * in projectionApi21: 0 is _ID, 3 is DISPLAY_NAME_PRIMARY and 25 is
     * CONTACT_LAST_UPDATED_TIMESTAMP. Reordering the projection without changing these indices
     * puts values into the wrong fields. mCursor must be non-null and positioned on a row. Returns
     * true whenever it completes.
     */
    protected fun bindFrom21(): Boolean {
        mCursor.let { cursorValue ->
            m_id = cursorValue!!.getLong(0)
            mLookupKey = cursorValue.getString(1)
            mNameRawContactId = cursorValue.getLong(2)
            displayNamePrimary = cursorValue.getString(3)
            mDisplayNameAlt = cursorValue.getString(4)
            mPhotoId = cursorValue.getString(5)
            mPhotoUri = cursorValue.getString(6)
            mPhotoThumbnailUri = cursorValue.getString(7)
            // An integer flag becomes true only when it is exactly 1; any other value gives false.
            mInVisibleGroup = cursorValue.getInt(8) == 1
            mHasPhoneNumber = cursorValue.getInt(9) == 1
            mTimesContacted = cursorValue.getInt(10)
            mLastTimeContacted = cursorValue.getLong(11)
            mStarred = cursorValue.getInt(12) == 1
            mCustomRingtone = cursorValue.getString(13)
            mSendToVoicemail = cursorValue.getInt(14) == 1
            mContactPresence = cursorValue.getInt(15)
            mContactStatus = cursorValue.getString(16)
            mContactStatusTimestamp = cursorValue.getLong(17)
            mContactStatusResPackage = cursorValue.getString(18)
            mContactStatusLabel = cursorValue.getLong(19)
            mContactStatusIcon = cursorValue.getLong(20)
            mDisplayName = cursorValue.getString(21)
            mSortKey = cursorValue.getString(22)
            mPhotoFileId = cursorValue.getString(23)
            mPinned = cursorValue.getInt(24) == 1
            mLastUpdatedTimestamp = cursorValue.getString(25)
        }

        return true
    }

    /**
     * Builds a fresh mValues with only the seven columns listed. Name, photo, presence and status
     * fields are not written. Booleans are stored as Boolean values, and a null ringtone or
     * timestamp is stored as a null column value. Always returns true.
     */
    override fun bindTo(): Boolean {
        mValues = ContentValues()

        mValues!!.apply {
            this.put(ContactsContract.Contacts.TIMES_CONTACTED, mTimesContacted)
            this.put(ContactsContract.Contacts.LAST_TIME_CONTACTED, mLastTimeContacted)
            this.put(ContactsContract.Contacts.STARRED, mStarred)
            this.put(ContactsContract.Contacts.PINNED, mPinned)
            this.put(ContactsContract.Contacts.CUSTOM_RINGTONE, mCustomRingtone)
            this.put(ContactsContract.Contacts.SEND_TO_VOICEMAIL, mSendToVoicemail)
            this.put(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP, mLastUpdatedTimestamp)
        }

        return true
    }

    /**
     * Returns false without touching mValues when no setter has recorded a change, so the caller
     * can skip the write. Otherwise it resets mValues and hands each listed column with its field
     * value to the base class's checkUpdate. A change recorded for a column outside this list,
     * such as DISPLAY_NAME, still makes mChanged non-empty but is not offered here. mChanged must
     * exist, or the !! throws.
     */
    override fun bindToForUpdate(): Boolean {
        if (mChanged!!.size != 0) {
            mValues = ContentValues()
            checkUpdate(ContactsContract.Contacts.TIMES_CONTACTED, mTimesContacted)
            checkUpdate(ContactsContract.Contacts.LAST_TIME_CONTACTED, mLastTimeContacted)
            checkUpdate(ContactsContract.Contacts.STARRED, mStarred)
            checkUpdate(ContactsContract.Contacts.PINNED, mPinned)
            checkUpdate(ContactsContract.Contacts.CUSTOM_RINGTONE, mCustomRingtone)
            checkUpdate(ContactsContract.Contacts.SEND_TO_VOICEMAIL, mSendToVoicemail)
            checkUpdate(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP, mContactStatusTimestamp)

            return true
        }
        return false
    }

    /**
     * Delegates to the base delete and logs how many rows it reports changed.
     */
    override fun delete(id: Long): Int {
        val changed = super.delete(id)
        MLog.v(TAG, "Changed records: $changed")
        return changed
    }

    /**
     * Properties with no counterpart in the Contacts table, like this one, read as null or a
     * constant and ignore writes.
     */
    override var companyName: String?
        get() = null
        set(s) {}

    override var contactData: ContactData?
        get() {
            TODO("Not yet implemented")
        }
        set(contactData) {
            TODO("Not yet implemented")
        }

    override val contactDataInfo: String?
        get() {
            TODO("Not yet implemented")
        }

    /**
     * Each setter from here on records the provider column in mChanged before storing the value,
     * and mChanged must already exist or the !! throws. Each getter returns the field as last
     * bound or set.
     */
    override var contactPresence: Int
        get() {
            return mContactPresence
        }
        set(i) {
            mChanged!!.add(ContactsContract.Contacts.CONTACT_PRESENCE)
            mContactPresence = i
        }

    override var contactStatus: String?
        get() {
            return mContactStatus
        }
        set(s) {
            mChanged!!.add(ContactsContract.Contacts.CONTACT_STATUS)
            mContactStatus = s
        }

    override var contactStatusIcon: Long
        get() {
            return mContactStatusIcon
        }
        set(l) {
            mChanged!!.add(ContactsContract.Contacts.CONTACT_STATUS_ICON)
            mContactStatusIcon = l
        }

    override var contactStatusLabel: Long
        get() {
            return mContactStatusLabel;
        }
        set(l) {
            mChanged!!.add(ContactsContract.Contacts.CONTACT_STATUS_LABEL)
            mContactStatusLabel = l
        }

    override var contactStatusResPackage: String?
        get() {
            return mContactStatusResPackage
        }
        set(s) {
            mChanged!!.add(ContactsContract.Contacts.CONTACT_STATUS_RES_PACKAGE)
            mContactStatusResPackage = s
        }

    override var contactStatusTimestamp: Long
        get() {
            return mContactStatusTimestamp
        }
        set(l) {
            mChanged!!.add(ContactsContract.Contacts.CONTACT_STATUS_TIMESTAMP)
            mContactStatusTimestamp = l
        }

    override var customRingtone: String?
        get() {
            return mCustomRingtone
        }
        set(s) {
            mChanged!!.add(ContactsContract.Contacts.CUSTOM_RINGTONE)
            mCustomRingtone = s
        }

    override var department: String?
        get() = null
        set(s) {}

    override var displayName: String?
        get() {
            return mDisplayName
        }
        set(s) {
            mChanged!!.add(ContactsContract.Contacts.DISPLAY_NAME)
            mDisplayName = s
        }

    override var displayNameAlt: String?
        get() {
            return mDisplayNameAlt
        }
        set(s) {
            mChanged!!.add(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE)
            mDisplayNameAlt = s
        }

    override var folderId: String?
        get() = null
        set(s) {}

    override val formattedNumber: String?
        get() {
            TODO("Not yet implemented")
        }

    override var hasPhoneNumber: Boolean
        get() {
            return mHasPhoneNumber
        }
        set(b) {
            mChanged!!.add(ContactsContract.Contacts.HAS_PHONE_NUMBER)
            mHasPhoneNumber = b
        }

    /**
     * Always 0; writes are ignored.
     */
    override var iconColor: Int
        get() {return 0}
        set(i) {}

    override var identity: Long
        get()  {return 0}
        set(l)  {}

    override var inVisibleGroup: Boolean
        get() {
            return mInVisibleGroup
        }
        set(b) {
            mChanged!!.add(ContactsContract.Contacts.IN_VISIBLE_GROUP)
            mInVisibleGroup = b
        }

    override var jobTitle: String?
        get() = null
        set(s) {}

    override var lastTimeContacted: Long
        get() {
            return mLastTimeContacted
        }
        set(l) {
            mChanged!!.add(ContactsContract.Contacts.LAST_TIME_CONTACTED)
            mLastTimeContacted = l
        }

    /**
     * Unlike the other setters, this one does not add to mChanged, so changing only this value
     * leaves bindToForUpdate returning false.
     */
    override var lastUpdatedTimestamp: String?
        get()
        {
            return mLastUpdatedTimestamp
        }
        set(s) {
            mLastUpdatedTimestamp = s
        }

    override var locallyAdded: Int
        get() {return 0}
        set(i) {}

    override var lookup: String?
        get() {
            return mLookupKey
        }
        set(s) {
            mChanged!!.add(ContactsContract.Contacts.LOOKUP_KEY)
            mLookupKey = s
        }

    /**
     * Set by bindFrom21 from NAME_RAW_CONTACT_ID, and by insert from the new raw contact's URI.
     */
    override val nameRawContactId: Long
        get() {
            return mNameRawContactId
        }

    override var orgEmail: String?
        get() = null
        set(s) {}

    override val outQueue: Boolean
        get() {return false}

    override fun setOutQueued(isQueued: Boolean) {}

    override var photoBase64: String?
        get() = null
        set(s) {}

    override var photoFileId: String?
        get() {
            return mPhotoFileId
        }
        set(s) {
            mChanged!!.add(ContactsContract.Contacts.PHOTO_FILE_ID)
            mPhotoFileId = s
        }

    override var photoId: String?
        get() {
            return mPhotoId
        }
        set(s) {
            mChanged!!.add(ContactsContract.Contacts.PHOTO_ID)
            mPhotoId = s
        }

    /**
     * Read through this property, but written through setPhotoThumbnailUri, which also records the
     * change.
     */
    override val photoThumbUri: String?
        get() = mPhotoThumbnailUri

    override fun setPhotoThumbnailUri(uri: String?) {
        mChanged!!.add(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI)
        mPhotoThumbnailUri = uri
    }

    override var photoUri: String?
        get() {
            return mPhotoUri
        }
        set(s) {
            mChanged!!.add(ContactsContract.Contacts.PHOTO_URI)
            mPhotoUri = s
        }

    override var pinned: Boolean
        get() {
            return mPinned
        }
        set(b) {
            mChanged!!.add(ContactsContract.Contacts.PINNED)
            mPinned = b
        }

    /**
     * Every query from this class uses the API 21 layout that bindFrom21 reads by position.
     */
    override val projection: Array<String>
        get() {
            return projectionApi21
        }

    /**
     * Returns the same value as nameRawContactId.
     */
    override val rawId: Long
        get() {
            return mNameRawContactId
        }

    override var sendToVoicemail: Boolean
        get() {
            return mSendToVoicemail
        }
        set(b) {
            mChanged!!.add(ContactsContract.Contacts.SEND_TO_VOICEMAIL)
            mSendToVoicemail = b
        }

    /**
     * A change is recorded under SORT_KEY_PRIMARY, the column this field is read from.
     */
    override var sortKey: String?
        get() {
            return mSortKey
        }
        set(s) {
            mChanged!!.add(ContactsContract.Contacts.SORT_KEY_PRIMARY)
            mSortKey = s
        }

    /**
     * Always the name of AccountType.Native; writes are ignored.
     */
    override var source: String?
        get() {return AccountType.Native.name}
        set(s) {}

    override var sync1: String?
        get() = null
        set(s) {}

    override var sync2: String?
        get() = null
        set(s) {}

    override var sync3: String?
        get() = null
        set(s) {}

    override var sync4: String?
        get() = null
        set(s) {}

    override var timesContacted: Int
        get() {
            return mTimesContacted
        }
        set(i) {
            mChanged!!.add(ContactsContract.Contacts.TIMES_CONTACTED)
            mTimesContacted = i
        }

    /**
     * The getter throws if mUri was never set.
     */
    override var uri: Uri
        get() {
            return mUri!!
        }
        set(uri) {
            mUri = uri
        }

    override var _id: Long
        get() {
            return m_id
        }
        set(l) {
            mChanged!!.add(ContactsContract.Contacts._ID)
            m_id = l
        }

    /**
     * Returns the STARRED flag, which is changed through setStarred.
     */
    override fun isFavorite(): Boolean {
            return mStarred
        }

    override fun self(): ContentContainer {
        return this
    }

    /**
     * Insert takes three steps. First, a raw contact under account type = the app package name and
     * account name "norrizo". Second, a structured-name row carrying mDisplayName. Third, a
     * membership row in the "norrizo" group. Only the first two decide the result.
     */
    override fun insert(): Boolean {
        // Stays false unless the name row is written and its CONTACT_ID is read back.
        var result = false
        try {
            // The app's package name becomes the raw contact's account type; with no context,
            // acctType stays null.
            val accountContext = MyIDsApplication.getContext()
            var acctName: Long? = null
            var acctType: String? = null
            if (accountContext != null) {
                acctType = accountContext.packageName
            }

            // Fields
            val values = ContentValues()
            val contentValues = ContentValues()

            // Account
            values.put(ContactsContract.RawContacts.ACCOUNT_TYPE, acctType)
            values.put(ContactsContract.RawContacts.ACCOUNT_NAME, "norrizo")

            // Insert the raw contact
            var uri = mResolver!!.insert(ContactsContract.RawContacts.CONTENT_URI, values)
            // If the raw contact insert returns no URI, nothing else is written and false is
            // returned.
            if (uri != null) // Have URI
            {
                // Get the raw contact ID
                mNameRawContactId = ContentUris.parseId(uri)

                // Add the name row for the raw contact
                contentValues.put(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, mNameRawContactId)
                // The MIME type marks this Data row as a structured name, so the provider reads
                // DISPLAY_NAME from it for the raw contact.
                contentValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                contentValues.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, mDisplayName)

                uri = mResolver!!.insert(ContactsContract.Data.CONTENT_URI, contentValues)

                if (uri != null) {
                    // Run a query for the inserted row to get the contact id
                    val cursor = mResolver!!.query(uri, null, null, null, null)
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            val columnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                            if (columnIndex >= 0) {
                                val contactID = cursor.getString(columnIndex)
                                // The resulting contact URI is the Contacts content URI with the
                                // contact ID appended; for example, ID 42 gives .../contacts/42.
                                this.mInsertedUri =
                                        Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactID)

                                // Success is fixed here, before group membership, so a failed
                                // membership insert does not change the result.
                                result = true

                                if (acctType != null) {
                                    acctName = norrizoContactGroup(acctType, "norrizo")
                                }

                                // Only a positive group ID gets a membership row; the -1 returned
                                // for a missing group skips this step.
                                if (acctName!! > 0) {
                                    contentValues.clear()
                                    contentValues.put(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, this.mNameRawContactId)
                                    contentValues.put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, acctName)
                                    contentValues.put(ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)

                                    // The membership insert's outcome is only logged.
                                    val dataUri = mResolver!!.insert(ContactsContract.Data.CONTENT_URI, contentValues)

                                    MLog.d(TAG, "insert() - Group Data Uri: $dataUri")
                                }
                            }
                        }
                        cursor.close()
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception is logged and the result reached so far is returned, which is true if
            // it came after the CONTACT_ID read.
            MLog.e(TAG, "Native contacts Insert Exception :  " + e.message)
        }

        return result
    }

    /**
     * The change is recorded under STARRED, and isFavorite reads the new value.
     */
    override fun setStarred(starred: Boolean) {
        mChanged!!.add(ContactsContract.Contacts.STARRED)
        mStarred = starred
    }

    /**
     * Runs the base update first. Then, when mPhotoUri is null or shorter than 5 characters (for
     * example "" or "abc"), it deletes every Photo data row for contact _id through
     * NativeContactsData. Only the base update's count is returned; deleted photo rows are not
     * counted.
     */
    override fun update(_id: Long): Int {
        val changed = super.update(_id)

        // Missing or too short photo URI: remove the photo rows
        if (mPhotoUri == null || mPhotoUri!!.length < 5) {
            // The arguments follow the placeholder order: the Photo MIME type first, then the
            // contact ID as text.
            NativeContactsData().delete(
                    ContactsContract.Data.MIMETYPE + "=? and " +
                            ContactsContract.Data.CONTACT_ID + "=?",
                    arrayOf(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE, _id.toString())
            )
        }

        return changed
    }

    companion object {

        /**
         * Tag used for MLog output from delete and insert.
         */
        private val TAG = "NativeContacts"

        private val mRawUri = ContactsContract.RawContacts.CONTENT_URI

        /**
         * Projection Lollipop (API 21) and above
        */
        private val projectionApi21 = arrayOf(ContactsContract.RawContacts._ID, ContactsContract.Contacts.LOOKUP_KEY, ContactsContract.Contacts.NAME_RAW_CONTACT_ID, ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
                ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE,
                ContactsContract.Contacts.PHOTO_ID, ContactsContract.Contacts.PHOTO_URI, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI, ContactsContract.Contacts.IN_VISIBLE_GROUP, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.TIMES_CONTACTED, ContactsContract.Contacts.LAST_TIME_CONTACTED, ContactsContract.Contacts.STARRED, ContactsContract.Contacts.CUSTOM_RINGTONE, ContactsContract.Contacts.SEND_TO_VOICEMAIL, ContactsContract.Contacts.CONTACT_PRESENCE, ContactsContract.Contacts.CONTACT_STATUS, ContactsContract.Contacts.CONTACT_STATUS_TIMESTAMP, ContactsContract.Contacts.CONTACT_STATUS_RES_PACKAGE, ContactsContract.Contacts.CONTACT_STATUS_LABEL, ContactsContract.Contacts.CONTACT_STATUS_ICON,
                ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.SORT_KEY_PRIMARY, ContactsContract.Contacts.PHOTO_FILE_ID, ContactsContract.Contacts.PINNED, ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP)


    }
}
