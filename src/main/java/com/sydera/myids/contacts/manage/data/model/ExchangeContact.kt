/*
 * Maps one contact row between a database cursor, private backing fields and ContentValues, and
 * builds the filtered, sorted queries that load such rows. bindFrom copies a cursor row into the
 * fields, partly by position in projection order and partly by column name. bindTo turns every
 * field into values for an insert, while bindToForUpdate acts only after setters have recorded
 * column names in the inherited change collection. The get overloads each assemble a WHERE clause
 * scoped to one identity, choose a content URI and a name ordering, and run the inherited query; a
 * non-empty search text then triggers the flavor's sync callback. The inherited cursor, value set,
 * change collection and URI are dereferenced with !!, so the superclass must have created them
 * before these calls.
 */
package com.sydera.myids.contacts.manage.data.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import callbacks.ContactCursor
import callbacks.SoftDeletable
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.contacts.utils.SqlInjectionFilter
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.model.Identity
import com.sydera.myids.util.ContactsSyncCallbacks
import com.sydera.myids.util.FlavorUtils
import contacts.AccountType
import contacts.SortOrder

/**
 * Holds one contact row in private backing fields; each public property reads its field, and most
 * setters also record the column name so partial updates can be built later.
 */
class ExchangeContact : ContentContainer, ContactCursor, SoftDeletable {
    companion object {
        private const val TAG = "ExchangeContact"
        /**
         * Column order matters: bindFrom reads the first 34 entries, _id through out_queued, by
         * position, so inserting or reordering a column before out_queued shifts every later
         * positional read. The remaining columns are looked up by name. The trailing comments give
         * the type each column is read as.
         */
        val projection = arrayOf(
                "_id",  //long
                "lookup",  //string
                "sort_key",  //string
                "display_name",  //string
                "display_name_alt",  //string
                "photo_uri",  //Uri
                "photo_thumb_uri",  //Uri
                "photo_id",
                "photo_file_id",  //string
                "in_visible_group",  //bool
                "has_phone_number",  //bool
                "times_contacted",  //int32_t
                "last_time_contacted",  //int64_t
                "starred",  //bool
                "pinned",  //bool
                "deleted",  //int
                "custom_ringtone",  //string
                "send_to_voicemail",  //int32_t
                "contact_presence",  //int32_t
                "contact_status",
                "contact_status_ts",  //int64_t
                "contact_status_res_package",  //string
                "contact_status_label",
                "contact_status_icon",
                "sync1",  //int32_t
                "sync2",
                "sync3",  //uuid
                "sync4",
                "icon_color",  //int32_t
                "sort_by",  //int32_t
                "contact_last_updated_timestamp",  //string
                "identity",  //int64_t
                "source",  //string
                "out_queued",  //bool
                "locally_added", //int32_t
                "company_name", // string
                "department", // string
                "job_title", // string
                "org_email", // string
                "photo_base64", // string
                "folder_id", // string
                "deleted_from" // int
        )
        /**
         * Extra columns a search query can add; bindFrom reads data1 into contactDataInfo and
         * data4 into formattedNumber only when the cursor contains them, and mimetype is not read
         * in this class.
         */
        val searchProjection = arrayOf(
                "data1",
                "data4",
                "mimetype"
        )

        /**
         * Reads the system setting on every access instead of caching it; a missing setting falls
         * back to 0, which counts as off, and any nonzero value counts as on.
         */
        private val isAirplaneModeOn: Boolean
            // gets the state of Airplane Mode.
            get() = Settings.System.getInt(MyIDsApplication.getAppContext()?.contentResolver,
                    Settings.System.AIRPLANE_MODE_ON, 0) != 0
    }

    // non-DB used for search
    private var mContactDataInfo: String? = null
    /**
     * Filled only by bindFrom from a data1 column and never written to the database, so it stays
     * at its previous value (null on a new object) when the cursor lacks that column.
     */
    override val contactDataInfo: String?
        get() = mContactDataInfo

    override var contactData: ContactData?
        get() = TODO("Not yet implemented")
        set(value) {
            TODO("Not yet implemented")
        }

    private var mFormattedNumber: String? = null
    /**
     * Same pattern as contactDataInfo, fed from the data4 column.
     */
    override val formattedNumber: String?
        get() = mFormattedNumber

    private var mDeletedFrom = 0
    /**
     * Like most setters here, records the column name in the inherited change collection before
     * storing the value, so bindToForUpdate knows the field changed; mChanged is dereferenced with
     * !!, so it must exist before any setter runs.
     */
    override var deletedFrom: Int
        get() = mDeletedFrom
        set(value) {
            mChanged!!.add("deleted_from")
            mDeletedFrom = value
        }

    /**
     * Starts against the visible-contacts URI; several get overloads replace the URI before
     * querying, so the container's target after a get depends on the arguments of the last call.
     */
    constructor(): super(ContactsContentProvider.ContactsUris.CONTACTS_URI)

    /**
     * Copies the current cursor row into the backing fields without going through the setters, so
     * loading a row records nothing as changed. If any read throws, for example because the cursor
     * is missing or an index is wrong, it logs the message and returns false; fields read before
     * the failure keep their new values.
     */
    @SuppressLint("Range")
    override fun bindFrom(): Boolean {
        try {
            // col counts up through projection order: 0 is _id, 9 is in_visible_group, 31 is
            // identity and 33 is out_queued. Each getX(col++) reads the current index and then
            // advances it.
            var col = 0
            m_id = mCursor!!.getLong(col++)
            mLookup = mCursor!!.getString(col++)
            mSortKey = mCursor!!.getString(col++)
            mDisplayName = mCursor!!.getString(col++)
            mDisplayNameAlt = mCursor!!.getString(col++)
            mPhotoUri = mCursor!!.getString(col++)
            mPhotoThumbnailUri = mCursor!!.getString(col++)
            mPhotoId = mCursor!!.getString(col++)
            mPhotoFileId = mCursor!!.getString(col++)
            // Booleans are stored as integers; only exactly 1 maps to true, and 0 or any other
            // value gives false.
            mInVisibleGroup = mCursor!!.getInt(col++) == 1
            mHasPhoneNumber = mCursor!!.getInt(col++) == 1
            mTimesContacted = mCursor!!.getInt(col++)
            mLastTimeContacted = mCursor!!.getLong(col++)
            mStarred = mCursor!!.getInt(col++) == 1
            mPinned = mCursor!!.getInt(col++) == 1
            mDeleted = mCursor!!.getInt(col++) == 1
            mCustomRingtone = mCursor!!.getString(col++)
            // send_to_voicemail goes through the same == 1 test, so it is held as a Boolean here
            // although the projection notes it as an integer.
            mSendToVoicemail = mCursor!!.getInt(col++) == 1
            mContactPresence = mCursor!!.getInt(col++)
            mContactStatus = mCursor!!.getString(col++)
            mContactStatusTimestamp = mCursor!!.getLong(col++)
            mContactStatusResPackage = mCursor!!.getString(col++)
            mContactStatusLabel = mCursor!!.getLong(col++)
            mContactStatusIcon = mCursor!!.getLong(col++)
            mSync1 = mCursor!!.getString(col++)
            mSync2 = mCursor!!.getString(col++)
            mSync3 = mCursor!!.getString(col++)
            mSync4 = mCursor!!.getString(col++)
            mIconColor = mCursor!!.getInt(col++)
            mSortBy = mCursor!!.getInt(col++)
            mLastUpdatedTimestamp = mCursor!!.getString(col++)
            mIdentity = mCursor!!.getLong(col++)
            mSource = mCursor!!.getString(col++)
            mOutQueue = mCursor!!.getInt(col++) == 1

            // From here on, columns are found by name, so their position in the projection does
            // not matter. getColumnIndex returns -1 for a column the cursor lacks; unlike the
            // three reads below, these seven have no presence check, so the cursor must carry
            // them.
            mLocallyAdded = mCursor!!.getInt(mCursor!!.getColumnIndex("locally_added"))
            mCompanyName = mCursor!!.getString(mCursor!!.getColumnIndex("company_name"))
            mDepartment = mCursor!!.getString(mCursor!!.getColumnIndex("department"))
            mJobTitle = mCursor!!.getString(mCursor!!.getColumnIndex("job_title"))
            mOrgEmail = mCursor!!.getString(mCursor!!.getColumnIndex("org_email"))
            mPhotoBase64 = mCursor!!.getString(mCursor!!.getColumnIndex("photo_base64"))
            mFolderId = mCursor!!.getString(mCursor!!.getColumnIndex("folder_id"))
            // data1 and data4 come from searchProjection and appear only in search queries; when
            // they are absent, the fields keep what they held before.
            if (mCursor!!.getColumnIndex("data1") >= 0) {
                mContactDataInfo = mCursor!!.getString(mCursor!!.getColumnIndex("data1"))
            }
            if (mCursor!!.getColumnIndex("data4") >= 0) {
                mFormattedNumber = mCursor!!.getString(mCursor!!.getColumnIndex("data4"))
            }

            // deleted_from is also in projection, but this read is guarded anyway, so a cursor
            // without that column leaves mDeletedFrom unchanged.
            if (mCursor!!.getColumnIndex("deleted_from") >= 0) {
                mDeletedFrom = mCursor!!.getInt(mCursor!!.getColumnIndex("deleted_from"));
            }
        } catch (e: Exception) {
            MLog.e(TAG, "bindFrom() - Exception: " + e.message)
            return false
        }
        return true
    }

    /**
     * Builds a full value set for an insert: every column in projection except _id, taken straight
     * from the backing fields whether or not they changed. It replaces any earlier mValues and
     * always returns true.
     */
    override fun bindTo(): Boolean {
        mValues = ContentValues()
        mValues!!.put("lookup", mLookup)
        mValues!!.put("sort_key", mSortKey)
        mValues!!.put("display_name", mDisplayName)
        mValues!!.put("display_name_alt", mDisplayNameAlt)
        mValues!!.put("photo_uri", mPhotoUri)
        mValues!!.put("photo_thumb_uri", mPhotoThumbnailUri)
        mValues!!.put("photo_id", mPhotoId)
        mValues!!.put("photo_file_id", mPhotoFileId)
        // Boolean fields are put as Boolean values, which SQLite stores as 1 or 0; this matches
        // the == 1 test in bindFrom.
        mValues!!.put("in_visible_group", mInVisibleGroup)
        mValues!!.put("has_phone_number", mHasPhoneNumber)
        mValues!!.put("times_contacted", mTimesContacted)
        mValues!!.put("last_time_contacted", mLastTimeContacted)
        mValues!!.put("starred", mStarred)
        mValues!!.put("pinned", mPinned)
        mValues!!.put("deleted", mDeleted)
        mValues!!.put("custom_ringtone", mCustomRingtone)
        mValues!!.put("send_to_voicemail", mSendToVoicemail)
        mValues!!.put("contact_presence", mContactPresence)
        mValues!!.put("contact_status", mContactStatus)
        mValues!!.put("contact_status_ts", mContactStatusTimestamp)
        mValues!!.put("contact_status_res_package", mContactStatusResPackage)
        mValues!!.put("contact_status_label", mContactStatusLabel)
        mValues!!.put("contact_status_icon", mContactStatusIcon)
        mValues!!.put("sync1", mSync1)
        mValues!!.put("sync2", mSync2)
        mValues!!.put("sync3", mSync3)
        mValues!!.put("sync4", mSync4)
        mValues!!.put("icon_color", mIconColor)
        mValues!!.put("sort_by", mSortBy)
        mValues!!.put("contact_last_updated_timestamp", mLastUpdatedTimestamp)
        mValues!!.put("identity", mIdentity)
        mValues!!.put("source", mSource)
        mValues!!.put("out_queued", mOutQueue)
        mValues!!.put("locally_added", mLocallyAdded)
        mValues!!.put("company_name", mCompanyName)
        mValues!!.put("department", mDepartment)
        mValues!!.put("job_title", mJobTitle)
        mValues!!.put("org_email", mOrgEmail)
        mValues!!.put("photo_base64", mPhotoBase64)
        mValues!!.put("folder_id", mFolderId)
        mValues!!.put("deleted_from", mDeletedFrom)
        return true
    }

    /**
     * Produces a value set for an update only when at least one setter has recorded a column. With
     * an empty change collection it returns false and leaves mValues as it was, which tells the
     * caller there is nothing to write.
     */
    override fun bindToForUpdate(): Boolean {
        if (mChanged!!.size != 0) {
            mValues = ContentValues()
            // Every column is offered to checkUpdate together with its current value, in the same
            // order as bindTo. _id is not among them, so a recorded "_id" change counts toward the
            // non-empty test above but has no checkUpdate call of its own.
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
            checkUpdate("out_queued", mOutQueue)
            checkUpdate("locally_added", mLocallyAdded)
            checkUpdate("company_name", mCompanyName)
            checkUpdate("department", mDepartment)
            checkUpdate("job_title", mJobTitle)
            checkUpdate("org_email", mOrgEmail)
            checkUpdate("photo_base64", mPhotoBase64)
            checkUpdate("folder_id", mFolderId)
            checkUpdate("deleted_from", mDeletedFrom)
            return true
        }
        return false
    }

    /**
     * sync1 through sync4 are generic string slots. Further down, this class reads sync1 as a
     * version (getVersion) and exposes sync2 as itemId and sync3 as UUID.
     */
    private var mSync1: String? = null
    override var sync1: String?
        get() = mSync1
        set(value) {
            mChanged!!.add("sync1")
            mSync1 = value
        }

    private var mSync2: String? = null
    override var sync2: String?
        get() = mSync2
        set(value) {
            mChanged!!.add("sync2")
            mSync2 = value
        }

    private var mSync3: String? = null
    override var sync3: String?
        get() = mSync3
        set(value) {
            mChanged!!.add("sync3")
            mSync3 = value
        }

    private var mSync4: String? = null
    override var sync4: String?
        get() = mSync4
        set(value) {
            mChanged!!.add("sync4")
            mSync4 = value
        }

    /**
     * Alias for sync3: reads the backing field directly but writes through the sync3 setter, so
     * setting UUID is recorded as a change of "sync3".
     */
    var UUID: String?
        get() = mSync3
        set(value) {
            sync3 = value
        }

    /**
     * The getter uses !!, so reading uri throws while mUri is null; the get overloads that choose
     * a URI assign it through this property or the field.
     */
    override var uri: Uri
        get() = mUri!!
        set(value) {
            mUri = value
        }

    override val photoThumbUri: String?
        get() = mPhotoThumbnailUri

    /**
     * Same effect as setPhotoThumbnailUri below: both record "photo_thumb_uri" and store the value
     * that photoThumbUri returns.
     */
    fun setPhotoThumbUri(value: String?) {
        mChanged!!.add("photo_thumb_uri")
        mPhotoThumbnailUri = value
    }

    private var mSortBy = 0
    var sortBy: Int
        get() = mSortBy
        set(value) {
            mChanged!!.add("sort_by")
            mSortBy = value
        }

    /**
     * Alias for sync2 in both directions, so writes go through the sync2 setter and are recorded
     * as "sync2".
     */
    var itemId: String?
        get() = sync2
        set(value) { sync2 = value }

    /**
     * A fixed value; the container keeps no raw-contact id, so this and nameRawContactId never
     * reflect the cursor.
     */
    override val rawId: Long
        get() = -1

    override val nameRawContactId: Long
        get() = 0

    @Suppress("SpellCheckingInspection")
    private var m_id:Long = 0

    /**
     * Setting _id records "_id" in the change collection, but neither bindTo nor bindToForUpdate
     * puts an _id column.
     */
    override var _id:Long
        get() = m_id
        set(value) { mChanged!!.add("_id"); m_id = value }

    private var mLookup: String? = null
    override var lookup: String?
        get() = mLookup
        set(value) {
            mChanged!!.add("lookup")
            mLookup = value
        }

    private var mSortKey: String? = null
    override var sortKey:String?
        get() = mSortKey
        set(value) {
            mChanged!!.add("sort_key")
            mSortKey = value
        }

    private var mDisplayName: String? = null
    override var displayName:String?
        get() = mDisplayName
        set(value) {
            mChanged!!.add("display_name")
            mDisplayName = value
        }

    private var mDisplayNameAlt: String? = null
    override var displayNameAlt:String?
        get() = mDisplayNameAlt
        set(value) {
            mChanged!!.add("display_name_alt")
            mDisplayNameAlt = value
        }

    private var mPhotoUri: String? = null
    override var photoUri:String?
        get() = mPhotoUri
        set(value) {
            mChanged!!.add("photo_uri")
            mPhotoUri = value
        }

    private var mTimesContacted = 0
    override var timesContacted:Int
        get() = mTimesContacted
        set(value) {
            mChanged!!.add("times_contacted")
            mTimesContacted = value
        }

    private var mLastTimeContacted: Long = 0
    override var lastTimeContacted: Long
        get() = mLastTimeContacted
        set(value) {
            mChanged!!.add("last_time_contacted")
            mLastTimeContacted = value
        }

    private var mStarred = false
    /**
     * Write-only form of starred; the value is read back through isFavorite.
     */
    override fun setStarred(starred: Boolean) {
        mChanged!!.add("starred")
        mStarred = starred
    }

    private var mPinned = false
    override var pinned: Boolean
        get() = mPinned
        set(value) {
            mChanged!!.add("pinned")
            mPinned = value
        }
    private var mInVisibleGroup = false
    override var inVisibleGroup:Boolean
        get() = mInVisibleGroup
        set(value) {
            mChanged!!.add("in_visible_group")
            mInVisibleGroup = value
        }
    /**
     * Read-only twin of inVisibleGroup that returns the same field.
     */
    val isInVisibleGroup: Boolean
        get() = mInVisibleGroup

    private var mHasPhoneNumber = false
    override var hasPhoneNumber:Boolean
        get() = mHasPhoneNumber
        set(value) {
            mChanged!!.add("has_phone_number")
            mHasPhoneNumber = value
        }
    private var mDeleted = false
    override var deleted: Boolean
        get() = mDeleted
        set(value) {
            mChanged!!.add("deleted")
            mDeleted = value
        }
    private var mCustomRingtone: String? = null
    override var customRingtone: String?
        get() = mCustomRingtone
        set(value) {
            mChanged!!.add("custom_ringtone")
            mCustomRingtone = value
        }

    private var mSendToVoicemail = false
    override var sendToVoicemail: Boolean
        get() = mSendToVoicemail
        set(value) {
            mChanged!!.add("send_to_voicemail")
            mSendToVoicemail = value
        }

    private var mPhotoId: String? = null
    override var photoId: String?
        get() = mPhotoId
        set(value) {
            mChanged!!.add("photo_id")
            mPhotoId = value
        }

    private var mPhotoFileId: String? = null
    override var photoFileId: String?
        get() = mPhotoFileId
        set(value) {
            mChanged!!.add("photo_file_id")
            mPhotoFileId = value
        }

    private var mContactPresence = 0
    override var contactPresence: Int
        get() = mContactPresence
        set(value) {
            mChanged!!.add("contact_presence")
            mContactPresence = value
        }

    private var mContactStatus: String? = null
    override var contactStatus: String?
        get() = mContactStatus
        set(value) {
            mChanged!!.add("contact_status")
            mContactStatus = value
        }

    private var mContactStatusTimestamp: Long = 0
    override var contactStatusTimestamp: Long
        get() = mContactStatusTimestamp
        set(value) {
            mChanged!!.add("contact_status_ts")
            mContactStatusTimestamp = value
        }

    private var mContactStatusResPackage: String? = null
    override var contactStatusResPackage: String?
        get() = mContactStatusResPackage
        set(value) {
            mChanged!!.add("contact_status_res_package")
            mContactStatusResPackage = value
        }

    private var mContactStatusLabel: Long = 0
    override var contactStatusLabel: Long
        get() = mContactStatusLabel
        set(value) {
            mChanged!!.add("contact_status_label")
            mContactStatusLabel = value
        }

    private var mContactStatusIcon: Long = 0
    override var contactStatusIcon: Long
        get() = mContactStatusIcon
        set(value) {
            mChanged!!.add("contact_status_icon")
            mContactStatusIcon = value
        }

    private var mIconColor = 0
    override var iconColor: Int
        get() = mIconColor
        set(value) {
            mChanged!!.add("icon_color")
            mIconColor = value
        }

    private var mLastUpdatedTimestamp: String? = null
    override var lastUpdatedTimestamp:String?
        get() = mLastUpdatedTimestamp
        set(value) {
            mChanged!!.add("contact_last_updated_timestamp")
            mLastUpdatedTimestamp = value
        }

    /**
     * Parses sync1 as a decimal integer: null or "" gives 0, "12" gives 12, and a non-numeric
     * string makes Integer.valueOf throw NumberFormatException.
     */
    fun getVersion(): Int {
        return if (TextUtils.isEmpty(mSync1)) 0 else Integer.valueOf(mSync1)
    }

    /**
     * Writes the backing field directly instead of going through the sync1 setter. Nothing is
     * recorded, so a version set only here is not picked up by bindToForUpdate; bindTo still
     * writes it.
     */
    fun setVersion(value: String?) {
        mSync1 = value
    }

    private var mIdentity:Long = -1
    /**
     * Unlike most setters, this one records no change, so changing identity alone never makes
     * bindToForUpdate produce values. -1 is the value before any row is bound.
     */
    override var identity:Long
        get() = mIdentity
        set(value) {
            mIdentity = value
        }

    private var mSource: String? = null
    /**
     * Also stored without recording a change, like identity.
     */
    override var source:String?
        get() = mSource
        set(value) {
            mSource = value
        }

    private var mOutQueue = false
    /**
     * Read-only here; writes go through setOutQueued, which records "out_queued".
     */
    override val outQueue: Boolean
        get() = this.mOutQueue

    override fun setOutQueued(outQueued: Boolean) {
        mChanged!!.add("out_queued")
        mOutQueue = outQueued
    }

    private var mLocallyAdded = 0
    override var locallyAdded: Int
        get() = mLocallyAdded
        set(value) {
            mChanged!!.add("locally_added")
            mLocallyAdded = value
        }

    private var mCompanyName: String? = null
    override var companyName: String?
        get() = this.mCompanyName
        set(value) {
            mChanged!!.add("company_name")
            mCompanyName = value
        }

    private var mDepartment: String? = null
    override var department: String?
        get() = this.mDepartment
        set(value) {
            mChanged!!.add("department")
            mDepartment = value
        }

    private var mJobTitle: String? = null
    override var jobTitle: String?
        get() = this.mJobTitle
        set(value) {
            mChanged!!.add("job_title")
            mJobTitle = value
        }

    private var mOrgEmail: String? = null
    override var orgEmail: String?
        get() = this.mOrgEmail
        set(value) {
            mChanged!!.add("org_email")
            mOrgEmail = value
        }

    private var mPhotoBase64: String? = null
    override var photoBase64: String?
        get() = this.mPhotoBase64
        set(value) {
            mChanged!!.add("photo_base64")
            mPhotoBase64 = value
        }

    private var mFolderId: String? = null
    override var folderId: String?
        get() = this.mFolderId
        set(value) {
            mChanged!!.add("folder_id")
            mFolderId = value
        }

    /**
     * Favorite status is the starred flag itself.
     */
    override fun isFavorite(): Boolean {
        return mStarred
    }

    /**
     * Exposes the shared column list so the inherited query returns columns in the order that
     * bindFrom reads them.
     */
    override val projection: Array<String>
        get() = ExchangeContact.projection

    override fun setPhotoThumbnailUri(uri: String?) {
        mChanged!!.add("photo_thumb_uri")
        mPhotoThumbnailUri = uri
    }

    /**
     * Returns this instance as its ContentContainer type.
     */
    override fun self(): ContentContainer {
        return this
    }

    /**
     * Shortest form: delegates to the six-argument overload below with sort code 0, visible-group
     * rows only, and skipStarredFilter false, so the remote favourites setting can still narrow
     * the results.
     */
    override fun get(selection: String?, selectionArgs: Array<String>?, searchText: String?): Boolean {
        return get(selection, selectionArgs, searchText, 0, true, false)
    }

    /**
     * Unlike the three-argument form, passes skipStarredFilter as true, so the remote favourites
     * setting never narrows these results.
     */
    override fun get(
        selection: String?, selectionArgs: Array<String>?, searchText: String?,
        sortOrder: Int, includeGroup: Boolean
    ): Boolean {
        return get(selection, selectionArgs, searchText, sortOrder, includeGroup, true)
    }

    override fun get(
        selection: String?, selectionArgs: Array<String>?, searchText: String?,
        sortOrder: Int, includeGroup: Boolean, identity: Long): Boolean {
        // dummy implementation do nothing
        return false
    }

    override fun get(
        selection: String?, selectionArgs: Array<String>?, searchText: String?,
        sortOrder: Int, includeGroup: Boolean, identity: Long, uri: Uri?): Boolean {
        // dummy implementation do nothing
        return false
    }

    private var mPhotoThumbnailUri: String? = null

    /**
     * Builds the WHERE clause, its arguments, the target URI and the ordering, then runs the
     * inherited query and returns its result. The search text never enters the filter; it only
     * decides, after the query, whether the sync callback runs. Example: selection "display_name
     * like ?", args ["%an%"], includeGroup true, nonDeletedContactOnly true and favourites off
     * give "display_name like ? and identity=? AND (deleted = 0 OR deleted IS NULL) and
     * in_visible_group=1" with args ["%an%", current identity id].
     */
    override fun get(
        selection: String?,
        selectionArgs: Array<String>?,
        searchText: String?,
        sortOrder: Int,
        includeGroup: Boolean,
        skipStarredFilter: Boolean
    ): Boolean {
        val empty = TextUtils.isEmpty(searchText)
        val filter = StringBuilder()
        // Caller arguments come first in this list, and the clause's own placeholders follow the
        // selection, so each added argument must be appended in the order its "?" appears:
        // identity first, then source.
        val goodArgs = SqlInjectionFilter.toList(selectionArgs)
        // With a null selection, the clause starts directly with the identity test, so no leading
        // "and" is left behind.
        if (selection != null) {
            filter.append(selection)
            filter.append(" and ")
        }
        filter.append("identity")
        filter.append("=?")

        // nonDeletedContactOnly is not declared in this class. True keeps rows whose deleted flag
        // is 0 or NULL; false keeps only rows flagged 1, so the two modes never overlap.
        if (nonDeletedContactOnly) {
            filter.append(" AND (")
            filter.append("deleted")
            filter.append(" = 0")
            filter.append(" OR ")
            filter.append("deleted")
            filter.append(" IS NULL")
            filter.append(")")
        } else {
            filter.append(" AND ")
                    .append("deleted")
                    .append(" = 1")
        }

        // The identity argument is added after the deleted test, which takes no arguments, so
        // placeholders and values still line up.
        goodArgs.add(MyIDsApplication.getIdentityId().toString())

        // The starred test is skipped when no remote config or global settings are loaded, and
        // also whenever the caller passes skipStarredFilter.
        MyIDsApplication.getRemoteConfig()?.globalSettings?.let {
            if (it.isViewFavourate() && !skipStarredFilter) {
                filter.append(" and ")
                filter.append("starred")
                filter.append(" = 1 ")
            }
        }

        // The group choice also picks the URI: visible-group rows are read through CONTACTS_URI,
        // and the others through ANY_VISIBILITY_URI, limited to the Exchange source. Assigning uri
        // changes the container's URI for later calls as well.
        if (includeGroup) {
            filter.append(" and ")
            filter.append("in_visible_group")
            filter.append("=1")
            uri = ContactsContentProvider.ContactsUris.CONTACTS_URI
        } else {
            filter.append(" and ")
            filter.append("in_visible_group")
            filter.append("=0")
            filter.append(" and ")
            filter.append("source")
            filter.append("=?")
            goodArgs.add(AccountType.Exchange.name)
            uri = ContactsContentProvider.ContactsUris.ANY_VISIBILITY_URI
        }

        val orderBy: String
        // Sorting by last name uses display_name_alt, and any other code sorts by display_name.
        // Both ignore ASCII letter case, so "adam" and "Adam" sort together.
        if (sortOrder == SortOrder.SORT_BY_LAST_NAME.code) {
            orderBy = "display_name_alt COLLATE NOCASE"
        } else {
            orderBy = "display_name COLLATE NOCASE"
        }

        // The query runs before the callback below, so its result is already fixed when the
        // callback runs; an exception thrown by the callback would still escape this method.
        val rslt = super.get(
            filter.toString(),
            SqlInjectionFilter.toArray2(goodArgs),
            orderBy
        )

        // hand the search text to the sync callbacks, only when online
        if (!empty && !isAirplaneModeOn && NetworkChangeCallback.isNetworkAvailable(MyIDsApplication.getAppContext())) {
            // The user object is closed once the callback returns. FlavorUtils.getSyncCallbacks()
            // is dereferenced with !!, so it must return a callback object or this line throws.
            val user: Identity = UserCache.getUser()
            val syncCallback: ContactsSyncCallbacks = FlavorUtils.getSyncCallbacks()!!
            syncCallback.onRecordSaved(user, searchText)
            user.close()
        }
        return rslt
    }

    /**
     * Queries the given URI as is, whatever includeGroup says, and adds no deleted test. The
     * callback runs for any non-empty search text, without checking airplane mode or the network,
     * and only when a cached user exists.
     */
    operator fun get(
        selection: String?, selectionArgs: Array<String>?, searchText: String?,
        sortOrder: Int, includeGroup: Boolean, skipStarredFilter: Boolean, uri: Uri
    ): Boolean {
        val empty = TextUtils.isEmpty(searchText)
        val filter = StringBuilder()
        val goodArgs = SqlInjectionFilter.toList(selectionArgs)

        if (selection != null) {
            filter.append(selection)
            filter.append(" and ")
        }
        filter.append("identity")
        filter.append("=?")
        // Here the identity argument is added right after its placeholder, before the optional
        // starred test, which adds no arguments.
        goodArgs.add(MyIDsApplication.getIdentityId().toString())

        MyIDsApplication.getRemoteConfig()?.globalSettings?.let {
            if (it.isViewFavourate() && !skipStarredFilter) {
                filter.append(" and ")
                filter.append("starred")
                filter.append(" = 1 ")
            }
        }

        if (includeGroup) {
            filter.append(" and ")
            filter.append("in_visible_group")
            filter.append("=1")
        } else {
            filter.append(" and ")
            filter.append("in_visible_group")
            filter.append("=0")
            filter.append(" and ")
            filter.append("source")
            filter.append("=?")
            goodArgs.add(AccountType.Exchange.name)
        }

        // Stored straight into the backing field, so this URI is used even when it disagrees with
        // includeGroup.
        mUri = uri

        val orderBy: String
        if (sortOrder == SortOrder.SORT_BY_LAST_NAME.code) {
            orderBy = "display_name_alt COLLATE NOCASE"
        } else  {
            orderBy = "display_name COLLATE NOCASE"
        }

        val rslt = super.get(
            filter.toString(),
            SqlInjectionFilter.toArray2(goodArgs),
            orderBy
        )
        if (!empty) {
            val user = UserCache.getUser()
            if (user != null) {
                val syncCallback = FlavorUtils.getSyncCallbacks()!!
                syncCallback.onRecordSaved(user, searchText)
                user.close()
            }
        }
        return rslt
    }

    /**
     * Builds the same clause as the six-argument form without the deleted test, but lets the
     * caller choose the identity. A positive value is used as given, while 0 or any negative value
     * falls back to the application's current identity id: 42 binds "42", and -1 binds
     * MyIDsApplication.getIdentityId(). The URI follows includeGroup, and the callback runs for
     * any non-empty search text when a cached user exists.
     */
    override fun get(
        selection: String?, selectionArgs: Array<String>?, searchText: String?,
        sortOrder: Int, includeGroup: Boolean, skipStarredFilter: Boolean, identity: Long
    ): Boolean {
        val empty = TextUtils.isEmpty(searchText)
        val filter = StringBuilder()
        val goodArgs = SqlInjectionFilter.toList(selectionArgs)

        if (selection != null) {
            filter.append(selection)
            filter.append(" and ")
        }
        filter.append("identity")
        filter.append("=?")

        if (identity > 0) {
            goodArgs.add(identity.toString())
        } else {
            goodArgs.add(MyIDsApplication.getIdentityId().toString())
        }

        MyIDsApplication.getRemoteConfig()?.globalSettings?.let {
            if (it.isViewFavourate() && !skipStarredFilter) {
                filter.append(" and ")
                filter.append("starred")
                filter.append(" = 1 ")
            }
        }

        if (includeGroup) {
            filter.append(" and ")
            filter.append("in_visible_group")
            filter.append("=1")
            uri = ContactsContentProvider.ContactsUris.CONTACTS_URI
        } else {
            filter.append(" and ")
            filter.append("in_visible_group")
            filter.append("=0")
            filter.append(" and ")
            filter.append("source")
            filter.append("=?")
            goodArgs.add(AccountType.Exchange.name)
            uri = ContactsContentProvider.ContactsUris.ANY_VISIBILITY_URI
        }

        val orderBy: String
        if (sortOrder == SortOrder.SORT_BY_LAST_NAME.code) {
            orderBy = "display_name_alt COLLATE NOCASE"
        } else {
            orderBy = "display_name COLLATE NOCASE"
        }

        val rslt = super.get(
            filter.toString(),
            SqlInjectionFilter.toArray2(goodArgs),
            orderBy
        )
        // hand the search text to the sync callbacks
        if (!empty) {
            val u = UserCache.getUser()
            if (u != null) {
                val syncCallback = FlavorUtils.getSyncCallbacks()!!
                syncCallback.onRecordSaved(u, searchText)
                u.close()
            }
        }
        return rslt
    }

     /**
      * Most general form: combines the identity choice of the overload above with an optional URI.
      * A non-null uri is used as given; null falls back to CONTACTS_URI when includeGroup is true
      * and to ANY_VISIBILITY_URI otherwise. No deleted test is added.
      */
     override fun get(selection: String?, selectionArgs: Array<String>?,
                      searchText: String?, sortOrder: Int,
                      includeGroup: Boolean, skipStarredFilter: Boolean,
                      identity: Long, uri: Uri?): Boolean {

        val empty = TextUtils.isEmpty(searchText)
        val filter = StringBuilder()
        val goodArgs = SqlInjectionFilter.toList(selectionArgs)

        if (selection != null) {
            filter.append(selection)
            filter.append(" and ")
        }
        filter.append("identity")
        filter.append("=?")

        if (identity > 0) {
            goodArgs.add(identity.toString())
        } else {
            goodArgs.add(MyIDsApplication.getIdentityId().toString())
        }

        MyIDsApplication.getRemoteConfig()?.globalSettings?.let {
            if (it.isViewFavourate() && !skipStarredFilter) {
                filter.append(" and ")
                filter.append("starred")
                filter.append(" = 1 ")
            }
        }

        // Kept in a local copy because the parameter is read-only; the chosen value is stored into
        // mUri once, after both branches.
        var newUri = uri
        if (includeGroup) {
            filter.append(" and ")
            filter.append("in_visible_group")
            filter.append("=1")
            if (newUri == null) {
                newUri = ContactsContentProvider.ContactsUris.CONTACTS_URI
            }
        } else {
            filter.append(" and ")
            filter.append("in_visible_group")
            filter.append("=0")
            filter.append(" and ")
            filter.append("source")
            filter.append("=?")
            // source is the only placeholder after identity, so AccountType.Exchange.name becomes
            // the last argument.
            goodArgs.add(AccountType.Exchange.name);
            if (newUri == null) {
                newUri = ContactsContentProvider.ContactsUris.ANY_VISIBILITY_URI
            }
        }
        mUri = newUri

        val orderBy: String
        if (sortOrder == SortOrder.SORT_BY_LAST_NAME.code) {
            orderBy = "display_name_alt COLLATE NOCASE"
        } else {
            orderBy = "display_name COLLATE NOCASE"
        }

        val rslt = super.get(filter.toString(),
          SqlInjectionFilter.toArray2(goodArgs),
          orderBy)

        // hand the search text to the sync callbacks
        if (!empty) {
            // Skipped when no user is cached; otherwise the user object is closed after the
            // callback has received the search text.
            val u = UserCache.getUser()
            if (u != null) {
                val syncCallback = FlavorUtils.getSyncCallbacks()!!
                syncCallback.onRecordSaved(u, searchText)
                u.close()
            }
        }
        return rslt
    }


    /**
     * The parameter shadows the property: this.identity is the identity bound to this container,
     * and the argument is the caller's value. Both go to a new Identity_Contact, and its Int
     * result is returned unchanged.
     */
    override fun delete(identity: Long): Int {
        return Identity_Contact().delete(this.identity, identity)
    }
}
