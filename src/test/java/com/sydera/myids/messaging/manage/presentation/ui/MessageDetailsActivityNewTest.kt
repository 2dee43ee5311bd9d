package com.sydera.myids.messaging.manage.presentation.ui

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.BuildConfig
import com.sydera.myids.R
import com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider
import com.sydera.myids.testing.QueuedWork
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.partyOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * sms: and smsto: links from other apps (the manifest's filter on the thread screen): the named number's thread; on a
 * minutes line of an organisation that texts over minutes, a message sent there goes to the phone's SMS composer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueuedWork::class])
class MessageDetailsActivityNewTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The organisation's allowed application names: the server lists this build and this app (the onboarding and
     * identity checks) with the other apps that may hand it a number, here [other].
     */
    private fun allowed(other: String) =
        listOf(BuildConfig.VERSION_NAME, app.applicationInfo.loadLabel(app.packageManager).toString(), other).joinToString(",") { it.lowercase() }

    /** Another app's [link], handed to the activity that the device's resolver picks for it from the manifest. */
    private fun open(link: String): MessageDetailsActivityNew {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(link))
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(MessageDetailsActivityNew::class.java.name, target.name)
        return Robolectric.buildActivity(MessageDetailsActivityNew::class.java, intent.setClassName(target.packageName, target.name)).setup().get()
    }

    @Test
    fun aLinkFromAnAllowedAppOpensTheNumbersThreadWhereAMessageIsSent() {
        TestLine.adk.setAllowedApps("+12025550196", allowed("dialer"))
        TestLine.activate("+12025550196")
        val chat = open("smsto://send?number=%2B12025550177&app_name=Dialer")
        TestLine.until("the thread screen") { chat.findViewById<View>(R.id.searchInput)?.isShown == true }
        chat.findViewById<EditText>(R.id.searchInput).setText("Sent from a link")
        chat.findViewById<View>(R.id.close_button).performClick()
        QueuedWork.run()
        TestLine.until("the sent message") { outgoing("Sent from a link") != null }
        assertEquals(2, outgoing("Sent from a link"))
        assertEquals("+12025550177", partyOf("Sent from a link"))
    }

    @Test
    fun aLinkFromAnAppTheOrganisationDoesNotAllowIsRefused() {
        TestLine.adk.setAllowedApps("+12025550197", allowed("dialer"))
        TestLine.activate("+12025550197")
        val chat = open("smsto://send?number=%2B12025550177&app_name=Other")
        shadowOf(Looper.getMainLooper()).idle()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.operation_not_allowed_error), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(chat.isFinishing)
    }

    @get:org.junit.Rule val compose = androidx.compose.ui.test.junit4.createEmptyComposeRule()

    @Test
    fun onAMinutesLineOfAnOrganisationThatTextsOverMinutesAMessageGoesToThePhonesSmsComposer() {
        com.sydera.myids.testing.AppWork.install()
        TestLine.adk.setTdmSms(true)
        TestLine.adk.setAllowedApps("+12025550198", allowed("dialer"))
        TestLine.activate("+12025550198")
        com.sydera.myids.testing.AppWork.run(com.sydera.myids.network.onboardingclient.evaluateOrgID.GetOrgWorker::class.java)
        TestLine.until("the organisation's texts over minutes") { com.sydera.myids.util.AppPreferences.getGlobalSettings().isTdmSmsEnabled() }
        // The user makes the line call with minutes (call settings, as in KeypadFragmentTest).
        val tab = TestLine.settingsTab()
        tab.requireView().findViewById<View>(R.id.footerContainer).performClick()
        Robolectric.buildActivity(com.sydera.myids.settings.compose.SettingContainerActivity::class.java, shadowOf(tab.requireActivity()).nextStartedActivity).setup()
        val minutes = androidx.compose.ui.test.hasTestTag(app.getString(R.string.minutes))
        TestLine.until("the call settings") { compose.onAllNodes(minutes, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // The call settings reload (rebuilding their rows) on any app event: a click on a row gone did not happen.
        TestLine.until("a click on minutes") { runCatching { compose.onAllNodes(minutes, useUnmergedTree = true)[0].performScrollTo().performClick() }.isSuccess }
        TestLine.until("minutes stored for the line") { lineColumn("call_mechanism_out") == "0" }
        val chat = open("smsto://send?number=%2B12025550177&app_name=Dialer")
        TestLine.until("the thread screen") { chat.findViewById<View>(R.id.searchInput)?.isShown == true }
        chat.findViewById<EditText>(R.id.searchInput).setText("Over minutes")
        chat.findViewById<View>(R.id.close_button).performClick()
        val composer = com.sydera.myids.testing.waitFor("the SMS composer") { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_SENDTO } }
        assertEquals("smsto:+12025550177", composer.dataString)
        assertEquals("Over minutes", composer.getStringExtra("sms_body"))
    }

    private fun lineColumn(column: String): String? =
        app.contentResolver.query(com.sydera.myids.localdb.provider.IdentitiesContentProvider.IdentitiesContract.baseUri, arrayOf(column), "_id=?",
            arrayOf(com.sydera.myids.coreapplication.MyIDsApplication.getCurrentIdentityId().toString()), null)?.use { if (it.moveToFirst()) it.getString(0) else null }

    /** The direction (2: sent) of the stored message [body], or null while there is none. */
    private fun outgoing(body: String): Int? =
        app.contentResolver.query(MessagesContentProvider.ContentUris2.messagesUri, arrayOf("msg_direction"), "msg_body=?", arrayOf(body), null)
            ?.use { if (it.moveToFirst()) it.getInt(0) else null }
}
