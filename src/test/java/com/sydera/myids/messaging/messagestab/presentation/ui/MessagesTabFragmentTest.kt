package com.sydera.myids.messaging.messagestab.presentation.ui

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.ui.screens.FragmentScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydera.myids.R
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider
import com.sydera.myids.testing.AppWork
import com.sydera.myids.testing.QueuedWork
import com.sydera.myids.testing.VoicemailBox
import com.sydera.myids.testing.freshMessagesDatabase
import com.sydera.myids.testing.pullToRefresh
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.dialogButton
import com.sydera.myids.testing.messagesTab
import com.sydera.myids.testing.networkComesBack
import com.sydera.myids.testing.partyOf
import com.sydera.myids.testing.readyToCall
import com.sydera.myids.testing.waitFor
import com.sydera.myids.testing.texts
import com.sydera.myids.testing.laidOut
import com.sydera.myids.testing.savedContact
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The messages tab of the home screen: a thread synced from the ADK stand-in shows there, and opened
 * (MessageDetailsActivityNew) it takes a reply, sent over SIP by the send proclet into the same thread.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueuedWork::class])
class MessagesTabFragmentTest {
    /**
     * Empty rule with no activity of its own. It is used here only by savedContact's Compose
     * screens in the contact-search test.
     */
    @get:org.junit.Rule val compose = androidx.compose.ui.test.junit4.createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aSyncedMessageShowsInTheTabAndItsThreadTakesAReplyButNotABlankOne() {
        val home = homeWithSyncedMessage("+12025550162", "+12025550178", "Are you there?")
        // Each row is a list of its texts. One row must hold both the sender's number and the
        // body.
        assertTrue(messageRows(home).any { it.containsAll(listOf("+12025550178", "Are you there?")) })
        val chat = openFirstThread(home)
        TestLine.until("the message on the thread's screen") { rows(chat.findViewById(R.id.recyclerView)).any { "Are you there?" in it } }
        val input = chat.findViewById<EditText>(R.id.searchInput)
        val send = chat.findViewById<View>(R.id.close_button)
        // A blank body is refused with a toast. The assertion further down shows that nothing was
        // stored for it.
        input.setText("   ")
        send.performClick()
        assertEquals("Enter a message", ShadowToast.getTextOfLatestToast())
        // The reply waits for SIP registration, which the blank send did not need.
        TestLine.until("the line registered") { SipAppCreator.isRegistered() }
        input.setText("  Yes, here  ")
        send.performClick()
        // Runs the work that the QueuedWork shadow held back, so the send's stored row is written
        // before messages() reads.
        QueuedWork.run()
        // Both messages in one thread, the reply outgoing (direction 2) and trimmed; nothing for the blank one.
        assertEquals(listOf("Are you there?|1", "Yes, here|2"), messages().map { it.second + "|" + it.third })
        // A single distinct thread_id means the reply joined the synced message's thread.
        assertEquals(1, messages().map { it.first }.distinct().size)
        // The server's answer marks the reply sent (status 1), and the open thread shows it so.
        TestLine.until("the reply sent in the open thread") {
            // The row lookup returns null until the reply's row is laid out. == false is true only
            // when the row exists and its retry icon is hidden.
            count("msg_body=? AND msg_status=1", "Yes, here") == 1 && rowOf(chat, "Yes, here")?.findViewById<View>(R.id.icon_retry)?.isShown == false
        }
    }

    @Test
    fun aMessageFromARemotePartyShowsInItsOpenThreadAndANewPartysInTheTab() {
        val home = homeWithSyncedMessage("+12025550183", "+12025550184", "Hello")
        // The line's address, which sipMessage puts in the X-CAFE-IDENTITY header.
        val line = TestLine.adk.firstLineOf("+12025550183")
        val chat = openFirstThread(home)
        TestLine.until("the line registered") { SipAppCreator.isRegistered() }
        // sipMessage sends the body as hex of its UTF-8 bytes, for example Hi as 4869. The party
        // matches the open thread's, so the message should show there.
        sipMessage("+12025550184", line, "Still there?")
        TestLine.until("the message in its open thread") { rowOf(chat, "Still there?") != null }
        // A new party's MESSAGE gets a thread of its own, which the messages tab shows when opened again.
        sipMessage("+12025550185", line, "New here")
        TestLine.until("the new party's message stored") { count("msg_body=?", "New here") == 1 }
        assertEquals("+12025550185", partyOf("New here"))
        // A fresh home activity. Selecting the item whose id is MESSAGE_FRAGMENT's ordinal opens
        // the messages tab again.
        val again = TestLine.home()
        again.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = FragmentScreen.MESSAGE_FRAGMENT.ordinal
        TestLine.until("the new party's thread in the messages tab") { messageRows(again).any { "New here" in it } }
    }

    @Test
    fun aMessageFromANewSenderShowsInTheOpenTab() {
        val home = homeWithSyncedMessage("+12025550118", "+12025550119", "Hi")
        TestLine.until("the line registered") { SipAppCreator.isRegistered() }
        // The home activity from the setup stays open, so the row must appear without the tab
        // being reopened.
        sipMessage("+12025550120", TestLine.adk.firstLineOf("+12025550118"), "Just arrived")
        TestLine.until("the new sender's thread in the open tab") { messageRows(home).any { "Just arrived" in it } }
    }

    @Test
    fun aVoicemailPushedWhileTheTabIsOpenShowsInIt() {
        // Called first, before homeWithSyncedMessage activates the line.
        TestLine.freshMessagesDatabase()
        val home = homeWithSyncedMessage("+12025550140", "+12025550141", "Before the voicemail")
        VoicemailBox().use { box ->
            box.synced("+12025550144", "Pushed in")
            // A voicemail row is recognised by the caller's number among its texts.
            TestLine.until("the pushed voicemail in the open tab") { messageRows(home).any { "+12025550144" in it } }
        }
    }

    @Test
    fun aPullOnALineWithoutVisualVoicemailStopsItsIndicator() {
        TestLine.adk.setVvmEnabled("+12025550142", false)
        // The cast expects the messages tab's view to be a SwipeRefreshLayout.
        val swipe = messagesTab(homeWithSyncedMessage("+12025550142", "+12025550143", "No voicemail here")) as SwipeRefreshLayout
        TestLine.pullToRefresh(swipe)
        TestLine.until("the indicator stopped") { !swipe.isRefreshing }
    }

    @Test
    fun aReplyTheServerRefusesShowsAsFailedInItsOpenThread() {
        val home = homeWithSyncedMessage("+12025550186", "+12025550184", "Call me")
        val chat = openFirstThread(home)
        TestLine.until("the line registered") { SipAppCreator.isRegistered() }
        // The !! fails the test if the SIP account is not set up.
        val account = SipHelper.getAccount()!!
        // From here the account answers every MESSAGE with 480. The finally block puts back 200 OK
        // so later tests in the class can send.
        account.answerMessages(480, "Temporarily Unavailable")
        try {
            chat.findViewById<EditText>(R.id.searchInput).setText("Calling now")
            chat.findViewById<View>(R.id.close_button).performClick()
            QueuedWork.run()
            TestLine.until("the reply failed in its open thread") {
                // msg_status 2 marks the failed reply. The row must show its retry icon, which is
                // the opposite of the sent case above.
                count("msg_body=? AND msg_status=2", "Calling now") == 1 && rowOf(chat, "Calling now")?.findViewById<View>(R.id.icon_retry)?.isShown == true
            }
        } finally {
            account.answerMessages(200, "OK")
        }
    }

    @Test
    fun aThreadDeletedOnItsScreenIsGoneFromTheAppAndTheServer() {
        val home = homeWithSyncedMessage("+12025550163", "+12025550179", "Old news")
        val chat = openFirstThread(home)
        // The menu item asks for confirmation, and the dialog's positive button confirms.
        shadowOf(chat).clickMenuItem(R.id.menu_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestLine.until("the thread gone") { messages().isEmpty() }
        assertEquals(emptyList<String>(), TestLine.adk.textsOf(TestLine.adk.firstLineOf("+12025550163")))
    }

    @Test
    fun aThreadsDeleteDialogKeepsItOnCancelAndDeletesItOnDelete() {
        val home = homeWithSyncedMessage("+12025550150", "+12025550121", "Keep or not")
        val chat = openFirstThread(home)
        shadowOf(chat).clickMenuItem(R.id.menu_delete)
        // dialogButton finds a shown dialog's button by its text, here the cancel string.
        dialogButton(app.getString(R.string.cancel)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Idled first, so any deletion that cancel started would already have run.
        assertTrue(messages().any { it.second == "Keep or not" })
        shadowOf(chat).clickMenuItem(R.id.menu_delete)
        dialogButton(app.getString(R.string.delete)).performClick()
        TestLine.until("the thread gone") { messages().isEmpty() }
    }

    @Test
    fun anUnreadThreadMarkedReadInTheTabsSelectionIsReadHereAndOnTheServer() {
        val home = homeWithSyncedMessage("+12025550164", "+12025550180", "Unread one")
        val line = TestLine.adk.firstLineOf("+12025550164")
        // The first laid-out row of the tab's list, which is the only thread here.
        val row = home.supportFragmentManager.fragments.first { it is MessagesTabFragment }
            .requireView().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
        // The unread count view is shown for an unread thread.
        assertTrue(row.findViewById<View>(R.id.textMessageCount).isShown)
        assertEquals(listOf("Unread one (unread)"), TestLine.adk.textsOf(line))
        // A long press selects the row. The toolbar's edit button then acts on the selection.
        row.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.edit_button).performClick()
        // The one stored message must end with is_read 1.
        TestLine.until("the message read") { readFlags() == listOf(1) }
        TestLine.until("the read mark on the server") { TestLine.adk.textsOf(line) == listOf("Unread one") }
    }

    @Test
    fun aThreadSelectedInTheTabAndDeletedIsGoneFromTheAppAndTheServer() {
        val home = homeWithSyncedMessage("+12025550165", "+12025550187", "Spam again")
        home.supportFragmentManager.fragments.first { it is MessagesTabFragment }
            .requireView().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Delete in the selection bar opens a confirmation. Its button is found by its text,
        // Delete.
        home.findViewById<View>(R.id.delete_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialogButton("Delete").performClick()
        TestLine.until("the thread gone") { messages().isEmpty() }
        TestLine.until("the thread gone on the server") { TestLine.adk.textsOf(TestLine.adk.firstLineOf("+12025550165")).isEmpty() }
    }

    @Test
    fun aThreadsDetailsListItsSender() {
        val home = homeWithSyncedMessage("+12025550166", "+12025550188", "Who is this?")
        val chat = openFirstThread(home)
        shadowOf(chat).clickMenuItem(R.id.menu_view_details)
        val details = TestLine.follow(chat)
        // Digits are compared, so the sender counts as listed however the row formats its number.
        TestLine.until("the sender listed") { rows(details.findViewById(R.id.itemList)).any { row -> row.any { "2025550188" in it.filter(Char::isDigit) } } }
    }

    @Test
    fun aSenderBlockedFromItsThreadIsOnTheServersBlockListUntilUnblockedFromTheThreadOpenedAgain() {
        val home = homeWithSyncedMessage("+12025550167", "+12025550189", "Buy now")
        val chat = openFirstThread(home)
        // Block asks for confirmation. Idling lets the dialog appear before getLatestDialog reads
        // it.
        shadowOf(chat).clickMenuItem(R.id.menu_block_contact)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val line = TestLine.adk.firstLineOf("+12025550167")
        TestLine.until("the sender blocked on the server") { TestLine.adk.blockListOf(line).isNotEmpty() }
        assertEquals(listOf("12025550189"), TestLine.adk.blockListOf(line))
        // The menu swaps block for unblock once the block is stored.
        TestLine.until("the unblock item shown") { shadowOf(chat).optionsMenu.findItem(R.id.menu_unblock_contact).isVisible }
        // Opened again, the thread finds its sender blocked; its unblock item (no confirmation) unblocks it at the server.
        chat.finish()
        val again = openFirstThread(home)
        // ?.isVisible == true keeps the wait going while the item is not yet in the menu.
        TestLine.until("the unblock item shown again") { shadowOf(again).optionsMenu.findItem(R.id.menu_unblock_contact)?.isVisible == true }
        shadowOf(again).clickMenuItem(R.id.menu_unblock_contact)
        TestLine.until("the sender unblocked on the server") { TestLine.adk.blockListOf(line).isEmpty() }
        TestLine.until("the block item shown") { shadowOf(again).optionsMenu.findItem(R.id.menu_block_contact).isVisible }
        // Opened once more, the thread finds its sender's local block row gone.
        again.finish()
        val third = openFirstThread(home)
        // Both items are checked: block shown and unblock hidden.
        TestLine.until("the block item alone shown once more") { shadowOf(third).optionsMenu.let { it.findItem(R.id.menu_block_contact)?.isVisible == true && !it.findItem(R.id.menu_unblock_contact).isVisible } }
    }

    @Test
    fun messagesFromOneSenderShareAThreadAndEachUnreadThreadIsMarked() {
        val line = TestLine.adk.firstLineOf("+12025550168")
        TestLine.adk.deliverMessage("+12025550190", line, "first")
        TestLine.adk.deliverMessage("+12025550191", line, "other")
        // The second message has the first one's sender, so the two must land in one thread.
        TestLine.adk.deliverMessage("+12025550190", line, "second")
        TestLine.activate("+12025550168")
        TestLine.networkComesBack()
        TestLine.until("all three synced") { messages().size == 3 }
        // Bodies are grouped by thread_id and sorted, and then compared as a set, so neither
        // thread order nor message order matters.
        val byThread = messages().groupBy({ it.first }, { it.second }).values.map { it.sorted() }
        assertEquals(setOf(listOf("first", "second"), listOf("other")), byThread.toSet())
        val home = TestLine.home()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = FragmentScreen.MESSAGE_FRAGMENT.ordinal
        TestLine.until("two rows") { messageRows(home).size == 2 }
        val list = home.supportFragmentManager.fragments.first { it is MessagesTabFragment }.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Every laid-out row must show its unread count.
        assertTrue((0 until list.childCount).all { list.getChildAt(it).findViewById<View>(R.id.textMessageCount).isShown })
    }

    @Test
    fun aQueryTypedInTheToolbarsSearchKeepsTheThreadsThatHoldIt() {
        val line = TestLine.adk.firstLineOf("+12025550175")
        TestLine.adk.deliverMessage("+12025550181", line, "Lunch at noon")
        TestLine.adk.deliverMessage("+12025550182", line, "Invoice attached")
        TestLine.activate("+12025550175")
        TestLine.networkComesBack()
        TestLine.until("both synced") { messages().size == 2 }
        val home = TestLine.home()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = FragmentScreen.MESSAGE_FRAGMENT.ordinal
        TestLine.until("two rows") { messageRows(home).size == 2 }
        val search = home.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_search)
        search.expandActionView()
        (search.actionView as androidx.appcompat.widget.SearchView).setQuery("invoice", false)
        TestLine.until("only the invoice's thread") { messageRows(home).size == 1 }
        // The lowercase query matches Invoice attached, so the filter ignores case.
        assertTrue("Invoice attached" in messageRows(home).single())
    }

    @Test
    fun aPicturePickedFromTheGalleryInAThreadIsUploadedAsItsMms() {
        // The gallery answers the app's pick with a small picture.
        val (chat, crop) = pictureConfirmedInThread("+12025550169", "+12025550192", "Send a photo", android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888))
        // Hands the chat screen the crop screen's result code and intent, for the request that
        // started the crop screen.
        shadowOf(chat).receiveResult(crop.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // Runs the upload job that confirming the picture enqueued.
        AppWork.run(com.sydera.myids.messaging.manage.domainlayer.UpLoadImageJobService::class.java)
        val line = TestLine.adk.firstLineOf("+12025550169")
        // until only waits. let reads the map again to return it, mapping the server's file names
        // to their bytes.
        val stored = TestLine.until("the picture on the server") { TestLine.adk.mmsOf(line).isNotEmpty() }.let { TestLine.adk.mmsOf(line) }
        // The outgoing message names the server's file and holds the bytes that were sent.
        TestLine.until("the message marked sent") { pictureMessages().any { it.first == stored.keys.single() } }
        // The one outgoing picture message whose msg_server_extras is the stored file's name. Its
        // msg_local_extras is the local file's path.
        val local = pictureMessages().single { it.first == stored.keys.single() }.second
        assertTrue(java.io.File(local).readBytes().contentEquals(stored.values.single()))
    }

    @Test
    fun aPicturesUploadWorkRunsUntilItsMessageIsMarkedSent() {
        val (chat, crop) = pictureConfirmedInThread("+12025550261", "+12025550262", "Photo on its way", android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888))
        shadowOf(chat).receiveResult(crop.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // Runs the work without idling the main thread, so the next assertion still sees the work
        // in progress.
        AppWork.run(com.sydera.myids.messaging.manage.domainlayer.UpLoadImageJobService::class.java)
        // The message is marked sent on the main thread, which has not run since: the work is not over yet.
        assertTrue("the upload's work over before its message is sent", !workOver(com.sydera.myids.messaging.manage.domainlayer.UpLoadImageJobService::class.java))
        // A server file name in msg_server_extras marks the message sent.
        TestLine.until("the message marked sent") { pictureMessages().any { it.first != null } }
        TestLine.until("the upload's work over") { workOver(com.sydera.myids.messaging.manage.domainlayer.UpLoadImageJobService::class.java) }
    }

    @Test
    fun aPictureOverTheLinesMmsSizePickedInAThreadIsRefusedAndNotUploaded() {
        // Random pixels compress to well over the getidentities answer's max_mms_size of 1 MB.
        val random = kotlin.random.Random(15)
        // One million random pixels, each with its alpha byte set so it is opaque. Random data
        // leaves PNG nearly uncompressed, which puts the file above 1 MB.
        val big = android.graphics.Bitmap.createBitmap(IntArray(1000 * 1000) { random.nextInt() or 0xFF000000.toInt() }, 1000, 1000, android.graphics.Bitmap.Config.ARGB_8888)
        val (_, crop) = pictureConfirmedInThread("+12025550177", "+12025550198", "Too big a photo", big)
        // 1_048_576 is 1024 × 1024 bytes, the 1 MB limit.
        assertTrue(java.io.File(app.cacheDir, "picked.png").length() > 1_048_576)   // the file the gallery answered with
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.image_size_exceeded_alert_msg), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The refusal is shown over the crop screen, and the crop screen is not closed.
        assertTrue("the crop screen stays", !crop.isFinishing)
        AppWork.run(com.sydera.myids.messaging.manage.domainlayer.UpLoadImageJobService::class.java)
        assertTrue(TestLine.adk.mmsOf(TestLine.adk.firstLineOf("+12025550177")).isEmpty())
        assertTrue(pictureMessages().isEmpty())
        alert.dismiss()   // AlertUtil keeps a showing persistent alert and shows no other; its OK exits the app
    }

    @Test
    fun aPictureCopiedInTheGalleryAndPastedInAThreadsMessageBoxOpensInThePictureEditor() {
        val home = homeWithSyncedMessage("+12025550145", "+12025550146", "Paste a photo")
        val chat = openFirstThread(home)
        // The gallery's copy puts its content: Uri on the clipboard; the gallery's provider serves the picture.
        val picture = java.io.ByteArrayOutputStream().also {
            // A 2×2 bitmap as PNG bytes. The pasted content and the editor's file are compared
            // against these bytes.
            android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val copied = android.net.Uri.parse("content://media/external/images/media/42")
        // Opening the copied URI through the content resolver now yields these bytes.
        shadowOf(app.contentResolver).registerInputStreamSupplier(copied) { java.io.ByteArrayInputStream(picture) }
        chat.getSystemService(android.content.ClipboardManager::class.java)
            .setPrimaryClip(android.content.ClipData("Photo", arrayOf("image/png"), android.content.ClipData.Item(copied)))
        // Performs the field's own paste action, as its paste menu item would.
        chat.findViewById<EditText>(R.id.searchInput).onTextContextMenuItem(android.R.id.paste)
        val editor = TestLine.follow(chat)
        assertEquals(com.sydera.myids.messaging.manage.presentation.ui.ImageProcessingActivity::class.java, editor.javaClass)
        // The editor's image-path extra names a file that holds exactly the pasted bytes.
        assertTrue(java.io.File(editor.intent.getStringExtra("image-path")!!).readBytes().contentEquals(picture))
    }

    @Test
    fun aPictureReceivedShowsInItsThreadATapDownloadsItsFileAndTheNextOpensItsPreview() {
        val picture = java.util.Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==")   // a 1x1 GIF
        // deliverMms returns the server's id for the picture. The synced message keeps it in
        // msg_server_extras, which the waits below match on.
        val id = TestLine.adk.deliverMms("+12025550193", TestLine.adk.firstLineOf("+12025550170"), picture, "image/gif")
        TestLine.activate("+12025550170")
        TestLine.networkComesBack()
        TestLine.until("the picture's message synced") { count("msg_server_extras=?", id) == 1 }
        val home = TestLine.home()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = FragmentScreen.MESSAGE_FRAGMENT.ordinal
        TestLine.until("the thread in the messages tab") { messageRows(home).isNotEmpty() }
        // Installed after the tab has shown the synced thread and before the thread screen opens
        // and the tap enqueues the download.
        AppWork.install()
        val chat = openFirstThread(home)
        val list = chat.findViewById<RecyclerView>(R.id.recyclerView)
        // rows(list) lays the list out before imageOf reads its children. Its result is not used.
        TestLine.until("the picture's row") { rows(list); imageOf(list) != null }
        // The row of a picture not yet downloaded hides its picture view (ImageMessageViewHolder.updateStatusVisibility);
        // its tap handler, the one way the app downloads a synced picture, is the picture view's.
        imageOf(list)!!.performClick()
        // Runs the download job the tap enqueued.
        AppWork.run(com.sydera.myids.messaging.manage.domainlayer.DownloadImageJobService::class.java)
        // The file the server holds is stored as the message's picture (a GIF keeps its bytes).
        TestLine.until("the picture downloaded") { localFileOf(id) != null }
        // msg_local_extras holds the stored file's path. The file's bytes must be the GIF's exact
        // bytes.
        assertTrue(java.io.File(localFileOf(id)!!).readBytes().contentEquals(picture))
        // Tapped again, the downloaded picture opens in the preview screen.
        TestLine.until("the downloaded picture's row") { rows(list); imageOf(list)?.isShown == true }
        imageOf(list)!!.performClick()
        val preview = TestLine.follow(chat)
        // The preview is given the message's local file path.
        assertEquals(localFileOf(id), preview.intent.getStringExtra("com.sydera.myids.filePath"))
        TestLine.until("the picture on the preview") {
            // A GifDrawable shows that Glide loaded the file as a GIF.
            preview.findViewById<android.widget.ImageView>(R.id.img_shape_photo_viewer).drawable is com.bumptech.glide.load.resource.gif.GifDrawable
        }
    }

    @Test
    fun aPictureWhoseFileIsNoPictureIsPassedOverAndTheOtherPictureStillDownloads() {
        // The decoder answers null for bytes that are no picture, as a device's does.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false)
        val line = TestLine.adk.firstLineOf("+12025550138")
        val picture = java.util.Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==")   // a 1x1 GIF
        val good = TestLine.adk.deliverMms("+12025550139", line, picture, "image/gif")
        // Bytes that are no picture, sent as a PNG by the same sender, so both messages are in one
        // thread.
        val broken = TestLine.adk.deliverMms("+12025550139", line, "no picture".toByteArray(), "image/png")
        TestLine.activate("+12025550138")
        TestLine.networkComesBack()
        // Both server ids must be stored before the thread opens.
        TestLine.until("both pictures' messages synced") { count("msg_server_extras=?", broken) == 1 && count("msg_server_extras=?", good) == 1 }
        val home = TestLine.home()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = FragmentScreen.MESSAGE_FRAGMENT.ordinal
        TestLine.until("the thread in the messages tab") { messageRows(home).isNotEmpty() }
        AppWork.install()
        val list = openFirstThread(home).findViewById<RecyclerView>(R.id.recyclerView)
        // Only rows whose picture view has a drawable count as picture rows. The imageOf helper
        // uses the same test.
        fun pictures() = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<android.widget.ImageView>(R.id.image_message) }
            .filter { it.drawable != null }
        TestLine.until("the two pictures' rows") { rows(list); pictures().size == 2 }
        // Both tapped, one after the other: the one download job takes them in turn.
        pictures().forEach { it.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        AppWork.run(com.sydera.myids.messaging.manage.domainlayer.DownloadImageJobService::class.java)
        TestLine.until("both downloads over, the picture's file stored") {
            // getDownloadCount() reaching 0 means both downloads have been handled. The good
            // picture's file must be stored by then.
            com.sydera.myids.messaging.manage.domainlayer.DownloadImageJobService.getDownloadCount() == 0 && localFileOf(good) != null
        }
        // The broken picture's message gets no local file.
        assertEquals(null, localFileOf(broken))
    }

    @Test
    fun aPictureWhoseFileTheServerNoLongerHoldsKeepsTheDownloadsFailureOnItsMessage() {
        val home = homeWithSyncedMessage("+12025550263", "+12025550264", "A photo follows")
        val line = TestLine.adk.firstLineOf("+12025550263")
        AppWork.install()
        val chat = openFirstThread(home)
        TestLine.until("the line registered") { SipAppCreator.isRegistered() }
        // The picture's MESSAGE names a file the server no longer holds: its download_mms answers 13000 (no such mms).
        SipHelper.getAccount()!!.receiveMessage("sip:+12025550264@localhost", "", "X-CAFE-IDENTITY: $line",
            "X-CAFE-TRANSACTION-ID: ${java.util.UUID.randomUUID()}", "X-CAFE-MULTIMEDIA-ID: mms-gone", "X-CAFE-MULTIMEDIA-CONTENT-TYPE: image/png")
        val list = chat.findViewById<RecyclerView>(R.id.recyclerView)
        TestLine.until("the picture's row") { rows(list); imageOf(list) != null }
        // Tapping the picture view starts the download, as in the picture-download test above.
        imageOf(list)!!.performClick()
        AppWork.run(com.sydera.myids.messaging.manage.domainlayer.DownloadImageJobService::class.java)
        // The download's work ends once its outcome is stored: the server's failure, on the picture's message.
        TestLine.until("the download's work over") { workOver(com.sydera.myids.messaging.manage.domainlayer.DownloadImageJobService::class.java) }
        // Reads error_code of the message whose server id is mms-gone. The !! fails if the
        // provider returns no cursor.
        val error = app.contentResolver.query(MessagesContentProvider.ContentUris2.messagesUri, arrayOf("error_code"),
            "msg_server_extras=?", arrayOf("mms-gone"), null).use { c -> if (c!!.moveToFirst()) c.getString(0) else null }
        assertEquals(app.getString(R.string.download_failed), error)
    }

    @Test
    fun aSenderReportedAsSpamFromItsThreadsBannerIsReportedToTheServer() {
        val home = homeWithSyncedMessage("+12025550171", "+12025550194", "You won a prize")
        val chat = openFirstThread(home)
        // The banner view is looked up once. The wait only needs it to become shown.
        val banner = chat.findViewById<View>(R.id.cv_unsubscribe_or_spam)
        TestLine.until("the report spam banner") { banner.isShown }
        banner.findViewById<View>(R.id.button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val line = TestLine.adk.firstLineOf("+12025550171")
        TestLine.until("the report at the server") { TestLine.adk.spamReportsOf(line).isNotEmpty() }
        // Spam reports hold the sender with its plus, unlike the block list's digits-only entry.
        assertEquals(listOf("+12025550194"), TestLine.adk.spamReportsOf(line))
    }

    @Test
    fun theThreadsCallItemCallsItsSenderOverTheLine() {
        // readyToCall true sets E911 status "1" before the network comes back.
        val home = homeWithSyncedMessage("+12025550172", "+12025550195", "Call me", readyToCall = true)
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.BLUETOOTH_CONNECT)   // asked for before a call
        val chat = openFirstThread(home)
        TestLine.readyToCall()
        // Clears queued starts, so the wait below returns the call's start and not an earlier one.
        shadowOf(app).clearNextStartedActivities()
        shadowOf(chat).clickMenuItem(R.id.menu_call_contact)
        val screen = com.sydera.myids.testing.waitFor("the call screen") { shadowOf(app).nextStartedActivity }
        assertEquals(com.sydera.myids.datacallscreen.presentation.activity.ManageCallScreenActivity::class.java.name, screen.component?.className)
        // Robolectric does not launch the started screen. Building it starts the SIP call that the
        // map is polled for.
        org.robolectric.Robolectric.buildActivity(com.sydera.myids.datacallscreen.presentation.activity.ManageCallScreenActivity::class.java, screen).setup()
        val calls = com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver.callsMap
        // The call is found by the key's digits ending with the sender's ten digits.
        val call = com.sydera.myids.testing.waitFor("the SIP call") { calls.keys.firstOrNull { it.filter(Char::isDigit).endsWith("2025550195") } }
        com.sydera.myids.coreapplication.corevoip.sip.SipHelper.endCall2(call)   // the class's next tests find the line free
        TestLine.until("no call") { calls.isEmpty() }
    }

    @Test
    fun aMessagePressedLongCopiesItsTextAndDeletedIsGoneFromTheAppAndTheServer() {
        val home = homeWithSyncedMessage("+12025550173", "+12025550196", "Copy me")
        val chat = openFirstThread(home)
        val list = chat.findViewById<RecyclerView>(R.id.recyclerView)
        TestLine.until("the message on the thread's screen") { rows(list).any { "Copy me" in it } }
        // Long-presses the TextView showing Copy me and then clicks the pop-up menu's item whose
        // title is the string item. The menu's list is searched in the window manager's views,
        // newest window first.
        fun pick(item: Int) {
            val text = (0 until list.childCount).firstNotNullOf { withText(list.getChildAt(it), "Copy me") }
            // performLongClick must return true, meaning a long-click listener took the press.
            assertTrue(text.performLongClick())
            shadowOf(Looper.getMainLooper()).idle()
            // The pop-up menu's list, in the window the screen added last.
            val windows = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(chat.windowManager).views
            val menu = windows.reversed().firstNotNullOf { listIn(it) }
            // single() fails if no item, or more than one item, has the title.
            val choice = (0 until menu.adapter.count).single { (menu.adapter.getItem(it) as android.view.MenuItem).title == chat.getString(item) }
            menu.performItemClick(menu.getChildAt(choice), choice, menu.adapter.getItemId(choice))
            shadowOf(Looper.getMainLooper()).idle()
        }
        pick(R.string.copy)
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("Copy me", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Delete from the pop-up selects the message. The action button then asks to delete it,
        // and the positive button confirms.
        pick(R.string.delete)
        chat.findViewById<View>(R.id.actionButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestLine.until("the message gone") { messages().isEmpty() }
        TestLine.until("the message gone on the server") { TestLine.adk.textsOf(TestLine.adk.firstLineOf("+12025550173")).isEmpty() }
    }

    @Test
    fun aNewMessageFromTheTabsButtonGoesToATypedNumberInItsNewThreadButADoublePlusOrTheNumberTypedAgainIsRefused() {
        TestLine.activate("+12025550174")
        val home = TestLine.home()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = FragmentScreen.MESSAGE_FRAGMENT.ordinal
        shadowOf(Looper.getMainLooper()).idle()
        val fab = home.findViewById<View>(R.id.fab)
        // The new-message button is shown only on the messages tab.
        assertTrue(fab.isShown)
        fab.performClick()
        // The participant selection: the number typed in its search is offered ("use this number") as no contact has it.
        val selection = TestLine.follow(home)
        val search = shadowOf(selection).optionsMenu.findItem(R.id.action_search).actionView as androidx.appcompat.widget.SearchView
        val useNumber = selection.findViewById<View>(R.id.footerBinding).findViewById<View>(R.id.clContent)
        // Types number into the selection's search, waits for the use-this-number row to show and
        // taps it.
        fun typed(number: String) {
            search.setQuery(number, false)
            TestLine.until("the typed number offered") { useNumber.isShown }
            useNumber.performClick()
        }
        typed("2025550197")
        // A number with two pluses is refused with the valid-number toast.
        typed("++12025550197")
        assertEquals(selection.getString(R.string.valid_mobile_number_req), ShadowToast.getTextOfLatestToast())
        // Typed again, the number is refused: it is a recipient already (the thread below has one party).
        typed("2025550197")
        // The refusal names the number as +12025550197. The ten typed digits were kept in +1 form.
        assertEquals(selection.getString(R.string.number_already_added_s, "+12025550197"), ShadowToast.getTextOfLatestToast())
        // Group messages are on for the line: the number is a recipient's chip, the next button opens the thread.
        shadowOf(app).clearNextStartedActivities()
        selection.findViewById<View>(R.id.extendedFab).performClick()
        // The !! is not needed: waitFor returns the started intent, which is built into the thread
        // screen.
        val chat = com.sydera.myids.testing.waitFor("the new thread's screen") { shadowOf(app).nextStartedActivity }
            .let { org.robolectric.Robolectric.buildActivity(com.sydera.myids.messaging.manage.presentation.ui.MessageDetailsActivityNew::class.java, it).setup().get() }
        TestLine.until("the thread screen") { chat.findViewById<View>(R.id.searchInput)?.isShown == true }
        chat.findViewById<EditText>(R.id.searchInput).setText("Hello there")
        chat.findViewById<View>(R.id.close_button).performClick()
        QueuedWork.run()
        TestLine.until("the sent message") { messages().any { it.second == "Hello there" } }
        // Direction 2 marks the message as outgoing.
        assertEquals(2, messages().single { it.second == "Hello there" }.third)
        assertEquals("+12025550197", partyOf("Hello there"))
    }

    @Test
    fun aNameTypedInTheNewMessagesSearchLeavesOnlyTheContactsThatMatchIt() {
        TestLine.activate("+12025550178")
        TestLine.savedContact(compose, "Priya", "2025550161", "Raman")
        // savedContact's return value is used as the home activity.
        val home = TestLine.savedContact(compose, "Lars", "2025550168", "Okafor")
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = FragmentScreen.MESSAGE_FRAGMENT.ordinal
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.fab).also { assertTrue(it.isShown) }.performClick()
        val selection = TestLine.follow(home)
        val search = shadowOf(selection).optionsMenu.findItem(R.id.action_search).actionView as androidx.appcompat.widget.SearchView
        val list = selection.findViewById<RecyclerView>(R.id.recyclerView)
        // Only the two full names are kept, from views that are shown. Other texts in the rows do
        // not count.
        fun names() = laidOut(list).flatMap { texts(it, shownOnly = true) }.filter { it == "Priya Raman" || it == "Lars Okafor" }
        TestLine.until("both contacts listed") { names().size == 2 }
        // The lowercase query lar matches Lars Okafor and not Priya Raman.
        search.setQuery("lar", false)
        TestLine.until("only the matching contact") { names() == listOf("Lars Okafor") }
        // An empty query must bring back both contacts.
        search.setQuery("", false)
        TestLine.until("both contacts again") { names().size == 2 }
    }

    /** The row of the open thread [chat] that shows [text], laid out. */
    private fun rowOf(chat: android.app.Activity, text: String): View? =
        chat.findViewById<RecyclerView>(R.id.recyclerView).let { list -> rows(list).indexOfFirst { text in it }.takeIf { it >= 0 }?.let { list.getChildAt(it) } }

    /** A MESSAGE from [from] to [line] as the server hands it on: the sender's text in hex of its UTF-8 bytes, line and id in its headers. */
    private fun sipMessage(from: String, line: String, text: String) =
        SipHelper.getAccount()!!.receiveMessage("sip:$from@localhost", text.toByteArray().joinToString("") { "%02X".format(it) },
            "X-CAFE-IDENTITY: $line", "X-CAFE-TRANSACTION-ID: ${java.util.UUID.randomUUID()}")

    /** The list under [view], if any. */
    private fun listIn(view: View): android.widget.ListView? = when (view) {
        is android.widget.ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }

    /** The view under [view] that shows [text]. */
    private fun withText(view: View, text: String): View? = when {
        // The match must be the TextView's whole text.
        view is TextView && view.text.toString() == text -> view
        // Depth-first: the first match in child order is returned.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    /** The picture view of the first row of [list] that is a picture's (a picture row's holder sets a placeholder). */
    private fun imageOf(list: RecyclerView): View? =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<android.widget.ImageView>(R.id.image_message) }.firstOrNull { it.drawable != null }

    /** Whether the work of [worker] was enqueued and is over. */
    private fun workOver(worker: Class<*>): Boolean =
        androidx.work.WorkManager.getInstance(app).getWorkInfosByTag(worker.name).get().let { it.isNotEmpty() && it.all { w -> w.state.isFinished } }

    /** How many stored messages match [where]. */
    private fun count(where: String, vararg args: String): Int =
        app.contentResolver.query(MessagesContentProvider.ContentUris2.messagesUri, null, where, arrayOf(*args), null).use { it!!.count }

    /** msg_local_extras of the stored message naming the server's file [mmsId]. */
    private fun localFileOf(mmsId: String): String? =
        app.contentResolver.query(MessagesContentProvider.ContentUris2.messagesUri, arrayOf("msg_local_extras"),
            "msg_server_extras=? AND msg_local_extras IS NOT NULL", arrayOf(mmsId), null).use { c -> if (c!!.moveToFirst()) c.getString(0) else null }

    /** (msg_server_extras, msg_local_extras) of every stored outgoing message with a local file. */
    private fun pictureMessages(): List<Pair<String?, String>> =
        app.contentResolver.query(MessagesContentProvider.ContentUris2.messagesUri, arrayOf("msg_server_extras", "msg_local_extras"),
            "msg_direction=2 AND msg_local_extras IS NOT NULL", null, "_id").use { c ->
            generateSequence { if (c!!.moveToNext()) c.getString(0) to c.getString(1) else null }.toList()
        }

    /** is_read of every stored message, oldest first. */
    private fun readFlags(): List<Int> =
        app.contentResolver.query(MessagesContentProvider.ContentUris2.messagesUri, arrayOf("is_read"), null, null, "_id").use { c ->
            generateSequence { if (c!!.moveToNext()) c.getInt(0) else null }.toList()
        }

    /**
     * A line's synced thread from [from] opened, its picture button tapped, the gallery answering the pick with
     * [picture] as a PNG file and the crop screen's confirm tapped; returns the thread and the crop screen.
     */
    private fun pictureConfirmedInThread(number: String, from: String, body: String, picture: android.graphics.Bitmap): Pair<android.app.Activity, android.app.Activity> {
        val home = homeWithSyncedMessage(number, from, body)
        // Installed before the thread opens and before confirming enqueues the upload work, which
        // the tests later run with AppWork.run.
        AppWork.install()
        val chat = openFirstThread(home)
        // The thread's first opening shows the auto-download notice; the user closes it first.
        TestLine.until("the auto-download notice") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The thread's picture button. follow(chat) returns the screen it starts, the crop screen.
        chat.findViewById<View>(R.id.right_icon).performClick()
        val crop = TestLine.follow(chat)
        // A fixed name in the cache directory. The size test reads this same file's length.
        val file = java.io.File(app.cacheDir, "picked.png")
        // PNG is lossless, so the file holds the bitmap's pixels unchanged.
        file.outputStream().use { picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // Answers the crop screen's own request for a result (the gallery pick) with RESULT_OK and
        // the file's URI.
        shadowOf(crop).receiveResult(shadowOf(crop).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
        crop.findViewById<View>(R.id.btn_confirm).performClick()
        // The crop screen is returned still open. Callers pass its result to chat themselves, or
        // check that it stayed open.
        return chat to crop
    }

    /** Opens the first thread the messages tab lists; returns the thread screen. */
    private fun openFirstThread(home: HomeActivityNew): android.app.Activity {
        val tab = home.supportFragmentManager.fragments.first { it is MessagesTabFragment }
        // getChildAt(0) is the first laid-out row. It is null if the list has not been laid out
        // yet.
        tab.requireView().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        return TestLine.follow(home)
    }

    /**
     * A line activated with [body] from [from] waiting for it on the server, and the network going and coming
     * back up: the re-onboarding sync that the activation asks for (get_threads, get_messages) stores it, then
     * the messages tab is opened. With [readyToCall] the line's E911 terms are accepted, as a data call needs.
     */
    private fun homeWithSyncedMessage(number: String, from: String, body: String, readyToCall: Boolean = false): HomeActivityNew {
        TestLine.adk.deliverMessage(from, TestLine.adk.firstLineOf(number), body)
        TestLine.activate(number)
        // identitiesOf(number)[0] is the line's first identity, the one whose E911 status is set.
        if (readyToCall) TestLine.adk.setE911Status(TestLine.adk.identitiesOf(number)[0], "1")   // E911 terms accepted: data calls allowed
        TestLine.networkComesBack()
        // Waits for the provider to hold the body before the home screen opens, so the tab lists
        // it from the start.
        TestLine.until("the message synced") { messages().any { it.second == body } }
        val home = TestLine.home()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = FragmentScreen.MESSAGE_FRAGMENT.ordinal
        // Waits for the row itself, since storing the message does not yet mean the tab has shown
        // it.
        TestLine.until("the message in the messages tab") { messageRows(home).any { body in it } }
        return home
    }

    /** The texts of each row the messages tab shows. */
    private fun messageRows(home: HomeActivityNew): List<List<String>> {
        // Returns an empty list while the tab or its list is not there yet, so callers polling
        // with until keep waiting.
        return rows(messagesTab(home)?.findViewById(R.id.recyclerView) ?: return emptyList())
    }

    /** The texts of each row of [list], laid out on a phone-sized screen. */
    private fun rows(list: RecyclerView): List<List<String>> {
        // Measured and laid out at exactly 1080 × 1920. Under Robolectric the list only creates
        // its row views during layout, and idling runs work posted while binding.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        // One list of texts per laid-out child, in child order. rowOf relies on this order to map
        // an index back to getChildAt.
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    /** (thread, body, direction) of every stored message, oldest first. */
    private fun messages(): List<Triple<Long, String, Int>> {
        // Idles the main looper first, so work it has queued runs before the messages are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Sorted by _id, so oldest first. use closes the cursor, and the !! fails if the provider
        // returns none. getColumnIndexOrThrow throws if a column is missing.
        app.contentResolver.query(MessagesContentProvider.ContentUris2.messagesUri, null, null, null, "_id").use { c ->
            return generateSequence { if (c!!.moveToNext()) Triple(c.getLong(c.getColumnIndexOrThrow("thread_id")),
                c.getString(c.getColumnIndexOrThrow("msg_body")), c.getInt(c.getColumnIndexOrThrow("msg_direction"))) else null }.toList()
        }
    }
}
