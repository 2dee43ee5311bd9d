/*
 * Reports connectivity as the result of a SIP server ping. A missing ping handler or any exception
 * counts as no connection.
 */
package com.sydera.myids.util

import com.sydera.myids.networkframework.service.network.NetworkPingHandler

// Define the check as a suspend function
suspend fun hasInternetConnection(): Boolean {
    return try {
        val networkPingHandler = NetworkPingHandler.getInstance()
        networkPingHandler != null && networkPingHandler.pingSipServer("CommonUtil")
    } catch (e: Exception) {
        false
    }
}
