package com.sydera.myids.coreapplication.network

import android.app.AlarmManager
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.registrationLapses
import com.sydera.myids.testing.networkComesBack
import com.sydera.myids.testing.waitFor
import com.sydera.myids.networkframework.service.receivers.OnErrorCallAlarm
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device's network changes, as the app's network callback hears of them. */
@RunWith(RobolectricTestRunner::class)
class NetworkChangeCallbackTest {
    @Test
    fun whenTheNetworkComesBackTheLineRegistersAgain() {
        TestLine.activate()
        TestLine.registrationLapses()
        TestLine.networkComesBack()
        waitFor("the registration on the network") { SipAppCreator.isRegistered().takeIf { it } }
    }

    @Test
    fun aMinuteAfterANetworkChangeTheLineRegistersOnceMore() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        TestLine.activate("+12025550153")
        waitFor("the SIP registration") { SipAppCreator.isRegistered().takeIf { it } }
        TestLine.networkComesBack()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = waitFor("the registration alarm") {
            alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.component?.className == OnErrorCallAlarm::class.java.name }
        }
        // A registration lost while the network switched.
        SipHelper.getAccount()!!.setRegistration(false)
        waitFor("the lapsed registration") { (!SipAppCreator.isRegistered()).takeIf { it } }
        alarm.operation!!.send()
        waitFor("the registration by the alarm") { SipAppCreator.isRegistered().takeIf { it } }
    }
}
