/*
 * Lets a Flow<Long> be collected straight into the view model's _updateTime. Because emit uses
 * postValue, collection may run off the main thread.
 */
package com.sydera.myids.contacts.contactstab.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Posts each emitted value onto _updateTime.
 */
internal class TimerEmitCollector(
    private val viewModel: ContactsViewModel
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        viewModel._updateTime.postValue(value)
    }
}
