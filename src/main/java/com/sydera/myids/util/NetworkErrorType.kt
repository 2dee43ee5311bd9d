/*
 * Names four kinds of network failure, each tied to an exception name string that findByErrorName
 * matches against.
 */
package com.sydera.myids.util

enum class NetworkErrorType(
    val errorMessage: String
) {
    //can't resolve host like 1.2.3 : Host IP or domain is unknown
    UNKNOWN_HOST_EXCEPTION("UnknownHostException"),
    SOCKET_TIMEOUT_EXCEPTION("SocketTimeoutException"),
    CONNECT_EXCEPTION("ConnectException"),
    SOCKET_EXCEPTION("SocketException");

    companion object {
        /**
         * Matches exactly, including case, so "ConnectException" gives CONNECT_EXCEPTION and any
         * unlisted name gives null.
         */
        fun findByErrorName(errorName: String): NetworkErrorType? {
            for (mode in entries) {
                if (mode.errorMessage == errorName) {
                    return mode
                }
            }
            return null
        }
    }
}
