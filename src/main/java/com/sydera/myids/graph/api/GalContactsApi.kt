/*
 * Runs a Graph GAL contact search on a background IO coroutine and acts on the result by its
 * status. It reads the API version from a string-array resource and the token from remote config,
 * then calls GraphAPIClient. A successful, non-empty body goes to GALContactsHandler for parsing.
 * A 401 opens SignInActivity with the search filter, and an ERROR status shows a toast.
 */
package com.sydera.myids.graph.api

import android.content.Intent
import android.widget.Toast
import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.GALContactList
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.graph.SignInActivity
import com.sydera.myids.model.GALContactsHandler
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.GraphAPIClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import java.io.IOException
import retrofit2.Response

class GalContactsApi {
    companion object {
        private const val TAG = "GraphGALContacts"
    }
    /**
     * Parses only when the list and its value are non-null and non-empty. JSON and IO failures are
     * logged and swallowed, so callers never see them.
     */
    private fun saveContacts(contactListObj: GALContactList?) {
        if (contactListObj?.value?.isNotEmpty() == true) {
            try {
                GALContactsHandler().parseGalResponse(contactListObj)
            } catch (e: JSONException) {
                MLog.logError(TAG, "JSONException :" + e.message)
            } catch (e: IOException) {
                MLog.logError(TAG, "IOException :" + e.message)
            }
        }

    }

    /**
     * Returns at once, because the work runs in a fresh IO scope that no caller owns or cancels.
     */
    fun galContacts(mSearchFilter: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val graphServiceResource =
                    MyIDsApplication.applicationContext?.resources?.getStringArray(
                        R.array.office365_infra_data
                    )
                // Index 3 of the resource array is used as the version. If the array is null, the
                // !! throws, and the outer catch logs the error.
                val api_version = graphServiceResource!![3] ?: "v1.0"
                val graphAccessToken = MyIDsApplication.remoteConfig?.globalSettings?.getAuthToken()
                val accessToken = "Bearer $graphAccessToken"
                val response =
                    GraphAPIClient().searchGalContacts("Mailbox,Directory", accessToken, api_version, mSearchFilter)
                // Both branches require SUCCESS. A SUCCESS response with a non-2xx code other than
                // 401 takes no action.
                if (response.resultStatus == ApiResult.Status.SUCCESS && (response.payload as Response<*>?)?.isSuccessful == true
                ) {
                    saveContacts((response.payload as Response<*>).body() as GALContactList?)
                } else if (response.resultStatus == ApiResult.Status.SUCCESS && (response.payload as Response<*>?)?.code() == 401) {
                    // Token rejected: ask the user to sign in again, then retry the search
                    CoroutineScope(Dispatchers.Main).launch {
                        // Starting the activity is done on Main. If no activity is current, the
                        // safe call skips the sign-in.
                        MyIDsApplication.currentActivity?.startActivityForResult(Intent(MyIDsApplication.currentActivity, SignInActivity::class.java)
                            .putExtra("searchKey", mSearchFilter), 1111)
                    }
                } else if (response.resultStatus == ApiResult.Status.ERROR)
                {
                    CoroutineScope(Dispatchers.Main).launch {
                        // The toast is dropped when no activity is current.
                        val activity = MyIDsApplication.currentActivity ?: return@launch
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.unable_graph_contacts_alert),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }
            } catch (e: Exception) {
                // Catches any exception, including one from the !! above, and only logs it.
                e.printStackTrace()
                MLog.logInfoIfAllowed(TAG, "Exception: " + e.message)
            }
        }
    }
}
