/*
 * Gets a Microsoft (MSAL) access token when the activity starts and, on success, attaches the
 * Exchange account to the cached user before running one follow-up contacts action chosen by
 * intent extras. onCreate builds an AuthHelper asynchronously, and its creation callback calls
 * authenticate2, which leads to connect2 and acquireToken. Results come back through this
 * activity's onSuccess, onError or onCancel. Success saves the username and token in global
 * settings, updates the user record and calls callGraphContactsApi, which finishes the activity.
 * Failures set RESULT_CANCELED and finish, except no-account and UI-required errors, which start
 * another token request.
 */
package com.sydera.myids.graph

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import callbacks.Resettable
import com.microsoft.auth.AuthHelper
import com.microsoft.auth.AuthHelperCreatedListener
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.Logger
import com.microsoft.identity.client.exception.MsalClientException
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalServiceException
import com.microsoft.identity.client.exception.MsalUiRequiredException
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.addeditcontact.domainlayer.usecase.ImportExchangeContactUs
import com.sydera.myids.contacts.manage.presentation.viewmodel.ExchangeContactViewModel
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.contacts.utils.PhoneLabels
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.graph.api.GraphFetchFolders
import com.sydera.myids.graph.api.UpdateContactRequest
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.proclets.SendProgress
import com.sydera.myids.util.FlavorUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID

@AndroidEntryPoint
class SignInActivity : Hilt_SignInActivity(), Resettable, AuthenticationCallback {
    private var isUpdateContact = false
    private var isCreateContact = false
    /**
     * Filled from ACTION_REQUIRED_EXTRA in onCreate. It defaults to true when the extra is absent.
     */
    private var isActionRequired = false
    var authHelper: AuthHelper? = null
    /**
     * Stops a repeated onCreated from starting a second token request. It becomes true only after
     * authenticate2 returns.
     */
    private var isAuthenticating = false
    private val contactsHelper: ImportExchangeContactUs = ImportExchangeContactUs()
    /**
     * A null or empty value skips the directory search branch in callGraphContactsApi.
     */
    private var searchKey: String? = ""
    private var isReSignIn = false
    /**
     * Activity-scoped view model that runs the directory search for searchKey.
     */
    private val contactsViewModel: ExchangeContactViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        try {
            AuthHelper.create(this,
                MyIDsApplication.remoteConfig?.globalSettings?.getAuthToken(),
                object : AuthHelperCreatedListener {
                    override fun onCreated(authHelper: AuthHelper?) {
                        this@SignInActivity.authHelper = authHelper
                        /* callback when auth helper created */if (!isAuthenticating) {
                            MLog.d(LOG_TAG, "onCreateView() - authenticating.")
                            authenticate2()
                            isAuthenticating = true
                        }
                    }

                    // Creation failure is logged, and the activity finishes with a cancelled
                    // result.
                    override fun onError(exception: MsalException) {
                        /* Handle auth error. */
                        Log.e(
                            LOG_TAG,
                            "IAuthenticationHelperCreatedListener Error creating auth helper: ",
                            exception
                        )
                        setResult(RESULT_CANCELED, Intent())
                        finish()
                    }
                })
            isReSignIn = intent.getBooleanExtra("Re_Sign_In", false)
            // Example: a caller that sends only Re_Sign_In=true still gets isActionRequired=true,
            // so sync is disabled and a refresh runs after sign-in.
            isActionRequired = intent.getBooleanExtra(ACTION_REQUIRED_EXTRA, true)
            searchKey = intent.getStringExtra("searchKey")
            isCreateContact = intent.getBooleanExtra("createContact", false)
            isUpdateContact = intent.getBooleanExtra("updateContact", false)

            MLog.d(LOG_TAG, "onCreate() - reSignIn: $isReSignIn")
            MLog.d(LOG_TAG, "onCreate() - searchKey: $searchKey")
            MLog.d(LOG_TAG, "onCreate() - createPayload: $isCreateContact")
            MLog.d(LOG_TAG, "onCreate() - updatePayload: $isUpdateContact")
            MLog.d(LOG_TAG, "onCreate() - isActionRequired: $isActionRequired")
        } catch (e: Exception) {
            // Any exception here is only logged, and the activity stays open.
            MLog.e(LOG_TAG, "onCreate: exception $e")
        }
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        val view = super.onCreateView(name, context, attrs)
        // Adds only a log line to the default view creation.
        MLog.d(LOG_TAG, "onCreateView() - AUTO_LOGIN")
        return view
    }

    @Throws(IllegalArgumentException::class)
    private fun authenticate2() {
        MLog.d(LOG_TAG, "authenticate() - starting.")
        parseClientId()
        connect2()
    }

    private fun callGraphContactsApi() {
        // Branches are checked in order: re-sign-in, then a non-empty searchKey, then
        // create/update. Example: Re_Sign_In=true with searchKey="smith" runs only the re-sign-in
        // branch and no search.
        try {
            if (isReSignIn) {
                MLog.d(LOG_TAG, "callGraphContactsAPI() - calling getPersonalContacts()")
                if (isActionRequired) {
                    PhoneLabels.setSyncEnabled(false)
                    FlavorUtils.getInstance()?.onRefresh()
                }
                // Only this branch sets RESULT_OK. The other paths leave the activity's current
                // result code in place.
                setResult(RESULT_OK, Intent())
            } else if (searchKey != null && searchKey!!.isNotEmpty()) {
                MLog.d(
                    LOG_TAG,
                    "callGraphContactsAPI() - calling GraphGALContacts() - searchKey: $searchKey"
                )
                contactsViewModel.searchDirContact(searchKey!!)
            } else if (isCreateContact || isUpdateContact) {
                reset()
            }
            // Clears the shared pending contact on every path that does not throw.
            UpdateContactRequest.contact = null
        } catch (e: Exception) {
            MLog.e(LOG_TAG, "exception : " + e.message)
        }
        // Runs after the catch too, so the activity finishes even when a branch fails.
        finish()
    }

    private fun connect2() {
        MLog.d(LOG_TAG, "connect() - starting.")

        // Enable PII in the global MSAL logger only when logging is allowed
        if (MLog.isLogsAllowedToPrint()) {
            Logger.getInstance().setEnablePII(true)
        } else {
            Logger.getInstance().setEnablePII(false)
        }

        // Check that the AuthHelper was set if not log error.
        try {
            MLog.d(LOG_TAG, "connect() - reSignIn: $isReSignIn")
            MLog.d(LOG_TAG, "connect() - callAquireToken()")
            // The result arrives through this activity's onSuccess, onError or onCancel. A null
            // authHelper throws here; the generic catch logs it and finishes the activity.
            authHelper!!.acquireToken(this)
        } catch (e: IndexOutOfBoundsException) {
            MLog.e(LOG_TAG, "User at this position does not exist: $e")
            setResult(RESULT_CANCELED, Intent())
            finish()
        } catch (e: IllegalStateException) {
            MLog.e(LOG_TAG, "MSAL Exception Generated: $e")
            setResult(RESULT_CANCELED, Intent())
            finish()
        } catch (e: Exception) {
            MLog.e(LOG_TAG, "Exception Generated: $e")
            setResult(RESULT_CANCELED, Intent())
            finish()
        }
    }


    private fun storeAccountInfo(authenticationResult: IAuthenticationResult) {
        // Only the username and access token are kept. The id, tenant and authority are only
        // logged.
        val account: IAccount = authenticationResult.account
        val username: String = account.username
        val azureAdid: String = account.id
        val tenantId: String = account.tenantId
        val authority: String = account.authority
        MLog.g(
            LOG_TAG,
            "upn: " + username + "aaid :" + azureAdid + "tenentID : " + tenantId + "authority : " + authority
        )

        // Set GlobalSettings
        MyIDsApplication.remoteConfig?.globalSettings?.setExchangeUser2(username)
        // Stores the raw access token in global settings.
        MyIDsApplication.remoteConfig?.globalSettings?.setCachedValue(authenticationResult.accessToken)
    }

    /**
     * Checks that the client id is a well-formed UUID; throws IllegalArgumentException otherwise.
     */
    @Throws(IllegalArgumentException::class)
    private fun parseClientId() {
        UUID.fromString("00000000-0000-0000-0000-000000000000")
    }

    override fun reset() {
        contactsHelper.reset()
    }

    override fun onCancel() {
        // The user backed out of sign-in, so the caller receives RESULT_CANCELED.
        MLog.d(LOG_TAG, "onCancel() called")
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    override fun onSuccess(authenticationResult: IAuthenticationResult) {
        var user: Identity? = null
        try {
            /* Successfully got a token. */MLog.g(
                LOG_TAG,
                "onSuccess() - Access token received"
            )
            // The same cached user is updated below and closed in the finally block.
            user = UserCache.user

            // A user not yet on modern auth has its old Exchange contacts and Exchange data
            // removed before the new account is recorded.
            if (!user.exchangeModernAuth) {
                ContactsUtil.removeExchangeContacts(user.get_id().toString())
                user.clearExchangeData2()
            }

            // Set before the account info is stored, so it stays set even if a later step throws.
            MyIDsApplication.remoteConfig?.globalSettings?.setSomeFlag(true)

            storeAccountInfo(authenticationResult)

            val authToken = String.format("Access token length: %s", authenticationResult.accessToken.length)
            MLog.g(LOG_TAG, authToken)

            // update user preferences
            val exchangeAccount = authenticationResult.account.username
            user.exchangeUser = exchangeAccount
            user.exchangeModernAuth = true

            user.contactsUse = 2
            // If update throws, callGraphContactsApi is skipped and the catch finishes the activity.
            user.update(user.get_id())
            // Reads the flag as it stands after update. The graph contacts step runs only while
            // the flag is still true.
            if (user.exchangeModernAuth) {
                MLog.d(LOG_TAG, "onSuccess() - calling callGraphContactsAPI() ")
                callGraphContactsApi()
            }
        } catch (e: Exception) {
            // Any failure in the steps above, including storeAccountInfo, cancels and finishes
            // without calling callGraphContactsApi.
            MLog.d(LOG_TAG, "onSuccess() - error: " + e.message)
            setResult(RESULT_CANCELED, Intent())
            finish()
        } finally {
            // user is still null here only when reading UserCache.user threw.
            user?.close()
        }
    }

    /**
     * Service errors and other client errors finish the activity. No-account client errors and
     * UI-required errors leave it open, waiting for the retried request's callback.
     */
    override fun onError(exception: MsalException) {
        MLog.d(LOG_TAG, "onError() - exception: " + exception.message)
        // The two branches differ only in the log text.
        if (exception.localizedMessage == null) {
            MLog.e(LOG_TAG, "onError exception null : $exception")
        } else {
            MLog.e(LOG_TAG, "onError exception not null : $exception")
        }

        /* Failed to acquireToken */
        // Check the exception type, further processing can be done here
        // based on the type
        if (exception is MsalClientException) {
            MLog.e(
                LOG_TAG,
                "exception.getErrorCode() : " + exception.errorCode
            )
            /* Exception inside MSAL, more info inside the exception */
            if (exception.errorCode == "no_current_account" || exception.errorCode == noAccountErrorCode) {
                MLog.d(LOG_TAG, "No current account, interactive login required")
                /* Launch interactive. */
                authHelper!!.acquireTokenInteractive(this, this)
            } else {
                MLog.e(LOG_TAG, "Client error authenticating", exception)
                val errorCode = exception.errorCode
                handleAuthError(errorCode)
                setResult(RESULT_CANCELED, Intent())
                finish()
            }
            // Logged in both client-error branches, including after finish.
            MLog.e(LOG_TAG, "onError MsalClientException: $exception")
        } else if (exception is MsalServiceException) {
            MLog.e(
                LOG_TAG,
                "onError() - MsalServiceException : " + exception.message
            )
            /* Exception when communicating with the auth server */
            val errorCode = exception.errorCode
            handleAuthError(errorCode)
            setResult(RESULT_CANCELED, Intent())
            finish()
        } else if (exception is MsalUiRequiredException) {
            MLog.e(
                LOG_TAG,
                "onError() - MsalUiRequiredException: " + exception.message
            )
            /* Call acquire token again.*/authHelper?.acquireTokenSilently(this, this)
        }
    }

    /**
     * Turns off phone label sync and reports zero progress with the failure code for
     * GraphFetchFolders.accountId, so progress listeners learn why the sync stopped.
     */
    private fun handleAuthError(errorCode: String) {
        PhoneLabels.setSyncEnabled(false)
        SendProgress.updateContactProgress(0L, 0L, false, GraphFetchFolders.accountId, errorCode)
    }

    companion object {
        private const val LOG_TAG = "SignInActivity"
        /**
         * Public key under which callers pass the flag that onCreate reads with a default of true.
         */
        const val ACTION_REQUIRED_EXTRA = "isActionRequired"

        const val REQUEST_CODE = 1111
        /**
         * Declared as var, so it can be changed at runtime. onError compares against whatever
         * value it holds at that moment.
         */
        var noAccountErrorCode = "no_account_found"
    }
}
