package com.sydera.myids.messaging.messagestab.domainlayer

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.R
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.presentation.ui.MessageDetailsActivityNew
import com.sydera.myids.testing.QueuedWork
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.freshMessagesDatabase
import com.sydera.myids.testing.VoicemailBox
import com.sydera.myids.testing.voicemailRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A voicemail's row in the messages tab (synced from the GreenMail mailbox on the VVM sync push): its caller's
 * picture opens a conversation with the caller, its speaker button moves the playing voicemail to the speakerphone and
 * back, its callback number is posted for the user. The messages tab reads the line's voicemail from the database its
 * sync wrote: each test opens this app's database first (TestLine.freshMessagesDatabase; README, Tests).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueuedWork::class])
class VoiceMailMessageViewHolderTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun theVoicemailRowsCallerPictureOpensAConversationWithTheCaller() {
        TestLine.freshMessagesDatabase()
        TestLine.activate()
        val home = TestLine.home()
        VoicemailBox().use { box ->
            box.synced("+12025550176", "Ring me")
            val row = voicemailRow(home)
            shadowOf(app).clearNextStartedActivities()
            ((row.parent as RecyclerView).getChildViewHolder(row) as VoiceMailMessageViewHolder).binding.iconImage.performClick()
            val conversation = shadowOf(home).nextStartedActivity
            assertEquals(MessageDetailsActivityNew::class.java.name, conversation.component?.className)
            val recipient = conversation.getParcelableArrayListExtra<RecipientContact>("PhoneNumber")!!.single()
            assertEquals("12025550176", recipient.e164_phone_number!!.filter(Char::isDigit))
        }
    }

    @Test
    fun theSpeakerButtonWhileAVoicemailPlaysMovesItToTheSpeakerphoneAndBack() {
        TestLine.freshMessagesDatabase()
        TestLine.activate("+12025550153")
        val home = TestLine.home()
        VoicemailBox().use { box ->
            box.synced("+12025550175", "Loud please")
            val row = voicemailRow(home)
            org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 0) }
            row.findViewById<View>(R.id.actionImage).performClick()
            val audio = app.getSystemService(android.media.AudioManager::class.java)
            val first = audio.isSpeakerphoneOn
            // Each press moves the playing voicemail to the other output and plays on there.
            for (on in listOf(!first, first)) {
                row.findViewById<View>(R.id.ivVoicemailSpeaker).performClick()
                shadowOf(android.os.Looper.getMainLooper()).idle()
                assertEquals(on, audio.isSpeakerphoneOn)
                assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.STARTED,
                    shadowOf(com.sydera.myids.vvm.domainlayer.util.MediaPlayerUtil.mediaPlayer).state)
            }
            row.findViewById<View>(R.id.actionImage).performClick()   // paused
        }
    }

    @Test
    fun theVoicemailRowsCallbackNumberIsPostedForTheUser() {
        TestLine.freshMessagesDatabase()
        TestLine.activate("+12025550154")
        val home = TestLine.home()
        VoicemailBox().use { box ->
            box.synced("+12025550174", "Call this one back", callback = "+12025550173")
            val row = voicemailRow(home)
            row.findViewById<View>(R.id.tvCallbackNumber).performClick()
            val posted = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications
            assertTrue(posted.any { it.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)?.toString() == "+12025550173" })
        }
    }
}
