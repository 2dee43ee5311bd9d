package com.sydera.myids.messaging.manage.domainlayer

import android.content.ContentValues
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider
import com.sydera.myids.testing.QueuedWork
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.networkComesBack
import com.sydera.myids.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The message sync that follows the line's threads (get_threads, then get_messages thread by thread). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueuedWork::class])
class ReOnBoardSyncHandlerTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun logged(text: String) = ShadowLog.getLogsForTag(ReOnBoardSyncHandler.TAG_CHECK).count { text in it.msg }

    @Test
    fun aThreadWhoseMessagesTheServerRefusesIsAskedForOnceASyncNotOverAndOver() {
        TestLine.adk.deliverMessage("+12025550136", TestLine.adk.firstLineOf("+12025550137"), "Hello")
        TestLine.activate("+12025550137")
        TestLine.networkComesBack()
        waitFor("the first sync done") { if (logged("adk sync is done") > 0) true else null }
        // A thread still to be synced whose thread the server no longer has: it answers "no such thread".
        app.contentResolver.insert(MessagesContentProvider.ContentUris2.threadsUri,
            ContentValues().apply { put("server_thread_id", "404404"); put("is_sync_needed", 1) })
        val asked = logged("doInBackground getMessages")
        ReOnBoardSyncHandler().startSync()
        waitFor("the thread's messages asked for") { if (logged("doInBackground getMessages") > asked) true else null }
        // Two seconds for the answer and for what the sync does next.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(1, logged("doInBackground getMessages") - asked)
    }
}
