/*
 * Holds an exception text, a description and a code, all mutable strings.
 */
package app.model

data class ErrorModel(var exception: String, var des: String, var code: String) {
    override fun toString(): String {
        return "ErrorModel(exception=$exception, des=$des, code=$code)"
    }

}
