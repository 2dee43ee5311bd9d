package com.sydera.myids.settings.settingstab.callsettings.domainlayer.data

/**
 * Loading State class
 */
sealed class LoadingStateCallHandling {

    /**
     * Loading
     */
    data object Loading : LoadingStateCallHandling()

    /**
     * Success
     */
    data object Success : LoadingStateCallHandling()


    /**
     * when error could come up
     */
    data class Error(val errorMessage: String) : LoadingStateCallHandling()

}
