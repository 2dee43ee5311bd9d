/*
 * Supplies CreationExtras for view model creation by trying an explicit producer first, then the
 * owner's default extras, then CreationExtras.Empty.
 */
package com.sydera.myids.contacts.contactstab.presentation.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // owner.value is read only when no producer was given, so otherwise the lazy owner stays
        // unresolved.
        return extrasProducer?.invoke()
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
