/*
 * Holds a url and token pair as an immutable value with copy and equality.
 */
package com.sydera.myids.featureflag

data class FBFeatureFlagConfigModel(
    val url: String,
    val token: String
)
