/*
 * Searches the Graph API directory by text using a stored bearer token. It keeps only contacts
 * whose display name contains the text, converts them to BridgeContact with a Base64 photo where
 * one decodes, and caches the list per search text. searchContact calls fetchContactPhoto once for
 * each kept contact, one after another, so a search with n matches makes n+1 requests. Results map
 * to Resource.Success, to Resource.UnAuth for HTTP 401, or to the error built by
 * CommonUtils.resolveError. The cache lives in this shared object across calls and is read only
 * right after it is written.
 */
package com.sydera.myids.data.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.GALContactList
import com.norrizo.android.common.model.exchange.BridgeContact
import com.norrizo.android.common.utils.CommonUtils
import com.norrizo.android.common.utils.MLog
import com.norrizo.android.common.utils.Resource
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.GraphAPIClient
import java.io.InputStream
import app.contacts.toBridgeContact
import okhttp3.ResponseBody
import repositories.ExchangeRepository
import retrofit2.Response

/**
 * Singleton implementation of ExchangeRepository for searching contacts in the **GAL**
 * (Global Address List) through the Microsoft Graph API.
 *
 * This implementation provides functionality for:
 * 1. Handling contact searches through the Global Address List (GAL).
 * 2. Using the stored auth token for API requests.
 * 3. Enriching contact data with photos fetched from the Microsoft Graph API.
 * 4. Storing search results in a cache keyed by the search text.
 * 5. Mapping errors such as authentication failures or invalid responses from the Graph API.
 */

object ExchangeRepoImpl : ExchangeRepository {
    private val TAG = ExchangeRepoImpl::class.java.simpleName

    private val SCOPES = "Mailbox,Directory"
    private val API_VERSION = "v1.0"
    private val authManager = GlobalSettings()
    private val galApi = GraphAPIClient()
    /**
     * Maps the exact search text to the contact list built for it. An entry is replaced on each
     * successful search with the same text, and entries are never removed.
     */
    private var searchCache = HashMap<String, List<BridgeContact>?>()


    override suspend fun searchContact(searchText: String?): Resource<List<BridgeContact>?> {
        MLog.logInfo(
            TAG,
            "searchContact() ::  Processing API Call with to search contact with Key : $searchText"
        )
        // If there is no token, or searchText is null, response stays null. That falls through to
        // the else branch below, which reports a parse error rather than UnAuth.
        val prefWToken: String? = authManager.getPrefW()?.let { "Bearer $it" }
        var response: ApiResult<Response<GALContactList>>? = null
        var responseCode: Int? = null
        if (prefWToken != null) {
            MLog.logInfo(TAG, "searchContact() ::  Modern Auth Token is available, hit the API")
            response = searchText?.let {
                galApi.searchGalContacts(
                    SCOPES, prefWToken, API_VERSION,
                    it
                )
            }
        }
        MLog.logInfo(
            TAG,
            "searchContact() :: Response is received and response code Contact search: ${response?.resultStatus}"
        )
        // Null when no request was made or the payload is absent. It is used in log and error
        // messages and in the ERROR branch's 401 check.
        responseCode = response?.payload?.code()

        return when (response?.resultStatus) {
            ApiResult.Status.SUCCESS -> {
                // A SUCCESS status can still carry a 401 payload, so the code is checked here as
                // well as in the ERROR branch.
                if (response.payload?.code() == 401) {
                    MLog.logInfo(TAG, "searchContact() :: Token is expired Auth needed : $responseCode")
                    Resource.UnAuth("Un-Auth")
                }else if (response.payload?.isSuccessful != true){
                    MLog.logInfo(TAG, "searchContact() :: Contact search results not received")
                    CommonUtils.resolveError(Exception("Error while searching the GAL in response, response code : ${responseCode}"))
                }else{
                    MLog.logInfo(TAG, "searchContact() :: Contact search results received : ${response.payload!!.code()}")
                    val apiResponse: GALContactList? = response.payload?.body()
                    val searchResultsContactSize =
                        apiResponse
                            ?.value
                            ?.size
                    MLog.logInfo(
                        TAG,
                        "searchContact() :: Received Dir search contacts from GraphAPI :  $searchResultsContactSize "
                    )
                    if (apiResponse != null) {
                        MLog.logInfo(
                            TAG,
                            "searchContact() :: Searched contact response received, let's process for BridgeContact"
                        )
                        val bridgeContactsArray = ArrayList<BridgeContact>()
                        // A request was only made for non-null text, so this is the actual search
                        // string, not "null".
                        val currentSearchKey = searchText.toString()

                        apiResponse.value?.let {
                            // The API results are filtered again on the client with a
                            // case-insensitive substring match. For the text "ann", "Joanne" is
                            // kept, and contacts with a null display name are dropped.
                            val filteredGalContacts =
                                it.filter {
                                    it.displayName?.contains(
                                        currentSearchKey,
                                        ignoreCase = true
                                    ) == true
                                }
                            MLog.logInfo(
                                TAG,
                                "searchContact() :: filteredGalContacts size for the Search Kye : $currentSearchKey , Size =  ${filteredGalContacts.size} - $filteredGalContacts"
                            )
                            filteredGalContacts.forEach { eachContact ->
                                val bridgeContact = eachContact.toBridgeContact()


                                // Each photo request waits for the previous one to finish. A null
                                // result, missing body or undecodable image leaves photoContent
                                // unset, and the contact is still added.
                                val photoResult = fetchContactPhoto(eachContact.id)
                                // use closes the response body once decoding finishes, including
                                // when decoding throws.
                                photoResult?.payload?.body()?.use { responseBody ->
                                    val inputStream: InputStream = responseBody.byteStream()
                                    val bitmap: Bitmap? = BitmapFactory.decodeStream(inputStream)

                                    bitmap?.let { bridgeContact.photoContent = CommonUtils.convertBitMapToBase64(it) }

                                }
                                bridgeContactsArray.add(bridgeContact)
                            }
                            // Only reached when value is non-null. When value is null, nothing is
                            // written, so the Success below returns whatever an earlier search
                            // with this text cached, or null.
                            searchCache.put(currentSearchKey, bridgeContactsArray)
                            MLog.logInfo(
                                TAG,
                                "searchContact() :: Added : $searchText search key results to the Cache  "
                            )
                        }
                        MLog.logInfo(
                            TAG,
                            "searchContact() :: currentSearchKey = $currentSearchKey - processingSearchKey =$currentSearchKey"
                        )
                        // Returns the cache entry rather than the local list; after a write in
                        // this call they are the same list.
                        Resource.Success(searchCache[currentSearchKey])

                    } else {
                        CommonUtils.resolveError(Exception("Error while searching the GAL in response, response code : $responseCode"))
                    }
                }

            }
            ApiResult.Status.ERROR -> {
                MLog.logInfo(TAG, "searchContact() :: Token is expired Auth needed : $responseCode")
                // responseCode comes from the payload, so a 401 is only recognised here when the
                // ERROR result still carries a Response.
                if (responseCode == 401) {
                    Resource.UnAuth("Un-Auth")
                }
                else {
                    CommonUtils.resolveError(Exception("Something went wrong $responseCode"))
                }
            }
            else -> {
                MLog.logInfo(TAG, "searchContact() :: Token is expired Auth needed else : $responseCode")
                CommonUtils.resolveError(Exception("Error while parsing the GAL response to Contact"))
            }

        }
    }

    /**
     * Returns null without making a request when there is no stored token or no id. searchContact
     * treats null as no photo.
     */
    override suspend fun fetchContactPhoto(contactId: String?): ApiResult<Response<ResponseBody>>? {
        val prefWToken: String? = authManager.getPrefW()?.let { "Bearer $it" }
        if (prefWToken != null && contactId != null) {
            return galApi.getUserPhoto(
                prefWToken,
                API_VERSION,
                contactId
            )
        }
        return null
    }


}
