package analytics

/**
 * Logs a named event with no parameters through AnalyticsManager.
 */
object AnalyticsHelper {
    fun logEvent(eventName: String) {
        AnalyticsManager.trackEvent(eventName)
    }
}
