package com.sydera.myids.messaging.messagestab.domainlayer

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ui.screens.FragmentScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydera.myids.R
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.presentation.ui.MessageDetailsActivityNew
import com.sydera.myids.testing.QueuedWork
import com.sydera.myids.testing.messagesTab
import com.sydera.myids.testing.rowShowing
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.VoicemailBox
import com.sydera.myids.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A voicemail's row in the messages tab (synced from the GreenMail mailbox on the VVM sync push): its caller's
 * picture opens a conversation with the caller. In a class of its own: the messages tab reads the line's voicemail
 * from the database its sync wrote (see README, Tests).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueuedWork::class])
class VoiceMailMessageViewHolderTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun theVoicemailRowsCallerPictureOpensAConversationWithTheCaller() {
        TestLine.activate()
        val home = TestLine.home()
        VoicemailBox().use { box ->
            box.synced("+12025550176", "Ring me")
            home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = FragmentScreen.MESSAGE_FRAGMENT.ordinal
            val row = waitFor("the voicemail in the messages tab") { rowShowing(messagesTab(home), "Voice message") }
            shadowOf(app).clearNextStartedActivities()
            ((row.parent as RecyclerView).getChildViewHolder(row) as VoiceMailMessageViewHolder).binding.iconImage.performClick()
            val conversation = shadowOf(home).nextStartedActivity
            assertEquals(MessageDetailsActivityNew::class.java.name, conversation.component?.className)
            val recipient = conversation.getParcelableArrayListExtra<RecipientContact>("PhoneNumber")!!.single()
            assertEquals("12025550176", recipient.e164_phone_number!!.filter(Char::isDigit))
        }
    }
}
