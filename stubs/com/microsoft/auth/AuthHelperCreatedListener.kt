// Stand-in for the listener of the Microsoft Graph sample's AuthHelper (sample code, not published
// on Maven Central): told when the helper is ready or could not be created.
package com.microsoft.auth

import com.microsoft.identity.client.exception.MsalException

interface AuthHelperCreatedListener {
    fun onCreated(authHelper: AuthHelper?)
    fun onError(exception: MsalException)
}
