/*
 * Logs the message of a Throwable raised while a flow of contacts was being collected, and does
 * nothing else with it.
 */
package com.sydera.myids.contacts.contactstab.presentation.viewmodel

import com.norrizo.android.common.utils.MLog

internal fun ContactsViewModel.ContactDataErrorHandler(err: Throwable) {
    MLog.e("ContactsViewModel", "Exception in flow collection: " + err.message)
}
