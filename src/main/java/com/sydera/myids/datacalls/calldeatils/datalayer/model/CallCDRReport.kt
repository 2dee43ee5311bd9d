/*
 * Holds one row of the call CDR report table and maps it through the ContentContainer base.
 * bindFrom copies the current row of mCursor into the fields. bindTo builds a fresh ContentValues
 * from them, leaving out id. The no-arg constructor targets callCdrUri and stamps created_on with
 * the base class's timeStamp. Two helpers build the WHERE clause that picks a row by identity and
 * session UUID.
 */
package com.sydera.myids.datacalls.calldeatils.datalayer.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import android.text.TextUtils
import com.sydera.myids.datacalls.calldeatils.datalayer.provider.CallsContentProvider
import com.sydera.myids.localdb.ContentContainer

class CallCDRReport : ContentContainer {

    constructor(contentUri: Uri?) : super(contentUri)

    constructor() : super(CallsContentProvider.CallsUris.callCdrUri) {
        created_on = timeStamp
    }

    @SuppressLint("Range")
    override fun bindFrom(): Boolean {
        // Needs mCursor to be non-null and positioned on a row; the !! operators throw
        // NullPointerException when it is null.
        id = mCursor?.getColumnIndex("_id")?.let { mCursor?.getLong(it) }!!
        identity_id = mCursor?.getLong(mCursor?.getColumnIndex("identity_id")!!)!!
        xcafe_session_id = mCursor?.getString(mCursor?.getColumnIndex("xcafe_session_id")!!)
        cdr_report = mCursor?.getString(mCursor?.getColumnIndex("cdr_report")!!)
        // Only a stored 1 reads as delivered; any other integer reads as false.
        isDelivery_status = mCursor?.getInt(mCursor?.getColumnIndex("delivery_status")!!) == 1
        created_on = mCursor?.getLong(mCursor?.getColumnIndex("created_on")!!)!!
        return true
    }

    override fun bindTo(): Boolean {
        // A new ContentValues is built on every call, and _id is not included.
        mValues = ContentValues()
        mValues?.put("identity_id", identity_id)
        mValues?.put("xcafe_session_id", xcafe_session_id)
        mValues?.put("cdr_report", cdr_report)
        mValues?.put("delivery_status", if (isDelivery_status) 1 else 0)
        mValues?.put("created_on", created_on)
        return true
    }

    /**
     * Keeps the given cursor in mCursor, so later bindFrom() calls read from it.
     */
    fun bindFrom(cursor: Cursor?): Boolean {
        mCursor = cursor
        return bindFrom()
    }

    /**
     * For threadId 7 and uuid " ab'c " this gives identity_id=7 AND xcafe_session_id='ab''c', with
     * the trimmed value quoted and its quote doubled; an empty uuid gives null.
     */
    fun getSelectionOfUUID(threadId: Long, uuid: String): String? {
        return if (!TextUtils.isEmpty(uuid)) {
            ("identity_id=" + threadId + " AND xcafe_session_id=" + DatabaseUtils.sqlEscapeString(uuid.trim { it <= ' ' }))
        } else null
    }

    /**
     * Returns the same clause as getSelectionOfUUID and runs no database operation itself.
     */
    fun deleteUUIDRecord(threadId: Long, uuid: String): String? {
        return if (!TextUtils.isEmpty(uuid)) {
            ("identity_id=" + threadId + " AND xcafe_session_id=" + DatabaseUtils.sqlEscapeString(uuid.trim { it <= ' ' }))
        } else null
    }

    /**
     * Mirrors the _id column and is set only by bindFrom.
     */
    var id: Long = 0
    var identity_id: Long = 0
    var xcafe_session_id: String? = null
    var cdr_report: String? = null
    var isDelivery_status = false
    var created_on: Long = 0

}
