package com.sydera.myids.contacts.contactstab.presentation.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import com.sydera.myids.R
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.savedContact
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The contacts tab of the home screen: its list and the toolbar's search. */
@RunWith(RobolectricTestRunner::class)
class NewContactsFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The names the contacts tab's list shows, top to bottom. */
    private fun names(home: HomeActivityNew): List<String> {
        val tab = home.supportFragmentManager.fragments.filterIsInstance<NewContactsFragment>().single()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.nameText)?.text?.toString() }
    }

    @Test
    fun theListIsSortedByNameAndAQueryTypedInTheToolbarsSearchFiltersIt() {
        TestLine.activate("+12025550131")
        TestLine.savedContact(compose, "Bob", "2025550189")
        val home = TestLine.savedContact(compose, "Ada", "2025550188")
        // Listed by name, whatever order they were added in.
        TestLine.until("both contacts listed") { names(home) == listOf("Ada", "Bob") }
        val search = home.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_search)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("bo", false)
        TestLine.until("only Bob listed") { names(home) == listOf("Bob") }
        (search.actionView as SearchView).setQuery("0188", false)
        TestLine.until("only Ada listed") { names(home) == listOf("Ada") }
    }
}
