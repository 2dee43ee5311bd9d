/*
 * Holds one domain's flag settings, parsed from JSON by Gson; only baseUrl and token are read in
 * this code.
 */
package com.sydera.myids.featureflag

data class FeatureFlagConfig(
    val baseUrl: String,
    val env: String,
    val token: String
)
