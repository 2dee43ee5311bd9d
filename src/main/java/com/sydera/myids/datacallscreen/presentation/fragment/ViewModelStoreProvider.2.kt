package com.sydera.myids.datacallscreen.presentation.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProvider: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reading the lazy resolves the owner once. Later calls reuse it.
        return ownerProvider.value.viewModelStore
    }
}
