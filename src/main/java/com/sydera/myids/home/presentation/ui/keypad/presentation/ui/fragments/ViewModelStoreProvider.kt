/*
 * Returns the owner's ViewModelStore, resolving ownerLazy only when a store is first requested.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
