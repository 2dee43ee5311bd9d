/*
 * Closed set of load states; only Fail carries data, a DeletedContactError, and the rest are
 * singletons.
 */
package com.sydera.myids.deletedcontact.presentation.viewmodel

sealed class LoadState {
    data object Success: LoadState()
    data class Fail(val error: DeletedContactError): LoadState()
    data object Loading: LoadState()
    data object Default: LoadState()
}
