/*
 * Restarts the in-memory contact search, so that only the newest search text produces the list
 * that gets posted.
 */
package com.sydera.myids.contacts.contactstab.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun ContactsViewModel.InMemorySearchJob(mSearchFilter: String) {
    MLog.i("ContactsViewModel", "inMemorySearchContact() :: mSearchFilter : $mSearchFilter")
    MLog.i("ContactsViewModel", "inMemorySearchContact() :: mliSwitch : $needsRefresh")
    val previousJob = contactsJob
    // The old job is cancelled now, and the new coroutine joins it first. This keeps two searches
    // from clearing and writing allContacts at the same time.
    previousJob?.cancel()
    contactsJob = viewModelScope.launch {
        previousJob?.join()
        allContacts.clear()
        // The filtering runs on Dispatchers.Default. The filter job posts its results with
        // postValue, which works from that thread.
        withContext(Dispatchers.Default) {
            InMemorySearchFilterJob(mSearchFilter)
        }
    }
}
