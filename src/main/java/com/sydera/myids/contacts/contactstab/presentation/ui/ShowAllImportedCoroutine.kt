/*
 * Clears the native-only flag, refreshes the options menu with a descriptive string, then shows a
 * toast saying all contacts were imported.
 */
package com.sydera.myids.contacts.contactstab.presentation.ui

import com.sydera.myids.util.showShortToast

internal suspend fun showAllImportedCoroutine(fragment: NewContactsFragment) {
    fragment.nativeContactsOnly = false
    fragment.invokeUpdateOptionMenu("populateAdapterWithContacts: false")
    showShortToast(fragment.requireContext(), "All contacts already imported !! ")
}
