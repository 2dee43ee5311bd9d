/*
 * Downloads an Exchange folder's contacts from Microsoft Graph one page at a time and saves each
 * page locally. getDeltaContacts2 is the entry point: it fetches a page on a background coroutine
 * and passes the body to parseAndSaveData2. That method saves the page, then either calls
 * getDeltaContacts2 again with the next-page link, or stores the delta link and moves on to the
 * next folder or to the contact download. The sync flag in PhoneLabels is the shared guard against
 * overlapping fetches. It is cleared before each chained call, because getDeltaContacts2 refuses
 * to start while the flag is set.
 */
package com.sydera.myids.graph.api

import android.text.TextUtils
import com.microsoft.office365.microsoftgraphvos.peronalcontacts.model.PersonalContactList
import com.microsoft.office365.microsoftgraphvos.model.CreateContactBase
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.ExchangeFolder
import com.sydera.myids.contacts.utils.PhoneLabels
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.PersonalContactHandler
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.GraphAPIClient
import com.sydera.myids.networkframework.service.proclets.ProcletManager
import com.sydera.myids.networkframework.service.proclets.SendProgress
import com.sydera.myids.util.GraphUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; account id and the pending folder list live in GraphFetchFolders, so
 * separate instances act on the same data.
 */
class GraphDeltaContacts {

    /**
     * Handles an unexpected error by resetting the sync flag and sending a progress message
     * with a generic error text and zero records processed.
     */
    private fun reportUnexpectedError() {
        PhoneLabels.setSyncEnabled(false)
        SendProgress.updateContactProgress(
            0,
            0,
            false,
            GraphFetchFolders.accountId,
            "Unexpected error"
        )
    }

    /**
     * Parses a page of the Graph API contact list and persists it to the local database.
     * After saving, either requests the next page or stores the delta link
     * and continues with the remaining folders or the contact download.
     *
     * @param contactList [PersonalContactList] — page of contacts received from Graph.
     * @param exchangeFolder [ExchangeFolder] — the folder whose contacts were fetched.
     */
    private fun parseAndSaveData2(contactList: PersonalContactList, exchangeFolder: ExchangeFolder) {
        MLog.logInfo(TAG, "parseAndSaveData()")
        // Runs in a new IO scope, so the caller returns at once; saving and the next fetch, folder
        // switch or download all start from inside this coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            val nextLink = contactList.odataNextLink
            MLog.logInfoIfAllowed(TAG, "parseAndSaveData - odataNextLink $nextLink")
            val deltaLink = contactList.odataDeltaLink
            MLog.logInfoIfAllowed(TAG, "parseAndSaveData - odataDeltaLink $deltaLink")
            MLog.logInfo(TAG, "list size :: ${contactList.value?.size}")
            // Stays false when the page is empty or null, which sends the flow to the else branch
            // below.
            var response = false
            if (!contactList.value.isNullOrEmpty()) {
                response = saveDataToDB(contactList.value!!, exchangeFolder)
                MLog.logInfo(TAG, "saveDataToDB - result : $response")
                ProcletManager.getInstance()?.notifyUpdate(TAG)
            }
            if (response) {
                // Example: a folder with two pages gets a next link on page one, so the same
                // folder is fetched again; page two has no next link but carries the delta link
                // stored below.
                if (!TextUtils.isEmpty(nextLink)) {
                    // The flag must be cleared first, or getDeltaContacts2 would log "Already
                    // running" and stop the chain.
                    PhoneLabels.setSyncEnabled(false)
                    getDeltaContacts2(exchangeFolder, nextLink)
                } else {
                    MLog.logInfo(TAG, "skipValue  : ZERO as odataNextLink is null")
                    if (deltaLink != null) {
                        GraphUtil.updateDeltaLink2(exchangeFolder, deltaLink)
                    }
                    if (GraphFetchFolders.folders.isNotEmpty()) {
                        PhoneLabels.setSyncEnabled(false)
                        GraphUtil.findNextFolderAndCallApi()
                    } else {
                        MLog.logInfo(TAG, "ListOfUniqueFolderIds is EMPTY-1")
                        GraphPersonalContacts().downloadExchangeContacts()
                    }
                }
            } else {
                MLog.logInfo(TAG, "ListOfUniqueFolderIds is EMPTY-2")
                // After a failed save, the delta link is stored only when the page held no
                // contacts, so a non-empty page that failed to save does not advance the stored
                // link.
                if (deltaLink != null && contactList.value.isNullOrEmpty()) {
                    GraphUtil.updateDeltaLink2(exchangeFolder, deltaLink)
                }
                if (GraphFetchFolders.folders.isNotEmpty()) {
                    PhoneLabels.setSyncEnabled(false)
                    GraphUtil.findNextFolderAndCallApi()
                } else {
                    MLog.logInfo(TAG, "ListOfUniqueFolderIds is EMPTY-1")
                    GraphPersonalContacts().downloadExchangeContacts()
                }
            }
        }
    }

    /**
     * Saves a list of Graph contact [CreateContactBase] objects through [PersonalContactHandler].
     *
     * @param value List of [CreateContactBase] contacts to save.
     * @param eachFolder [ExchangeFolder] defining the target folder.
     * @return `true` if the operation succeeded.
     */
    private fun saveDataToDB(value: List<CreateContactBase>, eachFolder: ExchangeFolder): Boolean {
        var status: Boolean
        val personalContactHandler = PersonalContactHandler()
        // Inserting into the DB is delegated wholly to getFinalContactList2; its boolean result is
        // returned unchanged.
        if (personalContactHandler.getFinalContactList2(
                value,
                GraphFetchFolders.accountId,
                eachFolder
            )
        ) {
            status = true
            MLog.logInfo(TAG, "saveDataToDB - Inserting in local DB is success")
        } else {
            status = false
            MLog.logInfo(TAG, "saveDataToDB -  Inserting in local DB Failed")
        }
        return status
    }

    /**
     * Calls the Graph API to retrieve contacts for a single folder, unless a fetch is already running.
     * Routes to [GraphAPIClient.getContactsByFolder] for the initial fetch
     * or [GraphAPIClient.getContactDeltas] for paginated follow-up calls.
     * The response is passed to [parseAndSaveData2] on success.
     *
     * @param eachFolder [ExchangeFolder] — the folder to fetch.
     * @param nextLink [String?] — OData next-page URL, or `null` for the first page.
     */
    fun getDeltaContacts2(
        eachFolder: ExchangeFolder,
        nextLink: String?,
    ) {
        try {
            MLog.logInfo(TAG, "getPersonalContacts() - running: ${PhoneLabels.isSyncEnabled()}")
            // Only one fetch may run at a time; the flag is set before launching so a second call
            // made before the coroutine starts is rejected.
            if (!PhoneLabels.isSyncEnabled()) {
                MLog.logInfo(TAG, "getDeltaContacts() - Starting.")
                PhoneLabels.setSyncEnabled(true)

                CoroutineScope(Dispatchers.IO).launch {
                    val token = MyIDsApplication.appSettings?.globalSettings?.getAuthToken()
                    // The same Authorization header value is passed to both client calls below.
                    val key = "Bearer $token"
                    val response: ApiResult<retrofit2.Response<PersonalContactList>>
                    // A null nextLink means the first page, fetched from the folder's own
                    // delta_api URL; any other value is an OData link from an earlier page and is
                    // fetched as given.
                    when (nextLink) {
                        null -> {
                            val url: String = eachFolder.delta_api!!
                            val client = GraphAPIClient()
                            response = client.getContactsByFolder(url, key)
                        }
                        else -> {
                            val url: String = nextLink
                            val client = GraphAPIClient()
                            response = client.getContactDeltas(url, key)
                        }
                    }
                    MLog.logInfo(TAG, "getDeltaContacts() - response is SUCCESS : ${response.resultStatus == ApiResult.Status.SUCCESS}")
                    MLog.logInfo(TAG, "getDeltaContacts() -response code  : ${(response.payload as retrofit2.Response<*>?)?.code()}")

                    // ApiResult SUCCESS only means a response arrived; the HTTP status is checked
                    // separately through the Retrofit response.
                    when (response.resultStatus) {
                        ApiResult.Status.SUCCESS -> {
                            // A missing payload counts as unsuccessful through the elvis default,
                            // so it goes to the error-code handling.
                            var success = (response.payload as retrofit2.Response<*>?)?.isSuccessful ?: false
                            MLog.logInfo(TAG, "getDeltaContacts() - withContext : $success")
                            if (success) {
                                val value: PersonalContactList? = (response.payload as retrofit2.Response<*>?)
                                    ?.body() as PersonalContactList?

                                if (value != null) {
                                    parseAndSaveData2(value, eachFolder)
                                } else {
                                    MLog.logInfo(TAG, "getDeltaContacts() - Body is null")
                                    // A 2xx response with no body is passed on as an empty list,
                                    // so the folder chain still continues through
                                    // parseAndSaveData2 instead of stopping here.
                                    parseAndSaveData2(PersonalContactList(), eachFolder)
                                }
                            } else {
                                when (success) {
                                    true -> {
                                    }

                                    false -> {
                                        MLog.logInfo(TAG, "getDeltaContacts() - Body is ${(response.payload as retrofit2.Response<*>?)?.code()}")
                                        // The HTTP code, which may be null when there is no
                                        // payload, goes to GraphPersonalContacts along with the
                                        // flag true.
                                        GraphPersonalContacts().handleErrorCode(
                                            (response.payload as retrofit2.Response<*>?)
                                                ?.code(), true
                                        )
                                    }

                                }
                            }
                        }

                        // Transport-level failures are reported with the ApiResult message text
                        // and the flag true.
                        ApiResult.Status.ERROR -> {
                            val graphPersonalContacts = GraphPersonalContacts()
                            graphPersonalContacts.onFailure(response.messageText, TAG, true)
                        }

                    }


                }
            } else {
                MLog.logInfo(TAG, "getDeltaContacts() - Already running.")
            }
        } catch (ex: Exception) {
            MLog.logError(TAG, "getDeltaContacts exception: " + ex.message)
        }
    }

    companion object {
        private const val TAG = "GraphDeltaContacts"
    }
}
