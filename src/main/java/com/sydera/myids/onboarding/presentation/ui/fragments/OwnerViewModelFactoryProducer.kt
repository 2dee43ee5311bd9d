/*
 * Chooses the ViewModel factory for a lazily resolved owner.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelFactoryProducer(
    private val fragment: Fragment,
    private val owner: Lazy<*>,
) : () -> ViewModelProvider.Factory {
    /**
     * Uses the owner's default factory when it provides one, and otherwise falls back to the
     * fragment's own default factory. A non-ViewModelStoreOwner value throws ClassCastException.
     */
    override fun invoke() =
        ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
