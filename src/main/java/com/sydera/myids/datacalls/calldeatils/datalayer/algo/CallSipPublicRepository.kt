package com.sydera.myids.datacalls.calldeatils.datalayer.algo

import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls

/**
 * The SIP calls as seen from outside the call screen.
 */
object CallSipPublicRepository {

    /** Calls SipCallObserver tracks that are not completed yet. */
    fun getActiveCalls(): ArrayList<Calls?> {
        return SipCallObserver.getCallList(false)
    }
}
