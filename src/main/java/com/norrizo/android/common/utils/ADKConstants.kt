/*
 * Groups shared literal values for the SDK in a companion object, so callers read them as
 * ADKConstants.NAME without creating an instance; every member is a compile-time const.
 */
package com.norrizo.android.common.utils

class ADKConstants {

    /** holds static constants used in sdk  */

    companion object {

        const val TRUE_BOOLEAN = true

        const val FALSE_BOOLEAN = false

        const val LONG_CONST_ZERO: Long  = 0L

        const val BLANK_STRING: String = ""

        const val COMMA_STRING: String = ","

        const val API_GENERIC_ERROR_MESSAGE: String = "unable to process request"

        const val CONSTANT_VALUE_ZERO:Int = 0

    }
}
