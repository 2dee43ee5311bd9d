/*
 * Holds the incoming call's details, which the screen assigns. Accept and decline are forwarded to
 * SipHelper using the stored sipUri, and the call count is read from SipCallObserver.
 */
package com.sydera.myids.datacallscreen.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.datacalls.util.ProximityManager
import com.sydera.myids.model.Identity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class IncomingCallScreenViewModel @Inject constructor(private val application: Application) :
    AndroidViewModel(application) {

    companion object {
        private const val TAG = "IncomingCallScreenViewM"
    }

    /**
     * These are plain mutable fields set by the screen. Because they live in the view model, they
     * survive configuration changes.
     */
    var callerNumber: String? = null
    var sipUri: String? =null
    var sipCallId: String? = null
    var callerInfo: Identity? = null
    var callStartTime: Long = 0
    var callStatus: ProximityManager? = null


    /**
     * Both accept and decline do nothing while sipUri is null, so it must be set before either is
     * invoked.
     */
    fun acceptCall() {
        sipUri?.let { SipHelper.answerCall(it) }
    }

    fun declineCall() {
        sipUri?.let { SipHelper.dismissCall(it) }
    }

    /**
     * Delegates directly to SipCallObserver.getCallCount() on each call.
     */
    fun getCurrentCallDuration(): Long {
        return SipCallObserver.getCallCount()
    }

}
