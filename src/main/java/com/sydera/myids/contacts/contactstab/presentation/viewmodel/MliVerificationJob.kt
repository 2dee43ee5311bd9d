/*
 * Runs the number insertion inside the given scope and refreshes the MLI table only when the
 * insertion reports some numbers.
 */
package com.sydera.myids.contacts.contactstab.presentation.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun ContactsViewModel.MliVerificationJob(scope: CoroutineScope, allNumberToVerify: List<String>) {
    // Calling await at once suspends the caller until the count is ready, so the check below
    // always sees the final value.
    val verified = scope.async { MliVerificationCountJob(allNumberToVerify) }.await()
    if (verified > 0) {
        contactNumberListUseCase.recipientContactPhoneNumberAndUpdateMliTable()
    }
}
