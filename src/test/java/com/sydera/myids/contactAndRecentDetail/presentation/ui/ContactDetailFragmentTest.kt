package com.sydera.myids.contactAndRecentDetail.presentation.ui

import android.app.Application
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.R
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.datacallscreen.presentation.activity.ManageCallScreenActivity
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.endAllCalls
import com.sydera.myids.testing.laidOut
import com.sydera.myids.testing.readyToCall
import com.sydera.myids.testing.savedContact
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A contact's detail screen placing a call (in a class of its own: a call, even ended, leaves the app's process unable to
 * send the messages that RecentAndContactInfoActivityTest's later tests send).
 */
@RunWith(RobolectricTestRunner::class)
class ContactDetailFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aNumberTappedOnAContactsDetailIsCalledOverTheLine() {
        val device = TestLine.activate("+12025550111")
        TestLine.adk.setE911Status(TestLine.adk.identitiesOf(device)[0], "1")
        val home = TestLine.savedContact(compose, "Ada", "2025550188")
        val contacts = home.findViewById<RecyclerView>(R.id.recycler_view)
        TestLine.until("Ada in the contacts list") { laidOut(contacts).any { it.findViewById<TextView>(R.id.nameText)?.text?.toString() == "Ada" } }
        laidOut(contacts).first { it.findViewById<TextView>(R.id.nameText)?.text?.toString() == "Ada" }.performClick()
        val detail = TestLine.follow(home)
        TestLine.readyToCall()
        val numbers = detail.findViewById<RecyclerView>(R.id.recyclerView)
        fun number() = laidOut(numbers).mapNotNull { it.findViewById<TextView>(R.id.title_text) }.firstOrNull { it.isShown && "0188" in it.text }
        TestLine.until("Ada's number on her detail screen") { number() != null }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The call screen places the call once it has what it asks for.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.CALL_PHONE)
        shadowOf(app).clearNextStartedActivities()
        number()!!.performClick()
        val intent = com.sydera.myids.testing.waitFor("the call screen") { shadowOf(app).nextStartedActivity }
        Robolectric.buildActivity(ManageCallScreenActivity::class.java, intent).setup()
        try {
            TestLine.until("the call over the line") { SipCallObserver.callsMap.keys.any { it.filter(Char::isDigit) == "12025550188" } }
        } finally {
            TestLine.endAllCalls()
        }
    }
}
