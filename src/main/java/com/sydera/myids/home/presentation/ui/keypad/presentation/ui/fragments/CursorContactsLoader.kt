/*
 * Loads phone contacts from a cursor into the view model and picks one to suggest for the number
 * typed on the keypad. load fetches on the caller's dispatcher, then moves to the main thread to
 * read the dialer text and update and show the fragment's predictedContacts.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments

import android.database.Cursor
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.util.PhoneUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CursorContactsLoader(
    private val fragment: KeypadFragment,
    private val cursor: Cursor?
) {

    suspend fun load() {
        // A null cursor sets the view model's contacts to null, and then nothing else happens.
        fragment.viewModel.contacts = cursor?.let { fragment.viewModel.getContactPhones(it) }
        val contacts = fragment.viewModel.contacts
        if (contacts != null) {
            withContext(Dispatchers.Main) {
                val alpha = fragment.binding!!.dialerNumberText.text.toString()
                // Keep only the first contact whose digits contain the typed digits
                for (contact in contacts) {
                    // Matching uses digits only. Typed "55 12" becomes "5512", which is found
                    // inside "+1 555 1234".
                    if (PhoneUtil.keepDigits(contact.phone)?.contains(PhoneUtil.keepDigits(alpha).toString()) == true) {
                        if (UserCache.getUser().isMultiLineEnabled) {
                            contact.mliStatus = MultiLineIdentityUtil.getMultiLineValue(contact.phone)
                        }
                        fragment.predictedContacts?.clear()
                        fragment.predictedContacts?.add(contact)
                        break
                    }
                }
                // This checks whether any contacts loaded, not whether one matched, so with no
                // match the list keeps its earlier content.
                if (contacts.isNotEmpty()) {
                    fragment.showPredictedContacts(fragment.predictedContacts!!)
                } else {
                    fragment.predictedContacts = ArrayList()
                    fragment.showPredictedContacts(fragment.predictedContacts!!)
                }
            }
        }
    }
}
