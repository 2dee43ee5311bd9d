/*
 * Returns the host activity's ViewModelStore when invoked, so ViewModels resolved through it live
 * at activity scope.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
