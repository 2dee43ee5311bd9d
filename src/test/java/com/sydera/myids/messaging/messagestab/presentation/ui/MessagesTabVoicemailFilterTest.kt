/*
 * Checks the messages tab's voicemail filter against a real text thread and a voicemail. The
 * server delivers a text to the line before activation, so activation's sync has something to
 * pull. The test waits for that stored row before it opens home. With the voicemail stored as
 * well, the tab must show two rows. A tap on the voicemail label narrows them to one, and a second
 * tap on the same view brings both back.
 */
package com.sydera.myids.messaging.messagestab.presentation.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ui.screens.FragmentScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydera.myids.R
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider
import com.sydera.myids.testing.QueuedWork
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.VoicemailBox
import com.sydera.myids.testing.laidOut
import com.sydera.myids.testing.messagesTab
import com.sydera.myids.testing.networkComesBack
import com.sydera.myids.testing.texts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The messages tab's voicemail filter, over a synced text thread and a voicemail. In a class of its own: the text sync
 * and the voicemail sync must write the database of the class's first app (README, Tests).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueuedWork::class])
class MessagesTabVoicemailFilterTest {
    @Test
    fun theVoicemailFilterKeepsTheVoicemailAndATapAgainBringsBackEveryThread() {
        TestLine.adk.deliverMessage("+12025550183", TestLine.adk.firstLineOf("+12025550176"), "Plain text")
        TestLine.activate("+12025550176")
        TestLine.networkComesBack()
        val resolver = ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver
        TestLine.until("the message synced") {
            // Counts stored messages with this body, and the wait ends only at exactly one, so a
            // second copy of the row would also keep it waiting.
            resolver.query(MessagesContentProvider.ContentUris2.messagesUri, null, "msg_body=?", arrayOf("Plain text"), null)!!.use { it.count } == 1
        }
        VoicemailBox().use { box ->
            box.synced("+12025550184", "Call me back")
            val home = TestLine.home()
            home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = FragmentScreen.MESSAGE_FRAGMENT.ordinal
            // rows gives an empty list while the tab or its list is not built yet, so the wait
            // just tries again.
            TestLine.until("the thread and the voicemail") { rows(home).size == 2 }
            val voicemail = messagesTab(home)!!.findViewById<android.view.View>(R.id.firstLabel)
            voicemail.performClick()
            // The one row left must carry the voicemail's label text, which tells it apart from
            // the text thread.
            TestLine.until("the voicemail alone") { rows(home).let { it.size == 1 && "Voice message" in it.single() } }
            voicemail.performClick()
            TestLine.until("every thread again") { rows(home).size == 2 }
        }
    }

    /** The texts of each row of the messages tab. */
    private fun rows(home: HomeActivityNew): List<List<String>> =
        messagesTab(home)?.findViewById<RecyclerView>(R.id.recyclerView)?.let { list -> laidOut(list).map { texts(it) } }.orEmpty()
}
