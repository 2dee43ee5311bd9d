package com.sydera.myids.contacts.contactstab.presentation.viewmodel

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel

internal fun ContactsViewModel.ContactDataCollector(
    accumulator: ArrayList<ContactListModel>,
    data: ArrayList<ContactListModel>
) {
    MLog.d("ContactsViewModel", "onEach value : " + data.size)
    // Batches are appended, so each post carries everything collected so far, in a fresh
    // copy of the list.
    accumulator.addAll(data)
    _contactList.postValue(ArrayList(accumulator))
}
