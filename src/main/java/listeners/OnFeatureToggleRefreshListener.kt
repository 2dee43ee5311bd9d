package listeners

/**
 * Told each time FeatureFlagManager refreshes the toggles a caller asked about: flag name to
 * on/off, empty when nothing could be read.
 */
interface OnFeatureToggleRefreshListener {
    fun onFeatureToggleRefresh(featureFlagMap: Map<String, Boolean>)
}
