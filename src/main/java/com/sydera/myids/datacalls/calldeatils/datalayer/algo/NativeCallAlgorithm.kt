/*
 * Labels a number with its own formatted form, plus a raw label with a plus prefix, without any
 * lookup, and hands it to the listener given through setRequestForCall; threadId and roaming are
 * ignored, and the result is dropped when no listener is set.
 */
package com.sydera.myids.datacalls.calldeatils.datalayer.algo

import call.CallStateListener
import call.ModelListener
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.model.ConditionedNumber

class NativeCallAlgorithm : CallStateListener {
    var request: ModelListener? = null
    override fun condition(number: String?, threadId: Long, roaming: Boolean) {
        val conditionedNumber = ConditionedNumber()
        conditionedNumber.setNumber(number)
        conditionedNumber.setLabel(conditionedNumber.formattedNumber)
        conditionedNumber.setLabelRaw(if (number != null) E164NumberRules.addPlusPrefix(number) else null)
        if (request != null) request!!.onModelReceived(conditionedNumber)
    }

    override fun setRequestForCall(request: ModelListener) {
        this.request = request
    }
}
