/*
 * Wraps a number in a ConditionedNumber and passes it to the listener given through
 * setRequestForCall; convertedValueOrigin and otherAvail are not used.
 */
package com.sydera.myids.datacalls.calldeatils.datalayer.model

import call.CallStateListener
import call.ModelListener
import com.sydera.myids.model.ConditionedNumber

class SipCallAlgorithm : CallStateListener{
    var request: ModelListener? = null

    override fun condition(number: String?, convertedValueOrigin: Long, otherAvail: Boolean) {
        val ret: ConditionedNumber = ConditionedNumber()
        ret.setNumber(number)
        // Calls formattedNumber after setNumber, so the label is derived from this number, while
        // the raw label keeps the input as given.
        ret.setLabel(ret.formattedNumber)
        ret.setLabelRaw(number)
        // With no listener registered, the built value is dropped.
        if (request != null) {
            request!!.onModelReceived(ret)
        }
    }

    override fun setRequestForCall(request: ModelListener) {
        this.request = request
    }
}
