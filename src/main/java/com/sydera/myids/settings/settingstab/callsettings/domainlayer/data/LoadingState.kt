package com.sydera.myids.settings.settingstab.callsettings.domainlayer.data

/**
 * Loading State class
 */
sealed class LoadingState  {

    /**
     * Loading
     */
    data object Loading  : LoadingState()


    /**
     * Transparent loading
     */
    data object TransparentLoading  : LoadingState()

    /**
     * Success
     */
    data object Success   : LoadingState()


    /**
     * when error could come up
     */

    data class Error(val errorMessage: String) :LoadingState()


}
