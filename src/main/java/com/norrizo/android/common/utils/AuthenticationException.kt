/*
 * Marks authentication failures as a distinct NetworkErrorException subtype and passes its message
 * on as errorMessage.
 */
package com.norrizo.android.common.utils

class AuthenticationException(authMessage: String) :  NetworkErrorException(errorMessage = authMessage)
