/*
 * Pings the SIP server on an IO coroutine and passes the yes/no result to the listener on the main
 * thread. A missing ping handler instance counts as unreachable, and each check makes a new scope
 * that nothing keeps.
 */
package com.sydera.myids.networkframework.service.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckSipServerReachability(private val listener: ConnectivityCallback) {

    fun check() {
        CoroutineScope(Dispatchers.IO).launch {
            val isReachable = NetworkPingHandler.getInstance()?.pingSipServer(TAG) ?: false
            withContext(Dispatchers.Main) {
                listener.onResult(isReachable)
            }
        }
    }

    companion object {
        private const val TAG = "CheckSipServerReachability"
    }
}
