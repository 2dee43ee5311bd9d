/*
 * Maps rows behind a content URI onto the fields of a subclass, using a ContentResolver taken from
 * BrandingLibrary's context when the object is built. Loading methods query baseUri, keep the
 * result in `cursor`, move to the first row and call the subclass's readFromCursor;
 * moveToNextAndRead and moveToPositionAndRead then walk further rows of that same cursor. For
 * writes, the subclass fills `values` through prepareValues (every column) or prepareChangedValues
 * (only columns listed in changedFields), and insert or update sends them. Each resolver call is
 * wrapped in synchronized on the resolver object, so calls through that object run one at a time.
 */
package com.sydera.myids.vvm.datalayer.provider

import android.content.ContentResolver
import android.content.ContentValues
import android.database.ContentObserver
import android.database.Cursor
import android.database.CursorIndexOutOfBoundsException
import android.net.Uri
import android.util.Log
import com.norrizo.android.common.utils.BrandingLibrary
import com.norrizo.android.common.utils.MLog
import net.sqlcipher.database.SQLiteException

abstract class ContentContainer(baseUri: Uri?) {

    /**
     * When true, moveToFirstRow closes a cursor that has no first row.
     */
    private var closeOnEmpty = true
    /**
     * Result of the last load; readFromCursor reads whatever row this is positioned on.
     */
    var cursor: Cursor? = null
        protected set
    /**
     * Stays null when BrandingLibrary has no context; every resolver-based method then returns 0
     * or false.
     */
    protected var resolver: ContentResolver? = null
    /**
     * Filled by prepareValues or prepareChangedValues just before insert or update sends it.
     */
    protected var values: ContentValues? = null
    /**
     * Set by insert; getLastInsertedId parses its last path segment.
     */
    protected var insertedUri: Uri? = null

    // Columns modified through setters; only these are written by partial updates
    protected var changedFields: HashSet<String?>? = HashSet<String?>()
    var baseUri: Uri? = baseUri

    init {
        this.resolver = BrandingLibrary.getContext()?.contentResolver
    }

    protected val cursorInternal: Cursor?
        get() = cursor

    /**
     * Copies the cursor's current row into the subclass's fields; readRowSafely turns a
     * CursorIndexOutOfBoundsException or SQLiteException thrown here into false.
     */
    protected abstract fun readFromCursor(): Boolean

    /**
     * Returning false stops insert and makes the three delete methods return 0 without calling the
     * resolver.
     */
    protected abstract fun prepareValues(): Boolean

    /**
     * Default writes every column; subclasses override it to limit updates to changed columns.
     */
    protected open fun prepareChangedValues(): Boolean {
        return prepareValues()
    }

    /**
     * Each put helper writes the key only if a setter recorded it; for example, after only the
     * "read" setter runs, values ends up holding just "read".
     */
    protected fun putBoolean(key: String, value: Boolean?) {
        if (this.changedFields?.contains(key) == true) {
            values?.put(key, value)
        }
    }

    protected fun putByte(key: String, value: Byte?) {
        if (this.changedFields?.contains(key) == true) {
            values?.put(key, value)
        }
    }

    protected fun putDouble(key: String, value: Double?) {
        if (this.changedFields?.contains(key) == true) {
            values?.put(key, value)
        }
    }

    protected fun putFloat(key: String, value: Float?) {
        if (this.changedFields?.contains(key) == true) {
            values?.put(key, value)
        }
    }

    protected fun putInt(key: String, value: Int?) {
        if (this.changedFields?.contains(key) == true) {
            values?.put(key, value)
        }
    }

    protected fun putLong(key: String, value: Long?) {
        if (this.changedFields?.contains(key) == true) {
            values?.put(key, value)
        }
    }

    protected fun putShort(key: String, value: Short?) {
        if (this.changedFields?.contains(key) == true) {
            values?.put(key, value)
        }
    }

    protected fun putString(key: String, value: String?) {
        if (this.changedFields?.contains(key) == true) {
            values?.put(key, value)
        }
    }

    protected fun putBlob(key: String, value: ByteArray?) {
        if (this.changedFields?.contains(key) == true) {
            values?.put(key, value)
        }
    }

    /**
     * Null makes the resolver return all columns.
     */
    open fun getProjection(): Array<String?>? {
        return null
    }

    /**
     * Checks the range before moving; with 3 rows, index 3 or -1 returns false and the position is
     * unchanged.
     */
    private fun moveCursorTo(index: Int): Boolean {
        if (this.cursor != null) {
            val count = this.cursor!!.getCount()
            if ((count > index) && (index >= 0)) {
                try {
                    return this.cursor!!.moveToPosition(index)
                } catch (e: IllegalStateException) {
                    MLog.e(TAG, "exception :" + e.message)
                }
            }
            return false
        } else {
            return false
        }
    }

    private fun readRowSafely(): Boolean {
        try {
            return this.readFromCursor()
        } catch (e: CursorIndexOutOfBoundsException) {
            e.printStackTrace()
        } catch (e: SQLiteException) {
            MLog.e(TAG, "exception :" + e.message)
        }
        return false
    }

    /**
     * Past the last row the cursor is closed and set to null, so every later move returns false.
     */
    private fun moveToNextRow(): Boolean {
        if (this.cursor != null) {
            val moved = this.cursor!!.moveToNext()
            if (!moved) {
                this.closeCursor()
            }
            return moved
        } else {
            return false
        }
    }

    fun closeCursor() {
        if (this.cursor != null) {
            this.cursor!!.close()
        }
        this.cursor = null
    }

    /**
     * Returns 0 when there is no cursor or it was closed, for example by moveToFirstRow on an
     * empty result.
     */
    fun getCount(): Int {
        if (this.cursor != null && !cursor!!.isClosed()) {
            return this.cursor!!.getCount()
        } else {
            return 0
        }
    }

    /**
     * Runs its own query, reads the row count and closes it; the loaded cursor and current row are
     * not touched, and 0 comes back when resolver or baseUri is null.
     */
    fun countWhere(condition: String?, contentArgs: Array<String?>?): Int {
        var count = 0
        if (resolver != null) {
            synchronized(resolver!!) {
                var cursor: Cursor? = null
                if (baseUri != null && resolver != null) {
                    cursor = resolver!!.query(baseUri!!, null, condition, contentArgs, null)
                }
                if (cursor != null) {
                    count = cursor.getCount()
                    cursor.close()
                }
            }
        }
        return count
    }

    /**
     * prepareValues acts only as a gate here; the row is addressed by appending the id, e.g. id 42
     * gives baseUri/42, and the provider's count of deleted rows is returned.
     */
    fun deleteById(id: Long): Int {
        if (this.prepareValues() && resolver != null) {
            synchronized(resolver!!) {
                val uri = Uri.withAppendedPath(this.baseUri, id.toString() + "")
                return this.resolver!!.delete(uri, null, null)
            }
        } else {
            return 0
        }
    }

    fun deleteWhere(condition: String?, contentArgs: Array<String?>?): Int {
        if (this.prepareValues() && resolver != null) {
            synchronized(resolver!!) {
                return resolver!!.delete(baseUri!!, condition, contentArgs)
            }
        } else {
            return 0
        }
    }

    fun deleteAll(): Int {
        if (this.prepareValues() && resolver != null) {
            synchronized(resolver!!) {
                return resolver!!.delete(baseUri!!, null, null)
            }
        } else {
            return 0
        }
    }

    /**
     * Keeps this column out of the next partial update until its setter runs again.
     */
    fun removeChangedField(key: String) {
        changedFields?.remove(key)
    }

    /**
     * The elvis inside synchronized returns false before locking when there is no resolver; the
     * old cursor is closed, every row of baseUri is queried, and the first one is read while the
     * cursor stays open for later moves.
     */
    fun requery(): Boolean {
        synchronized(resolver ?: return false) {
            if (this.cursor != null) {
                this.cursor!!.close()
            }

            var cursor: Cursor? = null
            if (baseUri != null && resolver != null) {
                cursor = resolver!!.query(baseUri!!, this.getProjection(), null, null, null)
            }
            this.cursor = cursor
            return this.moveToFirstRow() && this.readRowSafely()
        }
    }

    /**
     * Ids of 0 or below are rejected before any query.
     */
    fun loadById(id: Long): Boolean {
        if (id > 0) {
            (resolver ?: return false).let {
                synchronized(it) {
                    this.closeCursor()
                    val uri = Uri.withAppendedPath(this.baseUri, id.toString() + "")
                    this.cursor =
                        if (resolver != null) resolver!!.query(
                            uri,
                            this.getProjection(),
                            null,
                            null,
                            null
                        ) else null
                    var result = this.moveToFirstRow()
                    if (result) {
                        result = this.readRowSafely()
                    }

                    // The cursor is closed after the single read, so moveToNextAndRead after
                    // loadById returns false.
                    this.closeCursor()
                    return result
                }
            }
        } else {
            Log.w(TAG, "Id field must be positive!")
            return false
        }
    }

    /**
     * Same flow as requery, but with a selection, its arguments and a sort order passed to the
     * query.
     */
    fun loadWhere(condition: String?, selectionArgs: Array<String?>?, orderBy: String?): Boolean {
        synchronized(resolver ?: return false) {
            if (this.cursor != null) {
                this.cursor!!.close()
            }

            var cursor: Cursor? = null
            if (baseUri != null && resolver != null) {
                cursor = resolver!!.query(
                    baseUri!!,
                    this.getProjection(),
                    condition,
                    selectionArgs,
                    orderBy
                )
            }
            this.cursor = cursor
            return this.moveToFirstRow() && this.readRowSafely()
        }
    }

    /**
     * -1 is treated as a row that has no id and returns 0; otherwise only the columns
     * prepareChangedValues puts into values are written to baseUri/id.
     */
    fun updateById(id: Long): Int {
        if (id == -1L) {
            return 0
        } else {
            if (this.prepareChangedValues() && resolver != null) {
                synchronized(resolver!!) {
                    val uri = Uri.withAppendedPath(this.baseUri, id.toString() + "")
                    return this.resolver!!.update(uri, this.values, null, null)
                }
            } else {
                return 0
            }
        }
    }

    fun updateWhere(condition: String?, contentArgs: Array<String?>?): Int {
        if (!this.prepareChangedValues() || this.resolver == null) {
            return 0
        } else {
            synchronized(resolver!!) {
                return (if (baseUri != null && resolver != null) resolver!!.update(
                    baseUri!!,
                    this.values,
                    condition,
                    contentArgs
                ) else null)!!
            }
        }
    }

    /**
     * Parses the id from the inserted URI, e.g. a URI ending in "/17" gives 17; it is -1 until an
     * insert succeeds.
     */
    fun getLastInsertedId(): Long {
        return if (this.insertedUri != null) this.insertedUri!!.lastPathSegment!!
            .toLong() else -1
    }

    fun moveToPositionAndRead(position: Int): Boolean {
        return if (this.moveCursorTo(position)) this.readRowSafely() else false
    }

    fun moveToNextAndRead(): Boolean {
        return this.moveToNextRow() && this.readRowSafely()
    }

    /**
     * The observer is tied to the current cursor only, so it is dropped once a load closes or
     * replaces that cursor.
     */
    fun registerObserver(observer: ContentObserver?) {
        if (this.cursor != null) {
            this.cursor!!.registerContentObserver(observer)
        }
    }

    fun unregisterObserver(observer: ContentObserver?) {
        if (this.cursor != null) {
            this.cursor!!.unregisterContentObserver(observer)
        }
    }

    /**
     * On an empty result the cursor is closed but the field still points to it; getCount then
     * reports 0.
     */
    fun moveToFirstRow(): Boolean {
        if (this.cursor != null) {
            val moved = this.cursor!!.moveToFirst()
            if (!moved && this.closeOnEmpty) {
                cursor?.close()
            }
            return moved
        } else {
            return false
        }
    }

    /**
     * Sends the full set from prepareValues and records the returned URI; success means the
     * provider returned a URI.
     */
    fun insert(): Boolean {
        var inserted = this.prepareValues()
        if (inserted && this.resolver != null) {
            synchronized(resolver!!) {
                this.insertedUri = resolver!!.insert(this.baseUri!!, this.values)
                inserted = this.insertedUri != null
            }
        }
        return inserted
    }

    fun setCloseOnEmpty(close: Boolean) {
        this.closeOnEmpty = close
    }

    protected fun setCloseOnEmptyFlag(close: Boolean) {
        this.closeOnEmpty = close
    }

    protected fun isCloseOnEmpty(): Boolean {
        return this.closeOnEmpty
    }

    companion object {
        private const val TAG = "ContentContainer"
    }
}
