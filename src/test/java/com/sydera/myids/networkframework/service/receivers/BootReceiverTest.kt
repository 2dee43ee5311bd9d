/*
 * Lets the line's SIP registration lapse, then sends ACTION_BOOT_COMPLETED through the application
 * context so Robolectric delivers it to the manifest receiver. It then waits until SipAppCreator
 * reports the line registered again.
 */
package com.sydera.myids.networkframework.service.receivers

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.registrationLapses
import com.sydera.myids.testing.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The device's boot broadcast, as the system sends it to the app's manifest receiver. */
@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {
    @Test
    fun afterABootTheLineRegistersAgain() {
        TestLine.activate()
        TestLine.registrationLapses()
        ApplicationProvider.getApplicationContext<Application>().sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // takeIf turns false into null, so only a registered line ends the wait.
        waitFor("the registration after the boot") { SipAppCreator.isRegistered().takeIf { it } }
    }
}
