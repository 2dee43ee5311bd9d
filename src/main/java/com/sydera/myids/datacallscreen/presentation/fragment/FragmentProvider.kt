/*
 * Wraps one fixed Fragment as a function, returning that same instance on every call.
 */
package com.sydera.myids.datacallscreen.presentation.fragment

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return this.fragment
    }
}
