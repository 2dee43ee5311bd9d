/*
 * Base for stored records that carry created_on and updated_on stamps, a row _id and a table name.
 * It reaches the messages database through a MessagesDatabaseHelper that is fetched on first use
 * and cached. Subclasses set TABLE_NAME before calling getLastRowId.
 */
package com.sydera.myids.messaging.manage.datalayer.model.absmodel

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.messaging.manage.datalayer.provider.MessagesDatabaseHelper

import net.sqlcipher.database.SQLiteDatabase

abstract class TimeStamps(URI: Uri?) : ContentContainer(URI) {

    private val TAG: String = "TimeStamps"

    var created_on: Long = 0

    /**
     * Each assignment adds "updated_on" to mChanged, which comes from ContentContainer; the !!
     * throws if that set is null.
     */
    var updated_on: Long = 0
        set(value) {
            mChanged!!.add("updated_on")
            field = value
        }

    var _id: Long = 0

    var TABLE_NAME: String? = null
    private var dataBaseHelper: MessagesDatabaseHelper? = null

    /**
     * Looks up the helper from the application context once and caches it. It stays null, and is
     * tried again on the next call, while no context exists.
     */
    private fun obtainDB(): MessagesDatabaseHelper? {
        if (dataBaseHelper == null) {
            val context: Context? = MyIDsApplication.getAppContext()
            dataBaseHelper = if (context != null) MessagesDatabaseHelper.getInstance(context) else null
        }
        return dataBaseHelper
    }

    /**
     * The !! throws a NullPointerException when no application context is available.
     */
    fun obtainDB(isTransaction: Boolean): SQLiteDatabase {
        return obtainDB()!!.getDatabase(isTransaction)
    }

    @SuppressLint("Range")
    protected fun getLastRowId(): Long {
        if (TABLE_NAME == null) {
            return 0;
        }
        var id: Long = 0;
        var c: Cursor? = null
        try {
            c = obtainDB(false).query(
                TABLE_NAME, arrayOf("_id"), null, null, null, null,
                "_id DESC", "1"
            )
            // The cursor starts before the first row, so move onto it before reading
            if (c != null && c.moveToFirst()) {
                id = c.getLong(c.getColumnIndex("_id"))
            }

        } catch (e: Exception) {
            MLog.v(TAG, "" + e.message)
        } finally {
            // Closing in finally releases the cursor on both the success path and the exception
            // path.
            c?.close()
        }

        return id;
    }

}
