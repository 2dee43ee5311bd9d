/*
 * Loads contacts through the repository on the IO dispatcher, turns the returned cursor into
 * ContactListModel rows, adds a footer row and posts the list through contacts. Searches either
 * query the provider again (for phone-number text on a native source) or filter the last full
 * list, contactList, in memory. searchText is set from outside, and refreshContacts records it in
 * listedSearch, which isCacheReady compares against. A tapped contact runs the number-validation
 * flow, and each state it emits is copied into mutableNumberState. callMLILookUpApiAndGetData
 * separately works out a line mode for each message recipient, from a cache and, if asked, a
 * lookup call, then posts the map through mliStatus.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels

import android.app.Application
import android.net.Uri
import android.provider.ContactsContract
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import contacts.AccountType
import contacts.PhoneNumberType
import contacts.SortOrder
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.AddGalContactIntoLocalUseCase
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.home.GetLookupUseCase
import com.sydera.myids.home.repo.LookUpNumberRequest
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper2
import com.sydera.myids.settings.settingstab.callsettings.datalayer.repo.ContactsListRepo
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.CallHandlingUseCase
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.ContactsListDBHelper
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactSelectedNumberState
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.toContactListModelsFilter
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.usecase.ValidateCallHandlingNumberUseCase
import com.sydera.myids.util.AppConstants
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.RouterUtils
import com.sydera.myids.util.TextLineMode
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
open class MainContactViewModel @Inject constructor(
    application: Application
) : AndroidViewModel(application) {
    private var app = application
    private val validateNumberUseCase: ValidateCallHandlingNumberUseCase =
        ValidateCallHandlingNumberUseCase(app.baseContext)
    private val identity = UserCache.getInstance()
    /**
     * The token and enterprise id are read once, when the view model is built, and every later
     * lookup call uses these values.
     */
    private val accessToken = identity.getAccessToken()
    private val enterpriseUid = identity.enterpriseUid
    val isUserLookUpEnabled = identity.enableUserLookUpService
    /**
     * This is overwritten on every load from the record's display order, so a changed setting
     * takes effect at the next load.
     */
    private var sortByLastName = false

    @Inject
    lateinit var contactsListRepo: ContactsListRepo

    @Inject
    lateinit var contactHelper: ContactHelper

    @Inject
    lateinit var contactSourceHelper: ContactHelper2

    @Inject
    lateinit var contactsListDBHelper: ContactsListDBHelper

    @Inject
    lateinit var callHandlingUseCase: CallHandlingUseCase

    @Inject
    lateinit var routerUtils: RouterUtils

    @Inject
    lateinit var addGalContactIntoLocalUseCase: AddGalContactIntoLocalUseCase

    @Inject
    lateinit var getLookupUseCase: GetLookupUseCase


    var isLoading = false
    var selectedPosition = 0
    var selectedIndex = -1
    var selectedIds = HashSet<Long>()
    /**
     * This holds the rows of the last load made without a search, footer row included; the
     * in-memory search filters this list.
     */
    var contactList = arrayListOf<ContactListModel>()
    var searchResultList = arrayListOf<ContactListModel>()
    private val _contacts = MutableLiveData<ArrayList<ContactListModel>>()
    val contacts: LiveData<ArrayList<ContactListModel>> = _contacts

    var searchText = ""
    private val _mliStatus = MutableLiveData<HashMap<String, Int>>()
    val mliStatus: LiveData<HashMap<String, Int>> = _mliStatus


    val mutableNumberState: MutableStateFlow<ContactSelectedNumberState> = MutableStateFlow(
        ContactSelectedNumberState.EmptyState)

    val numberState: StateFlow<ContactSelectedNumberState> = mutableNumberState


    companion object {
        private const val TAG = "MainContactViewModel"
    }

    /**
     * If the repository returns no container or cursor, the coroutine ends without posting, so the
     * list on screen stays as it was.
     */
    private fun getContactData(
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: Int,
        uri: Uri?,
        searchFilter: String,
        accountType: AccountType? = null
    ) {
        viewModelScope.launch(Dispatchers.IO) {

            val container = contactsListRepo.queryContacts(
                selection,
                selectionArgs,
                sortOrder,
                uri,
                searchFilter,
                accountType
            )

            sortByLastName =
                contactSourceHelper.getRecord().getContactsDisplayOrderMethod() == SortOrder.SORT_BY_LAST_NAME.code
            MLog.d(TAG, "sortBy order : " + sortByLastName)

            val pagedList = arrayListOf<ContactListModel>()

            val cursor = container?.mCursor ?: return@launch

            // onEach adds each emitted batch to pagedList, and last() waits for the flow to
            // finish, so the post below sees all batches; a flow that emits nothing makes last()
            // throw NoSuchElementException.
            contactsListDBHelper.getNativeContactArrayListFromCursor(cursor, sortOrder, sortByLastName).onEach { value ->
                MLog.d(TAG, "onEach value : " + value.size)
                pagedList.addAll(value)
            }.last().let {
                MLog.d(TAG, "last value : " + it.size)
            }

            // A footer row shows the count, or that nothing was found for a search
            if (pagedList.isNotEmpty() || searchFilter.isNotEmpty()) {
                // Three contacts give rows plus a footer "3"; an empty search gives only the
                // footer "No contact found"; an empty result with no search posts an empty list
                // with no footer.
                pagedList.add(createFooterModel(pagedList.size))
            }

            // contactList is replaced after the post, and it still holds the footer; in-memory
            // search later filters this copy.
            _contacts.postValue(pagedList)
            // A search's result is shown, not kept: contactList stays the whole list that a search filters.
            if (searchFilter.isNotEmpty()) return@launch
            contactList = ArrayList(pagedList)

        }
    }


    private fun displayOrder() =
        contactSourceHelper.getCount()


    /**
     * The map is changed in place and the same object is returned. Only values of existing keys
     * are replaced, so the map's size does not change while it is iterated. Entries that are still
     * INITIAL_VALUE afterwards are the ones the util also returned INITIAL_VALUE for.
     */
    private fun replaceInitialValues(hashMap: HashMap<String, Int>): HashMap<String, Int> {
        hashMap.entries.forEach { (key, value) ->
            if (value == TextLineMode.INITIAL_VALUE.value) {
                hashMap[key] = MultiLineIdentityUtil.getNumberValue(key)
            }
        }
        return hashMap
    }


    private var searchJob: Job? = null
    /**
     * Cancelling the previous job means a newer search replaces an older one that is still
     * running. The early return skips the work when there is neither text nor a list.
     */
    private fun inMemorySearchContact() {
        try {
            if (searchJob?.isActive == true) {
                searchJob?.cancel()
            }
            if (searchText.isEmpty() && contactList.isEmpty()) {
                return
            }

            searchJob = viewModelScope.launch(Dispatchers.Default) {

                MLog.i(TAG, "inMemorySearchContact() :: mSearchFilter : $searchText")
                val searchResults = arrayListOf<ContactListModel>()


                // contactList includes its own footer row. If the filter keeps that row, no second
                // footer is added below.
                ContactListModel.toContactListModelsFilter(searchText, contactList).let { contactListModels ->
                    MLog.i(TAG, "inMemorySearchContact() :: result : ${contactListModels.size}")
                    searchResults.addAll(contactListModels)

                    // For example, if the text matches two contacts and the filter drops the
                    // footer, the footer "2" is appended. Empty text posts the filter result as it
                    // is.
                    if (searchText.isNotEmpty() && !contactListModels.lastOrNull().isFooterItem()) {
                        MLog.i(TAG, "adding footer ")
                        searchResults.add(createFooterModel(contactListModels.size))
                    }

                    _contacts.postValue(searchResults)
                }
            }

        } catch (exception: Exception) {
            MLog.e(TAG, "inMemorySearchContact() :: exception : " + exception.message)
        }
    }


    /**
     * A null model or a null viewHolderType both count as not being a footer.
     */
    private fun ContactListModel?.isFooterItem(): Boolean {
        this?.viewHolderType ?: return false
        return this.viewHolderType == AppConstants.ContactItemType.CONTACT_FOOTER_TYPE.ordinal
    }


    private fun isNativeContactSource(): Boolean {
        return contactSourceHelper.isNativeType()
    }


    /**
     * A count of 0 gives "No contact found"; any other count, such as 12, is shown as the text
     * "12".
     */
    private fun createFooterModel(totalItemCount: Int): ContactListModel {
        return ContactListModel().apply {
            viewHolderType = AppConstants.ContactItemType.CONTACT_FOOTER_TYPE.ordinal
            if (totalItemCount == 0) {
                footerMessage = "No contact found"
            } else {
                footerMessage = "$totalItemCount"
            }

        }
    }


    fun getRecordId() = contactSourceHelper.getRecordId()

    fun getIdentity() = contactSourceHelper.getRecord()

    fun isExchangeSource() = contactSourceHelper.isExchangeType()


    /**
     * The label is mapped to a PhoneNumberType code and then to the exchange label text. A null
     * result or any exception gives an empty string.
     */
    fun getExchangeContactLabel(label: String): String {
        return try {
            val type = PhoneNumberType.fromLabel(label)
            ContactsUtil.getExchangePhoneLabel(app, "${type.code}")
                ?: ""
        } catch (ex: Exception) {
            MLog.e(TAG, "getLabel Exception: ${ex.message}")
            ""
        }
    }



    /**
     * Any non-empty text becomes a LIKE match on display name. Text that is a valid phone number
     * also loses a leading plus and picks a filter URI: the app's provider path with the digits
     * only, or the native filter URI when the source is native.
     */
    fun loadContacts(mSearch: String) {
        val sortOrder = displayOrder()
        MLog.i(TAG, "load contact Starting !!")
        var filter = mSearch
        var uri: Uri? = null
        val selection: String?
        if (filter.isNotEmpty()) {
            // Quotes are doubled so the search text stays inside the SQL literal
            selection = "${ContactsContract.Contacts.DISPLAY_NAME} like '%${filter.replace("'", "''")}%'"
            if (AppPreferences.isPhoneNumberValid(filter)) {
                if (filter.startsWith("+")) filter = filter.substring(1)
                uri = Uri.withAppendedPath(
                    ContactsContentProvider.ContactsUris.getContactsUri(),
                    PhoneUtil.keepDigits(filter)
                )
                // Note: This is for android native Contacts
                if (isNativeContactSource()) {
                    uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, filter)
                }
            }
        } else {
            selection = null
        }
        // selectionArgs stays null because the text is written into the selection itself. The
        // filter passed on is non-empty for any search, so that result is not stored as
        // contactList.
        getContactData(selection, null, sortOrder, uri, filter, null)

    }



    fun resetSelectedNumberState() {
        mutableNumberState.value = ContactSelectedNumberState.EmptyState
    }



    /**
     * Only the preference is written; the contact list is not reloaded here.
     */
    fun resetFavContact(isChecked: Boolean) {
        MLog.d(TAG, "putViewFavourate : $isChecked")
        viewModelScope.launch(Dispatchers.IO) {
            AppPreferences.getGlobalSettings().setViewFavourate(isChecked)
            MLog.d(TAG, "putViewFavourate : $isChecked")
        }

    }


    /**
     * Every call starts a new collector in viewModelScope, and earlier collectors are not
     * cancelled. EmptyState emissions are ignored, and a PhoneNumberList whose data is null leaves
     * the state unchanged.
     */
    fun saveNumberToCallHandlingList(contactModel: ContactListModel) {
        MLog.i(TAG, "saveNumberToCallHandlingList: called")
        validateNumberUseCase.getCallHandlingNumberList(contactModel, getIdentity()).onEach {
            if (it is ContactSelectedNumberState.EmptyState) return@onEach
            if (it is ContactSelectedNumberState.ErrorMessage) {
                mutableNumberState.value = ContactSelectedNumberState.ErrorMessage(it.errorMessage)
                return@onEach
            }

            if (it is ContactSelectedNumberState.PhoneNumberList) {
                it.data?.let { data ->
                    MLog.d(TAG, "result : ${data.size}")
                    MLog.d(TAG, "result : ${data.firstOrNull().toString()}")
                    // Both branches set the same state, so a list of any size is published.
                    if (data.size > 1) {
                        mutableNumberState.value = ContactSelectedNumberState.PhoneNumberList(data)
                    } else {
                        mutableNumberState.value = ContactSelectedNumberState.PhoneNumberList(data)

                    }
                }

                return@onEach
            }

            MLog.d(TAG, "saveNumberToCallHandlingList")

        }.launchIn(viewModelScope)

    }





    /**
     * listedSearch is updated first, so isCacheReady is true straight away. A phone-number search
     * on a native source needs a new provider query; any other text filters contactList in memory.
     */
    fun refreshContacts() {
        listedSearch = searchText
        if (isNativeContactSource() && AppPreferences.isPhoneNumberValid(searchText)) {
            loadContacts(searchText)
        } else
            inMemorySearchContact()
    }


    /**
     * Each recipient's number is normalized and given a mode: INITIAL_VALUE, MULTILINE, or
     * NON_MULTILINE for any other value. Two recipients that normalize to the same number keep the
     * later one's mode. A null phone_number throws at the !! below.
     */
    fun callMLILookUpApiAndGetData(
        recipientContactList: List<RecipientContact>,
        shouldListContainsExchangeContact: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val recipientNonMLINumbers = HashMap<String, Int>()
            for (recipient in recipientContactList) {
                val normalizeNumber = MultiLineIdentityUtil.normalizeNumber(recipient.phone_number!!)
                when (recipient.isMMLNumber) {
                    TextLineMode.INITIAL_VALUE.value -> {
                        recipientNonMLINumbers[normalizeNumber] = TextLineMode.INITIAL_VALUE.value

                    }

                    TextLineMode.MULTILINE.value -> {
                        recipientNonMLINumbers[normalizeNumber] = TextLineMode.MULTILINE.value
                    }

                    else -> {
                        recipientNonMLINumbers[normalizeNumber] = TextLineMode.NON_MULTILINE.value
                    }

                }

            }
            MLog.i(TAG, "callMLILookUpApiAndGetData: getMLIInfoForMessage recipientNonMLINumbers : $recipientNonMLINumbers")
            // Numbers the util can resolve are filled in here. Only the ones still INITIAL_VALUE
            // after this step go into the lookup request.
            val hashMaps = replaceInitialValues(recipientNonMLINumbers)
            MLog.i(TAG, "callMLILookUpApiAndGetData: getMLIInfoForMessage HashMap: $hashMaps")

            // Numbers whose line type is still unknown are sent to the lookup
            val req = hashMaps.filter { (_, v) ->
                v == TextLineMode.INITIAL_VALUE.value
            }.map {
                it.key
            }

            // With no lookup wanted, the unresolved numbers are cached as INITIAL_VALUE and the
            // map is posted with them still unresolved.
            if (!shouldListContainsExchangeContact) {
                for (s in req) {
                    MultiLineIdentityUtil.putCacheValue(
                        s,
                        TextLineMode.INITIAL_VALUE.value
                    )
                }
                _mliStatus.postValue(hashMaps)
                return@launch
            }


            // async followed straight away by await runs the call in order inside this coroutine.
            // The call is made even if req is empty.
            async {
                getLookupUseCase.callLookUpApi(
                    LookUpNumberRequest(req),
                    AppPreferences.getGlobalSettings().networkFallback,
                    enterpriseUid,
                    accessToken
                )
            }.await().let { response ->
                response.forEach { (k, v) ->
                    if (hashMaps.containsKey(k)) {
                        // Response keys that are not already in the map are cached but not added,
                        // so the posted map keeps exactly the recipients' numbers.
                        hashMaps[k] = v
                    }
                    MultiLineIdentityUtil.putCacheValue(k, v)
                }
                _mliStatus.postValue(hashMaps)
            }
        }

    }


    /*
     * The names the contact-list fragments use for the members above.
     */
    val contactListLiveData: LiveData<ArrayList<ContactListModel>>
        get() = contacts

    val mliInfoLiveData: LiveData<HashMap<String, Int>>
        get() = mliStatus

    val selectedContactFlow: StateFlow<ContactSelectedNumberState>
        get() = numberState

    /**
     * This returns the same set object, so callers that change it change selectedIds.
     */
    val selectedContacts: HashSet<Long>
        get() = selectedIds

    /**
     * loadContacts only starts the query and returns, so listedSearch is set before the new list
     * arrives.
     */
    fun fetchContacts(search: String) = loadContacts(search).also { listedSearch = search }

    fun resetFavorite(isChecked: Boolean) = resetFavContact(isChecked)

    /** The search text that the list on screen was loaded or filtered for. */
    private var listedSearch = ""

    /** True while the list on screen is the one for the current search text; a changed search refreshes it. */
    val isCacheReady: Boolean
        get() = listedSearch == searchText

    /** Adapter position to scroll to after the next load (alphabet tab or restore); -1 for none. */
    var scrollPosition = -1

    /**
     * Nothing in this class resets scrollPosition after it is read, so the caller has to set it
     * back to -1 itself.
     */
    val pendingScroll: Int
        get() = scrollPosition

    /** A tapped contact: its numbers are looked up and sent through selectedContactFlow. */
    fun selectContact(contactModel: ContactListModel) = saveNumberToCallHandlingList(contactModel)

    /** The fragment has taken the looked-up numbers; the state goes back to empty. */
    fun onPhoneNumbersLoaded() = resetSelectedNumberState()
}
