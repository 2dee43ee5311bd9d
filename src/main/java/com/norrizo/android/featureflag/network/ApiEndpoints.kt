/*
 * Process-wide mutable base URL and API key, plus the fixed feature-flag request path.
 */
package com.norrizo.android.featureflag.network

object ApiEndpoints {
    var baseUrl : String = ""
    var apiKey : String = ""
    private const val FEATURE_FLAG_PATH = "/feature-flag/v1/get-feature-flag"
    fun getFeatureFlagPath(): String = FEATURE_FLAG_PATH

}
