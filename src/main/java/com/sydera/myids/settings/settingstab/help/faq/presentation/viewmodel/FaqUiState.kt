/*
 * Models the FAQ screen's three states: loading, a success that carries data, or an error message.
 */
package com.sydera.myids.settings.settingstab.help.faq.presentation.viewmodel

sealed class FaqUiState<out T> {
    data object Loading : FaqUiState<Nothing>()
    data class Success<out T>(val data: T) : FaqUiState<T>()
    data class Error(val message: String) : FaqUiState<Nothing>()
}
