/*
 * Reacts to a change in whether calling is disabled. It logs the flag, then passes it, together
 * with the call icon and label from the fragment's binding, to the fragment's updateActionIcon.
 */
package com.sydera.myids.contactAndRecentDetail.presentation.ui

import com.norrizo.android.common.utils.MLog

internal class NetworkCallStateCoroutine(private val fragment: ContactDetailFragment) {

    suspend fun onCallDisabledChanged(isCallDisabled: Boolean) {
        MLog.i("ContactDetailFragment", "isCallDisable :: $isCallDisabled")
        val imageViewCall = fragment.binding().imageViewCall
        val textViewCall = fragment.binding().textCall
        fragment.updateActionIcon(isCallDisabled, imageViewCall, textViewCall)
    }
}
