/*
 * Blocks and unblocks numbers through the block numbers screen, opened from the settings tab by
 * its actionsContainer row. It compares what the main fragment lists with what the block list
 * content provider holds. picker opens the screen, waits for the main fragment, clicks its add
 * button and waits for the number picker. Both tests then pick a number, confirm the latest alert
 * dialog and wait for the number to be listed. Numbers on both sides go through digits, so
 * formatting differences vanish before comparison. screen is set by picker and read by current and
 * search, so picker must run first.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.activity

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.data.provider.blocklist.BlockCallersContentProvider.BlockCallersContract
import com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.fragment.BlockContactSelectionFragment
import com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.fragment.BlockNumberMainFragment
import com.sydera.myids.testing.TestLine
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.sydera.myids.testing.rowShowing
import com.sydera.myids.testing.savedContact
import org.robolectric.shadows.ShadowToast
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Block numbers, from the settings tab: a number blocked on the screen is listed and kept by the provider until unblocked. */
@RunWith(RobolectricTestRunner::class)
class BlockNumberBaseActivityTest {
    /**
     * Keeps only the digits, then the last ten: "+1 202 555 0188" gives "12025550188", then
     * "2025550188"; shorter strings are kept whole.
     */
    private fun digits(s: String) = s.filter(Char::isDigit).takeLast(10)

    /** The numbers the block list provider holds. */
    private fun held(): List<String> = ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver
        .query(BlockCallersContract.getContentUri(), arrayOf("phone_number"), null, null, null)!!
        .use { c -> generateSequence { if (c.moveToNext()) digits(c.getString(0)) else null }.toList() }

    private fun listed(f: Fragment): List<String> {
        // Without an approverList view the list counts as empty.
        val list = f.requireView().findViewById<RecyclerView>(R.id.approverList) ?: return emptyList()
        // Only rows the RecyclerView currently holds as children are read, each by its title_text.
        return (0 until list.childCount).map { digits(list.getChildAt(it).findViewById<TextView>(R.id.title_text).text.toString()) }
    }

    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Reading it before picker has run throws UninitializedPropertyAccessException.
     */
    private lateinit var screen: BlockNumberBaseActivity
    /**
     * A fragment counts as current only once its view exists, so the until loops never act on a
     * fragment that cannot yet be queried.
     */
    private fun current(): Fragment? = (screen.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment?.takeIf { it.view != null }

    /** Opens block numbers from the settings tab and its add button's number picker. */
    private fun picker(): Fragment {
        // The cast throws if the settings row opens any other activity.
        screen = TestLine.settingsRow(R.id.actionsContainer) as BlockNumberBaseActivity
        TestLine.until("the block list") { current() is BlockNumberMainFragment }
        // The main fragment's action_button opens the number picker.
        current()!!.requireView().findViewById<View>(R.id.action_button).performClick()
        TestLine.until("the number picker") { current() is BlockContactSelectionFragment }
        return current()!!
    }

    /**
     * setQuery with submit false only changes the search text.
     */
    private fun search(text: String) =
        (screen.findViewById<Toolbar>(R.id.toolbar_60c).menu.findItem(R.id.action_search).actionView as SearchView).setQuery(text, false)

    @Test
    fun aBlockedNumberIsListedAndHeldUntilItIsUnblocked() {
        TestLine.activate("+12025550102")
        picker()
        search("+1 202 555 0188")
        // Clicking clContent and then the dialog's positive button blocks the searched number, as
        // the next wait checks.
        current()!!.requireView().findViewById<View>(R.id.clContent).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The wait ends only when the main fragment is back and lists exactly this one number.
        TestLine.until("the blocked number listed") { current().let { it is BlockNumberMainFragment && listed(it) == listOf("2025550188") } }
        // The provider must hold the same single number.
        assertEquals(listOf("2025550188"), held())

        // Row 0 is the only listed row; its action_button unblocks the number.
        val row = current()!!.requireView().findViewById<RecyclerView>(R.id.approverList).getChildAt(0)
        row.findViewById<View>(R.id.action_button).performClick()
        TestLine.until("the number unblocked") { listed(current()!!).isEmpty() }
        assertEquals(emptyList<String>(), held())
    }

    @Test
    fun aSavedContactPickedFromTheListIsBlockedWithItsNumberWhichIsNotTakenTwice() {
        TestLine.activate("+12025550103")
        // The contact is saved through the compose rule before the picker opens.
        TestLine.savedContact(compose, "Ada", "2025550189")
        val list = picker()
        // rowShowing gives null until Ada's row appears in the picker.
        TestLine.until("Ada in the picker") { rowShowing(list.requireView(), "Ada") != null }
        rowShowing(list.requireView(), "Ada")!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestLine.until("Ada's number listed") { current().let { it is BlockNumberMainFragment && listed(it) == listOf("2025550189") } }
        assertEquals(listOf("2025550189"), held())

        // picker runs again, so screen now refers to the newly opened block numbers activity.
        picker()
        search("+1 202 555 0189")
        current()!!.requireView().findViewById<View>(R.id.clContent).performClick()
        // Picking the same number again only shows the already_blocked toast.
        assertEquals(screen.getString(R.string.already_blocked), ShadowToast.getTextOfLatestToast())
        // The provider still holds one entry, so the number was not stored twice.
        assertEquals(listOf("2025550189"), held())
    }
}
