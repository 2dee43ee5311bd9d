/*
 * Checks whether the cached IMAP credential can open the INBOX folder on the IO dispatcher. It
 * emits true when fetchInboxFolder returns a non-null result and false otherwise.
 */
package com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase

import android.content.Context
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.vvm.domainlayer.imap.ImapInterface
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ImapPostStatusUseCase @Inject constructor() {

    fun getImapPostStatus(context: Context): Flow<Boolean> {

        return flow {
            val imap = ImapInterface(context)
            // If UserCache holds no credential, the non-null assertion throws inside the flow, so
            // the collector gets the exception rather than a false value.
            val result = imap.fetchInboxFolder("INBOX", UserCache.getInstance().getImapCredential()!!)
            emit(result != null)
        }.flowOn(Dispatchers.IO)
    }
}
