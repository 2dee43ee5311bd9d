package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.ui.screens.FragmentScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydera.myids.R
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/**
 * The split billing code typed on the keypad: the app reports its mobile data use to the server. A class of its own:
 * the app's network callback keeps the move onto mobile data in statics, which the keypad's later calls would read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppTraffic::class])
class KeypadBillingCodeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val keys = listOf(R.id.dial_pad_zero, R.id.dial_pad_one, R.id.dial_pad_two, R.id.dial_pad_three,
        R.id.dial_pad_four, R.id.dial_pad_five, R.id.dial_pad_six, R.id.dial_pad_seven, R.id.dial_pad_eight, R.id.dial_pad_nine)

    @Test
    fun theBillingCodeTypedOnTheKeypadReportsTheAppsMobileDataToTheServer() {
        // What the app has moved since the phone started.
        AppTraffic.received = 10_000
        AppTraffic.sent = 4_000
        val device = TestLine.activate("+12025550162")
        // The user lets the app set alarms; the phone moves onto mobile data.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val network = app.getSystemService(ConnectivityManager::class.java)
        val mobile = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, mobile)
        shadowOf(network).networkCallbacks.forEach { it.onCapabilitiesChanged(network.activeNetwork!!, mobile) }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        val home = TestLine.home()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation)
            .findViewById<View>(FragmentScreen.KEYPAD_FRAGMENT.ordinal).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val keypad = home.supportFragmentManager.fragments.filterIsInstance<KeypadFragment>().single().requireView()
        "##78278##".forEach { keypad.findViewById<View>(if (it == '#') R.id.dial_pad_hash else keys[it - '0']).performClick() }
        assertEquals(app.getString(R.string.multi_billing_enable_success), ShadowToast.getTextOfLatestToast())
        AppTraffic.received = 13_500
        AppTraffic.sent = 5_500
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = waitFor("the billing alarm") {
            alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.action == "SPLIT_BILLING_RECEIVER" }
        }
        alarm.operation!!.send()
        // Whole kilobytes are reported (the threshold's fallback); the rest waits for the next report.
        val reports = waitFor("the data reports") { TestLine.adk.dataReportsOf(device).takeIf { it.size == 2 } }
        assertEquals(listOf("data-dl 3072", "data-ul 1024"), reports.sorted())
    }
}
