package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import android.widget.TextView
import com.sydera.myids.contacts.contactstab.presentation.ui.NewContactsFragment
import com.sydera.myids.testing.laidOut
import com.sydera.myids.testing.savedContact
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.Identity
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.settingsItem
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Contact settings, from the settings tab: the first contact source chosen is kept with the line, the display mode names the contacts tab's rows, "Sort by" orders them. */
@RunWith(RobolectricTestRunner::class)
class ContactSettingsScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun theChosenContactSourceIsKeptWithTheLine() {
        TestLine.activate("+12025550179")
        TestLine.settingsItem(TestLine.home(), R.id.buttonsRow)
        compose.onNodeWithTag("txtLocalContacts").performClick()
        TestLine.until("the line's own contacts as source") { Identity().run { get(UserCache.user._id); getContactsUse() } == 0 }
    }

    @Test
    fun lastNameFirstChosenAsDisplayModeNamesTheContactsTabsRowsLastNameFirst() {
        TestLine.activate("+12025550181")
        TestLine.settingsItem(TestLine.home(), R.id.buttonsRow)
        compose.onNodeWithTag("txtLocalContacts").performClick()
        // The display modes show once a source is chosen; the screen recomposes as it applies it.
        TestLine.until("a click on last name first") {
            runCatching { compose.onNodeWithTag("txtDisplayModeLastFirstName").performScrollTo().performClick() }.isSuccess
        }
        TestLine.until("last name first kept with the line") { Identity().run { get(UserCache.user._id); getContactsDisplayOrderMethod() } == 2 }

        TestLine.savedContact(compose, "Ada", "2025550182", lastName = "Zeller")
        val home = TestLine.savedContact(compose, "Zoe", "2025550183", lastName = "Abbott")
        val tab = home.supportFragmentManager.fragments.filterIsInstance<NewContactsFragment>().single()
        val names = { laidOut(tab.requireView().findViewById(R.id.recycler_view)).mapNotNull { it.findViewById<TextView>(R.id.nameText)?.text?.toString() } }
        // Named last name first, still in the order of the "Sort by" setting (first name: none chosen).
        TestLine.until("both named by last name") { names() == listOf("Zeller, Ada", "Abbott, Zoe") }
    }

    @Test
    fun lastNameChosenAsSortOrderSortsTheContactsTabByLastName() {
        TestLine.activate("+12025550185")
        TestLine.settingsItem(TestLine.home(), R.id.buttonsRow)
        compose.onNodeWithTag("txtLocalContacts").performClick()
        TestLine.until("a click on sort by last name") {
            runCatching { compose.onNodeWithTag("txtSortByLastName").performScrollTo().performClick() }.isSuccess
        }
        TestLine.until("sort by last name kept with the line") { Identity().run { get(UserCache.user._id); getContactsSortMethod() } == 2 }

        TestLine.savedContact(compose, "Ada", "2025550186", lastName = "Zeller")
        val home = TestLine.savedContact(compose, "Zoe", "2025550187", lastName = "Abbott")
        val tab = home.supportFragmentManager.fragments.filterIsInstance<NewContactsFragment>().single()
        val names = { laidOut(tab.requireView().findViewById(R.id.recycler_view)).mapNotNull { it.findViewById<TextView>(R.id.nameText)?.text?.toString() } }
        TestLine.until("both listed by last name") { names() == listOf("Zoe Abbott", "Ada Zeller") }
    }
}
