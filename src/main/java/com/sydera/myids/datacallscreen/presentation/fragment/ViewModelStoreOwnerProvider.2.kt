package com.sydera.myids.datacallscreen.presentation.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val producer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // This cast throws if the producer returns null or a non-owner.
        return producer.invoke() as ViewModelStoreOwner
    }
}
