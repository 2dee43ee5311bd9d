/*
 * Starts the fragment's refresh sync only when the timeout flag is true.
 */
package com.sydera.myids.contacts.contactstab.presentation.ui

internal suspend fun invokeWithFlag(isSyncTimeout: Boolean, fragment: NewContactsFragment) {
    if (isSyncTimeout) {
        fragment.invokeSyncOnRefresh()
    }
}
