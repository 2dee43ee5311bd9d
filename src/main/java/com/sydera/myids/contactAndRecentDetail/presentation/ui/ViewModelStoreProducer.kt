/*
 * Returns the ViewModelStore of a lazily supplied owner; the owner is resolved on first use and
 * reused afterward.
 */
package com.sydera.myids.contactAndRecentDetail.presentation.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(private val owner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
