/*
 * Pairs a list of FeatureFlag entries with a FeatureFlagData request.
 */
package com.norrizo.android.featureflag.model

data class FeatureFlagResponseModel(
    val flags: List<FeatureFlag>,
    val request: FeatureFlagData
)
