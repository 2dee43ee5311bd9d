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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Block numbers, from the settings tab: a number blocked on the screen is listed and kept by the provider until unblocked. */
@RunWith(RobolectricTestRunner::class)
class BlockNumberBaseActivityTest {
    private fun digits(s: String) = s.filter(Char::isDigit).takeLast(10)

    /** The numbers the block list provider holds. */
    private fun held(): List<String> = ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver
        .query(BlockCallersContract.getContentUri(), arrayOf("phone_number"), null, null, null)!!
        .use { c -> generateSequence { if (c.moveToNext()) digits(c.getString(0)) else null }.toList() }

    private fun listed(f: Fragment): List<String> {
        val list = f.requireView().findViewById<RecyclerView>(R.id.approverList) ?: return emptyList()
        return (0 until list.childCount).map { digits(list.getChildAt(it).findViewById<TextView>(R.id.title_text).text.toString()) }
    }

    @Test
    fun aBlockedNumberIsListedAndHeldUntilItIsUnblocked() {
        TestLine.activate("+12025550102")
        val screen = TestLine.settingsRow(R.id.actionsContainer) as BlockNumberBaseActivity
        val host = screen.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment?.takeIf { it.view != null }
        TestLine.until("the block list") { current() is BlockNumberMainFragment }
        current()!!.requireView().findViewById<View>(R.id.action_button).performClick()
        TestLine.until("the number picker") { current() is BlockContactSelectionFragment }
        val search = screen.findViewById<Toolbar>(R.id.toolbar_60c).menu.findItem(R.id.action_search).actionView as SearchView
        search.setQuery("+1 202 555 0188", false)
        current()!!.requireView().findViewById<View>(R.id.clContent).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestLine.until("the blocked number listed") { current().let { it is BlockNumberMainFragment && listed(it) == listOf("2025550188") } }
        assertEquals(listOf("2025550188"), held())

        val row = current()!!.requireView().findViewById<RecyclerView>(R.id.approverList).getChildAt(0)
        row.findViewById<View>(R.id.action_button).performClick()
        TestLine.until("the number unblocked") { listed(current()!!).isEmpty() }
        assertEquals(emptyList<String>(), held())
    }
}
