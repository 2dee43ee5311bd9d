package com.sydera.myids.syncservice.worker

import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.datacalls.calldeatils.datalayer.provider.CallsContentProvider
import com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider
import com.sydera.myids.testing.AppWork
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The re-onboarding sync (call log and texts from the server) that the app queues once the server says it welcomed the line. */
@RunWith(RobolectricTestRunner::class)
class UpLoadCallSMSJobServiceTest {
    @Test
    fun afterTheServerWelcomedTheLineItsTextsAndCallsComeFromTheServer() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Must come before home(): the test WorkManager has to be in place before the app
        // enqueues, so that the sync waits for AppWork.run.
        AppWork.install()
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550160")).first()
        TestLine.adk.recordCall("+12025550162", line, 30)
        TestLine.adk.sendWelcome(line, "+12025550161", "Welcome to your line")
        TestLine.home()   // its start's identity refresh reads mcn_welcome_sent
        // Marks the enqueued work's delay and constraints as met, so the synchronous executor runs
        // it.
        AppWork.run(UpLoadCallSMSJobService::class.java)
        // waitFor idles the main looper and queued JobIntentService work on each round, and
        // returns only on a non-null value, hence takeIf turning false into null.
        waitFor("the welcome text and the call") {
            val text = app.contentResolver.query(MessagesContentProvider.ContentUris2.messagesUri, null, "msg_body=?", arrayOf("Welcome to your line"), null)
                ?.use { it.count == 1 }
            // The leading % matches any stored form of the number ending in these digits, with or
            // without a country prefix.
            val call = app.contentResolver.query(CallsContentProvider.CallsUris.CALLS_URI, null, "phone_number like ?", arrayOf("%2025550162"), null)
                ?.use { it.count == 1 }
            (text == true && call == true).takeIf { it }
        }
    }
}
