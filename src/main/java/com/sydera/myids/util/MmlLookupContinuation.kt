/*
 * When the user's lookup service is enabled, sends a lookup request for the numbers of contacts
 * still marked with the initial MML value that the unavailable list still reports.
 */
package com.sydera.myids.util

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact

// Top-level suspend function for MML lookup logic
suspend fun mliLookupAPICall(contacts: List<RecipientContact>?, tag: String) {
    // A null contact list yields null, and contacts without a phone number are dropped.
    val mmlPhoneNumbers = contacts
        ?.filter { it.isMMLNumber == TextLineMode.INITIAL_VALUE.value }
        ?.mapNotNull { it.phone_number }

    if (UserCache.getUser().enableUserLookUpService) {
        MLog.logInfo("CommonUtil", "lookup service is enabled, tag: $tag")
        // A null list skips the lookup entirely. An empty list still queries the unavailable list,
        // which finds nothing to request.
        mmlPhoneNumbers?.let { numbers ->
            val normalizedPhoneNumbers = ArrayList<String>(numbers.map { number ->
                MultiLineIdentityUtil.normalizeNumber(number)
            })
            // Numbers are normalized first, so the unavailable check and the request use the same
            // format.
            val unavailableNumbers = ArrayList<String>(MultiLineIdentityUtil.getMLINumberUnavailableList(normalizedPhoneNumbers))
            // The lookup request is made only when at least one number remains unavailable.
            if (unavailableNumbers.isNotEmpty()) {
                MultiLineIdentityUtil.lookUpApi(unavailableNumbers)
            }
        }
    } else {
        MLog.logInfo("CommonUtil", "lookup service is disabled, tag: $tag")
    }
}
