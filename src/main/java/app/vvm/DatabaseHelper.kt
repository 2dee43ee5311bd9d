/*
 * Reads and writes voicemail greeting rows through the content resolver at VVMContentProvider's
 * greeting URI, plus one type update on its message URI, with the identity column in nearly every
 * filter. Each query builds a selection from column names and positional arguments, reads only
 * what it needs from the cursor, closes it and returns a plain value. The value for no match
 * differs by method: -1, 0, null or an empty string. Writes build ContentValues from a
 * VoicemailContainer or from single columns, and fromCursor turns a row back into a container.
 * Activating a row never clears the others, so deactivateGreetings must run first if only one
 * greeting of an identity should stay active.
 */
package app.vvm

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.vvm.datalayer.provider.MessageEntity
import com.sydera.myids.vvm.datalayer.provider.VVMContentProvider
import com.sydera.myids.vvm.datalayer.provider.VoicemailContainer
import com.sydera.myids.vvm.domainlayer.util.ServiceHandler
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils
import com.sydera.myids.vvm.domainlayer.util.VvmMessageRepository

class DatabaseHelper(mContext: Context) {
    private val context: Context = mContext
    /**
     * Written by queryAttachment from the matched row's active column and read nowhere else in
     * this class. It survives between calls, so after a miss it still holds the previous row's
     * value.
     */
    private var active = 0
    /**
     * Holds the last id found; queryGreetingId resets it to 0 when nothing matches.
     */
    private var greetingId = 0

    /**
     * Needs all three of type, identity and _id to match. Only the first row is read. Any
     * exception is logged and gives null, the same result as no match.
     */
    private fun queryAttachment(greetingType: Int, identity: Long, _id: Long): String? {
        MLog.d(TAG, "t : $greetingType")
        var cursor: Cursor? = null
        var returnAttachment: String? = null
        try {
            val projection = arrayOf<String>("active", "attachment")
            val selectionArgs = arrayOf(greetingType.toString(), identity.toString(), _id.toString())
            // The projection is limited to active and attachment, because only these two columns
            // are read from the row.
            cursor = context.contentResolver.query(VVMContentProvider.ContentUris2.greetingUri, projection,
                "type=? AND identity=? AND _id=?",
                selectionArgs, null, null)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    active =
                        cursor.getInt(cursor.getColumnIndexOrThrow("active"))
                    returnAttachment =
                        cursor.getString(cursor.getColumnIndexOrThrow("attachment"))
                    MLog.d(TAG, ("active" + active))
                    MLog.d(TAG, ("attachment" + returnAttachment))
                }
                cursor.close()
            }
        } catch (e: Exception) {
            MLog.e(TAG, ("Exception: " + e.message))
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        return returnAttachment
    }

    /**
     * With no matching row this returns 0.
     */
    private fun queryGreetingId(greetingType: Int, identity: Long): Long {
        MLog.d(TAG, "GreetingType is: $greetingType")
        // The reset must come before the query. Without it, a miss would return the id found by
        // the previous call.
        greetingId = 0
        val cursor: Cursor?
        val selectionArgs =
            arrayOf(greetingType.toString(), identity.toString()) // Your where args

        // A null projection fetches every column, but only _id is read, and only from the first
        // row in the provider's default order.
        cursor = context.contentResolver.query(VVMContentProvider.ContentUris2.greetingUri, null,
            "type=? AND identity=?",
            selectionArgs, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                greetingId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
                MLog.d(TAG, "columnID$greetingId")
            }
            cursor.close()
        }
        return greetingId.toLong()
    }

    /**
     * Writes the nine container fields as a new row. rowId is not put, so the container's row id
     * plays no part here.
     */
    fun insertGreeting(greeting: VoicemailContainer) {
        val contentResolver = context.contentResolver
        val mInitialValues = ContentValues()
        mInitialValues.put("uid", greeting.uid)
        mInitialValues.put("identity", greeting.identity)
        mInitialValues.put("greeting_name", greeting.greetingName)
        mInitialValues.put("attachment", greeting.attachment)
        mInitialValues.put("create_time", greeting.createTime)
        mInitialValues.put("duration", greeting.duration)
        mInitialValues.put("deleted", greeting.deleted)
        mInitialValues.put("active", greeting.isActive)
        mInitialValues.put("type", greeting.type)
        // With a null resolver nothing is inserted. An exception is logged and swallowed, so the
        // caller cannot tell that the insert failed.
        if (contentResolver != null) {
            try {
                contentResolver.insert(VVMContentProvider.ContentUris2.greetingUri, mInitialValues)
                MLog.i(TAG, "inserted greeting values into database locally successfully")
            } catch (e: Exception) {
                MLog.e(TAG, ("Exception: " + e.message))
            }
        }
    }

    /**
     * Sets active to 0 on every greeting of the identity, whatever its type. Returns the number of
     * rows changed, or 0 if the update throws.
     */
    fun deactivateGreetings(identity: Long): Int {
        var rowsUpdated = 0
        val contentValues = ContentValues()
        contentValues.put("active", 0)
        try {
            rowsUpdated = context.contentResolver.update(VVMContentProvider.ContentUris2.greetingUri, contentValues, "identity=?", arrayOf(identity.toString()))
        } catch (e: Exception) {
            MLog.e(TAG, ("Exception: " + e.message))
        }
        return rowsUpdated
    }

    @SuppressLint("Range")
    fun getActiveType(identity: Long): Int {
        val availableColumns = arrayOf<String?>("type")
        val query = context.contentResolver
            .query(VVMContentProvider.ContentUris2.greetingUri, availableColumns, "active=? AND identity=?", arrayOf("1", identity.toString()), null)
        var activeType = -1
        if (query != null) {
            // On an empty cursor moveToFirst leaves isAfterLast true, so the loop body never runs.
            query.moveToFirst()
            while (!query.isAfterLast) {
                activeType = query.getInt(query.getColumnIndex("type"))
                query.moveToNext()
            }
            query.close()
        }
        return activeType
    }

    /**
     * Only the row count is used, so the projection does not change the result. A null cursor
     * counts as 0.
     */
    fun countGreetings(type: Int, identity: Long): Int {
        var count = 0
        val projection =
            arrayOf(
                "_id",
                "identity",
                "greeting_name",
                "duration",
                "attachment",
                "type",
                "active",
            )
        val cursor =
            context.contentResolver.query(VVMContentProvider.ContentUris2.greetingUri, projection, "type=? AND identity=?", arrayOf(type.toString(), identity.toString()), null)

        if (cursor != null) {
            count = cursor.count
            cursor.close()
        }
        return count
    }

    @SuppressLint("Range")
    fun fromCursor(mCursor: Cursor, isFromDb: Boolean?): VoicemailContainer {
        val container = VoicemailContainer()
        container.rowId = mCursor.getInt(mCursor.getColumnIndex("_id")).toLong()
        container.identity = mCursor.getLong(mCursor.getColumnIndex("identity"))
        container.greetingName = mCursor
            .getString(mCursor.getColumnIndex("greeting_name"))
        container.duration = mCursor.getInt(
            mCursor.getColumnIndex("duration")
        ).toLong()

        container.attachment = mCursor
            .getString(mCursor.getColumnIndex("attachment"))
        MLog.d("mactive :- ", mCursor.getInt(mCursor.getColumnIndex("active")).toString())
        // Any non-zero active value counts as true, for example 2 as well as 1.
        container.isActive = mCursor.getInt(mCursor.getColumnIndex("active")) != 0
        // isDirty is set only when isFromDb is explicitly false and the row is active. Example:
        // isFromDb false with active 1 marks it dirty; null or true never sets it.
        if (isFromDb != null && !isFromDb && mCursor.getInt(mCursor.getColumnIndex("active")) > 0) {
            container.isDirty = true
        }
        container.type = mCursor.getInt(mCursor.getColumnIndex("type"))
        return container
    }

    /**
     * Matches on _id and identity; if several rows come back, the last one is returned, and null if none.
     */
    fun getGreetingById(gId: Int, identity: Long): VoicemailContainer? {
        // The id is turned into its decimal string so it can bind to the _id placeholder.
        val selectionArgs = arrayOf<String?>("" + gId, identity.toString())
        val cursor =
            context.contentResolver.query(VVMContentProvider.ContentUris2.greetingUri, null, "_id=? AND identity=?", selectionArgs, null)
        var container: VoicemailContainer? = null
        if (cursor != null) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                // Passing true means rows read here never get isDirty set.
                container = fromCursor(cursor, true)
                cursor.moveToNext()
            }
            cursor.close()
        }
        MLog.i(TAG, "getGreetingUsingID and current identity is completed")
        return container
    }

    /**
     * Returns the lowest _id for this identity and type, or -1 if none exists, which is different
     * from the 0 that getGreetingId returns on a miss. The LIMIT is carried inside the sort-order
     * argument.
     */
    fun getExistingGreetingId(type: Int, identity: Long): Long {
        var cId = -1
        MLog.i(TAG, "Searching for existed old greeting from table")
        val selectionArgs = arrayOf(identity.toString(), type.toString())
        val projection = arrayOf<String>("_id")
        val cursor =
            context.contentResolver.query(VVMContentProvider.ContentUris2.greetingUri, projection, "identity=? AND type=?", selectionArgs, "_id ASC LIMIT 1")
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
                MLog.d(TAG, "old greeeeting columnID$cId")
            }
            cursor.close()
        }
        return cId.toLong()
    }

    /**
     * The type is fixed at 2. Fed with -1 from getExistingGreetingId, it matches no row and
     * returns the empty string.
     */
    fun getOldGreetingAttachment(identity: Long, cId: Long): String {
        var oldAttachment = ""
        val selectionArgs = arrayOf(identity.toString(), 2.toString(), cId.toString())
        val cursor =
            context.contentResolver.query(VVMContentProvider.ContentUris2.greetingUri, null,
                "identity=? AND type=? AND _id=?",
                selectionArgs, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                oldAttachment = cursor.getString(cursor.getColumnIndexOrThrow(
                    "attachment"
                ))
                MLog.d(TAG,
                    "old greeeeting columnID related attachment$oldAttachment")
            }
            cursor.close()
        }
        return oldAttachment
    }

    fun getAttachment(greetingType: Int, identity: Long, _id: Long): String? {
        return queryAttachment(greetingType, identity, _id)
    }

    /**
     * Unlike getExistingGreetingId, this takes the provider's first row rather than the lowest
     * _id, and returns 0 when nothing matches.
     */
    fun getGreetingId(greetingType: Int, identity: Long): Long {
        return queryGreetingId(greetingType, identity)
    }

    /**
     * The selection is used raw with null arguments, so any values must be written into the string
     * itself. Every matching row gets active set to 1, and true comes back even when zero rows
     * match.
     */
    fun activateBySelection(selection: String): Boolean {
        val values = ContentValues()
        values.put("active", 1)
        MLog.i(TAG, "selection save$selection")
        // The result is false when this update throws; the exception is logged.
        try {
            context.contentResolver.update(VVMContentProvider.ContentUris2.greetingUri, values, selection, null).run {
                MLog.d("UpdatedSelection : ", this.toString())
            }
        } catch (e: Exception) {
            MLog.e(TAG, ("Exception: " + e.message))
            return false
        }
        return true
    }

    /**
     * Writes the same nine columns as insertGreeting over the row whose _id equals rowId and whose
     * identity matches. rowId therefore has to come from a stored row, for example through
     * fromCursor. Exceptions are logged and swallowed.
     */
    fun updateGreeting(greeting: VoicemailContainer) {
        val contentResolver = context.contentResolver
        val mInitialValues = ContentValues()
        mInitialValues.put("uid", greeting.uid)
        mInitialValues.put("identity", greeting.identity)
        mInitialValues.put("greeting_name", greeting.greetingName)
        mInitialValues.put("attachment", greeting.attachment)
        mInitialValues.put("create_time", greeting.createTime)
        mInitialValues.put("duration", greeting.duration)
        mInitialValues.put("deleted", greeting.deleted)
        mInitialValues.put("active", greeting.isActive)
        mInitialValues.put("type", greeting.type)
        if (contentResolver != null) {
            try {
                contentResolver.update(VVMContentProvider.ContentUris2.greetingUri, mInitialValues,
                    "_id=? AND identity=?",  //where
                    arrayOf(greeting.rowId.toString(),
                        greeting.identity.toString())) //selectionArgs
                MLog.i(TAG, "Existed greeting values updated")
            } catch (e: Exception) {
                MLog.e(TAG, ("Exception: " + e.message))
            }
        }
    }

    /**
     * There is no try here, so an exception from the update reaches the caller. Any count of zero
     * or more, including 0 rows changed, gives true.
     */
    fun setGreetingActive(rId: Int, identity: Long): Boolean {
        MLog.i(TAG, "updateGreetingActiveStatusActive iss$rId")
        val updateValues = ContentValues()
        updateValues.put("active", true)
        val selection = "_id=? AND identity=?"
        val rowUpdated = context.contentResolver
            .update(VVMContentProvider.ContentUris2.greetingUri, updateValues, selection, arrayOf(rId.toString(), identity.toString()))
        val status = if (rowUpdated >= 0) {
            true
        } else {
            false
        }
        MLog.i(TAG, "updateGreetingActiveStatusActive status is $status")
        return status
    }

    /**
     * Mirrors setGreetingActive with active set to false, with the same uncaught exceptions and
     * the same true on zero rows.
     */
    fun setGreetingInactive(rId: Int, identity: Long): Boolean {
        val updateValues = ContentValues()
        updateValues.put("active", false)
        val selection = "_id=? AND identity=?"
        val rowUpdated = context.contentResolver
            .update(VVMContentProvider.ContentUris2.greetingUri, updateValues, selection, arrayOf(rId.toString(), identity.toString()))
        val status = if (rowUpdated >= 0) {
            true
        } else {
            false
        }
        MLog.i(TAG, "updateGreetingActiveStatusDeactive status is $status")
        return status
    }

    /**
     * _id is written back with the value it is matched on, so the row keeps its id. Unlike the two
     * methods above, this returns true only when at least one row changed.
     */
    fun updateGreetingUid(rId: Int, uid: Int, name: String?, identity: Long): Boolean {
        val updateValues = ContentValues()
        updateValues.put("uid", uid)
        updateValues.put("_id", rId)
        updateValues.put("greeting_name", name)
        val selection = "_id=? AND identity=?"
        val rowUpdated = context.contentResolver
            .update(VVMContentProvider.ContentUris2.greetingUri, updateValues, selection, arrayOf(rId.toString(), identity.toString()))
        val status = if (rowUpdated > 0) {
            true
        } else {
            false
        }
        MLog.i(TAG, "updateGreetingUidStatus$status")
        return status
    }

    /**
     * Looks up the sent message for uid and rowId, then flips its locally-deleted state. If it was
     * deleted, the flag is cleared. Otherwise the flag is set and a restore of that single message
     * from the trash mailbox is started. The return is 0 on every path, including a null
     * appContext or no message found.
     */
    fun syncGreeting(uid: Int, rowId: Long, serverUri: String?): Int {
        // A new repository is built on each call from the application context, not from the
        // context held by this helper.
        MyIDsApplication.Companion.appContext?.let { VvmMessageRepository(it) }
            ?.let { vvmMessageRepository ->
                vvmMessageRepository.getSentMessage(uid.toString(), rowId)?.let {
                    if (it.locallyDeleted) {
                        vvmMessageRepository.updateLocallyDeletedByUid(uid.toString(), false, 1, rowId)
                    } else {
                        vvmMessageRepository.updateLocallyDeletedByUid(uid.toString(), true, 0, rowId)


                        // If appContext is null here, gs is null and the restore is skipped
                        // without any log.
                        val gs = MyIDsApplication.Companion.appContext?.let { ServiceHandler(it) }
                        val singlelist = arrayListOf<MessageEntity>()
                        singlelist.add(it)
                        gs?.startRestoringMessages(VoiceMailUtils.helper
                            .getTrashMailbox(), singlelist,
                            "DatabaseHelper",
                            2, serverUri)


                    }
                }
            }

        return 0
    }

    /**
     * Acts on the message URI, not the greeting URI, and changes only rows whose current type is
     * 2. Example: setting type 3 for uid "17" changes those rows, and a second call then matches
     * nothing and returns 0. A null resolver returns 1, and an exception returns 0.
     */
    fun updateGreetingType(uId: String, type: Int, identity: Long): Int {
        val resolver = context.contentResolver
        val mInitialValues = ContentValues()
        mInitialValues.put("type", type)
        val c = if (resolver != null) {
            try {
                val i = resolver.update(VVMContentProvider.ContentUris2.messageUri, mInitialValues,
                    "uid=? AND type=? AND identity=?",  //where
                    arrayOf(uId, 2.toString(), identity.toString())) //selectionArgs
                MLog.i(TAG, "Type update to :$type $i")
                i
            } catch (e: Exception) {
                MLog.e(TAG, ("Exception: " + e.message))

                0
            }
        } else {
            1
        }

        return c
    }

    companion object {
        const val TAG = "DatabaseHelper"
    }
}
