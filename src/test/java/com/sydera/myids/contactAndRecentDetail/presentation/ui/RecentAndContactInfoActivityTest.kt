/*
 * Exercises the contact detail screen and the recent-call detail screen end to end under
 * Robolectric, against a test line whose server side (TestLine.adk) records calls and holds block
 * lists, threads and MMS. Helpers open a detail from a contacts-tab row, or from a recent row's
 * info icon after a forced refresh. They pick toolbar menu items and confirm the dialogs that
 * follow. WhatsApp tests first build a thread through the contact's badge, the opt-in and the
 * thread history dialog. Saves, syncs and uploads finish asynchronously, so most checks poll with
 * TestLine.until. Results are read at the server side, in the app's content providers or from
 * started intents.
 */
package com.sydera.myids.contactAndRecentDetail.presentation.ui

import android.app.Application
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.widget.ListView
import androidx.compose.ui.test.performTextInput
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.recyclerview.widget.RecyclerView
import com.sydera.myids.R
import com.sydera.myids.contacts.contactstab.presentation.ui.NewContactsFragment
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.screens.FragmentScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydera.myids.datacalls.recentstabs.presentation.ui.RecentFragment
import com.sydera.myids.network.callFeedback.UpLoadLogsToELKJobService
import com.sydera.myids.testing.AppWork
import server.elk.ElkServer
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.laidOut
import com.sydera.myids.testing.texts
import com.sydera.myids.testing.savedContact
import com.sydera.myids.testing.contactsTab
import com.sydera.myids.testing.readyToCall
import com.sydera.myids.testing.endAllCalls
import com.sydera.myids.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The contact detail screen, opened from a contact in the contacts tab's list: its menu blocks, edits and deletes;
 * as the detail of a recent call (the recents tab's info icon) its call rows take the user's feedback.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(shadows = [com.sydera.myids.testing.QueuedWork::class])
class RecentAndContactInfoActivityTest {
    /**
     * The screens under test are started by the app or built by the test, so the rule only reaches
     * their Compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Clicks the contacts tab's row named [name] and builds the detail screen it opens. */
    private fun detailOf(home: HomeActivityNew, name: String): RecentAndContactInfoActivity {
        // single() requires exactly one contacts-tab fragment on the home screen.
        val tab = home.supportFragmentManager.fragments.filterIsInstance<NewContactsFragment>().single()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Rows are searched afresh on each call because the list can rebind while contacts load.
        fun row(): View? {
            return laidOut(list)
                .firstOrNull { it.findViewById<TextView>(R.id.nameText)?.text?.toString() == name }
        }
        // The contact saved just before shows up only once the tab's list has loaded it.
        TestLine.until("$name in the contacts list") { row() != null }
        row()!!.performClick()
        // follow returns the activity that the row click started, cast to the detail screen.
        return TestLine.follow(home) as RecentAndContactInfoActivity
    }

    /** The view [view] of the first of [list]'s rows (laid out on a phone's screen) for which [found] holds (row, view). */
    private fun rowView(list: RecyclerView, view: Int, found: (View, View) -> Boolean): View? {
        // The matching child view is returned rather than its row, so callers click the exact
        // control.
        return laidOut(list)
            .firstNotNullOfOrNull { row -> row.findViewById<View>(view)?.takeIf { found(row, it) } }
    }

    /** The recents tab synced with a swipe; its row showing [shown]'s info icon clicked; the detail screen it opens. */
    private fun recentDetailOf(shown: String): RecentAndContactInfoActivity {
        val home = TestLine.home()
        // Switches to the recents tab by its FragmentScreen ordinal, then idles the main looper so
        // the tab's fragment gets its view.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = FragmentScreen.RECENT_FRAGMENT.ordinal
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the first RecentFragment that has a view, skipping any attached without one.
        val tab = home.supportFragmentManager.fragments.first { it is RecentFragment && it.view != null }.requireView()
        val swipe = tab.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val list = tab.findViewById<RecyclerView>(R.id.recycler_view)
        // Matches the row whose texts include the number as the list formats it, and returns that
        // row's status icon, which opens the call's detail.
        fun infoIcon() = rowView(list, R.id.statusIcon) { row, _ -> shown in texts(row) }
        // The recorded call reaches the list only after the sync, so the test waits for its row.
        TestLine.until("$shown in the recents list") { infoIcon() != null }
        infoIcon()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return TestLine.follow(home) as RecentAndContactInfoActivity
    }

    /** The device's network has internet, as the delete asks. */
    private fun online() {
        val network = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        // The ConnectivityManager shadow gives the current active network the internet capability.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, internet)
    }

    /**
     * The menu is read from the toolbar on each call, because items change visibility as the
     * screen loads.
     */
    private fun menu(detail: RecentAndContactInfoActivity): Menu = detail.findViewById<Toolbar>(R.id.toolbar).menu

    /** Picks the detail menu's [item] once it is shown and confirms the dialog it opens, if any. */
    private fun pick(detail: RecentAndContactInfoActivity, item: Int, confirm: Boolean) {
        // Waits until the item exists and is visible; the item's resource entry name labels the
        // wait in a timeout message.
        TestLine.until("menu item ${detail.resources.getResourceEntryName(item)}") { menu(detail).findItem(item)?.isVisible == true }
        // Triggers the item as a tap would. Idling the looper lets any confirmation dialog appear
        // before it is confirmed.
        menu(detail).performIdentifierAction(item, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // The latest dialog's positive button is taken as the confirmation.
        if (confirm) (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun aContactsNumberIsBlockedOnTheLineFromItsDetailScreen() {
        // activate returns the device number, which is used here to look up the line's identities.
        val device = TestLine.activate("+12025550121")
        // savedContact saves the contact and returns the home screen, from whose contacts tab the
        // contact's row is opened.
        val detail = detailOf(TestLine.savedContact(compose, "Ada", "2025550188"), "Ada")
        assertEquals("Ada", detail.findViewById<TextView>(R.id.title).text.toString())
        pick(detail, R.id.menu_block, confirm = true)
        val line = TestLine.adk.identitiesOf(device)[0]
        TestLine.until("the number on the line's block list") { TestLine.adk.blockListOf(line).isNotEmpty() }
        // The ten-digit saved number arrives at the block list with a +1 prefix.
        assertEquals(listOf("+12025550188"), TestLine.adk.blockListOf(line))
    }

    @Test
    fun aContactIsEditedAndDeletedFromItsDetailScreen() {
        TestLine.activate("+12025550122")
        val detail = detailOf(TestLine.savedContact(compose, "Ada", "2025550188"), "Ada")
        // The id is taken before editing, so the same record is checked after the rename and after
        // the delete.
        val id = AppPreferences.getAppContactList().last()
        pick(detail, R.id.menu_edit_contact, confirm = false)
        // The edit item opens the Compose form, which must be built before its nodes exist.
        TestLine.follow(detail)
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("firstNameTextView", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("firstNameTextView", useUnmergedTree = true).performTextReplacement("Bea")
        compose.onNodeWithTag("saveTextView", useUnmergedTree = true).performClick()
        // Polls until the stored name moves away from the old one, then checks the new value.
        compose.waitUntil(10_000) { ContactsUtil.getGenericContact(id).displayName?.trim() != "Ada" }
        assertEquals("Bea", ContactsUtil.getGenericContact(id).displayName?.trim())

        // The delete asks for internet, so connectivity is granted just before it.
        online()
        pick(detail, R.id.menu_delete_all, confirm = true)
        // Deletion is judged by the id leaving the app's contact list.
        TestLine.until("the contact deleted") { !AppPreferences.getAppContactList().contains(id) }

    }

    @Test
    fun aThumbsUpOnARecentCallsDetailSendsItsFeedbackToTheFeedbackHost() {
        // AppWork is installed first, so the feedback upload job can later be run on demand with
        // AppWork.run.
        AppWork.install()
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550123")).first()
        // Records a 45-second call with that number on the line, for the recents sync to fetch.
        TestLine.adk.recordCall(line, "+12025550193", 45)
        val detail = recentDetailOf("+1 202-555-0193")
        val calls = detail.findViewById<RecyclerView>(R.id.recyclerView)
        // The row's thumbs-up (the binding's iconTertiary) stands in the phone_img slot of item_recent_list.
        fun thumbsUp() = rowView(calls, R.id.phone_img) { _, it -> it.visibility == View.VISIBLE && it.isEnabled }
        // Waits for a visible, enabled thumbs-up, which the row shows once it is bound.
        TestLine.until("the call's thumbs-up on the detail screen") { thumbsUp() != null }
        thumbsUp()!!.performClick()
        // Each poll runs the upload job, and runCatching keeps polling after a failed run. Polling
        // stops once the feedback host holds a stat document that names the number with
        // ThumbsUpDown set to 1.
        TestLine.until("the call's feedback at the feedback host") { runCatching { AppWork.run(UpLoadLogsToELKJobService::class.java) }.isSuccess &&
            ElkServer.started().documents("stat").any { "12025550193" in it.body() && "\"ThumbsUpDown\":1" in it.body() } }
    }

    @Test
    fun aRecentCallsDetailShowsTheCallsLength() {
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550135")).first()
        TestLine.adk.recordCall(line, "+12025550193", 37)
        val calls = recentDetailOf("+1 202-555-0193").findViewById<RecyclerView>(R.id.recyclerView)
        // A 37-second call must appear as a row text ending in ", 00:37". shownOnly limits the
        // search to texts that are visible.
        TestLine.until("the call's length, 00:37, on its detail") { laidOut(calls).any { row -> texts(row, shownOnly = true).any { it.endsWith(", 00:37") } } }
    }

    @Test
    fun aRecentCallsDetailsMessageButtonOpensThePartysThreadWhereAMessageIsSent() {
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550127")).first()
        TestLine.adk.recordCall(line, "+12025550186", 30)
        val detail = recentDetailOf("+1 202-555-0186")
        // textView1 is clicked as the detail's message button.
        detail.findViewById<View>(R.id.textView1).performClick()
        // waitFor polls until the detail has started an activity and yields its intent, from which
        // the thread screen is built.
        val chat = com.sydera.myids.testing.waitFor("the party's thread") { shadowOf(detail).nextStartedActivity }
            .let { org.robolectric.Robolectric.buildActivity(com.sydera.myids.messaging.manage.presentation.ui.MessageDetailsActivityNew::class.java, it).setup().get() }
        TestLine.until("the thread screen") { chat.findViewById<View>(R.id.searchInput)?.isShown == true }
        // The message is typed into searchInput and close_button is pressed; the check below shows
        // that this sends it.
        chat.findViewById<android.widget.EditText>(R.id.searchInput).setText("About your call")
        chat.findViewById<View>(R.id.close_button).performClick()
        // Runs the work queued through the QueuedWork shadow configured on this class, which the
        // send hands off to.
        com.sydera.myids.testing.QueuedWork.run()
        // partyOf gives the party that the sent text went to, and it must be the caller's number.
        TestLine.until("the sent message in the party's thread") { com.sydera.myids.testing.partyOf("About your call") == "+12025550186" }
    }

    @Test
    fun aWhatsAppThreadStartedFromAContactsDetailIsCreatedAtTheServerAndStoredAsTheLinesThread() {
        // WhatsApp is enabled for the number before the line is activated.
        TestLine.adk.setWhatsApp("+12025550124", true)
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550124")).first()
        val detail = detailOf(TestLine.savedContact(compose, "Ada", "2025550188"), "Ada")
        val social = detail.findViewById<View>(R.id.imageViewSocial)
        TestLine.until("the contact's WhatsApp badge") { social.isShown }
        social.performClick()
        // No WhatsApp thread with Ada yet: the opt-in notice asks before one is created.
        val optIn = detail.getString(R.string.whatsapp_opt_in_message)
        // The dialog must be showing and contain the opt-in text, so another dialog cannot satisfy
        // the wait.
        TestLine.until("the opt-in notice") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.run { isShowing && optIn in texts(window!!.decorView) } == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestLine.until("the thread at the server") { TestLine.adk.groupThreadsOf(line).isNotEmpty() }
        // Exactly one server thread must exist; its parties are the line and the contact, both
        // with a + prefix.
        val (id, parties) = TestLine.adk.groupThreadsOf(line).entries.single()
        assertEquals(listOf("+$line", "+12025550188"), parties)
        val threads = com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider.ContentUris2.threadsUri
        TestLine.until("the WhatsApp thread stored") {
            // The stored row is matched by the server thread id and by its thread type, and
            // exactly one row must match.
            detail.contentResolver.query(threads, null, "thread_type=3 AND server_thread_id=?", arrayOf(id), null)!!.use { it.count == 1 }
        }
    }

    /**
     * The line [number] with WhatsApp and its contact [name] ([contactNumber]) saved; a WhatsApp thread with the contact
     * started from its detail (the opt-in accepted), then opened from the badge's history of the contact's WhatsApp
     * threads. Returns the line and the thread's screen.
     */
    private fun whatsAppThread(number: String, name: String, contactNumber: String): Pair<String, com.sydera.myids.messaging.manage.presentation.ui.MessageDetailsActivityNew> {
        TestLine.adk.setWhatsApp(number, true)
        val line = TestLine.adk.identitiesOf(TestLine.activate(number)).first()
        val detail = detailOf(TestLine.savedContact(compose, name, contactNumber), name)
        val social = detail.findViewById<View>(R.id.imageViewSocial)
        TestLine.until("the contact's WhatsApp badge") { social.isShown }
        social.performClick()
        // Any showing dialog counts as the opt-in here; the test above checks its text.
        TestLine.until("the opt-in notice") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestLine.until("the thread at the server") { TestLine.adk.groupThreadsOf(line).isNotEmpty() }
        val threads = com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider.ContentUris2.threadsUri
        TestLine.until("the WhatsApp thread stored") {
            // The single server thread's id is used to find its stored row.
            detail.contentResolver.query(threads, null, "server_thread_id=?", arrayOf(TestLine.adk.groupThreadsOf(line).keys.single()), null)!!.use { it.count == 1 }
        }
        // Now that a thread exists, a second tap on the badge opens the history of the contact's
        // WhatsApp threads instead of the opt-in.
        social.performClick()
        // The dialog's list is measured and laid out by hand at 1080 by 1920, so that its rows
        // exist as children to count and click.
        fun history() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<RecyclerView>(R.id.alert_chatView)
            ?.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); layout(0, 0, 1080, 1920) }
        TestLine.until("the history of WhatsApp threads") { history()?.childCount == 1 }
        history()!!.getChildAt(0).performClick()
        var opened: android.content.Intent? = null
        TestLine.until("the WhatsApp thread opened") {
            // Each poll drains every started intent and keeps the one for the message details
            // screen, because other activities can be started before it.
            generateSequence { shadowOf(detail).nextStartedActivity }.forEach { if (it.component?.className?.endsWith("MessageDetailsActivityNew") == true) opened = it }
            opened != null
        }
        // Builds the thread screen from that intent and returns it together with the line.
        return line to org.robolectric.Robolectric.buildActivity(com.sydera.myids.messaging.manage.presentation.ui.MessageDetailsActivityNew::class.java, opened).setup().get()
    }

    /**
     * The WhatsApp thread [chat]'s details opened from its menu, their add button's participant selection (the
     * organisation's users) searched for [colleague] and the colleague's row picked once. Returns the selection screen.
     */
    private fun colleaguePicked(chat: android.app.Activity, colleague: String): android.app.Activity {
        // The thread's menu opens its details screen, whose add button leads to the participant
        // selection.
        shadowOf(chat).clickMenuItem(R.id.menu_view_details)
        val details = TestLine.follow(chat)
        TestLine.until("the add users button") { details.findViewById<View>(R.id.second_button_0da).isShown }
        details.findViewById<View>(R.id.second_button_0da).performClick()
        val selection = TestLine.follow(details)
        // Submitting the query in the toolbar's SearchView filters the organisation's users.
        val search = shadowOf(selection).optionsMenu.findItem(R.id.menu_search).actionView as androidx.appcompat.widget.SearchView
        search.setQuery(colleague, true)
        val list = selection.findViewById<RecyclerView>(R.id.recyclerView)
        // Exactly one row must match before it is clicked.
        TestLine.until("the colleague found") { laidOut(list).size == 1 }
        list.getChildAt(0).performClick()
        // Picking a user adds a chip, and a single chip shows the colleague was taken.
        TestLine.until("the colleague's chip") { chips(selection.window.decorView) == 1 }
        return selection
    }

    /**
     * Counts Chip views by walking the view tree recursively; views that are not groups and not
     * chips count as zero.
     */
    private fun chips(v: View): Int = if (v is com.google.android.material.chip.Chip) 1 else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).sumOf { chips(g.getChildAt(it)) } } ?: 0

    @Test
    fun aColleagueAddedToAWhatsAppThreadFromItsDetailsIsAPartyAtTheServer() {
        // A colleague's line in the organisation, then the user's own line with WhatsApp and its thread with Bea.
        val colleague = TestLine.adk.activatedLineOf("+12025550126")
        val (line, chat) = whatsAppThread("+12025550125", "Bea", "2025550187")
        val selection = colleaguePicked(chat, colleague)
        // The selection's confirm button adds the picked users to the thread.
        selection.findViewById<View>(R.id.button).performClick()
        // The server thread's parties must then include the colleague with a + prefix.
        TestLine.until("the colleague in the thread at the server") { TestLine.adk.groupThreadsOf(line).values.single().contains("+$colleague") }
    }

    @Test
    fun aColleaguePickedTwiceForAWhatsAppThreadIsRefusedTheSecondTime() {
        val colleague = TestLine.adk.activatedLineOf("+12025550133")
        val (line, chat) = whatsAppThread("+12025550132", "Gus", "2025550181")
        val selection = colleaguePicked(chat, colleague)
        // Clicks the same row a second time.
        selection.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        val refused = selection.getString(R.string.compose_recipient_duplicate_error)
        // The second pick is refused with the duplicate-recipient toast.
        TestLine.until("the second pick refused") { ShadowToast.getTextOfLatestToast() == refused }
        assertEquals(1, chips(selection.window.decorView))
        // The chip count stays at one, and the server thread still holds only the line and the
        // contact.
        assertEquals(listOf("+$line", "+12025550181"), TestLine.adk.groupThreadsOf(line).values.single())
    }

    @Test
    fun aBlankMessageInAWhatsAppThreadIsRefusedAndNothingIsStored() {
        val (_, chat) = whatsAppThread("+12025550131", "Fay", "2025550182")
        val messages = com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider.ContentUris2.messagesUri
        // Outgoing rows are counted before and after the send, so any stored message would show in
        // the difference.
        fun outgoing() = chat.contentResolver.query(messages, null, "msg_direction=2", null, null)!!.use { it.count }
        val before = outgoing()
        val footer = chat.findViewById<View>(R.id.footer)
        TestLine.until("the message input") { footer.findViewById<View>(R.id.input).isShown }
        // Only spaces, which the screen refuses as an empty text.
        footer.findViewById<android.widget.EditText>(R.id.input).setText("   ")
        footer.findViewById<View>(R.id.actionButton).performClick()
        // The toast is checked straight after the click, before any queued work runs.
        assertEquals(chat.getString(R.string.toast_cannot_send_empty_text), ShadowToast.getTextOfLatestToast())
        // Queued work then runs, so a send handed off to it would have had the chance to store a
        // row.
        com.sydera.myids.testing.QueuedWork.run()
        assertEquals(before, outgoing())
    }

    @Test
    fun aMessageSentInAWhatsAppThreadIsStoredAsTheThreadsOutgoingMessage() {
        val (_, chat) = whatsAppThread("+12025550128", "Cy", "2025550185")
        val footer = chat.findViewById<View>(R.id.footer)
        TestLine.until("the message input") { footer.findViewById<View>(R.id.input).isShown }
        footer.findViewById<android.widget.EditText>(R.id.input).setText("Hi on WhatsApp")
        footer.findViewById<View>(R.id.actionButton).performClick()
        val messages = com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider.ContentUris2
        // Waits for the outgoing message with that body and reads its thread_id.
        val thread = com.sydera.myids.testing.waitFor("the sent message") {
            chat.contentResolver.query(messages.messagesUri, arrayOf("thread_id"), "msg_body=? AND msg_direction=2", arrayOf("Hi on WhatsApp"), null)!!
                .use { if (it.moveToFirst()) it.getString(0) else null }
        }
        // That thread row must carry the same thread type as the WhatsApp thread stored earlier.
        assertEquals(1, chat.contentResolver.query(messages.threadsUri, null, "_id=? AND thread_type=3", arrayOf(thread), null)!!.use { it.count })
    }

    @Test
    fun theUserWhoLeavesAWhatsAppThreadFromItsDetailsIsNoLongerAPartyAtTheServer() {
        val (line, chat) = whatsAppThread("+12025550129", "Dee", "2025550184")
        shadowOf(chat).clickMenuItem(R.id.menu_view_details)
        val details = TestLine.follow(chat)
        // The leave item is visible only once the details screen has loaded its menu.
        TestLine.until("the leave item") { shadowOf(details).optionsMenu?.findItem(R.id.menu_leave_conversation)?.isVisible == true }
        shadowOf(details).clickMenuItem(R.id.menu_leave_conversation)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Leaving removes the line from its only server thread, and the details screen then
        // closes.
        TestLine.until("the line in no WhatsApp thread at the server") { TestLine.adk.groupThreadsOf(line).isEmpty() }
        TestLine.until("the details closed") { details.isFinishing }
    }

    @Test
    fun aPhotoTakenFromAWhatsAppThreadsAttachSheetIsUploadedAsItsMms() {
        // Pictures are enabled for the number before the thread is built.
        TestLine.adk.setWhatsAppPictures("+12025550130", true)
        val (line, chat) = whatsAppThread("+12025550130", "Eve", "2025550183")
        // AppWork is installed so that the image upload job can be run directly later.
        AppWork.install()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(android.Manifest.permission.CAMERA)   // the user lets the app take photos
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)   // a phone's storage
        val attach = chat.findViewById<View>(R.id.footer).findViewById<View>(R.id.icon_30b)
        TestLine.until("the attach button") { attach.isShown }
        attach.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The attach sheet is the DialogFragment tagged dialogPlusButton, and first_layout in its
        // dialog is the camera entry.
        val sheet = chat.supportFragmentManager.findFragmentByTag("dialogPlusButton") as androidx.fragment.app.DialogFragment
        sheet.requireDialog().findViewById<View>(R.id.first_layout).performClick()   // the camera
        // The camera entry opens the crop screen, which in turn asks the camera for a photo.
        val crop = TestLine.follow(chat)
        // The camera writes its photo to the file the app hands it (EXTRA_OUTPUT: the file provider's "files" root is the
        // app's files folder) and answers OK.
        val capture = shadowOf(crop).nextStartedActivityForResult.intent
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri::class.java)!!
        // The Uri path's "/files/" prefix is mapped onto filesDir, and a 2x2 JPEG is written there
        // as the captured photo.
        java.io.File(crop.filesDir, output.path!!.removePrefix("/files/")).outputStream().use {
            android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
        }
        // Answers the capture with RESULT_OK and an empty intent, as a camera that wrote to
        // EXTRA_OUTPUT does.
        shadowOf(crop).receiveResult(capture, android.app.Activity.RESULT_OK, android.content.Intent())
        // Confirming sets the crop screen's result.
        crop.findViewById<View>(R.id.btn_confirm).performClick()
        // The crop screen's result is handed to the thread screen by hand, because the test built
        // both screens itself.
        shadowOf(chat).receiveResult(crop.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // Runs the image upload job, after which the photo must reach the line's MMS at the
        // server.
        AppWork.run(com.sydera.myids.messaging.manage.domainlayer.UpLoadImageJobService::class.java)
        TestLine.until("the photo on the server") { TestLine.adk.mmsOf(line).isNotEmpty() }
    }

    /** The recent call's detail: its menu's add-contact item and the popup's item [choice]; the screen that opens. */
    private fun addedFromRecent(detail: RecentAndContactInfoActivity, choice: Int): android.app.Activity {
        pick(detail, R.id.menu_add_contact, confirm = false)
        // The add-contact item opens a popup whose content view is either the ListView itself or a
        // group that holds it as its first child.
        val options = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow.contentView
            .let { it as? ListView ?: (it as android.view.ViewGroup).getChildAt(0) as ListView }
        // Scans the adapter for the MenuItem whose id equals choice and clicks that row.
        options.performItemClick(null, (0 until options.adapter.count).first { (options.adapter.getItem(it) as MenuItem).itemId == choice }, 0)
        shadowOf(Looper.getMainLooper()).idle()
        return TestLine.follow(detail)
    }

    /** Each number the contact [id] holds in the app's contacts provider. */
    private fun numbersOf(id: Long) = ApplicationProvider.getApplicationContext<Application>().contentResolver.query(
        com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider.ContactsUris.PHONES_URI, arrayOf("data1"), "contact_id=?", arrayOf(id.toString()), null
    )!!.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    /** The contacts that the provider's phone filter, which the app's lookups by number use, finds for [number]. */
    private fun contactsFor(number: String) = ApplicationProvider.getApplicationContext<Application>().contentResolver.query(
        android.net.Uri.withAppendedPath(com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider.ContactsUris.PHONE_FILTER_URI, number),
        arrayOf("contact_id"), null, null, null
    )!!.use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() }

    @Test
    fun aRecentCallersNumberIsSavedAsANewContactFromTheCallsDetail() {
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550112")).first()
        TestLine.adk.recordCall(line, "+12025550193", 45)
        // Only the count is kept; after saving, the new contact is taken as the last id in the
        // list.
        val stored = AppPreferences.getAppContactList().size
        addedFromRecent(recentDetailOf("+1 202-555-0193"), R.id.menu_new_contact)
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("firstNameTextView").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("firstNameTextView").performTextInput("Cy")
        compose.onNodeWithTag("saveTextView", useUnmergedTree = true).performClick()
        TestLine.until("the caller saved") { AppPreferences.getAppContactList().size > stored }
        val cy = AppPreferences.getAppContactList().last()
        assertEquals("Cy", ContactsUtil.getGenericContact(cy).displayName?.trim())
        // The contact's row is stored before its numbers.
        TestLine.until("the caller's number saved as Cy's") { numbersOf(cy).isNotEmpty() }
        // The caller's number is stored with a +1 prefix as the contact's only number.
        assertEquals(listOf("+12025550193"), numbersOf(cy))
        // The provider's phone filter lookup by that number must find the new contact.
        assertTrue("the caller's number finds Cy", cy in contactsFor("+12025550193"))
    }

    @Test
    fun aRecentCallersNumberAddedToAnExistingContactIsSavedAsHerSecondNumber() {
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550113")).first()
        TestLine.savedContact(compose, "Ada", "2025550188")
        val ada = AppPreferences.getAppContactList().last()
        TestLine.adk.recordCall(line, "+12025550193", 45)
        // The existing-contact choice opens a contact picker.
        val selection = addedFromRecent(recentDetailOf("+1 202-555-0193"), R.id.menu_exist_contact)
        val list = selection.findViewById<RecyclerView>(R.id.recyclerView)
        TestLine.until("Ada offered") { laidOut(list).any { "Ada" in texts(it) } }
        laidOut(list).first { "Ada" in texts(it) }.performClick()
        // Picking the contact opens the form with the caller's number added, so saving needs no
        // typing.
        TestLine.follow(selection)
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("saveTextView", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("saveTextView", useUnmergedTree = true).performClick()
        TestLine.until("the number saved as Ada's") { numbersOf(ada).size == 2 }
        // The numbers are sorted because the provider's order is not part of the check.
        assertEquals(listOf("+12025550188", "+12025550193"), numbersOf(ada).sorted())
        assertTrue("the caller's number finds Ada", ada in contactsFor("+12025550193"))
    }

    @Test
    fun aRecentCallDeletedFromItsDetailLeavesTheCallsProviderAndTheDetailCloses() {
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550114")).first()
        TestLine.adk.recordCall(line, "+12025550193", 45)
        val detail = recentDetailOf("+1 202-555-0193")
        // Counts the call groups in the calls provider; deleting the call must remove exactly one.
        fun groups() = detail.contentResolver.query(com.sydera.myids.datacalls.calldeatils.datalayer.provider.CallsContentProvider.CallsUris.CALL_GROUPS_URI, null, null, null, null)!!.use { it.count }
        val before = groups()
        pick(detail, R.id.menu_delete_call, confirm = true)
        // The detail closes after the delete.
        TestLine.until("the detail closed") { detail.isFinishing }
        assertEquals(before - 1, groups())
    }

    @Test
    fun anEmailAddressTappedOnAContactsDetailIsOfferedToTheMailApps() {
        TestLine.activate("+12025550115")
        val home = TestLine.contactsTab(TestLine.home())
        home.findViewById<View>(R.id.fab).performClick()
        // This test builds the form itself from the intent that the home screen started, instead
        // of using savedContact.
        val form = org.robolectric.Robolectric.buildActivity(com.sydera.myids.addeditcontact.presentation.ui.AddEditActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        compose.onNodeWithTag("firstNameTextView").performTextInput("Ada")
        compose.onNodeWithTag("phoneNumber0").performTextInput("2025550188")
        compose.onNodeWithTag("emailAddress0").performTextInput("ada@example.com")
        compose.onNodeWithTag("saveTextView", useUnmergedTree = true).performClick()
        TestLine.until("Ada saved") { AppPreferences.getAppContactList().isNotEmpty() }
        // The form is taken down before the detail is opened from a freshly fetched home screen.
        form.pause().stop().destroy()
        val detail = detailOf(TestLine.contactsTab(TestLine.home()), "Ada")
        val rows = detail.findViewById<RecyclerView>(R.id.recyclerView)
        fun email() = rowView(rows, R.id.title_text) { _, it -> (it as TextView).text.toString() == "ada@example.com" }
        TestLine.until("Ada's e-mail address on her detail screen") { email() != null }
        email()!!.performClick()
        // The tap starts a chooser wrapping a SENDTO intent whose mailto Uri carries the address.
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!
        assertEquals(android.content.Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto" to "ada@example.com", mail.data!!.scheme to mail.data!!.schemeSpecificPart)
    }

    @Test
    fun aRecentCallersNumberBlockedFromTheCallsDetailIsOnTheLinesBlockList() {
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550116")).first()
        TestLine.adk.recordCall(line, "+12025550193", 45)
        val detail = recentDetailOf("+1 202-555-0193")
        pick(detail, R.id.menu_block, confirm = true)
        TestLine.until("the number on the line's block list") { TestLine.adk.blockListOf(line).isNotEmpty() }
        // Only the digits are compared, so the check holds whatever formatting the block list
        // stores.
        assertEquals(listOf("12025550193"), TestLine.adk.blockListOf(line).map { it.filter(Char::isDigit) })
    }

    @Test
    fun aMessageToTheUsersOwnNumberFromAContactsDetailIsRefused() {
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550134")).first()
        // The contact's number is the line's own number.
        val detail = detailOf(TestLine.savedContact(compose, "Me", line), "Me")
        val message = detail.findViewById<View>(R.id.constraintLayout2)
        TestLine.until("the message button") { message.isShown }
        // Cleared so that earlier activity starts cannot hide whether the tap starts one.
        shadowOf(detail).clearNextStartedActivities()
        message.performClick()
        val refused = detail.getString(R.string.btn_send_page_cannot_send_for_self)
        TestLine.until("the message refused") { ShadowToast.getTextOfLatestToast() == refused }
        // No activity was started, so no thread was opened.
        assertEquals(null, shadowOf(detail).nextStartedActivity)
    }

    @Test
    fun aNumberTappedOnAContactsDetailIsCalledOverTheLine() {
        val device = TestLine.activate("+12025550117")
        // The E911 status of the line's first identity is set before the call is attempted.
        TestLine.adk.setE911Status(TestLine.adk.identitiesOf(device)[0], "1")
        val detail = detailOf(TestLine.savedContact(compose, "Ada", "2025550188"), "Ada")
        TestLine.readyToCall()
        // Finds the visible row whose text contains the number's last four digits, whatever
        // formatting it is shown in.
        fun number() = rowView(detail.findViewById(R.id.recyclerView), R.id.title_text) { _, it -> it.isShown && "0188" in (it as TextView).text }
        TestLine.until("Ada's number on her detail screen") { number() != null }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The call screen places the call once it has what it asks for.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.CALL_PHONE)
        // Cleared so that the next started activity is the one that comes from the tap.
        shadowOf(app).clearNextStartedActivities()
        number()!!.performClick()
        // waitFor polls until the app has started the call screen, which is then built from that
        // intent.
        val intent = com.sydera.myids.testing.waitFor("the call screen") { shadowOf(app).nextStartedActivity }
        org.robolectric.Robolectric.buildActivity(com.sydera.myids.datacallscreen.presentation.activity.ManageCallScreenActivity::class.java, intent).setup()
        try {
            // The call counts as placed once a key in SipCallObserver's callsMap has, in its
            // digits, the contact's number with a leading 1.
            TestLine.until("the call over the line") {
                com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver.callsMap.keys.any { it.filter(Char::isDigit) == "12025550188" }
            }
        } finally {
            // Runs in finally, so an open call is ended even when the wait fails.
            TestLine.endAllCalls()
        }
    }
}

