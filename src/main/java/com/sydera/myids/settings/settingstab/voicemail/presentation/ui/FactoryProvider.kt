/*
 * Picks the ViewModel factory: the owner's default factory when the owner has one, otherwise the
 * fragment's own default factory.
 */
package com.sydera.myids.settings.settingstab.voicemail.presentation.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FactoryProvider(private val fragment: Fragment, private val owner: Lazy<*>) : Function0<ViewModelProvider.Factory> {
    /**
     * Reading owner.value initializes the lazy owner, which must be a ViewModelStoreOwner or the
     * cast throws.
     */
    override fun invoke(): ViewModelProvider.Factory = ((this.owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: this.fragment.defaultViewModelProviderFactory
}
