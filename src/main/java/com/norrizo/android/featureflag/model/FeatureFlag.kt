/*
 * A single named feature flag and whether it is enabled.
 */
package com.norrizo.android.featureflag.model

data class FeatureFlag(
    val enabled: Boolean,
    val name: String
)
