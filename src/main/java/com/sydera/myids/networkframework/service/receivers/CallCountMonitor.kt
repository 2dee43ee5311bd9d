package com.sydera.myids.networkframework.service.receivers

import android.content.Context
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls

/**
 * Counts the unread missed calls of the current identity (missed = 1, is_read = 0) after a call
 * is logged, as MessageCountMonitor does for unread messages.
 */
class CallCountMonitor {

    var missedCallCount = 0
        private set

    fun loadMissedCallCounts(context: Context?): Int {
        val identity = MyIDsApplication.getCurrentIdentityId()
        val calls = Calls()
        try {
            missedCallCount = calls.count(
                "calls.identity=? AND missed=1 AND calls.is_read=0",
                arrayOf(identity.toString())
            )
        } catch (e: Exception) {
            MLog.e(TAG, "loadMissedCallCounts: ", e)
        } finally {
            calls.close()
        }
        MLog.i(TAG, "missed call count $missedCallCount for identity $identity")
        return missedCallCount
    }

    companion object {
        private const val TAG = "CallCountMonitor"
    }
}
