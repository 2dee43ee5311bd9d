/*
 * When import is enabled, reports the selected contact count to the listener, if one is set, and
 * hides the FAB, sync layout and search bar.
 */
package com.sydera.myids.contacts.contactstab.presentation.ui

internal suspend fun populateContactsCoroutine(fragment: NewContactsFragment) {
    if (fragment.getViewModelOf().isImportEnabled()) {
        fragment.contactsListener?.setSelectedCount(fragment.selectedContactIds.size)
        fragment.invokeHideFab()
        fragment.invokeHideSyncLayout()
        fragment.invokeHideSearchBar()
    }
}
