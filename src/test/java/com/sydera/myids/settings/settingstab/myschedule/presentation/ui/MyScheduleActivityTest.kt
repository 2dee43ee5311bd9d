package com.sydera.myids.settings.settingstab.myschedule.presentation.ui

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.sydera.myids.R
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.settingsItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** My schedule, from the settings tab: a day's availability goes to the server and comes back in the week. */
@RunWith(RobolectricTestRunner::class)
class MyScheduleActivityTest {

    @Test
    fun aDayMadeUnavailableIsStoredOnTheServerAndShownInTheWeek() {
        TestLine.activate("+12025550170")
        val activity = TestLine.settingsItem(TestLine.home(), R.id.sectionFour) as MyScheduleActivity
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_schedule_nav_host) as NavHostFragment
        fun screen() = host.childFragmentManager.primaryNavigationFragment?.view
        TestLine.until("the week") { screen()?.findViewById<View>(R.id.bottomLayout_603)?.visibility == View.VISIBLE }
        screen()!!.findViewById<View>(R.id.secondRowLayout).performClick()          // Monday
        TestLine.until("Monday's availability") { host.navController.currentDestination?.id == R.id.availabilityFragment && screen() != null }
        screen()!!.findViewById<View>(R.id.option3).performClick()                  // none
        shadowOf(activity).clickMenuItem(R.id.action_documents)
        val noTime = activity.getString(R.string.fragment_my_schedule_day_item_no_time)
        TestLine.until("Monday without hours in the week") {
            host.navController.currentDestination?.id == R.id.myScheduleFragment &&
                screen()?.findViewById<TextView>(R.id.optionText6)?.text?.toString() == noTime
        }
    }

    @Test
    fun aSuspendedSubscriptionKeepsTheScheduleClosed() {
        val number = TestLine.activate("+12025550171")
        TestLine.adk.setSuspended(number, true)
        try {
            val home = TestLine.home()
            TestLine.until("the suspension") { com.sydera.myids.coreapplication.cache.UserCache.instance.isRestrictedUser() }
            val started = runCatching { TestLine.settingsItem(home, R.id.sectionFour) }.getOrNull()
            assertFalse(started is MyScheduleActivity)
            assertEquals(home.getString(R.string.feature_subscription_not_purchased_text), ShadowToast.getTextOfLatestToast())
        } finally {
            TestLine.adk.setSuspended(number, false)
        }
    }
}
