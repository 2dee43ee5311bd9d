/*
 * Gives subclasses row-by-row access to one content URI through the Android ContentResolver. The
 * query methods close any earlier cursor, run a new query, move to the first row with toFirst and
 * then fill the subclass from that row through safeBindFrom; next, move and moveNextCursor walk on
 * from there. Writes go the other way: bindTo or bindToForUpdate fill mValues, which insert and
 * update send to the resolver, and checkUpdate copies only the columns whose keys are in mChanged.
 * Most resolver calls lock on the shared resolver, and failures are logged and returned as false
 * or 0.
 */
package com.sydera.myids.localdb

import android.content.ContentResolver
import android.content.ContentValues
import android.database.ContentObserver
import android.database.Cursor
import android.database.CursorIndexOutOfBoundsException
import android.net.Uri

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.SqlInjectionFilter
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.localdb.provider.ContentProviderUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.TypeUtils

import net.sqlcipher.database.DatabaseObjectNotClosedException

/**
 * Base class for data containers.
 *
 * Provides structure for gets (query) , insert, update and delete.
 *
 */
abstract class ContentContainer(uri: Uri?) {
    /**
     * Column keys that checkUpdate may copy into mValues; a key missing from the set is left out
     * of the write, and doNotChange removes keys.
     */
    protected var mChanged: HashSet<String>? = HashSet<String>()
    /**
     * Result of the latest query; each get or search call closes the old cursor before replacing
     * it, and close() sets it to null.
     */
    var mCursor: Cursor? = null
    var mUri: Uri? = uri
    /**
     * Set by insert to the URI the resolver returned, or null; insertedId reads the row id from
     * its last path segment.
     */
    protected var mInsertedUri: Uri? = null
    /**
     * Read once from the application context and may be null; get, search and both count overloads
     * lock on it with !!, so they need it non-null.
     */
    protected var mResolver: ContentResolver? = MyIDsApplication.context?.getContentResolver()
    /**
     * When true, toFirst closes the cursor if there is no first row; advanceCursor closes it at
     * the end of the rows whatever this flag holds.
     */
    protected var mAutoClose = true

    /**
     * Builds a container with no URI.
     */
    private constructor() : this(null) {}

    companion object {
        const val EMPTY_VAL = ""
        private const val TAG = "ContentContainer"
        /**
         * Path segment that search puts between mUri and the search term.
         */
        private val SEARCHPATH = "search"
    }

    /**
     * Move the cursor to position. And bind
     *
     * @param position
     * @return true if move and bind was successful
     */
    fun move(position: Int): Boolean {
        var retVal = false
        // Binds only when moveTo accepted the position; with 3 rows, positions 0 to 2 bind and 3
        // or -1 return false without binding.
        if (moveTo(position)) {
            retVal = safeBindFrom()
        }
        return retVal
    }

    /**
     * Move the cursor to the next row. CloseCursor if no more rows. Bind current row.
     *
     * @return true if there is another row and it is bound.
     */
    operator fun next(): Boolean {
        var retVal = true

        // advanceCursor has already closed and cleared the cursor when it returns false, so after
        // the last row a further next() also returns false.
        if (!advanceCursor()) {
            retVal = false
        } else if (!safeBindFrom()) {
            retVal = false
        }

        return retVal
    }

    /**
     * Move the cursor to the next row. CloseCursor if no more rows. No Binding!
     *
     * @return true it there is another row.
     */
    fun moveNextCursor(): Boolean {

        // Walks the cursor like next() without calling bindFrom, so the subclass fields keep the
        // values of the last bound row.
        return advanceCursor()
    }

    fun setAutoClose(close: Boolean) {
        mAutoClose = close
    }

    /**
     * Null passed as a projection makes the query return all columns; subclasses override it to
     * name their columns.
     */
    open val projection: Array<String>?
        get() = null


    /**
     * Subclass hook that prepares mValues; a false result stops insert and the delete methods
     * before the resolver is called.
     */
    protected abstract fun bindTo(): Boolean


    /**
     * Hook used by both update methods; by default it prepares the values the same way as for
     * insert.
     */
    protected open fun bindToForUpdate(): Boolean {
        return bindTo()
    }

    /**
     * Subclass hook that reads the current cursor row into fields; safeBindFrom turns two of its
     * exceptions into false.
     */
    @Throws(IllegalStateException::class)
    protected abstract fun bindFrom(): Boolean

    // Close operations
    fun close() {
        // close() is safe to call when no cursor is open, and it always leaves mCursor null.
        if (mCursor != null) {
            mCursor!!.close()
        }
        mCursor = null
    }

    /**
     * Each checkUpdate overload writes only marked keys: with mChanged = {"name"},
     * checkUpdate("name", "A") puts the value and checkUpdate("age", 3) does nothing; when mValues
     * is null nothing is stored.
     */
    protected fun checkUpdate(key: String, value: String?) {
        if (mChanged != null && mChanged!!.contains(key)) {
            mValues?.put(key, value)
        }
    }

    /**
     * @param timeStamp long
     */
    protected fun checkUpdate(key: String, timeStamp: Long?) {
        if (mChanged != null && mChanged!!.contains(key)) {
            mValues?.put(key, timeStamp)
        }
    }

    // Simpler calls to check for updateable state
    protected fun checkUpdate(key: String, value: Byte?) {

        if (mChanged != null && mChanged!!.contains(key)) {
            mValues?.put(key, value)
        }
    }

    /**
     * @param value short
     */
    protected fun checkUpdate(key: String, value: Short?) {
        if (mChanged != null && mChanged!!.contains(key)) {
            mValues?.put(key, value)
        }
    }

    /**
     * @param value int
     */
    protected fun checkUpdate(key: String, value: Int?) {
        if (mChanged != null && mChanged!!.contains(key)) {
            mValues?.put(key, value)
        }
    }

    /**
     * @param value float
     */
    protected fun checkUpdate(key: String, value: Float?) {
        if (mChanged != null && mChanged!!.contains(key)) {
            mValues?.put(key, value)
        }
    }

    /**
     * @param value double
     */
    protected fun checkUpdate(key: String, value: Double?) {
        if (mChanged != null && mChanged!!.contains(key)) {
            mValues?.put(key, value)
        }
    }

    protected fun checkUpdate(key: String, value: Boolean?) {
        if (mChanged != null && mChanged!!.contains(key)) {
            mValues?.put(key, value)
        }
    }

    protected fun checkUpdate(key: String, blob: ByteArray?) {
        if (mChanged != null && mChanged!!.contains(key)) {
            mValues?.put(key, blob)
        }
    }

    /**
     * Deletes all the rows.
     *
     * @return The number of rows deleted.
     */
    fun deleteAll(): Int {
        // A null where clause deletes under mUri as a whole; the method returns 0 when bindTo
        // fails, the resolver is null or an exception is logged.
        var ret = 0
        try {
            if (bindTo()) {
                if (mResolver != null) {
                    synchronized(mResolver!!) {
                        ret = mResolver!!.delete(mUri!!, null, null)
                    }
                }
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "Need to fix " + ex.message)
        }

        return ret
    }

    /**
     * Deletes the current row
     *
     * @param id row id
     * @return The number of rows deleted.
     */
    open fun delete(id: Long): Int {
        var ret = 0
        try {
            if (bindTo()) {
                if (mResolver != null) {
                    synchronized(mResolver!!) {
                        // The id becomes an extra path segment, so id 42 on mUri .../items targets
                        // .../items/42.
                        val uri = Uri.withAppendedPath(mUri, "" + id)
                        ret = mResolver!!.delete(uri, null, null)
                    }
                }
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "Need to fix " + ex.message)
        }

        return ret

    }

    /**
     * Deletes the rows matching the where clause.
     *
     * @return The number of rows deleted.
     */
    fun delete(where: String?, args: Array<String>?): Int {
        var ret = 0
        try {
            if (bindTo()) {
                if (mResolver != null) {
                    synchronized(mResolver!!) {
                        ret = mResolver!!.delete(mUri!!, where, args)
                    }
                }
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "Need to fix " + ex.message)
        }

        return ret
    }

    /**
     * Update the current row corresponding to id.
     *
     * @param identid long
     * @return int
     */
    open fun update(identid: Long): Int {
        var ret = 0
        // -1 marks no row, matching what insertedId returns without an inserted URI, so no binding
        // or resolver call happens.
        if (identid == -1L) {
            return 0
        }
        try {
            if (bindToForUpdate()) {
                if (mResolver != null) {
                    synchronized(mResolver!!) {
                        val uri = Uri.withAppendedPath(mUri, "$identid")
                        // Sends the mValues prepared by bindToForUpdate, so only columns placed
                        // there are changed for that id.
                        ret = mResolver!!.update(uri, mValues, null, null)
                    }
                }
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "Need to fix " + ex.message)
        }

        return ret
    }

    /**
     * Update the rows matching the where clause.
     *
     * @return The number of rows updated.
     */
    fun update(where: String?, args: Array<String>?): Int {
        var ret = 0
        try {
            if (bindToForUpdate()) {
                if (mResolver != null) {
                    synchronized(mResolver!!) {
                        ret = mResolver!!.update(mUri!!, mValues, where, args)
                    }
                }
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "Need to fix " + ex.message)
        }

        return ret
    }

    /**
     * Executes a query using a where clause. If a bind a row.
     *
     * @param where String
     * @param orderBy String
     * @return true if query is successful.
     */
    open operator fun get(where: String?, args: Array<String>?, orderBy: String?): Boolean {
        // Locks on the resolver with !!, so a null resolver throws here before the null check
        // inside can run.
        synchronized(mResolver!!) {
            var retVal = true
            if (mCursor != null)
                mCursor!!.close()
            // The sort order goes through ContentProviderUtil's white-list check, and the value it
            // returns is what the query uses.
            val orderBy = ContentProviderUtil.checkOrderByWithWhiteList2(orderBy)
            try {
                // When AppPreferences reports the database not ready, no query runs and false is
                // returned; count() then gives 0 because the old cursor is closed.
                if (AppPreferences.isDatabaseReady()) {
                    mCursor = if (mResolver != null) mResolver!!.query(
                        mUri!!,
                        this.projection,
                        where,
                        args,
                        orderBy
                    ) else null
                    // toFirst gives false for a null cursor or an empty result, and closes it when
                    // mAutoClose is set.
                    retVal = toFirst()
                } else {
                    retVal = false
                }
            } catch (iax: IllegalArgumentException) {
                MLog.e(TAG, "Error in query: $mUri search: $where", iax)
                retVal = false
            } catch (ex: Exception) {
                MLog.e(TAG, "Error in query: $mUri search: $where")
                retVal = false
            }

            // Binding runs only after a successful move, so bindFrom never reads a cursor without
            // a current row.
            if (retVal) {
                // Bind current object from query data
                retVal = safeBindFrom()
            }

            return retVal
        }
    }

    /**
     * Executes a query using a where clause; the having argument is not used. If a bind a row.
     *
     * @param where args orderby
     * @return true if query is successful.
     */
    operator fun get(
        where: String?,
        args: Array<String>?,
        orderBy: String?,
        having: String?
    ): Boolean {
        synchronized(mResolver!!) {
            var retVal = true
            if (mCursor != null)
                mCursor!!.close()
            val orderBy = ContentProviderUtil.checkOrderByWithWhiteList2(orderBy)
            try {
                // Unlike the other get, this one passes a null projection, so all columns come
                // back; the sixth argument is the cancellation signal, and having is never used.
                mCursor = if (mResolver != null) mResolver!!.query(
                    mUri!!,
                    null,
                    where,
                    args,
                    orderBy,
                    null
                ) else null
                retVal = toFirst()
            } catch (iax: IllegalArgumentException) {
                MLog.e(TAG, "Error in query: $mUri search: ", iax)
                retVal = false
            } catch (ex: Exception) {
                MLog.e(TAG, "Error in query: $mUri search: ")
                retVal = false
            }

            if (retVal) {
                // Bind current object from query data
                retVal = safeBindFrom()
            }

            return retVal
        }
    }

    /**
     * A query without search condition. If a row is returned bind.
     *
     * @return true if query is successful and a row is found.
     */
    fun get(): Boolean {
        // Only IllegalArgumentException is caught here; any other exception from the query reaches
        // the caller.
        synchronized(mResolver!!) {
            var retVal = true
            if (mCursor != null)
                mCursor!!.close()
            try {
                mCursor = if (mResolver != null) mResolver!!.query(
                    mUri!!,
                    this.projection,
                    null,
                    null,
                    null
                ) else null
                retVal = toFirst()
            } catch (iax: IllegalArgumentException) {
                MLog.e(TAG, "Error in query: $mUri", iax)
                retVal = false
            }

            if (retVal) {
                retVal = safeBindFrom()
            }

            return retVal
        }
    }

    /**
     * Turns a bad row index or an illegal cursor state into false; any other exception thrown by
     * bindFrom still reaches the caller.
     */
    protected fun safeBindFrom(): Boolean {
        var retVal = false
        try {
            retVal = bindFrom()
        } catch (ie: CursorIndexOutOfBoundsException) {
            MLog.e(TAG, "safeBindFrom() -  Exception: " + ie)
            retVal = false
        } catch (ise: IllegalStateException) {
            MLog.e(TAG, "safeBindFrom() - Exception: $ise")
            ise.printStackTrace()
            retVal = false
        }

        return retVal

    }

    // Utils used by the complex queries.
    protected fun toFirst(): Boolean {
        var retVal: Boolean
        try {
            // A null cursor counts as an empty result.
            retVal = if (mCursor != null) mCursor!!.moveToFirst() else false
            // Closes the raw cursor at once; the check after the try then calls close() as well,
            // which also clears mCursor.
            if (!retVal && mAutoClose) {
                mCursor!!.close()
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "toFirst() - Exception:  $ex")
            close()
            retVal = false
        }

        // With mAutoClose false, an empty cursor stays open and referenced.
        if (!retVal && mAutoClose) {
            close()
        }

        return retVal
    }

    private fun moveTo(where: Int): Boolean {
        try {
            // Accepts only positions 0 to count-1, and a null cursor is rejected; an
            // IllegalStateException while moving is printed and gives false.
            if (mCursor != null && mCursor!!.count > where && where >= 0) {
                try {
                    return mCursor!!.moveToPosition(where)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }

            }
        } catch (ex: Exception) {
            MLog.e(TAG, "moveTo exception:  $ex")
            if (mCursor != null) {
                mCursor!!.close()
            }
        }
        return false
    }

    private fun advanceCursor(): Boolean {
        // Any false outcome, whether the end of the rows or an exception, closes and clears the
        // cursor in the finally block, even when mAutoClose is false.
        var retval = false

        try {
            if (mCursor != null) {
                retval = mCursor!!.moveToNext()
                if (retval == false) {
                    close()
                }
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "toNext exception:  $ex")
            close()
        } finally {
            if (!retval) {
                close()
            }
        }

        return retval
    }


    /**
     * Row count of the current cursor, or 0 when there is none or it was closed.
     */
    fun count(): Int {
        var cnt = 0
        if (mCursor != null && !mCursor!!.isClosed) {
            cnt = mCursor!!.count
        }
        return cnt
    }

    /**
     * Uses its own cursor, so mCursor and the bound fields stay as they were; the cursor is closed
     * in the block and again in finally, and errors give 0.
     */
    fun count(where: String?, args: Array<String>?): Int {
        var ret = 0
        var c: Cursor? = null
        try {
            synchronized(mResolver!!) {
                c = if (mUri != null && mResolver != null) mResolver!!.query(
                    mUri!!,
                    null,
                    where,
                    args,
                    null
                ) else null
                if (c != null) {
                    ret = c!!.count
                    c!!.close()
                }
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "Error in count: ", ex)
        } finally {
            if (c != null) {
                c!!.close()
                c = null
            }
        }

        return ret

    }

    fun count(id: Long): Int {
        var ret = 0
        var c: Cursor? = null
        try {
            synchronized(mResolver!!) {
                // Filters on the _identity column with the id as an argument, so id 7 queries with
                // args ["7"].
                val args = arrayOf("" + id)
                c = if (mUri != null && mResolver != null) mResolver!!.query(
                    mUri!!,
                    null,
                    "_identity=?",
                    args,
                    null
                ) else null
                if (c != null) {
                    ret = c!!.count
                    c!!.close()
                }
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "Error in count: ", ex)
        } finally {
            if (c != null) {
                c!!.close()
            }
        }

        return ret

    }

    protected fun getTimeStamp(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Returns the id of the inserted row and caches it
     */
    fun insertedId(): Long {
        // Stays -1 when nothing was inserted; otherwise it is the last path segment as parsed by
        // TypeUtils, and !! throws if the URI has no path segment. The value, -1 included, is
        // stored in UserCache.
        var insertedId = -1L
        if (mInsertedUri != null) {
            val lastPathSegment = mInsertedUri?.getLastPathSegment()
            insertedId =
                lastPathSegment?.let { TypeUtils.parseLongOrMinusOne(it) }!!
        }
        UserCache.setCachedId(insertedId)
        return insertedId
    }

    fun registerContentObserver(observer: ContentObserver?) {
        // Does nothing when no cursor is open, and the observer is tied to the current cursor, so
        // it goes with that cursor when a later query replaces it.
        mCursor?.registerContentObserver(observer)
    }

    fun unregisterContentObserver(observer: ContentObserver?) {
        mCursor?.unregisterContentObserver(observer)
    }

    /**
     * @param id long
     * @return boolean
     */
    open operator fun get(id: Long): Boolean {
        var retVal = false
        try {
            // Only positive ids are queried; 0 or a negative id logs a warning and returns false.
            if (id > 0) {
                synchronized(mResolver!!) {
                    if (mCursor != null)
                        mCursor!!.close()
                    val uri = Uri.withAppendedPath(mUri, "" + id)
                    mCursor = if (mResolver != null) mResolver!!.query(
                        uri,
                        this.projection,
                        null,
                        null,
                        null
                    ) else null

                    if (toFirst()) {
                        retVal = safeBindFrom()
                    }
                }
            } else {
                MLog.w(TAG, "Id field must be positive!")
                retVal = false
            }
        } catch (iax: IllegalArgumentException) {
            MLog.e(TAG, "IllegalArgumentException Error in query: ", iax)
            retVal = false
            if (mCursor != null) {
                close()
            }

        } catch (diax: DatabaseObjectNotClosedException) {
            MLog.e(TAG, "SQLite threw DatabaseObjectNotClosedException on query: ", diax)
            retVal = false
            if (mCursor != null) {
                close()
            }

        } catch (ex: Exception) {

            MLog.e(TAG, "SQLite threw Exception on query: ", ex)
            retVal = false
            if (mCursor != null) {
                close()
            }

        } finally {
            // The finally block always closes the cursor, so after get(id) the fields hold the row
            // but next() and move() return false.
            if (mCursor != null) {
                close()
            }
        }

        return retVal
    }

    /**
     * @return boolean
     */
    open fun insert(): Boolean {
        // bindTo must succeed first; when the resolver is null the method returns true without
        // inserting and leaves mInsertedUri as it was.
        var retVal = bindTo()
        if (retVal) {
            if (mResolver != null) {
                synchronized(mResolver!!) {
                    mInsertedUri = if (mResolver != null) mResolver!!.insert(
                        mUri!!,
                        mValues
                    ) else null
                    retVal = mInsertedUri != null
                }
            }
        }

        return retVal
    }

    /**
     * Column values that insert and update send; filled by the subclass hooks and by checkUpdate.
     */
    var mValues: ContentValues? = null
    // current content values

    var nonDeletedContactOnly = true
    // default value is true

    fun search(search: String, orderby: String?): Boolean {
        synchronized(mResolver!!) {
            var retVal = true
            if (mCursor != null)
                mCursor!!.close()
            // Builds mUri/search/<term>, with the term first passed through
            // SqlInjectionFilter.removeSemicolonsSpacesAndCommas; orderby goes to the query
            // unchanged, unlike in get.
            val searchUri = Uri.withAppendedPath(
                Uri.withAppendedPath(
                    mUri,
                    SEARCHPATH
                ), SqlInjectionFilter.removeSemicolonsSpacesAndCommas(search)
            )
            try {
                mCursor = if (mResolver != null) mResolver!!.query(
                    searchUri,
                    this.projection,
                    null,
                    null,
                    orderby
                ) else null
                retVal = toFirst()
            } catch (iax: IllegalArgumentException) {
                MLog.e(TAG, "Error in query: $searchUri search: $search", iax)
                retVal = false
            }

            if (retVal) {
                retVal = safeBindFrom()
            }

            return retVal
        }
    }

    fun getPosition(): Int {
        // Needs an open cursor; per Cursor, the position is -1 before the first row.
        return mCursor!!.position
    }

    fun doNotChange(key: String) {
        // Once a key is removed, later checkUpdate calls for it leave mValues unchanged.
        mChanged!!.remove(key)
    }

    /** The current time in ms, as stamped into created/updated columns. */
    protected val timeStamp: Long
        /**
         * The JVM name keeps this getter from clashing with the getTimeStamp() method, which has
         * the same JVM signature.
         */
        @JvmName("timeStampValue") get() = getTimeStamp()
}
