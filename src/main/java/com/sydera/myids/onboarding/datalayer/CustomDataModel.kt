package com.sydera.myids.onboarding.datalayer

/**
 * Defaults describe an unsuccessful result whose API call still counts as succeeded (apiSuccess
 * true).
 */
data class CustomDataModel<T>(
    val isSuccess: Boolean = false,
    val stringResId: Int? = null,
    val value: String = "",
    val apiSuccess: Boolean = true,
    var displayType: DisplayMode? = null,
    var model: T? = null
) {
    // displayType is left out of the string form
    override fun toString(): String {
        return "CustomDataModel(isSuccess=$isSuccess, stringResId=$stringResId, value='$value', apiSuccess=$apiSuccess, model=$model)"
    }
}
