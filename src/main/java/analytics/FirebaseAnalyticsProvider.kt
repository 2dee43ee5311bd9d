/*
 * Sends events to Firebase Analytics as bundles of string values; setup and both session calls do
 * nothing here.
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class FirebaseAnalyticsProvider : AnalyticsProvider {
    /**
     * Taken from the default Firebase instance when the provider is built, not in setup.
     */
    private var firebase: FirebaseAnalytics? = Firebase.analytics

    override fun startSession(sessionData: AnalyticsSessionData) {
    }

    override fun setup(context: Context, key: String) {
    }

    override fun trackEvent(eventName: String, eventParams: Map<String, Any>?) {
        logEvent(eventName, eventParams)
    }

    override fun endSession() {
    }

    private fun logEvent(eventName: String, eventParams: Map<String, Any>?){
        val params = Bundle()

        // Each value is stored as its toString(), so the number 3 arrives as "3". A null map sends
        // an empty bundle.
        eventParams?.keys?.forEach { key ->
            params.putString(key, eventParams[key].toString())
        }

        firebase?.logEvent(eventName, params)
    }
}
