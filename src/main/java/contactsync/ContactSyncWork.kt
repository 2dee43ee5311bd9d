package contactsync

import android.app.Activity
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.model.Identity
import com.sydera.myids.util.startExchangeContactSync

/**
 * One Exchange contact sync of an identity, started from a screen. syncType tells why it runs:
 * 1 after onboarding, 2 a full sync again from the start.
 */
class ContactSyncWork(
    private val activity: Activity?,
    private val identity: Identity,
    private val syncType: Int
) {

    /** Starts the sync service; without a screen nothing starts. */
    fun start() {
        MLog.i(TAG, "start: identity ${identity._id}, type $syncType")
        activity?.startExchangeContactSync()
    }

    companion object {
        private const val TAG = "ContactSyncWork"
    }
}
