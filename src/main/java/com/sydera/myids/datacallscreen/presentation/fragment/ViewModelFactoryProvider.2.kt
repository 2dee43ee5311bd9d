package com.sydera.myids.datacallscreen.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerProvider: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProvider.value
        val asSafeParcelable = owner as? HasDefaultViewModelProviderFactory
        val defaultFactory = asSafeParcelable?.defaultViewModelProviderFactory
        // The owner's default factory takes precedence. The fragment's factory is used only when
        // the owner lacks HasDefaultViewModelProviderFactory.
        return defaultFactory ?: this.fragment.getDefaultViewModelProviderFactory()
    }
}
