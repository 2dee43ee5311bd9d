/*
 * Links an identity id to a contact id, with an optional source string, as rows behind
 * IDENTITY_CONTACT_URI. get loads the row for an id pair into the fields through bindFrom, the
 * delete methods remove rows by pair or by identity alone, and bindTo packs the current fields
 * into mValues.
 */
package com.sydera.myids.contacts.manage.data.model

import android.content.ContentValues
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.localdb.ContentContainer

class Identity_Contact : ContentContainer {
    private var mSortBy = 0
    var identity = 0L
    var contact = 0L
    private var mSource: String? = null

    var source: String?
        get() = mSource
        set(source) {
            // Only source records a change in mChanged; identity and contact are plain fields, and
            // the second constructor sets mSource directly without recording it.
            mChanged!!.add("source")
            mSource = source
        }

    constructor() : super(ContactsContentProvider.ContactsUris.IDENTITY_CONTACT_URI)

    constructor(identityParm: Long, contactParm: Long, src: String?) : super(ContactsContentProvider.ContactsUris.IDENTITY_CONTACT_URI) {
        mSource = src
        identity = identityParm
        contact = contactParm
    }

    override val projection: Array<String>?
        get() = Companion.projection

    // get the values from the cursor
    override fun bindFrom(): Boolean {
        // Positions 0 to 2 follow the companion projection order: identity, contact, source.
        identity = mCursor!!.getLong(0)
        contact = mCursor!!.getLong(1)
        mSource = mCursor!!.getString(2)

        return true
    }

    // set the values
    override fun bindTo(): Boolean {
        mValues = ContentValues()
        mValues!!.put("identity", identity)
        mValues!!.put("contact", contact)
        mValues!!.put("source", mSource)
        return true
    }

    fun delete(identity: Long, contact: Long): Int {
        // bindTo always returns true, so the delete always runs; the where arguments come from the
        // parameters, not the fields, e.g. identity 5 and contact 12 give ["5", "12"].
        return if (bindTo()) {
            mResolver!!.delete(mUri!!, "identity=? and contact=?", arrayOf("" + identity, "" + contact))
        } else 0
    }

    fun deleteAllForIdentity(identity: Long): Int {
        return if (bindTo()) {
            mResolver!!.delete(mUri!!, "identity=?", arrayOf("" + identity))
        } else 0
    }

    operator fun get(identity: Long, contact: Long): Boolean {
        var ident = false
        mCursor = mResolver!!.query(mUri!!, projection, "identity=? and contact=?", arrayOf("" + identity, "" + contact), null)
        // When toFirst() returns false, bindFrom is skipped, the fields keep their old values and
        // the result is false; the cursor is closed either way.
        if (toFirst()) ident = bindFrom()
        close()
        return ident
    }

    companion object {

        private val TAG = "Identity_Contact"
        val projection = arrayOf("identity", "contact", "source")
    }
}
