/*
 * Exposes two contact flows to the UI as StateFlows: a check of whether a global-address-list
 * contact already exists locally, and a directory search by key. Each public method collects a
 * use-case flow of Resource values in viewModelScope and maps each Resource subtype it handles
 * onto a UI state, which the UI reads through addState and searchState. addState stays null until
 * addToLocalContactFromGAL is first called, so observers of it must subscribe after that call.
 */
package com.sydera.myids.contacts.manage.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.norrizo.android.common.utils.Resource
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.manage.domain.usecase.CheckIsGalExistInLocalUseCase
import com.sydera.myids.contacts.manage.domain.usecase.SearchDirContactUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import contacts.state.AddContactState
import contacts.state.ContactSearchState

@HiltViewModel
class ExchangeContactViewModel @Inject constructor(
    private val searchDirContactUseCase: SearchDirContactUseCase,
    private val addToLocalContactUseCase: CheckIsGalExistInLocalUseCase
) : ViewModel() {


    private val logTag: String = ExchangeContactViewModel::class.java.simpleName


    // -- Add contact From Global Address List : Start
    private var mutableAddState: MutableStateFlow<AddContactState>? = null
    /**
     * Null before the first add call; each call points it at a new flow that starts at
     * AddContactIdle, so a collector still holding the previous flow sees no later results.
     */
    var addState: StateFlow<AddContactState>? = null

    /**
     * Requires a non-null contact, because the !! throws NullPointerException on null. Earlier add
     * collections are not cancelled, and each one keeps writing only to the flow it captured.
     */
    fun addToLocalContactFromGAL(contact: GenericContact?) {
        MLog.i(logTag, "addToLocalContactFromGAL() :: Initiating adding GAL to Local contact")
        val addStateFlow = MutableStateFlow<AddContactState>(AddContactState.AddContactIdle)
        mutableAddState = addStateFlow
        addState = mutableAddState
        addToLocalContactUseCase.invoke(contact!!).onEach { res ->
            when (res) {
                is Resource.Success -> {
                    // The use case reports "not yet local" as Success carrying the contact, which
                    // becomes NotExistContactData; a Success with null data leaves the state
                    // unchanged.
                    res.data?.let { item ->
                        MLog.i(logTag, "galContactExistInLocal() :: Received successful results  : ${item._id}")
                        addStateFlow.value = AddContactState.NotExistContactData(item)
                    }
                }
                is Resource.Error -> {
                    // Every Error is shown as an existing contact, whatever caused it.
                    addStateFlow.value = AddContactState.ExistContactData("Contact already exist")
                }
                else -> MLog.i(logTag, "galContactExistInLocal() :: Nothing to process")
            }
        }.launchIn(viewModelScope)
    }
// -- Add contact From Global Address List: End


    // -- Search Dir Contact: Start
    private val mutableSearchState = MutableStateFlow<ContactSearchState>(ContactSearchState.SearchIdle)
    /**
     * Read-only view of the search state, starting at SearchIdle.
     */
    val searchState: StateFlow<ContactSearchState> = mutableSearchState
    private var searchJob: Job? = null

    fun searchDirContact(key: String) {
        MLog.i(logTag, "searchDirContact() :: Initiating contact with Key : $key")
        // Each call cancels the previous search collection before starting another in
        // viewModelScope, so only the latest search writes to the state. Because flowOn sits
        // below onEach, the state updates also run on Dispatchers.IO.
        searchJob?.cancel()
        searchJob = searchDirContactUseCase(key).onEach { res ->
            when (res) {
                is Resource.Success -> {
                    // A Success with null data leaves the previous state in place.
                    res.data?.let { item ->
                        MLog.i(logTag, "searchDirContact() :: Received successful results  : ${item.size}")
                        mutableSearchState.value = ContactSearchState.DirSearchContactResults(item )
                    }
                }
                is Resource.Error -> {
                    mutableSearchState.value = ContactSearchState.OnError("Unexpected error", res.throwable)
                }
                is Resource.Loading -> {
                    mutableSearchState.value = ContactSearchState.Loading(res.isLoading)
                }
                is Resource.UnAuth -> {
                    MLog.i(logTag, "searchDirContact() :: Un-Auth : Let's emmit the value to UI")
                    // The string template turns a null message into the text "null".
                    mutableSearchState.value = ContactSearchState.UnAuth("${res.message}")
                }
                else -> {
                    MLog.i(logTag, "searchDirContact() :: Received successful results  : else")
                }
            }
        }.flowOn(Dispatchers.IO).launchIn(viewModelScope)
    }
}
