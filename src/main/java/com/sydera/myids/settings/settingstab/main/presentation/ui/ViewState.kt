package com.sydera.myids.settings.settingstab.main.presentation.ui

/**
 * What the settings tab shows of a state it collects: still loading, loaded with its data, or
 * failed with a message.
 */
sealed class ViewState<out T> {
    data object Loading : ViewState<Nothing>()
    data class Success<out T>(val data: T) : ViewState<T>()
    data class Error(val message: String) : ViewState<Nothing>()
}
