/*
 * Outcome of a network call: a start notice, a successful payload or an integer error code.
 */
package com.norrizo.android.featureflag.network

sealed class Result2<out T> {
    data class Start(val message : String) : Result2<Nothing>()
    data class Success<T : Any>(val data: T) : Result2<T>()
    data class Error(val code: Int) : Result2<Nothing>()
}
