/*
 * Copies a Calls record's recipient number and hold flag once, at construction; later changes to
 * that record do not reach this object.
 */
package com.sydera.myids.datacalls.calldeatils.datalayer.model

class CurrentCall(call: Calls) {
    var phoneNumber: String?
    private var mOnHoldStatus: Boolean = false

    init{
        phoneNumber = call.recipientPhoneNumber
        setmOnHoldStatus(call.onHold)
    }

    private fun setmOnHoldStatus(mOnHoldStatus: Boolean) {
        this.mOnHoldStatus = mOnHoldStatus
    }

    fun ismOnHoldStatus(): Boolean {
        return mOnHoldStatus
    }
}
