/*
 * Visitor and account identities, plus optional attribute maps, handed over when a session starts.
 */
package analytics

data class AnalyticsSessionData(
    val visitorId: String,
    val accountId: String,
    val visitorData: Map<String, Any>?,
    val accountData: Map<String, Any>?
)
