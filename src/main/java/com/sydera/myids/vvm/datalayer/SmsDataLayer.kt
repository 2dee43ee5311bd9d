package com.sydera.myids.vvm.datalayer

/**
 * The SMS side of visual voicemail.
 */
interface SmsDataLayer {

    /** Told when an OMTP SMS asks the client to sync its mailbox. */
    interface SmsSyncListener {
        fun onSyncRequested(forceSync: Boolean)
    }
}
