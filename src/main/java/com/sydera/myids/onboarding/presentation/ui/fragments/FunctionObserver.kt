/*
 * Wraps a plain lambda as a LiveData Observer that forwards each new value to it unchanged.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Bridges a callback lambda into a LiveData Observer. */
internal class FunctionObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equality rests on the wrapped lambda, so two wrappers around the same function compare
     * equal, and hashCode below uses that same delegate to stay consistent.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
