/*
 * Passes a loaded local database container to the fragment, and does nothing when the container is
 * null.
 */
package com.sydera.myids.contacts.contactstab.presentation.ui

import com.sydera.myids.localdb.ContentContainer

internal suspend fun loadCompleteCoroutine(resultMap: ContentContainer?, fragment: NewContactsFragment) {
    resultMap?.also {
        fragment.onLocalDbUpdated(it)
    }
}
