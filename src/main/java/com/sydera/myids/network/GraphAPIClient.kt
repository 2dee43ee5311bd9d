/*
 * Wraps the contact, folder, photo and people-search calls of GraphContactsApi in ApiResult
 * values. Each method passes its arguments to one Retrofit call on apiService and wraps the
 * returned Response. Several methods mark any returned response SUCCESS whatever its HTTP status.
 * getContactsPage, createContactFromPayload, createContact and searchGalContacts check the status
 * code first. A thrown exception is caught and becomes ApiResult.fromError with a null response,
 * and the class holds no other state, so calls need no particular order.
 */
package com.sydera.myids.network

import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.GALContactList
import com.microsoft.office365.microsoftgraphvos.model.CreateContactBase
import com.microsoft.office365.microsoftgraphvos.peronalcontacts.model.PersonalContactList
import com.sydera.myids.model.AddExchangeContactResponse
import okhttp3.ResponseBody
import retrofit2.Response

class GraphAPIClient : ContactsApi {
    /**
     * Built once per instance from RetrofitInstance.graphRetrofit; every method below sends its
     * request through this one service.
     */
    private var apiService: GraphContactsApi = RetrofitInstance.graphRetrofit.create(
        GraphContactsApi::class.java
    )

    override suspend fun getContactChanges(
        token: String,
        url: String
    ): ApiResult<Response<PersonalContactList>> = try {
        // run wraps whatever Response comes back, including non-2xx codes, as SUCCESS, so callers
        // must read response.code() themselves. "odata.maxpagesize=800" asks the server to return
        // at most 800 items per page.
        apiService.getContactDelta(token, url, "odata.maxpagesize=800").run {
            ApiResult(ApiResult.Status.SUCCESS, this, "Successfully Fetch contacts")
        }
    } catch (e: Exception) {
        // The message falls back to toString() when the exception has no message. The exception
        // itself is passed along so the caller can inspect it.
        ApiResult.fromError(e.message ?: e.toString(), null, e)
    }

    override suspend fun getContactsPage(
        token: String,
        email: String,
        tenant: String,
        skip: String
    ): ApiResult<Response<PersonalContactList>> = try {
        // Results are ordered by "givenName". The skip offset is passed as a string, unchanged.
        val response = apiService.getContactsPageByOrder(token, email, tenant, "givenName", skip)
        // Because of the safe call, a null response gives null here, which is not 200, so it lands
        // in ERROR with a null response. Only exactly 200 counts as success; a 201 or 204 would
        // also be ERROR.
        if (response?.code() == 200) {
            ApiResult(ApiResult.Status.SUCCESS, response, "Successfully fetch contact")
        } else {
            ApiResult(ApiResult.Status.ERROR, response, "error to fetch contact")
        }
    } catch (e: Exception) {
        ApiResult.fromError(e.message ?: e.toString(), null, e)
    }

    override suspend fun getContactsByFolder(
        token: String,
        url: String
    ) : ApiResult<Response<PersonalContactList>> = try {
        // Uses the same 800-item page size and the same unconditional SUCCESS wrapping as
        // getContactChanges, but calls getNextContactsByUrl.
        apiService.getNextContactsByUrl(token, url, "odata.maxpagesize=800").run {
            ApiResult(ApiResult.Status.SUCCESS, this, "Successfully Fetch contacts")
        }
    } catch (e: Exception) {
        ApiResult.fromError(e.message ?: e.toString(), null, e)
    }

    override suspend fun getContactDeltas(
        token: String,
        url: String
    ): ApiResult<Response<PersonalContactList>> = try {
        // Calls getContactsByUrl, with no status check.
        apiService.getContactsByUrl(token, url, "odata.maxpagesize=800").run {
            ApiResult(ApiResult.Status.SUCCESS, this, "Successfully Fetch contacts")
        }
    } catch (e: Exception) {
        ApiResult.fromError(e.message ?: e.toString(), null, e)
    }

    override suspend fun getContactFolders(
        token: String,
        email: String
    ) : ApiResult<Response<PersonalContactList>> = try {
        // Typed as PersonalContactList even though it fetches folders; a non-200 response is still
        // SUCCESS.
        apiService.getContactFolders(token, email).run {
            ApiResult(ApiResult.Status.SUCCESS, this, "Successfully Fetch folders")
        }
    } catch (e: Exception) {
        ApiResult.fromError(e.message ?: e.toString(), null, e)
    }

    override suspend fun getContactsInFolder(
        token: String,
        email: String,
        tenant: String,
        folderId: String,
        skip: String
    ): ApiResult<Response<PersonalContactList>> = try {
        // Contacts in the folder are ordered by givenName and paged with skip. Unlike
        // getContactsPage, the status code is not checked here.
        apiService.getFolderContactsPage(token, email, tenant, folderId, "givenName", skip).run {
            ApiResult(ApiResult.Status.SUCCESS, this, "Successfully Fetch contacts")
        }
    } catch (e: Exception) {
        ApiResult.fromError(e.message ?: e.toString(), null, e)
    }

    override suspend fun getPersonalContacts(
        token: String,
        email: String,
        tenant: String
    ) : ApiResult<Response<PersonalContactList>> = try {
        // Sends no folder id, only email and tenant, with the 800-item page size.
        apiService.getFolderContactDelta(token, email, tenant, "odata.maxpagesize=800").run {
            ApiResult(ApiResult.Status.SUCCESS, this, "Successfully Fetch contacts")
        }
    } catch (e: Exception) {
        ApiResult.fromError(e.message ?: e.toString(), null, e)
    }

    override suspend fun createContactFromPayload(
        token: String,
        addr: CreateContactBase,
        tenant: String,
        email: String
    ) : ApiResult<Response<AddExchangeContactResponse>> = try {
        val response = apiService.createContact(token, email, addr, tenant)
        // Only status 200 or 201 counts as added. Any other code is returned as ERROR along with
        // the response.
        if (response?.code() == 200 || response?.code() == 201) {
            ApiResult(ApiResult.Status.SUCCESS, response, "Successfully added contact")
        } else {
            ApiResult(ApiResult.Status.ERROR, response, "error to add contact")
        }
    } catch (e: Exception) {
        ApiResult.fromError(e.message ?: e.toString(), null, e)
    }

    override suspend fun getUserPhoto(
        token: String,
        tenant: String,
        url: String
    ) : ApiResult<Response<ResponseBody>> = try {
        // The photo body comes back as a raw ResponseBody for the caller to read. A 404 is still
        // wrapped as SUCCESS.
        apiService.getUserPhoto(token, tenant, url).run {
            ApiResult(ApiResult.Status.SUCCESS, this, "Successfully fetched photo")
        }
    } catch (e: Exception) {
        ApiResult.fromError(e.message ?: e.toString(), null, e)
    }

    override suspend fun createContact(
        token: String,
        email: String,
        tenant: String,
        folderId: String,
        addr: CreateContactBase
    ): ApiResult<Response<AddExchangeContactResponse>> = try {
        // Calls updateContact with folderId. Only 200 counts as success, so a 201 comes back as
        // ERROR, unlike in createContactFromPayload.
        val response = apiService.updateContact(token, email, tenant, folderId, addr)
        if (response?.code() == 200) {
            ApiResult(ApiResult.Status.SUCCESS, response, "Successfully updated contact")
        } else {
            ApiResult(ApiResult.Status.ERROR, response, "error to update contact")
        }
    } catch (e: Exception) {
        ApiResult.fromError(e.message ?: e.toString(), null, e)
    }

    override suspend fun searchGalContacts(
        token: String,
        accessToken: String,
        tenant: String,
        searchTerm: String
    ): ApiResult<Response<GALContactList>> = try {
        // The search term is wrapped in literal double quotes, so John Smith is sent as "John
        // Smith". Both token and accessToken are passed through unchanged.
        val response = apiService.searchPeople(token, accessToken, tenant, "\"$searchTerm\"")
        if (response?.code() == 200) {
            ApiResult(ApiResult.Status.SUCCESS, response, "Successfully searched contact")
        } else {
            ApiResult(ApiResult.Status.ERROR, response, "error in search contact")
        }
    } catch (e: Exception) {
        ApiResult.fromError(e.message ?: e.toString(), null, e)
    }
}
