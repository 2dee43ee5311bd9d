package com.sydera.myids.graph

import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sydera.myids.R
import com.sydera.myids.contacts.contactstab.presentation.ui.NewContactsFragment
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.contactNames
import com.sydera.myids.testing.exchangeLine
import com.sydera.myids.testing.exchangeSyncRuns
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A line on Exchange contacts (Microsoft sign-in, the Graph stand-in's mailbox): its contacts tab, refresh and directory search. */
@RunWith(RobolectricTestRunner::class)
class ExchangeContactsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val graph = TestLine.graph.apply { reset() }

    @Test
    fun exchangeChosenInContactSettingsSignsInOnceAndTheTabListsTheContactsOfTheMailboxsFolders() {
        val work = graph.addFolder("Work")
        // More than a delta page (GraphServer.PAGE) in the root: the sync follows @odata.nextLink.
        listOf("Ada" to "Lovelace", "Alan" to "Turing", "Ben" to "Franklin", "Cy" to "Young")
            .forEachIndexed { i, (first, last) -> graph.addContact(null, first, last, "+1202555030$i") }
        graph.addContact(work, "Grace", "Hopper", "+12025550309")
        val home = TestLine.exchangeLine(compose, "+12025550301")
        TestLine.until("the mailbox's contacts listed") {
            contactNames(home) == listOf("Ada Lovelace", "Alan Turing", "Ben Franklin", "Cy Young", "Grace Hopper")
        }
    }

    @Test
    fun aPullToRefreshPicksUpAContactAddedOneChangedAndOneRemovedAtTheServer() {
        val work = graph.addFolder("Work")
        val ada = graph.addContact(null, "Ada", "Lovelace", "+12025550311")
        val grace = graph.addContact(work, "Grace", "Hopper", "+12025550312")
        val home = TestLine.exchangeLine(compose, "+12025550310")
        TestLine.until("both listed") { contactNames(home) == listOf("Ada Lovelace", "Grace Hopper") }

        graph.addContact(work, "Cy", "Young", "+12025550313")
        graph.changeContact(ada, "givenName", "Augusta")
        graph.removeContact(grace)
        val swipe = home.supportFragmentManager.fragments.filterIsInstance<NewContactsFragment>().single()
            .requireView() as SwipeRefreshLayout   // the tab's root
        check(swipe.isShown && swipe.isEnabled)
        // The user pulls the list down: the tab's refresh listener runs.
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestLine.exchangeSyncRuns()
        TestLine.until("the server's changes listed") { contactNames(home) == listOf("Augusta Lovelace", "Cy Young") }
    }

    @Test
    fun aSearchOfThreeLettersListsTheDirectorysPeopleFromThePeopleSearch() {
        graph.addContact(null, "Ada", "Lovelace", "+12025550321")
        graph.addPerson("Marie", "Curie", "marie@contoso.example", "+12025550322")
        graph.addPerson("Pierre", "Curie", "pierre@contoso.example", null)
        graph.addPerson("Niels", "Bohr", "niels@contoso.example", "+12025550323")
        val home = TestLine.exchangeLine(compose, "+12025550320")
        TestLine.until("the mailbox's contact listed") { contactNames(home) == listOf("Ada Lovelace") }

        val search = home.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_search)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("cur", false)
        val directory = home.findViewById<TextView>(R.id.gal_contacts_button)
        TestLine.until("the directory's results counted") { directory.isShown && "(2)" in directory.text }
        directory.performClick()
        TestLine.until("the people listed") { contactNames(home).sorted() == listOf("Marie Curie", "Pierre Curie") }
    }
}
