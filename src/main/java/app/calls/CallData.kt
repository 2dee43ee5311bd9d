/*
 * Represents call details as one of exactly two cases: a single primary call that may be null, or
 * a list of several calls.
 */
package app.calls

import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls

sealed class CallData {

    /**
     * The toString output labels this property primaryCallObj rather than primaryCall.
     */
    data class SingleCallData(val primaryCall: Calls?) : CallData(){
        override fun toString(): String {
            return "SingleCallData(primaryCallObj=$primaryCall)"
        }
    }

    data class MultiCallData(val calls: ArrayList<Calls>) : CallData(){
        override fun toString(): String {
            return "MultiCallData(calls=$calls)"
        }
    }
}
