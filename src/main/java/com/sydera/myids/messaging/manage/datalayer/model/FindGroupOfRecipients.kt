/*
 * Maps one row of a cursor over the find-group URI into thread, recipient and contact fields, and
 * builds the selection for finding threads by identity, recipient count and type. The no-arg
 * constructor binds the container to that URI. bindFrom copies the current mCursor row by column
 * name, and bindTo returns false, so nothing is written back.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import android.annotation.SuppressLint
import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider

@StabilityInferred(parameters = 0)
class FindGroupOfRecipients(
    uri: Uri?
) : ContentContainer(uri) {

    constructor() : this(MessagesContentProvider.ContentUris2.findGroupUri)

    var id = 0L
    var identity_id = 0L
    var threadType = 0
    var serverGuestPhoneNumber: String? = null
    var is_active = 0
    var thread_owner: String? = null


    var recipient_id = 0L
    var rc_count = 0L


    var contact_id = 0L
    var phone_number: String? = null

    @SuppressLint("Range")
    override fun bindFrom(): Boolean {
        // Requires a non-null mCursor on a valid row; a column absent from the projection gives
        // index -1, which the getter then rejects.
        id = mCursor!!.getLong(mCursor!!.getColumnIndex("_id"))
        identity_id = mCursor!!.getLong(mCursor!!.getColumnIndex("identity_id"))
        threadType = mCursor!!.getInt(mCursor!!.getColumnIndex("thread_type"))
        serverGuestPhoneNumber =
            mCursor!!.getString(mCursor!!.getColumnIndex("server_guest_phone_number"))
        is_active = mCursor!!.getInt(mCursor!!.getColumnIndex("is_active"))
        thread_owner = mCursor!!.getString(mCursor!!.getColumnIndex("thread_owner"))


        recipient_id = mCursor!!.getLong(mCursor!!.getColumnIndex("recipient_id"))
        rc_count = mCursor!!.getLong(mCursor!!.getColumnIndex("rc_count"))
        contact_id = mCursor!!.getLong(mCursor!!.getColumnIndex("contact_id"))
        phone_number = mCursor!!.getString(mCursor!!.getColumnIndex("phone_number"))


        return true
    }

    override fun bindTo(): Boolean {
        return false
    }

    /**
     * Values go straight into the SQL text along with an ORDER BY tail; e.g. (5, 2, 1) yields
     * identity_id=5 AND rc_count=2 AND thread_type=0 order by _id asc.
     */
    fun getSelectionOfPrediction(identity_id: Long, rc_count: Int, threadType: Int): String {
        // thread types below 3 are all matched as type 0
        return "identity_id=$identity_id AND " +
            "rc_count=$rc_count AND "+
                "thread_type=${if (threadType<3) 0 else threadType}" +" order by _id asc"
    }
}
