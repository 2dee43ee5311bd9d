/*
 * Wraps the repository delete in a cold Flow that emits one ContactSettingDbStatus each time it is
 * collected. The delete runs on Dispatchers.IO, and only once the flow is collected.
 */
package com.sydera.myids.settings.settingstab.contactsetting.domianlayer.usecase

import app.contact.ContactSettingDbStatus
import com.sydera.myids.settings.settingstab.contactsetting.datalayer.repository.ContactSettingRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Use case for deleting the contacts of an identity
 */

class ContactSyncUseCase @Inject constructor(
    private val contactSettingRepository: ContactSettingRepository,
) {

    suspend fun updateUserSelectContactToDB(
        contactIdToDelete: String
    ): Flow<ContactSettingDbStatus> = flow {
        // Failures arrive as a status whose status field is false, not as an exception.
        val result = contactSettingRepository.deleteContact(contactIdToDelete)
        emit(result)
    }.flowOn(Dispatchers.IO)
}
