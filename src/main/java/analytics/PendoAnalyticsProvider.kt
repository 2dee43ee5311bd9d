/*
 * Passes each AnalyticsProvider call straight to the Pendo SDK's static methods.
 */
package analytics

import android.content.Context
import sdk.pendo.io.Pendo

class PendoAnalyticsProvider : AnalyticsProvider {
    override fun setup(context: Context, key: String) {
        Pendo.setup(context, key, null, null)
    }

    override fun startSession(sessionData: AnalyticsSessionData) {
        // The fields go in this order: visitor id, account id, visitor data, account data.
        Pendo.startSession(
            sessionData.visitorId,
            sessionData.accountId,
            sessionData.visitorData,
            sessionData.accountData
        )
    }


    override fun trackEvent(eventName: String, eventParams: Map<String, Any>?) {
        Pendo.track(eventName, eventParams)
    }

    override fun endSession() {
        Pendo.endSession()
    }
}
