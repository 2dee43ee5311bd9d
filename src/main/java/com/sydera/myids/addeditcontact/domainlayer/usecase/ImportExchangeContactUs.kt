/*
 * Pushes the current user's locally queued contacts to the Exchange server when reset runs. On an
 * IO dispatcher it queries contacts whose identity is the user id and whose out_queued is "1",
 * then walks the matching rows. For each row it chooses a save or an update from the sync2 and
 * sync3 fields and passes the row id with the cached user to the injected use case. The flow of
 * AuthUiState that comes back is collected in a new IO scope and each state is only logged.
 */
package com.sydera.myids.addeditcontact.domainlayer.usecase

import callbacks.Resettable
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.settings.util.DispatcherHelper
import app.contact2.AuthUiState
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * ImportExchangeContactUs use  to import  existing local database contact in server  if  contact not sync with server
 * */
class ImportExchangeContactUs : Resettable {
    /**
     * Must be injected before reset runs, or access throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var addUpdateContactToExchangeUseCase: AddUpdateContactToExchangeUseCase

    companion object {
        private const val TAG = "ImportExchangeContactUs"
    }

    override fun reset() {
        MLog.i(TAG, "importLocalContactToServer function  called")
        DispatcherHelper.io {

            // The two placeholders in the selection are filled in order: the user id first, then
            // "1" for out_queued.
            val selectionArgs = Array(2) { "" }
            val userId = UserCache.user.get_id()
            val contacts = GenericContact.genericContactInstance(userId)
            selectionArgs[0] = userId.toString()
            selectionArgs[1] = "1"
            contacts.get(
                "identity=? AND out_queued=?",
                selectionArgs,
                null
            )
            MLog.i(TAG, "query contact from db based on out_queued  value  ")
            // get returns true when there is a first matching row, and the do-while handles that
            // row before calling next, so a single match is still processed.
            if (contacts.get(
                    "identity=? AND out_queued=?",
                    selectionArgs,
                    null
                )
            ) {
                // launchIn returns at once, so the loop moves on to the next row without waiting
                // for a request to finish, and each request runs in its own new IO scope.
                do {


                        (if ((contacts.sync2.isNullOrEmpty())) {
                            if (contacts.sync3.isNullOrEmpty()) {
                                MLog.d(TAG, "save contact")
                                addUpdateContactToExchangeUseCase.saveContactToExchangeServer(contacts._id, UserCache.user )
                            } else {
                                MLog.d(TAG, "update contact ")
                                addUpdateContactToExchangeUseCase.updateContactToExchangeServer(contacts._id, UserCache.user )
                            }

                        } else {
                            MLog.d(TAG, "update contact ")
                            addUpdateContactToExchangeUseCase.updateContactToExchangeServer(contacts._id, UserCache.user )
                        }).onEach { response ->
                            when (response) {
                                is AuthUiState.Error -> {
                                    MLog.d(TAG, "AddUpdateContactResponse.Error :: ${response.errorMessage}")
                                }

                                is AuthUiState.Loading -> {
                                    MLog.d(TAG, "AddUpdateContactResponse.Loading:: ${response.isLoading}")
                                }

                                is AuthUiState.Success -> {
                                    MLog.d(TAG,"Contact added successfully !!")
                                }

                                is AuthUiState.AuthError -> { MLog.d(TAG, "AuthError !!") }

                            }
                        }.launchIn(CoroutineScope(Dispatchers.IO))

                } while (contacts.next())
                // The cursor is closed only after the last row has been handed off; the branch
                // with no matches logs and does not call close.
                contacts.close()

            }else
                MLog.i(TAG,"all contact imported to sever ")
        }
    }
}
