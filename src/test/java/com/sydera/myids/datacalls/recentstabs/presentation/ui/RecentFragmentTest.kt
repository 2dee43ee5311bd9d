/*
 * Robolectric tests of the recents tab inside HomeActivityNew. Each test activates its own line,
 * records calls through TestLine.adk, pulls the list to refresh, and then checks rows, filters,
 * search, selection, deletion or calling back. The helpers work as a chain: recents opens the home
 * screen on the tab, refresh calls the swipe listener directly, and untilRows polls the laid-out
 * RecyclerView until a condition holds. A row's call type is read from its callTypeIcon's
 * contentDescription. Rows are only ever read by polling, because the sync and list updates finish
 * asynchronously.
 */
package com.sydera.myids.datacalls.recentstabs.presentation.ui

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.ui.screens.FragmentScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydera.myids.R
import com.sydera.myids.contactAndRecentDetail.presentation.ui.RecentAndContactInfoActivity
import com.sydera.myids.datacalls.calldeatils.datalayer.provider.CallsContentProvider
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.laidOut
import com.sydera.myids.testing.texts
import com.sydera.myids.testing.QueuedWork
import com.sydera.myids.testing.readyToCall
import com.sydera.myids.testing.endAllCalls
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.datacallscreen.presentation.activity.ManageCallScreenActivity
import com.sydera.myids.datacallscreen.presentation.fragment.CallScreenManagementFragment
import com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments.KeypadFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The recents tab of the home screen: calls the switch recorded (the ADK stand-in's call records) come in with the
 * tab's swipe-to-refresh sync (callapi/get_all_calls) and show one row per number, newest first.
 */
@RunWith(RobolectricTestRunner::class)
class RecentFragmentTest {
    /**
     * The application context serves permission grants, the content resolver and the
     * started-activity queue.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** A row of the list: its texts and the call type its icon tells. */
    private data class Row(val texts: List<String>, val type: String, val view: View)

    @Test
    fun aCallOnTheServerShowsAfterASwipeAndItsInfoIconOpensTheDetail() {
        // The line's first identity is the number used as caller or callee in the recorded calls.
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550171")).first()
        val home = recents()
        // With the line as the first number the call is recorded as outgoing, as the assertion
        // below shows. The last argument is the duration.
        TestLine.adk.recordCall(line, "+12025550190", 30)
        refresh(home)
        // single() fails if more than one row shows the number. The number appears formatted, with
        // the country code and dashes.
        val row = untilRows(home) { it.any { r -> "+1 202-555-0190" in r.texts } }.single()
        assertEquals("outgoing_icon", row.type)
        // The queue is cleared so the activity checked next can only come from the icon's click.
        shadowOf(app).clearNextStartedActivities()
        row.view.findViewById<View>(R.id.statusIcon).performClick()
        // Idling the main looper runs the work the click posted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RecentAndContactInfoActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun callsOfOneNumberShareARowTheMissedFilterKeepsMissedOnesAndADeletedRowLeavesTheProvider() {
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550172")).first()
        val home = recents()
        // The other number calls the line with a duration of 0, which gives the missed row.
        TestLine.adk.recordCall("+12025550191", line, 0)      // missed
        TestLine.adk.recordCall(line, "+12025550192", 12)
        TestLine.adk.recordCall(line, "+12025550192", 20)
        refresh(home)
        // Three calls from two numbers give two rows, because both calls to 0192 fall into one
        // row.
        val all = untilRows(home) { it.size == 2 }
        assertEquals(listOf("missedcall_icon", "outgoing_icon"), all.map { it.type })
        // The "(2)" suffix is the call count of the grouped row.
        assertEquals(listOf(true, true), listOf("+1 202-555-0191" in all[0].texts, "+1 202-555-0192 (2)" in all[1].texts))

        // text_view is the missed filter; a second click below turns it off again.
        tab(home).requireView().findViewById<View>(R.id.text_view).performClick()
        val missed = untilRows(home) { it.size == 1 }
        assertTrue("+1 202-555-0191" in missed.single().texts)
        tab(home).requireView().findViewById<View>(R.id.text_view).performClick()

        // A long press starts selection on the first row. The toolbar's delete then opens a
        // confirmation, which the positive button accepts.
        untilRows(home) { it.size == 2 }[0].view.findViewById<View>(R.id.rootLayout).performLongClick()
        shadowOf(home).clickMenuItem(R.id.action_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        untilRows(home) { it.size == 1 }
        // CALL_GROUPS_URI holding one group shows the deletion reached the provider, not just the
        // list.
        assertEquals(1, app.contentResolver.query(CallsContentProvider.CallsUris.CALL_GROUPS_URI, null, null, null, null)!!.use { it.count })
    }

    @Test
    fun aNumberTypedInTheToolbarsSearchKeepsTheRowsOfThatNumber() {
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550174")).first()
        val home = recents()
        TestLine.adk.recordCall(line, "+12025550194", 10)
        TestLine.adk.recordCall("+12025550195", line, 15)
        refresh(home)
        untilRows(home) { it.size == 2 }
        val search = home.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_search)
        // The action view is expanded first so the SearchView exists. submit is false, so the
        // filter runs on the typed text alone.
        search.expandActionView()
        (search.actionView as androidx.appcompat.widget.SearchView).setQuery("0195", false)
        assertTrue("+1 202-555-0195" in untilRows(home) { it.size == 1 }.single().texts)
    }

    @Test
    fun backInTheSelectionLeavesItWithTheTabStillOpen() {
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550177")).first()
        val home = recents()
        TestLine.adk.recordCall(line, "+12025550197", 10)
        refresh(home)
        untilRows(home) { it.size == 1 }.single().view.findViewById<View>(R.id.rootLayout).performLongClick()
        // The footer appears once the long press has started selection mode.
        TestLine.until("the selection's footer") { home.findViewById<View>(R.id.footer_layout).isShown }
        home.onBackPressedDispatcher.onBackPressed()
        TestLine.until("the tabs in place of the footer") { home.findViewById<View>(R.id.bottom_navigation).isShown }
        // Back ends the selection only: the activity is not finishing and the footer is hidden.
        assertTrue(!home.isFinishing && !home.findViewById<View>(R.id.footer_layout).isShown)
        assertTrue("+1 202-555-0197" in untilRows(home) { it.size == 1 }.single().texts)
    }

    @Test
    fun aMissedCallsRowTappedCallsTheNumberBackOverTheLine() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.CALL_PHONE)
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550175")).first()
        // The line gets the E911 status "1" and readyToCall runs before the call, as in the keypad
        // test.
        TestLine.adk.setE911Status(line, "1")
        val home = recents()
        TestLine.readyToCall()
        TestLine.adk.recordCall("+12025550196", line, 0)      // missed
        refresh(home)
        val row = untilRows(home) { it.any { r -> "+1 202-555-0196" in r.texts } }.single()
        shadowOf(app).clearNextStartedActivities()
        // Tapping the row's body, not its info icon, starts the call back.
        row.view.findViewById<View>(R.id.rootLayout).performClick()
        var opened: android.content.Intent? = null
        TestLine.until("the call screen") {
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ManageCallScreenActivity::class.java.name }?.also { opened = it } != null
        }
        Robolectric.buildActivity(ManageCallScreenActivity::class.java, opened).setup()
        try {
            // Keys are compared on digits only, so any prefix or formatting in a key is ignored.
            TestLine.until("the call back over the line") { SipCallObserver.callsMap.keys.any { it.filter(Char::isDigit) == "12025550196" } }
        } finally {
            // The finally block ends every call even if the wait fails, so no call outlives the
            // test.
            TestLine.endAllCalls()
        }
    }

    @Test
    fun theToolbarsDeleteWithNoCallsSaysThereIsNothingToSelectAndAsksNothing() {
        TestLine.activate("+12025550176")
        val home = recents()
        // The latest dialog is captured before the click, so an unchanged value afterwards means
        // no new dialog opened.
        val dialog = ShadowDialog.getLatestDialog()
        shadowOf(home).clickMenuItem(R.id.action_delete)
        assertEquals(app.getString(R.string.nothing_to_select), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(dialog, ShadowDialog.getLatestDialog())   // no delete confirmation
    }

    /** HomeActivityNew from the launcher with its recents tab selected. */
    private fun recents(): HomeActivityNew {
        val home = TestLine.home()
        // The enum's ordinal is set as the selected item id.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = FragmentScreen.RECENT_FRAGMENT.ordinal
        // Idling lets the fragment transaction for the tab commit.
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    /**
     * This takes the first RecentFragment that has a view and throws if there is none.
     */
    private fun tab(home: HomeActivityNew) = home.supportFragmentManager.fragments.first { it is RecentFragment && it.view != null }

    /** The user pulls the list down: the tab's refresh listener runs. */
    private fun refresh(home: HomeActivityNew) {
        val swipe = tab(home).requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // mListener is read by reflection because SwipeRefreshLayout keeps it private. Calling
        // onRefresh runs the tab's sync without a touch gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Waits until the call rows the tab shows (date headers left out) satisfy [done]; returns them. */
    private fun untilRows(home: HomeActivityNew, done: (List<Row>) -> Boolean): List<Row> {
        var rows = emptyList<Row>()
        // rows is reassigned on every poll, so the list returned is the one that satisfied done.
        TestLine.until("the recents rows") { rows = rows(home); done(rows) }
        return rows
    }

    private fun rows(home: HomeActivityNew): List<Row> {
        val list = tab(home).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // mapNotNull drops every row without a callTypeIcon, such as the date headers.
        return laidOut(list).mapNotNull { row ->
            row.findViewById<View>(R.id.callTypeIcon)?.let { Row(texts(row), it.contentDescription.toString(), row) }
        }
    }
    /**
     * This test alone uses the QueuedWork shadow, which is what lets it call QueuedWork.run.
     */
    @Test @Config(shadows = [QueuedWork::class])
    fun aCallPlacedFromTheKeypadAndHungUpShowsAsAnOutgoingRow() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.CALL_PHONE)
        TestLine.adk.setE911Status(TestLine.adk.identitiesOf(TestLine.activate("+12025550173")).first(), "1")
        val home = TestLine.home()
        TestLine.readyToCall()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = FragmentScreen.KEYPAD_FRAGMENT.ordinal
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).clearNextStartedActivities()
        val keypad = home.supportFragmentManager.fragments.filterIsInstance<KeypadFragment>().single().requireView()
        // Each character minus '0' gives its digit, which indexes this list; for example '5' minus
        // '0' is 5, the dial_pad_five key.
        val keys = listOf(R.id.dial_pad_zero, R.id.dial_pad_one, R.id.dial_pad_two, R.id.dial_pad_three, R.id.dial_pad_four,
            R.id.dial_pad_five, R.id.dial_pad_six, R.id.dial_pad_seven, R.id.dial_pad_eight, R.id.dial_pad_nine)
        "2025550193".forEach { keypad.findViewById<View>(keys[it - '0']).performClick() }
        // The call button dials the typed number and opens the call screen captured below.
        keypad.findViewById<View>(R.id.dialer_call_button).performClick()
        var opened: android.content.Intent? = null
        TestLine.until("the call screen") {
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ManageCallScreenActivity::class.java.name }?.also { opened = it } != null
        }
        val screen = Robolectric.buildActivity(ManageCallScreenActivity::class.java, opened).setup().get()
        TestLine.until("the answered call") { SipCallObserver.findCallByNumber("12025550193")?.completed == true }
        // The controls fragment must have a view before its hang-up button can be clicked.
        TestLine.until("the call screen's controls") { screen.supportFragmentManager.fragments.any { it is CallScreenManagementFragment && it.view != null } }
        screen.supportFragmentManager.fragments.filterIsInstance<CallScreenManagementFragment>().single()
            .requireView().findViewById<View>(R.id.handUpCall).performClick()
        TestLine.until("the call's end") { SipCallObserver.callsMap.isEmpty() }
        QueuedWork.run()   // the host runs the call log work the app queued
        // recents() opens the home screen again on the tab. No swipe is made before the wait for
        // the row.
        val row = untilRows(recents()) { it.any { r -> "+1 202-555-0193" in r.texts } }.single()
        assertEquals("outgoing_icon", row.type)
    }
}
