// Stand-in for androidx.core.telecom.CallControlResult (androidx.core:core-telecom, not served by
// Maven Central): the answer to a call-control request.
package androidx.core.telecom

sealed class CallControlResult {
    class Success : CallControlResult()
    class Error(val errorCode: Int) : CallControlResult()
}
