/*
 * Hands out the host activity's default ViewModel factory when invoked; it throws if the fragment
 * is not attached to an activity.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
