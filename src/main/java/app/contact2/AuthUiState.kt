/*
 * Closed set of authentication screen states: a loading flag, two separate kinds of error message,
 * or success.
 */
package app.contact2

sealed class AuthUiState {
    data class Loading(var isLoading: Boolean): AuthUiState()
    data class Error(var errorMessage: String) : AuthUiState()
    data class AuthError(var errorMessage: String) : AuthUiState()
    data object Success : AuthUiState(){
        override fun toString(): String {
            return "Success"
        }
    }
}
