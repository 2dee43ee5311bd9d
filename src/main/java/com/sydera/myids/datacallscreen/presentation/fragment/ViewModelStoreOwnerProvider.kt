/*
 * Adapts a function that yields a ViewModelStoreOwner, calling it afresh on each invocation
 * without caching its result.
 */
package com.sydera.myids.datacallscreen.presentation.fragment

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider(
    private val provider: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return provider()
    }
}
