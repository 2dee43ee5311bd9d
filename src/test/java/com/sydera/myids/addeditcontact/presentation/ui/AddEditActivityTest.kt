/*
 * Drives the add-contact form end to end under Robolectric. Each test activates a line, switches
 * the home screen to the contacts tab, taps its floating add button and follows to the Compose
 * form, then types into tagged fields and presses save. Results are judged by the app's stored
 * contact list, the generic contact read back by id, and whether the form finishes. The no-number
 * case inspects the form's view model scope to see that no save was launched.
 */
package com.sydera.myids.addeditcontact.presentation.ui

import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.screens.FragmentScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydera.myids.R
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.testing.TestLine
import com.sydera.myids.util.AppPreferences
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A new contact from the contacts tab's add button, through the Compose form. */
@RunWith(RobolectricTestRunner::class)
class AddEditActivityTest {
    /**
     * An empty rule launches no activity of its own; it reaches the Compose content of the
     * activity that the app starts.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun newContactForm(): AddEditActivity {
        TestLine.activate()
        val home = TestLine.home()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId =
            FragmentScreen.CONTACTS_FRAGMENT.ordinal
        // Idling the main looper lets the tab switch run, so the add button clicked next belongs
        // to the contacts tab.
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.fab).performClick()
        return TestLine.follow(home) as AddEditActivity
    }

    /**
     * The save node is looked up in the unmerged semantics tree, while the text fields are found
     * in the merged tree.
     */
    private fun save() = compose.onNodeWithTag("saveTextView", useUnmergedTree = true).performClick()

    @Test
    fun aContactSavedFromTheAddButtonIsStoredInTheContactsProviderAndTheFormCloses() {
        val form = newContactForm()
        compose.onNodeWithTag("firstNameTextView").performTextInput("Ada")
        compose.onNodeWithTag("phoneNumber0").performTextInput("2025550188")
        save()
        // Saving finishes asynchronously, so the test polls for up to ten seconds for the stored
        // list to fill before it reads the last entry.
        compose.waitUntil(10_000) { AppPreferences.getAppContactList().isNotEmpty() }
        assertEquals("Ada", ContactsUtil.getGenericContact(AppPreferences.getAppContactList().last()).displayName?.trim())
        compose.waitUntil(10_000) { form.isFinishing }
    }

    @Test
    fun aContactSavedWithOnlyASurnameIsNamedByTheSurnameAlone() {
        newContactForm()
        // A snapshot is taken before saving. The set difference afterwards isolates the new id,
        // and single() requires exactly one.
        val stored = AppPreferences.getAppContactList()
        compose.onNodeWithTag("lastNameTextView").performTextInput("Lovelace")
        compose.onNodeWithTag("phoneNumber0").performTextInput("2025550189")
        save()
        compose.waitUntil(10_000) { AppPreferences.getAppContactList().size > stored.size }
        val id = (AppPreferences.getAppContactList() - stored.toSet()).single()
        assertEquals("Lovelace", ContactsUtil.getGenericContact(id).displayName)
    }

    @Test
    fun saveDoesNothingWhileTheContactHasNoNumber() {
        val form = newContactForm()
        val stored = AppPreferences.getAppContactList()
        compose.onNodeWithTag("firstNameTextView").performTextInput("Ada")
        save()
        // Waits for Compose to go idle, so any work the click would start has begun before the
        // checks.
        compose.waitForIdle()
        // The click starts a save in the form's view model scope (its insert runs off the main thread): none runs, so none started.
        val work = ViewModelProvider(form)[AddEditContactViewModel::class.java].viewModelScope.coroutineContext.job
        assertEquals(0, work.children.count())
        assertFalse(form.isFinishing)
        assertEquals(stored, AppPreferences.getAppContactList())
    }
}
