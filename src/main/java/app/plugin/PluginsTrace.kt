package app.plugin

import java.util.ArrayList

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Context element that stores a trace of plugin invocation
 */
public data class PluginsTrace(
        val eventOrder: MutableList<PluginTraceElement> = ArrayList()
) : AbstractCoroutineContextElement(Key) {
    /**
     * Key for [PluginsTrace] instance in the coroutine context.
     */
    public companion object Key : CoroutineContext.Key<PluginsTrace>

    /**
     * Lists elements in recorded order; copy() shares the same mutable list.
     */
    override fun toString(): String = "PluginsTrace(${eventOrder.joinToString()})"
}
