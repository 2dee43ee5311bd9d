package com.sydera.myids.deletedvoicemail.presentation.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.R
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.messagestab.domainlayer.VoiceMailMessageViewHolder
import com.sydera.myids.testing.QueuedWork
import com.sydera.myids.testing.rowShowing
import com.sydera.myids.testing.waitFor
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.dialogButton
import com.sydera.myids.testing.VoicemailBox
import com.sydera.myids.testing.voicemailRow
import com.sydera.myids.vvm.datalayer.provider.VVMContentProvider
import jakarta.mail.Flags
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The voicemail row's actions in the messages tab (share its text, message the caller, delete) and deleted voicemail:
 * a synced voicemail deleted from the messages tab goes to the server's Trash; the messages tab's menu opens
 * DeletedVoiceMailActivity, which lists it, and its restore puts it back into the inbox.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueuedWork::class])
class DeletedVoiceMailActivityTest {

    @Test
    fun theVoicemailRowSharesAndMessagesTheCallerAndADeletedOneGoesToTrashAndIsRestoredFromTheDeletedVoicemailScreen() {
        TestLine.activate()
        val home = TestLine.home()
        VoicemailBox().use { box ->
            box.synced("+12025550177", "Call me back")
            assertEquals(listOf("Call me back|0"), voicemails())
            val row = voicemailRow(home)
            row.findViewById<View>(R.id.ivInfo).performClick()   // share: the voicemail's text
            val share = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("Call me back", share.getStringExtra(Intent.EXTRA_TEXT))
            ((row.parent as RecyclerView).getChildViewHolder(row) as VoiceMailMessageViewHolder).binding.iconImage.performClick()
            val chat = TestLine.follow(home)   // message the caller
            assertEquals(listOf("+12025550177"), chat.intent.getParcelableArrayListExtra<RecipientContact>("PhoneNumber")!!.map { it.phone_number })
            row.findViewById<View>(R.id.checkImage).performClick()   // the voicemail's delete
            dialogButton("Delete").performClick()
            waitFor("the voicemail in the server's Trash") { box.folder("Trash")?.takeIf { it.size == 1 } }
            waitFor("the deleted row") { voicemails().takeIf { it == listOf("Call me back|2") } }

            shadowOf(home).clickMenuItem(R.id.menu_deleted_voicemail)
            val deleted = TestLine.follow(home)
            val listed = waitFor("the voicemail on the deleted voicemail screen") { rowShowing(deleted.window.decorView, "+12025550177") }
            listed.findViewById<View>(R.id.moreIcon).performClick()   // restore
            waitFor("the voicemail back in the inbox") { voicemails().takeIf { it == listOf("Call me back|0") } }
            assertEquals(1, box.folder("INBOX")!!.count { !it.flags.contains(Flags.Flag.DELETED) })
        }
    }
}

// Shared with DeletedVoiceMailFragmentTest.
/** (text, type) of each stored voicemail (type 0: inbox, 2: deleted). */
internal fun voicemails(): List<String> =
    ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver.query(VVMContentProvider.ContentUris2.messageUri, arrayOf("vm_to_text", "type"), null, null, "message._id")
        ?.use { c -> generateSequence { if (c.moveToNext()) "${c.getString(0)}|${c.getInt(1)}" else null }.toList() } ?: emptyList()
