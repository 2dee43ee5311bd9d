/*
 * Filters displayedContacts by the search text and stores the matches in allContacts and
 * contactCount. It then posts a copy to _contactList, adding a single footer entry when nothing
 * matched.
 */
package com.sydera.myids.contacts.contactstab.presentation.viewmodel

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.toContactListModelsFilter

internal suspend fun ContactsViewModel.InMemorySearchFilterJob(mSearchFilter: String) {
    val result = ContactListModel.toContactListModelsFilter(mSearchFilter, displayedContacts)
    // With needsRefresh set, only entries whose isMmlNumber is 1 are kept.
    allContacts = if (needsRefresh) ArrayList(result.filter { it.isMmlNumber == 1 }) else result as ArrayList<ContactListModel>
    MLog.i("ContactsViewModel", "inMemorySearchContact() :: result : " + allContacts.size)
    // This is read before any footer is added, so it counts real matches only and is 0 when the
    // footer is shown.
    contactCount = allContacts.size
    // A separate output list keeps the footer out of allContacts. Posting allContacts itself would
    // mix the footer into later filtering.
    val output = ArrayList<ContactListModel>()
    output.addAll(allContacts)
    if (allContacts.isEmpty()) output.add(addFooter("No contact found"))
    _contactList.postValue(output)
}
