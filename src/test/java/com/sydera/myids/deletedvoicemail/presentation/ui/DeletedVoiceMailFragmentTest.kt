package com.sydera.myids.deletedvoicemail.presentation.ui

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.sydera.myids.R
import com.sydera.myids.testing.QueuedWork
import com.sydera.myids.testing.rowShowing
import com.sydera.myids.testing.waitFor
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.dialogButton
import com.sydera.myids.testing.savedContact
import com.sydera.myids.testing.VoicemailBox
import com.sydera.myids.testing.voicemailRow
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Deleted voicemail from a saved contact, listed by the contact's name, removed for good from DeletedVoiceMailActivity's
 * list (its row's delete). In a class of its own:
 * a voicemail is deleted from the messages tab, which reads the database its sync wrote (see README, Tests).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueuedWork::class])
class DeletedVoiceMailFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aVoicemailRemovedForGoodFromTheDeletedVoicemailScreenStaysGone() {
        TestLine.activate("+12025550153")
        val home = TestLine.savedContact(compose, "Walter", "2025550178")
        VoicemailBox().use { box ->
            box.synced("+12025550178", "Remove me")
            voicemailRow(home).findViewById<View>(R.id.checkImage).performClick()
            dialogButton("Delete").performClick()
            waitFor("the deleted row") { voicemails().takeIf { "Remove me|2" in it } }
            shadowOf(home).clickMenuItem(R.id.menu_deleted_voicemail)
            val deleted = TestLine.follow(home)
            // The screen syncs on opening; its progress goes when the sync is done.
            waitFor("the deleted voicemail screen's sync") { DeletedVoiceMailActivity.backgroundOperationRunning.takeIf { !it } }
            rowShowing(deleted.window.decorView, "Walter")!!.findViewById<View>(R.id.checkImage).performClick()   // delete for good
            dialogButton("Delete").performClick()
            waitFor("the voicemail gone from the screen") { (rowShowing(deleted.window.decorView, "Walter") == null).takeIf { it } }
            box.synced("+12025550179", "Next one")   // a later sync brings it back neither to the inbox nor to the deleted ones
            assertTrue(voicemails().none { it == "Remove me|0" || it == "Remove me|2" })
        }
    }
}
