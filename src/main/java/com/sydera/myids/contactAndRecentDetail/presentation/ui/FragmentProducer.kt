/*
 * Exposes a given fragment as a function that returns that same instance on every call.
 */
package com.sydera.myids.contactAndRecentDetail.presentation.ui

import androidx.fragment.app.Fragment

internal class FragmentProducer(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
