/*
 * Sends one contact to the Graph contact service in the background and reports the outcome on the
 * main thread. updateContacts records the contact in the shared companion field and launches a
 * coroutine on the IO scope. That coroutine gathers the user, folder id, list id and bearer token,
 * then builds a request through AddUpdateExchangeContactHelper and passes it to GraphAPIClient's
 * createContact. It then switches to Main to log the result, show a toast, or send the user to
 * SignInActivity when the response code is 401.
 */
package com.sydera.myids.graph.api

import android.content.Intent
import android.widget.Toast
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.graph.SignInActivity
import com.sydera.myids.addeditcontact.domainlayer.usecase.AddUpdateExchangeContactHelper
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.GraphAPIClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateContactRequest {
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope, so later calls on the
     * same instance can still launch.
     */
    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.IO + job)

    fun updateContacts(anyData: Any?) {
        // contact lives in the companion and is shared by every instance. The coroutine uses the
        // value captured for this call. The cast throws if anyData is non-null
        // but not a GenericContact.
        val current = anyData as GenericContact?
        contact = current
        scope.launch {
            val user = UserCache.getInstance()
            // sync2 goes through toString, so a null sync2 becomes the text "null" rather than
            // null.
            val folder_id = current?.sync2.toString()
            val mstrArray =
                MyIDsApplication.appContext?.resources?.getStringArray(R.array.myids_contacts)
            // The !! and index 3 throw if the context, resources or array are missing or the array
            // has fewer than four items; this runs before the try below, which covers only the
            // main-thread handling.
            val id = mstrArray!![3]
            val prefW =
                "Bearer ${MyIDsApplication.remoteConfig?.globalSettings?.getAuthToken()}"
            // With no exchangeUser, no contact or no request, result is null and the when falls
            // through to the debug-only else branch.
            val result = if (current == null) null else user.exchangeUser?.let {
                AddUpdateExchangeContactHelper().toUpdateContactRequest(current)?.let { request ->
                    GraphAPIClient().createContact(
                        it,
                        prefW,
                        id,
                        folder_id, request
                    )
                }
            }
            // Toasts and activity launches must run on the main thread, so the result is handled
            // on Main.
            withContext(Dispatchers.Main) {
                try {
                    when (result?.resultStatus) {
                        ApiResult.Status.SUCCESS -> {
                            // The payload exposes isSuccessful and code(), so an HTTP failure can
                            // still arrive under SUCCESS status; only 401 gets a reaction, and
                            // other failure codes pass without a log.
                            if (result.payload?.isSuccessful == true) {
                                MLog.logInfoIfAllowed(TAG, "Success Update Contact")
                            } else {
                                if (result.payload?.code() == 401) {
                                    // With no current activity the safe call skips the sign-in
                                    // launch; request code 1111 and the "updateContact" extra go
                                    // with the intent.
                                    MyIDsApplication.currentActivity?.startActivityForResult(
                                        Intent(
                                            MyIDsApplication.currentActivity,
                                            SignInActivity::class.java
                                        ).putExtra(
                                            "updateContact",
                                            true
                                        ),
                                        1111
                                    )
                                    Toast.makeText(
                                        MyIDsApplication.currentActivity,
                                        MyIDsApplication.currentActivity?.getString(R.string.toast_update_graph_msg),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                        // An ERROR status shows a toast and starts no sign-in.
                        ApiResult.Status.ERROR -> {
                            Toast.makeText(
                                MyIDsApplication.currentActivity,
                                MyIDsApplication.currentActivity?.getString(R.string.toast_new_contact_msg),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        else -> {
                            MLog.logDebug(TAG, "updateContacts: else executed")
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the toast or launch calls is printed and logged here, so
                    // the coroutine ends normally.
                    e.printStackTrace()
                    MLog.logInfoIfAllowed(TAG, "Error: " + e.message)
                }
            }
        }
    }

    companion object {
        private const val TAG = "UpdateContactRequest"
        /**
         * Holds the last contact passed to updateContacts by any instance; each call overwrites
         * it, a null argument clears it, and it stays set after the call finishes.
         */
        var contact: GenericContact? = null
    }
}
