/*
 * Binds a favorite contact row to and from its ContentContainer. bindFrom copies _id and unique_id
 * from the current cursor row into this object. bindTo writes those same two columns into fresh
 * ContentValues.
 */
package com.sydera.myids.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.provider.BaseColumns
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.localdb.ContentContainer

class FavoriteContact : ContentContainer(
    ContactsContentProvider.ContactsUris.FAVORITE_CONTACT_URI
) {

    private val graphName: String = "FavoriteContactsGraph"
    var _id: Long = 0
    var contact_id: Long = 0
    private var uniqueId = ""
    var TABLE_NAME: String? = "favorite_contact"

    fun setUniqueID(uniqueID: String) {
        uniqueId = uniqueID
    }

    @SuppressLint("Range")
    override fun bindFrom(): Boolean {
        // With a null or closed cursor nothing is read and false is returned.
        if (mCursor != null && !mCursor!!.isClosed) {
            if (mCursor != null) _id =
                mCursor!!.getLong(mCursor!!.getColumnIndex(BaseColumns._ID))
            setUniqueID(
                mCursor!!.getString(mCursor!!.getColumnIndex("unique_id")))
            return true
        }
        return false
    }

    override fun bindTo(): Boolean {
        // A new ContentValues is made on each call, so only _id and unique_id are put.
        mValues = ContentValues()
        if (mValues != null) mValues!!.put(BaseColumns._ID, _id)
        if (mValues != null) mValues!!.put("unique_id", uniqueId)
        return true
    }
}
