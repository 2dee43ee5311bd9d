/*
 * Runs a content-resolver query on a new thread and hands the resulting cursor to a callback.
 * Starter registers a ModelLoader for the load action and sends the search, selection args and
 * sort order in an intent to BackProcessorService. handleIntent reads these back and calls load,
 * which stores them so reload can repeat the query. Each query closes the previous cursor and
 * unregisters its observer before opening a new one.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import callbacks.CursorConsumer
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.networkframework.service.BackProcessorService

class ModelLoader(cursor: Cursor?, callback: CursorConsumer?, observer: ContentObserver?) : BaseProclet() {

    private var context: Context? = null

    protected var search: String? = null
    protected var selectionArgs: Array<String>? = null
    protected var sortOrder: String? = null

    protected var cursor: Cursor? = cursor

    protected var callback: CursorConsumer? = callback

    protected var observer : ContentObserver? = observer

    /**
     * Missing extras or a null bundle give null query parameters, not an error.
     */
    override fun handleIntent(intent: Bundle?) {
        context = MyIDsApplication.getAppContext()

        val search = intent?.getString("com.sydera.myids.networkframework.service.extra.SEARCH")
        val selArgs = intent?.getStringArray("com.sydera.myids.networkframework.service.extra.SELARGS")
        val sortOrder = intent?.getString("com.sydera.myids.networkframework.service.extra.SORT")

        load(context, search, selArgs, sortOrder)
    }

    fun load(context: Context?, search: String?, selArgs: Array<String>?, sortOrder: String?) {
        this.search = search
        this.selectionArgs = selArgs
        this.sortOrder = sortOrder

        // The query runs on a fresh thread, so onCursor is called off the calling thread.
        Thread(Runnable {
            runQuery(context, this, search, selArgs, sortOrder)
        }).start()
    }

    protected val loaderUri: Uri?
        get() = null

    protected val loaderProjection: Array<String>?
        get() = null

    /**
     * Repeats the last query using the context that handleIntent set; if only load was ever called
     * directly, that context is null and runQuery does nothing.
     */
    fun reload() {
        load(context, search, selectionArgs, sortOrder)
    }

    /**
     * Unregisters the observer before closing the cursor. runQuery calls this before each new
     * query, so the old cursor is released.
     */
    fun close() {
        val obs = observer

        if (obs != null) {
            cursor?.unregisterContentObserver(obs)
        }
        cursor?.close()
    }

    class Starter {
        /**
         * If a loader is already registered for the action, the cursor, callback and observer
         * passed here are not used, and the intent goes to the existing loader.
         */
        fun start4(context: Context?, cursor: Cursor?, callback: CursorConsumer?, observer: ContentObserver?,
                   search: String?, selArgs: Array<String>?, sortOrder: String?) {
            val intent = Intent(context, BackProcessorService::class.java)
            intent.setAction(ACTION_LOAD_MODEL)
            intent.putExtra("com.sydera.myids.networkframework.service.extra.SEARCH", search)
            intent.putExtra("com.sydera.myids.networkframework.service.extra.SELARGS", selArgs)
            intent.putExtra("com.sydera.myids.networkframework.service.extra.SORT", sortOrder)

            if (!BackProcessorService.ServiceHelper.hasProclet(ACTION_LOAD_MODEL)) {
                BackProcessorService.ServiceHelper.registerProclet(ACTION_LOAD_MODEL,
                        ModelLoader(cursor, callback, observer))
            }

            BackProcessorService.ServiceHelper.startAction(context, intent)
        }
    }

    companion object {

        private val LOG_TAG = "ModelLoader"

        private val ACTION_LOAD_MODEL = "com.sydera.myids.networkframework.service.action.loadModel"

        val STARTER = Starter()

        /**
         * Does nothing when context is null. The cursor is moved to its first row and passed on
         * only when both a cursor and a callback exist.
         */
        private fun runQuery(context: Context?, loader: ModelLoader, search: String?, selArgs: Array<String>?, sortOrder: String?) {
            if (context != null) {
                loader.close()
                loader.cursor = context.contentResolver.query(loader.loaderUri!!, loader.loaderProjection,
                        search, selArgs, sortOrder)

                loader.cursor?.let {
                    if (loader.observer != null) {
                        loader.cursor?.registerContentObserver(loader.observer)
                    }
                }

                if (loader.cursor != null) {
                    if (loader.callback != null) {
                        loader.cursor?.moveToFirst()

                        loader.callback?.onCursor(loader.cursor)
                    }
                }
            }
        }

    }

}
