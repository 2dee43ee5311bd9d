package com.sydera.myids.networkframework.service.receivers

import android.content.Context
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import com.sydera.myids.networkframework.service.events.UnreadMessageCount
import com.sydera.myids.util.FlowBus

/**
 * Counts the unread messages and voicemails (ThreadsWithVVM, is_read = 0) and publishes the count
 * as an UnreadMessageCount event for the identity, whenever a message arrives, is read or the
 * messages tab opens.
 */
class MessageCountMonitor {

    fun updateUnreadCount(context: Context?) {
        updateUnreadCount(MyIDsApplication.getCurrentIdentityId())
    }

    fun updateUnreadCount(identity: Long) {
        val count = readUnreadCount()
        MLog.i(TAG, "unread count $count for identity $identity")
        FlowBus.publish(UnreadMessageCount(count, identity), TAG)
    }

    fun refreshFromMain(context: Context?) {
        updateUnreadCount(context)
    }

    fun checkUnreadCount() {
        updateUnreadCount(MyIDsApplication.getCurrentIdentityId())
    }

    private fun readUnreadCount(): Int {
        val model = MessageThreadModel()
        var count = 0
        try {
            model.obtainDB(false).rawQuery(model.getUnReadMessageCount(), null)?.use { cursor ->
                if (cursor.moveToFirst()) count = cursor.getInt(0)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "readUnreadCount: ", e)
        } finally {
            model.close()
        }
        return count
    }

    companion object {
        private const val TAG = "MessageCountMonitor"
        private val INSTANCE = MessageCountMonitor()

        @JvmStatic
        fun getInstance(): MessageCountMonitor = INSTANCE

        @JvmStatic
        fun instance(): MessageCountMonitor = INSTANCE
    }
}
