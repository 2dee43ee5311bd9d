/*
 * These tests change the line's associated device number and check the result at the test backend
 * `TestLine.adk` and in `AppPreferences`. `deviceNumberScreen` goes from the settings tab through
 * call settings and a dialog to the device number screen. `codeSentTo` types a number on that
 * screen's form and confirms the alert. It returns only after the backend holds a one-time code
 * for that exact string. Each test calls `TestLine.activate` before opening the screen, and
 * `codeSentTo` needs the screen that `deviceNumberScreen` returns.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.activity

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.fragment.NavHostFragment
import com.sydera.myids.R
import com.sydera.myids.testing.TestLine
import com.sydera.myids.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Changing the line's associated device number: the new number, its one-time code, the update at the operator. */
@RunWith(RobolectricTestRunner::class)
class AssociatedDeviceNumberActivityTest {
    /**
     * An empty rule launches no activity; it only queries the Compose content of whatever screen
     * `TestLine` has started.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /** Settings tab, call settings, its "Associate" row and the dialog's confirm button: the device number screen. */
    private fun deviceNumberScreen(): AssociatedDeviceNumberActivity {
        // The activity returned here supplies the strings below and is what `TestLine.follow` is
        // given to reach the next screen.
        val callSettings = TestLine.settingsRow(R.id.footerContainer)
        val associate = callSettings.getString(R.string.associate)
        TestLine.until("the call settings' associate row") {
            // The row's test tag is the `R.string.associate` text itself, so this lookup follows
            // that string's wording.
            compose.onAllNodes(androidx.compose.ui.test.hasTestTag(associate)).fetchSemanticsNodes().isNotEmpty()
        }
        // The call settings reload (rebuilding their rows and dialog) on any app event: a click on a node gone did not happen.
        TestLine.until("a click on the associate row") { runCatching { compose.onNodeWithTag(associate).performScrollTo().performClick() }.isSuccess }
        // The confirming button is found by the text of `R.string.cancel_no`, so changing that
        // string's wording or where it is used breaks this click.
        TestLine.until("a click on the dialog's confirm button") { runCatching { compose.onNodeWithText(callSettings.getString(R.string.cancel_no)).performClick() }.isSuccess }
        // The cast throws if the clicks led to any other activity.
        return TestLine.follow(callSettings) as AssociatedDeviceNumberActivity
    }

    /** Types [next] on [screen]'s form and confirms it; returns the screen's host once the operator sent the code for it. */
    private fun codeSentTo(screen: AssociatedDeviceNumberActivity, next: String): NavHostFragment {
        // The host is returned rather than a view, because both the number form and the later code
        // form are read from its current primary navigation fragment.
        val host = screen.supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_content_associated_info) as NavHostFragment
        host.childFragmentManager.primaryNavigationFragment!!.requireView().apply {
            findViewById<EditText>(R.id.deviceNumberEdt).setText(next)
            findViewById<View>(R.id.submit_button).performClick()
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The backend is polled for a code keyed by the typed string, so `next` must use the
        // format the backend stores, here with its leading `+`.
        TestLine.until("the code for the new number") { TestLine.adk.otpFor(next) != null }
        return host
    }

    @Test
    fun newDeviceNumberIsConfirmedWithTheCodeSentToIt() {
        // The password is read for the activated number, and after the change the same password is
        // expected under the new number.
        val password = TestLine.adk.sipPasswordFor(TestLine.activate("+12025550171"))
        val screen = deviceNumberScreen()
        val next = "+12025550172"
        val host = codeSentTo(screen, next)
        host.childFragmentManager.primaryNavigationFragment!!.requireView().apply {
            findViewById<EditText>(R.id.name_input).setText(TestLine.adk.otpFor(next))
            findViewById<View>(R.id.save_button).performClick()
        }
        // The screen closing is the only sign that the update finished.
        TestLine.until("the update") { screen.isFinishing }
        assertEquals(password, TestLine.adk.sipPasswordFor(next))
        // The stored device number carries no plus sign: `+12025550172` is kept as `12025550172`.
        assertEquals("12025550172", AppPreferences.getGlobalSettings().deviceNumber)
    }

    @Test
    fun aWrongCodeForTheNewDeviceNumberIsRefusedOnItsCodeScreenAndTheNumberStays() {
        val device = TestLine.activate("+12025550175")
        val password = TestLine.adk.sipPasswordFor(device)
        val stored = AppPreferences.getGlobalSettings().deviceNumber
        val screen = deviceNumberScreen()
        val next = "+12025550176"
        val host = codeSentTo(screen, next)
        // Each digit is raised by one modulo 10, so `4709` becomes `5810`. The result has the same
        // length and differs from the real code in every digit.
        val wrong = TestLine.adk.otpFor(next)!!.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        val code = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<EditText>(R.id.name_input)
        code.setText(wrong)
        code.rootView.findViewById<View>(R.id.save_button).performClick()
        // The screen tells the operator's refusal and empties the code for another try.
        TestLine.until("the refusal") { code.text.isEmpty() }
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast())
        assertEquals(false, screen.isFinishing)
        assertEquals(password, TestLine.adk.sipPasswordFor(device))
        // After the refusal the backend has no password for the new number.
        assertEquals(null, TestLine.adk.sipPasswordFor(next))
        assertEquals(stored, AppPreferences.getGlobalSettings().deviceNumber)
    }

    @Test
    fun theLinesOwnNumberOrAnInvalidOneIsRefused() {
        // The line's own number, in the form the backend lists it, is typed as the new device
        // number.
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550173")).first()
        val screen = deviceNumberScreen()
        val form = (screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_associated_info) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        val number = form.findViewById<EditText>(R.id.deviceNumberEdt)
        number.setText(line)
        form.findViewById<View>(R.id.submit_button).performClick()
        assertEquals(screen.getString(R.string.should_differ_from), ShadowToast.getTextOfLatestToast())
        // After the own-number refusal the field is emptied.
        assertEquals("", number.text.toString())
        // The `#` makes the number invalid even though the rest is well formed.
        number.setText("+1 202 555 01#7")
        form.findViewById<View>(R.id.submit_button).performClick()
        assertEquals(screen.getString(R.string.invalid_number), ShadowToast.getTextOfLatestToast())
        // Neither reaches the confirmation that sends the code.
        assertEquals(null, ShadowDialog.getLatestDialog() as? AlertDialog)
    }
}
