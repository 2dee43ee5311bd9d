/*
 * Calls SetAllowAniClient.setAllowAni for the activated line, with the value first, then the
 * line's SIP password and number. It then checks the return value in the answer's payload.
 */
package com.sydera.myids.network.setAllowANI

import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.testing.TestLine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The caller id (allow ANI) client of the network layer. */
@RunWith(RobolectricTestRunner::class)
class SetAllowAniClientTest {
    @Test
    fun aCallWithTheArgumentsInTheInterfacesOrderSetsTheLinesCallerId() {
        TestLine.activate()
        val line = UserCache.getUser()
        // The network call runs on Dispatchers.IO inside runBlocking, so the test holds until the
        // answer arrives.
        val answer = runBlocking(Dispatchers.IO) { SetAllowAniClient().setAllowAni("false", line.sipPassword!!, line.number!!) }
        assertEquals("0", answer?.payload?.returnValue)
    }
}
