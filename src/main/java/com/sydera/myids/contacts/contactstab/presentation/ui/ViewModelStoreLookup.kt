/*
 * Returns the view model store of the lazily resolved owner, which forces that owner's resolution
 * on the first call.
 */
package com.sydera.myids.contacts.contactstab.presentation.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLookup(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
