/*
 * Returns the ViewModelStore of a lazily resolved owner, reading the owner's store again on every
 * invocation.
 */
package com.sydera.myids.datacallscreen.presentation.fragment

import androidx.lifecycle.ViewModelStore
import kotlin.Lazy
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
