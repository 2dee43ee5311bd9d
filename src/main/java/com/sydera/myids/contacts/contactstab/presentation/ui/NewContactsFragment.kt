/*
 * Runs the contacts tab: it loads contacts through ContactsViewModel, shows them with
 * ContactListAdapter, and handles search, a GAL results tab, favorites, bulk select for delete,
 * block or import, and syncing from the Exchange, native or import source. Menu actions and
 * lifecycle callbacks mostly end in loadContacts or syncContactsFromServer. Results come back
 * through the LiveData observers in subscribeToUI and the FlowBus collectors, which refill
 * contactList, filteredContactList and galContactList before updateContactsUi picks the views,
 * menu items and list to show. Almost every visibility helper reads the flags nativeContactsOnly,
 * galSearchActive, optionMenuVisible, optionMenuEnabled, searchText and selectionMode, so set a
 * flag before calling a helper that reads it.
 */
package com.sydera.myids.contacts.contactstab.presentation.ui

import analytics.AnalyticsHelper as ContactsAnalytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import blocking.BlockNumberHelper
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contactAndRecentDetail.presentation.ui.RecentAndContactInfoActivity
import com.sydera.myids.contacts.contactstab.presentation.viewmodel.ContactsViewModel
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.contacts.manage.presentation.ui.customviews.ContactAlphaTab
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.contacts.utils.PhoneLabels
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.FeatureCache
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.util.CallUtil
import com.sydera.myids.databinding.SwipeRefreshScreenBinding
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.deletedcontact.presentation.ui.DeletedContactActivity
import com.sydera.myids.detectservicecontacts.datalayer.data.ServiceContactHelper
import com.sydera.myids.detectservicecontacts.presentation.ui.ServiceContactsListingActivity
import com.sydera.myids.emmconfig.good.EmmSdkProxy as GoodEmmConfig
import com.sydera.myids.graph.api.GraphFetchFolders
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.home.presentation.ui.fragments.TabButtonsFragment
import com.sydera.myids.localdb.ContentContainer as ContactsCursor
import com.sydera.myids.networkframework.service.events.EventType
import com.sydera.myids.networkframework.service.events.SyncMessageEvent
import com.sydera.myids.networkframework.service.proclets.ContactsProclet
import com.sydera.myids.networkframework.service.proclets.SendProgress
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.settings.settingstab.callsettings.presentation.adapter.ContactListAdapter
import com.sydera.myids.settings.util.DispatcherHelper
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppConstants
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.ContactPhoneLoader as ContactPhoneQuery
import com.sydera.myids.util.FlavorUtils
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.NetworkErrorType
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.RecentlyDeletedSetting
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.setGone
import com.sydera.myids.util.isNotificationActive as isServiceRunning
import com.sydera.myids.util.setMenuItemTextColor
import com.sydera.myids.util.showShortSnackBar
import com.sydera.myids.util.showShortToast
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.visibleIf
import callbacks.Controllable
import callbacks.CursorConsumer
import callbacks.TabButtonListener
import contactheader.ContactListHeaderListener
import app.contacts.footer.ContactListListener
import contacts.SortOrder as AccountSortOrder
import contacts.AccountType
import contactsync.ContactSyncWork
import dagger.hilt.android.AndroidEntryPoint
import dialog.DialogCallback
import hostcallbacks.ContactsListener
import hostcallbacks.FabCallback
import hostcallbacks.FragmentRecreationCallback
import java.util.ArrayList
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.screens.FragmentScreen

@AndroidEntryPoint
class NewContactsFragment: Hilt_NewContactsFragment(), TabButtonListener, CursorConsumer, ContactListListener, ContactListHeaderListener {

    private val viewModel: ContactsViewModel by viewModels()
    /**
     * Set by a safe cast in onAttach, so it stays null when the host activity does not implement
     * ContactsListener. Every use goes through ?., and selection, import-selection and MLI-refresh
     * callbacks are then skipped.
     */
    internal var contactsListener: ContactsListener? = null
    /**
     * Both lateinit callbacks are set by hard casts in onAttach. onCreate uses
     * fragmentRecreationCallBack, and setFabVisible and hideFabButton use onInvokeFabButton, all
     * without a check.
     */
    private lateinit var fragmentRecreationCallBack: FragmentRecreationCallback
    private lateinit var onInvokeFabButton: FabCallback
    private var layoutManager: LinearLayoutManager? = null
    private var tabButtonsFragment: TabButtonsFragment? = null
    /**
     * Target row for scrollToSavedPosition, which onRecord calls. It starts at 0 and no code here
     * assigns it, so a record with at least one row scrolls the list to its top.
     */
    private var pendingScrollPosition: Int = 0
    private var contactsAdapter: ContactListAdapter?=null
    /**
     * True only while the import menu flow is active. loadContacts then queries in
     * AccountType.Native mode, and the contactList observer puts results into filteredContactList
     * while contactList keeps the contacts already present. resetContactState clears it.
     */
    internal var nativeContactsOnly = false
    /**
     * True while the GAL tab is selected. populateAdapterWithContacts then leaves the adapter on
     * galContactList, and the counts show viewModel.galResultCount instead of
     * viewModel.contactCount.
     */
    private var galSearchActive = false
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Optional host control for the sync machinery. The sign-in failure path and the
     * sign-in-required observer call start or stop on it, and nothing happens when the host is not
     * Controllable.
     */
    private var syncListener: Controllable? = null
    /**
     * Null before onCreateView and after onDestroy, so view code reaches it through ?..
     * onCreateView's !! is the one place that assumes it is set.
     */
    private var binding: SwipeRefreshScreenBinding?=null
    /**
     * Holds the trimmed query from onSearchQueryChanged. An empty value means no search, and
     * resetContactState clears it.
     */
    internal var searchText = ""
    /**
     * Refreshed from viewModel.sortOrder in each onResume before loadContacts runs, so a load
     * always uses the sort current at resume time.
     */
    private var sortType = AccountSortOrder.SORT_DEFAULT.code
    /**
     * Applied to every item in onPrepareMenu. checkContactSyncStatus sets it to false while the
     * Exchange sync service runs and back to true afterwards, calling invalidateOptionsMenu each
     * time so onPrepareMenu reapplies it.
     */
    private var optionMenuEnabled = true
    /**
     * Set to -1 when no letter-tab jump is pending. handleTabClicked stores the scrolled position,
     * and onResume posts resetScrollPosition to clear it.
     */
    private var pendingTabPosition = -1
    /**
     * Holds the contacts shown in the normal list. The same instance goes to ContactListAdapter in
     * setupRecyclerView, and the empty-state checks read its last item through isEmptyViewList.
     */
    private var contactList: ArrayList<ContactListModel> = ArrayList()
    /**
     * Holds the native contacts offered for import while nativeContactsOnly is set.
     * removeExitingContact trims from it the names already present in contactList.
     */
    private var filteredContactList: ArrayList<ContactListModel> = ArrayList()
    /**
     * Filled only by the galContacts collector in observeData and emptied by resetSearchTexts. The
     * GAL tab and showGalSearchCount display it.
     */
    private var galContactList: ArrayList<ContactListModel> = ArrayList()
    /**
     * Holds the ids picked in selection mode, used by block, delete and import. The same HashSet
     * instance goes to ContactListAdapter, and an empty set means the delete and import actions
     * apply to the whole list.
     */
    internal var selectedContactIds: HashSet<Long> = HashSet()
    /**
     * False while the search view is expanded (collapsedExpandSearchView). It gates the import,
     * bulk delete and refresh menu items, the search bar, swipe refresh and the overlay frame.
     */
    private var optionMenuVisible = true
    /**
     * Kept so observeData can cancel the previous collector before starting another. Without this,
     * each call would add one more collector filling galContactList.
     */
    private var galContactsJob: Job? = null
    /**
     * Cancelled and replaced on every onResume, so only one sync-interval collector runs at a
     * time.
     */
    private var syncIntervalJob: Job? = null

    /**
     * Registered in addMenuProvider with Lifecycle.State.RESUMED and the view lifecycle owner, so
     * the menu exists only while the view is resumed. onCreateMenu stores the Menu in
     * viewModel.optionsMenu, and the set*MenuVisible helpers later look items up there.
     */
    private val menuProvider = object: MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            MLog.d(TAG, "onCreateMenu: ")
            viewModel.optionsMenu = menu
            menuInflater.inflate(R.menu.menu_contacts_new, menu)
            updateOptionMenu("onCreateMenu")
            optionMenuVisible = true
            updateSwipeRefreshEnabled()
        }

        override fun onPrepareMenu(menu: Menu) {
            super.onPrepareMenu(menu)
            // Every item first takes optionMenuEnabled. The Exchange and MLI items are then
            // overwritten by their feature flags, so those two follow FeatureCache even while a
            // running sync has disabled the rest.
            for (i in 0 until menu.size()) {
                val menuItem = menu.getItem(i)
                menuItem.isEnabled = optionMenuEnabled
                when (menuItem.itemId) {
                    R.id.menu_contact_exchange -> {
                        setMenuItemEnabledWithColor(
                            menuItem,
                            FeatureCache.isExchangeEnabled(),
                            requireContext()
                        )
                    }
                    R.id.menu_mli -> {
                        setMenuItemEnabledWithColor(
                            menuItem, FeatureCache.isMliEnabled(),
                            requireContext()
                        )
                    }
                }
            }
        }

        // Returns true for the six handled ids and false for others, letting other menu providers
        // or the activity handle unknown items.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.menu_contact_check_issues -> {
                    startManualSync()
                }

                R.id.menu_contact_exchange -> {
                    // With the feature on, the Exchange flag is recorded first. With neither a
                    // signed-in nor a linked Exchange account, the sign-in launcher opens and
                    // registerResultLauncher handles the outcome. Otherwise the source switches to
                    // Exchange and handleImportSync starts the sync.
                    if (FeatureCache.isExchangeEnabled()) {
                        AppPreferences.setExchangeFlag(true)
                        if (!AppPreferences.isExchangeSignedIn() && !AppPreferences.isExchangeLinked()) {
                            launchContactSelector()
                        } else {
                            viewModel.contactSourceType = AccountType.Exchange.code
                            handleImportSync()
                        }
                        updateOptionMenu("onMenuItemSelected exchangeContact")
                    }
                }

                R.id.menu_contact_import -> {
                    MLog.d(TAG, "import contact:")
                    // Enters the import flow: the selection is emptied and nativeContactsOnly
                    // makes the load below query native contacts. The result lands in
                    // filteredContactList, and populateAdapterWithContacts then shows the import
                    // candidates in selection mode.
                    nativeContactsOnly = true
                    selectedContactIds.clear()
                    if (viewModel.hasContactSource()) {
                        syncContactsFrom(AccountType.Norrizo.code)
                        viewModel.contactSourceType = AccountType.Norrizo.code
                        updateOptionMenu("onMenuItemSelected importContact")
                    }
                    updateMenuVisibility()
                    loadContacts("onMenuItemSelected importContact")
                    ContactsAnalytics.logEvent(AnalyticsEventNames.importContact)
                }

                R.id.menu_contact_native -> {
                    // Setting the source type here and again inside syncContactsFrom is harmless.
                    // The native path only reloads from the device contacts, without a network
                    // sync.
                    viewModel.contactSourceType = AccountType.Native.code
                    syncContactsFrom(AccountType.Native.code)
                    updateOptionMenu("onMenuItemSelected nativeContact")
                }

                R.id.menu_mli -> {
                    if (FeatureCache.isMliEnabled()) {
                        MLog.i(TAG, "refreshMLI")
                        // Hides the refresh item and disables and stops swipe refresh before
                        // asking the host to refresh MLI data. This runs only when the MLI feature
                        // is on, and otherwise the tap does nothing but still returns true.
                        setRefreshMenuVisible(false)
                        binding?.swipeRefresh?.let {
                            it.isEnabled = false
                            it.isRefreshing = false
                        }
                        contactsListener?.refreshMli()
                        ContactsAnalytics.logEvent(AnalyticsEventNames.refreshMli)
                    }
                }

                R.id.menu_delete_contacts -> {
                    // Enters bulk selection: the delete and Exchange items are hidden and the
                    // companion selectionMode is set before the host is told. onSelectionChanged
                    // then hides the FAB and shows the selection bar with the current count, which
                    // is 0 at this point.
                    setBulkDeleteMenuVisible(false)
                    viewModel.optionsMenu?.findItem(R.id.menu_contact_exchange)?.isVisible = false
                    selectionMode = true
                    contactsListener?.onSelectionStateChanged()
                    onSelectionChanged()
                }

                else -> return false
            }
            return true
        }
    }

    companion object {
        private const val TAG = "NewContactsFragment"
        /**
         * Lives in the companion object, so one value is shared by every instance of this fragment
         * in the process. resetContactState, resetSelectedItems, the delete observer and
         * onImportClicked set it back to false.
         */
        var selectionMode: Boolean = false
        /**
         * Set in onContactListUpdated when a directory row is tapped. redirectToContactDetail
         * reads its isFromDirectory flag when the saved contact id later arrives through the
         * contactId observer.
         */
        var directoryContact: ContactListModel?=null

        /**
         * Id passed to the detail screen for a contact that is not saved yet. putLaunchExtras
         * writes the same -2L literal into the ContactID extra.
         */
        const val NEW_CONTACT_ID: Long = -2L
    }

    private fun setMenuItemEnabledWithColor(menuItem: MenuItem, isEnabled: Boolean, context: Context) {
        // Greys out a disabled item by switching its text colour to android.R.color.darker_gray as
        // well as clearing isEnabled, because a disabled item's text colour would otherwise stay
        // the same.
        menuItem.isEnabled = isEnabled
        menuItem.setMenuItemTextColor(context, if (isEnabled) R.color.new_theme_color else android.R.color.darker_gray)
    }

    private fun updateCheckIssuesMenu(enable: Boolean = true) {
        MLog.i(TAG, "hideOrShowCheckContactIssues :: $enable")
        MLog.i(TAG, "hideOrShowCheckContactIssues :: ${AppPreferences.globalSettings.isCheckIssuesHidden()}")
        // When the global setting hides the check-issues item, this method leaves the item's
        // visibility untouched, whatever enable is.
        if (!AppPreferences.globalSettings.isCheckIssuesHidden()) {
            viewModel.optionsMenu?.findItem(R.id.menu_contact_check_issues)?.isVisible = enable
        }
    }

    private fun performSyncOnSyncInterval() {
        // The previous collector is cancelled before a new one starts. Each value from
        // ContactsUtil.syncIntervalFlow runs syncContactsOnRefresh, which applies its own network
        // and in-progress checks.
        syncIntervalJob?.cancel()
        syncIntervalJob = lifecycleScope.launch {
            ContactsUtil.syncIntervalFlow().collectLatest {
                syncContactsOnRefresh()
            }
        }
    }

    private fun syncContactsOnRefresh(): Boolean {
        var isSyncApiExecuted = false
        try {
            MLog.i(TAG, "setOnRefreshListener: Sync is in progress")
            // Syncs only when PhoneLabels.isSyncEnabled() is false and no search is active. The
            // same flag shows the sync-in-progress toast when true in onFavoriteButtonClicked. Any
            // exception is logged and the method returns false, as it does when it skips.
            if (!PhoneLabels.isSyncEnabled() && StringUtils.isNullOrEmpty(searchText)) {
                MLog.i(TAG, "setOnRefreshListener: Called SYNC")
                if (CallUtil.isNetworkAvailable(requireContext())) {
                    MLog.i(TAG, "starting sync on pull to refresh")
                    isSyncApiExecuted = syncContactsFromServer("syncContacts")
                    showContactSyncProgressBar("syncContacts, isSyncApiExecuted: $isSyncApiExecuted")
                } else {
                    // Offline, the restore banner is cleared and the contact progress is reported
                    // finished (100 of 100) with the connection error message, which ends any
                    // progress display waiting on that update.
                    AppPreferences.globalSettings.setSyncRestoreRequired(false)
                    updateRecentlyDeletedGroup()
                    SendProgress.updateContactProgress(
                        100L,
                        100L,
                        true,
                        GraphFetchFolders.accountId,
                        NetworkErrorType.CONNECT_EXCEPTION.errorMessage
                    )
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "setOnRefreshListener Exception : ${e.message}")
        }
        return isSyncApiExecuted
    }

    private fun showBlockConfirmDialog() {
        val title = getString(R.string.block_contact_title)
        val message = getString(R.string.block_contact_message)
        val blockText = getString(R.string.block)
        val cancelText = getString(R.string.cancel)
        // On confirm, the selected contacts are blocked and the bulk delete item is requested
        // again. Negative and neutral only log, so the selection stays as it was.
        AlertUtil.showAlertDialog(
            title,
            message,
            true,
            blockText,
            cancelText,
            object : DialogCallback {
                override fun onNegative() {
                    MLog.d(TAG, "onNegative")
                }

                override fun onNeutral() {
                    MLog.d(TAG, "onNeutral")
                }

                override fun onPositive() {
                    blockContact()
                    setBulkDeleteMenuVisible(true)
                }
            },
            requireContext(),
            true,
            R.drawable.block_contact_icon,
            false
        )
    }

    private fun blockContact() {
        // Needs the network. Otherwise a snackbar is shown and the selection is kept.
        if (CallUtil.isNetworkAvailable(context)) {
            setProgressVisible(true)
            setProgressText("")
            lifecycleScope.launch(Dispatchers.IO) {
                val numbers = ArrayList<String>()
                for (contactId in selectedContactIds) {
                    numbers.addAll(getContactPhoneNumbers(contactId))
                }
                // Collects every phone number of every selected contact off the main thread. A
                // contact with three numbers adds three entries, and blockNumbers gets one
                // combined list.
                val result = BlockNumberHelper.blockNumbers(numbers, requireContext())
                val blockedNumbers = result.first
                val errorMessage = result.second
                MLog.i(TAG, "errorMessage$errorMessage")
                withContext(Dispatchers.Main) {
                    // An empty error string counts as success. The view model then records the
                    // blocked numbers, and the onboardingStatus observer hides the progress footer
                    // and clears the selection. On error the footer is hidden here and the message
                    // is toasted.
                    if (errorMessage.isEmpty()) {
                        viewModel.blockSelectedContacts(blockedNumbers)
                    } else {
                        setProgressVisible(false)
                        requireContext().showShortToast(errorMessage)
                    }
                }
            }
        } else {
            showNoNetworkSnackbar()
        }
    }

    private fun clearIncompleteSyncData() {
        // With auto start off, a server sync starts and the database is left alone. Otherwise the
        // database is cleared only when Exchange is not signed in and its sync has not completed.
        if (!AppPreferences.globalSettings.isAutoStartEnabled()) {
            MLog.i(TAG, "pull to refresh sync is not completed")
            syncContactsFromServer("pull to refresh uncompleted")
            return
        }
        if (!AppPreferences.isExchangeSignedIn() && !AppPreferences.globalSettings.isExchangeSyncCompleted()) {
            MLog.i(TAG, "clearExchangeContactDBOnIncompleteSync")
            viewModel.clearDatabase()
        }
    }

    private fun updateContactCount(count: Int) {
        MLog.d(TAG, "contact-list :: $count")
        // The label is reset to the plain string first, so a count of 0 or less clears an old
        // number. A count of 12 gives the label followed by "(12)".
        binding?.allContactsButton?.apply {
            text = getString(R.string.all_contacts)
            if (count > 0) {
                text = buildString {
                    append(getString(R.string.all_contacts))
                    append("(")
                    append(count)
                    append(")")
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        try {
            super.onAttach(context)
            // The safe casts leave contactsListener and syncListener null when the host lacks
            // those interfaces. The two hard casts must succeed, and a failing cast is caught and
            // only logged.
            contactsListener = (context as? ContactsListener)
            onInvokeFabButton = context as FabCallback
            fragmentRecreationCallBack = context as FragmentRecreationCallback
            syncListener = context as? Controllable
        } catch (e: Exception) {
            MLog.e(TAG, "Exception onAttach :: ${e.message}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.d(TAG, "onCreate")
        // Reports this instance to the host under FragmentScreen.CONTACTS_FRAGMENT. The result
        // launcher is registered here, before the fragment is started, as the Activity Result API
        // requires. The favorites flag is cleared, so each new fragment opens on the full list.
        fragmentRecreationCallBack.onFragmentCreated(FragmentScreen.CONTACTS_FRAGMENT.ordinal, this)
        registerResultLauncher()
        clearFavoriteFlag()
    }

    private fun registerResultLauncher() {
        // A RESULT_OK result counts as a sign-in only for modern auth. Any other outcome falls
        // back to the Norrizo source when one is set and Norrizo contacts are enabled, then reports
        // the failed sign-in.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val isModernAuth = viewModel.getContactSource().getExchangeModernAuth()
            MLog.d(TAG, "resultLauncher result : ${result.resultCode}")
            MLog.i(TAG, "exchangeModernAuth : $isModernAuth")
            if (result.resultCode == Activity.RESULT_OK && isModernAuth) {
                MLog.d(TAG, "contact source set to Exchange  ")
                viewModel.contactSourceType = AccountType.Exchange.code
                updateOptionMenu("resultLauncher RESULT_OK")
                resetContactState("resultLauncher RESULT_OK")
                syncContactsFromServer("resultLauncher RESULT_OK")
            } else {
                if (viewModel.hasContactSource() && viewModel.getContactSource().isNorrizoContactsEnabled()) {
                    MLog.d(TAG, "contact source  set to MML")
                    viewModel.contactSourceType = AccountType.Norrizo.code
                    updateOptionMenu("resultLauncher else")
                }
                MLog.d(TAG, "contact source not set ")
                syncListener?.start()
                hideProgressBar("sign failed")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        MLog.d(TAG, "onCreateView: EntryPoint")
        binding = SwipeRefreshScreenBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Menu provider, swipe refresh, tab strip, recycler and observers are all wired before the
        // first loadContacts, so its result finds the adapter and observers ready.
        setProgressText(getString(R.string.loading_contacts_message))
        isOnlyExchangeTypeContactEnable()
        addMenuProvider()
        onSwipeRefresh()
        setupTabButtons()
        setupMliSwitch()
        setupRecyclerView()
        setupClickListeners()
        observeData()
        subscribeFlow()
        subscribeToUI()
        subscribePollToRefreshContactLoadStatus()
        loadContacts("onViewCreated")
    }

    private fun addMenuProvider() {
        // Passing viewLifecycleOwner removes the provider when the view is destroyed, so a
        // recreated view does not register a second one.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun setupTabButtons() {
        val fragment = getTabButtonsFragment()
        tabButtonsFragment = fragment
        fragment?.addListener(this)
        // Hands the swipe layout to the tab strip only when contact sync is enabled. onResume
        // calls this again once the fragment is cached, which adds this listener again.
        if (viewModel.isContactSyncEnabled()) {
            binding?.let { b ->
                tabButtonsFragment?.setSwipeRefreshLayout(b.swipeRefresh)
            }
        }
    }

    private fun setupMliSwitch() {
        binding?.toggleSwitch?.setOnCheckedChangeListener { _, isChecked ->
            onMliSwitchChanged(isChecked)
        }
    }

    private fun setupClickListeners() {
        binding?.allContactsButton?.setOnClickListener {
            onAllContactsClicked()
        }
        binding?.galContactsButton?.setOnClickListener {
            onGalContactsClicked()
        }
        binding?.favoriteButton?.setOnClickListener {
            onFavoriteButtonClicked()
        }
        binding?.deletedContactsButton?.setOnClickListener {
            onDeletedContactsClicked()
        }
        binding?.restoreButton?.setOnClickListener {
            onRestoreClicked()
        }
    }

    private fun subscribeToUI() {
        viewModel.contactList.observe(viewLifecycleOwner) { contacts ->
            Log.d(TAG, "subscribeToUI: ${contacts.size}")
            // In import mode only filteredContactList is replaced, and contactList keeps the
            // existing contacts for removeExitingContact to compare against. Otherwise contactList
            // is replaced and the All Contacts label gets viewModel.contactCount.
            filteredContactList.clear()
            if (nativeContactsOnly) {
                filteredContactList.addAll(contacts)
            } else {
                contactList.clear()
                contactList.addAll(contacts)
                updateContactCount(viewModel.contactCount)
            }
            updateContactsUi()
        }
        viewModel.onboardingStatus.observe(viewLifecycleOwner) { blockUnBlockContact ->
            setProgressVisible(false)
            // On a successful block, the host leaves selection mode, the ids are cleared, the
            // adapter reverts to contactList and the menu is rebuilt. On failure the selection
            // stays, so the user can retry.
            if (blockUnBlockContact.isSuccess) {
                contactsListener?.onSelectionStateChanged()
                resetSelectedItems()
                updateOptionMenu("getBlockUnBlockResponse")
                MLog.i(TAG, "Blocked Number executed successfully")
            } else {
                requireContext().showShortToast(getString(R.string.block_invalid_number))
            }
        }
        viewModel.loadingState.observe(viewLifecycleOwner) { isImport ->
            if (isImport == true) {
                viewModel.setImportCompleted(true)
                setProgressVisible(false)
                resetContactState("importContactResponse")
            }
        }
        viewModel.contactId.observe(viewLifecycleOwner) { contactId ->
            MLog.d(TAG, "contact Id : $contactId")
            // A value of -1 counts as no contact, and only a real id opens the detail screen.
            if (contactId != null && contactId != -1L) {
                redirectToContactDetail(contactId!!)
            }
        }
        viewModel.newContactId.observe(viewLifecycleOwner) { contactId ->
            MLog.d(TAG, "contact Id : $contactId")
            if (contactId == null || contactId != -1L) {
                redirectToContactDetail(NEW_CONTACT_ID)
            } else {
                launchRecentContactActivity()
            }
        }
        viewModel.deleteContactResponse.observe(viewLifecycleOwner) {
            updateOptionMenu("deleteContactResponse")
            setProgressVisible(false)
            selectedContactIds.clear()
            contactsListener?.onSelectionStateChanged()
            selectionMode = false
            requireContext().showShortToast(getString(R.string.success_remove))
            loadContacts("deleteContactResponse")
        }
        // When the view model reports that Exchange sign-in is required, the sync controller is
        // stopped. A false value does nothing.
        viewModel.exchangeSignInRequired.observe(viewLifecycleOwner) { isRequired ->
            if (isRequired) {
                syncListener?.stop()
            }
        }
        // A true value means the Exchange contacts were cleared from the database, so a fresh
        // server sync is started right away to refill them.
        viewModel.emptyState.observe(viewLifecycleOwner) { isExchangeCleared ->
            if (isExchangeCleared) {
                MLog.i(TAG, "exchange contact clear from database ")
                syncContactsFromServer("onResume if condition")
            } else {
                MLog.i(TAG, "exchange contact not clear from database ")
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeData()
            }
        }
        updateRecentlyDeletedView()
    }

    private fun onMliSwitchChanged(isChecked: Boolean) {
        MLog.d(TAG, "mliSwitchListener :: $isChecked")
        // Storing the switch state in needsRefresh before searching lets the current query run
        // again with the MLI filter on or off.
        viewModel.needsRefresh = isChecked
        viewModel.searchContacts(searchText)
    }

    private fun subscribePollToRefreshContactLoadStatus() {
        lifecycleScope.launch {
            // Each ContactRefreshEvent ends the progress header, reloads the list and refreshes
            // the restore banner. collectLatest drops an older event's work if a newer one arrives
            // first.
            FlowBus.events().filterIsInstance<EventType.ContactRefreshEvent>().collectLatest {
                hideProgressBar("contactRefreshEvent")
                loadContacts("contactRefreshEvent")
                updateRecentlyDeletedGroup()
            }
        }
    }

    fun updateRecentlyDeletedView() {
        // The Recently Deleted button appears only when that setting is enabled and favorites mode
        // is off.
        val isFavorite = isContactFavorite()
        setRecentlyDeletedVisible(
            AppPreferences.globalSettings.getContactDeletedSetting() == RecentlyDeletedSetting.RECENTLY_DELETED_ENABLE.value && !isFavorite
        )
    }

    private fun updateOptionMenu(tag: String = "") {
        MLog.i(TAG, "setupOptionMenuItem: tag: $tag")
        // With a contact source, the native and Exchange items follow the source flags, and import
        // follows its import flag only while Exchange is neither signed in nor linked. Bulk delete
        // is requested hidden. Without a source, native and Exchange are hidden, import depends on
        // viewModel.isImportAvailable, and bulk delete and refresh are requested shown.
        if (viewModel.hasContactSource()) {
            setNativeMenuVisible(viewModel.getContactSource().isNativeContactsEnabled())
            setExchangeMenuVisible(viewModel.getContactSource().isExchangeContactsEnabled())
            if (!AppPreferences.isExchangeSignedIn() && !AppPreferences.isExchangeLinked()) {
                setImportMenuVisible(viewModel.getContactSource().isNorrizoContactsEnabled())
            } else {
                setImportMenuVisible(false)
            }
            setBulkDeleteMenuVisible(false)
        } else {
            setNativeMenuVisible(false)
            setExchangeMenuVisible(false)
            if (!AppPreferences.isExchangeSignedIn() && !AppPreferences.isExchangeLinked()) {
                setImportMenuVisible(viewModel.isImportAvailable())
            } else {
                setImportMenuVisible(false)
            }
            setBulkDeleteMenuVisible(true)
            setRefreshMenuVisible(true)
        }

        updateCheckIssuesMenu(true)
    }

    private fun setImportMenuVisible(enable: Boolean) {
        // The item shows only when the caller's flag, isImportContactMenuEnabled, the view model's
        // import permission and optionMenuVisible are all true.
        viewModel.optionsMenu?.findItem(R.id.menu_contact_import)?.isVisible =
            enable && isImportContactMenuEnabled() && viewModel.isImportAllowed() && optionMenuVisible
    }

    private fun setNativeMenuVisible(visible: Boolean) {
        viewModel.optionsMenu?.findItem(R.id.menu_contact_native)?.isVisible = visible
    }

    private fun setExchangeMenuVisible(visible: Boolean) {
        viewModel.optionsMenu?.findItem(R.id.menu_contact_exchange)?.isVisible = visible
    }

    private fun setBulkDeleteMenuVisible(enable: Boolean) {
        // Bulk delete also needs a non-import list, a collapsed search view, something to show and
        // no active selection, so a true request can still hide it.
        viewModel.optionsMenu?.findItem(R.id.menu_delete_contacts)?.isVisible =
            enable && !nativeContactsOnly && optionMenuVisible && hasSearchOrContacts() && !selectionMode
    }

    private fun setRefreshMenuVisible(enable: Boolean = true) {
        // The MLI refresh item also depends on the contact source's MLI flag, so an enable of true
        // still hides it outside MLI sources, in import mode or while searching.
        viewModel.optionsMenu?.findItem(R.id.menu_mli)?.isVisible =
            viewModel.getContactSource().isMliEnabled() && enable && !nativeContactsOnly && optionMenuVisible
    }

    private fun setRecentlyDeletedVisible(visible: Boolean) {
        binding?.deletedContactsButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun updateSearchUi() {
        MLog.d(TAG, "Search String :: $searchText")

        // The sync layout and search hint appear only with real contacts and no query. The search
        // bar needs real contacts and a collapsed search view.
        if (!isEmptyViewList(contactList) && searchText.isEmpty()) {
            showSyncLayout()
            setupSearchText()
        }
        setSearchBarVisible(!isEmptyViewList(contactList) && optionMenuVisible)
    }

    private fun hideFrameLayout() {
        binding?.overlayFrame?.setGone()
    }

    private fun updateFrameLayoutVisibility() {
        // The overlay shows when any of the three lists has real content and the search view is
        // collapsed.
        binding?.overlayFrame?.visibility = if (hasAnyContacts() && optionMenuVisible) View.VISIBLE else View.GONE
    }

    private fun setupSearchText() {
        binding?.searchInfoText?.text = viewModel.searchHint
        binding?.copySearchButton?.setOnClickListener {
            AppPreferences.copyToClipboard(binding?.searchInfoText?.text.toString(), tag = TAG)
            ContactsAnalytics.logEvent(AnalyticsEventNames.copySearch)
        }
    }

    private fun observeData() {
        // The previous galContacts collector is cancelled before a new one starts. Each emission
        // replaces galContactList, hides the spinner and updates the GAL count and, when that tab
        // is active, the adapter.
        galContactsJob?.cancel()
        galContactsJob = lifecycleScope.launch {
            viewModel.galContacts.collect { contacts ->
                galContactList.clear()
                galContactList.addAll(contacts)
                hideProgressIndicator()
                showGalSearchCount(viewModel.galResultCount)
            }
        }
    }

    override fun onCursor(cursor: Cursor?) {
        MLog.d(TAG, "loading complete line 813")
    }

    override fun onRecord(cursor: ContactsCursor?) {
        // The callback may come from a background thread, so the scroll is moved to the main
        // dispatcher inside the app-wide scope from AppPreferences.appScope.
        AppPreferences.appScope().launch {
            withContext(Dispatchers.Main) {
                cursor?.let { scrollToSavedPosition(it) }
            }
        }
    }

    private fun scrollToSavedPosition(cursor: ContactsCursor) {
        val recyclerLayoutManager = binding?.recyclerView?.layoutManager
        if (recyclerLayoutManager != null) {
            val position = pendingScrollPosition
            // Scrolls only when the stored position is not -1 and lies inside the record's rows.
            // For 10 rows, positions 0 to 9 are accepted and 10 is ignored.
            if (position != -1 && position < cursor.count()) {
                recyclerLayoutManager.scrollToPosition(pendingScrollPosition)
            }
        }
    }

    private fun subscribeFlow() {
        // The multi-line statuses of the contacts' numbers changed (ContactNumberListUseCase.refreshAfterUpdate).
        lifecycleScope.launch {
            FlowBus.events().filterIsInstance<app.ui.screens.RecipientKind>().collectLatest {
                if (it == app.ui.screens.RecipientKind.CONTACT_LIST) viewModel.updateContactsWithMliValues()
            }
        }
        lifecycleScope.launch {
            FlowBus.events().filterIsInstance<EventType.BulkSelectionEvent>().collectLatest {
                if (it.isSelectionOn) {
                    setBulkDeleteMenuVisible(false)
                }
            }
        }

        lifecycleScope.launch {
            FlowBus.events().filterIsInstance<EventType.ExchangeContact>().collectLatest {
                contactsListener?.refreshMli()
            }
        }

        lifecycleScope.launch {
            FlowBus.events().filterIsInstance<EventType.SyncCompletedEvent>().collectLatest {
                MLog.d(TAG, "contact loading Completed valid-Email received!!")
            }
        }

        lifecycleScope.launch {
            FlowBus.events().filterIsInstance<EventType.ManualSyncTriggered>().collectLatest {
                startManualSync()
            }
        }
    }

    private fun startManualSync() {
        ContactsAnalytics.logEvent(AnalyticsEventNames.manualSync)
        // Posts a starting message, then waits for the result of
        // ServiceContactHelper.triggerManualSync. Only a WorkInfo.State.SUCCEEDED result refreshes
        // the adapter's service-contacts header. Another state or a failure shows the sync-problem
        // toast once.
        lifecycleScope.launch {
            FlowBus.publish(SyncMessageEvent(getString(R.string.starting_sync_manually)))

            val result = ServiceContactHelper.triggerManualSync(requireContext())
            result.onSuccess { state ->
                if (state == WorkInfo.State.SUCCEEDED) {
                    MLog.d(TAG, "Manual Sync Completed")
                    contactsAdapter?.setHasHeaderAndNotify(AppPreferences.globalSettings.isServiceContactsEnabled())
                    if (!AppPreferences.globalSettings.isServiceContactsEnabled()) {
                        FlowBus.publish(SyncMessageEvent(getString(R.string.initial_background_sync)))
                    }
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.contact_sync_problem),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // A failed Result skips the onSuccess block, so this check is the only feedback for a
            // thrown or returned failure.
            if (result.exceptionOrNull() != null) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.contact_sync_problem),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun onFavoriteButtonClicked() {
        if (!PhoneLabels.isSyncEnabled()) {
            // Favorites can be switched on only when real contacts exist, but switched off from an
            // empty favorites view too. The analytics event is chosen after the toggle, so
            // entering favorites logs favAdd.
            if (!isEmptyViewList(contactList) || isContactFavorite()) {
                AppPreferences.globalSettings.let { it.setViewFavourate(!it.isViewFavourate()) }
                MLog.i(TAG, "clickListener: favButton")
                setSearchBarVisible(optionMenuVisible)
                updateFavoriteBackground()
                loadFavoriteContacts()
                ContactsAnalytics.logEvent(
                    if (isContactFavorite()) AnalyticsEventNames.favAdd
                    else AnalyticsEventNames.favRemove
                )
            }
            updateSwipeRefreshEnabled()
        } else {
            requireContext().showShortToast(getString(R.string.sync_in_progress))
        }
    }

    private fun loadFavoriteContacts() {
        loadContacts("favoriteContactList")
    }

    private fun onAllContactsClicked() {
        galSearchActive = false
        setContactCountText(true, viewModel.contactCount)
        resetTabButtonStyles()

        // Selecting All Contacts shows the no-results view when the user has MLI enabled and the
        // source is not native, then puts the adapter back on contactList.
        val shouldShowEmpty = UserCache.getUser().isMliEnabled()
                && !galSearchActive
                && !viewModel.isNativeSourceSelected

        setNoResultsVisible(shouldShowEmpty)
        contactsAdapter?.setContacts(contactList, searchText.isNotEmpty())
    }

    private fun onGalContactsClicked() {
        galSearchActive = true
        // GAL search needs at least three characters, as in onSearchQueryChanged. With "ab" the
        // view model's GAL list is emptied instead of keeping results from an earlier, longer
        // query.
        if (searchText.length < 3) {
            viewModel.emptyGalSearchList()
        }
        setContactCountText(true, viewModel.galResultCount)
        setNoResultsVisible(false)
        updateTabButtonStyles()
        contactsAdapter?.setContacts(galContactList, searchText.isNotEmpty())
    }

    private fun onDeletedContactsClicked() {
        ContactsAnalytics.logEvent(AnalyticsEventNames.deleted)
        DeletedContactActivity.launch(requireContext())
    }

    fun onBackPressClicked() {
        MLog.d(TAG, "onBackPressClicked ")
        resetContactState("onBackPressClicked")
    }

    private fun onRestoreClicked() {
        AppPreferences.globalSettings.setSyncRestoreRequired(false)
        updateRecentlyDeletedGroup()
        AppPreferences.restoreContacts(requireContext())
    }

    private fun onSwipeRefresh() {
        binding?.swipeRefresh?.let { swipeRefresh ->
            swipeRefresh.setOnRefreshListener {
                // In selection mode a pull does nothing but clear the spinner. Offline, the
                // progress is reported finished with the connection error. Online with no sync
                // already running, the restore state is reset and syncContactsFromServer is handed
                // to AppPreferences.onSyncComplete as its callback.
                if (!selectionMode) {
                    if (CallUtil.isNetworkAvailable(requireContext())) {
                        if (!PhoneLabels.isSyncEnabled()) {
                            viewModel.isRefreshing = true
                            requireContext().showShortToast(getString(R.string.sync_in_progress))
                            AppPreferences.globalSettings.setPullToRefreshContactCompleted(true)
                            resetFavoriteStatus()
                            AppPreferences.onSyncComplete { _ ->
                                syncContactsFromServer("swipeToRefresh multipleSelectionEnable false")
                            }
                        }
                    } else {
                        AppPreferences.globalSettings.setSyncRestoreRequired(false)
                        updateRecentlyDeletedGroup()
                        SendProgress.updateContactProgress(
                            100L,
                            100L,
                            true,
                            GraphFetchFolders.accountId,
                            NetworkErrorType.CONNECT_EXCEPTION.errorMessage
                        )
                    }
                }
                // Cleared on every path so the spinner stops right away. Sync progress is shown by
                // the header from showContactSyncProgressBar.
                swipeRefresh.isRefreshing = false
            }
        }
    }

    private fun updateSwipeRefreshEnabled() {
        // Pull to refresh is offered only for the Exchange source and never in favorites mode.
        // updateSwipeRefresh adds the remaining conditions.
        updateSwipeRefresh(viewModel.isExchangeSourceSelected && !isContactFavorite())
    }

    private fun updateFavoriteBackground() {
        val isFavorite = isContactFavorite()
        updateRecentlyDeletedView()
        if (isFavorite) {
            binding?.favoriteButton?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_favorite_selected)
        } else {
            binding?.favoriteButton?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_favorite_unselected)
        }
    }

    private fun setFabVisible() {
        onInvokeFabButton.setFabVisible(true)
    }

    private fun hideFabButton() {
        onInvokeFabButton.setFabVisible(false)
    }

    private fun setupRecyclerView() {
        // Uses WrapContentLinearLayoutManager and passes the same contactList and
        // selectedContactIds instances to the adapter, with this fragment as both listener
        // arguments.
        layoutManager = WrapContentLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding?.recyclerView?.let {
            it.setHasFixedSize(true)
            it.layoutManager = layoutManager
        }
        contactsAdapter = ContactListAdapter(
            contactList,
            selectedContactIds,
            this,
            this,
            true
        )
        binding?.recyclerView?.adapter = contactsAdapter
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // While the list moves, the favorite button is dimmed and disabled. When scrolling
                // stops, it stays usable in favorites mode and otherwise follows whether the
                // current list (filteredContactList in import mode) has real rows.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val isEmpty = if (nativeContactsOnly) {
                        isEmptyViewList(filteredContactList)
                    } else {
                        isEmptyViewList(contactList)
                    }

                    if (isContactFavorite()) {
                        MLog.d(TAG, "fav clicked")
                        binding?.favoriteButton?.apply {
                            isClickable = true
                            isEnabled = true
                            alpha = 1f
                        }
                    } else {
                        binding?.favoriteButton?.apply {
                            isClickable = !isEmpty
                            isEnabled = !isEmpty
                            alpha = if (!isEmpty) 1f else 0.2f
                        }
                    }
                } else {
                    binding?.favoriteButton?.apply {
                        alpha = 0.2f
                        isEnabled = false
                        isClickable = false
                    }
                }
            }
        })
    }

    override fun onTabButtonTouched(contactsGroupSelected: View?, alphaTab: ContactAlphaTab.AlphaTab?) {
        MLog.i(TAG, "handleTabClicked: ${alphaTab?.letter}")
        if (alphaTab != null) {
            handleTabClicked(alphaTab)
        }
    }

    override fun onTabButtonDown(tabButton: ContactAlphaTab.AlphaTab?) {
        MLog.d(TAG, "onTabButtonDown :: ${tabButton?.letter}")
        if (tabButton != null) {
            // Swipe refresh is off from a tab press until onTabButtonUp turns it back on, so
            // scrolling through letters does not start a pull to refresh.
            updateSwipeRefresh(false)
            handleTabClicked(tabButton)
        }
    }

    override fun onTabButtonUp(tabButton: ContactAlphaTab.AlphaTab?) {
        MLog.d(TAG, "onTabButtonUp :: ${tabButton?.letter}")
        if (tabButton != null) {
            handleTabClicked(tabButton)
            updateSwipeRefresh(true)
        }
    }

    // Scrolls the list so that the first contact of the selected letter is on top
    private fun handleTabClicked(alphaTab: ContactAlphaTab.AlphaTab) {
        val position = contactsAdapter?.getPositionForTag(alphaTab.letter)
        if (position != null && position != -1) {
            MLog.i(TAG, "handleTabClicked: moving to position $position")
            val itemCount = layoutManager?.itemCount
            MLog.i(TAG, "handleTabClicked: itemCount $itemCount")
            try {
                // getPositionForTag returns -1 for a letter with no contacts, which skips the
                // scroll. For position 25 and 40 items, row 25 is placed at the top with offset 0
                // and remembered in pendingTabPosition.
                if (itemCount != null && itemCount > position) {
                    layoutManager?.scrollToPositionWithOffset(position, 0)
                    pendingTabPosition = position
                }
            } catch (e: Exception) {
                MLog.e(TAG, "handleTabClicked: ${e.message}")
            }
        }
        updateSwipeRefreshEnabled()
    }

    private fun hideProgressBar(tag: String = "") {
        updateSwipeRefreshEnabled()
        MLog.d(TAG, "hide progress bar, tag: $tag")
        binding?.includedHeader?.root?.setGone()
        binding?.contactsContent?.setVisible()
        // suppressLayout(false) undoes the freeze set by showContactSyncProgressBar, so queued
        // adapter changes are laid out again.
        binding?.recyclerView?.suppressLayout(false)
    }

    private fun showContactSyncProgressBar(tag: String = "") {
        MLog.d(TAG, "show progress bar, tag: $tag")
        updateSwipeRefresh(false)
        binding?.includedHeader?.root?.setVisible()
        binding?.includedHeader?.progressIndicator?.isIndeterminate = true
        binding?.contactsContent?.setGone()
        // The recycler's layout is suppressed while the sync header shows, so list changes during
        // the sync are not laid out until hideProgressBar releases it.
        binding?.recyclerView?.suppressLayout(true)
    }

    private fun checkContactSyncStatus() {
        // Runs only for the Exchange source with a network. When the notification is active and
        // the sync service runs, the header shows and the menu is disabled. When the service has
        // stopped, the menu is enabled again. A service flagged running without its notification
        // gets the menu back and the restore banner.
        if (viewModel.isExchangeSourceSelected && CallUtil.isNetworkAvailable(requireContext())) {
            if (requireContext().isServiceRunning("com.sydera.contactSync")) {
                if (viewModel.isExchangeSyncServiceRunning()) {
                    showContactSyncProgressBar()
                    if (optionMenuEnabled) {
                        optionMenuEnabled = false
                        requireActivity().invalidateOptionsMenu()
                    }
                } else if (!optionMenuEnabled) {
                    optionMenuEnabled = true
                    requireActivity().invalidateOptionsMenu()
                }
            } else if (viewModel.isExchangeSyncServiceRunning()) {
                MLog.d(TAG, "contact sync service stopped forcefully")
                optionMenuEnabled = true
                requireActivity().invalidateOptionsMenu()
                AppPreferences.globalSettings.setSyncRestoreRequired(true)
                updateRecentlyDeletedGroup()
            } else {
                MLog.d(TAG, "showContactSyncProgressBar: not running")
            }
        }
    }

    fun updateMenuVisibility(enable: Boolean = false) {
        // With the default false, all four items are hidden, which is how onSelectionChanged
        // clears the menu. True asks each helper to apply its own conditions.
        setBulkDeleteMenuVisible(enable)
        setImportMenuVisible(enable)
        setRefreshMenuVisible(enable)
        updateCheckIssuesMenu(enable)
    }

    private fun updateImportMenu() {
        setImportMenuVisible(isImportContactMenuEnabled())
    }

    /**
     * Import is unavailable whenever Exchange is linked or the source is Exchange or Native.
     * Otherwise it follows the Norrizo flag.
     */
    private fun isImportContactMenuEnabled(): Boolean {
        MLog.d(TAG, "isImportContactOptionMenuEnable")
        if (AppPreferences.isExchangeLinked()) {
            return false
        }
        return if (!viewModel.isExchangeSourceSelected && !viewModel.isNativeSourceSelected) {
            viewModel.getContactSource().isNorrizoContactsEnabled()
        } else false
    }

    private fun isOnlyExchangeTypeContactEnable() {
        MLog.d(TAG, "isOnlyExchangeTypeContactEnable")
        // Runs only with an Exchange account that is signed in or linked, and only while the
        // contact source is uninitialized. Exchange is preferred when enabled, otherwise native.
        if (AppPreferences.isExchangeSignedIn() || AppPreferences.isExchangeLinked()) {
            if (!viewModel.isContactSourceInitialized() && viewModel.getContactSource().isExchangeContactsEnabled()) {
                viewModel.contactSourceType = AccountType.Exchange.code
                handleImportSync()
            } else if (!viewModel.isContactSourceInitialized() && viewModel.getContactSource().isNativeContactsEnabled()) {
                viewModel.contactSourceType = AccountType.Native.code
                syncContactsFrom(AccountType.Native.code)
            }
        }
    }

    private fun handleImportSync() {
        // The disabled-feature view replaces the sync layout, and no sync starts.
        if (!FeatureCache.isExchangeEnabled()) {
            showFeatureDisabledLayout()
            return
        }
        if (AppPreferences.isExchangeSignedIn()) {
            if (GoodEmmConfig.isAuthorized()) {
                MLog.d(TAG, "Syncing contact after onboarding from Contact screen...")
                MyIDsApplication.setOnboardingSyncPending(false)
                // A signed-in account syncs only when GoodEmmConfig.isAuthorized() is true, and
                // that path clears the pending-onboarding-sync flag and announces the sync start
                // first. Without sign-in, a configured Exchange account starts the view-model
                // sync, or a long offline toast is shown.
                val contactSyncWork = ContactSyncWork(requireActivity(), viewModel.getContactSource(), 1)
                SendProgress.sendUpdateSyncStarted(true)
                contactSyncWork.start()
            }
        } else {
            val accountManager = MyIDsApplication.getAccountManager()
            if (accountManager != null) {
                val exchangeAccount = accountManager.exchangeAccount()
                if (exchangeAccount != null && exchangeAccount.isConfigured()) {
                    if (CallUtil.isNetworkAvailable(context)) {
                        viewModel.startExchangeSync()
                    } else {
                        Toast.makeText(context, R.string.network_offline_error, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    private fun showFeatureDisabledLayout() {
        binding?.syncLayout?.let {
            FeatureCache.showFeatureDisabledView(requireContext(), it)
        }
    }

    private fun isContactFavorite(): Boolean =
        AppPreferences.globalSettings.isViewFavourate().also {
            MLog.i(TAG, "isContactFavorite :: $it")
        }

    private fun clearFavoriteFlag() =
        AppPreferences.globalSettings.setViewFavourate(false)

    private fun putLaunchExtras(intent: Intent) {
        intent.run {
            putExtra(
                "UnSaveContact",
                true
            )
            putExtra("screenName", "contact")
            // -2L matches NEW_CONTACT_ID, so the detail activity opens an unsaved contact. The
            // Exchange flag comes from the app-wide contact source, not the view model.
            putExtra("ContactID", -2L)
            putExtra(
                "IsItemExchangeContact",
                MyIDsApplication.contactSource() == AccountType.Exchange.code
            )
        }
    }

    private fun launchRecentContactActivity() {
        requireContext().apply {
            val recentContactActivity = Intent(
                this,
                RecentAndContactInfoActivity::class.java
            )
            putLaunchExtras(recentContactActivity)
            startActivity(recentContactActivity)
        }
    }

    private fun redirectToContactDetail(contactId: Long) {
        ContactsUtil.openContactDetail(
            contactId,
            requireContext(),
            "redirectToContactDetail",
            directoryContact?.isFromDirectory ?: false
        )
    }

    private fun resetContactState(invokeFrom: String = "") {
        // Leaves selection, search, import and GAL modes and empties both contact lists. The menu
        // is rebuilt and the contacts reloaded, so the empty lists stay empty only until the
        // contactList observer fills them.
        selectionMode = false
        searchText = ""
        nativeContactsOnly = false
        galSearchActive = false
        selectedContactIds.clear()
        contactList.clear()
        setFabVisible()
        filteredContactList.clear()
        resetTabButtonStyles()
        updateOptionMenu("$invokeFrom -> resetContact")
        loadContacts("$invokeFrom -> resetContact")
    }

    private fun setContactCountText(visible: Boolean, count: Int = 0) {
        // The count suffix appears only for positive counts. setContactCountText(true, 7) shows
        // the search result label with "(7)", and a count of 0 shows the bare label.
        binding?.searchResultCount?.apply {
            text = getString(R.string.search_result)
            this.visibility = if (visible) View.VISIBLE else View.GONE
            if (count > 0) {
                text = buildString {
                    append(getString(R.string.search_result))
                    append("($count)")
                }
            }
        }
    }

    private fun getTabButtonsFragment(): TabButtonsFragment? {
        // The child fragment is looked up once and cached. ContactsProclet.resume() runs on every
        // call, including onResume's repeated setupTabButtons.
        if (tabButtonsFragment == null)
            tabButtonsFragment =
                childFragmentManager.findFragmentById(R.id.fragTabButtons) as TabButtonsFragment?
        ContactsProclet.resume()
        return tabButtonsFragment
    }

    private fun loadContacts(invokeFrom: String = "") {
        // A non-empty query filters display_name by substring. A phone-like query also gets a
        // phone filter URI: "+4415" drops the plus to "4415" and is normalized for the app
        // provider's PHONE_FILTER_URI. Native sources or import mode use the platform
        // ContactsContract filter URI with the raw digits. Import mode passes AccountType.Native
        // and other loads pass null.
        val sortOrder = sortType
        var queryText = searchText
        MLog.i(TAG, "load contact Starting !!, $invokeFrom")
        val mode = if (nativeContactsOnly) AccountType.Native else null
        var selection: String? = null
        var phoneUri: Uri? = null
        if (queryText.isNotEmpty()) {
            // Quotes are doubled so that the search text stays inside the SQL string literal
            selection = "display_name like '%${queryText.replace("'", "''")}%'"
            if (PhoneUtil.isPhoneLike(queryText)) {
                if (queryText.startsWith("+")) {
                    queryText = queryText.substring(1)
                }
                phoneUri = Uri.withAppendedPath(
                    ContactsContentProvider.ContactsUris.PHONE_FILTER_URI,
                    PhoneUtil.normalizeNumber(queryText)
                )
                if (viewModel.isNativeSourceSelected || nativeContactsOnly) {
                    phoneUri = Uri.withAppendedPath(
                        ContactsContract.Contacts.CONTENT_FILTER_URI, queryText
                    )
                }
            }
        }
        viewModel.getContactData(
            selection,
            null,
            sortOrder,
            phoneUri,
            queryText,
            mode
        )
    }

    private fun syncContactsFrom(contactAccountType: Int) {
        // Native and import-source loads only query the local store. The Exchange source needs the
        // network for a server sync and otherwise shows the offline snackbar.
        viewModel.contactSourceType = contactAccountType
        if (contactAccountType == AccountType.Native.code) {
            loadContacts("syncContactFrom Native")
        } else if (contactAccountType == AccountType.Exchange.code) {
            if (CallUtil.isNetworkAvailable(requireContext())) {
                syncContactsFromServer("syncContactFrom Exchange")
            } else {
                showNoNetworkSnackbar()
            }
        } else if (contactAccountType == AccountType.Norrizo.code) {
            loadContacts("syncContactFrom Norrizo")
        }
    }

    private fun syncContactsFromServer(tag: String = ""): Boolean {
        // The progress header is posted to the main thread in a separate CoroutineScope, so this
        // can be called from any thread.
        CoroutineScope(Dispatchers.Main).launch {
            showContactSyncProgressBar("syncContactsFromServer, tag: $tag")
        }
        val identity = viewModel.getContactSource()
        val accountManager = MyIDsApplication.getAccountManager()
        if (accountManager != null) {
            val exchangeAccount = accountManager.exchangeAccount()
            // For a modern-auth Exchange account not already syncing, the identity's sync state is
            // reset to "0", saved, and the initial and delta sync flags for its id are cleared
            // before a new ContactSyncWork starts. The method returns true either way.
            if (exchangeAccount != null && exchangeAccount.isModernAuth()) {
                if (!MyIDsApplication.syncPreferences().isSyncInProgress(viewModel.exchangeAccountName)) {
                    identity.setExchangeSyncState("0")
                    identity.update(identity._id)
                    MyIDsApplication.syncPreferences().setInitialSyncDone(identity._id, false)
                    MyIDsApplication.syncPreferences().setDeltaSyncDone(identity._id, false)
                    ContactSyncWork(activity, identity, 2).start()
                }
                return true
            }
        }
        // Without a modern-auth account, existing contacts only stop the sync controller, while an
        // empty store opens the sign-in launcher. Both return paths return true.
        if (viewModel.hasContacts()) {
            MLog.i(TAG, "modern auth getContactCount >0")
            syncListener?.stop()
        } else {
            launchContactSelector()
        }
        return true
    }

    private fun showNoNetworkSnackbar() {
        binding?.root?.showShortSnackBar(getString(R.string.no_internet_connection)) {
            MLog.d(TAG, "snack bar action")
        }
    }

    private fun updateContactsUi() {
        // The empty branch needs both lists to be empty or to end in the empty-view footer, and no
        // query. A search with no hits takes the second branch, so its count and no-results view
        // can still show.
        if (isEmptyViewList(contactList) && isEmptyViewList(filteredContactList) && searchText.isEmpty()) {
            HomeActivityNew.setContactsAvailable(false)
            updateImportMenu()
            hideViewsForEmptyList()
            binding?.favoriteButton?.apply { alpha = if (!isContactFavorite()) 0.2f else 1f }
            populateAdapterWithContacts()
            setContactCountText(false)
            setNoResultsVisible(false)
            resetMliSwitch()
            HomeActivityNew.setContactsAvailable(false)
        } else {
            HomeActivityNew.setContactsAvailable(true)
            binding?.favoriteButton?.apply { alpha = 1f }
            refreshContactsView()
            populateAdapterWithContacts()
            setBulkDeleteMenuVisible(true)
            if (searchText.isNotEmpty()) {
                if (galSearchActive) {
                    setContactCountText(true, viewModel.galResultCount)
                } else {
                    setContactCountText(true, viewModel.contactCount)
                }
                // The no-results view shows for MLI-enabled sources when the active tab is not GAL
                // and the source is not native.
                setNoResultsVisible(viewModel.getContactSource().isMliEnabled() && !galSearchActive && !viewModel.isNativeSourceSelected)
            } else {
                setContactCountText(false)
                setNoResultsVisible(false)
                resetMliSwitch()
            }
            HomeActivityNew.setContactsAvailable(true)
        }
        updateSearchUi()
    }

    private fun hideViewsForEmptyList() {
        hideFrameLayout()
        setBulkDeleteMenuVisible(false)
        showSyncLayout()
    }

    private fun resetMliSwitch() {
        binding?.toggleSwitch?.let {
            it.isChecked = false
            // The view model flag is reset only when the switch exists in the current binding,
            // keeping the two in step.
            viewModel.needsRefresh = false
        }
    }

    private fun refreshContactsView() {
        binding?.recyclerView?.setVisible()
        // The overlay frame is shown only without a query. With a query it stays hidden so the
        // search results take its place.
        if (searchText.isEmpty()) {
            updateFrameLayoutVisibility()
        } else {
            hideFrameLayout()
        }
        setRefreshMenuVisible()
    }

    fun onSearchQueryChanged(queryText: String) {
        setRecentlyDeletedVisible(false)
        // Queries are ignored unless a default region is known or contact sync is enabled. Leading
        // and trailing spaces are trimmed, and an empty result leaves the GAL tab.
        if (viewModel.hasDefaultRegion() || viewModel.isContactSyncEnabled()) {
            searchText = queryText.trim()
            if (searchText.isEmpty()) {
                galSearchActive = false
            }
            MLog.v(TAG, "SearchString: $queryText, fragment is isDetached: $isDetached")
            if (!isDetached) {
                updateTabVisibility(searchText.isNotEmpty())
                // GAL lookup runs only for the Exchange source and only from three trimmed
                // characters. "jo" skips it and "joe" starts it.
                if (viewModel.isExchangeSourceSelected) {
                    MLog.d(TAG, "loadGalContact: $searchText")
                    if (searchText.length >= 3) {
                        searchGalContacts()
                    }
                }
                // Native sources with a phone-like or empty query reload through loadContacts,
                // which can use the phone filter URI. Every other query goes to
                // viewModel.searchContacts.
                if (viewModel.isNativeSourceSelected && (PhoneUtil.isPhoneLike(searchText) || searchText.isEmpty())) {
                    MLog.i(TAG, "native contact:: $searchText")
                    loadContacts("searchedText")
                } else {
                    MLog.i(TAG, "other contact:: $searchText")
                    viewModel.searchContacts(searchText)
                }
                setSyncLayoutVisible(queryText.isEmpty())
                ContactsAnalytics.logEvent(AnalyticsEventNames.search)
            }
        }
    }

    private fun updateTabVisibility(hasSearchText: Boolean) {
        // An Exchange search shows the tab chips, for All Contacts and GAL, and hides the sync
        // layout. Other searches show the sync layout. An empty query hides both groups and resets
        // the tab labels and GAL list.
        if (viewModel.isExchangeSourceSelected && hasSearchText) {
            showGroupAndScroll()
        } else if (hasSearchText) {
            showSyncLayout()
        } else {
            hideSearchGroups()
        }
    }

    private fun showGalSearchCount(count: Int) {
        MLog.d(TAG, "Gal search contact-list :: $count")
        // The GAL tab label always gets the latest count, while the list and result count change
        // only when the GAL tab is the active one.
        binding?.galContactsButton?.apply {
            text = getString(R.string.gal_search_more_results)
            if (count > 0) {
                text = buildString {
                    append(getString(R.string.gal_search_more_results))
                    append("($count)")
                }
            }
        }
        if (galSearchActive) {
            setContactCountText(true, count)
            contactsAdapter?.setContacts(galContactList, searchText.isNotEmpty())
        }
    }

    private fun hideSearchGroups() {
        binding?.searchHeaderGroup?.setGone()
        binding?.chipScroll?.setGone()
        resetSearchTexts()
    }

    private fun showGroupAndScroll() {
        // Hides the search header and sync layout and shows the chip row for switching between All
        // Contacts and GAL results.
        binding?.searchHeaderGroup?.setGone()
        binding?.chipScroll?.setVisible()
        hideSyncLayout()
    }

    private fun showSyncLayout() {
        binding?.syncLayout?.setVisible()
    }

    private fun hideSyncLayout() {
        binding?.syncLayout?.setGone()
    }

    private fun setSyncLayoutVisible(visible: Boolean) {
        binding?.syncLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    internal fun showProgressIndicator() {
        binding?.progressBar?.setVisible()
    }
    private fun hideProgressIndicator() {
        binding?.progressBar?.setGone()
    }

    override fun onContactListUpdated(item: ContactListModel) {
        optionMenuVisible = true
        // A directory row is not opened here: the view model checks it against contactList, and
        // the id returned through the contactId observer opens the detail with the directory flag
        // taken from directoryContact.
        if (item.isFromDirectory) {
            viewModel.isContactSavedIntoDb(item, contactList)
            directoryContact = item
            return
        }
        if (!selectionMode) {
            redirectToContactDetail(item.get_id)
        } else {
            onSelectionChanged()
        }
    }

    override fun onHeaderClick() {
        ServiceContactsListingActivity.launch(requireContext())
    }

    override fun onContactSelected(item: ContactListModel) {
        // Selecting any row starts selection mode and hides bulk delete. The row itself is not
        // handled here, and onSelectionChanged reports selectedContactIds.size.
        selectionMode = true
        setBulkDeleteMenuVisible(false)
        onSelectionChanged()
    }

    fun onBlockClicked() {
        if (!CallUtil.isNetworkAvailable(requireContext())) {
            binding?.root?.showShortSnackBar(getString(R.string.offline_block_error)) { }
        } else {
            showBlockConfirmDialog()
        }
    }

    fun collapsedExpandSearchView(isCollapsed: Boolean) {
        // Collapsing the search view restores the overlay, swipe refresh, restore banner, menu and
        // service-contacts header. Expanding hides them. The shared menu, search bar and Recently
        // Deleted updates then run with the new optionMenuVisible.
        optionMenuVisible = isCollapsed
        updateSwipeRefresh(isCollapsed)
        if (isCollapsed) {
            updateFrameLayoutVisibility()
            updateSwipeRefreshEnabled()
            updateRecentlyDeletedGroup()
            updateOptionMenu("collapsedExpandSearchView: true")
            contactsAdapter?.setHasHeaderAndNotify(AppPreferences.globalSettings.isServiceContactsEnabled())
        } else {
            binding?.restoreGroup?.visibility = View.GONE
            hideFrameLayout()
            contactsAdapter?.setHasHeaderAndNotify(false)
        }
        updateMenuVisibility(isCollapsed)
        setSearchBarVisible(isCollapsed)
        updateRecentlyDeletedView()
        updateCheckIssuesMenu(isCollapsed)
    }

    fun onDeleteClicked() {
        // With a selection, exactly those ids are deleted. Otherwise every row of contactList
        // except footer rows is offered, so a list of five contacts plus a footer gives five ids.
        if (selectedContactIds.isNotEmpty()) {
            showDeleteConfirmDialog(selectedContactIds.toList())
        } else if (!isEmptyViewList(contactList)) {
            val contactIds = ArrayList<Long>(contactList.size)
            for (model in contactList) {
                if (model.viewHolderType != AppConstants.ContactItemType.CONTACT_FOOTER_TYPE.ordinal) {
                    contactIds.add(model.get_id)
                }
            }
            showDeleteConfirmDialog(contactIds)
        } else {
            MLog.i(TAG, "contact list is empty ")
        }
    }

    fun onImportClicked() {
        selectionMode = false
        setProgressText(getString(R.string.importing_contacts))
        setProgressVisible(true)
        // Imports the selected ids, or every candidate in filteredContactList when none are
        // selected. The loadingState observer ends the import.
        if (selectedContactIds.isNotEmpty()) {
            viewModel.importNativeContacts(selectedContactIds.toLongArray())
        } else {
            val contactIds = ArrayList<Long>(filteredContactList.size)
            for (model in filteredContactList) {
                contactIds.add(model.get_id)
            }
            viewModel.importNativeContacts(contactIds.toLongArray())
        }
    }

    private fun setNoResultsVisible(visible: Boolean) {
        binding?.noResultsView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    private fun isLastItemFooter(): Boolean =
        (filteredContactList.lastOrNull()?.viewHolderType == AppConstants.ContactItemType.CONTACT_FOOTER_TYPE.ordinal)

    override fun onResume() {
        super.onResume()
        updateSwipeRefreshEnabled()
        performSyncOnSyncInterval()
        updateFavoriteBackground()
        viewModel.setScreenActive(true)
        if (selectionMode) {
            hideFabButton()
        } else {
            setFabVisible()
        }
        MLog.d(TAG, "contactSource ::${viewModel.hasContactSource()}")
        // Sort order is refreshed before loadContacts below uses it. A pending letter jump is
        // cleared by a runnable posted to the list.
        sortType = viewModel.sortOrder

        if (pendingTabPosition != -1) {
            binding?.recyclerView?.post { resetScrollPosition() }
        }
        if (tabButtonsFragment != null) {
            setupTabButtons()
        }
        loadContacts("onResume")
        if (!viewModel.isContactSyncEnabled()) {
            hideProgressBar("onResume")
        }
        // Updates the adapter header only when it differs from the service-contacts setting. A
        // null adapter passes the check but the ?. call then does nothing.
        if (contactsAdapter == null || contactsAdapter?.hasHeader != AppPreferences.globalSettings.isServiceContactsEnabled()) {
            contactsAdapter?.setHasHeaderAndNotify(AppPreferences.globalSettings.isServiceContactsEnabled())
        }
        updateRecentlyDeletedGroup()
        checkContactSyncStatus()
    }

    private fun updateRecentlyDeletedGroup() {
        // The restore banner follows the sync-restore-required setting, which the offline paths
        // and resetFavoriteStatus clear and checkContactSyncStatus sets.
        val showRecentlyDeleted = AppPreferences.globalSettings.isSyncRestoreRequired()
        binding?.restoreGroup?.visibility = if (showRecentlyDeleted) View.VISIBLE else View.GONE
    }

    private fun resetFavoriteStatus() {
        AppPreferences.globalSettings.run {
            // Clears the restore flag and reason together so the banner and its stored reason
            // cannot disagree.
            setSyncRestoreRequired(false)
            setSyncRestoreReason(null)
        }
        updateRecentlyDeletedGroup()
    }

    private fun resetSelectedItems() {
        selectedContactIds.clear()
        selectionMode = false
        contactsAdapter?.setContacts(contactList, searchText.isNotEmpty())
    }

    private fun resetTabButtonStyles() {
        binding?.apply {
            galContactsButton.alpha = 0.5f
            galContactsButton.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(), R.color.tab_blueish_grey
                )
            )
            allContactsButton.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(), R.color.white
                )
            )
            allContactsButton.alpha = 1f
        }
    }

    private fun updateTabButtonStyles() {
        binding?.apply {
            allContactsButton.alpha = 0.5f
            allContactsButton.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(), R.color.tab_blueish_grey
                )
            )
            galContactsButton.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(), R.color.white
                )
            )
            galContactsButton.alpha = 1f
        }
    }

    private fun updateSwipeRefresh(enable: Boolean) {
        binding?.swipeRefresh?.apply {
            // Swipe refresh needs the request, a collapsed search view, the Exchange source and
            // the Exchange feature all true. The spinner is always stopped.
            isEnabled =
                enable && optionMenuVisible && viewModel.isExchangeSourceSelected && FeatureCache.isExchangeEnabled()
            isRefreshing = false
        }
    }

    private fun setProgressText(visible: String) {
        // An empty string hides the footer title, and any other string is shown as its text.
        if (visible.isEmpty()) {
            binding?.includedFooter?.title?.setGone()
        } else {
            binding?.includedFooter?.title?.setVisible()
            binding?.includedFooter?.title?.text = visible
        }
    }

    private fun setSearchBarVisible(visible: Boolean) {
        // The search header shows only outside favorites mode, when the caller asks for it and
        // there is a query or real contacts.
        if (!isContactFavorite() && visible && hasSearchOrContacts()) {
            binding?.searchHeaderGroup?.visibility = View.VISIBLE
        } else binding?.searchHeaderGroup?.visibility = View.GONE
    }

    private fun isEmptyViewList(contactList: List<ContactListModel>): Boolean {
        // A list counts as empty when it has no items, or when its last item is the footer whose
        // message is exactly "Empty View". A list of contacts ending in any other footer counts as
        // not empty.
        if (contactList.isEmpty()) return true
        val lastItem = contactList.last()
        val lastMessage = lastItem.footerMessage
        MLog.d(TAG, "Last footerMessage: $lastMessage")
        return lastMessage != null && lastMessage.isNotEmpty() && lastMessage == "Empty View"
    }

    private fun hasSearchOrContacts(): Boolean {
        // True when either list has real rows or a query is active, which keeps the search bar and
        // bulk delete available even while a search finds nothing.
        return !isEmptyViewList(contactList) || !isEmptyViewList(filteredContactList) || searchText.isNotEmpty()
    }

    private fun deleteSelectedContacts(selectedIds: List<Long>) {
        setProgressText(requireContext().getString(R.string.deleting_contacts))
        setProgressVisible(true)
        viewModel.deleteContacts(selectedIds)
    }

    private fun showDeleteConfirmDialog(selectedIds: List<Long>) {
        val title = getString(R.string.delete_contacts_title)
        // The generic message is used when nothing is selected. Otherwise the contacts message is
        // formatted with selectedIds.size, so three picked contacts put "3" into it.
        val message: String = if (selectedContactIds.isEmpty()) {
            getString(R.string.delete_message)
        } else String.format(
            getString(R.string.delete_message_contacts),
            selectedIds.size.toString()
        )

        AlertUtil.showAlertDialog(
            title,
            message,
            true,
            getString(R.string.delete),
            getString(R.string.cancel),
            object : DialogCallback {
                override fun onNegative() {
                    MLog.d(
                        TAG,
                        "onNegative"
                    )
                }

                override fun onNeutral() {
                    MLog.d(
                        TAG,
                        "onNeutral"
                    )
                }

                override fun onPositive() {
                    deleteSelectedContacts(selectedIds)
                }
            },
            requireContext(),
            true,
            R.drawable.contact_delete_icon,
            false
        )
    }

    // Keeps only the imported contacts whose name is not already in the existing list
    private fun removeExitingContact(
        existingContacts: ArrayList<ContactListModel>,
        newContacts: ArrayList<ContactListModel>
    ) {
        val remainingList = ArrayList<ContactListModel>()

        for (currentItem in newContacts) {
            val exchangeNamesList = ArrayList<String?>(existingContacts.size)
            for (existingItem in existingContacts) {
                exchangeNamesList.add(existingItem.name)
            }

            // Names are compared by equality, null included. With existing names [Ann, Bob] and
            // candidates [Bob, Cy, Cy], both Cy entries remain and Bob is dropped.
            if (!exchangeNamesList.contains(currentItem.name)) {
                remainingList.add(currentItem)
            }
        }

        newContacts.clear()
        newContacts.addAll(remainingList)
        Log.d(TAG, "removeExitingContact: ${remainingList.size}")
    }

    private fun resetScrollPosition() {
        pendingTabPosition = -1
    }

    private fun resetSearchTexts() {
        binding?.galContactsButton?.text = getString(R.string.gal_search_more_results)
        binding?.allContactsButton?.text = getString(R.string.all_contacts)
        galContactList.clear()
        resetTabButtonStyles()
    }

    private fun hasAnyContacts(): Boolean {
        return !isEmptyViewList(contactList) || galContactList.isNotEmpty() || !isEmptyViewList(
            filteredContactList
        )
    }

    private fun searchGalContacts() {
        MLog.d(TAG, "gal search $searchText ")
        showProgressIndicator()
        viewModel.galSearchContact(searchText)
    }

    private fun populateAdapterWithContacts() {
        // Immediate, so that it works on the list just observed: dispatched, it could run after the
        // next load's list came in, find that list's footer already removed by the run before it, and
        // show the line's own contacts in place of the native ones to import.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            // Only an import list that still ends in its footer is trimmed. Non-empty candidates
            // then enter selection mode, and the host shows the import count, while an empty
            // result just hides the progress. Outside import mode, the normal list is shown unless
            // the GAL tab is active.
            if (nativeContactsOnly && isLastItemFooter()) {
                removeExitingContact(contactList, filteredContactList)
                if (!isEmptyViewList(filteredContactList)) {
                    selectionMode = true
                    contactsAdapter?.setContacts(filteredContactList)
                    withContext(Dispatchers.Main) {
                        setProgressVisible(false)
                        onSelectionChanged()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        setProgressVisible(false)
                    }
                }
            } else if (!galSearchActive) {
                contactsAdapter?.setContacts(contactList, searchText.isNotEmpty())
            }
        }
    }

    private fun getContactPhoneNumbers(id: Long): ArrayList<String> {
        val entries = ContactPhoneQuery.getContactPhones(requireContext(), id)
        val formatted = ArrayList<String>(entries.size)
        for (entry in entries) {
            // Each number is formatted for E.164 with the country code found in the number itself,
            // and with an empty code when none is found. The result is returned in a new list.
            formatted.add(E164NumberRules.formatNumber(entry.phone, E164NumberRules.getCountryCode(entry.phone).orEmpty()))
        }
        return ArrayList(formatted)
    }

    private fun launchContactSelector() {
        // Starts sign-in through the launcher registered in onCreate, so registerResultLauncher's
        // callback handles the outcome.
        FlavorUtils().launchSignIn(resultLauncher, true)
    }

    private fun setProgressVisible(visible: Boolean) {
        binding?.includedFooter?.container?.visibleIf(visible)
    }

    private fun onSelectionChanged() {
        val isContactSyncEnabled = viewModel.isContactSyncEnabled()

        hideFabButton()
        // Import mode with import allowed shows the import selection bar. Otherwise the normal
        // selection bar gets the count and whether contact sync is off. Menu items are hidden only
        // while selectionMode is set.
        if (nativeContactsOnly && viewModel.isImportAllowed()) {
            contactsListener?.showImportSelection(selectedContactIds.size)
        } else {
            contactsListener?.showSelection(selectedContactIds.size, !isContactSyncEnabled)
        }

        if (selectionMode) {
            updateMenuVisibility()
        }
    }

    // Accessors for the coroutine and collector helpers in this package.
    internal fun getViewModelOf(): ContactsViewModel = viewModel

    /**
     * Returns the live galContactList, not a copy, so callers see and change the same list the GAL
     * tab shows.
     */
    internal val galContacts: ArrayList<ContactListModel> get() = galContactList

    internal fun hideLoadingIndicator() = hideProgressIndicator()

    internal fun invokeHideFab() = hideFabButton()

    internal fun invokeHideSyncLayout() = hideSyncLayout()

    internal fun invokeHideSearchBar() = setSearchBarVisible(false)

    internal fun invokeSetProgressVisible(visible: Boolean) = setProgressVisible(visible)

    internal fun invokeSyncOnRefresh() = syncContactsOnRefresh()

    internal fun invokeUpdateOptionMenu(tag: String) = updateOptionMenu(tag)

    internal fun updateGalSearchCount(count: Int) = showGalSearchCount(count)
}
