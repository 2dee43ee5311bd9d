package analytics

/**
 * The analytics SDK AnalyticsManager sends to, picked from remote config ("PENDO" or Firebase).
 */
enum class SdkType {
    FIREBASE,
    PENDO
}
