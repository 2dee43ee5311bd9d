/*
 * Inserts the numbers through lazyUseCase with TextLineMode.INITIAL_VALUE and returns the Int that
 * this call gives back.
 */
package com.sydera.myids.contacts.contactstab.presentation.viewmodel

import com.sydera.myids.util.TextLineMode

internal fun ContactsViewModel.MliVerificationCountJob(allNumbers: List<String>): Int =
    lazyUseCase.insertMultilineNumbers(allNumbers, TextLineMode.INITIAL_VALUE.value)
