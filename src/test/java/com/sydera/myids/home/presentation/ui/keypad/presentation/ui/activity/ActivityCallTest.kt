/*
 * Starts ActivityCall the way another app's tel: link would, with an ACTION_CALL intent, and reads
 * the activities the app starts to see which number gets called. Each test activates its own line
 * first. One test moves the app's network callbacks from a satellite network to a cellular one;
 * another suspends the line at the portal and lifts the suspension in finally. Numbers are
 * compared after PhoneUtil.keepDigits, so "+12025550199" and "12025550199" are equal.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.activity

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.testing.TestLine
import com.sydera.myids.util.PhoneUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast

/** Click-to-dial: a tel: link that another app opens is called from the line. */
@RunWith(RobolectricTestRunner::class)
class ActivityCallTest {
    @Test
    fun aTelLinkFromAnotherAppPlacesTheCall() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestLine.activate("+12025550145")
        // Activities started during activation are cleared, so the first one read afterwards is
        // the call.
        shadowOf(app).clearNextStartedActivities()
        Robolectric.buildActivity(ActivityCall::class.java, Intent(Intent.ACTION_CALL, Uri.parse("tel:+12025550199"))).setup()
        var call: Intent? = null
        // Polls until an activity is started and keeps it as the call.
        TestLine.until("the call") { shadowOf(app).nextStartedActivity?.also { call = it } != null }
        // The number comes from the intent's data URI if present, otherwise from its PhoneNumber
        // extra.
        val dialled = call!!.data?.schemeSpecificPart ?: call!!.getStringExtra("PhoneNumber")
        assertEquals("12025550199", PhoneUtil.keepDigits(dialled))
    }

    @Test
    fun onASatelliteLinkATelLinkPlacesNoCallUntilTheDeviceLeavesIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Satellite data is turned on at the portal before the line is activated.
        TestLine.adk.setSatelliteData("+12025550146", true)
        TestLine.activate("+12025550146")
        // The host tells the app's network callback which network the device is on.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Every registered callback is told of one network whose capabilities hold only the given
        // transport.
        fun onNetwork(transport: Int) = connectivity.networkCallbacks.forEach {
            it.onCapabilitiesChanged(ShadowNetwork.newInstance(7), NetworkCapabilities.Builder().addTransportType(transport).build())
        }
        fun link(number: String) =
            Robolectric.buildActivity(ActivityCall::class.java, Intent(Intent.ACTION_CALL, Uri.parse("tel:$number"))).setup()
        shadowOf(app).clearNextStartedActivities()
        // The first link arrives while on satellite and the second after the move to cellular;
        // only the second may be called.
        onNetwork(NetworkCapabilities.TRANSPORT_SATELLITE)
        link("+12025550199")
        onNetwork(NetworkCapabilities.TRANSPORT_CELLULAR)
        link("+12025550198")
        val calls = mutableListOf<String?>()
        TestLine.until("the call off the satellite link") {
            // Each pass drains every started activity into calls, so a call for the first link
            // would also be caught.
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { calls += PhoneUtil.keepDigits(it.getStringExtra("PhoneNumber")) }
            "12025550198" in calls
        }
        // Exactly one call, and it is for the second number.
        assertEquals(listOf("12025550198"), calls)
    }

    @Test
    fun onASuspendedLineATelLinkIsRefused() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val number = TestLine.activate("+12025550148")
        TestLine.adk.setSuspended(number, true)
        try {
            TestLine.home()
            // Home's start is what brings the suspension in; the wait lasts until the app's
            // account state is inactive.
            TestLine.until("the suspension") { !com.sydera.myids.util.AppPreferences.getAccountState().isActive() }
            shadowOf(app).clearNextStartedActivities()
            Robolectric.buildActivity(ActivityCall::class.java, Intent(Intent.ACTION_CALL, Uri.parse("tel:+12025550199"))).setup()
            assertEquals(app.getString(com.sydera.myids.R.string.account_inactive), ShadowToast.getTextOfLatestToast())
            val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
            // No started activity's URI may contain the number; the list of started activities
            // serves as the failure message.
            assertFalse(started.toString(), started.any { it.toUri(0).contains("2025550199") })
        } finally {
            // Lifted in finally so the shared portal is left unsuspended even when an assertion
            // fails.
            TestLine.adk.setSuspended(number, false)
        }
    }
}
