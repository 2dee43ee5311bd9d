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
        val names = contactsTabAfterChoosing("+12025550181", "txtDisplayModeLastFirstName", "last name first", { getContactsDisplayOrderMethod() }, "2025550182", "2025550183")
        // Named last name first, still in the order of the "Sort by" setting (first name: none chosen).
        TestLine.until("both named by last name") { names() == listOf("Zeller, Ada", "Abbott, Zoe") }
    }

    @Test
    fun lastNameChosenAsSortOrderSortsTheContactsTabByLastName() {
        val names = contactsTabAfterChoosing("+12025550185", "txtSortByLastName", "sort by last name", { getContactsSortMethod() }, "2025550186", "2025550187")
        TestLine.until("both listed by last name") { names() == listOf("Zoe Abbott", "Ada Zeller") }
    }

    /**
     * Activates [line], chooses the line's own contacts and then the option tagged [tag] ([option]) on the contact settings,
     * until the line keeps it ([kept] reads 2); saves Ada Zeller ([first]) and Zoe Abbott ([second]); returns a reader of the contacts tab's names.
     */
    private fun contactsTabAfterChoosing(line: String, tag: String, option: String, kept: Identity.() -> Int, first: String, second: String): () -> List<String> {
        TestLine.activate(line)
        TestLine.settingsItem(TestLine.home(), R.id.buttonsRow)
        compose.onNodeWithTag("txtLocalContacts").performClick()
        // The display modes and sort orders show once a source is chosen; the screen recomposes as it applies it.
        TestLine.until("a click on $option") {
            runCatching { compose.onNodeWithTag(tag).performScrollTo().performClick() }.isSuccess
        }
        TestLine.until("$option kept with the line") { Identity().run { get(UserCache.user._id); kept() } == 2 }

        TestLine.savedContact(compose, "Ada", first, lastName = "Zeller")
        val home = TestLine.savedContact(compose, "Zoe", second, lastName = "Abbott")
        val tab = home.supportFragmentManager.fragments.filterIsInstance<NewContactsFragment>().single()
        return { laidOut(tab.requireView().findViewById(R.id.recycler_view)).mapNotNull { it.findViewById<TextView>(R.id.nameText)?.text?.toString() } }
    }
}
