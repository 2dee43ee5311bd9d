/*
 * Contract that each analytics backend implements, so AnalyticsManager can drive any of them the
 * same way.
 */
package analytics

import android.content.Context

interface AnalyticsProvider {
    fun startSession(analyticsSessionData: AnalyticsSessionData)
    fun setup(context: Context, key: String)
    fun trackEvent(eventName: String, eventParams: Map<String, Any>?)
    fun endSession()
}
