package com.sydera.myids.detectservicecontacts.presentation.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes every emitted Boolean to state, in emission order. T is not used.
 */
class BooleanStateCollector<T>(
    private val state: MutableState<Boolean>
) : FlowCollector<Boolean> {
    suspend fun updateState(it: Boolean) {
        state.value = it
    }

    override suspend fun emit(value: Boolean) {
        updateState(value)
    }
}
