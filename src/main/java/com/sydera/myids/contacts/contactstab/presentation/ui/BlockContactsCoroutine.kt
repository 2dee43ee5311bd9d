/*
 * Reacts to a block request's result by showing a returned message or passing the phone numbers to
 * the view model for updating.
 */
package com.sydera.myids.contacts.contactstab.presentation.ui

import com.sydera.myids.util.showShortToast
import java.util.ArrayList

internal suspend fun blockContactsCoroutine(
    it: String,
    fragment: NewContactsFragment,
    phoneNumberList: ArrayList<String>
) {
    // Progress is hidden in every branch except the one that forwards numbers.
    if (it.isNotEmpty()) {
        showShortToast(fragment.requireContext(), it)
        fragment.invokeSetProgressVisible(false)
    } else if (phoneNumberList.isNotEmpty()) {
        fragment.getViewModelOf().updateContacts(phoneNumberList)
    } else {
        fragment.invokeSetProgressVisible(false)
    }
}
