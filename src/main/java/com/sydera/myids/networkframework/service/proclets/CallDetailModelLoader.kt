/*
 * Loads call detail rows into the ContentContainer inherited from AsyncQueryLoader and hands it to
 * the CursorConsumer listener. load stores the selection, arguments and sort order on the loader,
 * then re-queries and notifies on a new thread. loadCallData instead queries the same model
 * synchronously for a set of call groups and returns it.
 */
package com.sydera.myids.networkframework.service.proclets

import android.database.ContentObserver
import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import callbacks.CursorConsumer
import com.sydera.myids.localdb.ContentContainer

/**
 * Provides loading list of Calls
 */
@StabilityInferred(parameters = 0)
class CallDetailModelLoader(
    container: ContentContainer?,
    consumer: CursorConsumer?,
    observer: ContentObserver?
) : AsyncQueryLoader(container!!, consumer, observer) {
    /**
     * Set by load and not read anywhere else in this class.
     */
    private var mTimeStamp: Long = 0

    companion object {
        const val STABLE = 8

        private const val TAG = "CallDetailModelLoader"
        /**
         * Re-queries the current model before handing it to the listener. Only after that is the
         * observer registered on it again.
         */
        private fun reloadCursor(loader: CallDetailModelLoader) {
            if (loader.model != null) {
                loader.model.get(loader.selection, loader.selectionArgs, loader.sortOrder)
            }
            if (loader.model != null) {
                loader.model.setAutoClose(false)
            }
            if (loader.listener != null) {
                loader.listener?.onRecord(loader.model)
            }
            if (loader.model != null && loader.observer != null) {
                loader.model.registerContentObserver(loader.observer)
            }
        }

        /**
         * Ignores the argument's value and turns each selection argument into one "?" placeholder,
         * so the values are bound only through selArgs.
         */
        private fun placeholderFor(selectionArg: String): CharSequence {
            return "?"
        }
    }

    fun load(search: String, selArgs: Array<String>?, sort: String, timeStamp: Long) {
        this.selection = search
        this.selectionArgs = selArgs
        this.sortOrder = sort
        mTimeStamp = timeStamp
        // A new thread is started for each call. load therefore returns before the query runs, and
        // the listener is notified from that thread.
        val t = Thread { reloadCursor(this) }
        t.start()
    }

    fun loadCallData(query: String?, selArgs: Array<String>?, sort: String?): ContentContainer {
        val s = model
        s.setAutoClose(false)
        try {
            // For selArgs ["3","7"] this builds "call_group  IN (?,?)", and "3" and "7" are bound
            // in that order.
            val mSearch = "call_group  IN (" +
                    selArgs?.joinToString(",") { placeholderFor(it) } + ")"
            MLog.i(TAG, "mSearch $mSearch selArgs $selArgs")
            s.get(mSearch, selArgs, sort)
        } catch (e: Exception) {
            MLog.e(TAG, "loadCallData: $e")
        }
        return s
    }
}
