/*
 * Runs two mailbox syncs and checks the rows the VVM provider keeps. The first sync copies both
 * voicemails and takes the server's seen flag as their read state. After one message is expunged
 * on the server, the next sync push must remove its row. Every check reads the provider through
 * voicemails(), ordered by row id, so rows come back in the order they were stored.
 */
package com.sydera.myids.vvm.datalayer

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.testing.QueuedWork
import com.sydera.myids.testing.waitFor
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.VoicemailBox
import com.sydera.myids.vvm.datalayer.provider.VVMContentProvider
import jakarta.mail.Flags
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The inbox sync's rules (NewLocalDbCreator, run by the IMAP service on a VVM sync push) against the GreenMail mailbox. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueuedWork::class])
class NewLocalDbCreatorTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun theSyncKeepsTheServersHeardStateAndDropsWhatTheServerNoLongerHolds() {
        TestLine.activate()
        VoicemailBox().use { box ->
            box.announce()
            box.leave("+12025550177", "First")
            box.leave("+12025550178", "Second")
            box.folder("INBOX")!!.first().setFlag(Flags.Flag.SEEN, true)   // heard on another device
            VoicemailBox.push("//VVM:SYNC:ev=NM;id=2;c=2;t=v;s=+12025550178;dt=16/12/2026 10:00 UTC;l=5")
            // First was flagged SEEN on the server before the sync, so it arrives with read 1,
            // while Second stays at 0.
            assertEquals(listOf("First|5|1", "Second|5|0"), waitFor("both voicemails") { voicemails().takeIf { it.size == 2 } })
            val inbox = box.mail.managers.imapHostManager.getFolder(box.user, "INBOX")
            // messages.first() is the earlier message, First, so Second is the only row that
            // should remain.
            inbox.messages.first().setFlag(Flags.Flag.DELETED, true)
            inbox.expunge()   // gone from the mailbox (deleted through the phone menu)
            VoicemailBox.push("//VVM:SYNC:ev=NM;id=3;c=1;t=v;s=+12025550179;dt=16/12/2026 10:05 UTC;l=5")
            waitFor("the first voicemail dropped") { voicemails().takeIf { it == listOf("Second|5|0") } }
        }
    }

    /** (text, duration, read) of each stored voicemail. */
    private fun voicemails(): List<String> =
        app.contentResolver.query(VVMContentProvider.ContentUris2.messageUri, arrayOf("vm_to_text", "duration", "read"), null, null, "message._id")
            ?.use { c -> generateSequence { if (c.moveToNext()) "${c.getString(0)}|${c.getLong(1)}|${c.getInt(2)}" else null }.toList() } ?: emptyList()
}
