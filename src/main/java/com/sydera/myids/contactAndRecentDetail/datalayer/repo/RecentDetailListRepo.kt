/*
 * Loads the recent call rows of one call group, newest first, through a new CallDetailModelLoader
 * built on a lazily created Calls instance, and returns the resulting ContentContainer or null
 * after logging any exception.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.repo

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.networkframework.service.proclets.CallDetailModelLoader
import javax.inject.Inject

class RecentDetailListRepo @Inject constructor() {
    companion object {
        private const val LOG_TAG = "ContactAndRecentDetailListRepo"
    }

    /**
     * Created on first access and then reused by every later load.
     */
    private val callsLazy = lazy {
        createCalls()
    }

    private val calls: Calls
        get() = callsLazy.value

    private lateinit var query: CallDetailModelLoader
    private var lastContainer: ContentContainer? = null


    private fun createCalls(): Calls {
        return Calls()
    }

    /**
     * The single placeholder takes the first element of selectArg, so callers pass one call group
     * value.
     */
    private val selection = "call_group=?"

    private val sortOrder = "date desc "

    fun loadRecentDetails(selectArg: Array<String>): ContentContainer? {
        var result: ContentContainer? = null
        try {
            query = CallDetailModelLoader(calls, null, null)
            lastContainer = query.loadCallData(selection, selectArg, sortOrder);
            // A missing container fails the cast and is logged like any other error
            result = lastContainer as ContentContainer
        } catch (e: Exception) {
            MLog.e(LOG_TAG, "getRecentDetailList: $e")
        }
        return result;
    }
}
