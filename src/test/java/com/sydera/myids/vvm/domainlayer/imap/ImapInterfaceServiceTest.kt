/*
 * Tests visual voicemail through the IMAP service and the VVM provider. The first test leaves a
 * voicemail and checks its row in the provider and the messages tab. It then plays the voicemail
 * and checks four results: the server gets SEEN, the row turns read, the stored attachment differs
 * from the server audio, and the player is fed a decrypted copy beside it. The second test deletes
 * a stored attachment and expects a mailbox-update push to fetch it again. The third inserts rows
 * directly to check which one getLatestInbox picks.
 */
package com.sydera.myids.vvm.domainlayer.imap

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.R
import com.sydera.myids.testing.QueuedWork
import com.sydera.myids.testing.texts
import com.sydera.myids.testing.waitFor
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.VoicemailBox
import com.sydera.myids.testing.voicemailRow
import com.sydera.myids.vvm.datalayer.provider.VVMContentProvider
import android.net.Uri
import android.content.ContentValues
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.vvm.domainlayer.util.VvmMessageRepository
import com.sydera.myids.vvm.domainlayer.util.MediaPlayerUtil
import jakarta.mail.Flags
import jakarta.mail.Multipart
import java.io.File
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Visual voicemail: the operator's VVM SMS reach the app as pushes (status: the mailbox account; sync: a new
 * message, or a mailbox update that fetches the stored voicemails again), and the IMAP service syncs the GreenMail mailbox into the VVM provider and the messages tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueuedWork::class])
class ImapInterfaceServiceTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun aNewVoicemailPushSyncsTheMailboxIntoTheMessagesTabAndPlayingItPlaysTheAudioAndMarksItHeardOnTheServer() {
        TestLine.activate()
        val home = TestLine.home()
        VoicemailBox().use { box ->
            box.synced("+12025550177", "Call me back")
            // Right after the sync, read is 0, and it stays 0 until the voicemail is played.
            assertEquals(listOf("Call me back|5|0"), voicemails())
            val row = voicemailRow(home)
            assertTrue(texts(row).containsAll(listOf("+12025550177", "Voice message", "00:05")))
            // Gives the shadow player a 5000 ms duration and no preparation delay, so playback can
            // reach STARTED.
            ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5000, 0) }
            row.findViewById<View>(R.id.actionImage).performClick()
            // Polls until the single server message carries SEEN. takeIf maps false to null so
            // that waitFor keeps waiting.
            waitFor("the heard flag on the server") { box.folder("INBOX")?.single()?.flags?.contains(Flags.Flag.SEEN)?.takeIf { it } }
            assertEquals(listOf("Call me back|5|1"), voicemails())
            // The audio is kept encrypted; the player plays it decrypted.
            val audio = (box.folder("INBOX")!!.single().mimeMessage.content as Multipart).getBodyPart(1).inputStream.readBytes()
            val stored = File(attachment("Call me back"))
            assertFalse(stored.readBytes().contentEquals(audio))
            // Finds the decrypted copy as the one file in the attachment's folder whose bytes
            // equal the server audio. single() fails if no file or more than one file matches.
            val played = stored.parentFile!!.listFiles()!!.single { it.readBytes().contentEquals(audio) }
            val player = shadowOf(MediaPlayerUtil.mediaPlayer)
            assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
            // The player's source must be that decrypted file, given as a file URI, not the
            // encrypted stored one.
            assertEquals(DataSource.toDataSource(app, Uri.parse("file://${played.path}")), player.dataSource)
            assertEquals("activate", TestLine.adk.vvmRegistrationOf(TestLine.adk.identitiesOf("+12025550143")[0]))
        }
    }

    @Test
    fun aMailboxUpdatePushFetchesTheStoredVoicemailsContentAgain() {
        TestLine.activate("+12025550152")
        TestLine.home()
        VoicemailBox().use { box ->
            box.synced("+12025550178", "Audio lost")
            File(attachment("Audio lost")).delete()   // the device lost the stored audio
            VoicemailBox.push("//VVM:SYNC:ev=MBU;id=1")
            // Passes once a file exists again at the path the row still holds.
            waitFor("the audio fetched again") { File(attachment("Audio lost")).takeIf { it.exists() } }
        }
    }

    @Test
    fun theLatestInboxIsTheLinesNewestReceivedVoicemailNotTheLastRowStored() {
        TestLine.activate()
        // Rows are tied to an identity, so the current user's id marks this line and id + 1 stands
        // for another line.
        val identity = UserCache.getUser().get_id()
        fun store(messageId: String, type: Int, owner: Long, time: Long) = app.contentResolver.insert(VVMContentProvider.ContentUris2.messageUri,
            ContentValues().apply { put("message_id", messageId); put("type", type); put("identity", owner); put("create_time", time) })
        // Only the first row matches all three conditions: type 0, this identity, and the newest
        // create_time among such rows. The type 2 row and the other identity's row are newer but
        // must be skipped. The older inbox row is inserted last, which shows that insert order
        // does not decide.
        store("newest inbox", 0, identity, 2000)
        store("older inbox", 0, identity, 1000)
        store("trashed", 2, identity, 3000)
        store("other line", 0, identity + 1, 4000)
        assertEquals("newest inbox", VvmMessageRepository(app).getLatestInbox(identity)?.messageId)
    }

    /** (text, duration, read) of each stored voicemail. */
    private fun voicemails(): List<String> =
        app.contentResolver.query(VVMContentProvider.ContentUris2.messageUri, arrayOf("vm_to_text", "duration", "read"), null, null, "message._id")
            ?.use { c -> generateSequence { if (c.moveToNext()) "${c.getString(0)}|${c.getLong(1)}|${c.getInt(2)}" else null }.toList() } ?: emptyList()

    /** The audio file of the stored voicemail [text]. */
    private fun attachment(text: String): String =
        app.contentResolver.query(VVMContentProvider.ContentUris2.messageUri, arrayOf("attachment"), "vm_to_text=?", arrayOf(text), null)!!
            .use { it.moveToFirst(); it.getString(0) }
}
