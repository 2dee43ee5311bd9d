package com.sydera.myids.model

import android.content.ContentValues
import android.text.TextUtils

import app.relationship.sync.SyncRelationsResponse
import call.GuestNumberListener
import call.ResultListener
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.localdb.helper.RelationshipsDbHelper.RelationshipColumns
import com.sydera.myids.localdb.helper.RelationshipsDbHelper.RelationshipProjection
import com.sydera.myids.localdb.provider.RelationshipsContentProvider
import com.sydera.myids.network.getRelationNumber.GetRelationshipNumberWorker
import com.sydera.myids.network.getRelationNumber.RelationshipNumberResponse

/**
 * One row of the Relationships table: a relationship number (relation_num) that an identity of this
 * device (device_num) hands out in place of a guest's own number (guest_num). Reading a row binds
 * the columns by position, in the order of RelationshipProjection.COLUMNS.
 */
class Relationship : ContentContainer(RelationshipsContentProvider.TableContract.contentUri) {

    private var m_id: Long = 0

    var identity: Long = -1
        set(value) {
            field = value
            mChanged?.add(RelationshipColumns.IDENTITY)
        }

    private var identityNumber: String? = null

    private var relationNum: String? = null

    var deviceNum: String? = null
        @JvmName("deviceNumValue") set(value) {
            field = value
            mChanged?.add(RelationshipColumns.DEVICE_NUM)
        }

    var guestNum: String? = null
        @JvmName("guestNumValue") get
        @JvmName("guestNumValue") set(value) {
            field = value
            mChanged?.add(RelationshipColumns.GUEST_NUM)
        }

    private var lastAccess: Long = 0

    private var reserved = false

    override val projection: Array<String>
        get() = RelationshipProjection.COLUMNS

    fun get_id(): Long = m_id

    fun getRelationNum(): String? = relationNum

    fun getGuestNum(): String? = guestNum

    fun setDeviceNum(deviceNum: String?) {
        this.deviceNum = deviceNum
    }

    /**
     * Every relationship number stored on this device, in table order. Rows without a number are
     * left out.
     */
    val relationNumbers: List<String>
        @JvmName("relationNumbersValue") get() {
            val numbers = ArrayList<String>()
            try {
                var found = get(null, null, null)
                while (found) {
                    relationNum?.let { if (it.isNotEmpty()) numbers.add(it) }
                    found = next()
                }
            } catch (e: Exception) {
                MLog.e(TAG, "relationNumbers: " + e.message)
            } finally {
                close()
            }
            return numbers
        }

    fun getRelationNumbers(): List<String> = relationNumbers

    override fun bindFrom(): Boolean {
        m_id = mCursor!!.getLong(0)
        identity = mCursor!!.getLong(1)
        identityNumber = mCursor!!.getString(2)
        relationNum = mCursor!!.getString(3)
        deviceNum = mCursor!!.getString(4)
        guestNum = mCursor!!.getString(5)
        lastAccess = mCursor!!.getLong(6)
        reserved = 1 == mCursor!!.getInt(7)
        mChanged?.clear()
        return true
    }

    override fun bindTo(): Boolean {
        mValues = ContentValues()
        mValues?.put(RelationshipColumns.IDENTITY, identity)
        mValues?.put(RelationshipColumns.IDENTITY_NUMBER, identityNumber)
        mValues?.put(RelationshipColumns.RELATION_NUM, relationNum)
        mValues?.put(RelationshipColumns.DEVICE_NUM, deviceNum)
        mValues?.put(RelationshipColumns.GUEST_NUM, guestNum)
        mValues?.put(RelationshipColumns.LAST_ACCESS, lastAccess)
        mValues?.put(RelationshipColumns.RESERVED, reserved)
        return true
    }

    /**
     * Updates write only the columns set since the row was read, so update(where, args) after
     * setDeviceNum changes device_num alone.
     */
    override fun bindToForUpdate(): Boolean {
        mValues = ContentValues()
        checkUpdate(RelationshipColumns.IDENTITY, identity)
        checkUpdate(RelationshipColumns.IDENTITY_NUMBER, identityNumber)
        checkUpdate(RelationshipColumns.RELATION_NUM, relationNum)
        checkUpdate(RelationshipColumns.DEVICE_NUM, deviceNum)
        checkUpdate(RelationshipColumns.GUEST_NUM, guestNum)
        checkUpdate(RelationshipColumns.LAST_ACCESS, lastAccess)
        checkUpdate(RelationshipColumns.RESERVED, reserved)
        return true
    }

    fun deleteAllForIdentity(identityId: Long): Int {
        var rc = 0
        if (bindTo()) {
            rc = mResolver!!.delete(mUri!!, RelationshipColumns.IDENTITY + "=?", arrayOf("" + identityId))
        }
        return rc
    }

    /**
     * The identity that owns the relationship number, or -1 when no row holds it.
     */
    fun getIdentityByNumber(number: String?): Long {
        if (TextUtils.isEmpty(number)) return -1
        val lookup = Relationship()
        try {
            if (lookup.get(RelationshipColumns.RELATION_NUM + "=?", arrayOf(storedRelationNum(number!!)), null)) {
                return lookup.identity
            }
        } finally {
            lookup.close()
        }
        return -1
    }

    /**
     * Finds the guest behind a relationship number. On a match this object takes the row (identity,
     * guest number) and the access time is stamped; the listener then gets the guest number, or
     * null when the number is no relationship number.
     */
    fun getGuestNumber2(number: String?, listener: GuestNumberListener?) {
        var guest: String? = null
        if (!TextUtils.isEmpty(number)) {
            try {
                if (get(RelationshipColumns.RELATION_NUM + "=?", arrayOf(storedRelationNum(number!!)), null)) {
                    guest = guestNum
                    touch()
                }
            } catch (e: Exception) {
                MLog.e(TAG, "getGuestNumber2: " + e.message)
            } finally {
                close()
            }
        }
        listener?.onGuestNumberAvailable(guest)
    }

    /**
     * The relationship number handed out for a guest number, or null when the guest has none yet.
     */
    fun getRelationshipNumber2(guestNumber: String, threadId: Long, roaming: Boolean): String? {
        MLog.i(TAG, "getRelationshipNumber2 thread=$threadId roaming=$roaming")
        var relation: String? = null
        try {
            if (get(RelationshipColumns.GUEST_NUM + "=?", arrayOf(guestNumber), null)) {
                relation = relationNum
                touch()
            }
        } catch (e: Exception) {
            MLog.e(TAG, "getRelationshipNumber2: " + e.message)
        } finally {
            close()
        }
        return relation
    }

    /**
     * Asks the server for the relationship numbers of this device (the worker writes them to the
     * table) and answers with what the table holds for the guest number now.
     */
    fun getNumberFromServer2(guestNumber: String, listener: ResultListener?) {
        GetRelationshipNumberWorker.addTask()
        val relation = Relationship().getRelationshipNumber2(guestNumber, -1, false)
        listener?.onResult(relation)
    }

    /**
     * When every number of the identity's range (getrelationrange, less its reserved numbers) has a
     * guest on this device, the one used longest ago is freed (its guest cleared) so a new guest
     * can take it. The table holds the numbers that have a guest (syncrelations); with no range
     * stored yet there is nothing to check.
     */
    fun checkRelationshipReuseState2() {
        val where = RelationshipColumns.IDENTITY + "=? and " + RelationshipColumns.DEVICE_NUM + "=?"
        val args = arrayOf("" + identity, deviceNum ?: "")
        val line = Identity()
        val capacity = try {
            if (line.get(identity) && line.getRangeStart() > 0) {
                line.getRangeEnd() - line.getRangeStart() + 1 - line.getReservedCount()
            } else 0L
        } finally {
            line.close()
        }
        val used = count(
            where + " and " + RelationshipColumns.RESERVED + "=0 and " + RelationshipColumns.GUEST_NUM + " is not null and " + RelationshipColumns.GUEST_NUM + "<>''",
            args
        )
        if (capacity <= 0 || used < capacity) return
        val oldest = Relationship()
        try {
            if (oldest.get(
                    where + " and " + RelationshipColumns.RESERVED + "=0",
                    args,
                    RelationshipColumns.LAST_ACCESS + " asc"
                )
            ) {
                val id = oldest.get_id()
                oldest.close()
                oldest.guestNum = null
                oldest.update(id)
                MLog.i(TAG, "checkRelationshipReuseState2: freed relationship row $id")
            }
        } finally {
            oldest.close()
        }
    }

    /**
     * Replaces the rows of this device by the relationship numbers the server returned.
     */
    fun syncRelationshipNumberToDB2(response: RelationshipNumberResponse) {
        val rows = response.relationshipList?.map {
            arrayOf(it.device, it.identity, it.relation, it.number)
        } ?: emptyList()
        replaceRows(rows)
    }

    /**
     * Replaces the rows of this device by the relations of the range-based sync.
     */
    fun adkSyncRelations2(response: SyncRelationsResponse) {
        val rows = response.relationsModelList?.map {
            arrayOf(it.device, it.identity, it.relation, it.number)
        } ?: emptyList()
        replaceRows(rows)
    }

    /** Each row is device, identity number, relationship number, guest number. */
    private fun replaceRows(rows: List<Array<String?>>) {
        val device = deviceNum
        if (!TextUtils.isEmpty(device)) {
            delete(RelationshipColumns.DEVICE_NUM + "=?", arrayOf(device!!))
        }
        for (row in rows) {
            val entry = Relationship()
            entry.deviceNum = if (TextUtils.isEmpty(row[0])) device else row[0]
            entry.identityNumber = row[1]
            entry.identity = identityIdFor(row[1])
            entry.relationNum = row[2]
            entry.guestNum = row[3]
            entry.lastAccess = System.currentTimeMillis()
            entry.insert()
        }
        MLog.i(TAG, "replaceRows: ${rows.size} relationship rows stored")
    }

    private fun identityIdFor(number: String?): Long {
        if (TextUtils.isEmpty(number)) return -1
        val ident = Identity()
        try {
            if (ident.get("number=?", arrayOf(number!!), null)) {
                return ident.get_id()
            }
        } finally {
            ident.close()
        }
        return -1
    }

    private fun touch() {
        val values = ContentValues()
        values.put(RelationshipColumns.LAST_ACCESS, System.currentTimeMillis())
        mResolver?.update(mUri!!, values, RelationshipColumns.ID + "=?", arrayOf("" + m_id))
    }

    companion object {
        private const val TAG = "Relationship"

        /**
         * Numbers that are not phone numbers of a person (service codes with * or #, and short
         * codes) are stored and shown as given, never internationalized.
         */
        fun isExemptNumber(number: String?): Boolean {
            if (TextUtils.isEmpty(number)) return false
            if (number!!.contains("*") || number.contains("#")) return true
            val digits = number.replace("[^0-9]".toRegex(), "")
            return digits.length in 1..SHORT_CODE_MAX_DIGITS
        }

        fun shouldKeepUnformatted(number: String?): Boolean = isExemptNumber(number)

        /** The alias is the first number of the current identity's range. */
        fun isRangeStart(alias: String): Boolean {
            val start = UserCache.getUser().getRangeStart()
            return start > 0 && digitsOf(alias) == start
        }

        /** The alias is the current identity's full indicator number. */
        fun isFullIndicator(alias: String): Boolean {
            val full = UserCache.getUser().getFullIndicator()
            return full > 0 && digitsOf(alias) == full
        }

        /** The alias is one of the first reserved-count numbers of the current identity's range. */
        fun isReserved(alias: String): Boolean {
            val user = UserCache.getUser()
            val start = user.getRangeStart()
            val number = digitsOf(alias)
            return start > 0 && number >= start && number < start + user.getReservedCount()
        }

        /**
         * A relationship number in the form the provider stores it ("+" and its digits), so that a
         * formatted ("+1 555-020-0000") or bare ("15550200000") number finds its row.
         */
        private fun storedRelationNum(number: String): String {
            val digits = number.replace("[^0-9]".toRegex(), "")
            return if (digits.isEmpty()) number else "+$digits"
        }

        private fun digitsOf(number: String): Long =
            number.replace("[^0-9]".toRegex(), "").toLongOrNull() ?: -1

        private const val SHORT_CODE_MAX_DIGITS = 6
    }
}
