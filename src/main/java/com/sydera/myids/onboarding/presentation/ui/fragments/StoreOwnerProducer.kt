/*
 * Casts whatever the wrapped producer returns to ViewModelStoreOwner, throwing if it is not one.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import androidx.lifecycle.ViewModelStoreOwner

internal class StoreOwnerProducer(private val producer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}
