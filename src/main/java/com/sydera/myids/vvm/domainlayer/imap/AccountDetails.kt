package com.sydera.myids.vvm.domainlayer.imap

import android.net.Uri

/**
 * The voicemail mailbox account on the IMAP server and its store URL
 * ("imap://user:password@host:port"; on the IMAPS port 993 "imap+ssl://", with a trailing "+"
 * when any server certificate is accepted).
 */
class AccountDetails(
    private val userName: String,
    private val password: String,
    private val host: String?,
    private val port: Int,
    private val acceptAllCertificates: Boolean
) {
    fun getStoreUrl(): String {
        val scheme = if (port == IMAPS_PORT) {
            "imap+ssl" + if (acceptAllCertificates) "+" else ""
        } else {
            "imap"
        }
        return "$scheme://${Uri.encode(userName)}:${Uri.encode(password)}@$host:$port"
    }

    companion object {
        private const val IMAPS_PORT = 993
    }
}
