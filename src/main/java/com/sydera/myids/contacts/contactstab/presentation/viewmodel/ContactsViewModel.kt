/*
 * Loads, searches and edits the contacts shown in the contacts tab, and publishes the results as
 * LiveData and a SharedFlow of search events. A load goes queryContacts → getContactData: the repo
 * query runs on an IO coroutine, cursor rows become ContactListModel rows plus one footer, the
 * list is posted, and a copy is kept in displayedContacts. searchContacts and
 * updateContactsWithMliValues read that copy from other dispatchers, so every access to it is
 * synchronized on the list. Directory (GAL) searches run separately through galSearchUserCase and
 * are reported as ContactSearchState events. The contact-source queries delegate to
 * contactSourceHelper, and import, block and delete calls run on IO and report their outcome
 * through LiveData.
 */
package com.sydera.myids.contacts.contactstab.presentation.viewmodel

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import android.view.Menu
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.norrizo.android.common.utils.Resource
import contacts.AccountType
import contacts.SortOrder
import com.sydera.myids.contacts.contactstab.datalayer.service.ExchangeContactSyncService
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.AddGalContactIntoLocalUseCase
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactNumberListUseCase
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactSearchState
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.GalContactUseCase
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.MultilineIdentifierUseCase
import com.sydera.myids.contacts.manage.data.provider.ContactsDatabaseHelper
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.home.presentation.viewmodels.SatelliteViewModel
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.proclets.ProcletManager
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper2
import com.sydera.myids.settings.settingstab.callsettings.datalayer.repo.ContactsListRepo
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.ContactsListDBHelper
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.util.ActivityNavigator
import com.sydera.myids.util.AppConstants
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.util.RecentlyDeletedSetting
import com.sydera.myids.util.TextLineMode
import app.calllog.model.RecentDBHelper
import app.calling.settings.GetIdentityResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import com.sydera.myids.util.startExchangeContactSync
import kotlinx.coroutines.launch
import net.sqlcipher.database.SQLiteDatabase

/**
 * Only contactsListRepo and blockNumberUseCase arrive through the constructor; the lateinit
 * helpers are set by field injection after construction, so they must not be touched from a
 * constructor or init block.
 */
@HiltViewModel
class ContactsViewModel @Inject constructor(internal val contactsListRepo: ContactsListRepo, private val blockNumberUseCase: BlockNumberUseCase, satelliteRepo: StatusRepository) :
    SatelliteViewModel(satelliteRepo) {

    companion object {

        /**
         * Also passed to notifyContactsLoaded as the caller's name.
         */
        private const val TAG = "ContactsViewModel"
    }

    /**
     * Kept so a new directory search can cancel the previous one before it emits stale results.
     */
    private var galSearchJob: Job? = null
    /**
     * Set by searchContacts to its own coroutine's Job, so the next search cancels the previous
     * snapshot step.
     */
    internal var contactsJob: Job? = null
    var needsRefresh = false
    /**
     * The contact load in flight: a new load cancels it, and updateContactsWithMliValues joins it
     * before tagging rows.
     */
    private var contactDataJob: Job? = null
    private var mliJob: Job? = null
    /**
     * Size of the last successful directory result; reset to 0 whenever a search starts or the
     * list is emptied.
     */
    var galResultCount = 0
    /**
     * Contact rows of the last load, footer excluded; set back to 0 at the start of each load and
     * search.
     */
    var contactCount = 0
    private var isSyncing = false
    var isRefreshing = false
    var optionsMenu: Menu? = null
    @Inject
    lateinit var contactHelper: ContactHelper

    @Inject
    lateinit var recentDBHelper: RecentDBHelper

    @Inject
    lateinit var addGalContactIntoLocalUseCase: AddGalContactIntoLocalUseCase

    @Inject
    lateinit var contactSourceHelper: ContactHelper2

    @Inject
    lateinit var galSearchUserCase: GalContactUseCase

    @Inject
    lateinit var contactsListDBHelper: ContactsListDBHelper

    @Inject
    lateinit var routerUtils: ActivityNavigator

    @Inject
    lateinit var contactNumberListUseCase: ContactNumberListUseCase

    /**
     * Recomputed on every load from the source's display-order method, not from its sort method.
     */
    private var sortByLastName: Boolean = false

    /**
     * Cleared after the first load made while an Exchange source is active, so
     * notifyContactsLoaded is sent once per view model.
     */
    var isFirstLoad = true

    internal val lazyUseCase: MultilineIdentifierUseCase by lazy {
        MultilineIdentifierUseCase()
    }
    /**
     * Every posted list ends with a footer row, so observers never get an empty list from a
     * finished load.
     */
    internal val _contactList = MutableLiveData<ArrayList<ContactListModel>>()
    val contactList: MutableLiveData<ArrayList<ContactListModel>> = _contactList
    /**
     * Mirror of the last posted list; guarded by synchronized(displayedContacts) because IO and
     * Default coroutines both read and write it.
     */
    internal val displayedContacts = ArrayList<ContactListModel>()

    internal val _onboardingStatus = MutableLiveData<CustomDataModel<GetIdentityResponse>>()
    val onboardingStatus: LiveData<CustomDataModel<GetIdentityResponse>> = _onboardingStatus

    private val _loadingState = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = _loadingState

    internal val _searchVisible = MutableLiveData<Boolean>()
    val searchVisible: LiveData<Boolean> = _searchVisible

    private val _searchEvents = MutableSharedFlow<ContactSearchState>()
    val searchEvents: SharedFlow<ContactSearchState> = _searchEvents.asSharedFlow()

    private val _totalCount = MutableLiveData<Long>()
    val totalCount: LiveData<Long> = _totalCount

    internal val _updateTime = MutableLiveData<Long>()
    val updateTime: LiveData<Long> = _updateTime

    /**
     * True until importNativeContacts runs or setInitialLoadDone changes it.
     */
    private var isInitialLoad: Boolean = true

    /**
     * Snapshot of displayedContacts taken by searchContacts; hasContacts also reads it.
     */
    internal var allContacts = ArrayList<ContactListModel>()

    private val _canSearch = MutableLiveData<Boolean>()
    val canSearch: LiveData<Boolean> = _canSearch
    private val _emptyState = MutableLiveData<Boolean>()
    val emptyState: LiveData<Boolean> = _emptyState

    /**
     * Written with .value in galSearchContact, so that call must come from the main thread.
     */
    internal val _isHeaderVisible = MutableLiveData(false)
    val isHeaderVisible: LiveData<Boolean> = _isHeaderVisible


    /**
     * coroutineScope keeps this IO coroutine alive until every child started by MliVerificationJob has
     * finished.
     */
    private fun callForMliVerification(epsCodeList: List<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            coroutineScope {
                MliVerificationJob(this, epsCodeList)
            }
        }
    }

    /**
     * The joined numbers go into a request built with the action "block"; the original list goes
     * to the collector alongside this view model.
     */
    private fun setBlockNumber(contactString: String, selectedContactList: List<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            val requestBody =
                blockNumberUseCase.buildSetBlockRequest(contactString, "block")
            // Every response from the block-list call is reported through BlockResultCollector.
            blockNumberUseCase.setBlockListAPI(requestBody)
                .collect(BlockResultCollector(selectedContactList, this@ContactsViewModel))
        }
    }


    /**
     * Imports into the current contactSourceId; nothing is posted when it finishes.
     */
    fun saveSelectedContacts(selectedContactList: List<Long>) {
        viewModelScope.launch(Dispatchers.IO) {
            contactHelper.importContacts(contactSourceId, selectedContactList.toLongArray())
        }
    }


    /**
     * The import returns a pair: its first value is posted to loadingState, its second is a list
     * of strings sent to MLI verification only when the user's lookup service is enabled and the
     * list is not empty.
     */
    fun importNativeContacts(ids: LongArray) {
        isInitialLoad = false
        viewModelScope.launch(Dispatchers.IO) {
            val result = contactHelper.importContacts(contactSourceId, ids, UserCache.user.enableUserLookUpService)
            _loadingState.postValue(result.first)
            if (UserCache.user.enableUserLookUpService && result.second.isNotEmpty()){
                callForMliVerification(result.second)
            }
        }
    }


    /**
     * The footer row is told apart by the CONTACT_FOOTER_TYPE ordinal; getContactData puts the
     * contact count in the message, e.g. 42 rows give the footer "42".
     */
    fun addFooter(footerMessage: String): ContactListModel {
        MLog.i(TAG, "addFooter() :: footerMessage : $footerMessage")
        val footer = ContactListModel()
        footer.viewHolderType = AppConstants.ContactItemType.CONTACT_FOOTER_TYPE.ordinal
        footer.footerMessage = footerMessage
        return footer
    }



    fun getContactData(
        selection: String?,
        projection: Array<String>?,
        sortOrder: Int,
        uri: Uri?,
        mSearchFilter: String,
        selectedAccount: AccountType? = null,
        isThisCalledFromNative: Boolean = true
    ) {
        // Reset before the coroutine starts, so hasContacts sees 0 while this load runs.
        contactCount = 0
        // Cancelling the earlier load lets only the latest query post its rows.
        if (contactDataJob != null && contactDataJob!!.isActive) {
            contactDataJob?.cancel()
            contactDataJob = null
        }
        contactDataJob = viewModelScope.launch(Dispatchers.IO) {
            MLog.i(TAG, "start reading the data form DB")
            val cursorLoader =
                contactsListRepo.queryContacts(
                    selection,
                    projection,
                    sortOrder,
                    uri,
                    mSearchFilter,
                    selectedAccount,
                    isThisCalledFromNative
                )
            MLog.i(TAG, "end reading the data form DB")
            // Holds the row count, or null when the repo gave no loader or cursor.
            val isCursorEmpty = cursorLoader?.mCursor?.count
            MLog.i(TAG, "is cursor empty : $isCursorEmpty")
            val userContactsDisplayOrderMethod =
                contactSourceHelper.getContactSource().getContactsDisplayOrderMethod()
            sortByLastName =
                userContactsDisplayOrderMethod == SortOrder.SORT_BY_LAST_NAME.code
            MLog.d(TAG, "sortBy order : $sortByLastName")
            val contactsList = ArrayList<ContactListModel>()
            val cursor = cursorLoader?.mCursor
            if (cursor != null) {
                // The converter emits rows in batches; toList only drives collection while onEach
                // appends each batch, and catch logs a failure while keeping the rows gathered
                // before it.
                contactsListDBHelper.getNativeContactArrayListFromCursor(
                    cursor,
                    sortOrder,
                    sortByLastName
                ).onEach {
                    contactsList.addAll(it)
                }.catch {
                    MLog.i(TAG, it.message.toString())
                }.toList()
                // Taken before the footer is appended, so the footer never counts as a contact.
                contactCount = contactsList.size
                if (contactsList.isNotEmpty()) {
                    contactsList.add(addFooter(contactsList.size.toString()))
                } else {
                    contactsList.add(addFooter("Empty View"))
                }
                // Posted first, then mirrored, so displayedContacts holds exactly the list
                // observers received, footer included.
                _contactList.postValue(contactsList)
                synchronized(displayedContacts) {
                    displayedContacts.clear()
                    displayedContacts.addAll(contactsList)
                }
                if (isExchangeSourceEnabled && isFirstLoad) {
                    val voicePlatformService = ProcletManager.getInstance()
                    if (voicePlatformService != null) {
                        voicePlatformService.notifyContactsLoaded(TAG)
                    }
                    isFirstLoad = false
                }
                // Runs once: the default setting is switched to disabled and the list is loaded
                // again with the same filter; that nested load goes through getContactData and
                // replaces contactDataJob.
                if (AppPreferences.settings
                        .getContactDeletedSetting() == RecentlyDeletedSetting.DEFAULT_VALUE.value
                ) {
                    AppPreferences.settings
                        .setContactDeletedSetting(RecentlyDeletedSetting.RECENTLY_DELETED_DISABLE.value)
                    queryContacts(selectedNativeContact = mSearchFilter)
                }
            }
        }
    }



    /**
     * Strips every plus sign and all whitespace, then joins with "|": ["+1 555 0100", "+44 20"]
     * becomes "15550100|4420".
     */
    private fun joinPhoneNumbers(selectedNumbers: List<String>): String {
        return selectedNumbers.joinToString("|") { number ->
            number.replace("+", "").replace("\\s+".toRegex(), "")
        }
    }

    /**
     * The filter is appended as a path segment to the device's contacts filter URI when the native
     * source is selected, otherwise to the app provider's SEARCH_URI; it is also passed as the
     * selection and the search filter.
     */
    fun searchContacts(mSearchFilter: String) {
        queryContacts(mSearchFilter, uri = Uri.withAppendedPath(if (isNativeSourceSelected) ContactsContract.Contacts.CONTENT_FILTER_URI else ContactsContentProvider.ContactsUris.SEARCH_URI, mSearchFilter), selectedNativeContact = mSearchFilter)
        contactCount = 0
        // The snapshot below copies whatever displayedContacts holds at that moment; the query
        // started above runs in its own coroutine.
        viewModelScope.launch(Dispatchers.Default) {
            contactsJob?.cancel()
            contactsJob = coroutineContext[Job]
            allContacts = synchronized(displayedContacts) { ArrayList(displayedContacts) }
        }
    }


    fun isSyncInProgress() = isSyncing

    fun setSyncInProgress(syncing: Boolean) {
        this.isSyncing = syncing
    }

    /**
     * Returns the flag itself: true until importNativeContacts or setInitialLoadDone(false) clears
     * it.
     */
    fun isInitialLoadDone() = isInitialLoad

    fun setInitialLoadDone(initialLoad: Boolean) {
        this.isInitialLoad = initialLoad
    }

    /**
     * Each value the use case emits is posted to contactId, so observers get the matching local id
     * or -1.
     */
    fun isContactSavedIntoDb(
        item: ContactListModel,
        contactList: ArrayList<ContactListModel>
    ) {
        viewModelScope.launch {
            addGalContactIntoLocalUseCase.isContactSaveIntoBD(item, contactList).collect(){
                _contactId.postValue(it)
            }
        }
    }


    /**
     * Tags each displayed row with its multi-line identity; a newer call cancels an older one
     * still running.
     */
    fun updateContactsWithMliValues() {
        MLog.i(TAG,"refreshContact() :: refreshContact")
        var startTime = 0L
        if (mliJob != null && mliJob!!.isActive) {
            MLog.i(TAG,"mliJob is running so cancel it and will start again")
            mliJob?.cancel()
        }
        mliJob = viewModelScope.launch(Dispatchers.Default) {
            // wait for a running contact load before refreshing its result
            contactDataJob?.join()
            // Measured after the join, so the logged time excludes waiting for the load.
            startTime = System.currentTimeMillis()
            // Rows are copied so objects already posted are not changed in place;
            // displayedContacts keeps its untagged rows.
            val updatedContacts = synchronized(displayedContacts) { displayedContacts.map { it.copy() } } as ArrayList<ContactListModel>
            // Phones are checked in order and the loop stops at the first MULTILINE tag; otherwise
            // the row keeps the tag of its last phone, and a row without phones keeps its copied
            // value. Phones A (single), B (multi), C give MULTILINE.
            updatedContacts.forEach { listModel ->
                for (phoneNo in listModel.phoneList) {
                    listModel.isMmlNumber = MultiLineIdentityUtil.getMultiLineIdentityTag(phoneNo)
                    if (listModel.isMmlNumber == TextLineMode.MULTILINE.value) {
                        break
                    }
                }
            }
            val endTime = System.currentTimeMillis()
            val timeTaken = endTime - startTime
            MLog.i(TAG,"time taken to refreshContact :: $timeTaken ")
            _contactList.postValue(updatedContacts)
        }
    }

    fun getContactSource(): Identity = contactSourceHelper.getContactSource()
    val isLocalSourceSelected: Boolean get() = contactSourceHelper.isNonSyncType()
    val isNativeSourceSelected: Boolean get() = contactSourceHelper.isNativeType()

    val isExchangeSourceSelected: Boolean
        get() = contactSourceHelper.isExchangeType()

    /**
     * Runs the same isExchangeType check as isExchangeSourceSelected.
     */
    val isExchangeSourceEnabled: Boolean
        get() = contactSourceHelper.isExchangeType()

    val isSyncSourceEnabled: Boolean
        get() = contactSourceHelper.isNorrizoType()

    /**
     * Compares the source's contacts-use code with the Exchange account code.
     */
    val isExchangeAccount: Boolean
        get() = contactSourceHelper.getContactSource().contactsUse == AccountType.Exchange.code

    /**
     * Reads and writes go straight to the helper; nothing is cached here.
     */
    var contactSourceType: Int
        get() = contactSourceHelper.getContactSourceType()
        set(value) {
            contactSourceHelper.setContactSourceType(value)
        }
    val contactSourceId: Long get() = contactSourceHelper.getContactSourceId()

    /**
     * The stored value read by getUserZip, or "" when null, is passed through E164NumberRules
     * formatting.
     */
    fun getFormattedPhoneNumber(): String {
        val selectedNativeContact = AppPreferences.globalSettings.getUserZip() ?: ""
        return E164NumberRules.formatNumberUsingLib(selectedNativeContact)
    }

    /**
     * The user's fields are set before update(user._id) so the saved record holds the Exchange use
     * and modern-auth flag; canSearch turns true only after that save.
     */
    fun updateIdentityAndContactSource() {
        viewModelScope.launch(Dispatchers.IO) {
            val globalSettings = MyIDsApplication.appSettings?.globalSettings
            globalSettings?.updateUserLookupOnSetup(true)
            val user = UserCache.user
            user.contactsUse = AccountType.Exchange.code
            user.exchangeUser = globalSettings?.getExchangeUser()
            user.exchangeModernAuth = true
            user.update(user._id)
            _canSearch.postValue(true)
        }
    }

    /**
     * Its defaults differ from getContactData: sort by last name and isThisCalledFromNative false.
     * The IO coroutine only calls getContactData, which launches and tracks its own job.
     */
    private fun queryContacts(
        selection: String? = null,
        projection: Array<String>? = null,
        sortOrder: Int = SortOrder.SORT_BY_LAST_NAME.code,
        uri: Uri? = null,
        selectedNativeContact: String = "",
        selectedAccount: AccountType? = null,
        isThisCalledFromNative: Boolean = false
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            getContactData(
                selection,
                projection,
                sortOrder,
                uri,
                selectedNativeContact,
                selectedAccount,
                isThisCalledFromNative
            )
        }
    }

    /**
     * Runs on the caller's thread. The null where-clause deletes every row of exchange_folders,
     * and that step is skipped when no app context is available.
     */
    fun clearDatabase() {
        val settings = AppPreferences.settings
        settings.setImportedAllLocalContacts(false)
        settings.setUnlockedFlag(false)
        val context: Context? = MyIDsApplication.appContext
        val db: SQLiteDatabase? = context?.let { ContactsDatabaseHelper.getInstance(it) }?.getDatabase(true)
        db?.delete("exchange_folders", null, null)
        AppPreferences.settings.setViewFavourate(false)
        val isCleared = ContactsUtil.deleteLocallyAddedHiddenContacts()
        // emptyState gets the result of deleting the locally added hidden contacts.
        _emptyState.postValue(isCleared)
        MLog.i(TAG, "database clear :: $isCleared")
    }


    /**
     * Both the joined string and the original list go on: the request uses the string, the result
     * collector the list.
     */
    fun blockSelectedContacts(selectedContactList: List<String>) {
        val contactString = joinPhoneNumbers(selectedContactList)
        MLog.d(TAG, "Contact String :$contactString")
        MLog.d(TAG, "Contact String :$selectedContactList")
        setBlockNumber(contactString, selectedContactList)
    }

    /**
     * A MutableSharedFlow without replay drops an emit when nobody collects, so this event reaches
     * only current collectors.
     */
    fun emptyGalSearchList() {
        viewModelScope.launch {
            galResultCount = 0
            _searchEvents.emit(ContactSearchState.EmptyState)
        }
    }


    /**
     * flowOn applies to the onEach above it, so the result handling and its emits run on IO.
     */
    fun galSearchContact(mSearchFilter: String) {
        _isHeaderVisible.value = false
        galResultCount = 0
        galSearchJob?.cancel()
        galSearchJob = galSearchUserCase.getGalContact(mSearchFilter).onEach {
                when (it) {
                    is Resource.Success -> {
                        // A success without data emits nothing and leaves galResultCount at 0.
                        it.data?.let { result ->
                            MLog.i(TAG,"searchDirContact :: Received successful results  : ${result.size}")
                            galResultCount = result.size
                            _searchEvents.emit(ContactSearchState.DirSearchContactResults(result.toMutableList()))
                        }
                    }

                    is Resource.Message -> {
                         MLog.i(TAG,"Resource.Message")
                    }

                    is Resource.UnAuth -> {
                        MLog.i(TAG,"searchDirContact() :: Un-Auth : Let's emmit the value to UI")
                        _searchEvents.emit(
                            ContactSearchState.UnAuth(
                                it.message.toString()
                            )
                        )
                    }

                    is Resource.Loading -> {
                        _searchEvents.emit(ContactSearchState.Loading(true))
                        MLog.i(TAG,"Resource.Loading")
                    }

                    is Resource.Error -> {
                        // The UI gets the fixed text "Unexpected error" with the throwable
                        // attached.
                        _searchEvents.emit(ContactSearchState.OnError("Unexpected error", it.throwable))
                    }

                    is Resource.EmptyResult -> {
                        _searchEvents.emit(ContactSearchState.EmptyState)
                        MLog.i(TAG,"searchDirContact() :: DIrContactSearchResultEmpty")
                    }
                }
            }.flowOn(Dispatchers.IO).launchIn(viewModelScope)
    }

    /**
     * The literal text "null" is removed before the check: "US" gives true, "null" or a missing
     * value gives false.
     */
    fun hasDefaultRegion(): Boolean {
        val applicationSettings = MyIDsApplication.appSettings
        val defaultRegionCode = applicationSettings?.globalSettings?.defaultIsoCode
        return defaultRegionCode?.replace("null", "")
            ?.isNotEmpty() ?: false
    }

    fun isExchangeSyncServiceRunning(): Boolean {
       return ExchangeContactSyncService.isRunning()
    }

    /**
     * Runs the use case's refresh on IO; nothing here observes its result.
     */
    fun getLookUpApi() {
        viewModelScope.launch(Dispatchers.IO) {
            contactNumberListUseCase.refreshAfterUpdate()
        }
    }

    /** The identity offers more than one contact source (native use, Exchange use, native import) to choose from. */
    fun hasContactSource(): Boolean = contactSourceHelper.hasMultipleFlags

    /** A contact source has been chosen: the identity's contacts-use code is no longer Unknown. */
    fun isContactSourceInitialized(): Boolean = !contactSourceHelper.isUnknownType()

    /** The chosen source is synced (Exchange or the device's contacts), not kept only in the app. */
    fun isContactSyncEnabled(): Boolean = !contactSourceHelper.isNonSyncType()

    /** The local contact id a directory (GAL) contact matches, or -1 when none does. */
    internal val _contactId = MutableLiveData<Long>()
    val contactId: LiveData<Long> = _contactId

    internal val _newContactId = MutableLiveData<Long>()
    val newContactId: LiveData<Long> = _newContactId

    /**
     * Posted by deleteContacts.
     */
    private val _deleteContactResponse = MutableLiveData<Boolean>()
    val deleteContactResponse: LiveData<Boolean> = _deleteContactResponse

    /** True when the Exchange contacts can only be read again after a new sign-in. */
    internal val _exchangeSignInRequired = MutableLiveData<Boolean>()
    val exchangeSignInRequired: LiveData<Boolean> = _exchangeSignInRequired

    /** The rows of each directory (GAL) search result. */
    val galContacts: Flow<List<ContactListModel>>
        get() = searchEvents.filterIsInstance<ContactSearchState.DirSearchContactResults>()
            .map { it.dirSearchContactResult }

    /** Text of the search info line: the Exchange account the directory search runs on. */
    val searchHint: String
        get() = exchangeAccountName ?: ""

    /**
     * Read from the global settings on every access.
     */
    val exchangeAccountName: String?
        get() = AppPreferences.globalSettings.getExchangeUser()

    /** The contact list's sort order as the loaders take it: the line's "Sort by" setting (first or last name; a line that never chose one stores 0, the default). */
    val sortOrder: Int
        get() = SortOrder.fromCode(contactSourceHelper.getContactSource().getContactsSortMethod()).code

    /**
     * Writable only through setScreenActive.
     */
    var isScreenActive = false
        private set

    fun setScreenActive(active: Boolean) {
        isScreenActive = active
    }

    /** Marks the import of the device's contacts into the contact source as done. */
    fun setImportCompleted(completed: Boolean) {
        // Writes the same flag that clearDatabase resets to false.
        AppPreferences.settings.setImportedAllLocalContacts(completed)
    }

    /** Device contacts can be imported only into a contact source that is not the device itself. */
    fun isImportAllowed(): Boolean = isContactSourceInitialized() && !isNativeSourceSelected

    /**
     * Also false while the Exchange sync service reports it is running.
     */
    fun isImportAvailable(): Boolean = isImportAllowed() && !isExchangeSyncServiceRunning()

    /**
     * True when the last search snapshot has rows or the last load counted any contacts.
     */
    fun hasContacts(): Boolean = allContacts.isNotEmpty() || contactCount > 0

    fun startExchangeSync() {
        MyIDsApplication.appContext.startExchangeContactSync()
    }

    /** Deletes the contacts by id; posts true when every one was deleted. */
    fun deleteContacts(contactIds: List<Long>) {
        // The delete is called before the && so every id is tried even after a failure: ids 1, 2,
        // 3 with 2 failing are all attempted and false is posted; an empty list posts true.
        viewModelScope.launch(Dispatchers.IO) {
            var allDeleted = true
            for (id in contactIds) {
                allDeleted = contactHelper.deleteContactById(id) && allDeleted
            }
            _deleteContactResponse.postValue(allDeleted)
        }
    }
}
