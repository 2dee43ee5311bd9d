package analytics

import com.sydera.myids.util.AnalyticsEventNames

/**
 * Sends single events, and the E911 status the E911 screens move through (0 not accepted,
 * 1 accepted, 2 declined), through AnalyticsManager. The status goes with the last address details
 * that were set. Both are also kept on the current identity (its E911 status and personal info),
 * which the E911 details screen shows.
 */
object AnalyticsTracker {

    private const val PARAM_STATUS = "status"
    private const val PARAM_DETAILS = "details"

    /** The last E911 status reported, -1 before any. */
    var e911Status: Int = -1
        private set

    /** The last E911 address details set. */
    var details: String? = null
        private set

    fun sendEvent(eventName: String) {
        AnalyticsManager.trackEvent(eventName)
    }

    fun setDetails(value: String?) {
        details = value
        val identity = com.sydera.myids.coreapplication.cache.UserCache.getUser()
        identity.e911PersonalInfo = value
        identity.update(identity._id)
    }

    fun setStatus(status: Int) {
        e911Status = status
        val identity = com.sydera.myids.coreapplication.cache.UserCache.getUser()
        identity.e911Status = status
        identity.update(identity._id)
        val params: MutableMap<String, Any> = HashMap()
        params[PARAM_STATUS] = status
        details?.let { params[PARAM_DETAILS] = it }
        AnalyticsManager.trackEvent(AnalyticsEventNames.settingsE911, params)
    }

    fun track(status: Int) = setStatus(status)

    fun updateE911Status(status: Int) = setStatus(status)

    fun trackUserAction(status: Int) = setStatus(status)
}
