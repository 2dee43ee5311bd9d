/*
 * Maps one row of the local contacts table to a mutable object and back, on top of the
 * ContentContainer base, which holds the shared mCursor, mValues, mChanged and mUri state. Reads
 * go through one of the get overloads: each builds a where clause limited to one identity and to
 * visible rows, picks a sort order, and passes both to the base query. bindFrom then copies the
 * cursor's current row into the fields. Every property setter records its column name in mChanged
 * before storing the value, and bindToForUpdate feeds each column to checkUpdate only when that
 * set is non-empty, while bindTo writes every column except _id. First, middle and last names live
 * in a separate name-data row, which the name accessors open, use and close on each call.
 */
package com.sydera.myids.contacts.manage.data.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.net.Uri
import android.text.TextUtils
import callbacks.ContactCursor
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.contacts.utils.SqlInjectionFilter
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.util.RemoteConfig
import contacts.SortOrder
import java.util.ArrayList

class ContactModel : ContentContainer, ContactCursor {

    /**
     * Held only in memory. bindFrom never reads it, bindTo never writes it, and its setter does
     * not record a change.
     */
    private var mContactData : ContactData? = null
    /**
     * Starts at -1 under the no-argument constructor until bindFrom or the setter fills it. delete
     * passes this value on.
     */
    private var mIdentity : Long = -1
    /**
     * Row id, 0 until bound. The name accessors and getContactDataList look up related rows by
     * this id, so calling them before binding queries with id 0.
     */
    private var m_id : Long = 0
    private var mLookup : String? = null
    private var mSortKey : String? = null
    private var mDisplayName : String? = null
    private var mDisplayNameAlt : String? = null
    private var mPhotoUri : String? = null
    private var mPhotoThumbnailUri : String? = null
    private var mPhotoId : String? = null
    private var mPhotoFileId : String? = null
    private var mInVisibleGroup : Boolean = false
    private var mHasPhoneNumber : Boolean = false
    private var mTimesContacted : Int = 0
    private var mLastTimeContacted : Long = 0
    private var mStarred : Boolean = false
    private var mPinned : Boolean = false
    private var mDeleted : Boolean = false
    private var mCustomRingtone : String? = null
    private var mSendToVoicemail : Boolean = false
    private var mContactPresence : Int = 0
    private var mContactStatus : String? = null
    private var mContactStatusTimestamp : Long = 0
    private var mContactStatusResPackage : String? = null
    private var mContactStatusLabel : Long = 0
    private var mContactStatusIcon : Long = 0
    /**
     * Also serves as a version number: getVersion parses it and setVersion writes it.
     */
    private var mSync1 : String? = null
    private var mSync2 : String? = null
    private var mSync3 : String? = null
    /**
     * Also holds the native contact id as decimal text, through setNativeContactId and
     * getNativeContactId.
     */
    private var mSync4 : String? = null
    private var mIconColor : Int = 0
    /**
     * Stored sort_by column. The get overloads take a parameter with the same name that shadows
     * this field, so their sort choice never reads it.
     */
    private var mSortBy : Int = 0
    private var mSource : String? = null
    private var mLastUpdatedTimestamp : String? = null
    private var mOutQueued : Boolean = false
    private var mLocallyAdded : Int = 0
    private var mCompanyName : String? = null
    private var mDepartment : String? = null
    private var mJobTitle : String? = null
    private var mOrgEmail : String? = null
    private var mPhotoBase64 : String? = null
    private var mFolderId : String? = null

    /**
     * The default constructor targets CONTACTS_URI and the full constructor targets
     * ANY_VISIBILITY_URI. The get overloads or the uri setter can later replace either one.
     */
    constructor() : super(ContactsContentProvider.ContactsUris.CONTACTS_URI)

    /**
     * Parameter order differs from the field order: mIdentity, mSource and mDisplayNameAlt come
     * after mSortBy. Positional callers must follow this list. The fields are assigned directly,
     * so nothing is recorded in mChanged.
     */
    constructor(
        m_id : Long,
        mLookup : String?,
        mSortKey : String?,
        mDisplayName : String?,
        mPhotoUri : String?,
        mPhotoThumbnailUri : String?,
        mPhotoId : String?,
        mPhotoFileId : String?,
        mInVisibleGroup : Boolean,
        mHasPhoneNumber : Boolean,
        mTimesContacted : Int,
        mLastTimeContacted : Long,
        mStarred : Boolean,
        mPinned : Boolean,
        mDeleted : Boolean,
        mCustomRingtone : String?,
        mSendToVoicemail : Boolean,
        mContactPresence : Int,
        mContactStatus : String?,
        mContactStatusTimestamp : Long,
        mContactStatusResPackage : String?,
        mContactStatusLabel : Long,
        mContactStatusIcon : Long,
        mSync1 : String?,
        mSync2 : String?,
        mSync3 : String?,
        mSync4 : String?,
        mIconColor : Int,
        mSortBy : Int,
        mIdentity : Long,
        mSource : String?,
        mDisplayNameAlt : String?,
        mLastUpdatedTimestamp : String?,
        mOutQueued : Boolean,
        mLocallyAdded : Int,
        mCompanyName : String?,
        mDepartment : String?,
        mJobTitle : String?,
        mOrgEmail : String?,
        mPhotoBase64 : String?,
        mFolderId : String?
    ) : super(ContactsContentProvider.ContactsUris.ANY_VISIBILITY_URI) {
        this.m_id = m_id
        this.mLookup = mLookup
        this.mSortKey = mSortKey
        this.mDisplayName = mDisplayName
        this.mDisplayNameAlt = mDisplayNameAlt
        this.mPhotoUri = mPhotoUri
        this.mPhotoThumbnailUri = mPhotoThumbnailUri
        this.mPhotoId = mPhotoId
        this.mPhotoFileId = mPhotoFileId
        this.mInVisibleGroup = mInVisibleGroup
        this.mHasPhoneNumber = mHasPhoneNumber
        this.mTimesContacted = mTimesContacted
        this.mLastTimeContacted = mLastTimeContacted
        this.mStarred = mStarred
        this.mPinned = mPinned
        this.mDeleted = mDeleted
        this.mCustomRingtone = mCustomRingtone
        this.mSendToVoicemail = mSendToVoicemail
        this.mContactPresence = mContactPresence
        this.mContactStatus = mContactStatus
        this.mContactStatusTimestamp = mContactStatusTimestamp
        this.mContactStatusResPackage = mContactStatusResPackage
        this.mContactStatusLabel = mContactStatusLabel
        this.mContactStatusIcon = mContactStatusIcon
        this.mSync1 = mSync1
        this.mSync2 = mSync2
        this.mSync3 = mSync3
        this.mSync4 = mSync4
        this.mIconColor = mIconColor
        this.mSortBy = mSortBy
        this.mIdentity = mIdentity
        this.mSource = mSource
        this.mLastUpdatedTimestamp = mLastUpdatedTimestamp
        this.mOutQueued = mOutQueued
        this.mLocallyAdded = mLocallyAdded
        this.mCompanyName = mCompanyName
        this.mDepartment = mDepartment
        this.mJobTitle = mJobTitle
        this.mOrgEmail = mOrgEmail
        this.mPhotoBase64 = mPhotoBase64
        this.mFolderId = mFolderId
    }

    /**
     * Each setter from here on adds its column name to mChanged before storing, and mChanged!!
     * throws if the base has not created the set. "_id" is recorded here but has no checkUpdate
     * call in bindToForUpdate.
     */
    override var _id: Long
        get() = m_id
        set(m_id) { mChanged!!.add("_id"); this.m_id=m_id }

    override var lookup: String?
        get() = mLookup
        set(mLookup) { mChanged!!.add("lookup"); this.mLookup = mLookup }

    override var sortKey: String?
        get() = mSortKey
        set(mSortKey) { mChanged!!.add("sort_key"); this.mSortKey=mSortKey }

    override var displayName: String?
        get() = mDisplayName
        set(mDisplayName) { mChanged!!.add("display_name"); this.mDisplayName= mDisplayName }

    override var photoUri: String?
        get() = mPhotoUri
        set(mPhotoUri) { mChanged!!.add("photo_uri"); this.mPhotoUri = mPhotoUri }

    /**
     * Read-only here. The value is written through setPhotoThumbnailUri or setPhotoThumbUri, and
     * both record photo_thumb_uri.
     */
    override val photoThumbUri: String? get() = mPhotoThumbnailUri

    override var photoId: String?
        get() = mPhotoId
        set(mPhotoId) { mChanged!!.add("photo_id"); this.mPhotoId = mPhotoId }

    override var photoFileId: String?
        get() = mPhotoFileId
        set(mPhotoFileId) { mChanged!!.add("photo_file_id"); this.mPhotoFileId = mPhotoFileId }

    override var inVisibleGroup: Boolean
        get() = mInVisibleGroup
        set(mInVisibleGroup) { mChanged!!.add("in_visible_group"); this.mInVisibleGroup = mInVisibleGroup }

    /**
     * Returns the same field as the inVisibleGroup getter.
     */
    fun isInVisibleGroup(): Boolean { return mInVisibleGroup }

    override var hasPhoneNumber: Boolean
        get() = mHasPhoneNumber
        set(mHasPhoneNumber) { mChanged!!.add("has_phone_number"); this.mHasPhoneNumber=mHasPhoneNumber }

    override var timesContacted: Int
        get() = mTimesContacted
        set(mTimesContacted) { mChanged!!.add("times_contacted"); this.mTimesContacted=mTimesContacted }

    override var lastTimeContacted: Long
        get() = mLastTimeContacted
        set(mLastTimeContacted) { mChanged!!.add("last_time_contacted"); this.mLastTimeContacted=mLastTimeContacted }

    /**
     * Reads the starred flag, which is written only through setStarred or bindFrom.
     */
    override fun isFavorite(): Boolean { return mStarred }

    override var pinned: Boolean
        get() = mPinned
        set(mPinned) { mChanged!!.add("pinned"); this.mPinned=mPinned }

    fun isDeleted(): Boolean { return mDeleted }

    override var customRingtone: String?
        get() = mCustomRingtone
        set(mCustomRingtone) { mChanged!!.add("custom_ringtone"); this.mCustomRingtone=mCustomRingtone }

    override var sendToVoicemail: Boolean
        get() = mSendToVoicemail
        set(mSendToVoicemail) { mChanged!!.add("send_to_voicemail"); this.mSendToVoicemail=mSendToVoicemail }

    override var contactPresence: Int
        get() = mContactPresence
        set(mContactPresence) { mChanged!!.add("contact_presence"); this.mContactPresence=mContactPresence }

    override var contactStatus: String?
        get() = mContactStatus
        set(mContactStatus) { mChanged!!.add("contact_status"); this.mContactStatus=mContactStatus }

    override var contactStatusTimestamp: Long
        get() = mContactStatusTimestamp
        set(mContactStatusTimestamp) { mChanged!!.add("contact_status_ts"); this.mContactStatusTimestamp=mContactStatusTimestamp }

    override var contactStatusResPackage: String?
        get() = mContactStatusResPackage
        set(mContactStatusResPackage) { mChanged!!.add("contact_status_res_package"); this.mContactStatusResPackage=mContactStatusResPackage }

    override var contactStatusLabel: Long
        get() = mContactStatusLabel
        set(mContactStatusLabel) { mChanged!!.add("contact_status_label"); this.mContactStatusLabel=mContactStatusLabel }

    override var contactStatusIcon: Long
        get() = mContactStatusIcon
        set(mContactStatusIcon) { mChanged!!.add("contact_status_icon"); this.mContactStatusIcon=mContactStatusIcon }

    override var sync1: String?
        get() = mSync1
        set(mSync1) { mChanged!!.add("sync1"); this.mSync1=mSync1 }

    override var sync2: String?
        get() = mSync2
        set(mSync2) { mChanged!!.add("sync2"); this.mSync2=mSync2 }

    override var sync3: String?
        get() = mSync3
        set(mSync3) { mChanged!!.add("sync3"); this.mSync3=mSync3 }

    override var sync4: String?
        get() = mSync4
        set(mSync4) { mChanged!!.add("sync4"); this.mSync4=mSync4 }

    override var iconColor: Int
        get() = mIconColor
        set(mIconColor) { mChanged!!.add("icon_color"); this.mIconColor=mIconColor }

    fun getSortBy(): Int { return mSortBy }

    override var identity: Long
        get() = mIdentity
        set(mIdentity) { mChanged!!.add("identity"); this.mIdentity=mIdentity }

    override var source: String?
        get() = mSource
        set(mSource) { mChanged!!.add("source"); this.mSource=mSource }

    override var displayNameAlt: String?
        get() = mDisplayNameAlt
        set(mDisplayNameAlt) { mChanged!!.add("display_name_alt") ; this.mDisplayNameAlt=mDisplayNameAlt }

    /**
     * Records the full column name contact_last_updated_timestamp, matching bindTo,
     * bindToForUpdate and the projection, not the property name.
     */
    override var lastUpdatedTimestamp: String?
        get() = mLastUpdatedTimestamp
        set(mLastUpdatedTimestamp) { mChanged!!.add("contact_last_updated_timestamp"); this.mLastUpdatedTimestamp=mLastUpdatedTimestamp }

    /**
     * Returns the stored out_queued flag. outQueue below is always false, so the two differ after
     * setOutQueued(true) or after binding a row whose out_queued is 1.
     */
    fun getOutQueued(): Boolean { return mOutQueued }

    override val outQueue: Boolean get() = false

    override var locallyAdded: Int
        get() = mLocallyAdded
        set(mLocallyAdded) { mChanged!!.add("locally_added"); this.mLocallyAdded=mLocallyAdded }

    override var companyName: String?
        get() = mCompanyName
        set(mCompanyName) { mChanged!!.add("company_name"); this.mCompanyName=mCompanyName }
    override var department: String?
        get() = mDepartment
        set(mDepartment) { mChanged!!.add("department"); this.mDepartment=mDepartment }
    override var jobTitle: String?
        get() = mJobTitle
        set(mJobTitle) { mChanged!!.add("job_title"); this.mJobTitle=mJobTitle }
    override var photoBase64: String?
        get() = mPhotoBase64
        set(mPhotoBase64) { mChanged!!.add("photo_base64"); this.mPhotoBase64=mPhotoBase64 }
    override var orgEmail: String?
        get() = mOrgEmail
        set(mOrgEmail) { mChanged!!.add("org_email"); this.mOrgEmail=mOrgEmail }
    override var folderId: String?
        get() = mFolderId
        set(mFolderId) { mChanged!!.add("folder_id"); this.mFolderId=mFolderId }

    /**
     * rawId and nameRawContactId are constants (-1 and 0) that read no field.
     */
    override val rawId: Long get() = -1

    /**
     * Returns the companion array, whose order the positional reads in bindFrom depend on.
     */
    override val projection: Array<String>? get() = Companion.projection

    /**
     * The getter asserts mUri is non-null and throws if the base holds none. The setter records no
     * change because uri is not a column.
     */
    override var uri: Uri
        get() = mUri!!
        set(uri) { mUri = uri }


    /**
     * Null or empty sync1 gives 0, and "12" gives 12. Text that is not a valid Int makes toInt
     * throw NumberFormatException.
     */
    fun getVersion(): Int { return if(TextUtils.isEmpty(sync1)){0}else{sync1?.toInt()!!} }











    /**
     * Records "starred", the column that isFavorite's field maps to in bindTo and bindToForUpdate.
     */
    override fun setStarred(mStarred: Boolean) { mChanged!!.add("starred"); this.mStarred=mStarred }


    fun setDeleted(mDeleted: Boolean) { mChanged!!.add("deleted"); this.mDeleted=mDeleted }














    fun setSortBy(mSortBy: Int) { mChanged!!.add("sort_by"); this.mSortBy=mSortBy }


    /**
     * Both thumbnail setters do the same thing and record the same column name.
     */
    override fun setPhotoThumbnailUri(mPhotoThumbnailUri: String?) { mChanged!!.add("photo_thumb_uri") ; this.mPhotoThumbnailUri=mPhotoThumbnailUri }

    fun setPhotoThumbUri(mPhotoThumbnailUri: String?) { mChanged!!.add("photo_thumb_uri") ; this.mPhotoThumbnailUri=mPhotoThumbnailUri }





    /**
     * Changes only the stored flag, so outQueue still reports false.
     */
    override fun setOutQueued(mOutQueued: Boolean) { mChanged!!.add("out_queued"); this.mOutQueued=mOutQueued }



    /**
     * Unlike the sync1 setter, this does not add "sync1" to mChanged. If nothing else changed,
     * bindToForUpdate still returns false at its first check.
     */
    fun setVersion(mSync1: String?) { this.mSync1=mSync1 }

    override val nameRawContactId: Long get() = 0

    override val contactDataInfo: String? get() = TODO("Not yet implemented")

    override val formattedNumber: String? get() = TODO("Not yet implemented")


    /**
     * Plain holder with no change tracking and no column mapping.
     */
    override var contactData: ContactData?
        get() = mContactData
        set(mContactData) { this.mContactData = mContactData; }

    /**
     * Each call queries the name-data row for _id, reads one part and closes the row. It returns
     * "" when no row exists; otherwise it returns what the row reports, which the String? type
     * allows to be null.
     */
    fun getFirstName() : String? {
        var name : String? = "";
        var mNameData : ContactData? = ContactsUtil.getContactNameData(_id)
        if(mNameData != null) {
            name = mNameData.getFirstName()
            mNameData.close()
        }
        return name
    }
    /**
     * Same lookup-read-close pattern as getFirstName, for the middle part.
     */
    fun getMiddleName() : String? {
        var name : String? = "";
        var mNameData : ContactData? = ContactsUtil.getContactNameData(_id)
        if(mNameData != null) {
            name = mNameData.getMiddleName()
            mNameData.close()
        }
        return name
    }
    /**
     * Same lookup-read-close pattern as getFirstName, for the last part.
     */
    fun getLastName() : String? {
        var name : String? = "";
        var mNameData : ContactData? = ContactsUtil.getContactNameData(_id)
        if(mNameData != null) {
            name = mNameData.getLastName()
            mNameData.close()
        }
        return name
    }
    /**
     * Does nothing when no name-data row exists. The display name is rebuilt from two parts only:
     * first "Ana" and stored last "Lee" give "Ana Lee". A middle name set earlier through
     * setMiddleName is dropped from the display name.
     */
    fun setFirstName(firstName: String) {
        var mNameData : ContactData? = ContactsUtil.getContactNameData(_id)
        if(mNameData != null) {
            try{
                mNameData.setFirstName(firstName)
                val fullname = firstName + " " + mNameData.getLastName()
                mNameData.setDisplayName(fullname)
                // Going through the property setter rather than the field puts display_name into
                // mChanged, which gives the following update something to send.
                this.displayName = fullname
                // This contact is updated before the name data row. Exceptions from either step
                // are logged, not rethrown, so a failure after this line can leave the two rows disagreeing.
                this.update(this._id)
                mNameData.update(mNameData.get_did())
            } catch (e: Exception){
                MLog.e(TAG,"Exception: " + e.message);
            }finally {
                // Runs even when an update throws, so the name-data row is always closed.
                mNameData.close()
            }
        }
    }
    /**
     * Builds a three-part display name: first "Ana", middle "M" and last "Lee" give "Ana M Lee".
     * The same two updates follow, in the same order as in setFirstName.
     */
    fun setMiddleName(middlename: String?) {
        var mNameData : ContactData? = ContactsUtil.getContactNameData(_id)
        if(mNameData != null) {
            try{
                mNameData.setMiddleName(middlename)
                val fullname = mNameData.getFirstName() + " " + mNameData.getMiddleName() + " " + mNameData.getLastName()
                mNameData.setDisplayName(fullname)
                this.displayName = fullname
                this.update(this._id)
                mNameData.update(mNameData.get_did())
            } catch (e: Exception){
                MLog.e(TAG,"Exception: " + e.message);
            }finally {
                mNameData.close()
            }
        }
    }
    /**
     * Builds a two-part display name from the stored first name and the new last name, like
     * setFirstName, so any middle name is left out.
     */
    fun setLastName(lastName : String) {
        var mNameData : ContactData? = ContactsUtil.getContactNameData(_id)
        if(mNameData != null) {
            try{
                mNameData.setLastName(lastName)
                val fullname = mNameData.getFirstName() + " " + lastName
                mNameData.setDisplayName(fullname)
                this.displayName = fullname
                this.update(this._id)
                mNameData.update(mNameData.get_did())
            } catch (e: Exception){
                MLog.e(TAG,"Exception: " + e.message);
            }finally {
                mNameData.close()
            }
        }
    }
    /**
     * Goes through the sync4 setter, so "sync4" is recorded in mChanged. For example, 42 is stored
     * as "42".
     */
    fun setNativeContactId(nativeContactId: Long) { sync4 = nativeContactId.toString() }
    /**
     * Empty or null sync4 gives 0, and "42" gives 42. Non-numeric text makes toLong throw
     * NumberFormatException.
     */
    fun getNativeContactId(): Long {
        var nativeId : Long = 0
        if(!TextUtils.isEmpty(sync4)) {
            nativeId = sync4!!.toLong()
        }
        return nativeId
    }
    /**
     * Collects every ContactData row whose contact_id equals this _id, in the order the query
     * returns them. The list is empty when nothing matches. After an exception it keeps the rows
     * gathered so far.
     */
    fun getContactDataList() : MutableList<ContactData> {
        var mList : MutableList<ContactData> = mutableListOf()
        val mData = ContactData()
        try {
            if(mData.get("contact_id=?", arrayOf("" + this._id), null)) {
                do {
                    // The same mData object is moved along by next(), so each row is stored as a
                    // copy rather than as mData itself.
                    mList.add(mData.copy())
                } while (mData.next())
            }
        } catch (e: Exception){
            MLog.e(TAG,"Exception: " + e.message);
        }finally {
            mData.close()
        }
        return mList
    }

    /**
     * Passes this model's identity field and the given id to Identity_Contact and returns its
     * count. This model's own _id is not used.
     */
    override fun delete(norrizoContactId: Long): Int {
        return Identity_Contact().delete(identity, norrizoContactId)
    }

    override fun get(
        whereQuery: String?,
        wargs: Array<String>?,
        orderBy: String?,
        mSortBy: Int,
        isMultipleQuery: Boolean,
        flag: Boolean
    ): Boolean {
        return false
    }
    override fun get(
        whereQuery: String?,
        wargs: Array<String>?,
        orderBy: String?,
        mSortBy: Int,
        isMultipleQuery: Boolean,
        flag: Boolean,
        nSource: Long
    ): Boolean {
        return false
    }
    override fun get(
        whereQuery: String?,
        wargs: Array<String>?,
        orderBy: String?,
        mSortBy: Int,
        isMultipleQuery: Boolean,
        flag: Boolean,
        nSource: Long,
        uri: Uri?
    ): Boolean {
        return false
    }
    /**
     * Here orderBy is not a sort order. When non-empty it becomes a path segment appended to
     * CONTACTS_URI. When empty, mUri keeps whatever the constructor or an earlier call left. The
     * sort comes from the mSortBy parameter instead.
     */
    override fun get(
        whereQuery: String?,
        wargs: Array<String>?,
        orderBy: String?,
        mSortBy: Int,
        isMultipleQuery: Boolean
    ): Boolean {
        val isEmptyPath = TextUtils.isEmpty(orderBy)
        // Caller arguments go first because whereQuery's placeholders come before the identity and
        // in_visible_group placeholders in the clause.
        val mListQuery = SqlInjectionFilter.toList(wargs) as ArrayList<String>
        var mBuffer = StringBuilder()
        if(whereQuery != null) {
            // With whereQuery "source=?", the clause becomes "source=? and identity=? and
            // in_visible_group=?". With a null whereQuery it starts at identity.
            mBuffer.append(whereQuery).append(" and ")
        }
        mBuffer.append("identity").append("=?")
            .append(" and ")
            .append("in_visible_group").append("=?")

        if(!isEmptyPath) {
            mUri = Uri.withAppendedPath(ContactsContentProvider.ContactsUris.CONTACTS_URI, orderBy)
        }

        val mConfig : RemoteConfig? = MyIDsApplication.getRemoteConfig()
        var mSortOrder = "display_name COLLATE NOCASE"
        if(mConfig != null) {
            val mGlobalSettings : GlobalSettings? = mConfig.getGlobalSettings()
            // The favourites filter is a literal with no placeholder, so the argument count does
            // not change. It applies only to single queries, and only when remote config and its
            // global settings both exist.
            if(mGlobalSettings != null && mGlobalSettings.isViewFavourate() && !isMultipleQuery) {
                mBuffer.append(" and ").append("starred = 1 ")
            }
        }
        // For example, a last-name sort code switches to display_name_alt. Any other code keeps
        // case-insensitive display_name order.
        if(mSortBy == SortOrder.SORT_BY_LAST_NAME.code) {
            mSortOrder = "display_name_alt COLLATE NOCASE"
        }

        // The order of these two additions must match the placeholders: identity, then
        // in_visible_group. With wargs ["5"], the arguments become ["5", active identity, "1"].
        mListQuery.add(MyIDsApplication.getActiveIdentity().toString())
        mListQuery.add("1")

        return super.get(mBuffer.toString(),
            SqlInjectionFilter.toArray2(mListQuery),
            mSortOrder)
    }
    /**
     * Same clause, arguments and sort as the five-parameter get, except that mUri is always
     * replaced by the given uri and orderBy plays no part.
     */
    fun get(
        whereQuery: String?,
        wargs: Array<String>?,
        orderBy: String?,
        mSortBy: Int,
        isMultipleQuery: Boolean,
        uri: Uri
    ):Boolean {
        TextUtils.isEmpty(orderBy)
        val mListQuery = SqlInjectionFilter.toList(wargs) as ArrayList<String>
        var mBuffer = StringBuilder()
        if(whereQuery != null) {
            mBuffer.append(whereQuery).append(" and ")
        }
        mBuffer.append("identity").append("=?")
            .append(" and ")
            .append("in_visible_group").append("=?")

        mUri = uri

        val mConfig : RemoteConfig? = MyIDsApplication.getRemoteConfig()
        var mSortOrder = "display_name COLLATE NOCASE"
        if(mConfig != null) {
            val mGlobalSettings : GlobalSettings? = mConfig.getGlobalSettings()
            if(mGlobalSettings != null && mGlobalSettings.isViewFavourate() && !isMultipleQuery) {
                mBuffer.append(" and ").append("starred = 1 ")
            }
        }
        if(mSortBy == SortOrder.SORT_BY_LAST_NAME.code) {
            mSortOrder = "display_name_alt COLLATE NOCASE"
        }

        mListQuery.add(MyIDsApplication.getActiveIdentity().toString())
        mListQuery.add("1")

        return super.get(mBuffer.toString(),
            SqlInjectionFilter.toArray2(mListQuery),
            mSortOrder)
    }
    /**
     * Same as the five-parameter get, except for the identity argument. For example, source 7
     * makes the identity argument "7", while 0 or a negative source falls back to the active
     * identity.
     */
    override fun get(
        whereQuery: String?,
        wargs: Array<String>?,
        orderBy: String?,
        mSortBy: Int,
        isMultipleQuery: Boolean,
        source: Long
    ):Boolean {
        val isEmptyPath = TextUtils.isEmpty(orderBy)
        val mListQuery = SqlInjectionFilter.toList(wargs) as ArrayList<String>
        var mBuffer = StringBuilder()
        if(whereQuery != null) {
            mBuffer.append(whereQuery).append(" and ")
        }
        mBuffer.append("identity").append("=?")
            .append(" and ")
            .append("in_visible_group").append("=?")

        if(!isEmptyPath) {
            mUri = Uri.withAppendedPath(ContactsContentProvider.ContactsUris.CONTACTS_URI, orderBy)
        }

        val mConfig : RemoteConfig? = MyIDsApplication.getRemoteConfig()
        var mSortOrder = "display_name COLLATE NOCASE"
        if(mConfig != null) {
            val mGlobalSettings : GlobalSettings? = mConfig.getGlobalSettings()
            if(mGlobalSettings != null && mGlobalSettings.isViewFavourate() && !isMultipleQuery) {
                mBuffer.append(" and ").append("starred = 1 ")
            }
        }
        if(mSortBy == SortOrder.SORT_BY_LAST_NAME.code) {
            mSortOrder = "display_name_alt COLLATE NOCASE"
        }

        if(source > 0) {
            mListQuery.add(source.toString())
        } else {
            mListQuery.add(MyIDsApplication.getActiveIdentity().toString())
        }
        mListQuery.add("1")

        return super.get(mBuffer.toString(),
            SqlInjectionFilter.toArray2(mListQuery),
            mSortOrder)
    }
    override fun get(
        whereQuery: String?,
        wargs: Array<String>?,
        orderBy: String?,
        mSortBy: Int,
        isMultipleQuery: Boolean,
        source: Long,
        uri: Uri?
    ):Boolean {
        val mListQuery = SqlInjectionFilter.toList(wargs) as ArrayList<String>
        var mBuffer = StringBuilder()
        if(whereQuery != null) {
            mBuffer.append(whereQuery).append(" and ")
        }
        mBuffer.append("identity").append("=?")
            .append(" and ")
            .append("in_visible_group").append("=?")

        // A non-null uri wins. Otherwise orderBy is appended with no emptiness check, unlike the
        // other overloads.
        if(uri != null) {
            mUri = uri
        } else {
            mUri = Uri.withAppendedPath(ContactsContentProvider.ContactsUris.CONTACTS_URI, orderBy)
        }

        val mConfig : RemoteConfig? = MyIDsApplication.getRemoteConfig()
        var mSortOrder = "display_name COLLATE NOCASE"
        if(mConfig != null) {
            val mGlobalSettings : GlobalSettings? = mConfig.getGlobalSettings()
            if(mGlobalSettings != null && mGlobalSettings.isViewFavourate() && !isMultipleQuery) {
                mBuffer.append(" and ").append("starred = 1 ")
            }
        }
        if(mSortBy == SortOrder.SORT_BY_LAST_NAME.code) {
            mSortOrder = "display_name_alt COLLATE NOCASE"
        }

        if(source > 0) {
            mListQuery.add(source.toString())
        } else {
            mListQuery.add(MyIDsApplication.getActiveIdentity().toString())
        }
        mListQuery.add("1")

        return super.get(mBuffer.toString(),
            SqlInjectionFilter.toArray2(mListQuery),
            mSortOrder)
    }

    /**
     * The first 34 columns are read by position and must match the projection order at indexes 0
     * to 33, for example 31 identity and 33 out_queued. The rest are read by name because the
     * projection lists them in a different order from the fields. A stored 1 gives true; any other
     * value gives false. On an exception it logs and returns false, and fields assigned before the
     * failure keep their new values. mChanged is not touched. The Range suppression covers passing
     * getColumnIndex results straight into the getters.
     */
    @SuppressLint("Range")
    override fun bindFrom(): Boolean {
        try {
            this.m_id = mCursor!!.getLong(0)
            this.mLookup = mCursor!!.getString(1)
            this.mSortKey = mCursor!!.getString(2)
            this.mDisplayName = mCursor!!.getString(3)
            this.mDisplayNameAlt = mCursor!!.getString(4)
            this.mPhotoUri = mCursor!!.getString(5)
            this.mPhotoThumbnailUri = mCursor!!.getString(6)
            this.mPhotoId = mCursor!!.getString(7)
            this.mPhotoFileId = mCursor!!.getString(8)
            this.mInVisibleGroup = (mCursor!!.getInt(9) == 1)
            this.mHasPhoneNumber = (mCursor!!.getInt(10) == 1)
            this.mTimesContacted = mCursor!!.getInt(11)
            this.mLastTimeContacted = mCursor!!.getLong(12)
            this.mStarred = (mCursor!!.getInt(13) == 1)
            this.mPinned = (mCursor!!.getInt(14) == 1)
            this.mDeleted = (mCursor!!.getInt(15) == 1)
            this.mCustomRingtone = mCursor!!.getString(16)
            this.mSendToVoicemail = (mCursor!!.getInt(17) == 1)
            this.mContactPresence = mCursor!!.getInt(18)
            this.mContactStatus = mCursor!!.getString(19)
            this.mContactStatusTimestamp = mCursor!!.getLong(20)
            this.mContactStatusResPackage = mCursor!!.getString(21)
            this.mContactStatusLabel = mCursor!!.getLong(22)
            this.mContactStatusIcon = mCursor!!.getLong(23)
            this.mSync1 = mCursor!!.getString(24)
            this.mSync2 = mCursor!!.getString(25)
            this.mSync3 = mCursor!!.getString(26)
            this.mSync4 = mCursor!!.getString(27)
            this.mIconColor = mCursor!!.getInt(28)
            this.mSortBy = mCursor!!.getInt(29)
            this.mLastUpdatedTimestamp = mCursor!!.getString(30)
            this.mIdentity = mCursor!!.getLong(31)
            this.mSource = mCursor!!.getString(32)
            this.mOutQueued = (mCursor!!.getInt(33) == 1)
            this.mLocallyAdded = mCursor!!.getInt(mCursor!!.getColumnIndex("locally_added"))
            this.mCompanyName = mCursor!!.getString(mCursor!!.getColumnIndex("company_name"))
            this.mDepartment = mCursor!!.getString(mCursor!!.getColumnIndex("department"))
            this.mJobTitle = mCursor!!.getString(mCursor!!.getColumnIndex("job_title"))
            this.mOrgEmail = mCursor!!.getString(mCursor!!.getColumnIndex("org_email"))
            this.mPhotoBase64 = mCursor!!.getString(mCursor!!.getColumnIndex("photo_base64"))
            this.mFolderId = mCursor!!.getString(mCursor!!.getColumnIndex("folder_id"))

            return true
        } catch (e: Exception) {
            MLog.e(TAG,"bindFrom() - Exception: " + e.message)
        }
        return false
    }

    /**
     * Replaces mValues with every column except _id and always returns true. It neither reads nor
     * clears mChanged.
     */
    override fun bindTo(): Boolean {
        mValues = ContentValues()
        mValues!!.put("lookup",mLookup)
        mValues!!.put("sort_key",mSortKey)
        mValues!!.put("display_name",mDisplayName)
        mValues!!.put("display_name_alt",mDisplayNameAlt)
        mValues!!.put("photo_uri",mPhotoUri)
        mValues!!.put("photo_thumb_uri",mPhotoThumbnailUri)
        mValues!!.put("photo_id",mPhotoId)
        mValues!!.put("photo_file_id",mPhotoFileId)
        mValues!!.put("in_visible_group",mInVisibleGroup)
        mValues!!.put("has_phone_number",mHasPhoneNumber)
        mValues!!.put("times_contacted",mTimesContacted)
        mValues!!.put("last_time_contacted",mLastTimeContacted)
        mValues!!.put("starred",mStarred)
        mValues!!.put("pinned",mPinned)
        mValues!!.put("deleted",mDeleted)
        mValues!!.put("custom_ringtone",mCustomRingtone)
        mValues!!.put("send_to_voicemail",mSendToVoicemail)
        mValues!!.put("contact_presence",mContactPresence)
        mValues!!.put("contact_status",mContactStatus)
        mValues!!.put("contact_status_ts",mContactStatusTimestamp)
        mValues!!.put("contact_status_res_package",mContactStatusResPackage)
        mValues!!.put("contact_status_label",mContactStatusLabel)
        mValues!!.put("contact_status_icon",mContactStatusIcon)
        mValues!!.put("sync1",mSync1)
        mValues!!.put("sync2",mSync2)
        mValues!!.put("sync3",mSync3)
        mValues!!.put("sync4",mSync4)
        mValues!!.put("icon_color",mIconColor)
        mValues!!.put("sort_by",mSortBy)
        mValues!!.put("contact_last_updated_timestamp",mLastUpdatedTimestamp)
        mValues!!.put("identity",mIdentity)
        mValues!!.put("source",mSource)
        mValues!!.put("out_queued",mOutQueued)
        mValues!!.put("locally_added",mLocallyAdded)
        mValues!!.put("company_name",mCompanyName)
        mValues!!.put("department",mDepartment)
        mValues!!.put("job_title",mJobTitle)
        mValues!!.put("org_email",mOrgEmail)
        mValues!!.put("photo_base64",mPhotoBase64)
        mValues!!.put("folder_id",mFolderId)
        return true
    }

    /**
     * With no recorded changes it returns false and leaves the previous mValues in place.
     * Otherwise it starts fresh ContentValues and passes every column and its current value to
     * checkUpdate. mChanged is not cleared here.
     */
    override fun bindToForUpdate():Boolean {
        if(mChanged!!.size == 0) {
            return false
        }
        mValues = ContentValues()
        checkUpdate("lookup", mLookup)
        checkUpdate("sort_key", mSortKey)
        checkUpdate("display_name", mDisplayName)
        checkUpdate("display_name_alt", mDisplayNameAlt)
        checkUpdate("photo_uri", mPhotoUri)
        checkUpdate("photo_thumb_uri", mPhotoThumbnailUri)
        checkUpdate("photo_id", mPhotoId)
        checkUpdate("photo_file_id", mPhotoFileId)
        checkUpdate("in_visible_group", mInVisibleGroup)
        checkUpdate("has_phone_number", mHasPhoneNumber)
        checkUpdate("times_contacted", mTimesContacted)
        checkUpdate("last_time_contacted", mLastTimeContacted)
        checkUpdate("starred", mStarred)
        checkUpdate("pinned", mPinned)
        checkUpdate("deleted", mDeleted)
        checkUpdate("custom_ringtone", mCustomRingtone)
        checkUpdate("send_to_voicemail", mSendToVoicemail)
        checkUpdate("contact_presence", mContactPresence)
        checkUpdate("contact_status", mContactStatus)
        checkUpdate("contact_status_ts", mContactStatusTimestamp)
        checkUpdate("contact_status_res_package", mContactStatusResPackage)
        checkUpdate("contact_status_label", mContactStatusLabel)
        checkUpdate("contact_status_icon", mContactStatusIcon)
        checkUpdate("sync1", mSync1)
        checkUpdate("sync2", mSync2)
        checkUpdate("sync3", mSync3)
        checkUpdate("sync4", mSync4)
        checkUpdate("icon_color", mIconColor)
        checkUpdate("sort_by", mSortBy)
        checkUpdate("contact_last_updated_timestamp", mLastUpdatedTimestamp)
        checkUpdate("identity", mIdentity)
        checkUpdate("source", mSource)
        checkUpdate("out_queued", mOutQueued)
        checkUpdate("locally_added",mLocallyAdded)
        checkUpdate("company_name",mCompanyName)
        checkUpdate("department",mDepartment)
        checkUpdate("job_title",mJobTitle)
        checkUpdate("org_email",mOrgEmail)
        checkUpdate("photo_base64",mPhotoBase64)
        checkUpdate("folder_id",mFolderId)
        return true
    }

    override fun self(): ContentContainer {
        return this;
    }

    companion object {

        /**
         * Log tag for the failures caught in the name setters, getContactDataList and bindFrom.
         */
        private const val TAG = "Contact"

        /**
         * Returns the same array instance the projection property hands out. Arrays are mutable,
         * so a caller that writes into it changes the columns every ContactModel uses.
         */
        fun getProjection(): Array<String> {
            return projection
        }

        /**
         * The first 34 entries, _id through out_queued, must keep this order for bindFrom's
         * positional reads. The remaining entries are read by name, so their order is free.
         */
        private val projection = arrayOf(
            "_id",
            "lookup",
            "sort_key",
            "display_name",
            "display_name_alt",
            "photo_uri",
            "photo_thumb_uri",
            "photo_id",
            "photo_file_id",
            "in_visible_group",
            "has_phone_number",
            "times_contacted",
            "last_time_contacted",
            "starred",
            "pinned",
            "deleted",
            "custom_ringtone",
            "send_to_voicemail",
            "contact_presence",
            "contact_status",
            "contact_status_ts",
            "contact_status_res_package",
            "contact_status_label",
            "contact_status_icon",
            "sync1",
            "sync2",
            "sync3",
            "sync4",
            "icon_color",
            "sort_by",
            "contact_last_updated_timestamp",
            "identity",
            "source",
            "out_queued",
            "locally_added",
            "company_name",
            "job_title",
            "photo_base64",
            "org_email",
            "department",
            "folder_id"
        )
    }

}
