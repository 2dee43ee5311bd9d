/*
 * Fetches the ViewModelStore of a lazily resolved owner, which must be a ViewModelStoreOwner.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerStoreProducer(private val owner: Lazy<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (owner.value as ViewModelStoreOwner).viewModelStore
}
