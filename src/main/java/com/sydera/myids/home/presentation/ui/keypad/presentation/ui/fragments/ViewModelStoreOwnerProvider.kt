/*
 * Casts the supplier's result to ViewModelStoreOwner on each call, and a non-owner result throws
 * ClassCastException.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val owner: () -> Any?
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = owner() as ViewModelStoreOwner
}
