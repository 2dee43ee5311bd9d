/*
 * Creates a contact on the Exchange side through the Graph client and writes the id the server
 * returns back into the local contact. createContacts stores the contact in a shared companion map
 * keyed by display name. It then launches a coroutine that builds the request, calls the API and
 * handles the result status on the main thread. A successful body goes to applySyncFields, which
 * finds the waiting contact by the display name in the response and saves the id into it. A 401
 * opens the sign-in screen instead.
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
import com.sydera.myids.model.AddExchangeContactResponse
import com.sydera.myids.addeditcontact.domainlayer.usecase.AddUpdateExchangeContactHelper
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.GraphAPIClient
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import retrofit2.Response

class CreateNewContactRequest {
    /**
     * Parent of every coroutine this instance launches, so cancelling it cancels any request still
     * in flight.
     */
    val job = Job()
    val scope = CoroutineScope(Dispatchers.Main + job)


    companion object {
        private const val TAG = "CreateNewContactRequest"

        // Contacts waiting for their server id, keyed by display name
        private val pendingContacts = HashMap<String, Any>()
    }

    /**
     * Matching is by display name, so two pending contacts with the same name share one key and
     * only the later one receives an id. A null response or an unknown name leaves everything
     * unchanged.
     */
    private fun applySyncFields(response: AddExchangeContactResponse?) {
        try {
            pendingContacts[response?.displayName]?.let {
                // Removing the entry before saving means a second response with the same name
                // finds nothing.
                pendingContacts.remove(response?.displayName)
                (it as GenericContact).apply {
                    // Both sync fields get the same server id before update is called with the
                    // contact's own _id.
                    this.sync2 = response?.id
                    this.sync3 = response?.id
                    update(_id)
                }
            }
        } catch (e: JSONException) {
            MLog.logError(TAG, "JSONException :" + e.message)
        } catch (e: IOException) {
            MLog.logError(TAG, "IOException :" + e.message)
        }
    }

    fun createContacts(contact: Any?) {
        try {
            // The shared field is set even when contact is null, in which case nothing else
            // happens.
            UpdateContactRequest.contact = contact as GenericContact?
            contact?.let {
                // A null display name throws here, and the outer catch logs it before any request
                // is made.
                pendingContacts[it.displayName!!] = it

                // The scope is built on Dispatchers.Main, so this coroutine starts on the main
                // thread.
                scope.launch {
                    val user = UserCache.user
                    val contactBase =
                        AddUpdateExchangeContactHelper().toCreateContactRequest(it)

                    val array =
                        MyIDsApplication.context?.resources?.getStringArray(R.array.photoSearchDirPath)!!
                    // The fourth entry (index 3) of the photo search path array is sent as the
                    // photo directory.
                    val photoDir = array[3]
                    var response: ApiResult<Response<AddExchangeContactResponse>>? = null
                    // Without an exchange user or request the response stays null, and the when
                    // below falls to its else branch.
                    response = if (contactBase == null) null else user.exchangeUser?.let {
                        // The auth header is "Bearer " followed by the token from the remote
                        // global settings.
                        GraphAPIClient().createContactFromPayload(
                            it, contactBase, "Bearer "
                                    + MyIDsApplication.remoteConfig?.globalSettings?.getAuthToken(),
                            photoDir
                        )
                    }
                    withContext(Dispatchers.Main) {
                        try {
                            when (response?.resultStatus) {
                                ApiResult.Status.SUCCESS -> {
                                    // A non-successful reply with any code other than 401 is
                                    // silently ignored.
                                    if (response?.payload?.isSuccessful == true) {
                                        applySyncFields(response?.payload?.body())
                                    } else if (response?.payload?.code() == 401) {
                                        // The sign-in activity is started with the createContact
                                        // extra set to true, and its result comes back under
                                        // request code 1111.
                                        MyIDsApplication.activity?.startActivityForResult(
                                            Intent(
                                                MyIDsApplication.activity,
                                                SignInActivity::class.java
                                            ).putExtra("createContact", true),
                                            1111
                                        )
                                    }
                                }

                                // An ERROR status shows a short toast and leaves the contact in
                                // the pending map.
                                ApiResult.Status.ERROR -> {
                                    Toast.makeText(
                                        MyIDsApplication.activity, MyIDsApplication.activity?.getString(
                                            R.string.something
                                        ), Toast.LENGTH_SHORT
                                    ).show()
                                }

                                else -> {
                                    // Reached when response is null, either because no request
                                    // body was built or because there is no exchange user.
                                    MLog.logDebug(TAG, "createContacts: else executed")
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Any exception thrown while handling the result is printed and
                            // logged, so it does not escape the coroutine.
                            MLog.logInfoIfAllowed(
                                TAG,
                                "Token expire: " + e.message
                            )
                        }
                    }

                }
            }
        } catch (e: Exception) {
            MLog.logError(TAG, "createContacts Exception :" + e.message)
        }
    }

}
