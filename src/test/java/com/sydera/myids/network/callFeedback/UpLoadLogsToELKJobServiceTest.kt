package com.sydera.myids.network.callFeedback

import android.os.Looper
import com.sydera.myids.testing.AppWork
import com.sydera.myids.testing.TestLine
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.elk.ElkServer

/** The feedback upload worker, run by WorkManager after the app queues a call's feedback. */
@RunWith(RobolectricTestRunner::class)
class UpLoadLogsToELKJobServiceTest {
    @Test
    fun queuedCallFeedbackReachesTheFeedbackHost() {
        AppWork.install()
        TestLine.activate()
        val feedback = CallFeedbackRequest().apply { sessionID = "elk-session-1"; callThumbDownReason = 2 }
        UpLoadLogsToELKJobService.addUpLoadTask(feedback, true)
        AppWork.run(UpLoadLogsToELKJobService::class.java)
        val end = System.currentTimeMillis() + 20_000
        while (ElkServer.started().documents("stat").none { it.body().contains("elk-session-1") }) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no feedback at the host within 20 s" }
            Thread.sleep(20)
        }
    }
}
