/*
 * Moves PreferenceStore reads and writes onto a coroutine dispatcher, IO by default, so suspending
 * callers do not block their own thread on storage access.
 */
package com.sydera.myids.vvm.datalayer.pref

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class SharedPrefUseCase (
    private val repository: PreferenceStore,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {


    suspend fun <T> get(key: String, defaultValue: T): T {
        // withContext suspends until the repository call finishes and then returns its value.
        return withContext(dispatcher) {
            repository.get(key, defaultValue)
        }
    }

    suspend fun <T> save(key: String, value: T) {
        withContext(dispatcher) {
            repository.put(key, value)
        }
    }

}
