// Stand-in for the Microsoft Graph sample's AuthHelper (sample code around MSAL, not published on
// Maven Central). Plain sign-in stand-in: the helper is created (told on the main thread), and a token request signs
// in to the mailbox that the Graph stand-in (server.graph.GraphServer) serves, as that tenant's
// token service would: the caller's onSuccess gets an IAuthenticationResult naming its account and
// carrying an access token the Graph stand-in accepts. With no Graph stand-in running, sign-in is
// cancelled; a silent request before any sign-in fails as MSAL's does (no current account).
package com.microsoft.auth

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.exception.MsalClientException
import server.graph.GraphServer
import java.util.Date
import java.util.UUID

class AuthHelper private constructor() {

    /** The account signed in through this helper, until it signs out. */
    private var result: IAuthenticationResult? = null

    /** The activity is also the callback that hears the result: the signed-in account, else a new sign-in. */
    fun acquireToken(activity: Activity) {
        val callback = activity as? AuthenticationCallback ?: return
        result?.let(callback::onSuccess) ?: acquireTokenInteractive(activity, callback)
    }

    fun acquireTokenInteractive(activity: Activity, callback: AuthenticationCallback) {
        val account = GraphServer.started()?.signIn() ?: return callback.onCancel()
        callback.onSuccess(Result(account).also { result = it })
    }

    fun acquireTokenSilently(activity: Activity, callback: AuthenticationCallback) {
        result?.let(callback::onSuccess)
            ?: callback.onError(MsalClientException("no_current_account", "No account is signed in."))
    }

    /** Forgets the signed-in account and the helper. */
    fun signOut() {
        result = null
        if (instance === this) instance = null
    }

    private class Result(private val signedIn: GraphServer.Account) : IAuthenticationResult {
        private val expiresOn = Date(System.currentTimeMillis() + 3_600_000)
        private val correlationId = UUID.randomUUID()
        override fun getAccessToken(): String = signedIn.token()
        override fun getAuthorizationHeader(): String = "Bearer " + signedIn.token()
        override fun getAuthenticationScheme(): String = "Bearer"
        override fun getExpiresOn(): Date = expiresOn
        override fun getTenantId(): String = signedIn.tenantId()
        override fun getAccount(): IAccount = Account(signedIn)
        override fun getScope(): Array<String> = arrayOf("Contacts.ReadWrite", "People.Read", "User.ReadBasic.All")
        override fun getCorrelationId(): UUID = correlationId
    }

    private class Account(private val signedIn: GraphServer.Account) : IAccount {
        override fun getId(): String = signedIn.id()
        override fun getAuthority(): String = signedIn.authority()
        override fun getIdToken(): String? = null
        override fun getClaims(): Map<String, *> = mapOf("preferred_username" to signedIn.userName(), "tid" to signedIn.tenantId())
        override fun getUsername(): String = signedIn.userName()
        override fun getTenantId(): String = signedIn.tenantId()
    }

    companion object {
        private var instance: AuthHelper? = null

        /** The helper created last, until it signs out. */
        @JvmStatic
        fun getInstance(): AuthHelper? = instance

        /** The listener hears of the new helper on the main thread once the caller has returned, as from MSAL. */
        @JvmStatic
        fun create(context: Context, loginHint: String?, listener: AuthHelperCreatedListener) {
            val helper = AuthHelper().also { instance = it }
            Handler(Looper.getMainLooper()).post { listener.onCreated(helper) }
        }
    }
}
