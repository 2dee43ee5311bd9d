/*
 * Returns the ViewModelStore of the lazily resolved owner, which must be a ViewModelStoreOwner or
 * the cast throws.
 */
package com.sydera.myids.settings.settingstab.voicemail.presentation.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val owner: Lazy<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return (this.owner.value as ViewModelStoreOwner).viewModelStore
    }
}
