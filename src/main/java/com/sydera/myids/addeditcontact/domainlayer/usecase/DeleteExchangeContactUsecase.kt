/*
 * Deletes a contact on the Exchange server through ContactRepository and reports progress as a
 * cold Flow of AuthUiState, so nothing is sent until the flow is collected. Loading(true) comes
 * first; success then emits Loading(false) followed by Success, while an error emits one AuthError
 * for HTTP 401 or one Error otherwise.
 */
package com.sydera.myids.addeditcontact.domainlayer.usecase

import app.contact2.AuthUiState
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.addeditcontact.datalayer.repository.ContactRepository
import com.sydera.myids.network.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class DeleteExchangeContactUsecase @Inject constructor(private val contactRepository: ContactRepository) {

    companion object {
        private const val TAG = "DeleteExchangeContact"
    }

    suspend fun deleteContactToExchangeServer(id: String, token: String, tokenType: String): Flow<AuthUiState> = flow {
        MLog.d(TAG, "deleteContactToExchangeServer")
        emit(AuthUiState.Loading(true))
        // The repository takes token and tokenType before the id, the reverse of this method's own
        // parameter order.
        val result = contactRepository.deleteContact(token, tokenType, id)

        when (result.resultStatus) {
            ApiResult.Status.SUCCESS -> {
                MLog.i(TAG, "Contact deleted successfully form exchange")
                emit(AuthUiState.Loading(false))
            }
            ApiResult.Status.ERROR -> {
                // The error payload is read as a retrofit Response; with no payload or no error
                // body the fixed message is used.
                val errorMessage = (result.payload as retrofit2.Response<*>?)?.errorBody()?.string()
                    ?: "unable to process request"
                if ((result.payload as retrofit2.Response<*>?)?.code() == 401) {
                    MLog.i(TAG, "Auth error to delete ExchangeContact :: $errorMessage")
                    emit(AuthUiState.AuthError(errorMessage.toString()))
                } else {
                    MLog.e(TAG, "failed to delete ExchangeContact :: $errorMessage")
                    emit(AuthUiState.Error(errorMessage.toString()))
                }
                // Errors end the flow without a success state
                return@flow
            }
        }

        emit(AuthUiState.Success)
    }
}
