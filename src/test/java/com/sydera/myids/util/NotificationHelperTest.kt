/*
 * Drives a voicemail sync end to end and checks the notification it posts. Two voicemails are left
 * in the mailbox, one already flagged seen, and a sync push starts the sync. The test waits until
 * the provider holds both voicemails, then reads the notification. Its text must count one unheard
 * voicemail, and sending its content intent must open home with the messages tab selected.
 */
package com.sydera.myids.util

import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import app.ui.screens.FragmentScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydera.myids.R
import com.sydera.myids.testing.QueuedWork
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.VoicemailBox
import com.sydera.myids.testing.homeOpenedBy
import com.sydera.myids.testing.waitFor
import com.sydera.myids.vvm.datalayer.provider.VVMContentProvider
import jakarta.mail.Flags
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The voicemail notification the app posts after a voicemail sync. In a class of its own: the voicemail joins the
 * notifications only in the first sync of a JVM (later tests reach the database helpers an earlier one left, README Tests).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueuedWork::class])
class NotificationHelperTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun aNewVoicemailsNotificationCountsTheUnheardOnesAndOpensTheMessagesTab() {
        // Granted first, because newer Android versions need this permission before an app may
        // post notifications.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        TestLine.activate()
        VoicemailBox().use { box ->
            box.announce()
            box.leave("+12025550177", "Heard")
            box.leave("+12025550178", "New")
            box.folder("INBOX")!!.first().setFlag(Flags.Flag.SEEN, true)   // heard on another device
            VoicemailBox.push("//VVM:SYNC:ev=NM;id=2;c=2;t=v;s=+12025550178;dt=16/12/2026 10:00 UTC;l=5")
            waitFor("both voicemails") {
                // takeIf turns any count other than 2 into null, which keeps waitFor polling.
                app.contentResolver.query(VVMContentProvider.ContentUris2.messageUri, null, null, null, null)?.use { it.count }?.takeIf { it == 2 }
            }
        }
        val voicemail = waitFor("the voicemail notification") {
            shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(NotificationHelper.VVM_NOTIFICATION_ID)
        }
        // The expected text is the voicemailmsg string, then the unheard count, then the voicemail
        // string, with no separator added. The seen message is left out of the count, so the count
        // is 1.
        assertEquals(app.getString(R.string.voicemailmsg) + "1 " + app.getString(R.string.voicemail),
            voicemail.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        voicemail.contentIntent.send()
        val home = TestLine.homeOpenedBy(shadowOf(app).nextStartedActivity)
        // The selected item id is compared with the MESSAGE_FRAGMENT ordinal, so this check relies
        // on the menu ids following the enum's order.
        assertEquals(FragmentScreen.MESSAGE_FRAGMENT.ordinal, home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
    }
}
