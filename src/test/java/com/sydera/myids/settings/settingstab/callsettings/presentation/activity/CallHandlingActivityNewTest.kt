/*
 * These tests drive the call handling screen: adding numbers through the contact picker's search,
 * removing one, reordering by a simulated drag and switching the ring mode. Results are checked at
 * the backend through `devicesOf` and `ringPatternOf`. They are also checked in the identities
 * content provider's `broadcast_extension` column. `callHandling` returns only after the screen's
 * view model holds its read of the ring mode, so a later switch click is not overwritten by that
 * read. `picked` opens a fresh call handling screen each time, and `added` is `picked` plus
 * waiting for the picker to close.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.activity

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.view.allViews
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.provider.IdentitiesContentProvider
import com.sydera.myids.settings.settingstab.callsettings.presentation.fragment.CallHandlingFragment
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.texts
import org.junit.Assert.assertTrue
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.sydera.myids.testing.laidOut
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Call handling, from the settings tab's call settings: the ring order list of the line's devices, the ring mode. */
@RunWith(RobolectricTestRunner::class)
class CallHandlingActivityNewTest {
    /**
     * No activity is launched by the rule; the Compose nodes belong to the call settings that
     * `TestLine` opened.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * A getter, so each use reads the application context again.
     */
    private val app: Context get() = ApplicationProvider.getApplicationContext()

    /** Clicks the call settings' call handling row; returns the call handling screen it opened. */
    private fun callHandling(settings: android.app.Activity): FragmentActivity {
        // The row's text must exist before any click is tried.
        TestLine.until("the call settings") { compose.onAllNodes(hasText(app.getString(R.string.call_handling))).fetchSemanticsNodes().isNotEmpty() }
        // The call settings reload (rebuilding their rows) on any app event: a click on a row gone did not happen.
        TestLine.until("a click on call handling") { runCatching { compose.onNodeWithText(app.getString(R.string.call_handling)).performScrollTo().performClick() }.isSuccess }
        return (TestLine.follow(settings) as CallHandlingActivityNew).also { screen ->
            // The screen reads the line's ring mode as it opens: an answer stored after a switch's update would undo it.
            TestLine.until("the screen's read of the ring mode") {
                // `single()` throws if there is no `CallHandlingFragment` or more than one; the
                // wait ends once `broadcastExtensionMessage` is non-null.
                screen.supportFragmentManager.fragments.filterIsInstance<CallHandlingFragment>().single().viewModel.broadcastExtensionMessage.value != null
            }
        }
    }

    /**
     * This gathers every text of each attached row and keeps only digits, so `+1 (202) 555-0166`
     * becomes `12025550166`. A row text without digits becomes an empty string.
     */
    private fun listed(screen: FragmentActivity): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.itemList)
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }.map { it.filter(Char::isDigit) }
    }

    /** Picks [number] in the call handling screen's picker (its search's "use this number" row); returns the picker. */
    private fun picked(settings: android.app.Activity, number: String): android.app.Activity {
        // Each pick opens the call handling screen again from the call settings.
        val screen = callHandling(settings)
        // The add button, found by the text the user reads on it ("+  Add number").
        screen.window.decorView.allViews.filterIsInstance<TextView>()
            .single { it.isShown && it.text.toString().removePrefix("+").trim() == "Add number" }.performClick()
        // The add button must start the contact picker, or the cast throws.
        val picker = TestLine.follow(screen) as CallHandlingContactSelectionActivity
        val search = picker.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        // The query is set without submitting; the picker's `clContent` row, which uses the typed
        // number, is clicked next.
        search.setQuery(number, false)
        picker.findViewById<View>(R.id.clContent).performClick()
        return picker
    }

    /** Adds [number] through the call handling screen's picker. */
    private fun added(settings: android.app.Activity, number: String) {
        val picker = picked(settings, number)
        // The picker closing is the sign that the number was accepted.
        TestLine.until("the number added") { picker.isFinishing }
    }

    @Test
    fun aNumberAddedThroughThePickerIsInTheListWhenTheScreenOpensAgainAndNotTakenTwice() {
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550108")).first()
        val settings = TestLine.settingsRow(R.id.footerContainer)
        added(settings, "+1 202 555 0166")
        // The second pick is not awaited to close, since a refusal is expected.
        val twice = picked(settings, "+1 202 555 0166")
        val duplicate = twice.getString(R.string.failed_add_call_handling_number_duplicate)
        TestLine.until("the same number refused") { ShadowToast.getTextOfLatestToast() == duplicate }
        // The backend keeps the number once, compared as its last ten digits.
        assertEquals(listOf("2025550166"), devices(line))

        // Reopening checks that the list is rebuilt with the added number.
        val again = callHandling(settings)
        TestLine.until("the device list") { listed(again).any { it.endsWith("2025550166") } }
        assertTrue(listed(again).any { it.endsWith("2025550166") })
    }

    /**
     * Keeping the last ten digits drops the country code, so `+1 202 555 0166` compares as
     * `2025550166` whatever format the backend lists.
     */
    private fun devices(line: String) = TestLine.adk.devicesOf(line).map { it.filter(Char::isDigit).takeLast(10) }

    @Test
    fun aDeviceRemovedOnTheScreenIsGoneAtTheServerAndFromTheListWhenTheScreenOpensAgain() {
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550115")).first()
        val settings = TestLine.settingsRow(R.id.footerContainer)
        added(settings, "+1 202 555 0167")
        added(settings, "+1 202 555 0168")
        val screen = callHandling(settings)
        val list = screen.findViewById<RecyclerView>(R.id.itemList)
        // Both rows must be laid out before one is picked by its number.
        TestLine.until("both devices listed") { laidOut(list).size == 2 }
        // The row is matched by the digits of its texts; its `iconImage` is clicked to remove it
        // and the alert is confirmed.
        laidOut(list).first { texts(it).any { t -> t.filter(Char::isDigit).endsWith("2025550167") } }
            .findViewById<View>(R.id.iconImage).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestLine.until("the device removed at the server") { devices(line) == listOf("2025550168") }

        val again = callHandling(settings)
        // Rows' digit-less texts give empty strings, which are dropped before comparing.
        TestLine.until("the list without it") { listed(again).filter { it.isNotEmpty() }.map { it.takeLast(10) } == listOf("2025550168") }
    }

    @Test
    fun devicesDraggedIntoAnotherOrderAndSavedRingInThatOrderAtTheServer() {
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550116")).first()
        val settings = TestLine.settingsRow(R.id.footerContainer)
        added(settings, "+1 202 555 0171")
        added(settings, "+1 202 555 0172")
        // The simultaneous mode (`"true"`) must be stored before the switch is changed, or the
        // screen's read could undo the switch.
        TestLine.until("the line's ring mode read from the server") { storedRingMode() == "true" }
        val screen = callHandling(settings)
        screen.findViewById<CompoundButton>(R.id.notifySwitch).performClick()          // sequential ring: the order counts
        // Both the backend and the local store must show sequential (`"false"`) before dragging.
        TestLine.until("sequential ring stored") { TestLine.adk.ringPatternOf(line) == "false" && storedRingMode() == "false" }
        val list = screen.findViewById<RecyclerView>(R.id.itemList)
        TestLine.until("both devices listed") { laidOut(list).size == 2 }

        // The user drags the first row by its handle below the second and lets go.
        val (first, second) = laidOut(list)
        // The drag starts at the centre of the first row's handle.
        val handle = first.findViewById<View>(R.id.swipeIcon)
        val x = handle.left + handle.width / 2f
        // `y` is in list coordinates, the row top plus the handle's offset within the row.
        // Example: 100 px rows at 0 and 100, handle at 20 with height 40, gives `y` = 40.
        val y = first.top + handle.top + handle.height / 2f
        // Continuing the example, `to` = 40 + 200 − 0 − 50 = 190. That is 150 px down, past the
        // second row's middle at 150, so the rows swap.
        val to = y + second.bottom - first.top - first.height / 2f
        // Every event of the gesture shares this down time.
        val start = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, at: Float) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + 10, action, x, at, 0))
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))   // a frame, laid out as on a phone
            laidOut(list)
        }
        touch(android.view.MotionEvent.ACTION_DOWN, y)
        // The moves go one pixel first, then halfway, then to the target twice, giving one more
        // frame at the target before the release.
        listOf(y + 1, (y + to) / 2, to, to).forEach { touch(android.view.MotionEvent.ACTION_MOVE, it) }
        touch(android.view.MotionEvent.ACTION_UP, to)
        // The new order reaches the server only when `actionButton` is pressed.
        screen.findViewById<View>(R.id.actionButton).performClick()
        // After the swap the backend lists the devices in reverse order of adding.
        TestLine.until("the new order at the server") { devices(line) == listOf("2025550172", "2025550171") }
    }

    /** The current line's ring mode as the app stores it ("true": simultaneous). */
    private fun storedRingMode(): String? = app.contentResolver.query(
        IdentitiesContentProvider.IdentitiesContract.baseUri, arrayOf("broadcast_extension"), "_id=?",
        arrayOf(MyIDsApplication.getCurrentIdentityId().toString()), null
    )?.use { if (it.moveToFirst()) it.getString(0) else null }

    @Test
    fun sequentialAndThenSimultaneousRingChosenOnTheScreenAreTheLinesRingModeAtTheServer() {
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550111")).first()
        val settings = TestLine.settingsRow(R.id.footerContainer)
        // This first opening lets the app store the line's ring mode; the screen opened again
        // below starts from that stored value.
        callHandling(settings)
        TestLine.until("the line's ring mode read from the server") { storedRingMode() == "true" }

        val screen = callHandling(settings)
        val simultaneous = screen.findViewById<CompoundButton>(R.id.vibrateSwitch)
        val sequential = screen.findViewById<CompoundButton>(R.id.notifySwitch)
        // A new line starts with simultaneous ring on.
        assertTrue(simultaneous.isChecked && !sequential.isChecked)
        sequential.performClick()
        TestLine.until("sequential ring at the server") { TestLine.adk.ringPatternOf(line) == "false" }
        // The local store must follow the server before the switches are checked again.
        TestLine.until("the server's answer stored") { storedRingMode() == "false" }
        assertTrue(sequential.isChecked && !simultaneous.isChecked)

        simultaneous.performClick()
        // Switching back must change both the backend and the local store.
        TestLine.until("simultaneous ring again at the server") { TestLine.adk.ringPatternOf(line) == "true" && storedRingMode() == "true" }
        assertTrue(simultaneous.isChecked && !sequential.isChecked)
    }
}
