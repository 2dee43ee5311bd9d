/*
 * Sealed result wrapper where each subclass fills only some of data, message and throwable,
 * leaving the rest null; Loading adds its own isLoading flag.
 */
package com.norrizo.android.common.utils

sealed class Resource<T>(
    val data: T? = null,
    val message: String? = null,
    val throwable: Throwable? = null
) {
    class Success<T>(data: T?) : Resource<T>(data)
    class Error<T>(message: String, throwable: Throwable?) : Resource<T>(message = message, throwable = throwable)
    class Loading<T>(val isLoading: Boolean = true) : Resource<T>()
    class EmptyResult<T>(msg: String = "") : Resource<T>(message = msg)
    class UnAuth<T>(msg: String? = "") : Resource<T>(message = msg)
    class Message<T>(msg: String?) : Resource<T>(message = msg)
}
