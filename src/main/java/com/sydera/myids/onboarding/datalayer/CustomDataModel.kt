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
    /**
     * The home screen's form: a message (dialogValue) shown as logoutValue says, and whether the
     * user must be logged out (forceLogout).
     */
    constructor(
        showDialog: Boolean = false,
        dialogValue: Int? = null,
        showForceLogoutDialog: Boolean,
        logoutValue: DisplayMode?,
        model: T? = null
    ) : this(isSuccess = showDialog, stringResId = dialogValue, displayType = logoutValue, model = model) {
        forceLogout = showForceLogoutDialog
    }

    val isApiSuccess: Boolean
        get() = apiSuccess

    /** The user has to be logged out (see the home screen's constructor). */
    var forceLogout: Boolean = false

    // displayType is left out of the string form
    override fun toString(): String {
        return "CustomDataModel(isSuccess=$isSuccess, stringResId=$stringResId, value='$value', apiSuccess=$apiSuccess, model=$model)"
    }
}
