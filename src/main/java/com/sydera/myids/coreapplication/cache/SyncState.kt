package com.sydera.myids.coreapplication.cache

import java.util.Collections

/**
 * Which identities have a contacts sync running or waiting: the identity-level flags (set while
 * the Exchange records are saved) and the contact-level flags of the Exchange contact sync.
 */
class SyncState {
    private val syncActive: MutableSet<Long> = Collections.synchronizedSet(HashSet())
    private val syncPending: MutableSet<Long> = Collections.synchronizedSet(HashSet())
    private val contactSyncing: MutableSet<Long> = Collections.synchronizedSet(HashSet())
    private val contactQueued: MutableSet<Long> = Collections.synchronizedSet(HashSet())

    private fun MutableSet<Long>.mark(identityId: Long, on: Boolean) {
        if (on) add(identityId) else remove(identityId)
    }

    fun setSyncActive(identityId: Long, active: Boolean) = syncActive.mark(identityId, active)

    fun setSyncPending(identityId: Long, pending: Boolean) = syncPending.mark(identityId, pending)

    /** A sync of the identity is running or waiting to run. */
    fun isIdentitySyncing(identityId: Long): Boolean =
        syncActive.contains(identityId) || syncPending.contains(identityId)

    fun setContactSyncing(identityId: Long, syncing: Boolean) = contactSyncing.mark(identityId, syncing)

    fun isContactSyncing(identityId: Long): Boolean =
        contactSyncing.contains(identityId) || contactQueued.contains(identityId)

    fun setContactQueued(identityId: Long, queued: Boolean) = contactQueued.mark(identityId, queued)
}
