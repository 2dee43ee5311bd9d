/*
 * Hands back a fixed fragment to code that takes a fragment producer.
 */
package com.sydera.myids.settings.settingstab.voicemail.presentation.ui

import androidx.fragment.app.Fragment

class ParentFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
