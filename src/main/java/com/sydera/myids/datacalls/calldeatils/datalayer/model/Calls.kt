/*
 * Maps one row of the calls table between a database cursor, ContentValues and an Android Parcel,
 * and records call timing in memory. The inherited cursor, resolver, URI and change set (mCursor,
 * mResolver, mUri, mChanged) are shared by every method here. get() positions the cursor and fills
 * the fields through bindFrom. The property setters record column names in mChanged, which
 * bindToForUpdate then reads. callStarted or callConnected must run before callStopped, which
 * derives the duration from start. Some lookups skip the content provider and run raw SQL through
 * CallsDbHelper.
 */
package com.sydera.myids.datacalls.calldeatils.datalayer.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import call.GuestNumberListener
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.contacts.utils.NativeContactAlias
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.calldeatils.datalayer.provider.CallsContentProvider
import com.sydera.myids.datacalls.calldeatils.datalayer.provider.CallsDbHelper
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.localdb.provider.ProviderUtils
import com.sydera.myids.model.Relationship
import com.sydera.myids.model.Identity
import com.sydera.myids.util.PhoneUtil
import kotlin.jvm.JvmField

class Calls : ContentContainer, Parcelable {
    /**
     * Not read by bindFrom or written by bindTo; it only travels through the cliNumber accessor
     * and the parcel.
     */
    private var mCliNumber: String? = null
    /**
     * Wall-clock milliseconds kept only in memory: they are neither parceled nor copied by the
     * copy constructor.
     */
    var start: Long = 0
    var stop: Long = 0
    /**
     * A negative value means no identity yet; mapRelationshipNumbers fills it from the
     * relationship lookup only while it is below zero.
     */
    private var mIdentity: Long = -1
    private var mCliType: Int = -1
    /**
     * Persisted through ContentValues as a Boolean and read back as true only when the stored int
     * equals 1.
     */
    private var mShowFeedBack: Boolean = true

    /**
     * Finds the single newest calls row with call_type 2, call_feedback_status 0 and no session
     * id. It then left-joins Call_Groups for recipient_contact_id and MMLRecipientContacts for
     * phone_number, so phone_number is null when either join finds no match.
     */
    val query =
        "select lastcalldata._id, lastcalldata.call_session_id,lastcalldata.recipient_contact_id,mmlcontact.phone_number,  lastcalldata.date from (SELECT calldata.call_group,calldata._id, calldata.call_session_id,call_group.recipient_contact_id,calldata.date from (select _id,call_group,call_session_id,call_type, date from calls WHERE call_type= 2 and  call_feedback_status=0  and call_session_id is NULL ORDER by date DESC LIMIT 1) as calldata LEFT JOIN  Call_Groups call_group on  call_group._id  = calldata.call_group) as lastcalldata LEFT JOIN  MMLRecipientContacts mmlcontact on mmlcontact._id  = lastcalldata.recipient_contact_id"
    /**
     * The one placeholder is bound to a session id by checkSessionIdExist; any matching row
     * counts.
     */
    val RAW_QUERY = "select * from calls WHERE  call_session_id = ?"
    /**
     * SQL MAX returns one row holding the largest _id, or NULL when the table is empty.
     */
    val rawQuery = "SELECT MAX(_id) FROM calls;"

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Column 0 is taken as _id positionally, which holds only while calls._id stays first in the
     * companion projection; every other column is found by name. The cursor must already be on a
     * row, as get() arranges.
     */
    @SuppressLint("Range")
    override fun bindFrom(): Boolean {
        // Binding stops at the first field that throws, whether from a missing column or a null
        // value under !!. The fields after it keep what they held before, and the method still
        // returns true. A null call_session_id or call_spam_data is bound as null.
        try {
            m_id = mCursor?.getLong(0)!!
            // If identity is missing, getColumnIndex gives -1 and getLong(-1) throws; a null
            // cursor makes the !! throw. Either exception lands in the catch.
            mIdentity = mCursor?.getColumnIndex("identity")?.let { mCursor?.getLong(it) }!!
            mDate = mCursor?.getLong(mCursor?.getColumnIndex("date")!!)!!
            mDuration = mCursor?.getInt(mCursor?.getColumnIndex("duration")!!)!!
            mIsRead = mCursor?.getInt(mCursor?.getColumnIndex("is_read")!!)!!
            mGeocodedLocation =
                mCursor?.getString(mCursor?.getColumnIndex("geocoded_location")!!)
            mCachedNumberType =
                mCursor?.getInt(mCursor?.getColumnIndex("cached_number_type")!!)!!
            // Any stored value other than 1, such as 0 or 2, gives false; a null cursor also gives
            // false here instead of throwing.
            mIncoming =
                mCursor?.getInt(mCursor?.getColumnIndex("incoming")!!) == 1
            mCompleted =
                mCursor?.getInt(mCursor?.getColumnIndex("completed")!!) == 1
            mConnected =
                mCursor?.getLong(mCursor?.getColumnIndex("connected")!!)!!
            mCallGroup =
                mCursor?.getLong(mCursor?.getColumnIndex("call_group")!!)!!

            // MMLCall Contacts
            mRecipientName =
                mCursor?.getString(mCursor?.getColumnIndex("display_name")!!)
            mRecipientContact =
                mCursor?.getLong(mCursor?.getColumnIndex("contact_id")!!)!!
            mRecipientPhoneNumber =
                mCursor?.getString(mCursor?.getColumnIndex("phone_number")!!)
            mRecipientE164PhoneNumber =
                mCursor?.getString(mCursor?.getColumnIndex("e164_phone_number")!!)
            mRecipientPhotoURI =
                mCursor?.getString(mCursor?.getColumnIndex("profile_pic")!!)

            mCallType = mCursor?.getInt(mCursor?.getColumnIndex("call_type")!!)!!
            mCallFeedbackStatus =
                mCursor?.getInt(mCursor?.getColumnIndex("call_feedback_status")!!)!!
            mCallSessionId =
                mCursor?.getString(mCursor?.getColumnIndex("call_session_id")!!)
            mSpamData =
                mCursor?.getString(mCursor?.getColumnIndex("call_spam_data")!!)

            mCliType =
                mCursor?.getInt(mCursor?.getColumnIndex("cli_type")!!)!!
            mShowFeedBack =
                mCursor?.getInt(mCursor?.getColumnIndex("show_feedback")!!) == 1

        } catch (e: Exception) {
            MLog.logError(TAG, " Bind from index not found ${e.message}")
        }

        return true
    }

    /**
     * Builds a new ContentValues from every persisted field on each call, replacing the old
     * mValues. m_id and the recipient fields are not put. It always returns true, which
     * deleteAllForIdentity relies on to reach its delete.
     */
    override fun bindTo(): Boolean {
        mValues = ContentValues()

        mValues?.put("identity", mIdentity)
        mValues?.put("date", mDate)
        mValues?.put("duration", mDuration)
        mValues?.put("is_read", mIsRead)
        mValues?.put("geocoded_location", mGeocodedLocation)
        mValues?.put("cached_number_type", mCachedNumberType)
        mValues?.put("incoming", mIncoming)
        mValues?.put("completed", mCompleted)
        mValues?.put("connected", mConnected)
        mValues?.put("call_group", mCallGroup)

        mValues?.put("call_type", mCallType)
        mValues?.put("call_feedback_status", mCallFeedbackStatus)

        mValues?.put("call_session_id", mCallSessionId)
        mValues?.put("call_spam_data", mSpamData)

        mValues?.put("cli_type", mCliType)

        mValues?.put("show_feedback", mShowFeedBack)

        return true
    }

    /**
     * Returns false only when mChanged exists and is empty; a null mChanged still proceeds. Each
     * column string passed to checkUpdate matches the one its setter adds to mChanged, so a new
     * persisted column needs the same name in both places.
     */
    override fun bindToForUpdate(): Boolean {
        mChanged?.let {
            if (it.size == 0) {
                return false
            }
        }
        mValues = ContentValues()

        checkUpdate("identity", mIdentity)
        checkUpdate("date", mDate)
        checkUpdate("duration", mDuration)
        checkUpdate("is_read", mIsRead)
        checkUpdate("geocoded_location", mGeocodedLocation)
        checkUpdate("cached_number_type", mCachedNumberType)
        checkUpdate("incoming", mIncoming)
        checkUpdate("completed", mCompleted)
        checkUpdate("connected", mConnected)
        checkUpdate("call_group", mCallGroup)

        checkUpdate("call_type", mCallType)
        checkUpdate("call_feedback_status", mCallFeedbackStatus)
        checkUpdate("call_session_id", mCallSessionId)
        checkUpdate("call_spam_data", mSpamData)

        checkUpdate("cli_type", mCliType)
        checkUpdate("show_feedback", mShowFeedBack)

        return true
    }

    /**
     * Binds to CALLS_URI with every field at its declared default, for example identity -1 and
     * showFeedBack true.
     */
    constructor() : super(CallsContentProvider.CallsUris.CALLS_URI)

    /**
     * Copies the arguments into the fields of the same name. The call-state flags set here (sip,
     * speakerOn, onHold and the others) are kept only in memory and in the parcel.
     */
    constructor(
        m_id: Long,
        mIdentity: Long,
        mInboxId: String?,
        mThread_id: String?,
        mSynchId: String?,
        mDate: Long,
        mDuration: Int,
        mMessages: String?,
        mMessageIds: String?,
        mIsRead: Int,
        mGeocodedLocation: String?,
        mNativeId: String?,
        mCachedNumberType: Int,
        mDeviceId: String?,
        mUserId: Long,
        mIncoming: Boolean,
        mCompleted: Boolean,
        sip: Boolean,
        mConnected: Long,
        speakerOn: Boolean,
        bluetoothOn: Boolean,
        onHold: Boolean,
        muted: Boolean,
        merged: Boolean,
        dialerShowing: Boolean,
        autoMuted: Boolean,
        autoHeld: Boolean,
        mCallerNumber: String?,
        mStartingPoint: String?,
        mCallGroup: Long,
        mRecipientName: String?,
        mRecipientContact: Long,
        mRecipientPhoneNumber: String?,
        mRecipientE164PhoneNumber: String?,
        mRecipientPhotoURI: String?,
        mCallType: Int,
        mCallFeedbackStatus: Int,
        mCallSessionId: String?,
        mSpamData: String?,
        mCliType: Int,
        mShowFeedBack: Boolean
    ) : super(CallsContentProvider.CallsUris.CALLS_URI) {

        // MMLCalls
        this.m_id = m_id

        this.mIdentity = mIdentity
        this.mDate = mDate
        this.mDuration = mDuration
        this.mIsRead = mIsRead
        this.mGeocodedLocation = mGeocodedLocation
        this.mCachedNumberType = mCachedNumberType

        this.mIncoming = mIncoming
        this.mCompleted = mCompleted
        this.sip = sip
        this.mConnected = mConnected
        this.speakerOn = speakerOn
        this.bluetoothOn = bluetoothOn
        this.onHold = onHold
        this.muted = muted
        this.merged = merged
        this.dialerShowing = dialerShowing
        this.autoMuted = autoMuted
        this.autoHeld = autoHeld

        this.mCallGroup = mCallGroup

        this.mRecipientName = mRecipientName
        this.mRecipientContact = mRecipientContact
        this.mRecipientPhoneNumber = mRecipientPhoneNumber
        this.mRecipientE164PhoneNumber = mRecipientE164PhoneNumber
        this.mRecipientPhotoURI = mRecipientPhotoURI

        this.mCallType = mCallType
        this.mCallFeedbackStatus = mCallFeedbackStatus
        this.mCallSessionId = mCallSessionId
        this.mSpamData = mSpamData

        this.mCliType = mCliType
        this.mShowFeedBack = mShowFeedBack
    }

    // Copy constructor
    constructor(input: Calls) : super(CallsContentProvider.CallsUris.CALLS_URI) {
        m_id = input.m_id
        mIdentity = input.mIdentity
        mDate = input.mDate
        mDuration = input.mDuration
        mIsRead = input.mIsRead
        mGeocodedLocation = input.mGeocodedLocation
        mCachedNumberType = input.mCachedNumberType
        mIncoming = input.mIncoming
        mCompleted = input.mCompleted
        sip = input.sip
        mConnected = input.mConnected
        speakerOn = input.speakerOn
        bluetoothOn = input.bluetoothOn
        onHold = input.onHold
        muted = input.muted
        merged = input.merged
        dialerShowing = input.dialerShowing
        autoMuted = input.autoMuted
        autoHeld = input.autoHeld
        mCallGroup = input.mCallGroup
        mRecipientName = input.mRecipientName
        mRecipientContact = input.mRecipientContact
        mRecipientPhoneNumber = input.mRecipientPhoneNumber
        mRecipientE164PhoneNumber = input.mRecipientE164PhoneNumber
        mRecipientPhotoURI = input.mRecipientPhotoURI
        mCallType = input.mCallType
        mCallFeedbackStatus = input.mCallFeedbackStatus
        mCallSessionId = input.mCallSessionId
        mSpamData = input.mSpamData
        mCliType = input.mCliType
        mShowFeedBack = input.mShowFeedBack
    }

    // Parcelable
    constructor(`in`: Parcel) : super(CallsContentProvider.CallsUris.CALLS_URI) {
        m_id = `in`.readLong()
        mIdentity = `in`.readLong()
        mDate = `in`.readLong()
        mDuration = `in`.readInt()
        mIsRead = `in`.readInt()
        mGeocodedLocation = `in`.readString()
        mCachedNumberType = `in`.readInt()
        // Booleans travel as single bytes; any nonzero byte reads as true.
        mIncoming = `in`.readByte().toInt() != 0
        mCompleted = `in`.readByte().toInt() != 0
        sip = `in`.readByte().toInt() != 0

        mConnected = `in`.readLong()
        speakerOn = `in`.readByte().toInt() != 0
        onHold = `in`.readByte().toInt() != 0
        muted = `in`.readByte().toInt() != 0
        merged = `in`.readByte().toInt() != 0
        dialerShowing = `in`.readByte().toInt() != 0
        autoMuted = `in`.readByte().toInt() != 0
        autoHeld = `in`.readByte().toInt() != 0
        mCallGroup = `in`.readLong()
        mRecipientName = `in`.readString()
        mRecipientContact = `in`.readLong()
        mRecipientPhoneNumber = `in`.readString()
        mRecipientE164PhoneNumber = `in`.readString()
        mRecipientPhotoURI = `in`.readString()

        mCallType = `in`.readInt()
        mCallFeedbackStatus = `in`.readInt()
        mCallSessionId = `in`.readString()
        mSpamData = `in`.readString()

        mCliType = `in`.readInt()
        // Uses the cliNumber setter, which records nothing in mChanged.
        cliNumber = `in`.readString()
        // Parcel.readBoolean and writeBoolean exist only from Android API level 29.
        mShowFeedBack = `in`.readBoolean()

    }

    /**
     * Order here defines the wire format read back by the Parcel constructor and
     * CREATOR.createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(m_id)
        dest.writeLong(mIdentity)
        dest.writeLong(mDate)
        dest.writeInt(mDuration)
        dest.writeInt(mIsRead)
        dest.writeString(mGeocodedLocation)
        dest.writeInt(mCachedNumberType)
        dest.writeByte((if (mIncoming) 1 else 0).toByte())
        dest.writeByte((if (mCompleted) 1 else 0).toByte())
        dest.writeByte((if (sip) 1 else 0).toByte())

        dest.writeLong(mConnected)
        dest.writeByte((if (speakerOn) 1 else 0).toByte())
        dest.writeByte((if (onHold) 1 else 0).toByte())
        dest.writeByte((if (muted) 1 else 0).toByte())
        dest.writeByte((if (merged) 1 else 0).toByte())
        dest.writeByte((if (dialerShowing) 1 else 0).toByte())
        dest.writeByte((if (autoMuted) 1 else 0).toByte())
        dest.writeByte((if (autoHeld) 1 else 0).toByte())
        dest.writeLong(mCallGroup)

        dest.writeString(mRecipientName)
        dest.writeLong(mRecipientContact)
        dest.writeString(mRecipientPhoneNumber)
        dest.writeString(mRecipientE164PhoneNumber)
        dest.writeString(mRecipientPhotoURI)

        dest.writeInt(mCallType)
        dest.writeInt(mCallFeedbackStatus)
        dest.writeString(mCallSessionId)
        dest.writeString(mSpamData)

        dest.writeInt(mCliType)
        dest.writeString(cliNumber)
        dest.writeBoolean(mShowFeedBack)
    }

    /**
     * Retrieves a single row of values from the database.
     *
     * @return Was a row found.
     */
    operator fun get(selection: String?, selectionArgs: Array<String>?): Boolean {
        // mResolver must be non-null, since the !! on the lock throws before the inner null check.
        // Any earlier cursor is closed so that each get() owns exactly one open cursor.
        synchronized(mResolver!!) {
            if (mCursor != null) mCursor?.close()
            var status = false
            try {
                // Queries with the companion projection and no sort order, so with several
                // matching rows the first returned is whatever the provider yields.
                mCursor = if (mResolver != null) mResolver!!.query(
                    mUri!!, getProjection(), selection, selectionArgs,
                    null
                ) else null
                status = toFirst()
            } catch (e: IllegalArgumentException) {
                MLog.logError(TAG, "get() - Error in query: $mUri", e)
            }
            // True only when a row was positioned and then bound without failure.
            return if (status && safeBindFrom()) true else false
        }
    }

    /**
     * This sets the current call start time
     */
    fun callStarted(): Long {

        // mDate is set only on the first call, and directly rather than through the setter, so
        // date is not added to mChanged. Later calls leave the original date in place.
        if (mDate == 0L) {
            mDate = System.currentTimeMillis()
        }

        // Each call restarts start, so a later callConnected replaces it. Example: callStarted at
        // 1,000 and callConnected at 5,000 set start to 5,000.
        this.start = System.currentTimeMillis()

        return this.start
    }

    /**
     * This sets the current call stopped time
     */
    fun callStopped(): Long {
        stop = System.currentTimeMillis()
        // Continuing that example, with completed true and a stop at 65,000, duration is 60,000
        // ms; with completed false it is 0. The toInt cast wraps once the gap passes 2^31 ms,
        // about 24.8 days. The duration setter marks duration as changed.
        duration = if (completed) (stop - this.start).toInt() else 0
        return stop
    }

    /**
     * This sets the current call connected time
     */
    fun callConnected() {
        // Like the date in callStarted, connected is set once and assigned directly, so it is not
        // marked in mChanged.
        if (mConnected == 0L) {
            mConnected = System.currentTimeMillis()
        }

        this.start = System.currentTimeMillis()
    }

    override fun insert(): Boolean {
        // Call_Groups().updateForInsert runs only after the base insert reports success; a failed
        // insert leaves call groups untouched.
        return if (super.insert()) {
            Call_Groups().updateForInsert(this)
            true
        } else {
            false
        }
    }

    /**
     * Sets is_read to 1 on every row whose identity matches, then returns the resolver's update
     * count. It replaces mValues. A null resolver makes the !! throw, and that exception, like any
     * other, is logged and rethrown.
     */
    fun clearMissedCalls(identity: Long): Int {
        try {
            val uri = mUri!!
            mValues = ContentValues()
            mValues?.put("is_read", 1)
            return mResolver?.update(
                uri,
                mValues,
                "identity=?",
                arrayOf("" + identity)
            )!!
        } catch (e: Exception) {
            MLog.logError(TAG, "clearMissedCallCount exception : $e")
            throw e
        }
    }

    fun deleteAllForIdentity(identity: Long): Int {
        // bindTo always returns true, so this always deletes; its only side effect here is to
        // refresh mValues. The result is the resolver's deleted-row count.
        return if (bindTo()) {
            val uri = mUri!!
            mResolver?.delete(
                uri, "identity=?", arrayOf("" + identity)
            )!!
        } else {
            0
        }
    }

    /**
     * Returns the companion array itself, not a copy, so changing its contents changes the
     * projection used by every get().
     */
    override val projection: Array<String>
        get() = getProjection()

    fun checkSessionIdExist(session_id: String): Boolean {
        val selectionArgs = arrayOf(session_id)
        // Bypasses the content provider and queries the database held by CallsDbHelper directly.
        val db = CallsDbHelper.getInstance(MyIDsApplication.getAppContext()!!)!!.openDatabase(false)
        val cursor = db.rawQuery(RAW_QUERY, selectionArgs)
        // The cursor is closed before either log and return, so neither path leaves it open.
        val exists = cursor != null && cursor.count > 0
        cursor?.close()
        if (exists) {
            MLog.logInfo(TAG, "MessagingService checkSessionIdExist : true")
            return true
        }
        MLog.logInfo(TAG, "MessagingService checkSessionIdExist : false")
        return false
    }

    /*  Returns _id of the latest pending call if its number contains the given digits, else -1
     */
    @SuppressLint("Range")
    fun getLastMintsCalls(sourcePhoneNumber: String): Long {
        var lastRow: Long = -1
        val db = CallsDbHelper.getInstance(MyIDsApplication.getAppContext()!!)!!.openDatabase(false)
        // Because the query has LIMIT 1, the loop below checks a single row, and a null
        // phone_number there counts as empty.
        val cursor = db.rawQuery(query, null)
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            do {
                val destinationPhoneNumber =
                    cursor.getString(cursor.getColumnIndex("phone_number")) ?: ""
                if (destinationPhoneNumber.isNotEmpty() && PhoneUtil.keepDigits(
                        destinationPhoneNumber
                    )!!.contains(sourcePhoneNumber)
                ) {
                    lastRow = cursor.getLong(cursor.getColumnIndex("_id"))
                    break
                }

            } while (cursor.moveToNext())
        }
        cursor?.close()
        return lastRow
    }

    /*  Returns _id of the latest pending call, else -1
    */
    @SuppressLint("Range")
    fun getLastRowForCalls(): Long {
        // Same query as getLastMintsCalls but without the number test: returns the newest matching
        // row's _id, or -1 when none exists.
        var lastRow: Long = -1
        val db = CallsDbHelper.getInstance(MyIDsApplication.getAppContext()!!)!!.openDatabase(false)
        val cursor = db.rawQuery(query, null)
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            lastRow = cursor.getLong(cursor.getColumnIndex("_id"))
        }
        cursor?.close()
        return lastRow
    }

    fun mapRelationshipNumbers() : Int {
        try {
            // hasRows drives the loop and next() advances it. The finally closes the cursor even
            // when an exception ends the loop early. Exceptions are logged, and the result is
            // always 0.
            var hasRows : Boolean = get(null, null, null)

            // Built once before the loop and reused for every row's relationship check.
            val relationshipMap = NativeContactAlias.relationshipMap("extendedRangeCheckNew")

            while(hasRows) {
                val state = Identity.checkRelationshipInIdRange(
                    mRecipientE164PhoneNumber,
                    relationshipMap = relationshipMap,
                    tag = "Calls"
                )
                // A lastUpdated of -1 means no relationship matched, and the row is left as bound.
                if(state.lastUpdated != -1L) {
                    if(mIdentity < 0) {
                        // Assigned directly, so identity is not marked in mChanged, and this
                        // branch issues no update by itself.
                        mIdentity = state.lastUpdated
                    }
                    val rel = Relationship()
                    if (!state.isActive) {
                        // The listener changes this object's fields and calls update(_id), so its
                        // changes land on whichever row is bound when it runs.
                        rel.getGuestNumber2(
                            mRecipientE164PhoneNumber,
                            (object : GuestNumberListener {
                                override fun onGuestNumberAvailable(guestNumber: String?) {
                                    MLog.logInfoIfAllowed(
                                        TAG,
                                        "onGuestNumberAvailable Calling: " + guestNumber
                                    )
                                    mRecipientPhoneNumber = guestNumber

                                    // A null or empty guest number skips the whole remapping and
                                    // update.
                                    if (!TextUtils.isEmpty(mRecipientPhoneNumber)) {
                                        mIdentity = rel.identity //for Call

                                        // The stored E.164 number is recomputed from the guest
                                        // number that was just received.
                                        mRecipientE164PhoneNumber = mRecipientPhoneNumber?.let {
                                            E164NumberRules.internationalizeNumber(it)
                                        }

                                        val contactInfo = ProviderUtils.getOrAddContact2(
                                            mRecipientE164PhoneNumber,
                                            mIdentity
                                        )

                                        // The contact id is replaced only by a positive value;
                                        // zero or negative keeps the old one.
                                        if (contactInfo.contactId > 0) {
                                            mRecipientContact = contactInfo.contactId
                                        }
                                        update(_id)
                                    }
                                }
                            })
                        )
                    }
                }
                hasRows = next()

            }
        } catch (e: Exception) {
            MLog.logError(TAG, "mapRelationshipNumbers exception : ${e.message}")
        } finally {
            close()
        }
        return 0
    }

    fun getIsRead(): Int {
        return mIsRead
    }
    /**
     * Records is_read in mChanged so that bindToForUpdate includes it.
     */
    fun setIsRead(isRead: Int) {
        mChanged?.add("is_read")
        mIsRead = isRead
    }

    /**
     * Property initializers run before the constructor bodies and in declaration order. mIsRead is
     * declared further down, so this reads the JVM default 0 at construction. After that it is a
     * separate value that nothing reads: isRead() and setRead() use mIsRead through getIsRead()
     * and setIsRead().
     */
    private var isRead: Int = getIsRead()

    /**
     * The setter records nothing in mChanged, and bindTo and bindToForUpdate never write m_id.
     */
    var _id: Long
        get() = m_id
        set(id) {
            m_id = id
        }
    /**
     * This and every setter below records its column name before storing. If mChanged is null, the
     * ?. skips the record and only the field changes.
     */
    var identity: Long
        /* GETTER SETTERS FOR CALLS*/
        get() = mIdentity
        set(identity) {
            mChanged?.add("identity")
            mIdentity = identity
        }
    var date: Long
        get() = mDate
        set(date) {
            mChanged?.add("date")
            mDate = date
        }
    var duration: Int
        get() = mDuration
        set(duration) {
            mChanged?.add("duration")
            mDuration = duration
        }

    fun isRead(): Int {
        return getIsRead()
    }

    fun setRead(isRead: Int) {
        setIsRead(isRead)
    }

    var geocodedLocation: String?
        get() = mGeocodedLocation
        set(geocodedLocation) {
            mChanged?.add("geocoded_location")
            mGeocodedLocation = geocodedLocation
        }
    var cachedNumberType: Int
        get() = mCachedNumberType
        set(cachedNumberType) {
            mChanged?.add("cached_number_type")
            mCachedNumberType = cachedNumberType
        }
    var incoming: Boolean
        get() = mIncoming
        set(incoming) {
            mChanged?.add("incoming")
            mIncoming = incoming
        }
    var completed: Boolean
        get() = mCompleted
        set(completed) {
            mChanged?.add("completed")
            mCompleted = completed
        }
    var connected: Long
        get() = mConnected
        set(connected) {
            mChanged?.add("connected")
            mConnected = connected
        }

    var callGroup: Long
        get() = mCallGroup
        set(keyId) {
            mChanged?.add("call_group")
            mCallGroup = keyId
        }

    /**
     * The display_name, contact_id, phone_number, e164_phone_number and profile_pic names recorded
     * by these recipient setters have no checkUpdate call in bindToForUpdate.
     */
    var recipientName: String?
        get() {
            return mRecipientName
        }
        set(mRecipientName) {
            mChanged?.add("display_name")
            this.mRecipientName = mRecipientName
        }

    var recipientContact: Long
        get() {
            return mRecipientContact
        }
        set(mRecipientContact) {
            mChanged?.add("contact_id")
            this.mRecipientContact = mRecipientContact
        }
    var recipientPhoneNumber: String?
        get() {
            return mRecipientPhoneNumber
        }
        set(mRecipientPhoneNumber) {
            mChanged?.add("phone_number")
            this.mRecipientPhoneNumber = mRecipientPhoneNumber
        }
    var recipientE164PhoneNumber: String?
        get() {
            return mRecipientE164PhoneNumber
        }
        set(mRecipientE164PhoneNumber) {
            mChanged?.add("e164_phone_number")
            this.mRecipientE164PhoneNumber = mRecipientE164PhoneNumber
        }
    var recipientPhotoURI: String?
        get() {
            return mRecipientPhotoURI
        }
        set(mRecipientPhotoURI) {
            mChanged?.add("profile_pic")
            this.mRecipientPhotoURI = mRecipientPhotoURI
        }

    var callType: Int
        get() = mCallType
        set(mCallType) {
            mChanged?.add("call_type")
            this.mCallType = mCallType
        }

    var callFeedBackStatus: Int
        get() = mCallFeedbackStatus
        set(mCallFeedbackStatus) {
            mChanged?.add("call_feedback_status")
            this.mCallFeedbackStatus = mCallFeedbackStatus
        }

    var callSessionId: String?
        get() = mCallSessionId
        set(mCallSessionId) {
            mChanged?.add("call_session_id")
            this.mCallSessionId = mCallSessionId
        }

    var spamData: String?
        get() = mSpamData
        set(mSpamData) {
            mChanged?.add("call_spam_data")
            this.mSpamData = mSpamData
        }

    var cliType: Int
        get() = mCliType
        set(cliType) {
            mChanged?.add("cli_type")
            mCliType = cliType
        }

    /**
     * Unlike the other setters, this records nothing in mChanged.
     */
    var cliNumber: String?
        get() = mCliNumber
        set(cliNumber) {
            mCliNumber = cliNumber
        }

    var showFeedBack: Boolean
        get() = mShowFeedBack
        set(showFeedBack) {
            mChanged?.add("show_feedback")
            mShowFeedBack = showFeedBack
        }

    /**
     * Calls bindTo on every read, so it returns a fresh ContentValues for the current fields and
     * also replaces mValues.
     */
    val contentValues : ContentValues
        get() {
            bindTo()
            return mValues!!
        }

    companion object {
        /* Projection for the calls content provider query():
         call columns with their contacts, spam data and feedback status */
        private val projection = arrayOf(
            "calls._id", "calls.identity", "date", "duration",
            "calls.is_read", "geocoded_location",
            "cached_number_type", "incoming", "completed", "connected", "call_group",

            "call_type", "call_feedback_status",

            "display_name", "contact_id", "e164_phone_number", "phone_number", "profile_pic",

            "cli_number", "call_session_id", "cli_type", "show_feedback", "call_spam_data")

        fun getProjection(): Array<String> {
            return projection
        }

        /**
         * Returns the ContactsUtil result, or null when it finds nothing or throws; the exception
         * is logged, not rethrown.
         */
        fun getContact(contactId: Long, number: String?): GenericContact? {
            try {
                val callContact = ContactsUtil.getContactFromNumber(number, contactId)
                if (callContact != null) {
                    return callContact
                }
            } catch (e: Exception) {
                MLog.logError(TAG, "getContact exception : ${e.message}")
            }
            return null
        }

        private const val TAG = "Calls"


        /**
         * Parcelable Creator
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Calls> = object : Parcelable.Creator<Calls> {
            override fun createFromParcel(`in`: Parcel): Calls {
                return Calls(`in`)
            }

            override fun newArray(size: Int): Array<Calls?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Row id, filled from column 0 in bindFrom.
     */
    private var m_id: Long = 0

/*
*
* Calls data
*
*
* */
    private var mDate: Long = 0

    /**
     * Milliseconds as computed by callStopped.
     */
    private var mDuration: Int = 0

// marked as 0 for new entry, 1 for read
    private var mIsRead: Int = 0
    private var mGeocodedLocation: String? = null

    private var mCachedNumberType: Int = 0

    private var mIncoming: Boolean = false

    private var mCompleted: Boolean = false

    /**
     * This and the flags below are not in bindTo, so they exist only in memory and in the parcel.
     */
    var sip: Boolean = false

    private var mConnected: Long = 0

    var speakerOn: Boolean = false

    /**
     * Not written to or read from the parcel, unlike the other flags.
     */
    var bluetoothOn: Boolean = false

    var onHold: Boolean = false

    var muted: Boolean = false

    var merged: Boolean = false

    var dialerShowing: Boolean = false

    var autoMuted: Boolean = false

    var autoHeld: Boolean = false


    /*
     * Call Groups
     *
     * */
    private var mCallGroup: Long = 0


    /*
     * Call contacts
     *
     * */
    private var mRecipientName: String? = null

    /**
     * Replaced by mapRelationshipNumbers only with a positive contact id.
     */
    private var mRecipientContact: Long = 0

    private var mRecipientPhoneNumber: String? = null

    private var mRecipientE164PhoneNumber: String? = null

    private var mRecipientPhotoURI: String? = null


    /*
     * Call Groups
     *
     * */
    private var mCallType: Int = 0
    /**
     * The query matches only rows where this equals 0.
     */
    private var mCallFeedbackStatus: Int = 0

    /**
     * The query needs this to be null; checkSessionIdExist looks for rows where it equals a given
     * value.
     */
    private var mCallSessionId: String? = null

    private var mSpamData: String? = null


   }
