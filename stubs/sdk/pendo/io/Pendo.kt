// Stand-in for the Pendo SDK (sdk.pendo.io:pendoIO, published only in Pendo's own repository,
// not served here). An analytics service: the stand-in keeps the app key and the session the
// app starts, and sends no event anywhere. Only what analytics/PendoAnalyticsProvider calls.
package sdk.pendo.io

import android.content.Context

object Pendo {
    @Volatile private var appKey: String? = null
    @Volatile private var visitorId: String? = null
    @Volatile private var accountId: String? = null

    /** options and callbacks are accepted for the caller's sake; the stand-in has none. */
    @JvmStatic
    fun setup(context: Context, appKey: String, options: Any?, callbacks: Any?) {
        this.appKey = appKey
    }

    @JvmStatic
    fun startSession(
        visitorId: String?,
        accountId: String?,
        visitorData: Map<String, Any>?,
        accountData: Map<String, Any>?
    ) {
        this.visitorId = visitorId
        this.accountId = accountId
    }

    /** Events go nowhere: there is no Pendo service here. */
    @JvmStatic
    fun track(event: String, properties: Map<String, Any>?) {
    }

    @JvmStatic
    fun endSession() {
        visitorId = null
        accountId = null
    }
}
