package com.sydera.myids.settings.settingstab.callsettings.domainlayer.data

/**
 * Loading State class
 */
sealed class LoadingStateCallForwarding {

    /**
     * Loading
     */
    data object Loading : LoadingStateCallForwarding()

    /**
     * Success
     */
    data object Success : LoadingStateCallForwarding()


    /**
     * when error could come up
     */
    data class Error(val errorMessage: String) : LoadingStateCallForwarding()

}
