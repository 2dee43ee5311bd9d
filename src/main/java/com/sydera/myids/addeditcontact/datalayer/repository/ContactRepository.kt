/*
 * Wraps the Graph contacts service calls for adding, updating and deleting a contact, and turns
 * each into an ApiResult so callers never handle raw exceptions. Each method makes one service
 * call, judges success from the HTTP status, and returns the Retrofit response inside the result.
 * If the call throws, the method returns an error result with no response.
 */
package com.sydera.myids.addeditcontact.datalayer.repository

import com.microsoft.office365.microsoftgraphvos.model.CreateContactBase
import com.sydera.myids.model.AddExchangeContactResponse
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.GraphContactsApi
import com.sydera.myids.network.RetrofitInstance
import javax.inject.Inject
import retrofit2.Response

class ContactRepository @Inject constructor() {
    /**
     * Built once per repository from the shared graphRetrofit instance, and every method below
     * calls through this same service.
     */
    private val apiService = RetrofitInstance.graphRetrofit.create(GraphContactsApi::class.java)

    suspend fun addContactForExchange(
        accessToken: String,
        contact: CreateContactBase,
        userId: String,
        id: String
    ): ApiResult<Response<AddExchangeContactResponse>> {
        return try {
            val response = apiService.createContact(accessToken, id, contact, userId)
            // Any 2xx status counts as a successful add; other statuses come back as ERROR
            // carrying the response.
            if (response?.isSuccessful == true)
                ApiResult(ApiResult.Status.SUCCESS, response, "Successfully added contact")
            else
                ApiResult(ApiResult.Status.ERROR, response, "error to add contact")
        } catch (e: Exception) {
            // A thrown exception, such as a network failure, becomes an error result with a null
            // response; when the exception has no message, its toString text is used instead.
            ApiResult.error(e.message ?: e.toString(), null, e)
        }
    }

    suspend fun deleteContact(
        accessToken: String,
        userID: String,
        contactId: String,
    ): ApiResult<Response<String>> {
        return try {
            val response = apiService.deleteContact(accessToken,userID,contactId)
            // Only 200 and 204 count as success. Another 2xx code such as 202, or a null response,
            // is returned as ERROR.
            if (response?.code() == 200 || response?.code() == 204)
                ApiResult(ApiResult.Status.SUCCESS, response, "Successfully updated contact")
            else
                ApiResult(ApiResult.Status.ERROR, response, "error to update contact")
        } catch (e: Exception) {
            ApiResult.error(e.message ?: e.toString(), null, e)
        }
    }

    suspend fun updateContact(
        accessToken: String,
        userID: String,
        contactId: String,
        id: String,
        contact: CreateContactBase
    ): ApiResult<Response<AddExchangeContactResponse>> {
        return try {
            val response = apiService.updateContact(accessToken, userID,contactId,id,contact)
            // Stricter than add and delete: only exactly 200 is success, so a 204 reply is
            // reported as ERROR with the response attached.
            if (response?.code() == 200)
                ApiResult(ApiResult.Status.SUCCESS, response, "Successfully updated contact")
            else
                ApiResult(ApiResult.Status.ERROR, response, "error to update contact")
        } catch (e: Exception) {
           ApiResult.error(e.message ?: e.toString(), null, e)
        }
    }

}
