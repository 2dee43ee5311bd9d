package com.sydera.myids.contacts.contactstab.presentation.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import com.sydera.myids.R
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.savedContact
import com.sydera.myids.testing.contactsTab
import com.sydera.myids.testing.laidOut
import com.sydera.myids.testing.texts
import com.sydera.myids.testing.AppWork
import com.sydera.myids.model.Relationship
import com.sydera.myids.network.getRelationNumber.GetRelationshipNumberWorker
import com.sydera.myids.network.onboardingclient.evaluateOrgID.GetOrgWorker
import com.sydera.myids.network.onboardingclient.getrelationrange.GetRelationRangeWorker
import com.sydera.myids.detectservicecontacts.datalayer.data.ServiceContactWorker
import androidx.compose.ui.test.onAllNodesWithText
import com.sydera.myids.testing.settingsItem
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.sydera.myids.detectservicecontacts.presentation.ui.ServiceContactsListingActivity
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.coreapplication.cache.UserCache
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider

/** The contacts tab of the home screen: its list and the toolbar's search. */
@RunWith(RobolectricTestRunner::class)
class NewContactsFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The names the contacts tab's list shows, top to bottom. */
    private fun names(home: HomeActivityNew): List<String> {
        val tab = home.supportFragmentManager.fragments.filterIsInstance<NewContactsFragment>().single()
        return laidOut(tab.requireView().findViewById<RecyclerView>(R.id.recycler_view)).mapNotNull { it.findViewById<TextView>(R.id.nameText)?.text?.toString() }
    }

    /** A line [number] activated, with Bob and Ada saved through the tab's form and both listed; the home screen. */
    private fun adaAndBob(number: String): HomeActivityNew {
        TestLine.activate(number)
        TestLine.savedContact(compose, "Bob", "2025550189")
        val home = TestLine.savedContact(compose, "Ada", "2025550188")
        TestLine.until("both contacts listed") { names(home) == listOf("Ada", "Bob") }
        return home
    }

    @Test
    fun theListIsSortedByNameAndAQueryTypedInTheToolbarsSearchFiltersIt() {
        // Listed by name, whatever order they were added in.
        val home = adaAndBob("+12025550131")
        val search = home.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_search)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("bo", false)
        TestLine.until("only Bob listed") { names(home) == listOf("Bob") }
        (search.actionView as SearchView).setQuery("0188", false)
        TestLine.until("only Ada listed") { names(home) == listOf("Ada") }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "xxhdpi")
    fun aLetterTappedOnTheAlphabetIndexScrollsTheListToItsFirstContact() {
        // Ada and more contacts of B than a phone's screen (xxhdpi, 1080 x 1920) holds.
        TestLine.activate("+12025550139")
        TestLine.savedContact(compose, "Ada", "2025550140")
        val home = (1..14).map { TestLine.savedContact(compose, "Bob $it", "20255501" + (40 + it)) }.last()
        val tab = home.supportFragmentManager.fragments.filterIsInstance<NewContactsFragment>().single()
        TestLine.until("every contact listed") {
            names(home).firstOrNull() == "Ada" && tab.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount >= 15
        }
        // The index beside the list: the user touches its B and lifts the finger.
        val index = tab.childFragmentManager.findFragmentById(R.id.fragTabButtons)!!.requireView().findViewById<android.widget.LinearLayout>(R.id.tab_container)
        laidOut(index)
        val letter = index.findViewById<View>(R.id.tab_b)
        fun touch(action: Int) = index.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, letter.x + 1, letter.y + 1, 0))
        touch(android.view.MotionEvent.ACTION_DOWN)
        touch(android.view.MotionEvent.ACTION_UP)
        assertEquals("Bob 1", names(home).first())
    }

    /** The contacts tab's row showing [name]. */
    private fun row(home: HomeActivityNew, name: String): View {
        names(home)
        val list = home.supportFragmentManager.fragments.filterIsInstance<NewContactsFragment>().single().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.nameText)?.text?.toString() == name }
    }

    /**
     * Line [number] on its own contacts (contact settings), which may take the phone's, and [saved] saved on the tab's
     * form: the home screen with the contacts tab's import (its menu item) offering the address book's Cy.
     */
    private fun importOffered(number: String, vararg saved: String): HomeActivityNew {
        AddressBook.install().add(7, "Cy", "Native", "+12025550177")
        TestLine.activate(number)
        TestLine.settingsItem(TestLine.home(), R.id.buttonsRow)
        compose.onNodeWithTag("txtLocalContacts").performClick()
        saved.forEach { TestLine.savedContact(compose, it, "2025550188") }
        val home = TestLine.contactsTab(TestLine.home())
        val menu = home.findViewById<Toolbar>(R.id.toolbar).menu
        TestLine.until("the import menu item") { menu.findItem(R.id.menu_contact_import)?.isVisible == true }
        menu.performIdentifierAction(R.id.menu_contact_import, 0)
        TestLine.until("the address book's contact offered") { names(home) == listOf("Cy Native") }
        return home
    }

    @Test
    fun aContactOfThePhonesAddressBookImportedFromTheMenuIsListedAsTheLinesOwn() {
        val home = importOffered("+12025550132")
        row(home, "Cy Native").performLongClick()
        home.findViewById<View>(R.id.add_button).performClick()
        // A copy in the app's own contacts, of the line, which the tab lists once the import is done.
        fun imported() = home.contentResolver.query(ContactsContentProvider.ContactsUris.ANY_VISIBILITY_URI, arrayOf("display_name"),
            "identity=?", arrayOf(UserCache.user._id.toString()), null)!!.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        TestLine.until("the contact imported") { imported().isNotEmpty() }
        assertEquals(listOf("Cy Native"), imported())
        TestLine.until("the imported contact listed") { names(home) == listOf("Cy Native") }
    }

    @Test
    fun theImportLeftWithBackGivesTheTabItsListAndTabsBackAndAContactTappedOpensItsDetail() {
        val home = importOffered("+12025550138", "Ada")
        val footer = home.findViewById<View>(R.id.footer_layout)
        home.onBackPressedDispatcher.onBackPressed()
        TestLine.until("the tabs back") { home.findViewById<View>(R.id.bottom_navigation).isShown && !footer.isShown }
        TestLine.until("the line's own contacts listed") { names(home) == listOf("Ada") }
        shadowOf(home).clearNextStartedActivities()
        row(home, "Ada").performClick()
        assertEquals(com.sydera.myids.contactAndRecentDetail.presentation.ui.RecentAndContactInfoActivity::class.java.name,
            shadowOf(home).nextStartedActivity?.component?.className)
    }

    /**
     * Line [number], with Cy and Sam on the phone, Sam under one of the line's relationship numbers: the contacts tab's
     * check issues finds Sam, and the service contacts listing its header opens lists him alone.
     */
    private fun samListedAsAServiceContact(number: String): org.robolectric.android.controller.ActivityController<ServiceContactsListingActivity> {
        AppWork.install()
        val book = AddressBook.install().add(7, "Cy", "Native", "+12025550177")
        val line = TestLine.adk.identitiesOf(TestLine.activate(number)).first()
        // A guest reached the line through one of its relationship numbers, which the user saved on the phone.
        val relation = TestLine.adk.relationFor(line, "+12025550166")
        book.add(8, "Sam", "Service", relation.replace(Regex("(\\d)(\\d{3})(\\d{3})(\\d{4})"), "+$1 $2 $3 $4"))
        // The app's relationship sync (the workers it queues at start) stores it.
        TestLine.until("the line's relationship numbers") {
            listOf(GetOrgWorker::class.java, GetRelationshipNumberWorker::class.java).forEach(AppWork::run)
            Relationship().relationNumbers.isNotEmpty()
        }
        // The contacts tab's "check issues" compares them with the phone's contacts.
        val home = TestLine.contactsTab(TestLine.home())
        val menu = home.findViewById<Toolbar>(R.id.toolbar).menu
        TestLine.until("the check issues menu item") { menu.findItem(R.id.menu_contact_check_issues)?.isVisible == true }
        menu.performIdentifierAction(R.id.menu_contact_check_issues, 0)
        val list = home.supportFragmentManager.fragments.filterIsInstance<NewContactsFragment>().single().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        TestLine.until("the check done") { com.sydera.myids.util.AppPreferences.globalSettings.getCachedItems().isNotEmpty() }
        // The list's header row opens the service contacts found.
        TestLine.until("the service contacts header") { names(home).let { list.childCount > 0 } }
        list.getChildAt(0).performClick()
        val listing = org.robolectric.Robolectric.buildActivity(ServiceContactsListingActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Sam Service").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(0, compose.onAllNodesWithText("Cy Native").fetchSemanticsNodes().size)
        return listing
    }

    @Test
    fun aPhoneContactSavedUnderTheLinesRelationshipNumberIsDetectedAfterTheRelationshipSyncAndListedAsAServiceContact() {
        val listing = samListedAsAServiceContact("+12025550133").get()
        // Its delete button, confirmed, deletes the contact from the phone's address book.
        compose.onNodeWithTag("txtContactServiceDelete").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("txtContactServiceDeleteConfirm").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("txtContactServiceDeleteConfirm").performClick()
        fun phoneBook() = listing.contentResolver.query(android.provider.ContactsContract.Contacts.CONTENT_URI, arrayOf("display_name"), null, null, "display_name")!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        TestLine.until("Sam deleted from the address book") { phoneBook() == listOf("Cy Native") }
    }

    @Test
    fun aServiceContactsNumberChangedOnTheFormItsEditButtonOpensIsSavedInTheAddressBookAndTheListingNoLongerListsIt() {
        val listing = samListedAsAServiceContact("+12025550129")
        // Its edit button opens the contact form on Sam's phone contact, whose relationship number it marks.
        TestLine.until("the edit button clicked") { runCatching { compose.onNodeWithTag("txtContactServiceEdit").performClick() }.isSuccess }
        val started = shadowOf(listing.get()).nextStartedActivity
        listing.pause()
        val form = org.robolectric.Robolectric.buildActivity(com.sydera.myids.addeditcontact.presentation.ui.AddEditActivity::class.java, started).setup()
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("This is a relationship number, not the contact's own number").fetchSemanticsNodes().isNotEmpty()
        }
        // The user puts another number in its place and saves; the form writes the phone's contact.
        TestLine.until("the new number typed") {
            runCatching { compose.onNodeWithTag("phoneNumber0").performTextReplacement("+12025550198") }.isSuccess
        }
        TestLine.until("the save tapped") {
            runCatching { compose.onNode(androidx.compose.ui.test.hasTestTag("saveTextView"), useUnmergedTree = true).performClick() }.isSuccess
        }
        fun samsNumbers() = form.get().contentResolver.query(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrayOf("number"),
            "contact_id=8", null, null)!!.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        TestLine.until("the new number in the address book") { samsNumbers() == listOf("+12025550198") }
        compose.waitUntil(10_000) { form.get().isFinishing }
        form.pause().stop().destroy()
        // Back on the listing, Sam is no longer a service contact.
        listing.resume()
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("txtContactServiceNoContactFound").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(0, compose.onAllNodesWithText("Sam Service").fetchSemanticsNodes().size)
    }

    @Test
    fun afterTheRelationshipRangeSyncTheWeeklyCheckFindsAPhoneContactSavedUnderARelationshipNumber() {
        AppWork.install()
        val book = AddressBook.install()
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550138")).first()
        val relation = TestLine.adk.relationFor(line, "+12025550165")
        book.add(8, "Sam", "Service", relation.replace(Regex("(\\d)(\\d{3})(\\d{3})(\\d{4})"), "+$1 $2 $3 $4"))
        // The relationship sync queued at activation ends with the line's range; saving it queues the check of the
        // phone's contacts (ServiceContactWorker), which no check issues menu asked for.
        TestLine.until("the service contact found") {
            listOf(GetOrgWorker::class.java, GetRelationshipNumberWorker::class.java, GetRelationRangeWorker::class.java,
                ServiceContactWorker::class.java).forEach(AppWork::run)
            com.sydera.myids.util.AppPreferences.globalSettings.getCachedItems().isNotEmpty()
        }
        assertEquals(listOf("Sam Service"), com.sydera.myids.util.AppPreferences.globalSettings.getCachedItems().map { it.name })
    }

    @Test
    fun theLineSwitchedToThePhonesContactsFromTheTabsMenuListsItsAddressBook() {
        AddressBook.install().add(7, "Cy", "Native", "+12025550177")
        TestLine.activate("+12025550134")
        val home = TestLine.contactsTab(TestLine.home())
        val menu = home.findViewById<Toolbar>(R.id.toolbar).menu
        TestLine.until("the phone's contacts menu item") { menu.findItem(R.id.menu_contact_native)?.isVisible == true }
        menu.performIdentifierAction(R.id.menu_contact_native, 0)
        TestLine.until("the address book listed") { names(home) == listOf("Cy Native") }
    }

    @Test
    fun anAddressBookOfMoreThanAHundredContactsIsListedWholeAndEachContactOnce() {
        // The list is read from the address book in batches of a hundred contacts.
        val book = AddressBook.install()
        (1..120).forEach { book.add(it.toLong(), "Cy", "Native %03d".format(it), "+1303555%04d".format(it)) }
        TestLine.activate("+12025550357")
        val home = TestLine.contactsTab(TestLine.home())
        val menu = home.findViewById<Toolbar>(R.id.toolbar).menu
        TestLine.until("the phone's contacts menu item") { menu.findItem(R.id.menu_contact_native)?.isVisible == true }
        menu.performIdentifierAction(R.id.menu_contact_native, 0)
        val list = home.supportFragmentManager.fragments.filterIsInstance<NewContactsFragment>().single().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        TestLine.until("the address book listed") { list.adapter!!.itemCount > 100 }
        // The list's last row counts the contacts listed.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        val count = laidOut(list).flatMap { texts(it) }.last { it.endsWith(home.getString(R.string.contacts_text)) }
        assertEquals("120 " + home.getString(R.string.contacts_text), count)
    }

    @Test
    fun aContactWhoseNumberIsAnotherLineOfTheOrganisationIsMarkedAsAMultiLineContactAfterTheLookupSync() {
        AppWork.install()
        val lookup = server.lookup.LookupServer(TestLine.adk, 0).start()
        try {
            // A colleague's line, which the user saved as a contact, and an outside number.
            val colleague = TestLine.adk.activatedLineOf("+12025550176")
            TestLine.activate("+12025550135")
            // The home screen that onboarding opens at its end schedules the multi-line identifier sync.
            val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            org.robolectric.Robolectric.buildActivity(HomeActivityNew::class.java, started).setup()
            TestLine.savedContact(compose, "Ada", "2025550188")
            val home = TestLine.savedContact(compose, "Cole", colleague.removePrefix("1"))
            // The sync asks the lookup host about the contacts' numbers.
            fun marked(name: String) = name in names(home) && row(home, name).findViewById<View>(R.id.callIcon).visibility == View.VISIBLE
            TestLine.until("Cole marked as a line of the organisation") {
                AppWork.run(com.sydera.myids.coreapplication.workmanager.MultiLineIdentifierWorkManager::class.java)
                marked("Cole")
            }
            org.junit.Assert.assertFalse(marked("Ada"))
            // Cole's detail screen marks the number as well.
            row(home, "Cole").performClick()
            val numbers = TestLine.follow(home).findViewById<RecyclerView>(R.id.recyclerView)
            TestLine.until("the number's multi-line marker on the detail screen") {
                numbers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                numbers.layout(0, 0, 1080, 1920)
                (0 until numbers.childCount).map { numbers.getChildAt(it) }.any {
                    it.findViewById<TextView>(R.id.title_text)?.text.toString().filter(Char::isDigit) == colleague && it.findViewById<View>(R.id.icon_image).visibility == View.VISIBLE
                }
            }
        } finally {
            lookup.stop()
        }
    }

    /** The line's contacts in the app's contacts provider, by name. */
    private fun stored(home: HomeActivityNew) = home.contentResolver.query(ContactsContentProvider.ContactsUris.ANY_VISIBILITY_URI,
        arrayOf("display_name"), "identity=?", arrayOf(UserCache.user._id.toString()), "display_name")!!
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0)?.trim() else null }.toList() }

    @Test
    fun aContactMarkedFavouriteOnItsDetailScreenIsTheOneTheTabsFavouritesButtonLists() {
        val home = adaAndBob("+12025550136")
        row(home, "Ada").performClick()
        val detail = TestLine.follow(home)
        val menu = detail.findViewById<Toolbar>(R.id.toolbar).menu
        TestLine.until("the detail's favourite item") { menu.findItem(R.id.menu_fav_contact)?.isVisible == true }
        menu.performIdentifierAction(R.id.menu_fav_contact, 0)
        val ada = com.sydera.myids.util.AppPreferences.getAppContactList().last()
        TestLine.until("Ada starred") { com.sydera.myids.contacts.utils.ContactsUtil.getGenericContact(ada).isFavorite }
        // Her detail screen, opened again, shows the filled star.
        val tab = TestLine.contactsTab(TestLine.home())
        row(tab, "Ada").performClick()
        val again = TestLine.follow(tab).findViewById<Toolbar>(R.id.toolbar).menu
        TestLine.until("the filled star") { again.findItem(R.id.menu_fav_contact)?.icon?.let { shadowOf(it).createdFromResId } == R.drawable.ic_fav_contacts_filled }
        // The tab's favourites button lists the starred contacts only, and again all of them when clicked once more.
        tab.findViewById<View>(R.id.favorite_button).performClick()
        TestLine.until("only Ada listed") { names(tab) == listOf("Ada") }
        tab.findViewById<View>(R.id.favorite_button).performClick()
        TestLine.until("both listed again") { names(tab) == listOf("Ada", "Bob") }
    }

    @Test
    fun contactsPickedAfterTheMenusDeleteAreDeletedFromTheTabAndTheProvider() {
        val home = adaAndBob("+12025550137")
        val menu = home.findViewById<Toolbar>(R.id.toolbar).menu
        // The tab's menu hides bulk delete as it is built and a load shows it; the tab's first load can land before
        // the menu is built. Closing the toolbar's search shows the item again.
        TestLine.until("the tab's menu") { menu.findItem(R.id.menu_delete_contacts) != null }
        menu.findItem(R.id.menu_search).run { expandActionView(); collapseActionView() }
        TestLine.until("the delete menu item") { menu.findItem(R.id.menu_delete_contacts)?.isVisible == true }
        menu.performIdentifierAction(R.id.menu_delete_contacts, 0)
        row(home, "Ada").performClick()
        val footer = home.findViewById<View>(R.id.footer_layout)
        TestLine.until("the selection footer") { footer.isShown && !home.findViewById<View>(R.id.bottom_navigation).isShown }
        home.findViewById<View>(R.id.delete_button).performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        TestLine.until("only Bob listed") { names(home) == listOf("Bob") }
        assertEquals(listOf("Bob"), stored(home))
        // The selection is over: the tabs are back in place of its footer.
        TestLine.until("the tabs back") { home.findViewById<View>(R.id.bottom_navigation).isShown && !footer.isShown }
        // Delete with none picked asks about, and deletes, every listed contact.
        TestLine.until("the delete menu item again") { menu.findItem(R.id.menu_delete_contacts)?.isVisible == true }
        menu.performIdentifierAction(R.id.menu_delete_contacts, 0)
        home.findViewById<View>(R.id.delete_button).performClick()
        val all = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(home.getString(R.string.delete_message), all.findViewById<TextView>(android.R.id.message)!!.text.toString())
        all.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        TestLine.until("no contact left") { stored(home).isEmpty() }
    }

    @Test
    fun aDeleteOfEveryContactCancelledOnceDeletesEveryContactWhenConfirmedNext() {
        val home = adaAndBob("+12025550140")
        val menu = home.findViewById<Toolbar>(R.id.toolbar).menu
        TestLine.until("the tab's menu") { menu.findItem(R.id.menu_delete_contacts) != null }
        menu.findItem(R.id.menu_search).run { expandActionView(); collapseActionView() }
        TestLine.until("the delete menu item") { menu.findItem(R.id.menu_delete_contacts)?.isVisible == true }
        menu.performIdentifierAction(R.id.menu_delete_contacts, 0)
        val delete = home.findViewById<View>(R.id.delete_button)
        TestLine.until("the delete button") { delete.isShown }
        delete.performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        TestLine.until("the delete button again") { delete.isShown }
        delete.performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        TestLine.until("no contact left") { stored(home).isEmpty() }
    }
}

/**
 * The phone's address book (ContactsContract's "com.android.contacts" provider, which Robolectric lacks): contacts,
 * raw contacts, data rows and their phone, entity, filter and lookup views over one table of data rows.
 */
internal class AddressBook : android.content.ContentProvider() {
    private val db = android.database.sqlite.SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE rows (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT, " +
            (1..15).joinToString("") { "data$it TEXT, " } + "is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0, " +
            "data_version INTEGER DEFAULT 0, display_name TEXT, display_name_alt TEXT, account_type TEXT, " +
            "account_name TEXT, starred INTEGER DEFAULT 0, in_visible_group INTEGER DEFAULT 1, deleted INTEGER DEFAULT 0)")
        val contact = "contact_id, display_name, display_name_alt, display_name AS sort_key, display_name_alt AS sort_key_alt, " +
            "starred, in_visible_group, NULL AS photo_uri, NULL AS photo_thumb_uri, contact_id AS lookup, 1 AS has_phone_number, " +
            "raw_contact_id AS name_raw_contact_id, " + listOf("photo_id", "photo_file_id", "times_contacted", "last_time_contacted",
            "custom_ringtone", "send_to_voicemail", "contact_presence", "contact_status", "contact_status_ts", "contact_status_res_package",
            "contact_status_label", "contact_status_icon", "pinned", "contact_last_updated_timestamp").joinToString { "NULL AS $it" }
        execSQL("CREATE VIEW contacts AS SELECT contact_id AS _id, $contact FROM rows GROUP BY contact_id")
        execSQL("CREATE VIEW raw_contacts AS SELECT raw_contact_id AS _id, contact_id, account_type, account_name, deleted, " +
            "display_name FROM rows GROUP BY raw_contact_id")
        execSQL("CREATE VIEW data AS SELECT _id, _id AS data_id, raw_contact_id, mimetype, " + (1..15).joinToString("") { "data$it, " } +
            "is_primary, is_super_primary, data_version, account_type, account_name, deleted, $contact FROM rows")
        execSQL("CREATE VIEW raw_contact_entities AS SELECT raw_contact_id AS _id, _id AS data_id, raw_contact_id, mimetype, " +
            (1..15).joinToString("") { "data$it, " } + "account_type, account_name, deleted, $contact FROM rows")
        execSQL("CREATE VIEW phones AS SELECT *, data1 AS number FROM data WHERE mimetype = '${android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}'")
        execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY, title TEXT, account_type TEXT, account_name TEXT)")
    }

    override fun onCreate() = true

    /** Adds contact [id] named [first] [last] with the mobile [number] (one raw contact of the phone's own account). */
    fun add(id: Long, first: String, last: String, number: String) = apply {
        val name = "$first $last"
        val kinds = android.provider.ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE to listOf(name, first, last)
        // A phone row's data4 is the number the provider normalises (E.164).
        val phone = android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE to
            listOf(number, "2", null, android.telephony.PhoneNumberUtils.normalizeNumber(number))
        for ((mime, data) in listOf(kinds, phone)) {
            db.insert("rows", null, android.content.ContentValues().apply {
                put("raw_contact_id", id); put("contact_id", id); put("mimetype", mime)
                data.forEachIndexed { i, v -> put("data${i + 1}", v) }
                put("display_name", name); put("display_name_alt", "$last, $first"); put("account_type", "com.google")
            })
        }
    }

    private fun view(uri: android.net.Uri): Pair<String, String?> {
        val path = uri.pathSegments
        val filter = path.lastOrNull()?.takeIf { path.size >= 2 && path[path.size - 2] == "filter" || path.firstOrNull() == "phone_lookup" }
        val like = filter?.let { android.database.DatabaseUtils.sqlEscapeString("%$it%") }
        return when (path.firstOrNull()) {
            "contacts" -> "contacts" to (like?.let { "display_name LIKE $it" } ?: path.getOrNull(1)?.toLongOrNull()?.let { "_id = $it" })
            "raw_contacts" -> "raw_contacts" to path.getOrNull(1)?.toLongOrNull()?.let { "_id = $it" }
            "raw_contact_entities" -> "raw_contact_entities" to null
            "phone_lookup" -> "phones" to "number LIKE $like"
            "data" -> if (path.getOrNull(1) == "phones") "phones" to like?.let { "(number LIKE $it OR display_name LIKE $it)" }
                else "data" to path.getOrNull(1)?.toLongOrNull()?.let { "_id = $it" }
            "groups" -> "groups" to null
            else -> throw IllegalArgumentException("no such address book uri $uri")
        }
    }

    /** The uri's own condition and [selection], joined. */
    private fun where(uri: android.net.Uri, selection: String?) =
        listOfNotNull(view(uri).second, selection?.takeIf { it.isNotBlank() }).joinToString(" AND ") { "($it)" }.ifEmpty { null }

    override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): android.database.Cursor =
        db.query(view(uri).first, projection, where(uri, selection), args, null, null, sort)

    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = when (view(uri).first) {
        "groups" -> android.content.ContentUris.withAppendedId(uri, db.insert("groups", null, values))
        // A data row joins its raw contact: the contact, its name and its account come from the raw contact's rows.
        "data" -> android.content.ContentUris.withAppendedId(uri, db.insert("rows", null, values).also { id ->
            db.execSQL("UPDATE rows SET " + listOf("contact_id", "display_name", "display_name_alt", "account_type", "account_name").joinToString {
                "$it = (SELECT $it FROM rows other WHERE other.raw_contact_id = rows.raw_contact_id AND other._id <> rows._id)"
            } + " WHERE _id = ?", arrayOf(id))
        })
        else -> null
    }

    override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) =
        if (view(uri).first == "data") db.update("rows", values, where(uri, selection), args) else 0
    override fun delete(uri: android.net.Uri, selection: String?, args: Array<out String>?) = when (view(uri).first) {
        "raw_contacts" -> db.delete("rows", selection, args)
        "data" -> db.delete("rows", where(uri, selection), args)
        else -> 0
    }
    override fun getType(uri: android.net.Uri): String? = null

    companion object {
        /** Puts a new (empty) address book in place of the phone's. */
        fun install(): AddressBook = org.robolectric.Robolectric.setupContentProvider(AddressBook::class.java, android.provider.ContactsContract.AUTHORITY)
    }
}
