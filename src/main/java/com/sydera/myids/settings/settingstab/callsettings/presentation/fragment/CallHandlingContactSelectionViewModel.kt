/*
 * Lets the user pick a contact, either from a directory search or from a contact list, choose one
 * of its numbers and send that number to a server as a call-handling number. A picked contact goes
 * through onContactSelected, which publishes its numbers as a PhoneNumberList on the base class's
 * number state. A chosen number goes through validateCallHandlingNumber, then
 * addCallHandlingNumberToServer, and a successful response is passed to
 * updateCallHandlingResponseToDb, which ends in a Success or ErrorMessage state. Directory search
 * runs on its own and publishes to searchState, and each new query cancels the one before. The
 * picked contact is kept in selectedContact, which must be set before any call that asks to save
 * the contact.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.device.dto.AddNativeUserDeviceResponse
import com.norrizo.android.common.model.exchange.BridgeContactPhone
import com.norrizo.android.common.utils.MLog
import com.norrizo.android.common.utils.Resource
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactSearchState
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.GalContactUseCase
import com.sydera.myids.contacts.manage.data.model.ContactPhones
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.network.ApiResult
import com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.MainContactViewModel
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactSelectedNumberState
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.usecase.ValidateCallHandlingNumberUseCase
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.PhoneUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class CallHandlingContactSelectionViewModel @Inject constructor(applicationVal: Application) :
    MainContactViewModel(applicationVal) {

    companion object {
        private const val TAG = "CallHandlingContactSele"
    }

    private val app: Application = applicationVal

    /**
     * Built here from the application context rather than injected, so each ViewModel instance
     * gets its own use case.
     */
    private val validateCallHandlingNumberUseCase =
        ValidateCallHandlingNumberUseCase(applicationVal.applicationContext)

    /**
     * Starts as EmptyState, so the UI shows no results until a search runs.
     */
    private val _searchState = MutableStateFlow<ContactSearchState>(ContactSearchState.EmptyState)
    val searchState: StateFlow<ContactSearchState> = _searchState

    /**
     * Hilt fills this field after the constructor runs, so it is read only from galSearchContact
     * and never during construction.
     */
    @Inject
    lateinit var galSearchUserCase: GalContactUseCase

    /**
     * Holds the collection of the running directory search, so a newer query can cancel it before
     * starting.
     */
    private var galSearchJob: Job? = null

    /**
     * Set only in selectContactNumber. addCallHandlingNumberToServer reads it when saveContact is
     * true, so a contact must have been picked first.
     */
    private lateinit var selectedContact: ContactListModel

    private fun showSuccess(success: Boolean) {
        mutableNumberState.value =
            ContactSelectedNumberState.Success(success)
    }

    fun showLoading() {
        mutableNumberState.value =
            ContactSelectedNumberState.Loading
    }

    /**
     * Two values are published in turn. StateFlow keeps only the latest, so a collector that is
     * slow to resume may see only the empty-result state.
     */
    fun resetContactSearch() {
        _searchState.value = ContactSearchState.EmptyState
        _searchState.value = ContactSearchState.DIrContactSearchResultEmpty("No contact found")
    }

    /**
     * A contact with zero phones never reaches selectContactNumber. The user gets the no-number
     * error message instead of an empty list.
     */
    fun onContactSelected(item: ContactListModel) {
        if (item.phones.size > 0) {
            selectContactNumber(item)
        } else {
            val message = app.getString(R.string.error_msg_contact_no_number_available)
            showErrorMessage(message)
        }
    }

    private fun selectContactNumber(model: ContactListModel) {
        MLog.i(TAG, "Selecting contact number based on contact ID")
        try {
            if (model.phones.size > 0) {
                // Stored before the list is shown, so a later save of the contact uses the one
                // whose numbers the user is choosing from.
                selectedContact = model

                showPhoneNumbers(model)
            } else {
                MLog.i(TAG, "There is no number for the selected contact")
                val message = app.getString(R.string.error_msg_contact_no_number_available)
                showErrorMessage(message)
            }
        } catch (e: Exception) {
            // Exceptions are logged, including a null type or number hit in
            // buildContactPhones. In that case an error state is published instead of a phone list.
            MLog.e(TAG, e.message)
            showErrorMessage(app.getString(R.string.error_msg_contact_no_number_available))
        }
    }

    //show phone numbers of selected contact
    private fun showPhoneNumbers(model: ContactListModel) {
        val phoneList = model.phones
        // An empty phone list publishes nothing, so the number state keeps its previous value.
        if (phoneList.isNotEmpty()) {
            val phones: ArrayList<ContactPhones> = buildContactPhones(phoneList, model.displayName)
            showPhoneNumberList(phones = phones)
        }
    }

    /**
     * Makes one ContactPhones per phone, in input order, and gives each the same display name. For
     * example, two phones and a null display name give two entries, each with displayName set to
     * the empty string.
     */
    private fun buildContactPhones(
        phones: List<BridgeContactPhone>,
        displayName: String?
    ): ArrayList<ContactPhones> {
        val selectedContactPhones = ArrayList<ContactPhones>()

        val name: String = displayName ?: ""
        for (phone in phones) {
            selectedContactPhones.add(
                ContactPhones(
                    label = phone.type!!,
                    phone = phone.number!!,
                    displayName = name
                )
            )
        }
        return selectedContactPhones
    }


    private fun showErrorMessage(message: String?) {
        mutableNumberState.value =
            ContactSelectedNumberState.ErrorMessage(
                message = message
            )
    }

    private fun showPhoneNumberList(phones: ArrayList<ContactPhones>) {
        mutableNumberState.value =
            ContactSelectedNumberState.PhoneNumberList(
                data = phones
            )
    }

    /**
     * Only Success and ErrorMessage results are forwarded to the number state. EmptyState,
     * PhoneNumberList and Loading are only logged.
     */
    private fun updateCallHandlingResponseToDb(response: AddNativeUserDeviceResponse) {
        validateCallHandlingNumberUseCase.updateResponseToDB(response = response)
            .onEach { result ->
                when (result) {
                    is ContactSelectedNumberState.EmptyState -> {
                        MLog.i(TAG, "empty state")
                    }

                    is ContactSelectedNumberState.Success -> {
                        val success = result.success
                        showSuccess(success = success)
                    }

                    is ContactSelectedNumberState.PhoneNumberList -> {
                        MLog.d(TAG, "phone Number List ")
                    }

                    is ContactSelectedNumberState.ErrorMessage -> {
                        val errorMessage = result.errorMessage
                        showErrorMessage(errorMessage)
                    }

                    is ContactSelectedNumberState.Loading -> {
                        MLog.i(TAG, "loading state")
                    }
                }
            }.launchIn(viewModelScope)
    }

    fun galSearchContact(mSearchFilter: String) {
        // Cancelling first stops results from an older, slower query from overwriting those of the
        // newest one.
        galSearchJob?.cancel()
        // reset search state
        if (mSearchFilter.isEmpty()) {
            resetContactSearch()
            return
        }

        galSearchJob = galSearchUserCase.getGalContact(mSearchFilter)
            .onEach { result ->
                when (result) {
                    is Resource.Success -> {
                        val data = result.data
                        // A success with null data publishes nothing, so the previous search state
                        // stays on screen.
                        if (data != null) {
                            MLog.i(
                                TAG,
                                "searchDirContact :: Received successful results " +
                                        " : ${data.size}"
                            )
                            _searchState.value = ContactSearchState.DirSearchContactResults(data.toMutableList())
                        }
                    }
                    is Resource.Error -> {
                        val throwable = result.throwable
                        _searchState.value =
                            ContactSearchState.OnError(
                                "Unexpected error",
                                throwable = throwable
                            )
                    }
                    is Resource.EmptyResult -> {
                        // An empty result from the service is shown the same way as an empty
                        // filter.
                        resetContactSearch()
                        MLog.i(TAG, "searchDirContact() :: DIrContactSearchResultEmpty")
                    }

                    is Resource.UnAuth -> {
                        MLog.i(
                            TAG, "searchDirContact() :: Un-Auth : " +
                                    "Let's emmit the value to UI"
                        )
                        _searchState.value =
                            ContactSearchState.UnAuth(msg = result.message.toString())
                    }
                    is Resource.Loading -> {
                        MLog.i(TAG, "galSearchContact: Loading")
                    }

                    is Resource.Message -> {
                        MLog.i(TAG, "galSearchContact: Message")
                    }
                }

            }.flowOn(Dispatchers.IO).launchIn(viewModelScope)
    }


    /**
     * The number is first put into E.164 form and then stripped down to digits. That digit string,
     * the user's extension and SIP password, and the stored device number go into the request.
     */
    fun addCallHandlingNumberToServer(
        phoneNumber: String, saveContact: Boolean,
        contactList: ArrayList<ContactListModel> = ArrayList()
    ) {
        // The save runs in its own coroutine and is not awaited, so the server request goes ahead
        // while the contact is being stored.
        if (saveContact) {
            //save contact in db
            saveContactIntoDbIfNotAdded(selectedContact, contactList)
        }
        val number = E164NumberRules.formatNumber(phoneNumber)
        val formattedPhone =
            PhoneUtil.keepDigits(number)
        MLog.i(
            TAG, "addCallHandlingNumberToServer() - phone: " +
                    formattedPhone
        )

        val identity = UserCache.getUser()

        val extension = identity.number
        val sipPassword = identity.sipPassword

        val networkFallback =
            AppPreferences.globalSettings.deviceNumber
        // Loading is published before the coroutine starts, so the UI reacts at once. It is
        // published again once the request has been built.
        showLoading()

        viewModelScope.launch {
            val request = callHandlingUseCase.buildAddNumberRequest(
                extension,
                sipPassword,
                networkFallback,
                formattedPhone!!
            )
            MLog.d(
                TAG,
                "addCallHandlingNumberToServer() - request: $request"
            )
            showLoading()

            callHandlingUseCase.addNumberApiCall(request)
                .collect { result ->
                    when (result.resultStatus) {
                        ApiResult.Status.SUCCESS -> {
                            // A success with a null payload publishes nothing, so the state stays
                            // at Loading.
                            result.payload?.let { addNativeUserDeviceResponse ->
                                MLog.g(
                                    TAG,
                                    "addNativeUserDeviceResponse: success: " +
                                            addNativeUserDeviceResponse
                                )
                                updateCallHandlingResponseToDb(addNativeUserDeviceResponse)
                            }
                        }

                        ApiResult.Status.ERROR -> {
                            MLog.e(
                                TAG, "addNativeUserDeviceResponse: Error: " +
                                        result.messageText
                            )
                            // The user sees a fixed message, and the server's messageText is only
                            // logged.
                            showErrorMessage("unable to process request")
                        }
                    }

                }

        }
    }

    /**
     * Each emitted validation state is handled on its own. A valid number is sent with saveContact
     * set to false, so this path never reads selectedContact.
     */
    fun validateCallHandlingNumber(contactPhone: ContactPhones) {
        validateCallHandlingNumberUseCase.verifyCallHandlingNumber(
            contactPhone = contactPhone,
            identity = UserCache.getUser(),
        ).onEach { callHandlingNumberValidationState ->
            val isNumberValid = callHandlingNumberValidationState.isNumberValid
            if (isNumberValid) {
                addCallHandlingNumberToServer(contactPhone.phone, false)
            } else {
                val errorMessage = callHandlingNumberValidationState.errorMessage
                showErrorMessage(errorMessage)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The contact IDs emitted by the insert are only logged. Nothing here reports success or
     * failure of the save to the UI.
     */
    private fun saveContactIntoDbIfNotAdded(
        selectedContact: ContactListModel,
        contactList: ArrayList<ContactListModel>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            addGalContactIntoLocalUseCase.insetGALSearchContactIntoLocalDB(selectedContact, contactList)
                .collect { contactId ->
                    MLog.d(TAG, "contact ID : $contactId")
                }
        }
    }

    /** The directory (GAL) tab is shown rather than the user's own contacts. */
    var isGalSearchSelected: Boolean = false

    /** The directory search is offered: the user lookup service is enabled for the identity. */
    val isGalSearchEnabled: Boolean
        get() = isUserLookUpEnabled

    /** The contacts a picked directory contact is matched against before it is saved. */
    val selectionList: ArrayList<ContactListModel>
        get() = contactList

    /** Opens the Microsoft sign-in the directory search needs. */
    val msAuthNavigation: com.sydera.myids.util.ActivityNavigator
        get() = routerUtils

    /** Forgets the contacts picked before. */
    fun resetSelection() {
        // The previously picked IDs are cleared and the index is set to -1, which is outside any
        // list position.
        selectedIds.clear()
        selectedIndex = -1
    }

    /** The one number of the picked contact goes through validation and is then added. */
    fun selectPhoneNumber(contactPhone: ContactPhones?) {
        // A null phone does nothing, so no state is published.
        contactPhone?.let { validateCallHandlingNumber(it) }
    }
}
