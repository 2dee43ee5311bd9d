package app.plugin

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Context element that identifies currently active plugin
 */
public data class PluginName(val pluginName: String) : AbstractCoroutineContextElement(Key) {
    /**
     * Key for [PluginName] instance in the coroutine context.
     */
    public companion object Key : CoroutineContext.Key<PluginName>

    /**
     * Prints only the name, replacing the data-class form with the property label.
     */
    override fun toString(): String = "PluginName($pluginName)"
}
