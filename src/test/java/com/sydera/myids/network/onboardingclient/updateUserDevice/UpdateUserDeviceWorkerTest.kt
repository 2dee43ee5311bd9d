package com.sydera.myids.network.onboardingclient.updateUserDevice

import com.sydera.myids.testing.AppWork
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The device update the app queues when the server's push token is not the one the app holds. */
@RunWith(RobolectricTestRunner::class)
class UpdateUserDeviceWorkerTest {
    @Test
    fun aPushTokenTheServerLostIsSentAgain() {
        AppWork.install()
        val device = TestLine.activate("+12025550152")
        val token = checkNotNull(TestLine.adk.pushTokenOf(device))
        TestLine.adk.setPushToken(device, null)
        TestLine.home()
        waitFor("the token at the server again") {
            AppWork.run(UpdateUserDeviceWorker::class.java)
            TestLine.adk.pushTokenOf(device)?.takeIf { it == token }
        }
    }
}
