/*
 * Supplies a fragment's argument Bundle on demand and fails fast when the fragment was created
 * without arguments.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class FragmentArgumentsProducer(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        val args = fragment.arguments
        if (args != null) return args
        // Throws IllegalStateException naming the fragment; no empty Bundle is substituted.
        error("Fragment $fragment has null arguments")
    }
}
