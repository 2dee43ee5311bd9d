/*
 * Runs a suspend block without waiting on the Default, IO or Main dispatcher; each call launches
 * in a new scope and returns no Job to await or cancel.
 */
package com.sydera.myids.settings.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DispatcherHelper {

    fun default(work: suspend (() -> Unit)) {
        CoroutineScope(Dispatchers.Default).launch {
            work()
        }
    }

    fun io(work: suspend (() -> Unit)) {
        CoroutineScope(Dispatchers.IO).launch {
            work()
        }
    }

    fun main(work: suspend (() -> Unit)) {
        CoroutineScope(Dispatchers.Main).launch {
            work()
        }
    }


}
