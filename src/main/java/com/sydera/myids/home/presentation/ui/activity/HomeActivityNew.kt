package com.sydera.myids.home.presentation.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.screens.FragmentScreen
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.coreapplication.workmanager.MliSyncWorkerImpl
import com.sydera.myids.contacts.contactstab.presentation.ui.NewContactsFragment
import com.sydera.myids.databinding.MainActivityBinding
import com.sydera.myids.datacalls.recentstabs.presentation.ui.RecentFragment
import com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel
import com.sydera.myids.networkframework.service.proclets.DozeFix
import com.norrizo.android.common.utils.CommonConstants
import dagger.hilt.android.AndroidEntryPoint
import hostcallbacks.ContactsListener
import hostcallbacks.FabCallback
import hostcallbacks.FragmentRecreationCallback
import callbacks.BadgeCountCallback
import callbacks.DeleteCallback
import listener.DialerCallbacks
import java.lang.ref.WeakReference

/**
 * The main screen: the five tabs of FragmentScreen (recents, messages, contacts, keypad,
 * settings) from the view model's fragment map, switched by the bottom navigation.
 */
@AndroidEntryPoint
class HomeActivityNew : Hilt_HomeActivityNew(), ContactsListener, FabCallback, FragmentRecreationCallback,
    DialerCallbacks, DeleteCallback, BadgeCountCallback, hostcallbacks.DeleteViewCallback, hostcallbacks.ContactCallback {

    interface LocationStateListener {
        fun onLocationEnabled()
    }

    companion object {
        private const val TAG = "HomeActivityNew"
        var locationStateListener: WeakReference<LocationStateListener>? = null
        var isLocationResolutionRequested = false
        private var contactsAvailable = false

        fun setContactsAvailable(available: Boolean) {
            contactsAvailable = available
        }

        /** An existing contact can be updated from the keypad only while there are contacts. */
        fun isContactUpdateAllowed(): Boolean = contactsAvailable

        /** Data calls restricted on a satellite link leave only the dialer's minutes. */
        fun isDialerMinutesForced(): Boolean = SatelliteHelper.instance.isSatelliteRestricted

        fun isIgnoringBatteryOptimizations(): Boolean =
            DozeFix.isIgnoringBatteryOptimizations(MyIDsApplication.myidsApplicationContext)
    }

    private val viewModel: HomeActivityViewModel by viewModels()
    private lateinit var binding: MainActivityBinding
    private var keypadContactsListener: listener.ContactsListener? = null
    private val tabTitles = intArrayOf(R.string.tab_calls, R.string.tab_messages, R.string.tab_contacts,
        R.string.tab_keypad, R.string.tab_settings)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        addMenuProvider(ContactsSearchMenu())

        binding.pager.isUserInputEnabled = false
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = FragmentScreen.entries.size
            override fun createFragment(position: Int): Fragment = viewModel.fragmentMap[position]!!
        }
        FragmentScreen.entries.forEach { screen ->
            binding.bottomNavigation.menu.add(Menu.NONE, screen.ordinal, screen.ordinal, tabTitles[screen.ordinal])
        }
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            viewModel.selectedTab = item.itemId
            binding.pager.setCurrentItem(item.itemId, false)
            invalidateOptionsMenu()
            true
        }
        if (savedInstanceState == null) viewModel.selectedTab = intent.getIntExtra(CommonConstants.TAB_POSITION_ON_RECEIVED_INTENT, viewModel.selectedTab)
        binding.bottomNavigation.selectedItemId = viewModel.selectedTab
        binding.fab.setOnClickListener { onFabClicked() }
        binding.addButton.setOnClickListener { contactsTab()?.onImportClicked() }
        binding.deleteButton.setOnClickListener { contactsTab()?.onDeleteClicked() ?: messagesFooterAction(com.sydera.myids.util.events.DeleteAllMessagesEvent) }
        binding.editButton.setOnClickListener { messagesFooterAction(com.sydera.myids.util.events.MarkAsReadEvent) }
        // Back ends the contacts tab's selection (of contacts to delete, or of the address book's to import), and the
        // calls tab's selection, before it leaves the screen.
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val tab = contactsTab()
                if (tab != null && NewContactsFragment.selectionMode) {
                    tab.onBackPressClicked()
                    onSelectionStateChanged()
                } else if (RecentFragment.selectionMode && viewModel.selectedTab == FragmentScreen.RECENT_FRAGMENT.ordinal) {
                    (viewModel.fragmentMap[viewModel.selectedTab] as RecentFragment).onBackPressed()
                } else {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })

        if (intent.getBooleanExtra(CommonConstants.TAG_EXTRA_IS_ONBOARDING_COMPLETE, false)) {
            viewModel.markOnboardingComplete()
        }
        viewModel.identityState.observe(this) { viewModel.executeParallelApiCalls(it.model) }
        viewModel.shouldRegister.observe(this) { if (it) MliSyncWorkerImpl().scheduleWork(this) }
        viewModel.getIdentityCall()
        viewModel.mliServiceStart()
        viewModel.multilineMigration()
    }

    fun setContactsListener(listener: listener.ContactsListener) {
        keypadContactsListener = listener
    }

    /**
     * The selection footer stands in for the tabs while contacts are being selected. The tab calls this as its selection
     * begins (the mode already on) and as it ends (the mode turned off right after the call): the mode is read once the
     * call is done.
     */
    override fun onSelectionStateChanged() {
        binding.root.post {
            val selecting = NewContactsFragment.selectionMode
            binding.footerLayout.visibility = if (selecting) View.VISIBLE else View.GONE
            binding.bottomNavigation.visibility = if (selecting) View.GONE else View.VISIBLE
        }
    }

    override fun refreshMli() {
        viewModel.multilineMigration()
    }

    /** The address book's import: the footer, with its add button, stands in for the tabs. */
    override fun showImportSelection(count: Int) {
        binding.footerLayout.visibility = View.VISIBLE
        binding.bottomNavigation.visibility = View.GONE
        binding.titleText.text = count.toString()
        binding.addButton.visibility = View.VISIBLE
        binding.deleteButton.visibility = View.GONE
    }

    override fun showSelection(count: Int, deletable: Boolean) {
        binding.titleText.text = count.toString()
        binding.addButton.visibility = View.GONE
        binding.deleteButton.visibility = if (deletable) View.VISIBLE else View.GONE
    }

    override fun setFabVisible(visible: Boolean) {
        binding.fab.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onFragmentCreated(screen: Int, fragment: Fragment) {
        if (screen == FragmentScreen.CONTACTS_FRAGMENT.ordinal) viewModel.fragmentMap[screen] = fragment
    }

    /** A tab in selection mode: the footer shows how many of its items are picked. */
    override fun updateCount(count: Int, totalCount: Int, screen: FragmentScreen, isSelectionMode: Boolean) {
        binding.footerLayout.visibility = if (isSelectionMode) View.VISIBLE else View.GONE
        binding.bottomNavigation.visibility = if (isSelectionMode) View.GONE else View.VISIBLE
        binding.titleText.text = count.toString()
        binding.addButton.visibility = View.GONE
        binding.deleteButton.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun clearSelections() {
        binding.footerLayout.visibility = View.GONE
        binding.bottomNavigation.visibility = View.VISIBLE
    }

    /** The tab's badge shows its unseen count; none at zero. */
    override fun onBadgeCountChanged(count: Int, screen: FragmentScreen) {
        if (count > 0) {
            binding.bottomNavigation.getOrCreateBadge(screen.ordinal).number = count
        } else {
            binding.bottomNavigation.removeBadge(screen.ordinal)
        }
    }

    /** The messages tab in selection mode: the footer's delete bar. */
    override fun updateDeleteView(unreadCount: Int, totalCount: Int, screen: FragmentScreen, hasUnread: Boolean, deletableCount: Int) {
        updateCount(deletableCount, totalCount, screen, true)
        binding.editButton.visibility = if (hasUnread) View.VISIBLE else View.GONE
    }

    override fun dismissDeleteView() = clearSelections()

    /**
     * The floating add button of the contacts tab opens a new contact in AddEditActivity; the messages tab's (the tab
     * shows it while no selection is on) opens a new message's participant selection.
     */
    private fun onFabClicked() {
        if (viewModel.selectedTab == FragmentScreen.CONTACTS_FRAGMENT.ordinal) {
            com.sydera.myids.addeditcontact.presentation.ui.AddEditActivity.startWithServiceContacts(this)
        } else if (viewModel.selectedTab == FragmentScreen.MESSAGE_FRAGMENT.ordinal) {
            startActivity(android.content.Intent(this, com.sydera.myids.messaging.manage.presentation.ui.ParticipantsSelectionActivity::class.java))
        }
    }

    /** The contacts tab while it is the selected one: the selection footer's buttons act on it. */
    private fun contactsTab(): NewContactsFragment? =
        if (viewModel.selectedTab == FragmentScreen.CONTACTS_FRAGMENT.ordinal)
            viewModel.fragmentMap[viewModel.selectedTab] as? NewContactsFragment else null

    /** The messages tab's selection footer: its buttons (mark read, delete) reach the tab as FlowBus events. */
    private fun messagesFooterAction(event: Any) {
        if (viewModel.selectedTab == FragmentScreen.MESSAGE_FRAGMENT.ordinal) com.sydera.myids.util.FlowBus.publish(event)
    }

    /**
     * The search of the recents, messages and contacts tabs: the toolbar's search item hands the typed text to the
     * selected tab, and its expanded state to the contacts tab.
     */
    private inner class ContactsSearchMenu : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            if (viewModel.selectedTab == FragmentScreen.KEYPAD_FRAGMENT.ordinal || viewModel.selectedTab == FragmentScreen.SETTINGS_FRAGMENT.ordinal) return
            menuInflater.inflate(R.menu.menu_search, menu)
            val item = menu.findItem(R.id.menu_search)
            (item.actionView as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean = false
                override fun onQueryTextChange(newText: String): Boolean {
                    when (val tab = viewModel.fragmentMap[viewModel.selectedTab]) {
                        is NewContactsFragment -> tab.onSearchQueryChanged(newText)
                        is com.sydera.myids.messaging.messagestab.presentation.ui.MessagesTabFragment -> tab.onSearchQuery(newText)
                        is com.sydera.myids.datacalls.recentstabs.presentation.ui.RecentFragment -> tab.onQueryTextChanged(newText)
                    }
                    return true
                }
            })
            item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean = true.also { contactsTab()?.collapsedExpandSearchView(false) }
                override fun onMenuItemActionCollapse(item: MenuItem): Boolean = true.also { contactsTab()?.collapsedExpandSearchView(true) }
            })
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
    }
}
