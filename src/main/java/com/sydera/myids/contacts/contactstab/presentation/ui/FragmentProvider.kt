/*
 * Wraps one fixed fragment as a no-argument function that always returns it.
 */
package com.sydera.myids.contacts.contactstab.presentation.ui

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
