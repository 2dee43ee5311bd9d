/*
 * Wraps an owner supplier as a function type and calls it again on every invoke, with no caching.
 */
package com.sydera.myids.contacts.contactstab.presentation.ui

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(private val supplier: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return supplier.invoke()
    }
}
