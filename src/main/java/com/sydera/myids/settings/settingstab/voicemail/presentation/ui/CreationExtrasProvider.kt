/*
 * Supplies CreationExtras for creating a ViewModel: the explicit producer wins, then the owner's
 * default extras if it has a default factory, else CreationExtras.Empty.
 */
package com.sydera.myids.settings.settingstab.voicemail.presentation.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val extrasProducer: Function0<CreationExtras>?, private val owner: Lazy<*>) : Function0<CreationExtras> {
    /**
     * Reading owner.value initializes the lazy, and the hard cast throws unless it yields a
     * ViewModelStoreOwner.
     */
    override fun invoke(): CreationExtras = this.extrasProducer?.let { it() } ?: ((this.owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
    ?: CreationExtras.Empty
}
