package com.sydera.myids.contactAndRecentDetail.presentation.ui

import android.app.Application
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.os.Looper
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.recyclerview.widget.RecyclerView
import com.sydera.myids.R
import com.sydera.myids.contacts.contactstab.presentation.ui.NewContactsFragment
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.savedContact
import com.sydera.myids.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The contact detail screen, opened from a contact in the contacts tab's list: its menu blocks, edits and deletes. */
@RunWith(RobolectricTestRunner::class)
class RecentAndContactInfoActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Clicks the contacts tab's row named [name] and builds the detail screen it opens. */
    private fun detailOf(home: HomeActivityNew, name: String): RecentAndContactInfoActivity {
        val tab = home.supportFragmentManager.fragments.filterIsInstance<NewContactsFragment>().single()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        fun row(): View? {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.nameText)?.text?.toString() == name }
        }
        TestLine.until("$name in the contacts list") { row() != null }
        row()!!.performClick()
        return TestLine.follow(home) as RecentAndContactInfoActivity
    }

    /** The device's network has internet, as the delete asks. */
    private fun online() {
        val network = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, internet)
    }

    private fun menu(detail: RecentAndContactInfoActivity): Menu = detail.findViewById<Toolbar>(R.id.toolbar).menu

    /** Picks the detail menu's [item] once it is shown and confirms the dialog it opens, if any. */
    private fun pick(detail: RecentAndContactInfoActivity, item: Int, confirm: Boolean) {
        TestLine.until("menu item ${detail.resources.getResourceEntryName(item)}") { menu(detail).findItem(item)?.isVisible == true }
        menu(detail).performIdentifierAction(item, 0)
        shadowOf(Looper.getMainLooper()).idle()
        if (confirm) (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun aContactsNumberIsBlockedOnTheLineFromItsDetailScreen() {
        val device = TestLine.activate("+12025550121")
        val detail = detailOf(TestLine.savedContact(compose, "Ada", "2025550188"), "Ada")
        assertEquals("Ada", detail.findViewById<TextView>(R.id.title).text.toString())
        pick(detail, R.id.menu_block, confirm = true)
        val line = TestLine.adk.identitiesOf(device)[0]
        TestLine.until("the number on the line's block list") { TestLine.adk.blockListOf(line).isNotEmpty() }
        assertEquals(listOf("+12025550188"), TestLine.adk.blockListOf(line))
    }

    @Test
    fun aContactIsEditedAndDeletedFromItsDetailScreen() {
        TestLine.activate("+12025550122")
        val detail = detailOf(TestLine.savedContact(compose, "Ada", "2025550188"), "Ada")
        val id = AppPreferences.getAppContactList().last()
        pick(detail, R.id.menu_edit_contact, confirm = false)
        TestLine.follow(detail)
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("firstNameTextView", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("firstNameTextView", useUnmergedTree = true).performTextReplacement("Bea")
        compose.onNodeWithTag("saveTextView", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { ContactsUtil.getGenericContact(id).displayName?.trim() != "Ada" }
        assertEquals("Bea", ContactsUtil.getGenericContact(id).displayName?.trim())

        online()
        pick(detail, R.id.menu_delete_all, confirm = true)
        TestLine.until("the contact deleted") { !AppPreferences.getAppContactList().contains(id) }

    }
}
