/*
 * Event data holding one non-null string, far, for when ringing starts.
 */
package app.calls

data class RingingStarted(
    val far: String
)
