/*
 * Equality and hashing follow the wrapped function, so two wrappers of one function count as the
 * same observer.
 */
package com.sydera.myids.settings.settingstab.voicemail.presentation.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to LiveData's Observer interface.
private class ObserverFunctionWrapper(private val function: Function1<Any?, Unit>) : FunctionAdapter, Observer<Any?> {
    override fun onChanged(value: Any?) = function(value)

    /**
     * Matches any Observer that is also a FunctionAdapter with an equal delegate, not only this
     * class.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hashes the delegate so hashCode agrees with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
