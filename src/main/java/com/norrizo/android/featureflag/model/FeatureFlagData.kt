/*
 * Request details for a feature-flag lookup; by default the device type is "android" and the
 * feature names come from FeatureFlagToggles.
 */
package com.norrizo.android.featureflag.model

data class FeatureFlagData(
    val deviceType: String = "android",
    val featureNames: List<String> = FeatureFlagToggles.INSTANCE.featureFlagList,
    val loginID: String = "",
    val organizationID: Int = 0,
    val phoneNumber: String = "",
    val region: String = "",
    val subOrganizationID: Int = 0,
    val enterpriseID: String = ""
)
