/*
 * Drives the My schedule screen under Robolectric. monday activates a line, opens the activity
 * from the settings tab and navigates to Monday's availability; a test clicks a choice, and saved
 * taps the save menu item and waits for the week to show Monday's new text. The activity hosts a
 * NavHostFragment, so host and screen() look up the current destination's view on every call
 * instead of keeping an old one. The suspension test checks instead that the screen does not open
 * and that a toast gives the reason.
 */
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

    /**
     * Assigned in monday; host and screen() read it, so monday must run first.
     */
    private lateinit var activity: MyScheduleActivity
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.my_schedule_nav_host) as NavHostFragment
    /**
     * Null while navigation is between destinations, which is why callers poll for it with
     * TestLine.until.
     */
    private fun screen() = host.childFragmentManager.primaryNavigationFragment?.view

    /** My schedule opened from the settings tab for a new line [number], and Monday's availability from its week. */
    private fun monday(number: String) {
        TestLine.activate(number)
        activity = TestLine.settingsItem(TestLine.home(), R.id.sectionFour) as MyScheduleActivity
        // bottomLayout_603 turning visible is taken as the sign that the week has loaded.
        TestLine.until("the week") { screen()?.findViewById<View>(R.id.bottomLayout_603)?.visibility == View.VISIBLE }
        openMonday()
    }

    /** Monday's availability from the week, once resumed: the day screen sets its choice from the week's schedule then. */
    private fun openMonday() {
        screen()!!.findViewById<View>(R.id.secondRowLayout).performClick()          // Monday
        TestLine.until("Monday's availability") {
            // Both conditions are needed: the destination id changes before the fragment resumes,
            // and clicks made before the day screen sets its choice from the week's schedule could
            // be undone by it.
            host.navController.currentDestination?.id == R.id.availabilityFragment && host.childFragmentManager.primaryNavigationFragment?.isResumed == true
        }
    }

    /** Saves the day and waits until the week shows Monday as [shown] says. */
    private fun saved(what: String, shown: (String) -> Boolean) {
        // Clicking action_documents saves the day; the wait needs both the return to the week and
        // optionText6 passing shown.
        shadowOf(activity).clickMenuItem(R.id.action_documents)
        TestLine.until(what) {
            host.navController.currentDestination?.id == R.id.myScheduleFragment &&
                screen()?.findViewById<TextView>(R.id.optionText6)?.text?.toString()?.let(shown) == true
        }
    }

    @Test
    fun aDayMadeUnavailableIsStoredOnTheServerAndShownInTheWeekAndSoIsAllDayAgain() {
        monday("+12025550170")
        screen()!!.findViewById<View>(R.id.option3).performClick()                  // none
        // Expected texts come from string resources, so the checks follow the app's wording.
        val noTime = activity.getString(R.string.fragment_my_schedule_day_item_no_time)
        saved("Monday without hours in the week") { it == noTime }
        // Monday is opened again from the week, so the second choice starts from the stored one.
        openMonday()
        screen()!!.findViewById<View>(R.id.option1).performClick()                  // all day (stored as 00:00 to 24:00)
        val allDay = activity.getString(R.string.time_of_day_schedule_entry_twelve_am_twelve_pm)
        saved("Monday all day in the week") { it == allDay }
    }

    @Test
    fun hoursChosenForADayAreStoredOnTheServerAndShownInTheWeek() {
        monday("+12025550172")
        screen()!!.findViewById<View>(R.id.option2).performClick()                  // hours
        screen()!!.findViewById<View>(R.id.topCard).performClick()                  // until
        TestLine.until("the time picker") { host.childFragmentManager.findFragmentByTag("materialPicker")?.view != null }
        val picker = host.childFragmentManager.findFragmentByTag("materialPicker")!!.requireView()
        picker.findViewById<View>(com.google.android.material.R.id.material_timepicker_mode_button).performClick()   // typed
        // Walks the picker's view tree breadth-first from the view with the given id: each step
        // replaces a level with its children, the sequence ends when a level has none, and the
        // first EditText found is returned, which reaches the field nested inside the input
        // wrapper.
        fun field(id: Int): android.widget.EditText = generateSequence(listOf<View>(picker.findViewById(id))) { level ->
            level.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map(v::getChildAt) else emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<android.widget.EditText>().first()
        // With hour 5 and minute 00 typed, the save check below expects "05:00 PM" in the week,
        // compared in upper case.
        field(com.google.android.material.R.id.material_hour_text_input).setText("5")
        field(com.google.android.material.R.id.material_minute_text_input).setText("00")
        picker.findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
        saved("Monday until 5 pm in the week") { it.uppercase().contains("05:00 PM") }
    }

    @Test
    fun aSuspendedSubscriptionKeepsTheScheduleClosed() {
        val number = TestLine.activate("+12025550171")
        // The suspension is set on the server and lifted in finally, so later tests see the number
        // active even if an assertion fails.
        TestLine.adk.setSuspended(number, true)
        try {
            val home = TestLine.home()
            // Waits until the app's cache reports the user as restricted before trying the row.
            TestLine.until("the suspension") { com.sydera.myids.coreapplication.cache.UserCache.instance.isRestrictedUser() }
            // runCatching turns a failed start into null; either a failure or a different activity
            // passes the check below.
            val started = runCatching { TestLine.settingsItem(home, R.id.sectionFour) }.getOrNull()
            assertFalse(started is MyScheduleActivity)
            assertEquals("This feature is not part of your plan", ShadowToast.getTextOfLatestToast())
        } finally {
            TestLine.adk.setSuspended(number, false)
        }
    }
}
