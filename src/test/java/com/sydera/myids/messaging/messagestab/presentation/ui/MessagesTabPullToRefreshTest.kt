package com.sydera.myids.messaging.messagestab.presentation.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.ui.screens.FragmentScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydera.myids.R
import com.sydera.myids.testing.QueuedWork
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.VoicemailBox
import com.sydera.myids.testing.messagesTab
import com.sydera.myids.testing.networkComesBack
import com.sydera.myids.testing.pullToRefresh
import com.sydera.myids.testing.rowShowing
import com.sydera.myids.testing.waitFor
import com.sydera.myids.vvm.datalayer.provider.VVMContentProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The messages tab's pull to refresh over the line's voicemail mailbox. In a class of its own: the voicemail sync must
 * write the database of the class's first app, which the tab reads (README, Tests).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueuedWork::class])
class MessagesTabPullToRefreshTest {
    @Test
    fun aPullToRefreshSyncsAndListsTheMailboxStopsItsIndicatorAndAsksTheServerWhatTheLineDeleted() {
        TestLine.activate("+12025550176")
        TestLine.networkComesBack()
        val home = TestLine.home()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = FragmentScreen.MESSAGE_FRAGMENT.ordinal
        VoicemailBox().use { box ->
            box.announce()
            box.leave("+12025550199", "Pulled in")
            QueuedWork.run()
            assertEquals(0, voicemails())
            // The user pulls the list down (the tab's root is its SwipeRefreshLayout, the pull shows its indicator): on Wi-Fi
            // the app syncs the mailbox, lists its voicemail and stops the indicator, and asks the server what the line deleted.
            val swipe = waitFor("the messages tab") { messagesTab(home) } as SwipeRefreshLayout
            TestLine.pullToRefresh(swipe)
            waitFor("the voicemail synced") { voicemails().takeIf { it == 1 } }
            TestLine.until("the voicemail listed and the indicator stopped") { !swipe.isRefreshing && rowShowing(swipe, "+12025550199") != null }
            TestLine.until("the deletions asked for") { TestLine.adk.deltaFromOf(TestLine.adk.firstLineOf("+12025550176")) != null }
        }
    }

    /** How many stored voicemails hold the left one's text. */
    private fun voicemails(): Int = ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver
        .query(VVMContentProvider.ContentUris2.messageUri, null, "vm_to_text=?", arrayOf("Pulled in"), null)!!.use { it.count }
}
