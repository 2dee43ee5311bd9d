/*
 * Supplies the CreationExtras for creating a ViewModel, preferring a caller-supplied producer and
 * otherwise taking them from a lazily resolved store owner.
 */
package com.sydera.myids.datacallscreen.presentation.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

internal class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * The owner's Lazy is read only when the producer is absent or returns null, so a non-null
     * producer result never forces the owner to resolve.
     */
    override fun invoke(): CreationExtras {
        val defaultExtras = this.extrasProducer?.invoke()
        if (defaultExtras != null) {
            return defaultExtras
        }
        // Fall back to the owner's default extras, or to empty extras
        val owner = this.owner.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
