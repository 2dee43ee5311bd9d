/*
 * Holds one thread row copied out of a database cursor. Every property has a private setter, so
 * bindFrom is the only way to change the values after construction.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import android.database.Cursor

class Threads {
    //Column Types
    var _id: Long = 0
        private set
    var date: Long = 0
        private set
    var identity: Long = 0
        private set
    var person: Long = 0
        private set
    var snippet: String? = null
        private set
    var snippetCharset: Int = 0
        private set
    var read: Int = 0
        private set
    var archived: Int = 0
        private set
    var type: Int = 0
        private set
    var error: Int = 0
        private set
    var hasAttachment: Int = 0
        private set
    var display: String? = null
        private set
    var mainUri: String? = null
        private set
    var photoUri: String? = null
        private set
    var status: Int = 0
        private set

    /**
     * Reads columns 0 to 14 by position rather than by name, so the cursor's projection must list
     * the columns in exactly this order. The cursor must already be on a row. The method always
     * returns true.
     */
    fun bindFrom(mCursor: Cursor): Boolean {
        this._id = mCursor.getLong(0)
        this.date = mCursor.getLong(1)
        this.identity = mCursor.getLong(2)
        this.person = mCursor.getLong(3)
        this.snippet = mCursor.getString(4)
        this.snippetCharset = mCursor.getInt(5)
        this.read = mCursor.getInt(6)
        this.archived = mCursor.getInt(7)
        this.type = mCursor.getInt(8)
        this.error = mCursor.getInt(9)
        this.hasAttachment = mCursor.getInt(10)
        this.display = mCursor.getString(11)
        this.mainUri = mCursor.getString(12)
        this.photoUri = mCursor.getString(13)
        this.status = mCursor.getInt(14)
        return true
    }

    companion object {
        private val TAG = "Threads"
    }
}
