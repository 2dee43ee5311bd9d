/*
 * Picks the CreationExtras used to build a ViewModel for a lazily resolved owner.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class OwnerCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<*>,
) : () -> CreationExtras {
    /**
     * An explicit producer wins. Otherwise it uses the owner's default extras if the owner has a
     * default factory, and CreationExtras.Empty if it does not. Reading owner.value initializes
     * the lazy, and a non-ViewModelStoreOwner value throws ClassCastException.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: (
            (owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory
        )?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
