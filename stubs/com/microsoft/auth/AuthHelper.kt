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

    companion object {
        @JvmStatic
        fun create(context: Context, loginHint: String?, listener: AuthHelperCreatedListener) {
            listener.onCreated(AuthHelper())
        }
    }
}
