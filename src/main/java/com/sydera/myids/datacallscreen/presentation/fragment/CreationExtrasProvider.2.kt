package com.sydera.myids.datacallscreen.presentation.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerProvider: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Extras from the producer take precedence. Otherwise the owner's default extras are used,
        // or Empty when the owner has no default factory.
        val extras = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        val owner = ownerProvider.value
        val asSafeParcelable = owner as? HasDefaultViewModelProviderFactory
        return asSafeParcelable?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
