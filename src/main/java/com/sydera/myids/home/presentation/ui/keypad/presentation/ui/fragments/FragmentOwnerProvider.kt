/*
 * Returns the same fragment on every call, for use as an owner supplier.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
