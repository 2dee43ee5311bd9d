/*
 * Deletes each contact id through contactHelper, then signals that contacts changed and posts the
 * deletion outcome to _searchVisible.
 */
package com.sydera.myids.contacts.contactstab.presentation.viewmodel

import com.sydera.myids.networkframework.service.proclets.NetworkProcletsTracker
import com.sydera.myids.networkframework.service.proclets.ProcletManager

internal fun ContactsViewModel.DeleteContactJob(ids: List<Long>) {
    var result = false
    // Only the outcome of the last deletion is reported
    ids.forEach { result = contactHelper.deleteContactById(it) }
    // The safe call skips this notice when getInstance returns null, but the tracker refresh and
    // the post still run.
    ProcletManager.getInstance()?.onContactsChanged("ContactsViewModel")
    NetworkProcletsTracker.refresh()
    _searchVisible.postValue(result)
}
