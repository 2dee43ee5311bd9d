/*
 * Builds a new provider for each SdkType; the exhaustive when forces every type to be mapped.
 */
package analytics

class AnalyticsProviderFactory {
    fun createProvider(sdkType: SdkType): AnalyticsProvider {
        return when (sdkType) {
            SdkType.FIREBASE -> FirebaseAnalyticsProvider()
            SdkType.PENDO -> PendoAnalyticsProvider()
        }
    }
}
