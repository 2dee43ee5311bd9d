/*
 * Represents one row of the blocked-callers table and moves it between a cursor, ContentValues and
 * a Parcel. bindFrom copies the cursor's current row into the fields, and bindTo rebuilds mValues
 * from them. Before insert() stores a row, it calls contactFixup to refresh the contact link from
 * the phone number. Number lookups first normalize with getValidE164Number, then retry once with
 * an internationalized form. mselectedIds is state kept across calls: getUnblockItemClickPosition
 * adds or removes row ids in it and returns the same list each time.
 */
package com.sydera.myids.contacts.manage.data.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.sydera.myids.settings.settingstab.blocknumber.datalayer.model.BlockListItem
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.provider.blocklist.BlockCallersContentProvider.BlockCallersContract
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.util.ContactPhoneLoader
import com.sydera.myids.util.TypeUtils

class BlockedContact : ContentContainer, Parcelable {
    private val TAG = "BlockedContact"
    /**
     * Row ids toggled by putId; the list stays with this object and is never cleared here.
     */
    private val mselectedIds: ArrayList<Long?> = ArrayList<Long?>()
    var identity: Long = 0
    var id: Int = 0

    private var contact_ID: Long = 0
    private var phoneNumber: String? = null
    var photoThumbUri: String? = null
    var displayName: String? = null
    var phoneType: String? = null

    /**
     * Without an explicit identity, the row belongs to the identity that is current when the
     * object is built.
     */
    constructor() : super(BlockCallersContract.getContentUri()) {
        identity = MyIDsApplication.getCurrentIdentityId()
    }

    constructor(identity: Long) : super(BlockCallersContract.getContentUri()) {
        this.identity = identity
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them; changing one side
     * without the other mixes up values.
     */
    protected constructor(`in`: Parcel) : super(BlockCallersContract.getContentUri()) {
        id = `in`.readInt()
        contact_ID = `in`.readLong()
        phoneNumber = `in`.readString()
        identity = `in`.readLong()
        photoThumbUri = `in`.readString()
        displayName = `in`.readString()
        phoneType = `in`.readString()
    }



    /**
     * Reads whatever row mCursor is positioned on, so the caller must move it first (the private
     * overload does). A null or empty cursor, or any exception while reading, returns false and
     * leaves earlier values in fields already set.
     */
    @SuppressLint("Range")
    override fun bindFrom(): Boolean {
        var success = false
        try {
            val moveToFirst: Cursor? = mCursor
            if (moveToFirst != null && moveToFirst.count > 0) {
                id = moveToFirst.getInt(moveToFirst.getColumnIndex("_id"))
                identity = moveToFirst.getLong(moveToFirst.getColumnIndex("_identity"))
                contact_ID = moveToFirst.getLong(moveToFirst.getColumnIndex("contact_id"))
                phoneNumber =
                    moveToFirst.getString(moveToFirst.getColumnIndex("phone_number"))
                displayName = moveToFirst.getString(moveToFirst.getColumnIndex("display_name"))
                photoThumbUri =
                    moveToFirst.getString(moveToFirst.getColumnIndex("photo_thumb_uri"))
                phoneType = moveToFirst.getString(moveToFirst.getColumnIndex("phone_type"))
                success = true
            }
        } catch (e: Exception) {
            MLog.w(TAG, "bindFrom(1) - Exception: " + e.message)
        }
        return success
    }

    /**
     * Adopts the cursor as mCursor and binds its first row. It does not close the cursor, so
     * getWithPhoneNumber closes it only when this returns false. The result is true whenever the
     * cursor has rows.
     */
    private fun bindFrom(moveToFirst: Cursor?): Boolean {
        var success = false
        try {
            if (moveToFirst != null) {
                if (moveToFirst.count > 0) {
                    mCursor = moveToFirst
                    mCursor!!.moveToFirst()
                    bindFrom()
                    success = true
                }
            }
        } catch (e: Exception) {
            MLog.w(TAG, "bindFrom(2) - Exception: " + e.message)
        }
        return success
    }

    /**
     * Loads the contact's phones, normalizes each one, strips dashes and returns the label of the
     * first phone that prefix-matches number, or "" if none matches. number must be non-null
     * whenever the contact has a usable phone, because of number!!.
     */
    private fun getContactLabel(existingContactId: Long, number: String?): String? {

        var label = ""
        val context = MyIDsApplication.getAppContext()
        var contacts: ArrayList<ContactPhones>? = null
        if (context != null) contacts = ContactPhoneLoader.getContactPhones(
            context,
            existingContactId
        )
        if (contacts != null && contacts.size > 0) {
            if (contacts.size > 0) {
                for (c in contacts) {
                    val num = getValidE164Number(c.phone)
                    if (num.isNullOrEmpty()) continue
                    else {
                        val cleanedNumber = num.replace("-", "")
                        val status = c.label
                        // Perform some basic match:
                        if (cleanedNumber.startsWith(number!!) || number.startsWith(cleanedNumber)) {
                            label = if (status.isNullOrEmpty()) "" else status
                            break
                        }
                    }
                }
            }
        }
        return label
    }

    /**
     * Toggles id: it is removed if already present, added otherwise; negative ids are ignored.
     */
    private fun putId(id: Long): ArrayList<Long?> {
        if (id >= 0) {
            if (mselectedIds.contains(id)) {
                mselectedIds.remove(id)
            } else {
                mselectedIds.add(id)
            }
        }
        MLog.i(TAG, "selectListItemFromAdapter Id : $mselectedIds")
        return mselectedIds
    }

    /**
     * _id is left out, so inserts let the table assign it and updates never rewrite the key.
     */
    override fun bindTo(): Boolean {
        mValues = ContentValues()
        mValues!!.put("_identity", identity)
        mValues!!.put("contact_id", contact_ID)
        mValues!!.put("phone_number", phoneNumber)
        mValues!!.put("display_name", displayName)
        mValues!!.put("photo_thumb_uri", photoThumbUri)
        mValues!!.put("phone_type", phoneType)
        return true
    }

    /**
     * Returns true only when contact_ID changed: relinked to a different contact, or cleared to -1
     * because no contact matches. A match on the same contact id changes nothing but displayName,
     * which is taken from the contact, and returns false.
     */
    fun contactFixup(): Boolean {
        var success = false
        var contacts: GenericContact? = null


        val currentContactId = getcontact_ID()
        // Kept separately from numberStr so the retry can prefix "+" without touching the stored
        // number.
        var aurora_number: String? = getphoneNumber()
        val numberStr = getphoneNumber()
        val identityId = identity
        contacts = ContactsUtil.getContactFromNumber(numberStr, identityId)
        try {
            if (null == contacts) {
                // Retry the lookup with a leading "+"
                if (aurora_number != null) {
                    aurora_number = "+$aurora_number"
                }
                contacts = ContactsUtil.getContactFromNumber(
                    aurora_number,
                    identityId
                )
            }
            // Cleared first, so displayName stays "" when no contact matches.
            displayName = ""

            if (null != contacts) {
                if (contacts._id != currentContactId) {
                    val existingContactId = contacts._id
                    setcontact_ID(existingContactId)
                    displayName = contacts.displayName
                    photoThumbUri = contacts.photoThumbUri
                    // The label lookup uses the normalized number, which drops the "+" added for
                    // the retry.
                    phoneType = getContactLabel(existingContactId, getValidE164Number(aurora_number))
                    success = true
                } else {
                    displayName = contacts.displayName
                }
            } else {
                // Only a positive link is cleared to -1; 0 or -1 already mean unlinked and report
                // no change.
                if (currentContactId > 0) {
                    setcontact_ID(-1)
                    success = true
                }
            }
        } catch (e: java.lang.Exception) {
            MLog.e(TAG, "contactFixup() - Exception: " + e.message)
        } finally {
            // The contact result is closed on every path, including after an exception.
            contacts?.close()
        }
        return success
    }

    /**
     * Returns the sum of the count from the base delete by rowId and the count from a fresh
     * instance deleting rows where _id equals rowId.
     */
    override fun delete(rowId: Long): Int {
        return super.delete(rowId) + BlockedContact().delete(
            "_id=?",
            arrayOf<String>("" + rowId)
        )
    }

    fun deleteBlkNumIdentitiy(identity: Long): Int {
        // Removes every row stored for this identity.
        return BlockedContact().delete(
            "_identity=?",
            arrayOf<String>("" + identity)
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Queries every row with no identity filter or projection. A number without "+" is prefixed,
     * e.g. "447700" becomes "+447700". A null phone_number fails at aurora_number!!. An empty
     * table yields an empty list, and the cursor is closed afterwards.
     */
    @SuppressLint("Range")
    fun getBlockNumberListItems(): MutableList<BlockListItem?> {
        val contentCursor: Cursor?
        val blocknumberContactsList: MutableList<BlockListItem?> = ArrayList<BlockListItem?>()
        contentCursor = mResolver!!.query(
            BlockCallersContract.getContentUri(),
            null,
            null,
            null,
            null
        )
        if (contentCursor != null && contentCursor.count > 0) {
            while (contentCursor.moveToNext()) {
                val id = contentCursor.getLong(contentCursor.getColumnIndex("_id"))
                var aurora_number =
                    contentCursor.getString(contentCursor.getColumnIndex("phone_number"))
                if ((aurora_number != null) && !aurora_number.startsWith("+")) {
                    aurora_number = "+$aurora_number"
                }
                val aurora_display_name =
                    contentCursor.getString(contentCursor.getColumnIndex("display_name"))
                val aurora_phone_type =
                    contentCursor.getString(contentCursor.getColumnIndex("phone_type"))
                blocknumberContactsList.add(
                    BlockListItem(
                        id,
                        aurora_display_name,
                        aurora_phone_type,
                        aurora_number!!
                    )
                )
            }
        }
        contentCursor?.close()
        return blocknumberContactsList
    }

    fun getCount(identityId: Long): Int {
        return count(identityId)
    }

    /**
     * contactId is bound to _identity, not contact_id. The normalized number is counted first;
     * only a zero count triggers a second count with the internationalized and renormalized form.
     */
    fun getCountWithPhoneNumber(phoneNumber: String?, contactId: Long): Int {
        var count = 0
        var where: String = "phone_number=?" + " AND " + "_identity=?"

        var aurora_number = getValidE164Number(phoneNumber)

        count =
            count(where, arrayOf<String?>(aurora_number, contactId.toString()) as Array<String>)
        if (count > 0) return count
        val reformatted = getValidE164Number(
            if (aurora_number != null) E164NumberRules.internationalizeNumberUsingPhoneLib2(
                aurora_number
            ) else null
        )

        count =
            count(where, arrayOf<String?>(reformatted, contactId.toString()) as Array<String>)
        return count
    }

    /**
     * Exposes the shared companion column list used by the phone-number queries.
     */
    override val projection: Array<String>
        get() = Companion.projection

    /**
     * contact_id is parsed as a cursor position, and a non-numeric string throws. For "2", the _id
     * of the third row is toggled in mselectedIds. An out-of-range position leaves the list
     * unchanged.
     */
    @SuppressLint("Range")
    fun getUnblockItemClickPosition(contact_id: String?): ArrayList<Long?> {

        val contentCursor: Cursor? = mResolver!!.query(
            BlockCallersContract.getContentUri(),
            null,
            null,
            null,
            null
        )
        if ((contact_id != null) && (contentCursor != null)) {
            if (contentCursor.moveToPosition(contact_id.toInt())) {
                putId(contentCursor.getLong(contentCursor.getColumnIndex("_id")))
            }
        }
        contentCursor?.close()
        MLog.i(
            TAG,
            "getUnblockItemClickPosition $mselectedIds"
        )
        return mselectedIds
    }

    /**
     * On a match the cursor stays open as mCursor and the fields are bound. A miss closes it and
     * retries with the internationalized number; a second miss closes that cursor too.
     */
    fun getWithPhoneNumber(phoneNumber: String?): Boolean {
        var contentCursor: Cursor?
        var success = false
        val aurora_number = getValidE164Number(phoneNumber)

        contentCursor = mResolver!!.query(
            BlockCallersContract.getContentUri(),
            projection,
            "phone_number=?",
            arrayOf<String?>(aurora_number), null
        )
        if (contentCursor == null) {
            success = false
        } else {
            success = bindFrom(contentCursor)
            if (!success) {
                contentCursor?.close()
                val reformatted = getValidE164Number(
                    if (aurora_number != null) E164NumberRules.internationalizeNumberUsingPhoneLib2(
                        aurora_number
                    ) else null
                )

                contentCursor = mResolver!!.query(
                    BlockCallersContract.getContentUri(),
                    projection,
                    "phone_number=?",
                    arrayOf<String?>(reformatted), null
                )
                success = bindFrom(contentCursor)
                if (!success) contentCursor?.close()
            }
        }
        return success
    }

    /**
     * contactFixup runs first so contact_id, displayName, photoThumbUri and phoneType match the
     * number before it is stored. A null number throws at !!, and a blank one returns false
     * without inserting.
     */
    override fun insert(): Boolean {
        var success = false
        contactFixup()

        val phoneNumber = getphoneNumber()!!.trim { it <= ' ' }
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (!phoneNumber.isEmpty()) success = super.insert()
        }
        return success
    }

    /**
     * Normalizing here and again in getCountWithPhoneNumber gives the same result. contactId is
     * matched against _identity.
     */
    fun isThisNumberBlocked(aurora_number: String?, contactId: Long): Boolean {
        val isBlocked = getValidE164Number(aurora_number)
        val count = getCountWithPhoneNumber(isBlocked, contactId)
        return (count > 0)
    }

    /**
     * True only if every number is found. The first missing one returns false, and an empty set
     * returns true.
     */
    fun isThisNumbersInBlockList(numberToBeCheck: MutableSet<String>, contactId: Long): Boolean {
        for (number in numberToBeCheck) {
            val isBlocked = getValidE164Number(number)
            val count = getCountWithPhoneNumber(isBlocked, contactId)
            if (count == 0) return false
        }
        return true
    }

    fun getcontact_ID(): Long {
        return contact_ID
    }

    fun getphoneNumber(): String? {
        return phoneNumber
    }

    fun setPhoneNumber(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
    }

    fun setcontact_ID(value: Long) {
        this.contact_ID = value
    }

    /**
     * Targets the row whose _id is in id, which is set by bindFrom or the parcel; a new object's 0
     * matches no assigned row.
     */
    fun update(): Int {
        return super.update("_id=?", arrayOf<String>("" + id))
    }

    /**
     * Write order must stay identical to the Parcel constructor's read order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeLong(contact_ID)
        dest.writeString(phoneNumber)
        dest.writeLong(identity)
        dest.writeString(photoThumbUri)
        dest.writeString(displayName)
        dest.writeString(phoneType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlockedContact?> =
            object : Parcelable.Creator<BlockedContact?> {
                override fun createFromParcel(`in`: Parcel): BlockedContact {
                    return BlockedContact(`in`)
                }

                override fun newArray(size: Int): Array<BlockedContact?> {
                    return arrayOfNulls<BlockedContact>(size) }
            }

        /**
         * Column order used by getWithPhoneNumber queries; bindFrom looks columns up by name, so
         * the order does not matter to it.
         */
        private val projection = arrayOf<String>(
            "_id",
            "_identity",
            "contact_id",
            "display_name",
            "photo_thumb_uri", "phone_number",
            "phone_type"
        )

        fun getProjection(): Array<String> {
            return projection
        }

        /**
         * Null passes through as null. Otherwise whitespace, "+" and "-" are removed before
         * TypeUtils.digitsOnly, e.g. "+1 23-45" becomes "12345" first.
         */
        fun getValidE164Number(phone_number: String?): String? {
            var phoneNumber = phone_number
            if (phoneNumber != null) {
                phoneNumber = phoneNumber.replace("\\s+".toRegex(), "")
                phoneNumber = phoneNumber.replace("+", "").replace("-", "")
                phoneNumber = TypeUtils.digitsOnly(phoneNumber)
            }
            return phoneNumber
        }
    }
}
