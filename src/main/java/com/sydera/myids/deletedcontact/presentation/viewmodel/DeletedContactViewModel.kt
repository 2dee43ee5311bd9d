/*
 * Backs a deleted-contacts screen: on creation it loads Exchange contacts from the repo's cursor
 * into a list of DeletedContact, and it exposes that list, the detail of one picked contact and a
 * load state as three StateFlows. An item click fills contactDetail, and the restore and
 * add-to-Exchange paths read their contactId from it, so a contact must be opened before they act
 * on anything. Restoring first rewrites the stored contact's deletion flags and queues it for
 * sync, then sends it to the Exchange server through the use case, whose responses drive uiState.
 */
package com.sydera.myids.deletedcontact.presentation.viewmodel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsManager
import app.contact2.AuthUiState
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.addeditcontact.domainlayer.usecase.AddUpdateContactToExchangeUseCase
import com.sydera.myids.contactAndRecentDetail.datalayer.data.ContactAndRecentInfoDbHelper
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.manage.data.model.GenericContactData
import com.sydera.myids.contacts.utils.ContactStatus
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.networkframework.service.proclets.ProcletManager
import com.sydera.myids.settings.settingstab.callsettings.datalayer.repo.ContactsListRepo
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.ContactsListDBHelper
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.toDeletedContact
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.ImageUtil
import contacts.AccountType
import contacts.SortOrder
import contacts2.DeletedContact
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.onEach

/**
 * Repo, DB helper and use case come through the constructor, while contactsListDBHelper is
 * field-injected.
 */
@HiltViewModel
class DeletedContactViewModel @Inject constructor(
    private val contactsListRepo: ContactsListRepo,
    private val recentInfoDbHelper: ContactAndRecentInfoDbHelper,
    private val addContactToExchangeUseCase: AddUpdateContactToExchangeUseCase
) : ViewModel() {

    /**
     * Read only inside getContactData's IO coroutine, to turn the repo's cursor into
     * ContactListModel batches.
     */
    @Inject
    lateinit var contactsListDBHelper: ContactsListDBHelper

    /**
     * Each getContactData call overwrites this with its newly launched job.
     */
    private var contactDataJob: Job? = null


    /**
     * Stays null until the first load finishes, so observers can tell "not loaded yet" from an
     * empty list.
     */
    private var contactsMutableFlow: MutableStateFlow<List<DeletedContact>?> =
        MutableStateFlow(null)
    val contacts = contactsMutableFlow.asStateFlow()


    /**
     * Replaced as a whole on each item click and on reset; its contactId is the one restore and
     * addCurrentContactToExchange act on.
     */
    private var contactDetailMutableFlow: MutableStateFlow<DeleteContactDetailState> =
        MutableStateFlow(DeleteContactDetailState())
    val contactDetail = contactDetailMutableFlow.asStateFlow()


    /**
     * Moves between Default, Loading, Success and Fail(AUTH_ERROR) as loads and server calls
     * progress.
     */
    private var uiStateMutableFlow: MutableStateFlow<LoadState> = MutableStateFlow(LoadState.Default)
    val uiState = uiStateMutableFlow.asStateFlow()

    private fun getGenericContactFor(contactId: Long): GenericContact {
        MLog.i(TAG, "getGenericContactFor:: ${contactId}")
        return ContactsUtil.getGenericContact(contactId)
    }

    /**
     * The initial load asks for Exchange contacts sorted by last name with no selection, URI or
     * search filter.
     */
    init {
        viewModelScope.launch(Dispatchers.Main) {
            getContactData(null, null, SortOrder.SORT_BY_LAST_NAME.code, null, "", AccountType.Exchange, false)
        }
    }

    /**
     * Restoring does nothing beyond setting Loading when contactDetail holds contactId -1.
     */
    private fun restoreContact() {
        viewModelScope.launch(Dispatchers.IO) {
            uiStateMutableFlow.value = LoadState.Loading

            val contactId = contactDetail.value.contactId
            if (contactId != -1L) {
                // Reloads the contact from storage rather than using the detail state, so the
                // update starts from the stored row.
                val updateContact = ContactsUtil.getGenericContact(contactId)
                MLog.d(
                    "DeletedContactViewModel",
                    "before delete value :: ${updateContact.mExchangeContactDelete?.deleted}"
                )
                // Clears the deletion marker and resets deletedFrom, then clears sync2 and sync3,
                // stamps the current time and sets outQueue, so the saved row carries fresh sync
                // fields.
                updateContact.mExchangeContactDelete?.deleted = false
                updateContact.mExchangeContactDelete?.deletedFrom = ContactStatus.DEFAULT.value
                updateContact.sync2 = null
                updateContact.sync3 = null
                updateContact.lastUpdatedTimestamp = System.currentTimeMillis().toString()
                updateContact.outQueue = true

                // The local row is written before the sync request and the server call below, so
                // both see the restored contact.
                updateContact.update(updateContact._id)
                // If getInstance returns null, no sync is requested, but the server call still
                // runs.
                ProcletManager.ServiceProcletRegistryHolder.getInstance()?.syncContacts(TAG)

                addContactToExchange(contactId)


            }
        }
    }

    /**
     * Collects the use case's flow in viewModelScope and maps each emission to uiState: Error goes
     * back to Default, Loading to Loading, Success to Success, AuthError to Fail(AUTH_ERROR).
     */
    private fun addContactToExchange(contactId: Long) {
        addContactToExchangeUseCase.saveContactToExchangeServer(contactId,UserCache.user)
            .onEach { addUpdateContactResponse ->
                when (addUpdateContactResponse) {
                    is AuthUiState.Error -> {
                        // An error is logged here and uiState returns to Default.
                        MLog.d(TAG, "AddUpdateContactResponse.Error :: ${addUpdateContactResponse.errorMessage}")
                        uiStateMutableFlow.value = LoadState.Default

                    }
                    is AuthUiState.Loading -> {
                        uiStateMutableFlow.value = LoadState.Loading
                        MLog.d(TAG, "AddUpdateContactResponse.Loading:: ${addUpdateContactResponse.isLoading}")
                    }
                    is AuthUiState.Success -> {
                        MLog.d(TAG, "Contact added successfully !!")
                        uiStateMutableFlow.value = LoadState.Success
                    }
                    is AuthUiState.AuthError -> {
                        uiStateMutableFlow.value = LoadState.Fail(DeletedContactError.AUTH_ERROR)
                    }
                }

            }.launchIn(viewModelScope)
    }

    /**
     * Tries the string as a content URI through ImageUtil.openPhoto2 first. If that yields null,
     * or there is no app context, it decodes the string as a file path. A null or empty string
     * gives null, and an exception skips the file fallback, so it also gives null.
     */
    private fun convertUriToBitmap(uri: String?): Bitmap? {
        MLog.d("DeletedContactViewModel", "convertUriToBitmap")
        var bitmap: Bitmap? = null
        try {
            if (!TextUtils.isEmpty(uri)) {
                val context = MyIDsApplication.getAppContext()
                if (context != null) {
                    val photoURI = Uri.parse(uri)
                    bitmap = ImageUtil.openPhoto2(context, photoURI)
                }
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeFile(uri)
                }
            }
        } catch (e1: Exception) {
            MLog.e("DeletedContactViewModel", "convertUriToBitmap exception ${e1.message}")
        }
        return bitmap
    }

    /**
     * Runs synchronously on the calling thread, with no coroutine of its own. It reads the contact
     * and its detail rows from the database, then publishes a complete detail state.
     */
    private fun loadContactDetail(contactId: Long,deletedTime: String?) {
        Log.d("DeletedContactViewModel", "getContactDetailData contactId :$contactId ")
        val contact = getGenericContactFor(contactId)
        val listOfContactDetail =
            recentInfoDbHelper.fetchContactDetails(contactId, GenericContactData.instance())

        Log.d("DeletedContactViewModel", "getContactDetailData: ${listOfContactDetail.size}")

        contactDetailMutableFlow.value = DeleteContactDetailState(
            contactId = contactId,
            userProfile = convertUriToBitmap(contact.photoUri),
            userProfileName = contact.displayName.orEmpty(),
            contactInfo = buildSubtitle(contact),
            contactDataList = listOfContactDetail,
            deleteTime = deletedTime
        )
    }

    /**
     * Joins the non-empty job title, department and company with " • ". For example, "Engineer",
     * "" and "Acme" give "Engineer • Acme", and all three null or empty give "".
     */
    private fun buildSubtitle(contact: GenericContact): String {
        val list = mutableListOf<CharSequence>()

        contact.jobTitle?.takeIf { it.isNotEmpty() }?.let { list.add(it) }
        contact.department?.takeIf { it.isNotEmpty() }?.let { list.add(it) }
        contact.companyName?.takeIf { it.isNotEmpty() }?.let { list.add(it) }

        return list.joinToString(" • ")
    }

    /**
     * The accountType default is null, while init and resetDetailState pass AccountType.Exchange
     * explicitly.
     */
    fun getContactData(
        selection: String? = null,
        projection: Array<String>? = null,
        sortBy: Int = SortOrder.SORT_BY_LAST_NAME.code,
        uri: Uri? = null,
        mSearchFilter: String = "",
        accountType: AccountType? = null,
        isAddButtonClick: Boolean = false
    ) {

        contactDataJob = viewModelScope.launch(Dispatchers.IO) {
            MLog.i(TAG, "start reading the data form DB")
            val contentContainer = contactsListRepo.queryContacts(
                selection,
                projection,
                sortBy,
                uri,
                mSearchFilter,
                accountType,
                isAddButtonClick
            )
            MLog.i(TAG, "end reading the data form DB")
            // Set sort order by first name or last name.
            val isSortByLastName =
                UserCache.user.getContactsDisplayOrderMethod() == SortOrder.SORT_BY_LAST_NAME.code
            MLog.d(
                "DeletedContactViewModel",
                "sortBy order : $isSortByLastName"
            )

            val contactsList: ArrayList<ContactListModel> = ArrayList()
            // A null container or cursor skips this block, so contacts becomes an empty list
            // rather than null.
            contentContainer?.mCursor?.let { cursor ->
                contactsListDBHelper.getNativeContactArrayListFromCursor(
                    cursor,
                    sortBy,
                    isSortByLastName
                )
                    .onEach { nativeContactArrayList ->
                        MLog.d(
                            "DeletedContactViewModel",
                            "onEach value : ${nativeContactArrayList.size}"
                        )
                        // Batches accumulate across emissions, and last() suspends until the flow
                        // completes; Flow.last throws NoSuchElementException if nothing is
                        // emitted.
                        contactsList.addAll(nativeContactArrayList)
                    }.last().also { nativeContactArrayList ->
                        MLog.d(
                            "DeletedContactViewModel",
                            "last value : ${nativeContactArrayList.size}"
                        )
                        // The sorted copy is not used; contacts keep the cursor order.
                        ArrayList(contactsList.sortedBy { it.lastUpdateTime ?: Long.MIN_VALUE })
                    }
            }


            // Conversion keeps the order in which the batches arrived.
            val deletedContacts = contactsList.map { ContactListModel.toDeletedContact(it) }
            contactsMutableFlow.value = deletedContacts
            // Setting Default here also replaces any earlier Success or Fail once a reload
            // completes.
            uiStateMutableFlow.value = LoadState.Default

        }
    }

    /**
     * Sends the open contact to the server without the local flag rewrite that restoreContact does
     * first.
     */
    fun addCurrentContactToExchange() {
        addContactToExchange(contactDetail.value.contactId)
    }

    /**
     * BackButtonClick is handled with no action here. A restore is tracked in analytics before it
     * runs, and an item click loads that contact's detail along with its deletion time.
     */
    fun onClickEvent(clickEvent: ScreenEvent) {
        when (clickEvent) {
            is ScreenEvent.BackButtonClick -> {

            }
            is ScreenEvent.RestoredClick -> {
                Log.d(TAG, "RestoredClick clickEvent: ${clickEvent}")
                AnalyticsManager.trackEvent(AnalyticsEventNames.contactsRelationshipNumberEditClick2)
                restoreContact()
            }
            is ScreenEvent.ItemClick -> {
                Log.d(TAG, "clickEvent: ItemClick ")
                loadContactDetail(clickEvent.contactId,deletedTime = clickEvent.deletedTime)
            }
        }
    }

    companion object {
        /**
         * Log tag shared by most of the calls to MLog and Log.
         */
        const val TAG = "DeletedContactViewModel"

    }

    /**
     * Clears the contact shown in the detail screen and its load state, once the screen has
     * finished (after a restore) so that it does not open again on the old result, and reloads the
     * list, which no longer holds the restored contact (an empty one leaves the screen).
     */
    fun resetDetailState() {
        contactDetailMutableFlow.value = DeleteContactDetailState()
        uiStateMutableFlow.value = LoadState.Default
        // Uses the same arguments as init, so the list returns to Exchange contacts sorted by last
        // name.
        getContactData(null, null, SortOrder.SORT_BY_LAST_NAME.code, null, "", AccountType.Exchange, false)
    }
}
