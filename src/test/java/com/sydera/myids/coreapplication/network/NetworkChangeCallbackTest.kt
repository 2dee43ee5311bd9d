package com.sydera.myids.coreapplication.network

import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.networkComesBack
import com.sydera.myids.testing.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The device's network changes, as the app's network callback hears of them. */
@RunWith(RobolectricTestRunner::class)
class NetworkChangeCallbackTest {
    @Test
    fun whenTheNetworkComesBackTheLineRegistersAgain() {
        TestLine.activate()
        waitFor("the SIP registration") { SipAppCreator.isRegistered().takeIf { it } }
        SipHelper.getAccount()!!.setRegistration(false)
        waitFor("the lapsed registration") { (!SipAppCreator.isRegistered()).takeIf { it } }
        TestLine.networkComesBack()
        waitFor("the registration on the network") { SipAppCreator.isRegistered().takeIf { it } }
    }
}
