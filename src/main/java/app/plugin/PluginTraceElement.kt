package app.plugin

/**
 * A single element in a trace of plugin invocation
 */
data class PluginTraceElement(
        val pluginName: String,
        val handler: String,
        val event: Event
) {
    /**
     * Tells whether an element records entering or leaving the handler.
     */
    enum class Event {
        STARTED, FINISHED
    }
}
