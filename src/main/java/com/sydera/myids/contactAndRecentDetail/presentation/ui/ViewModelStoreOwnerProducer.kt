/*
 * Delegates to the wrapped producer on every call, returning whichever owner it yields at that
 * moment, with no caching.
 */
package com.sydera.myids.contactAndRecentDetail.presentation.ui

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProducer(private val producer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return producer.invoke()
    }
}
