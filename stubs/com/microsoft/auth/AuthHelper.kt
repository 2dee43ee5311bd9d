// Stand-in for the Microsoft Graph sample's AuthHelper (sample code around MSAL, not published on
// Maven Central). Plain sign-in stand-in: the helper is created at once, and every token request
// ends in the caller's onCancel, so no account is ever signed in.
package com.microsoft.auth

import android.app.Activity
import android.content.Context
import com.microsoft.identity.client.AuthenticationCallback

class AuthHelper private constructor() {

    /** The activity is also the callback that hears the result. */
    fun acquireToken(activity: Activity) {
        (activity as? AuthenticationCallback)?.onCancel()
    }

    fun acquireTokenInteractive(activity: Activity, callback: AuthenticationCallback) {
        callback.onCancel()
    }

    fun acquireTokenSilently(activity: Activity, callback: AuthenticationCallback) {
        callback.onCancel()
    }

    /** Forgets the helper (no account is ever signed in here). */
    fun signOut() {
        if (instance === this) instance = null
    }

    companion object {
        private var instance: AuthHelper? = null

        /** The helper created last, until it signs out. */
        @JvmStatic
        fun getInstance(): AuthHelper? = instance

        @JvmStatic
        fun create(context: Context, loginHint: String?, listener: AuthHelperCreatedListener) {
            listener.onCreated(AuthHelper().also { instance = it })
        }
    }
}
