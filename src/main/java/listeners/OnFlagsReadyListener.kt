package listeners

/**
 * Told once feature flags are known (from the server or the stored copy): flag name to on/off.
 */
interface OnFlagsReadyListener {
    fun onFlagsReady(featureFlagMap: Map<String, Boolean>)
}
