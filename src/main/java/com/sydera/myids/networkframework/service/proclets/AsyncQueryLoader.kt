package com.sydera.myids.networkframework.service.proclets

import android.database.ContentObserver
import callbacks.CursorConsumer
import com.sydera.myids.localdb.ContentContainer

/**
 * Load a query asynchronously
 */
open class AsyncQueryLoader(
    /**
     * The model the query is run on
     */
    mModel: ContentContainer,
    /**
     * Receives the model once the background query completes
     */
    listener: CursorConsumer?,
    /**
     * Registered on the model after the query has run
     */
    observer: ContentObserver?
) {
    protected var model: ContentContainer
    protected var listener: CursorConsumer?
    protected var observer: ContentObserver?
    protected var selection: String? = null
    protected var selectionArgs: Array<String>? = null
    protected var sortOrder: String? = null

    open fun query(selection: String?, selectionArgs: Array<String>?, sortOrder: String?)
    {
        this.selection = selection
        this.selectionArgs = selectionArgs
        this.sortOrder = sortOrder
        // Each query starts a new thread, and earlier runs are not cancelled.
        Thread(Runnable { runQuery(this) }).start()
    }

    private fun runQuery(loader: AsyncQueryLoader){
        // Auto-close is turned off so the listener can read the result; close releases it.
        loader.model.setAutoClose(false)
        loader.model.get(loader.selection, loader.selectionArgs, loader.sortOrder)
        val observer: ContentObserver? = loader.observer
        if (observer != null) {
            // The observer is registered again on every run, including refresh.
            loader.model.registerContentObserver(observer)
        }
        val listener: CursorConsumer? = loader.listener
        if (listener != null) {
            // Called on the background thread, not the main thread.
            listener.onRecord(loader.model)
        }
    }

    /**
     * Re-runs the query using the same selection
     */
    fun refresh()
    {
        // Reuses the last arguments; before any query they are all null.
        this.query(selection, selectionArgs, sortOrder)
    }

    fun close() {
        val c: ContentObserver? = observer
        if (c != null) {
            // Unregisters before closing so the observer is no longer attached to a closed model.
            model!!.unregisterContentObserver(c)
        }
        model!!.close()
    }


    init {
        model = mModel
        this.listener = listener
        this.observer = observer
    }

}
