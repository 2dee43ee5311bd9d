/*
 * Backs a contact detail screen. It loads the contact's detail rows off the main thread into
 * LiveData, remembers the contact being shown, and deletes it. It also records favourites, filters
 * blocked numbers and exposes a connectivity flag. fetchGenericContact must run before
 * deleteContact or setFavouriteContact, because both read the contact it stores. Deleting for an
 * Exchange account goes through the server first and then soft-deletes locally. Other accounts
 * delete the row from the local store. Either path reports its progress through
 * deleteContactState.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.data

import analytics.AnalyticsManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.contact2.AuthUiState
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.addeditcontact.domainlayer.usecase.DeleteExchangeContactUsecase
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.AddGalContactIntoLocalUseCase
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactNumberListUseCase
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.MultilineIdentifierUseCase
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.manage.data.model.GenericContactData
import com.sydera.myids.contacts.utils.ContactStatus
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.contactAndRecentDetail.domainlayer.usecase.ContactDetailData
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.deletedcontact.presentation.viewmodel.DeletedContactError
import com.sydera.myids.deletedcontact.presentation.viewmodel.LoadState
import com.sydera.myids.home.GetLookupUseCase
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.networkframework.service.proclets.NetworkProcletsTracker
import com.sydera.myids.networkframework.service.proclets.ProcletManager
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlavorUtils
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.RecentlyDeletedSetting
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.TextLineMode
import contacts.AccountType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Hilt builds the constructor arguments and fills the lateinit use cases after construction, so
 * those use cases must not be touched in property initialisers.
 */
@HiltViewModel
class ContactDetailViewModel @Inject constructor(recentInfoDbHelper: ContactAndRecentInfoDbHelper, satelliteRepo: StatusRepository) : MasterRecentAndContactViewModel(satelliteRepo) {

    /**
     * Overrides the parent's helper with the injected one, so fetchContactDetail and
     * getBlockedNumbers read through it.
     */
    override var recentInfoDbHelper = recentInfoDbHelper
    /**
     * Holds the latest detail load so that a new fetch can cancel an earlier one still running,
     * and a slower old result cannot overwrite a newer list.
     */
    private var fetchJob: Job? = null
    /**
     * Receives the row id returned by inserting a directory contact; it is posted because the
     * insert runs on the IO dispatcher.
     */
    private val contactIdLiveData = MutableLiveData<Long>()
    val contactIdData: LiveData<Long> = contactIdLiveData
    private val contactDetailListLiveData  = MutableLiveData<ArrayList<ContactDetailData>>()
    val contactDetailList: LiveData<ArrayList<ContactDetailData>> = contactDetailListLiveData
    /**
     * Replaced wholesale by each fetchContactDetail; the same list object is posted to
     * contactDetailList.
     */
    private var contactDetailData = ArrayList<ContactDetailData>()
    /**
     * Starts at Default and moves through Loading, Success or Fail as a delete proceeds;
     * reAuthenticationRequired is derived from it.
     */
    private var deleteContactStateMutable = MutableStateFlow<LoadState>(LoadState.Default)
    val deleteContactState = deleteContactStateMutable.asStateFlow()
    private val blockedNumbersLiveData = MutableLiveData<ArrayList<String>>()
    val blockedNumbers: LiveData<ArrayList<String>> = blockedNumbersLiveData
    /**
     * Starts as connected (true) until networkChangeListener or setConnected reports otherwise.
     */
    private val networkStateMutable = MutableStateFlow<Boolean>(true)
    val networkState =  networkStateMutable.asStateFlow()
    val userModel: GlobalSettings = AppPreferences.globalSettings
    /**
     * Read once from app resources when the ViewModel is created.
     */
    private val versionStrings = MyIDsApplication.getAppContext()?.resources?.getStringArray(R.array.exchange_api_versions)
    // The Exchange API version sent with delete requests is the fourth configured entry
    private val mO365Version: String = versionStrings!![3]
    /**
     * Built once at construction, so this instance keeps using the token present at that moment.
     */
    private val bearerToken: String = "Bearer " + MyIDsApplication.getRemoteConfig()?.getGlobalSettings()?.getAuthToken()

    /**
     * Set only by fetchGenericContact; stays null until then, and deleteContact then does nothing.
     */
    private var selectedContact: GenericContact? = null

    @Inject lateinit var getLookupUseCase: GetLookupUseCase
    @Inject lateinit var mliDbHelperUseCase: MultilineIdentifierUseCase
    @Inject lateinit var contactNumberListUseCase: ContactNumberListUseCase
    @Inject lateinit var addGalContactIntoLocalUseCase: AddGalContactIntoLocalUseCase
    @Inject lateinit var contactHelper: ContactHelper
    @Inject lateinit var deleteExchangeContact: DeleteExchangeContactUsecase

    /**
     * Hard delete for non-Exchange accounts: the helper's boolean picks Success or Fail. The
     * proclet is unregistered and the tracker refreshed whatever the outcome.
     */
    private fun deleteContactFromLocalDB(contactId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val isContactDeleted = contactHelper.deleteContactById(contactId)
            deleteContactStateMutable.value = if (isContactDeleted) LoadState.Success else LoadState.Fail(DeletedContactError.UNKNOWN_ERROR)
            ProcletManager.getInstance()?.unregister(TAG2)
            NetworkProcletsTracker.refresh()
        }
    }

    private fun deleteExchangeContact(contact: GenericContact) {
        viewModelScope.launch(Dispatchers.IO)
        {
            // Contacts never synced to the server are only flagged as deleted locally
            contact.sync2?.let {
                // Each state emitted by the server delete is mirrored into deleteContactState.
                // Loading becomes Loading, Error becomes Fail(UNKNOWN_ERROR) and AuthError becomes
                // Fail(AUTH_ERROR). Success hands off to the local soft delete.
                deleteExchangeContact.deleteContactToExchangeServer(it, bearerToken, mO365Version).collect {
                    when (it) {
                        is AuthUiState.Error -> {
                            MLog.i(TAG2, "delete contact error :: ${it.errorMessage}")
                            deleteContactStateMutable.value = LoadState.Fail(DeletedContactError.UNKNOWN_ERROR)
                        }
                        is AuthUiState.Loading -> {
                            MLog.i(TAG2, "delete contact in progress ")
                            deleteContactStateMutable.value = LoadState.Loading
                        }
                        // No state is set here; updateContactDeletedFlag sets Success only after
                        // the local record is saved. Recently deleted is switched on so the
                        // contact can appear there.
                        AuthUiState.Success -> {
                            updateContactDeletedFlag(contact)
                            AppPreferences.globalSettings.setContactDeletedSetting(RecentlyDeletedSetting.RECENTLY_DELETED_ENABLE.value)
                            MLog.i(TAG2, "delete contact successfully ")
                        }
                        is AuthUiState.AuthError -> {
                            deleteContactStateMutable.value = LoadState.Fail(DeletedContactError.AUTH_ERROR)
                            MLog.i(TAG2, "delete contact auth error ::" + it.errorMessage)
                        }
                    }
                }
            } ?: run {
                updateContactDeletedFlag(contact)
            }
        }
    }

    /**
     * Soft delete: marks the Exchange delete record, stamps the time in milliseconds and clears
     * sync2 and sync3 so the record no longer links to a server copy. The record is then saved
     * under its own id. This runs on viewModelScope's default (main) dispatcher, not IO.
     */
    private fun updateContactDeletedFlag(contact: GenericContact)
    {
        viewModelScope.launch {
            MLog.d(TAG2, "before delete value :: ${contact.mExchangeContactDelete?.deleted}")
            contact.mExchangeContactDelete?.deleted = true
            contact.mExchangeContactDelete?.deletedFrom = ContactStatus.DELETED_FROM_APP.value
            contact.lastUpdatedTimestamp = System.currentTimeMillis().toString()
            contact.sync2 = null
            contact.sync3 = null
            contact.update(contact._id)
            ProcletManager.getInstance()?.unregister(TAG2)
            deleteContactStateMutable.value = LoadState.Success
        }
    }
    private fun getGenericContactDataInstance(): GenericContactData {
        return GenericContactData.instance()
    }

    /**
     * forceInsert is passed straight to the use case; whatever id it returns is published, so
     * observers react to each save.
     */
    fun saveContactIntoDb(item: ContactListModel, forceInsert: Boolean) {
        viewModelScope.launch(Dispatchers.IO)
        {
            val contactId = addGalContactIntoLocalUseCase.insertContact(item, forceInsert)
            contactIdLiveData.postValue(contactId)
        }
    }

    /**
     * Only Exchange accounts report the change: true reports the selected contact as saved, false
     * as deleted, each with its own analytics event. Other account types only log.
     */
    fun setFavouriteContact(favourite: Boolean) {
        MLog.i(TAG2, "setFavouriteContact:: " + favourite)
        viewModelScope.launch(Dispatchers.IO) {
            if (UserCache.user.accountType == AccountType.Exchange.value) {
                when (favourite) {
                    true -> {
                        FlavorUtils.getInstance()?.onContactSaved(selectedContact)
                        AnalyticsManager.trackEvent(AnalyticsEventNames.contactDetailsBtnAddToFav)
                    }
                    false -> {
                        FlavorUtils.getInstance()?.onContactDeleted(selectedContact)
                        AnalyticsManager.trackEvent(AnalyticsEventNames.contactDetailsBtnRemoveFromFav)
                    }
                }
            }
        }
    }

    /**
     * An empty list skips the work; null entries are dropped before insert. The number list
     * refreshes only when at least one row was added.
     */
    fun callLookup(mliPhoneList: List<String?>) {
        viewModelScope.launch(Dispatchers.IO) {
            if (mliPhoneList.isNotEmpty()) {
                MLog.i(TAG2, "mliPhoneList :: $mliPhoneList")
                val isAdded: Int = mliDbHelperUseCase.insertMultilineNumbers(mliPhoneList.filterNotNull(), TextLineMode.INITIAL_VALUE.value)
                if (isAdded > 0) contactNumberListUseCase.refreshAfterUpdate()

            }
        }
    }

    /**
     * Numbers are compared by digits only, so "+1 (555) 010-0199" matches "15550100199". The first
     * matching row sets isMMLNumber. With no match the field is left as it was. The same contact
     * object is changed and returned.
     */
    fun attachMmlNumber(contact: RecipientContact, contactDetailData: List<ContactDetailData>): RecipientContact {
        for (mmlContact in contactDetailData) {
            if (PhoneUtil.keepDigits(contact.phone_number) == PhoneUtil.keepDigits(mmlContact.labelData)) {
                contact.isMMLNumber = mmlContact.mliNumberType
                break
            }
        }
        return contact
    }

    /**
     * Picks the delete path by account type: the Exchange server path for Exchange accounts, the
     * local store otherwise.
     */
    fun deleteContact() {
        MLog.i(TAG2, "deleteContact fun called")
        viewModelScope.launch {
            val contact = selectedContact
            if (UserCache.user.accountType == AccountType.Exchange.value) {
                if (contact != null) deleteExchangeContact(contact)
            } else {
                if (contact != null) deleteContactFromLocalDB(contact._id)
            }
        }
    }

    fun fetchContactDetail(contactId: Long) {
        MLog.i(TAG2, "fetchContactDetailForId:: " + contactId)
        // Cancelling a job that has already finished is skipped through the isActive check.
        fetchJob?.let {
            if(it.isActive) it.cancel()
        }
        fetchJob = viewModelScope.launch(Dispatchers.IO)
        {
            val query = getGenericContactDataInstance()
            contactDetailData = recentInfoDbHelper.fetchContactDetails(contactId, query)
            MLog.d(TAG2, "contactDataList:: " + contactDetailData.size)
            contactDetailListLiveData.postValue(contactDetailData)
        }
    }

    /**
     * Runs on the main dispatcher, so the filtered list is set directly rather than posted.
     */
    fun getBlockedNumbers(phoneNumberList: ArrayList<String>, isBlocked: Boolean) {
        viewModelScope.launch {
            val contactNumbersList = recentInfoDbHelper.getFilteredNumbers(phoneNumberList, isBlocked)
            blockedNumbersLiveData.value = contactNumbersList
        }
    }

    /**
     * Only a truncated form of the number is logged. The number is validated and formatted before
     * use, and a missing contact is passed as id 0.
     */
    fun buildRecipientContact(contact: GenericContact?, e911PhoneNumber: String): RecipientContact {
        MLog.i(TAG2, "getContactDataFor:: " + StringUtils.truncate(e911PhoneNumber))
        val validatedNumber = E164NumberRules.validateAndFormatNumberWithPhoneLib2(e911PhoneNumber)
        return ContactsUtil.getRecipientContactFromNumber2(validatedNumber, UserCache.user._id, contact?._id ?: 0L)
    }

    /**
     * Also makes this the selected contact that later delete and favourite calls act on.
     */
    fun fetchGenericContact(contactId: Long): GenericContact {
        MLog.i(TAG2, "getGenericContactFor:: " + contactId)
        selectedContact = ContactsUtil.getGenericContact(contactId)
        return selectedContact!!
    }

    /**
     * Updates the flag inside a coroutine, so collectors see the new value after the launch runs,
     * not during this call.
     */
    fun networkChangeListener(connection: Boolean) {
        viewModelScope.launch {
            MLog.d(TAG2,"networkChangeListener :: $connection")
            networkStateMutable.value = connection
        }
    }

    companion object{
        private const val TAG2 = "ContactDetailViewModel"
    }

    /**
     * True when a contact delete ends with the server refusing the token, so the user must sign in
     * again. Each collector sees only the deletes that end while it collects, not the last one.
     */
    val reAuthenticationRequired: kotlinx.coroutines.flow.Flow<Boolean> = deleteContactState.drop(1).map {
        // Loading, Success and other failures map to false; for example Fail(UNKNOWN_ERROR) gives
        // false, while Fail(AUTH_ERROR) gives true.
        it is LoadState.Fail && it.error == DeletedContactError.AUTH_ERROR
    }

    /** Stores the contact's favourite (starred) flag, then reports it as setFavouriteContact does. */
    fun setFavoriteContact(contact: GenericContact?, favorite: Boolean) {
        // A null contact skips saving the starred flag, but the favourite is still reported for
        // the selected contact.
        if (contact != null) {
            contact.setStarred(favorite)
            contact.update(contact._id)
        }
        setFavouriteContact(favorite)
    }

    /**
     * The satellite connection state handed in by the screen: over a satellite link only calls are
     * offered, so networkState reports no (full) connection while it lasts.
     */
    fun setConnected(satelliteConnected: Boolean) = networkChangeListener(!satelliteConnected)
}
