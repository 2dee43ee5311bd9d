/*
 * Calls the producer on each invoke and casts the result to ViewModelStoreOwner; any other result
 * throws.
 */
package com.sydera.myids.settings.settingstab.voicemail.presentation.ui

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(private val provider: Function0<Any?>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = provider() as ViewModelStoreOwner
}
