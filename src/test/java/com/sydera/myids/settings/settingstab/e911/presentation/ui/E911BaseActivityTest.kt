/*
 * Drives the E911 address flow under Robolectric. Each test activates a line through TestLine,
 * opens the E911 screen from the settings tab's options row, and polls the fragment container with
 * TestLine.until until the expected fragment is shown. addressForm takes a test past the terms to
 * the form, and fill sets every field of the form. Results are checked on screen and in the server
 * record read back through TestLine.adk. The screen field is reassigned each time the activity is
 * started again, so shown() always reads the most recently followed E911BaseActivity.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.ui

import android.app.Application
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.permissionutils.permissions.LocationPermissions
import com.sydera.myids.settings.settingstab.e911.presentation.ui.fragment.E911AddPersonalInfoFragment
import com.sydera.myids.settings.settingstab.e911.presentation.ui.fragment.E911PersonalInfoDetailFragment
import com.sydera.myids.settings.settingstab.e911.presentation.ui.fragment.E911TCFragment
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The E911 address, from the settings tab: the terms (accepted or declined), the address form, the details. */
@RunWith(RobolectricTestRunner::class)
class E911BaseActivityTest {
    /**
     * Set by addressForm, or by a test each time it follows a new start of the E911 screen;
     * shown() reads it, so it must be assigned before shown() is first called.
     */
    private lateinit var screen: E911BaseActivity

    /**
     * Returns the container's fragment only once its view exists, so a poll treats a fragment that
     * is added but not yet created as not shown and never reaches requireView too early.
     */
    private fun shown(): Fragment? =
        screen.supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { it.view != null }

    /** Opens the E911 screen of a new line, accepts the terms and returns the address form. */
    private fun addressForm(device: String): Fragment {
        TestLine.activate(device)
        // The spread operator passes the permissions array as varargs; they are all granted to the
        // application before the E911 screen is started.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(*LocationPermissions.permissions)
        val tab = TestLine.settingsTab()
        val line = UserCache.getUser()
        // Waits for status 0 with no stored personal info, the state in which the tests expect the
        // terms to come before the form.
        TestLine.until("the line's E911 status from the server") { line.e911Status == 0 && line.e911PersonalInfo == null }
        tab.requireView().findViewById<View>(R.id.optionsRow).performClick()
        // follow returns the activity the tab's activity started; the cast fails the test at once
        // if it is not the E911 screen.
        screen = TestLine.follow(tab.requireActivity()) as E911BaseActivity
        TestLine.until("the E911 terms") { shown() is E911TCFragment }
        // web_first_button accepts the terms; the wait below confirms that the form replaced them.
        shown()!!.requireView().findViewById<View>(R.id.web_first_button).performClick()
        TestLine.until("the address form") { shown() is E911AddPersonalInfoFragment }
        return shown()!!
    }

    /** Fills every field of the form; the submit button turns on once all required ones hold text. */
    private fun fill(form: Fragment) {
        val v = form.requireView()
        // Maps view ids to the text each field gets; the state dropdown is given a list entry's
        // text directly, and later tests overwrite single fields after fill to vary one input.
        mapOf(
            R.id.fourth_edit_text to "Ada", R.id.fifth_edit_text to "Lovelace", R.id.sixth_edit_text to "12",
            R.id.first_edit_text to "Main St", R.id.third_edit_text to "Austin", R.id.dropdown_field to "Texas(TX)",
            R.id.seventh_edit_text to "73301"
        ).forEach { (id, text) -> v.findViewById<TextView>(id).text = text }
    }

    @Test
    fun anAddressEnteredAfterTheTermsAndEditedIsKeptAtTheServerAndShownWhenTheScreenOpensAgain() {
        val form = addressForm("+12025550103")
        fill(form)
        form.requireView().findViewById<View>(R.id.submit_button).performClick()
        // Succeeds only when the details fragment is shown and some text in its view contains the
        // city; for any other fragment the ?.let yields null, so the comparison needs == true.
        TestLine.until("the address shown") { (shown() as? E911PersonalInfoDetailFragment)?.let { texts(it.requireView()).any { t -> t.contains("Austin") } } == true }

        // The details open the form again, filled with the stored address; the user changes the city.
        shown()!!.requireView().findViewById<View>(R.id.details_layout).performClick()
        TestLine.until("the address form again") { shown() is E911AddPersonalInfoFragment }
        val edit = shown()!!.requireView()
        // Checks that the form is prefilled from the stored address before only the city is
        // changed.
        assertEquals("Main St", edit.findViewById<TextView>(R.id.first_edit_text).text.toString())
        edit.findViewById<TextView>(R.id.third_edit_text).text = "Dallas"
        edit.findViewById<View>(R.id.submit_button).performClick()
        // The first identity the server holds for the number names the line whose record is read
        // below.
        val line = TestLine.adk.identitiesOf("+12025550103").first()
        // The PCN entry of the line's server record must carry the edited city.
        TestLine.until("the edited address at the server") { TestLine.adk.e911AddressOf(line)?.get("PCN") == "Dallas" }

        // Opened again from the settings tab, the screen looks the address up at the server.
        val tab = TestLine.settingsTab()
        tab.requireView().findViewById<View>(R.id.optionsRow).performClick()
        // A new start of the screen, so screen is reassigned; with an address already stored, the
        // details are expected, not the terms.
        screen = TestLine.follow(tab.requireActivity()) as E911BaseActivity
        TestLine.until("the edited address shown") { (shown() as? E911PersonalInfoDetailFragment)?.let { texts(it.requireView()).any { t -> t.contains("Dallas") } } == true }
    }

    @Test
    fun aStateTypedInsteadOfPickedFromTheListIsTheStateOfTheAddressAtTheServer() {
        val form = addressForm("+12025550106")
        fill(form)
        // Replaces the picked list entry with plain text; the A1 entry of the server record must
        // then hold exactly that text.
        form.requireView().findViewById<TextView>(R.id.dropdown_field).text = "TX"
        form.requireView().findViewById<View>(R.id.submit_button).performClick()
        val line = TestLine.adk.identitiesOf("+12025550106").first()
        TestLine.until("the address at the server") { TestLine.adk.e911AddressOf(line)?.get("A1") == "TX" }
    }

    @Test
    fun aLastNameThatBeginsWithTheFirstNameIsShownWholeAfterTheLookupAtTheServer() {
        val form = addressForm("+12025550340")
        fill(form)
        // The first name is a prefix of the last name; after the lookup, the details must still
        // show the whole "Jo Johnson".
        form.requireView().findViewById<TextView>(R.id.fourth_edit_text).text = "Jo"
        form.requireView().findViewById<TextView>(R.id.fifth_edit_text).text = "Johnson"
        form.requireView().findViewById<View>(R.id.submit_button).performClick()
        TestLine.until("the address shown") { shown() is E911PersonalInfoDetailFragment }

        val tab = TestLine.settingsTab()
        tab.requireView().findViewById<View>(R.id.optionsRow).performClick()
        screen = TestLine.follow(tab.requireActivity()) as E911BaseActivity
        TestLine.until("the name from the server shown") { (shown() as? E911PersonalInfoDetailFragment)?.let { texts(it.requireView()).any { t -> t.contains("Jo Johnson") } } == true }
    }

    @Test
    fun theE911TermsFromTheServerAreShownAndDeclinedTermsAreTheLinesE911StatusAtTheServerAndCloseTheScreen() {
        val terms = "<p>Emergency calls go to the address you register.</p>"
        // The terms are set on the server before activation, so the WebView must receive exactly
        // this HTML string.
        TestLine.adk.setE911Terms(terms)
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550105")).first()
        val tab = TestLine.settingsTab()
        TestLine.until("the line's E911 status from the server") { UserCache.getUser().e911Status == 0 }
        tab.requireView().findViewById<View>(R.id.optionsRow).performClick()
        screen = TestLine.follow(tab.requireActivity()) as E911BaseActivity
        TestLine.until("the E911 terms") { shown() is E911TCFragment }
        val web = shown()!!.requireView().findViewById<WebView>(R.id.webView)
        // Compares against the data the WebView's shadow last received through
        // loadDataWithBaseURL.
        TestLine.until("the server's E911 terms shown") { shadowOf(web).lastLoadDataWithBaseURL?.data == terms }
        // web_second_button declines the terms; the activity must then be finishing and the server
        // must hold status "2" for the line.
        shown()!!.requireView().findViewById<View>(R.id.web_second_button).performClick()
        TestLine.until("the screen closed") { screen.isFinishing }
        assertEquals("2", TestLine.adk.e911StatusOf(line))
    }

    @Test
    fun anEmptyRequiredFieldIsMarkedAndTheFormStays() {
        val form = addressForm("+12025550104")
        fill(form)
        form.requireView().findViewById<TextView>(R.id.third_edit_text).text = ""
        val submit = form.requireView().findViewById<View>(R.id.submit_button)
        // The submit button is enabled even with the city empty, so the click, not a disabled
        // button, has to catch the missing field.
        assertTrue(submit.isEnabled)
        submit.performClick()
        // The message is read from the city's TextInputLayout, and the form must still be the
        // shown fragment afterwards.
        assertEquals("Enter the city", form.requireView().findViewById<TextInputLayout>(R.id.third_layout).error)
        assertTrue(shown() is E911AddPersonalInfoFragment)
    }
}
