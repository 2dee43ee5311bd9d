/*
 * Defines a contract for Intune sign-in state: account, tenant, authority, stored user name and
 * token, a sign-in activity launcher, a start-activity intent, and a connectivity check. It also
 * declares Graph contact calls that take no callbacks and return nothing.
 */
package com.norrizo.android.common.utils

import android.content.Context
import android.content.Intent

interface IIntuneHelper {
    val exchangeModernAuth: Boolean
    val isAppConfigured: Boolean

    fun launchNewIntuneSignActivity(
        context: Context,
        userBrokerIntentData: String? = null
    )

    var intuneAccountId: String?
    var userNameInGlobalSettings: String?
    var tokenInGlobalSettings: String?
    var intuneTenantId: String?
    var intuneAuthorityURL: String?

    fun getStartActivityIntent(context: Context?): Intent?
    fun isInternetAvailable(context: Context?): Boolean
    fun callGraphUpdateContacts()
    fun callGraphCreateContacts()
    fun callGraphgGetAllContacts()
    /**
     * email may be null.
     */
    fun callGraphGALContacts(email: String?)
}
