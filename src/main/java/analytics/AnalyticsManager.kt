/*
 * Routes analytics calls to one provider picked by SdkType and held in this shared object.
 * configure must run first. trackEvent and startSession forward only while enabled is true.
 * endSession clears that flag before ending the provider session, so later calls are dropped until
 * setEnabled(true).
 */
package analytics

import android.content.Context
import com.norrizo.android.common.utils.MLog

object AnalyticsManager {

    private val TAG = AnalyticsManager::class.java.name
    private var provider: AnalyticsProvider? = null
    private var enabled = false

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    /**
     * Each call replaces any earlier provider. With a null or empty key, the new provider is still
     * kept but its setup is skipped.
     */
    fun configure(context: Context, key: String? = null, type: SdkType) {
        provider = AnalyticsProviderFactory().createProvider(type)

        provider?.let {
            if (key.isNullOrEmpty()) {
                MLog.i(TAG, "AnalyticsManager no analytics configured")
            } else {
                it.setup(context, key)
                MLog.i(TAG, "AnalyticsManager configured type : ${type.name}")
            }
        }
    }

    fun trackEvent(eventName: String, eventParams: Map<String, Any> = HashMap()) {
        if (enabled) {
            provider?.trackEvent(eventName, eventParams)
        }
    }

    fun startSession(analyticsSessionData: AnalyticsSessionData) {
        if (enabled) {
            provider?.startSession(analyticsSessionData)
        }
    }

    fun endSession() {
        setEnabled(false)
        provider?.endSession()
    }

    /** The same with a read-only map whose null values are left out (the watch sends these). */
    @JvmName("trackEventWith")
    fun trackEvent(eventName: String, eventParams: Map<String, Any?>) {
        val params = HashMap<String, Any>()
        eventParams.forEach { (key, value) -> if (value != null) params[key] = value }
        trackEvent(eventName, params)
    }
}
