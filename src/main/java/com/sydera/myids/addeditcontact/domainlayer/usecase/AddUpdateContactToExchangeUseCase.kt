/*
 * Sends a locally stored contact to an Exchange server, either as a new contact or as an update,
 * and reports progress as a Flow of AuthUiState. Both public methods follow the same path: load
 * the contact by id, build a request through the injected helper, read the write permission from a
 * string array resource, and prefix the remote-config auth token with "Bearer ". They then call
 * the repository. On success, the server's id is handed to sendResponseToParse to be written back
 * into the local record, and Success is emitted. On error, the server's error body is emitted as
 * Error.
 */
package com.sydera.myids.addeditcontact.domainlayer.usecase

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.addeditcontact.datalayer.repository.ContactRepository
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.AddExchangeContactResponse
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.settings.util.DispatcherHelper
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONException
import retrofit2.Response
import app.contact2.AuthUiState

class AddUpdateContactToExchangeUseCase @Inject constructor(
    private val contactRepository: ContactRepository,
) {
    /**
     * This field is injected rather than passed to the constructor, so it must be set before
     * either flow is collected, or lateinit access throws.
     */
    @Inject
    lateinit var addUpdateExchangeContactHelper: AddUpdateExchangeContactHelper
    fun saveContactToExchangeServer(
        id: Long, identity: Identity,
    ): Flow<AuthUiState> {
        // The flow is cold, so each collection reloads the contact and calls the server again.
        return flow {
            MLog.d(TAG, "saveContactToExchangeServer")
            emit(AuthUiState.Loading(true))

            val contact = GenericContact.genericContactInstance()
            contact.get(id)

            val itemModel =
                addUpdateExchangeContactHelper.toCreateContactRequest(contact)
            MLog.d(TAG, "request :: $itemModel")
            // A null request ends the flow with Error before any network call is made.
            if (itemModel == null) {
                emit(AuthUiState.Error("unable to process request"))
                return@flow
            }
            val context = MyIDsApplication.appContext
            val paths = context?.resources?.getStringArray(R.array.exchange_api_path_values)!!
            // Index 3 of the resource array is used as the write permission, so the array must
            // hold at least four entries.
            val writePermission = paths[3]
            val writeToken =
                "Bearer " + MyIDsApplication.remoteConfig?.globalSettings?.getAuthToken()

            // Without an exchange user the flow ends without a result
            identity.exchangeUser?.let {
                MLog.d(TAG, "identity.exchangeUser")
                val response = contactRepository.addContactForExchange(
                    it, itemModel, writeToken, writePermission
                )
                // On SUCCESS, the flow emits Loading(false) and falls through to the write-back
                // below. On ERROR, it returns early.
                when (response.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        emit(AuthUiState.Loading(false))
                    }
                    ApiResult.Status.ERROR -> {
                        // The error body's text is used when present; if the payload or its error
                        // body is null, the generic message is used instead.
                        val errorMsg =
                            (response.payload as Response<*>?)?.errorBody()?.string() ?: "unable to process request"
                        MLog.i(TAG, "Add contact api failed")
                        emit(AuthUiState.Error(errorMsg.toString()))
                        return@flow
                    }
                }
                // The payload cast is unchecked. A null payload or body reaches
                // sendResponseToParse as null, and null is then stored in sync2 and sync3.
                @Suppress("UNCHECKED_CAST")
                val resp = response.payload as Response<AddExchangeContactResponse>?
                sendResponseToParse(resp?.body(), contact)
                MLog.i(TAG, "Add contact response update into DB")
                emit(AuthUiState.Success)
            }
        }
    }
    private fun sendResponseToParse(
        addExchangeContactResponse: AddExchangeContactResponse?, item: GenericContact,
    ) {
        // This block runs through DispatcherHelper.io. Only JSONException and IOException are
        // caught and logged, so other exceptions are not handled here.
        DispatcherHelper.io {
            try {
                MLog.d(TAG, "sendResponseToParse")
                // The server id goes into both sync2 and sync3. Setting outQueue to false marks
                // the record as sent.
                item.sync2 = (addExchangeContactResponse?.id)
                item.sync3 = (addExchangeContactResponse?.id)
                item.outQueue = (false)
                // The record is saved by its _id and then read back into the same object.
                item.update(item._id)
                item.get(item._id)
                MLog.d(TAG, "api response into database::")
            } catch (ex: JSONException) {
                MLog.e(TAG, "JSONException :" + ex.message)
            } catch (ex: IOException) {
                MLog.e(TAG, "IOException :" + ex.message)
            }
        }
    }
    fun updateContactToExchangeServer(
        id: Long, identity: Identity,
    ): Flow<AuthUiState> {
        return flow {
            emit(AuthUiState.Loading(true))
            val item = GenericContact.genericContactInstance()
            item.get(id)
            val itemModel = addUpdateExchangeContactHelper.toCreateContactRequest(item)
            // sync2 holds the server id stored after a successful create, so a contact that was
            // never created has no id and gets Error.
            val contactId = item.sync2?.toString()      //contactId
            if (contactId == null || itemModel == null) {
                emit(AuthUiState.Error("unable to process request"))
                return@flow
            }
            val context = MyIDsApplication.appContext
            val paths = context?.resources?.getStringArray(R.array.exchange_api_path_values)!!
            val writePermission = paths[3]
            val writeToken =
                "Bearer " + MyIDsApplication.remoteConfig?.globalSettings?.getAuthToken()
            // Without an exchange user the flow ends without a result
            identity.exchangeUser?.let {
                // Unlike addContactForExchange, this call takes the token and permission before
                // the contact id and request.
                val response = contactRepository.updateContact(
                    it, writeToken, writePermission, contactId, itemModel
                )
                when (response.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        emit(AuthUiState.Loading(false))
                    }
                    ApiResult.Status.ERROR -> {
                        val errorMsg =
                            (response.payload as Response<*>?)?.errorBody()?.string() ?: "unable to process request"
                        MLog.i(TAG, "update contact API failed")
                        emit(AuthUiState.Error(errorMsg.toString()))
                        return@flow
                    }
                }
                @Suppress("UNCHECKED_CAST")
                val resp = response.payload as Response<AddExchangeContactResponse>?
                sendResponseToParse(resp?.body(), item)
                MLog.i(TAG, "contact update API success")
                emit(AuthUiState.Success)
            }
        }
    }

    companion object {
        private const val TAG = "AddContactToExchangeUse"
    }
}
