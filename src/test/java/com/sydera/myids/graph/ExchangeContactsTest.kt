/*
 * Drives a line whose contacts come from an Exchange mailbox through the app's screens, with the
 * Graph server object held in graph. Each test seeds that server's folders, contacts or directory
 * people, then activates a line on it with TestLine.exchangeLine. It then acts on the home
 * screen's contacts tab, the contact detail, the deleted contacts screen or the add/edit form, and
 * checks both what the tab lists and what the server holds or was asked. Syncs and server calls
 * finish off the test's own flow, so every check waits through TestLine.until or compose.waitUntil
 * instead of asserting at once. detailOf is the shared step from a listed row to that contact's
 * detail activity.
 */
package com.sydera.myids.graph

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sydera.myids.R
import com.sydera.myids.addeditcontact.presentation.ui.AddEditActivity
import com.sydera.myids.contacts.contactstab.presentation.ui.NewContactsFragment
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.contactNames
import com.sydera.myids.testing.contactsTab
import com.sydera.myids.testing.exchangeLine
import com.sydera.myids.testing.exchangeSyncRuns
import com.sydera.myids.testing.laidOut
import com.sydera.myids.testing.pullToRefresh
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A line on Exchange contacts (Microsoft sign-in, the Graph stand-in's mailbox): its contacts tab, refresh, directory search, deleted contacts, edit and add. */
@RunWith(RobolectricTestRunner::class)
class ExchangeContactsTest {
    /**
     * An empty rule starts no activity of its own; it only finds and drives the Compose screens
     * that the tests' activities show, such as the deleted contacts screen and the add/edit form.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * JUnit builds a new instance of the class for each test, so reset runs before every test and
     * clears whatever an earlier test left in the shared server.
     */
    private val graph = TestLine.graph.apply { reset() }

    @Test
    fun exchangeChosenInContactSettingsSignsInOnceAndTheTabListsTheContactsOfTheMailboxsFolders() {
        // A null folder puts a contact in the mailbox's root, and a folder id puts it in that
        // folder. The forEachIndexed numbers are built from the index, so the four root contacts
        // get +12025550300 through +12025550303.
        val work = graph.addFolder("Work")
        // More than a delta page (GraphServer.PAGE) in the root: the sync follows @odata.nextLink.
        listOf("Ada" to "Lovelace", "Alan" to "Turing", "Ben" to "Franklin", "Cy" to "Young")
            .forEachIndexed { i, (first, last) -> graph.addContact(null, first, last, "+1202555030$i") }
        graph.addContact(work, "Grace", "Hopper", "+12025550309")
        // The home activity it returns is what contactNames reads the tab's list from, here and in
        // every later wait.
        val home = TestLine.exchangeLine(compose, "+12025550301")
        TestLine.until("the mailbox's contacts listed") {
            // An exact ordered list, so the folder's contact must be merged with the root's and
            // sorted by name: Grace comes last.
            contactNames(home) == listOf("Ada Lovelace", "Alan Turing", "Ben Franklin", "Cy Young", "Grace Hopper")
        }
    }

    @Test
    fun aPullToRefreshPicksUpAContactAddedOneChangedAndOneRemovedAtTheServer() {
        val work = graph.addFolder("Work")
        // The server ids of ada and grace are kept so this test can change and remove those very
        // contacts later.
        val ada = graph.addContact(null, "Ada", "Lovelace", "+12025550311")
        val grace = graph.addContact(work, "Grace", "Hopper", "+12025550312")
        val home = TestLine.exchangeLine(compose, "+12025550310")
        TestLine.until("both listed") { contactNames(home) == listOf("Ada Lovelace", "Grace Hopper") }

        // All three changes happen at the server after the first listing, so only a new sync can
        // bring them into the tab.
        graph.addContact(work, "Cy", "Young", "+12025550313")
        graph.changeContact(ada, "givenName", "Augusta")
        graph.removeContact(grace)
        // single fails the test if there is not exactly one contacts tab fragment.
        val swipe = home.supportFragmentManager.fragments.filterIsInstance<NewContactsFragment>().single()
            .requireView() as SwipeRefreshLayout   // the tab's root
        // Fails early if the root is hidden or its refresh is disabled, since a pull would then do
        // nothing and the wait below would only time out.
        check(swipe.isShown && swipe.isEnabled)
        TestLine.pullToRefresh(swipe)
        TestLine.exchangeSyncRuns()
        // Augusta shows the renamed contact, Cy the addition in Work, and the absence of Grace
        // Hopper the removal.
        TestLine.until("the server's changes listed") { contactNames(home) == listOf("Augusta Lovelace", "Cy Young") }
    }

    @Test
    fun aSearchOfThreeLettersListsTheDirectorysPeopleFromThePeopleSearch() {
        graph.addContact(null, "Ada", "Lovelace", "+12025550321")
        // Only the contact above is in the mailbox; the three people exist only in the directory.
        // Two of them match "cur" by surname, and one of those has no phone number.
        graph.addPerson("Marie", "Curie", "marie@contoso.example", "+12025550322")
        graph.addPerson("Pierre", "Curie", "pierre@contoso.example", null)
        graph.addPerson("Niels", "Bohr", "niels@contoso.example", "+12025550323")
        val home = TestLine.exchangeLine(compose, "+12025550320")
        TestLine.until("the mailbox's contact listed") { contactNames(home) == listOf("Ada Lovelace") }

        val search = home.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_search)
        // The search item is expanded first so that its SearchView exists and takes the query.
        search.expandActionView()
        (search.actionView as SearchView).setQuery("cur", false)
        val directory = home.findViewById<TextView>(R.id.gal_contacts_button)
        // The count "(2)" means both Curies matched, including the one without a phone, and the
        // third person did not.
        TestLine.until("the directory's results counted") { directory.isShown && "(2)" in directory.text }
        directory.performClick()
        // Sorted, because the order of the directory's results is not part of the check.
        TestLine.until("the people listed") { contactNames(home).sorted() == listOf("Marie Curie", "Pierre Curie") }
    }

    @Test
    fun anExchangeContactDeletedFromItsDetailIsListedWithItsDaysLeftAndRestored() {
        val id = graph.addContact(null, "Ada", "Lovelace", "+12025550330")
        var home = TestLine.exchangeLine(compose, "+12025550331")
        TestLine.until("Ada listed") { contactNames(home) == listOf("Ada Lovelace") }
        val detail = detailOf(home, "Ada Lovelace")
        // Opens the detail's delete item, waits for its dialog and presses the given button. The
        // same detail is used for both calls below.
        fun delete(button: Int) {
            val menu = detail.findViewById<Toolbar>(R.id.toolbar).menu
            TestLine.until("the detail's delete") { menu.findItem(R.id.menu_delete_all)?.isVisible == true }
            menu.performIdentifierAction(R.id.menu_delete_all, 0)
            TestLine.until("the delete dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        }
        delete(DialogInterface.BUTTON_NEGATIVE)
        // Cancelling must leave the contact on the server; only the positive button deletes it.
        assertNotNull(graph.contact(id))
        delete(DialogInterface.BUTTON_POSITIVE)
        TestLine.until("the contact removed at the server") { graph.contact(id) == null }
        detail.finish()
        // After the detail is finished, a fresh home on the contacts tab replaces the old
        // reference.
        home = TestLine.contactsTab(TestLine.home())
        val deleted = home.findViewById<View>(R.id.deleted_contacts_button)
        // The button is waited for together with the contact's absence from the list, so both
        // effects of the delete are seen before the click.
        TestLine.until("the deleted contacts button") { deleted.isShown && "Ada Lovelace" !in contactNames(home) }
        deleted.performClick()
        val screen = TestLine.follow(home)
        // A contact deleted moments ago shows 30 days left on the deleted contacts screen.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("30 Days left")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Ada Lovelace").assertIsDisplayed().performClick()
        compose.waitForIdle()
        // Matches the one button-role node that is not Back; onNode fails if more than one node
        // matches.
        val more = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and !hasContentDescription("Back")
        compose.onNode(more).assertIsDisplayed().performClick()
        compose.onNodeWithText("Restore").assertIsDisplayed().performClick()
        // With no deleted contact left, the screen ends and the tab's button goes.
        TestLine.until("the contact back at the server and the screen ended") {
            // Idling inside the condition lets the restore's result recompose between checks.
            compose.waitForIdle()
            // The restored contact is found by its given name, not by the old id.
            graph.contacts().any { it["givenName"] == "Ada" } && screen.isFinishing
        }
        home = TestLine.contactsTab(TestLine.home())
        TestLine.until("Ada listed again") { contactNames(home) == listOf("Ada Lovelace") }
        assertFalse(home.findViewById<View>(R.id.deleted_contacts_button).isShown)
    }

    @Test
    fun aContactsNumberEditedFromItsDetailAndANewContactSavedOnTheLineWithItsAddressesReachTheMailbox() {
        val ada = graph.addContact(null, "Ada", "Lovelace", "+12025550331")
        val home = TestLine.exchangeLine(compose, "+12025550330")
        TestLine.until("Ada listed") { contactNames(home) == listOf("Ada Lovelace") }
        val detail = detailOf(home, "Ada Lovelace")
        val menu = detail.findViewById<Toolbar>(R.id.toolbar).menu
        TestLine.until("the detail's edit item") { menu.findItem(R.id.menu_edit_contact)?.isVisible == true }
        menu.performIdentifierAction(R.id.menu_edit_contact, 0)
        // The edit form is built from the intent the detail started and is kept in form, so its
        // lifecycle can be ended by hand once it finishes.
        val form = Robolectric.buildActivity(AddEditActivity::class.java, shadowOf(detail).nextStartedActivity).setup()
        // The form is composed asynchronously, so its first phone field is waited for before use.
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("phoneNumber0").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("phoneNumber0").performScrollTo().assertIsDisplayed().performTextReplacement("+12025550338")   // after the field's fixed country code
        compose.onNodeWithTag("saveTextView", useUnmergedTree = true).assertIsDisplayed().performClick()
        // The edited number must arrive in the server contact's mobilePhone field.
        TestLine.until("the edited number in the mailbox") { graph.contact(ada)?.get("mobilePhone") == "+12025550338" }
        // requests lists each call the server received; the edit must be a PATCH on the existing
        // contact's id rather than a new contact.
        assertTrue("PATCH /v1.0/me/contacts/$ada" in graph.requests())
        // The form ends when the server's answer reaches the main thread, which TestLine.until runs, and recomposes (waitForIdle).
        TestLine.until("the form finished") { compose.waitForIdle(); form.get().isFinishing }
        // The form was built with Robolectric's controller rather than started by the app, so it
        // is paused, stopped and destroyed by hand.
        form.pause().stop().destroy()

        val fab = home.findViewById<View>(R.id.fab)
        assertTrue(fab.isShown)
        // The add button on home opens an empty form, which TestLine.follow brings up.
        fab.performClick()
        TestLine.follow(home)
        compose.onNodeWithTag("firstNameTextView").assertIsDisplayed().performTextInput("Grace")
        // Only the national digits are typed; the check below expects the stored number with +1 in
        // front.
        compose.onNodeWithTag("phoneNumber0").performScrollTo().assertIsDisplayed().performTextInput("2025550339")
        // The first address field is labelled Home; typing in it adds a second, labelled Business.
        compose.onNodeWithTag("address0").performScrollTo().assertIsDisplayed().performTextInput("1 Home Lane")
        compose.onNodeWithTag("address1").performScrollTo().assertIsDisplayed().performTextInput("2 Office Road")
        compose.onNodeWithTag("saveTextView", useUnmergedTree = true).assertIsDisplayed().performClick()
        TestLine.until("the new contact in the mailbox") { graph.contacts().any { it["givenName"] == "Grace" } }
        // single also fails if the save created more than one contact named Grace.
        val grace = graph.contacts().single { it["givenName"] == "Grace" }
        // The number is searched across all the contact's values, so which phone field holds it is
        // not checked.
        assertTrue(grace.values.any { "+12025550339" in it.toString() })
        // homeAddress and businessAddress are maps; each must carry the line typed in its field as
        // street, and a missing map makes the comparison see null.
        assertEquals("1 Home Lane", (grace["homeAddress"] as Map<*, *>?)?.get("street"))
        assertEquals("2 Office Road", (grace["businessAddress"] as Map<*, *>?)?.get("street"))
    }

    /** [name]'s detail, opened by a tap on its row in [home]'s contacts tab. */
    private fun detailOf(home: HomeActivityNew, name: String): Activity {
        val list = home.supportFragmentManager.fragments.filterIsInstance<NewContactsFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The row is picked by its name text among the rows the list has laid out; single fails if
        // the name is missing or appears twice.
        val row = laidOut(list).single { it.findViewById<TextView>(R.id.nameText)?.text?.toString() == name }
        assertTrue(row.isShown)
        row.performClick()
        return TestLine.follow(home)
    }
}
