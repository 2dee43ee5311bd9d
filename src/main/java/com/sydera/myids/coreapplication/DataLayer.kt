package com.sydera.myids.coreapplication

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider

/**
 * The message store as seen per identity: removes an identity's message threads, or the messages
 * of those threads, through the messages provider (MasterContactFixUp.deleteRecipientData).
 */
class DataLayer {

    /** Deletes the identity's threads; true when any row went. */
    fun deleteThreadsForRecipient(identityId: Long): Boolean =
        delete(MessagesContentProvider.ContentUris2.threadsUri, "identity_id=?", identityId)

    /** Deletes the messages of the identity's threads; true when any row went. */
    fun deleteMessagesForRecipient(identityId: Long): Boolean =
        delete(
            MessagesContentProvider.ContentUris2.messagesUri,
            "thread_id IN (SELECT _id FROM MMLThreads WHERE identity_id=?)",
            identityId
        )

    private fun delete(uri: android.net.Uri, where: String, identityId: Long): Boolean {
        return try {
            MyIDsApplication.getAppContext().contentResolver
                .delete(uri, where, arrayOf(identityId.toString())) > 0
        } catch (e: Exception) {
            MLog.e(TAG, "delete $uri: ${e.message}")
            false
        }
    }

    companion object {
        private const val TAG = "DataLayer"
    }
}
