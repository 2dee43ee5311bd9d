// Stand-in for androidx.core:core-telecom (not served by Maven Central): the outcome of a call
// control request.
package androidx.core.telecom

sealed class CallControlResult {
    class Success : CallControlResult()

    class Error(val errorCode: Int) : CallControlResult()
}
