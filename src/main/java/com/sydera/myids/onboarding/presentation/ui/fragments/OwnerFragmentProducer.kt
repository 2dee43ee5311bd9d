/*
 * Returns the fragment it was built with, unchanged, as the owner.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import androidx.fragment.app.Fragment

internal class OwnerFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
